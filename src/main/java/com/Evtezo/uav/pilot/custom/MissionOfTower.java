/*
 * Plain holder pairing one tower's name and id with its line's fields.
 */
package com.Evtezo.uav.pilot.custom;

public class MissionOfTower {

    public  String lineName;
    public  String vLevel;
    public  String lineId;
    public  String physicalId;
    public  String towerName;
    public  String towerId;

}
