/*
 * Receives the picked task and the chosen manual or automatic mission type.
 */
package com.Evtezo.uav.pilot.task;

import com.Evtezo.uav.pilot.mission.MissionType;

public interface OnTaskSelectListener {
    void onSelected(MissionType missionType,TaskInfo taskInfo);
}
