/* Stands in for the RxJava 2 copy inside the DJI SDK: the source of an observable. */
package dji.thirdparty.io.reactivex;

public interface ObservableOnSubscribe<T> {
    void subscribe(ObservableEmitter<T> emitter) throws Exception;
}
