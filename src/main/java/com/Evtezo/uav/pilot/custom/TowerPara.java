/*
 * Holds one tower's ids, name and coordinates together with the list of WayPointsPara waypoints
 * for it.
 */
package com.Evtezo.uav.pilot.custom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 杆塔信息实体类，包含航点集合
 */

public class TowerPara implements Serializable {

    public String running_tower_id;//杆塔id
    public String towername;//实际杆塔名称
    public String physical_id;//杆塔物理id

    public double tower_latitude;//index 杆塔纬度坐标
    public double tower_longitude;//index 杆塔经度坐标

    public List<WayPointsPara> points=new ArrayList<>();

    public  TowerPara(){

    }
    /**
     * Copies only the tower's identity and coordinates. points is not copied, so the copy starts
     * with its own empty list from the field initializer.
     */
    public TowerPara (TowerPara p){
        this.towername=p.towername;
        this.tower_latitude=p.tower_latitude;
        this.tower_longitude=p.tower_longitude;
        this.physical_id=p.physical_id;
        this.running_tower_id=p.running_tower_id;
    }

}
