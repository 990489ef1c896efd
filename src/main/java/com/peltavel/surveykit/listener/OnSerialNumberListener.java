/*
 * Callback receiving the aircraft serial number, or null when DataHandlerManager's query fails.
 */
package com.peltavel.surveykit.listener;

public interface OnSerialNumberListener {

    void onSerialCallBack(String serNumber);
}
