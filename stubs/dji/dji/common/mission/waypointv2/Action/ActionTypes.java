/* Stands in for the DJI SDK: the kinds of V2 waypoint actions, their triggers and actuators. */
package dji.common.mission.waypointv2.Action;

public class ActionTypes {
    public enum ActionTriggerType {
        REACH_POINT, ASSOCIATE, TRAJECTORY
    }

    public enum ActionActuatorType {
        AIRCRAFT_CONTROL, GIMBAL, CAMERA
    }

    public enum AircraftControlType {
        START_STOP_FLY
    }

    public enum AssociatedTimingType {
        AFTER_FINISHED
    }

    public enum GimbalOperationType {
        ROTATE_GIMBAL, AIRCRAFT_CONTROL_GIMBAL
    }

    public enum CameraOperationType {
        SHOOT_SINGLE_PHOTO
    }
}
