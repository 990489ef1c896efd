/* Stands in for the DJI SDK: the result of registerApp. */
package dji.common.error;

public class DJISDKError extends DJIError {
    public static final DJISDKError REGISTRATION_SUCCESS = new DJISDKError("Registration success");

    public DJISDKError(String description) {
        super(description);
    }
}
