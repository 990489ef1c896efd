/* Stands in for the RxJava 1 copy inside the DJI SDK's runtime package; compiled with main. Ends a subscription. */
package dji.thirdparty.rx;

public interface Subscription {
    void unsubscribe();
}
