/*
 * Builds inspection (patrol) records for a flight and keeps them in the local database and in step
 * with the server. getPatrolRecord fills a record from mission data, and saveAndUploadPatrolRecord
 * inserts it. It first uploads the flight record when no server id exists, then posts the start of
 * the inspection. updateAndUploadPatrolRecord later closes the record found through
 * MyConst.patrolRecordID and sends mileage, photo count and end time. Shared static state in
 * MyConst ties these calls together: patrolRecordID is set on save and reset to -1 on close, and
 * flightId holds the server id between the two uploads. The order of calls therefore matters.
 */
package com.Evtezo.uav.pilot.mission;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtil;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtils.ReqCallBack;
import com.Evtezo.uav.pilot.CommonUtility.Util.MyConst;
import com.Evtezo.uav.pilot.DJIApplication;
import com.Evtezo.uav.pilot.custom.ImgStatusEnum;
import com.Evtezo.uav.pilot.custom.MissionOfTower;
import com.Evtezo.uav.pilot.custom.TowerPara;
import com.Evtezo.uav.pilot.custom.WayPointsPara;
import com.Evtezo.uav.pilot.greendao.PatrolRecord;
import com.Evtezo.uav.pilot.greendao.utility.PatrolRecordDaoUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/***
 * @Description: 巡检记录管理
 ***/
public class PatrolRecordManager {
    /**
     * Cached DAO helper shared by every method here; it is created on first use by getDaoUtil.
     */
    private static PatrolRecordDaoUtil patrolRecordDaoUtil;

    /**
     * Creates the helper lazily from the first context passed in, and later calls get that same
     * instance whatever context they pass.
     */
    public static PatrolRecordDaoUtil getDaoUtil(Context context) {
        if (patrolRecordDaoUtil == null)
            patrolRecordDaoUtil = new PatrolRecordDaoUtil(context);
        return patrolRecordDaoUtil;
    }

    /***
     * @param userId       飞手Id
     * @param lineId       航线Id
     * @param towerId      开始航点杆塔Id
     * @param physicalId   物理标识
     * @param voltage      电压等级
     * @param lineName     航线名称
     * @param towerName    开始航点杆塔名称
     * @param latitude     开始纬度
     * @param longitude    开始经度
     * @param altitude     开始海拔
     * @param startTime    开始时间
     * @param flyMode      飞行模式
     * @param photoCount   照片数量
     * @param planId       计划Id
     * @param taskId       任务Id
     * @param planType     计划类型
     * @param startLat     起飞点纬度
     * @param startLng     起飞点经度
     * @param startAalt    起飞点海拔
     * @param towerPara    巡检航点信息
     * @return 巡检记录
     */
    public static PatrolRecord getPatrolRecord(String userId, String lineId, String towerId, String physicalId, String voltage, String lineName, String towerName,
                                               double latitude, double longitude, double altitude, String startTime, String flyMode, int photoCount,
                                               String planId, String taskId, String planType, double startLat, double startLng, double startAalt, TowerPara towerPara) {

        // Builds the record in memory only; nothing is written to the database until
        // saveAndUploadPatrolRecord is called.
        PatrolRecord patrolRecord = new PatrolRecord();
        patrolRecord.setUserId(userId);
        patrolRecord.setLineId(lineId);
        patrolRecord.setTowerId(towerId);
        patrolRecord.setPhysicalId(physicalId);
        patrolRecord.setLineName(lineName);
        patrolRecord.setTowerName(towerName);
        patrolRecord.setLatitude(latitude);
        patrolRecord.setLongitude(longitude);
        patrolRecord.setAltitude(altitude);
        patrolRecord.setVoltage(voltage);
        patrolRecord.setStartTime(startTime);
        patrolRecord.setSerialNumber(DJIApplication.SERIAL_NUMBER);
        patrolRecord.setFlyMode(flyMode);
        patrolRecord.setPhotoWaypointCount(photoCount);
        // A new record always starts with the UnDownLoad status ordinal.
        patrolRecord.setStatus(ImgStatusEnum.UnDownLoad.ordinal());
        patrolRecord.setPlanId(planId);
        patrolRecord.setTaskId(taskId);
        patrolRecord.setPlanType(planType);
        patrolRecord.setStartLat(startLat);
        patrolRecord.setStartLng(startLng);
        patrolRecord.setStartAltitude(startAalt);
        // Copies the current flight record ids from MyConst; an empty or "-1" server id later
        // makes saveAndUploadPatrolRecord upload the flight record first.
        patrolRecord.setFlyRecordId(MyConst.flightRecordID);
        patrolRecord.setFlyRecordServerId(MyConst.recordId);

        // With no tower parameters or no points, towerLists is left unset and the start upload
        // leaves out that key.
        if (towerPara != null && towerPara.points != null && towerPara.points.size() > 0) {
            try {
                List<MissionOfTower> towerLists = new ArrayList<>();
                int towerCount = towerPara.points.size();
                List<String> towerNumbers = new ArrayList<>();
                for (int index = 0; index < towerCount; index++) {
                    WayPointsPara point = towerPara.points.get(index);
                    // Keeps one entry per towerId and skips points with an empty lineId or
                    // towerId; for points with towerIds T1, T1 and T2, the list gets T1 and T2 in
                    // that order.
                    if (!TextUtils.isEmpty(point.lineId) && !TextUtils.isEmpty(point.towerId) && !towerNumbers.contains(point.towerId)) {
                        towerNumbers.add(point.towerId);
                        MissionOfTower tower = new MissionOfTower();
                        tower.lineId = point.lineId;
                        tower.towerId = point.towerId;
                        // The physical id comes from the method argument for every tower, not from
                        // the way point.
                        tower.physicalId = physicalId;
                        tower.lineName = point.lineName;
                        tower.towerName = point.towerName;
                        tower.vLevel = point.dydj;
                        towerLists.add(tower);
                    }
                }

                FileUti.WriteLog("航线包含杆塔信息个数：" + towerLists.size());
                // The JSON array is stored only when at least one tower passed the filter.
                if (towerLists.size() > 0) {
                    String towerJson = JSONArray.toJSONString(towerLists);
                    FileUti.WriteLog("航线包含杆塔信息" + towerJson);
                    patrolRecord.setTowerLists(towerJson);
                }
            } catch (Exception e) {
                // A failure while building the tower list only leaves towerLists unset; the record
                // is still returned.
                e.printStackTrace();
                FileUti.WriteLog("获取航线中包含杆塔信息异常：" + e.getMessage());
            }
        }
        return patrolRecord;
    }

