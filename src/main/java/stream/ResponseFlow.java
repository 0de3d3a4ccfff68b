package stream;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import io.reactivex.Flowable;

/** The Flowable an API call may return (through {@link ResponseStreamCallAdapterFactory}). */
public final class ResponseFlow<T> extends Flowable<T> {
    private final Publisher<T> source;

    public ResponseFlow(Publisher<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        source.subscribe(subscriber);
    }
}
