/* Stands in for the DJI SDK: errors of the waypoint V2 operator. */
package dji.common.error;

public class DJIWaypointV2Error extends DJIError {
    public DJIWaypointV2Error(String description) {
        super(description);
    }
}
