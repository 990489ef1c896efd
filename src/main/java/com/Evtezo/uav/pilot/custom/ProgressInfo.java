/*
 * Mutable row model for one capture step, linking its aim type and status to a DJI MediaFile.
 */
package com.Evtezo.uav.pilot.custom;

import dji.sdk.media.MediaFile;

public class ProgressInfo {
    public int serialNumber;//序号
    public String aimType;//物体类型
    public int status;//状态
    public MediaFile mediaFile;//图片的MediaFile

    public String lineName;//线路名称
    public String towerName;//铁塔名称
    public String actionName;//航线/航点名称

    public String level;//标准
}
