/* Stands in for the RxJava 1 copy inside the DJI SDK's runtime package; compiled with main. The main thread's scheduler. */
package dji.thirdparty.rx.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import dji.thirdparty.rx.Scheduler;

public final class AndroidSchedulers {
    public static Scheduler mainThread() {
        return new Scheduler() {
            @Override
            public void schedule(Runnable run) {
                new Handler(Looper.getMainLooper()).post(run);
            }
        };
    }
}
