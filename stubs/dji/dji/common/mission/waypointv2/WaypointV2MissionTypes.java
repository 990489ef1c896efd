/* Stands in for the DJI SDK: the settings' values of a V2 mission. */
package dji.common.mission.waypointv2;

public class WaypointV2MissionTypes {
    public enum MissionFinishedAction {
        NO_ACTION, GO_HOME, AUTO_LAND, GO_FIRST_WAYPOINT
    }

    public enum MissionGotoWaypointMode {
        SAFELY, POINT_TO_POINT
    }

    public enum WaypointV2FlightPathMode {
        GOTO_POINT_STRAIGHT_LINE_AND_STOP
    }

    public enum WaypointV2HeadingMode {
        AUTO, WAYPOINT_CUSTOM
    }

    public enum WaypointV2TurnMode {
        CLOCKWISE, COUNTER_CLOCKWISE
    }
}
