/* Stands in for the RxJava 2 copy inside the DJI SDK: hands values to a subscriber. */
package dji.thirdparty.io.reactivex;

public interface Emitter<T> {
    void onNext(T value);
}
