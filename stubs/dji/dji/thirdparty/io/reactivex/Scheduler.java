/* Stands in for the RxJava 2 copy inside the DJI SDK: where work runs. */
package dji.thirdparty.io.reactivex;

public abstract class Scheduler {
    public abstract void scheduleDirect(Runnable run);
}
