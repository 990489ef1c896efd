/* Stands in for the RxJava 1 copy inside the DJI SDK's runtime package; compiled with main. A call with one value. */
package dji.thirdparty.rx.functions;

public interface Action1<T> {
    void call(T value);
}
