/*
 * Keeps one flight record per flight in the local database and mirrors it to the server in two
 * steps. At takeoff, saveAndUploadFlyRecord builds the record, inserts it and posts its start
 * data, then stores the returned server id on the local row. At the end, updateAndUploadFlyRecord
 * reloads that row, fills distance, heights and duration from the detail rows, saves it, and posts
 * the end data under the server id. The steps share state through MyConst.flightRecordID (local
 * row id, -1 when none) and MyConst.recordId (server id), so an end step only works after a start
 * step in the same run.
 */
package com.Evtezo.uav.pilot.mission;

import android.content.Context;
import android.text.TextUtils;

import com.Evtezo.uav.pilot.CommonUtility.DateUti;
import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtil;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtils.ReqCallBack;
import com.Evtezo.uav.pilot.CommonUtility.Util.MyConst;
import com.Evtezo.uav.pilot.DJIApplication;
import com.Evtezo.uav.pilot.greendao.FlightRecord;
import com.Evtezo.uav.pilot.greendao.utility.FlightRecordDaoUtil;
import com.Evtezo.uav.pilot.greendao.utility.FlightRecordDetailDaoUtil;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

public class FlyRecordManager {

    /**
     * Created lazily by getDaoUtil and then reused for every later call, whatever Context is
     * passed.
     */
    private static FlightRecordDaoUtil flightRecordDaoUtil;

    private static FlightRecordDetailDaoUtil flightRecordDetailDaoUtil;

    private static FlightRecordDaoUtil getDaoUtil(Context context) {
        if (flightRecordDaoUtil == null) {
            flightRecordDaoUtil = new FlightRecordDaoUtil(context);
        }
        return flightRecordDaoUtil;
    }

    /**
     * Public so other code can reach the same lazily created detail helper; getFlyRecord reads max
     * height, max altitude and summed distance through it.
     */
    public static FlightRecordDetailDaoUtil getDetailDaoUtil(Context context) {
        if (flightRecordDetailDaoUtil == null) {
            flightRecordDetailDaoUtil = new FlightRecordDetailDaoUtil(context);
        }
        return flightRecordDetailDaoUtil;
    }

    /********************************************************************
     * 方法描述  保存飞行纪录
     * @param  * @param  context
     ********************************************************************/
    public static void saveAndUploadFlyRecord(Context context, String pilotId, String startTime, double latitude, double longitude, double altitude, String flyMode, String planId, FlyRecordListener listener) {
        // Builds an unsaved record, so its id is null until saveFlyRecord assigns one.
        FlightRecord record = getFlyRecord(pilotId, startTime, latitude, longitude, altitude, flyMode, planId);

        // Must run before the upload so MyConst.flightRecordID holds the new row id that the
        // upload callback reports. If the insert throws, the error is only logged and the upload
        // still goes ahead.
        saveFlyRecord(context, record);

        uploadFlyRecordStart(context, record, listener);
    }

    private static void saveFlyRecord(Context context, FlightRecord record) {
        try {
            // The returned row id becomes the shared "current flight" marker that
            // getFlyRecord(Context) later reads.
            MyConst.flightRecordID = getDaoUtil(context).insertEntity(record);
            // The id is copied onto the object so the later update in the upload callback targets
            // this same row.
            record.setId(MyConst.flightRecordID);
            FileUti.WriteLog("保存飞行纪录成功");
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteLog("保存飞行记录异常：" + e.getMessage());
        }
    }

    private static void updateFlyRecord(Context context, FlightRecord record) {
        try {
            FileUti.WriteLog("更新的飞行记录Id：" + record.getId());
            getDaoUtil(context).update(record);
            FileUti.WriteLog("更新本地飞行纪录成功");
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteLog("更新本地飞行纪录异常：" + e.getMessage());
        }
    }

    /**
     * Posts the takeoff fields and, on success, writes the server id back into the local row.
     * Either way the listener gets the local id and the server id, with "-1" meaning no server id.
     */
    private static void uploadFlyRecordStart(Context context, FlightRecord record, FlyRecordListener listener) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("pilotId", record.getUserId());
        map.put("startTime", record.getStart_time());
        map.put("uavSerialNo", record.getProduct_serial_number());