    /***
     * 保存和上传巡检记录
     *
     * @param context       上下文
     * @param patrolRecord  巡检记录
     */
    public static void saveAndUploadPatrolRecord(final Context context, final PatrolRecord patrolRecord) {
        //1、保存巡检记录到数据库
        savePatrolRecord(context, patrolRecord);

        //2、上传飞行记录
        if (TextUtils.isEmpty(patrolRecord.getFlyRecordServerId()) || patrolRecord.getFlyRecordServerId().equals("-1")) {
            // When no flight record exists on the server yet, the inspection upload waits inside
            // the flight record callback so that it can send the real server record id.
            FlyRecordManager.saveAndUploadFlyRecord(context, patrolRecord.getUserId(), patrolRecord.getStartTime(),
                    patrolRecord.getStartLat(), patrolRecord.getStartLng(), patrolRecord.getStartAltitude(), patrolRecord.getFlyMode(),
                    patrolRecord.getPlanId(), new FlyRecordManager.FlyRecordListener() {
                        @Override
                        public void callback(long flyRecordId, String serverId) {
                            // The returned ids are saved locally before the start upload, so the
                            // database row matches what is sent.
                            patrolRecord.setFlyRecordId(flyRecordId);
                            patrolRecord.setFlyRecordServerId(serverId);
                            updatePatrolRecord(context, patrolRecord);

                            //3、巡检记录开始上传
                            uploadPatrolRecordStart(context, patrolRecord);
                        }
                    });
        } else {
            //3、巡检记录开始上传
            uploadPatrolRecordStart(context, patrolRecord);
        }
    }

    /***
     * 保存巡检记录
     *
     * @param context       上下文
     * @param patrolRecord  巡检记录
     */
    private static void savePatrolRecord(Context context, PatrolRecord patrolRecord) {
        // Errors are only logged, so a failed insert does not stop the upload steps that follow.
        try {
            //将记录保存到数据库
            MyConst.patrolRecordID = getDaoUtil(context).insert(patrolRecord);
            // The database row id is stored both globally and on the entity; updatePatrolRecord
            // and updateAndUploadPatrolRecord depend on it.
            patrolRecord.setId(MyConst.patrolRecordID);

            //删除同巡检记录Id的照片记录
            PatrolImgManager.getImgDaoUtil(context).deleteByPatrolID(MyConst.patrolRecordID);

            FileUti.WriteLog("保存巡检记录成功：" + patrolRecord.getLineName() + patrolRecord.getTowerName());
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteLog("保存巡检记录异常" + e.getMessage());
        }
    }

