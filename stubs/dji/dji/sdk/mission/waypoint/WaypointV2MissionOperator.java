/* Stands in for the DJI SDK: the waypoint V2 mission operator (WaypointV2MissionOperatorImpl simulates it). */
package dji.sdk.mission.waypoint;

import java.util.List;

import dji.common.error.DJIWaypointV2Error;
import dji.common.mission.waypointv2.Action.WaypointV2Action;
import dji.common.mission.waypointv2.WaypointV2Mission;
import dji.common.mission.waypointv2.WaypointV2MissionState;
import dji.common.util.CommonCallbacks;

public interface WaypointV2MissionOperator {
    WaypointV2MissionState getCurrentState();

    void loadMission(WaypointV2Mission mission, CommonCallbacks.CompletionCallback<DJIWaypointV2Error> callback);

    void uploadMission(CommonCallbacks.CompletionCallback<DJIWaypointV2Error> callback);

    void uploadWaypointActions(List<WaypointV2Action> actions, CommonCallbacks.CompletionCallback<DJIWaypointV2Error> callback);

    void startMission(CommonCallbacks.CompletionCallback<DJIWaypointV2Error> callback);

    void interruptMission(CommonCallbacks.CompletionCallback<DJIWaypointV2Error> callback);

    void recoverMission(CommonCallbacks.CompletionCallback<DJIWaypointV2Error> callback);

    void stopMission(CommonCallbacks.CompletionCallback<DJIWaypointV2Error> callback);

    void addWaypointEventListener(WaypointV2MissionOperatorListener listener);

    void removeWaypointListener(WaypointV2MissionOperatorListener listener);

    void addActionListener(WaypointV2ActionListener listener);

    void removeActionListener(WaypointV2ActionListener listener);
}
