/*
 * FlightListenerManager calls onFlightStatus with each tip title, then onFlightType with its
 * level.
 */
package com.peltavel.surveykit.listener;

import com.peltavel.surveykit.manager.FlightListenerManager;

public interface OnFlightStatusCallBack {

    /**
     * 飞控状态回调
     * @param message 信息
     */
    void onFlightStatus(String message);

    void onFlightType(FlightListenerManager.StatusType type);
}