    /***
     * 更新巡检记录
     *
     * @param context       上下文
     * @param patrolRecord  巡检记录
     */
    private static void updatePatrolRecord(Context context, PatrolRecord patrolRecord) {
        try {
            FileUti.WriteLog("更新的巡检记录Id：" + patrolRecord.getId());
            // Saves the whole entity by its id, so any field changed in memory before this call is
            // saved too.
            getDaoUtil(context).update(patrolRecord);
            FileUti.WriteLog("更新本地巡检记录成功");
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteLog("更新本地巡检记录异常" + e.getMessage());
        }
    }

    /***
     * 上传巡检记录
     *
     * @param context       上下文
     * @param patrolRecord  巡检记录
     */
    private static void uploadPatrolRecordStart(Context context, final PatrolRecord patrolRecord) {
        // Callers pass a record they already hold, so this guard only logs and returns.
        if (patrolRecord == null) {
            FileUti.WriteLog("上传巡检记录结果失败，未获取到记录信息");
            return;
        }

        // A LinkedHashMap keeps the request parameters in insertion order.
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();

        // planId, taskId and planType are sent only when non-empty; the other keys are always
        // present, even if null.
        if (!TextUtils.isEmpty(patrolRecord.getPlanId()))
            maps.put("planId", patrolRecord.getPlanId());

        if (!TextUtils.isEmpty(patrolRecord.getTaskId()))
            maps.put("taskId", patrolRecord.getTaskId());

        if (!TextUtils.isEmpty(patrolRecord.getPlanType()))
            maps.put("planType", patrolRecord.getPlanType());

        maps.put("flymode", String.valueOf(patrolRecord.getFlyMode()));
        maps.put("lineId", patrolRecord.getLineId());
        maps.put("physicalId", patrolRecord.getPhysicalId());
        maps.put("towerId", patrolRecord.getTowerId());

        if (!TextUtils.isEmpty(patrolRecord.getTowerLists()))
            maps.put("towerLists", patrolRecord.getTowerLists());

        maps.put("pilotId", patrolRecord.getUserId());
        maps.put("inTime", patrolRecord.getStartTime());
        // Falls back to the serial number of the running application when the record has none.
        maps.put("uavSerialNo", !TextUtils.isEmpty(patrolRecord.getSerialNumber()) ? patrolRecord.getSerialNumber() : DJIApplication.SERIAL_NUMBER);

        double startJd = patrolRecord.getStartLng();
        double startWd = patrolRecord.getStartLat();
        double startAltitude = patrolRecord.getStartAltitude();

        try {
            // Longitude uses six decimals, so 114.0571234 becomes "114.057123"; NaN or a
            // formatting error sends "0.0".
            maps.put("startJdGps", Double.isNaN(startJd) ? "0.0" : "" + String.format(Locale.US, "%.6f", startJd));
        } catch (Exception e) {
            e.printStackTrace();
            maps.put("startJdGps", "0.0");
        }

        try {
            maps.put("startWdGps", Double.isNaN(startWd) ? "0.0" : "" + String.format(Locale.US, "%.6f", startWd));
        } catch (Exception e) {
            e.printStackTrace();
            maps.put("startWdGps", "0.0");
        }

        try {
            // Altitude is rounded to one decimal, so 52.36 becomes "52.4"; a formatting error
            // sends "0".
            maps.put("startAltitude", String.format(Locale.US, "%.1f", startAltitude));
        } catch (Exception e) {
            e.printStackTrace();
            maps.put("startAltitude", "0");
        }

        maps.put("tourType", "2");
        // This is the server id of the flight record, set either at creation or by the flight
        // record callback.
        maps.put("recordId", patrolRecord.getFlyRecordServerId());

        HttpUtil.postPatrolRecord(context, maps, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                try {
                    FileUti.WriteLog("上传巡检记录结果" + result.toString());
                    // Reads the "result" field of the JSON reply as the server id of the
                    // inspection; a missing field or bad JSON ends in the catch and "-1".
                    String id = JSONObject.parseObject(result.toString()).get("result").toString();
                    if (!TextUtils.isEmpty(id)) MyConst.flightId = id;
                    else MyConst.flightId = "-1";
                } catch (Exception e) {
                    FileUti.WriteLog("上传巡检记录失败，结果解析异常，结果：" + (result == null ? "" : result.toString()));
                    MyConst.flightId = "-1";
                }

                // Stores the server id locally so that uploadPatrolRecordEnd can address the
                // record; "-1" makes that later upload skip the record.
                patrolRecord.setPatrolServerId(MyConst.flightId);
                updatePatrolRecord(context, patrolRecord);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // On failure the server id is never set, so the end upload will be skipped for
                // this record.
                FileUti.WriteLog("上传巡检记录失败：" + errorMsg);
            }
        });
    }

    /***
     * 获取记录
     *
     * @param context       上下文
     * @param endTime       结束时间
     * @return 巡检记录
     */
    private static PatrolRecord getPatrolRecord(Context context, String endTime) {
        try {
            // -1 means no inspection is open, either because none was saved or because
            // updateAndUploadPatrolRecord already closed it.
            if (MyConst.patrolRecordID == -1L)
                return null;

            PatrolRecord patrolRecord = getDaoUtil(context).queryById(MyConst.patrolRecordID);
            // The end time is set only in memory here; the caller writes it to the database
            // through updatePatrolRecord.
            patrolRecord.setEndTime(endTime);
            return patrolRecord;
        } catch (Exception e) {
            return null;
        }
    }

    /***
     * 更新和上传巡检记录
     *
     * @param context       上下文
     * @param endTime       结束时间
     */
    public static void updateAndUploadPatrolRecord(Context context, String endTime) {
        PatrolRecord patrolRecord = getPatrolRecord(context, endTime);
        if (patrolRecord == null) {
            FileUti.WriteLog("更新巡检记录失败，未获取到记录");
            return;
        }

        //1、更新本地巡检记录
        updatePatrolRecord(context, patrolRecord);

        //重置巡检记录ID
        MyConst.patrolRecordID = -1L;

        int imgCount = 0;
        try {
            //2、获取巡检照片数量
            imgCount = PatrolImgManager.getImgDaoUtil(context).queryByPatrolID(patrolRecord.getId()).size();
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteLog("获取巡检照片数量异常" + e.getMessage());
        }

        String segment = "0";
        try {
            //3、获取里程
            segment = String.format(Locale.US, "%.2f", FlyRecordManager.getDetailDaoUtil(context).getSumDistance(patrolRecord.getFlyRecordId(), String.valueOf(patrolRecord.getId())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //4、上传更新巡检记录
        uploadPatrolRecordEnd(context, patrolRecord.getPatrolServerId(), endTime, segment, imgCount, patrolRecord.getPlanType());
    }

    /***
     * 上传更新巡检记录
     *
     * @param context       上下文
     * @param patrolId      巡检服务器Id
     * @param endTime       结束时间
     * @param segment       里程
     * @param imgCount      照片数量
     * @param planType      计划类型
     */
    private static void uploadPatrolRecordEnd(Context context, String patrolId, String endTime, String segment, int imgCount, String planType) {
        // Skips the server update when the start upload never returned an id, and clears flightId
        // as well.
        if (TextUtils.isEmpty(patrolId) || patrolId.equals("-1")) {
            FileUti.WriteLog("更新巡检纪录失败，记录未上传");
            MyConst.flightId = "";
            return;
        }

        //1、更新巡检记录
        HttpUtil.updatePatrolRecord(context, segment, imgCount + "", endTime, patrolId, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                FileUti.WriteLog("更新巡检记录结果" + result.toString());
            }

            @Override
            public void onReqFailed(String errorMsg) {
                FileUti.WriteLog("更新巡检记录结果" + errorMsg);
            }
        });

        //2、更新巡检记录任务状态
        HttpUtil.postFlightId(context, patrolId, planType, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                FileUti.WriteLog("更新巡检记录任务状态结果" + result.toString());
            }

            @Override
            public void onReqFailed(String errorMsg) {
                FileUti.WriteLog("更新巡检记录任务状态结果" + errorMsg);
            }
        });

        // flightId is cleared as soon as the requests are sent, without waiting for their replies.
        MyConst.flightId = "";
    }

    /***
     * 查询巡检记录列表
     *
     * @param activity      活动
     * @param serialNumber  飞机序列号
     * @return 巡检记录列表
     */
    public static List<PatrolRecord> getPatrolRecordList(Activity activity, String serialNumber) {
        try {
            // With an empty serial number, records are queried by status instead of by aircraft.
            if (TextUtils.isEmpty(serialNumber)) {
                return getDaoUtil(activity).queryByStatus();
            } else {
                return getDaoUtil(activity).queryBySerialNum(serialNumber);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteLog("查询巡检记录列表异常" + e.getMessage());
        }
        // Any query failure returns an empty list, never null.
        return new ArrayList<>();
    }

    /***
     * 获取巡检记录
     *
     * @param activity  上下文
     * @param recordId  巡检Id
     * @return 巡检记录
     */
    public static PatrolRecord getPatrolRecord(Context activity, long recordId) {
        try {
            // Returns null when the lookup throws.
            return getDaoUtil(activity).queryById(recordId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
