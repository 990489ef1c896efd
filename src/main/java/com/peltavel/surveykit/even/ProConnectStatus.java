/*
 * Enum with two outcomes for a product connection: CONNECTED or FAILED.
 */
package com.peltavel.surveykit.even;

public enum ProConnectStatus {
    CONNECTED,FAILED
}
