package stream;

import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Lets Retrofit methods return {@link ResponseStream} / {@link ResponseFlow}: the call is adapted by
 * RxJava2CallAdapterFactory as Observable / Flowable and the result wrapped.
 */
public final class ResponseStreamCallAdapterFactory extends CallAdapter.Factory {
    private final RxJava2CallAdapterFactory rx = RxJava2CallAdapterFactory.create();

    public static ResponseStreamCallAdapterFactory create() {
        return new ResponseStreamCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> raw = getRawType(returnType);
        boolean stream = raw == ResponseStream.class;
        if ((!stream && raw != ResponseFlow.class) || !(returnType instanceof ParameterizedType)) return null;
        Type inner = getParameterUpperBound(0, (ParameterizedType) returnType);
        Type rxType = TypeToken.getParameterized(stream ? Observable.class : Flowable.class, inner).getType();
        @SuppressWarnings("unchecked")
        CallAdapter<Object, Object> delegate = (CallAdapter<Object, Object>) rx.get(rxType, annotations, retrofit);
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return delegate.responseType();
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object adapt(Call<Object> call) {
                Object adapted = delegate.adapt(call);
                return stream ? new ResponseStream<>((Observable<Object>) adapted) : new ResponseFlow<>((Flowable<Object>) adapted);
            }
        };
    }
}
