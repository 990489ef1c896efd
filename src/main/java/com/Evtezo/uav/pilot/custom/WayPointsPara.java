/*
 * Describes one waypoint of a route: the line and tower it belongs to, the camera action to run,
 * heading and gimbal pitch. It also holds two positions: the point on the line, and the
 * compensated aim point with its own altitude.
 */
package com.Evtezo.uav.pilot.custom;

import java.io.Serializable;

/**
 * 航点信息实体类，每个航点信息详情
 */

public class WayPointsPara implements Serializable {
    /**
     *  目标数量
     *  表征线路中的接着航线进行相机拍照的目标数量
     *  例如，杆塔中放电曲线拍照，则有多少个放电环，该参数为多少。
     *  若该航线下为常规任务，则该值为 0
     */
    public int SerialNumber;
    public String AimType; // 目标类型 巡检杆塔添加塔号
    public String towerName;// 杆塔名称
    public String lineName; // new 所属线路名称
    public String lineId; // new 所属线路id
    public String towerId; // new 所属杆塔id
    /**
     * 执行航点动作名称，配置文件中的函数名称
     * 包含普通的巡检摄像，红外热成像摄像，定点悬停
     * 常规任务初始有云台 调整摄像头角度，采集图片，缩放等动作
     * 目标任务特性放电曲线等飞行图形以及 目标类型
     */
    public String actionName;
    public int heading; // 飞机的偏航角
    public int pitch; // 云台俯仰角
    /**
     * 是否为目标采集点 目标类型
     */
    public int adjustStatus;
    public String dydj; // 电压等级
    public float altitude;//高度
    /**
     * 目标点 对应的 线路上当前点 纬度
     */
    public double latitude;
    /**
     * 目标点 对应的 线路上当前点 经度
     */
    public double longitude;
    /**
     *  目标飞行点（采集点） 根据补偿计算好的 纬度坐标
     */
    public double latitude_Aim;
    /**
     *  目标飞行点（采集点） 根据补偿计算好的 经度坐标
     */
    public double longitude_Aim;
    /**
     *  目标飞行点（采集点） 根据补偿计算好的 高度
     */
    public float altitude_Aim;

    /**
     * 是否为最后一个航点
     */
    public int isLast;
    /**
     * This field is separate from lineName, and nothing in this class copies one into the other.
     */
    public String linename;

}
