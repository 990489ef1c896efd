/* Stands in for the DJI SDK: an action of the camera. */
package dji.common.mission.waypointv2.Action;

public class WaypointCameraActuatorParam {
    public final ActionTypes.CameraOperationType cameraOperationType;

    private WaypointCameraActuatorParam(Builder b) {
        cameraOperationType = b.cameraOperationType;
    }

    public static final class Builder {
        private ActionTypes.CameraOperationType cameraOperationType;

        public Builder setCameraOperationType(ActionTypes.CameraOperationType cameraOperationType) {
            this.cameraOperationType = cameraOperationType;
            return this;
        }

        public WaypointCameraActuatorParam build() {
            return new WaypointCameraActuatorParam(this);
        }
    }
}
