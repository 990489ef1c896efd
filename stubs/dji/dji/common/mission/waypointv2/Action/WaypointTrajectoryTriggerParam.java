/* Stands in for the DJI SDK: a trigger on the way from one waypoint to the next. */
package dji.common.mission.waypointv2.Action;

public class WaypointTrajectoryTriggerParam {
    public final int startIndex, endIndex;

    private WaypointTrajectoryTriggerParam(Builder b) {
        startIndex = b.startIndex;
        endIndex = b.endIndex;
    }

    public static final class Builder {
        private int startIndex, endIndex;

        public Builder setStartIndex(int startIndex) {
            this.startIndex = startIndex;
            return this;
        }

        public Builder setEndIndex(int endIndex) {
            this.endIndex = endIndex;
            return this;
        }

        public WaypointTrajectoryTriggerParam build() {
            return new WaypointTrajectoryTriggerParam(this);
        }
    }
}
