/* Stands in for the DJI SDK: a step of the SDK's start-up; the stand-in starts at once and sends none. */
package dji.sdk.sdkmanager;

public class DJISDKInitEvent {
    private DJISDKInitEvent() {
    }
}
