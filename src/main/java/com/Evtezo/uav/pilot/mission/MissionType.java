/*
 * Modes for a mission: task or recommended points, auto or user-started.
 */
package com.Evtezo.uav.pilot.mission;

public enum MissionType {
    //按任务并自动开始
    AUTO_TASK,

    //按任务但用户开始
    HAND_TASK,

    //按推荐点拍照
    AUTO_RECOMMEND,

    //按推荐点拍照
    HAND_RECOMMEND

}
