/*
 * Fixed set of three image kinds with no fields or behaviour.
 */
package com.Evtezo.uav.pilot.custom;

public enum ImgType {
    VISIBLE,
    THRM,
    ZOOM
}
