/* Stands in for the DJI SDK: a trigger at a waypoint (counted from 0). */
package dji.common.mission.waypointv2.Action;

public class WaypointReachPointTriggerParam {
    public final int startIndex, autoTerminateCount;

    private WaypointReachPointTriggerParam(Builder b) {
        startIndex = b.startIndex;
        autoTerminateCount = b.autoTerminateCount;
    }

    public static final class Builder {
        private int startIndex, autoTerminateCount;

        public Builder setStartIndex(int startIndex) {
            this.startIndex = startIndex;
            return this;
        }

        public Builder setAutoTerminateCount(int autoTerminateCount) {
            this.autoTerminateCount = autoTerminateCount;
            return this;
        }

        public WaypointReachPointTriggerParam build() {
            return new WaypointReachPointTriggerParam(this);
        }
    }
}
