/*
 * Stands in for the DJI SDK: one waypoint; altitude in metres above the take-off point, speed 0
 * meaning the mission's auto flight speed, and a photo every shootPhotoDistanceInterval metres on the
 * way to the next waypoint when it is above 0.
 */
package dji.common.mission.waypoint;

import java.util.ArrayList;
import java.util.List;

import dji.common.model.LocationCoordinate2D;

public class Waypoint {
    public LocationCoordinate2D coordinate;
    public float altitude;
    public int heading;
    public float speed;
    public float gimbalPitch;
    public float shootPhotoDistanceInterval;
    public int actionTimeoutInSeconds = 60;
    public WaypointTurnMode turnMode = WaypointTurnMode.CLOCKWISE;
    public final List<WaypointAction> waypointActions = new ArrayList<>();

    public Waypoint(double latitude, double longitude, float altitude) {
        coordinate = new LocationCoordinate2D(latitude, longitude);
        this.altitude = altitude;
    }

    public boolean addAction(WaypointAction action) {
        if (waypointActions.size() >= 15) return false;
        return waypointActions.add(action);
    }
}
