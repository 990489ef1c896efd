/*
 * Enum with a single constant, NOTIFY, usable as a typed event value.
 */
package com.peltavel.surveykit.even;

public enum Even {
    NOTIFY
}
