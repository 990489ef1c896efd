/*
 * Callback interface delivering one string key through onAirSetKey.
 */
package com.peltavel.surveykit.listener;

public interface OnAirSetListener {
    void onAirSetKey(String key);
}
