/*
 * Holds process-wide static state and string constants for the app: mutable fields for aircraft
 * position, RTK status, current record ids, login info and mission parameters, plus broadcast
 * action names and the extra keys used with them. Any code in the process can read or overwrite
 * these fields, and a value stays until some other code assigns it, with no synchronization around
 * them. Object fields such as recommendPlanId, flightId, autoMissionPara and pilotInfo are null
 * until assigned.
 */
package com.Evtezo.uav.pilot.CommonUtility.Util;

import com.Evtezo.uav.pilot.custom.Mission;
import com.Evtezo.uav.pilot.mission.PilotInfo;

public class MyConst {
    /**
     * Like the other non-final numeric fields here, these start at 0 until a value is stored.
     */
    public static double longitude;//经度
    public static double latitude;//纬度
    public static boolean isDeviceLogin;//用于控制是否允许绑定设备
    public static String recommendPlanId;//推荐的拍照参数类型
    public static String recommendPlanType;//推荐的拍照参数类型
    public static String recommendTaskId;//推荐的拍照参数类型
    public static String recommendTowerName;//推荐的拍照参数类型
    public static String recordId;//飞机id
    public static final int RESULTCODE_AUTO = 101;//自动执行任务结果码
    public static final int RESULTCODE_HAND = 102;//手动执行任务结果码

    /**
     * Both record ids start at -1 rather than 0, so -1 is what readers see before any id has been
     * assigned here.
     */
    public static long flightRecordID = -1;//当前飞行记录id
    public static long patrolRecordID = -1;//当前巡视记录id
    public static float altitude = 490;//相对高度
    public static final String ACTION_DOWNLOAD_PROGRESS = "evtezo.pilot.downloadprogress";//下载进度广播
    public static final String ACTION_DOWNLOAD_SPEED = "evtezo.pilot.downloadspeed";//下载速度广播
    public static final String ACTION_DOWNLOAD_ERROR = "evtezo.pilot.downloderror";//下载失败广播
    public static final String ACTION_UPLOAD_PROGRESS = "evtezo.pilot.uploadprogress";//上传进度广播
    public static final String ACTION_UPLOAD_ERROR = "evtezo.pilot.uploderror";//上传失败广播
    public static final String ACTION_SHOW_PROGRESS = "show_progress";//显示进度广播
    public static final String ACTION_RTK_USED = "evtezo.pilot.rtkused";

    public static final String KEY_GRIDOVERLAYTYPE = "GridOverlayType";//判断显示哪种网格消息的key
    /**
     * Each download key has an upload key with the identical string (both totals are "totalCount",
     * both ids are "id"), so an extras bundle looks the same for either direction and only the
     * broadcast action tells them apart.
     */
    public static final String KEY_DOWNLOAD_TOTALCOUNT = "totalCount";//下载总数(成功+失败)
    public static final String KEY_DOWNLOAD_SUCCESSCOUNT = "successCount";//下载成功数
    public static final String KEY_DOWNLOAD_FAILCOUNT = "failCount";//下载失败数
    public static final String KEY_DOWNLOAD_PROGRESS = "progress";//下载进度
    public static final String KEY_DOWNLOAD_SPEED = "speed";//下载速度
    public static final String KEY_DOWNLOAD_ATFID = "id";//下载附件的id
    public static final String KEY_DOWNLOAD_ERROR = "downloadimgerror";//下载图片失败
    public static final String KEY_UPLOAD_TOTALCOUNT = "totalCount";//上传总数(成功+失败)
    public static final String KEY_UPLOAD_SUCCESSCOUNT = "successCount";//上传成功数
    public static final String KEY_UPLOAD_FAILCOUNT = "failCount";//上传失败数
    public static final String KEY_UPLOAD_PROGRESS = "progress";//上传进度
    public static final String KEY_UPLOAD_ATFID = "id";//上传附件的id
    public static final String KEY_UPLOAD_ERROR = "uploadimgerror";//上传图片失败
    public static final String KEY_SHOW_PROGRESS = "showProgress";//显示下载上传进度
    public static final String KEY_TOWERINFO = "towreinfo";
    public static final String KEY_MISSION = "mission";
    public static boolean isRTKEnabled = false;//app中是否设置过(点击RTK切换开关,RTK就会有效,设置RTK参数会受该开关状态影响)
    public static boolean isRTKBeingUsed = false;//飞控是否生效RTK
    /**
     * Defaults to 0 until a solution state is stored.
     */
    public static int rtkPositionSolution;//RTK解状态定位(RTKPositionSolution)

    public static final String ACTION_LIVENETTY = "live_netty";//livenetty状态广播
    public static final String KEY_LIVENETTY_STATUS = "live_netty_status";//livenetty状态键值
    public static final String KEY_RTK_USED = "rtk_used";//RTK使用状态键值

    /**
     * flightId and autoMissionPara are both null until a quick or automatic start stores them, so
     * readers must handle null.
     */
    public static String flightId;//app快速启动时需要获取的飞行航线id
    public static Mission autoMissionPara;//自启动时需要带入的航线参数

    //飞机传回的基准点位置信息
    public static float baselocation_longitude;
    /**
     * These floats stay 0.0 until a base-point position is written into them.
     */
    public static float baselocation_latitude;
    public static float baselocation_altitude;

    //登录后，保存个人信息
    public static PilotInfo pilotInfo;

}
