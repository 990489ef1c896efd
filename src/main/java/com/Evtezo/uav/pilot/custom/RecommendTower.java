/*
 * Describes one tower recommended to the pilot: ids and names of the point and its line, voltage
 * class, distance, coordinates, and whether a flight route exists.
 */
package com.Evtezo.uav.pilot.custom;

import java.io.Serializable;

/**
 * 推荐杆塔信息
 */

public class RecommendTower implements Serializable {
        public String towerid;//点位ID
        public String towername;//点位名称
        public String lineid;//线路id
        public String linename;//线路名称
        public String glwlid; //关联物理ID
        public String gtxz;//杆塔性质
        public String dydj;//电压等级
        public String distance;//距离（单位：m）

        public double wd;//纬度
        public double jd;//经度
        public int hasflyline;//是否有航线  0，没有   1 有
}
