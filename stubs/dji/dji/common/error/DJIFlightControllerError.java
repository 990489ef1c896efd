/* Stands in for the DJI SDK: flight controller errors. */
package dji.common.error;

public class DJIFlightControllerError extends DJIError {
    public static final DJIFlightControllerError RTK_CONNECTION_BROKEN = new DJIFlightControllerError("The RTK connection is broken");

    public DJIFlightControllerError(String description) {
        super(description);
    }
}
