/*
 * Plain data holder for the logged-in pilot's context: user, line, tower, team, maintenance unit,
 * department, plan and task ids, plus a latitude and longitude. It has no logic; the fields are
 * public and mutable, and the coordinates default to 0.0 until assigned.
 */
package com.Evtezo.uav.pilot.mission;

public class PilotInfo {
    public String userId;               //登录人员Id
    public String userName;             //登录人员
    public String lineId;               //线路Id
    public String lineName;             //线路名
    public String towerId;              //杆塔Id
    public String towerName;            //杆塔名
    public String physicalId;           //物理标识
    public String vLevel;               //电压等级
    public String teamId;               //班组Id
    public String teamName;             //班组名
    public String ywdwId;               //运维单位Id
    public String ywdwName;             //运维单位
    public String departmentId;         //部门Id
    public String departmentName;       //部门
    public String planId;               //计划Id
    public String taskId;               //任务Id
    public String type;                 //计划类型
    public double latitude;             //纬度
    public double longitude;            //经度
}
