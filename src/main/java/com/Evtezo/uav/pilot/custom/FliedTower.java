/*
 * Serializable record of a flown tower: names, PMS ids, voltage, its TowerPara and the waypoint
 * index to resume from.
 */
package com.Evtezo.uav.pilot.custom;

import java.io.Serializable;

public class FliedTower implements Serializable  {
    public String towername;

    public String linename;

    public String pmsLineid;

    public String pmsTowerid;


    public String voltage; //电压等级

    public TowerPara towerPara;

    public int lastIndex;//从哪个航点开始继续执行该塔任务
}
