package stream;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;

/**
 * The Observable an API call returns (through {@link ResponseStreamCallAdapterFactory}), with the
 * short chain names the presenters use: {@link #c} composes, {@link #S} subscribes.
 */
public final class ResponseStream<T> extends Observable<T> {
    private final ObservableSource<T> source;

    public ResponseStream(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    /** Same as {@code compose}, keeping the ResponseStream type. */
    public <R> ResponseStream<R> c(ObservableTransformer<? super T, ? extends R> transformer) {
        @SuppressWarnings("unchecked")
        ObservableTransformer<T, R> composer = (ObservableTransformer<T, R>) transformer;
        return new ResponseStream<>(composer.apply(this));
    }

    /** Same as {@code subscribeWith}: subscribes the observer and returns it. */
    public <E extends Observer<? super T>> E S(E observer) {
        return subscribeWith(observer);
    }
}
