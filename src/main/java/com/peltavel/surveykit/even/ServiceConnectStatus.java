/*
 * Enum with two states of a service connection: CONNECTED or DISCONNECT.
 */
package com.peltavel.surveykit.even;

public enum ServiceConnectStatus {
    CONNECTED,DISCONNECT
}
