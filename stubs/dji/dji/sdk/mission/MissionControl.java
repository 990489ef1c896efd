/* Stands in for the DJI SDK: holds the mission operators of the connected aircraft. */
package dji.sdk.mission;

import dji.sdk.mission.waypoint.WaypointMissionOperator;
import dji.sdk.mission.waypoint.WaypointV2MissionOperator;
import dji.sdk.mission.waypoint.WaypointV2MissionOperatorImpl;

/**
 * Only the two waypoint operators are held here. The DJI SDK's MissionControl also schedules and
 * runs timelines of actions.
 */
public class MissionControl {
    private static MissionControl instance;
    private final WaypointMissionOperator waypointMissionOperator = new WaypointMissionOperator();
    private final WaypointV2MissionOperator waypointV2MissionOperator = new WaypointV2MissionOperatorImpl();

    public static synchronized MissionControl getInstance() {
        if (instance == null) instance = new MissionControl();
        return instance;
    }

    public WaypointMissionOperator getWaypointMissionOperator() {
        return waypointMissionOperator;
    }

    public WaypointV2MissionOperator getWaypointMissionV2Operator() {
        return waypointV2MissionOperator;
    }
}
