/* Stands in for the DJI SDK: camera and media errors. */
package dji.common.error;

public class DJICameraError extends DJIError {
    public static final DJICameraError NOT_CONNECTED = new DJICameraError("The camera is not connected");
    public static final DJICameraError MEDIA_REQUEST_SERVER_ABORT = new DJICameraError("The media request was aborted");
    public static final DJICameraError NO_SUCH_FILE = new DJICameraError("The file is not on the camera");
    public static final DJICameraError WRONG_MODE = new DJICameraError("The camera is not in the mode this needs");

    public DJICameraError(String description) {
        super(description);
    }
}
