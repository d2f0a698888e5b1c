/*
 * Holds one PublishSubject for the whole process. post pushes an event to everyone subscribed at
 * that moment, and toObservable lets a subscriber see only events of one class.
 */
package cn.fenlanix.hw05.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus: post an event, and every subscriber of its class receives it.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    /**
     * toSerialized lets post be called from several threads at once. A PublishSubject keeps no
     * past events, so a subscriber added after a post misses it.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType is an instanceof check, so subclasses of eventType also pass.
        return bus.ofType(eventType);
    }
}
