/* Stands in for the RxJava 1 copy inside the DJI SDK's runtime package; compiled with main. Where work runs. */
package dji.thirdparty.rx;

public abstract class Scheduler {
    public abstract void schedule(Runnable run);
}
