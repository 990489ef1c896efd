/* Stands in for the RxJava 2 copy inside the DJI SDK: the background scheduler, a pool of daemon threads. */
package dji.thirdparty.io.reactivex.schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dji.thirdparty.io.reactivex.Scheduler;

public final class Schedulers {
    private static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "dji-io");
        t.setDaemon(true);
        return t;
    });
    private static final Scheduler io = new Scheduler() {
        @Override
        public void scheduleDirect(Runnable run) {
            pool.execute(run);
        }
    };

    public static Scheduler io() {
        return io;
    }
}
