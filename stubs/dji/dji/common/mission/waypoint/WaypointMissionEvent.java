/* Stands in for the DJI SDK: an event of the waypoint (V1) mission operator. */
package dji.common.mission.waypoint;

public class WaypointMissionEvent {
}
