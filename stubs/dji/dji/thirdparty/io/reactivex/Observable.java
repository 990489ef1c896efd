/*
 * Stands in for the RxJava 2 copy inside the DJI SDK: an observable made by create; subscribeOn
 * picks the scheduler that runs the source, observeOn the one that hands on its values.
 */
package dji.thirdparty.io.reactivex;

import dji.thirdparty.io.reactivex.disposables.Disposable;

public class Observable<T> {
    private final ObservableOnSubscribe<T> source;
    private final Scheduler subscribeOn, observeOn;

    private Observable(ObservableOnSubscribe<T> source, Scheduler subscribeOn, Scheduler observeOn) {
        this.source = source;
        this.subscribeOn = subscribeOn;
        this.observeOn = observeOn;
    }

    public static <T> Observable<T> create(ObservableOnSubscribe<T> source) {
        return new Observable<>(source, null, null);
    }

    public final Observable<T> subscribeOn(Scheduler scheduler) {
        return new Observable<>(source, scheduler, observeOn);
    }

    public final Observable<T> observeOn(Scheduler scheduler) {
        return new Observable<>(source, subscribeOn, scheduler);
    }

    /**
     * Schedules each value on its own, so on Schedulers.io values may run at once and out of
     * order; RxJava's observeOn queues them and delivers them one at a time in order.
     */
    private void deliver(Runnable r) {
        if (observeOn == null) r.run();
        else observeOn.scheduleDirect(r);
    }

    public final void subscribe(Observer<? super T> observer) {
        boolean[] disposed = {false};
        observer.onSubscribe(new Disposable() {
            public void dispose() {
                disposed[0] = true;
            }

            public boolean isDisposed() {
                return disposed[0];
            }
        });
        ObservableEmitter<T> emitter = value -> deliver(() -> {
            if (!disposed[0]) observer.onNext(value);
        });
        Runnable run = () -> {
            try {
                source.subscribe(emitter);
            } catch (Throwable t) {
                deliver(() -> observer.onError(t));
            }
        };
        if (subscribeOn == null) run.run();
        else subscribeOn.scheduleDirect(run);
    }
}
