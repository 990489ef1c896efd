/*
 * Stands in for the RxJava 1 copy inside the DJI SDK's runtime package, which the served compile
 * jars lack; compiled with main. An observable is a source that, given a subscriber's onNext, starts
 * sending and returns the subscription that stops it.
 */
package dji.thirdparty.rx;

import java.util.function.Function;

import dji.thirdparty.rx.functions.Action1;

public class Observable<T> {
    private final Function<Action1<T>, Subscription> source;

    public Observable(Function<Action1<T>, Subscription> source) {
        this.source = source;
    }

    public final Observable<T> observeOn(Scheduler scheduler) {
        return new Observable<>(onNext -> source.apply(value -> scheduler.schedule(() -> onNext.call(value))));
    }

    public final Subscription subscribe(Action1<? super T> onNext, Action1<Throwable> onError) {
        return source.apply(value -> {
            try {
                onNext.call(value);
            } catch (RuntimeException e) {
                onError.call(e);
            }
        });
    }
}
