/* Stands in for the RxJava 2 copy inside the DJI SDK: the main thread's scheduler. */
package dji.thirdparty.io.reactivex.android.schedulers;

import dji.common.util.Sim;
import dji.thirdparty.io.reactivex.Scheduler;

public final class AndroidSchedulers {
    private static final Scheduler main = new Scheduler() {
        @Override
        public void scheduleDirect(Runnable run) {
            Sim.post(run);
        }
    };

    public static Scheduler mainThread() {
        return main;
    }
}
