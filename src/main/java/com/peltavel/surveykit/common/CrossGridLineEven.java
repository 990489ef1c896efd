/*
 * Choices for overlay lines: none, a cross, or a grid.
 */
package com.peltavel.surveykit.common;

/**
 * @功能:     网格
 */


public enum CrossGridLineEven {
    NONE, CROSS, GRID
}
