/*
 * Process-wide event bus over an RxJava PublishSubject. post pushes an event to every current
 * subscriber, and each subscriber filters events by class.
 */
package bus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** The app's one event bus: events posted here reach every subscriber of their class. */
public final class RxEventBus {
    private static final RxEventBus DEFAULT = new RxEventBus();
    /**
     * toSerialized lets post be called from several threads at once. A PublishSubject keeps
     * nothing, so events posted before a subscription starts are lost to it.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxEventBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /** Events of the given class posted from now on. */
    public <T> Observable<T> toObservable(Class<T> type) {
        // ofType also delivers events that are subclasses of type.
        return bus.ofType(type);
    }

    /** Same as {@link #toObservable}. */
    public <T> Observable<T> observe(Class<T> type) {
        return toObservable(type);
    }
}
