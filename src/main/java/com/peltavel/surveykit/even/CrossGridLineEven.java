/*
 * Enum offering three exclusive modes: NONE, CROSS and GRID.
 */
package com.peltavel.surveykit.even;

public enum CrossGridLineEven {
    NONE,CROSS,GRID
}
