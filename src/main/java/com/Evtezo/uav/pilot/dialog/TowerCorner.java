/*
 * Plain holder of three public fields: an int checkstate and two strings.
 */
package com.Evtezo.uav.pilot.dialog;

public class TowerCorner {
    public int checkstate;
    public String checkdata;
    public String towercorner;
}