        try {
            // Six decimals: for example, 116.123456789 is sent as "116.123457". If formatting
            // throws, a zero placeholder is sent, so the key is always present.
            map.put("startLongitude", String.format(Locale.US, "%.6f", record.getLongitude()));
        } catch (Exception e) {
            e.printStackTrace();
            map.put("startLongitude", "0.0");
        }
        try {
            map.put("startLatitude", String.format(Locale.US, "%.6f", record.getLatitude()));
        } catch (Exception e) {
            e.printStackTrace();
            map.put("startLatitude", "0.0");
        }
        try {
            // Altitude is sent with one decimal, so 35.46 becomes "35.5".
            map.put("altitude", String.format(Locale.US, "%.1f", record.getAltitude()));
        } catch (Exception e) {
            e.printStackTrace();
            map.put("altitude", "0");
        }
        map.put("flyMode", record.getFlyMode());
        map.put("planId", record.getPlanId());
        HttpUtil.postFlyRecord(context, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                try {
                    FileUti.WriteLog("上传飞行记录结果：" + result.toString());
                    // The response must be JSON with a "result" field. If that field is missing,
                    // data is null, the toString call throws, and the catch below sets "-1".
                    JSONObject resultObj = JSONObject.parseObject(result.toString());
                    Object data = resultObj.get("result");
                    String id = data.toString();
                    if (!TextUtils.isEmpty(id)) {
                        MyConst.recordId = id;
                    } else {
                        MyConst.recordId = "-1";
                    }
                } catch (Exception e) {
                    MyConst.recordId = "-1";
                }
                // Only the success path stores the server id locally. After a failed request
                // serverId keeps its earlier value, which is empty for a fresh record, so
                // uploadFlyRecordEnd will skip the end upload.
                record.setServerId(MyConst.recordId);
                updateFlyRecord(context, record);

                if (listener != null) {
                    // Reports the current value of MyConst.flightRecordID when the response
                    // arrives, not a value captured when the request was sent.
                    listener.callback(MyConst.flightRecordID, MyConst.recordId);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // The local row is left untouched here, unlike the success path.
                MyConst.recordId = "-1";
                if (listener != null) {
                    listener.callback(MyConst.flightRecordID, MyConst.recordId);
                }
            }
        });
    }

    /********************************************************************
     * 方法描述   更新飞行纪录
     * @param *  @param context
     ********************************************************************/
    public static void updateAndUploadFlyRecord(Context context) {
        // Returns null when no flight is open (flightRecordID is -1) or when any lookup fails.
        FlightRecord record = getFlyRecord(context);
        if (record == null) {
            FileUti.WriteLog("更新飞行记录失败，未获取到记录");
        } else {
            // The local save happens even if the server step below is skipped, so duration and
            // statistics are kept on the device either way.
            updateFlyRecord(context, record);
            // Clearing the marker closes the flight: a second call finds no record and only logs.
            // The record object is already loaded, so the upload below still works.
            MyConst.flightRecordID = -1;

            uploadFlyRecordEnd(context, record);
        }
    }

    private static void uploadFlyRecordEnd(Context context, FlightRecord record) {
        // An empty or "-1" server id means the start upload never succeeded, so there is no server
        // row to update.
        if (TextUtils.isEmpty(record.getServerId()) || record.getServerId().equals("-1")) {
            FileUti.WriteLog("更新飞行纪录失败，记录未上传");
            // MyConst.recordId is reset to "" on every path through this method, including both
            // callbacks below.
            MyConst.recordId = "";
        } else {
            LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
            map.put("id", record.getServerId());
            map.put("endTime", record.getEnd_time());
            map.put("totalTime", String.valueOf(record.getTotal_time()));
            try {
                // Unlike the start upload, a formatting failure here leaves the key out of the
                // request instead of sending a placeholder.
                map.put("distance", String.format(Locale.US, "%.1f", record.getDistance()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                map.put("maxHeight", String.format(Locale.US, "%.1f", record.getMax_height()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                map.put("maxAltitude", String.format(Locale.US, "%.1f", record.getMaxAltitude()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpUtil.updateFlyRecord(context, map, new ReqCallBack<Object>() {
                @Override
                public void onReqSuccess(Object result) {
                    FileUti.WriteLog("更新飞行记录结果：" + result.toString());
                    MyConst.recordId = "";
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    FileUti.WriteLog("更新飞行记录结果：" + errorMsg);
                    MyConst.recordId = "";
                }
            });
        }
    }

    /**
     * Builds the end-of-flight state in memory only; callers must save it themselves, as
     * updateAndUploadFlyRecord does.
     */
    public static FlightRecord getFlyRecord(Context context) {
        FlightRecord record = null;
        try {
            if (MyConst.flightRecordID == -1) {
                return null;
            }
            FileUti.WriteLog("本地飞行记录Id:" + MyConst.flightRecordID);
            FileUti.WriteLog("服务端飞行纪录Id:" + MyConst.recordId);

            // All three aggregates are taken over the detail rows stored under the current local
            // flight id.
            double high = getDetailDaoUtil(context).getMaxHeight(MyConst.flightRecordID);
            double maxAlt = getDetailDaoUtil(context).getMaxAltitude(MyConst.flightRecordID);
            double distance = getDetailDaoUtil(context).getSumDistance(MyConst.flightRecordID);

            // If no row has this id and null comes back, the next line throws, and the outer catch
            // logs the error and returns null.
            record = getDaoUtil(context).queryById(MyConst.flightRecordID);
            FileUti.WriteLog("本地存储服务端飞行纪录Id:" + record.getServerId());
            record.setDistance(distance);
            // Max height is stored as a float while max altitude stays a double.
            record.setMax_height((float) high);
            record.setMaxAltitude(maxAlt);

            String currentTime = DateUti.getCurrentTime();
            record.setEnd_time(currentTime);
            // The start time must parse with this pattern, and so must the value from
            // DateUti.getCurrentTime.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
            try {
                Date startTime = format.parse(record.getStart_time());
                Date endTime = format.parse(currentTime);
                long longTime = endTime.getTime() - startTime.getTime();
                // Duration is whole seconds: an end 25 min 30 s after the start gives 1530. If
                // parsing fails, total_time keeps its previous value, while the end time and
                // statistics are still set.
                record.setTotal_time((int) (longTime / 1000));
            } catch (Exception e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
            return null;
        }
        return record;
    }

    /**
     * Creation time is set equal to the start time. The product name and serial number are read
     * from DJIApplication when the record is built.
     */
    public static FlightRecord getFlyRecord(String userId, String startTime, double latitude, double longitude, double altitude, String flyMode, String planId) {
        FlightRecord record = new FlightRecord();
        record.setUserId(userId);
        record.setStart_time(startTime);
        record.setCreated_time(startTime);
        record.setLatitude(latitude);
        record.setLongitude(longitude);
        record.setAltitude(altitude);
        record.setProduct_name(DJIApplication.getAircraftName());
        record.setProduct_serial_number(DJIApplication.SERIAL_NUMBER);
        record.setFlyMode(flyMode);
        record.setPlanId(planId);
        return record;
    }

    /**
     * Receives the local row id and the server id, where "-1" marks a failed or empty server
     * response.
     */
    public interface FlyRecordListener {
        void callback(long localRecordId, String scRecordId);
    }
}
