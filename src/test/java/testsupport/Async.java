package testsupport;

import android.os.Looper;

import com.Evtezo.uav.pilot.CommonUtility.HttpUtils.ReqCallBack;

import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

/** Waiting for replies of the local server: the main looper runs the callbacks posted to it meanwhile. */
public final class Async {
    private Async() {
    }

    /** Waits up to 5 s for the condition. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(done, 5);
    }

    /** Waits up to the seconds given for the condition. */
    public static void waitFor(BooleanSupplier done, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** A callback that puts "ok:" + the reply or "failed:" + the message into box[0]. */
    public static ReqCallBack<Object> into(Object[] box) {
        return new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                box[0] = "ok:" + result;
            }

            @Override
            public void onReqFailed(String errorMsg) {
                box[0] = "failed:" + errorMsg;
            }
        };
    }

    /** What reached the callback of into(box). */
    public static String await(Object[] box) throws InterruptedException {
        waitFor(() -> box[0] != null);
        return (String) box[0];
    }
}
