/*
 * Enum with a single constant, CONNECTED, used as a Bluetooth connection tag.
 */
package com.peltavel.surveykit.even;

public enum BleConnectTag {
    CONNECTED
}
