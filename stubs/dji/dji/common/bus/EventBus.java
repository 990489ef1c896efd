/* Stands in for the DJI SDK: a bus whose events reach the observables registered for their class. */
package dji.common.bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import dji.thirdparty.rx.Observable;
import dji.thirdparty.rx.functions.Action1;

public class EventBus<T> {
    private final List<Action1<Object>> subscribers = new CopyOnWriteArrayList<>();

    public <E extends T> Observable<E> register(Class<E> eventClass) {
        return new Observable<>(onNext -> {
            Action1<Object> subscriber = event -> {
                if (eventClass.isInstance(event)) onNext.call(eventClass.cast(event));
            };
            subscribers.add(subscriber);
            return () -> subscribers.remove(subscriber);
        });
    }

    /** Stand-in: hands an event to every registered observable of its class. */
    public void post(T event) {
        for (Action1<Object> s : subscribers) s.call(event);
    }
}
