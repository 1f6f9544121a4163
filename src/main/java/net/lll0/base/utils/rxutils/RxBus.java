// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.base.utils.rxutils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** Event bus: post any object; subscribers receive the events of one class. Not sticky. */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    /**
     * Subscribers get only the events posted after they subscribe. Serializing the subject lets
     * post be called from several threads.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        if (event != null) {
            bus.onNext(event);
        }
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        // Subclasses of type match as well.
        return bus.ofType(type);
    }
}
