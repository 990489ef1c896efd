/* Stands in for the DJI SDK: an error reported to a callback; null means success. */
package dji.common.error;

public class DJIError {
    public static final DJIError COMMON_SYSTEM_BUSY = new DJIError("The system is busy");
    public static final DJIError COMMON_TIMEOUT = new DJIError("Execution of the command timed out");
    public static final DJIError COMMON_DISCONNECTED = new DJIError("The product is disconnected");
    public static final DJIError COMMON_PARAM_INVALID = new DJIError("A parameter is invalid");
    public static final DJIError COMMON_UNSUPPORTED = new DJIError("Not supported by this product");

    private final String description;

    public DJIError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return description;
    }
}
