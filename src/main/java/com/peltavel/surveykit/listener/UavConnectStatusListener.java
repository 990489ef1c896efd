/*
 * Callbacks announcing that the flight controller or camera module became available.
 */
package com.peltavel.surveykit.listener;

public interface UavConnectStatusListener {

    void onFlightControllerAvailable();
    void onCameraModuleAvailable();
}
