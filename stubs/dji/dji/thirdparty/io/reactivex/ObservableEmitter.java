/* Stands in for the RxJava 2 copy inside the DJI SDK: the emitter a source gets. */
package dji.thirdparty.io.reactivex;

public interface ObservableEmitter<T> extends Emitter<T> {
}
