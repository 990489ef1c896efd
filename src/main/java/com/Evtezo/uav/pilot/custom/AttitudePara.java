/*
 * Plain data holder for one telemetry sample: speeds, attitude angles, battery level, position,
 * record and pilot ids, and the name, position and status of a photo. It has no behavior.
 */
package com.Evtezo.uav.pilot.custom;

public class AttitudePara {
    public float speedH;
    public float speedV;
    public double rollAngle;//roll值
    public float pitchAngle;
    public double yamAngle;
    public int batteryLevel;

    public double latitude;//纬度
    public double longitude;//经度
    public float altitude;//高度
    public String recordId;
    public String pilotId;
    public String locationTime;//定位时间
    public String towers;//杆塔记录id
    public String photosn;//拍照图片名称
    public String flyStatus;//飞行状态(补点使用)
    public double photoLatitude;
    public double photoLongitude;
    public float photoAltitude;
    public String photoStatus;
}
