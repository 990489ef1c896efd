/*
 * Serializable record for one row of the task list, either a plan or a task, as itemType says.
 * Plan rows fill only name, date, content and planId, while task rows also carry line, tower,
 * voltage and coordinates.
 */
package com.Evtezo.uav.pilot.task;

import java.io.Serializable;

/*
 * 任务信息
 */

public class TaskInfo implements Serializable {
    //0：计划 1：任务（计划下的任务或保电任务）
    public int itemType;
    //计划名称：itemType为0时、任务名称
    public String name;
    //计划执行时间、任务开始结束时间
    public String date;
    /**
     * Free text shown under the name, prefixed with a label by the list parsers.
     */
    public String content;
    //巡检类型
    public String type;
    //任务状态
    public String status;
    //计划ID
    public String planId;
    //任务ID：计划下的任务和保电时，保存了改字段。
    public String taskId;

    //计划类型：1.周期 2.特殊 3.故障
    public String planType;
    //线路ID
    public String lineId;
    //线路名称
    public String lineName;
    //当前所在杆塔ID
    public String towerId;
    //当前所在杆塔名称
    public String towerName;

    //杆塔位号（杆塔物理ID）
    public String physicalId;
    //电压等级
    public String vLevel;

    //纬度
    public double latitude;
    //经度
    public double longitude;
}
