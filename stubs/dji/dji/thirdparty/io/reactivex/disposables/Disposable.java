/* Stands in for the RxJava 2 copy inside the DJI SDK: ends a subscription. */
package dji.thirdparty.io.reactivex.disposables;

public interface Disposable {
    void dispose();

    boolean isDisposed();
}
