/*
 * Static helpers that turn app data into server requests through RequestManager. Each method
 * fetches the shared instance with RequestManager.getInstance(context), stores it in the static
 * requestManager field, builds its parameters and hands them to requestAsyn together with the
 * caller's ReqCallBack. Requests take one of two shapes: an ordered LinkedHashMap of string fields
 * plus an int type code, or a fastjson object serialized into a single string. The drone's
 * identity comes from DJIApplication.SERIAL_NUMBER and the pilot's from MyConst.pilotInfo, both
 * read at call time. No method returns a result, so replies arrive only through the callback.
 */
package com.Evtezo.uav.pilot.CommonUtility;

import android.content.Context;
import android.text.TextUtils;

import com.Evtezo.uav.pilot.CommonUtility.HttpUtils.ReqCallBack;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtils.RequestManager;
import com.Evtezo.uav.pilot.CommonUtility.Util.MyConst;
import com.Evtezo.uav.pilot.DJIApplication;
import com.Evtezo.uav.pilot.custom.AttitudePara;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;

public class HttpUtil {

    /**
     * Every method reassigns this from getInstance(context) before using it, so no setup call is
     * needed first; the field only holds the last instance fetched.
     */
    private static RequestManager requestManager;

    /**
     * 更新在线状态
     * @param context 上下文
     * @param callBack 回调
     * @param status 状态
     */
    public static void okUpdateIsOnline(Context context,ReqCallBack<Object> callBack,String status)
    {
        String uavSerialNo = DJIApplication.SERIAL_NUMBER;
        // When the serial number is empty the request is never sent and the callback is never
        // invoked, so the caller gets no reply at all; the reason is only written to the log.
        if(TextUtils.isEmpty(uavSerialNo)){
            FileUti.WriteLog("\u66f4\u65b0\u5728\u7ebf\u72b6\u6001\u5931\u8d25\uff0c\u65e0\u4eba\u673a\u5e8f\u5217\u53f7\u4e3a\u7a7a");
            return;
        }
        requestManager = RequestManager.getInstance(context);
        // LinkedHashMap keeps insertion order, so the fields reach requestAsyn in the order they
        // are put here.
        LinkedHashMap<String,String> Keys = new LinkedHashMap<>();
        Keys.put("uavSerialNo", uavSerialNo);
        Keys.put("onlineStatus", status);
        String s_pilotId = MyConst.pilotInfo.userId;
        // A null pilot id or name becomes an empty string, so the map never holds null for these
        // keys and an unset pilot is sent as blank fields.
        if (s_pilotId == null)
            s_pilotId = "";
        Keys.put("pilotId", s_pilotId);
        String s_pilotName = MyConst.pilotInfo.userName;
        if (s_pilotName == null)
            s_pilotName = "";
        Keys.put("pilotName", s_pilotName);
        requestManager.requestAsyn(RequestManager.BASE_Update_IsOnline,1,Keys,callBack);
    }

    /**
     * 更新在线状态
     * @param context 上下文
     */
    public static void okUpdateIsOnline(Context context,String areatype,ReqCallBack<Object> callBack)
    {
        // Java tells this overload from the one above only by parameter order, with the String
        // before the callback. This one always sends status "1" and adds a location field. Unlike
        // the other, it sends even when SERIAL_NUMBER is empty.
        requestManager = RequestManager.getInstance(context);
        LinkedHashMap<String,String> Keys = new LinkedHashMap<>();
        Keys.put("uavSerialNo", DJIApplication.SERIAL_NUMBER);
        Keys.put("onlineStatus", "1");
        String s_pilotId = MyConst.pilotInfo.userId;
        if (s_pilotId == null)
            s_pilotId = "";
        Keys.put("pilotId", s_pilotId);
        String s_pilotName = MyConst.pilotInfo.userName;
        if (s_pilotName == null)
            s_pilotName = "";
        Keys.put("pilotName", s_pilotName);
        Keys.put("location", areatype);
        requestManager.requestAsyn(RequestManager.BASE_Update_IsOnline,1,Keys,callBack);
    }

    public static void okUpdateAretype(Context context,String areaType,ReqCallBack<Object> callBack)
    {
        // Sends only the serial number and areatype to BASE_Update_IsOnline, the endpoint
        // okUpdateIsOnline uses. It adds no pilot fields and does not check for an empty serial.
        requestManager = RequestManager.getInstance(context);
        LinkedHashMap<String,String> Keys = new LinkedHashMap<>();
        Keys.put("uavSerialNo", DJIApplication.SERIAL_NUMBER);
        Keys.put("areatype", areaType);
        requestManager.requestAsyn(RequestManager.BASE_Update_IsOnline,1,Keys,callBack);
    }

    public static void okUpdateIsFlying(Context context,String flyStatus,ReqCallBack<Object> callBack)
    {
        // Uses the same guard as okUpdateIsOnline: an empty serial logs and returns without
        // calling back. Otherwise flyStatus is sent unchanged.
        String uavSerialNo = DJIApplication.SERIAL_NUMBER;
        if(TextUtils.isEmpty(uavSerialNo)){
            FileUti.WriteLog("\u66f4\u65b0\u98de\u884c\u72b6\u6001\u5931\u8d25\uff0c\u65e0\u4eba\u673a\u5e8f\u5217\u53f7\u4e3a\u7a7a");
            return;
        }
        requestManager = RequestManager.getInstance(context);
        LinkedHashMap<String,String> Keys = new LinkedHashMap<>();
        Keys.put("uavSerialNo", DJIApplication.SERIAL_NUMBER);
        Keys.put("flyStatus", flyStatus);
        requestManager.requestAsyn(RequestManager.BASE_UPDATE_ISFLYING,1,Keys,callBack);
    }

    public static void getTowers(Context context, double lng, double lat, int distance,String towerName,String switchNames,String dydjNames,String permission, ReqCallBack<Object> callBack) {
        requestManager = RequestManager.getInstance(context);
        LinkedHashMap<String, String> Keys = new LinkedHashMap<>();
        // Numbers become strings by concatenation, so lng 113.25 gives "113.25" and distance 500
        // gives "500"; the request uses type code 0.
        Keys.put("lng", lng + "");
        Keys.put("lat", lat + "");
        Keys.put("distance", distance + "");
        Keys.put("type", towerName);
        Keys.put("ywdwid", switchNames);
        Keys.put("userId", permission);
        Keys.put("dydj", dydjNames);
        Keys.put("permission", 0 + "");
        requestManager.requestAsyn(RequestManager.BASE_GET_TOWERS, 0, Keys, callBack);
    }

    public static void uploadAppPosition(Context context,String empId,double position[], ReqCallBack<Object> callBack) {
        requestManager = RequestManager.getInstance(context);
        LinkedHashMap<String, String> Keys = new LinkedHashMap<>();
        Keys.put("empId", empId);
        // position must hold at least three values, ordered longitude, latitude, altitude. {113.2,
        // 23.1, 50.0} therefore sends lat "23.1", lng "113.2" and altitude "50.0". A shorter array
        // throws ArrayIndexOutOfBoundsException before any request is made.
        Keys.put("lat", position[1]+"");
        Keys.put("lng", position[0]+"");
        Keys.put("altitude", position[2]+"");
        // The time is taken when the call is made, as a 14-digit string with no separators, unlike
        // the dashed pattern in postAirSpaceWarning.
        String date = DateUti.getCurrentTime("yyyyMMddHHmmss");
        Keys.put("date", date);
        requestManager.requestAsyn(RequestManager.BASE_APP_POSITION_INSERT, 1, Keys, callBack);
    }

    /**
     * 发起空域警报预警
     */
    public static void postAirSpaceWarning(Context context,double longitude,double latitude,double altitude,ReqCallBack<Object> callBack){
        // Everything sits inside the try, including reading MyConst.pilotInfo, so any exception is
        // only logged and the callback is never invoked.
        try {
            requestManager = RequestManager.getInstance(context);
            // The pilot fields are sent as read, with no null-to-empty substitution as in
            // okUpdateIsOnline.
            String pmsYwdwid = MyConst.pilotInfo.ywdwId;
            String flyUser = MyConst.pilotInfo.userName;
            String flyUserId = MyConst.pilotInfo.userId;
            LinkedHashMap<String, String> Keys = new LinkedHashMap<>();
            // x, y and z carry longitude, latitude and altitude.
            Keys.put("xPosition", ""+longitude);
            Keys.put("yPosition", ""+latitude);
            Keys.put("zPosition", ""+altitude);
            Keys.put("algorithmTime", DateUti.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
            Keys.put("flyUser", flyUser);
            Keys.put("flyUserId", flyUserId);
            Keys.put("uavno", DJIApplication.SERIAL_NUMBER);
            Keys.put("pmsYwdwid",pmsYwdwid);
            requestManager.requestAsyn(RequestManager.BASE_POST_AIRSPACE_ALARM , 1, Keys, callBack);
        }catch (Exception e){
            FileUti.WriteLog("\u7a7a\u57df\u63a5\u53e3\u8c03\u7528\u5f02\u5e38\uff1a"+e.getMessage());
        }

    }

    //巡检记录
    public static void postPatrolRecord(Context context,LinkedHashMap<String,String> param,ReqCallBack<Object> callBack){
        // The caller builds the whole field map, which goes through unchanged with type code 1.
        requestManager = RequestManager.getInstance(context);
        requestManager.requestAsyn(RequestManager.BASE_POST_PATROLRECORD , 1, param, callBack);
    }
    //巡检记录更新（飞行距离，照片数，结束时间，id）
    public static void updatePatrolRecord(Context context,String  distance,String picNum,String outTime,String id,ReqCallBack<Object> callBack){
        requestManager = RequestManager.getInstance(context);
        // Uses the same endpoint as postPatrolRecord, with a map built here from four caller
        // strings in the order shown.
        LinkedHashMap<String,String> param = new LinkedHashMap<>();
        param.put("distance",distance);
        param.put("picNum",picNum);
        param.put("outTime",outTime);
        param.put("id",id);
        requestManager.requestAsyn(RequestManager.BASE_POST_PATROLRECORD , 1, param, callBack);
    }
    public static void postFlyRecord(Context context,LinkedHashMap<String,String> param,ReqCallBack<Object> callBack){
        requestManager = RequestManager.getInstance(context);
        requestManager.requestAsyn(RequestManager.BASE_POST_FLYRECORD , 1, param, callBack);
    }
    public static void updateFlyRecord(Context context,LinkedHashMap<String,String> param,ReqCallBack<Object> callBack){
        // Same endpoint, type code and pass-through map as postFlyRecord, so anything that tells
        // the two requests apart must be in the map the caller supplies.
        requestManager = RequestManager.getInstance(context);
        requestManager.requestAsyn(RequestManager.BASE_POST_FLYRECORD , 1, param, callBack);
    }

    /**
     * 实时位置上报
     */
    public static void postRealLocation(Context context,AttitudePara _drone){
        // No callback is taken, and the anonymous one below ignores both success and failure, so a
        // failed report leaves no trace.
        requestManager = RequestManager.getInstance(context);
        LinkedHashMap<String, String> Keys = new LinkedHashMap<>();
        Keys.put("recordId",_drone.recordId);
        Keys.put("locationTime", _drone.locationTime);
        // Fields appended with +"" are turned into text; the others are put in as they are, null
        // included.
        Keys.put("longitude",_drone.longitude+"");
        Keys.put("latitude", _drone.latitude+"");
        Keys.put("altitude",_drone.altitude+"");
        // The serial number comes from DJIApplication, not from _drone.
        Keys.put("uavSerialNo", DJIApplication.SERIAL_NUMBER);
        Keys.put("pilotId", _drone.pilotId);
        Keys.put("photosn", _drone.photosn);
        Keys.put("flyStatus",_drone.flyStatus);
        Keys.put("speedV", _drone.speedV+"");
        Keys.put("speedH",_drone.speedH+"");
        Keys.put("photoStatus",_drone.photoStatus);
        Keys.put("towers",_drone.towers);
        Keys.put("batteryLevel", _drone.batteryLevel+"");
        Keys.put("pitchAngle", _drone.pitchAngle+"");
        Keys.put("yamAngle", _drone.yamAngle+"");
        Keys.put("rollAngle", _drone.rollAngle+"");
        Keys.put("photoLongitude", _drone.photoLongitude+"");
        Keys.put("photoLatitude", _drone.photoLatitude+"");
        Keys.put("photoAltitude", _drone.photoAltitude+"");
        requestManager.requestAsyn(RequestManager.BASE_POST_REALLOCATION , 1, Keys, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
            }

            @Override
            public void onReqFailed(String errorMsg) {
            }
        });
    }
    public static void getUserInfo(Context context,ReqCallBack<Object> callBack){
        requestManager = RequestManager.getInstance(context);
        // Parameterless requests here and in the three getters below pass a new empty map rather
        // than null, with type code 0.
        requestManager.requestAsyn(RequestManager.BASE_GET_USERINFO , 0, new LinkedHashMap<String, String>(), callBack);
    }
    public static void getOfflineDydj(Context context, ReqCallBack<Object> callBack) {
        requestManager = RequestManager.getInstance(context);
        requestManager.requestAsyn(RequestManager.BASE_DYDJ, 0,new LinkedHashMap<String, String>(), callBack);
    }
    public static void getOfflineLine(Context context, ReqCallBack<Object> callBack) {
        requestManager = RequestManager.getInstance(context);
        requestManager.requestAsyn(RequestManager.BASE_LINE, 0,new LinkedHashMap<String, String>(), callBack);
    }
    public static void getOfflineTower(Context context, ReqCallBack<Object> callBack) {
        requestManager = RequestManager.getInstance(context);
        requestManager.requestAsyn(RequestManager.BASE_TOWER , 0,new LinkedHashMap<String, String>(), callBack);
    }

    public static void getFlightRoute(Context context, String towerId,String uavModel, ReqCallBack<Object> callBack){
        requestManager = RequestManager.getInstance(context);
        // Builds a flat JSON object with the two caller values plus fixed strings "0", "1" and "3"
        // for flightType, towerType and phase. It is sent through the requestAsyn overload that
        // takes a ready string.
        JSONObject params=new JSONObject();
        params.put("towerId",towerId);
        params.put("uavModel",uavModel);
        params.put("flightType","0");
        params.put("towerType","1");
        params.put("phase","3");
        String postData=params.toJSONString();
        requestManager.requestAsyn(RequestManager.BASE_GET_FLIGHTROUTE, postData, callBack);
    }

    public static void getTowerInfo(Context context, String towerId,int uavModel, ReqCallBack<Object> callBack){
        requestManager = RequestManager.getInstance(context);
        JSONObject params=new JSONObject();
        params.put("tower_id",towerId);
        // uavModel is an int here, so it serializes as a JSON number (2, not "2"), unlike the
        // string in getFlightRoute; the key is tower_id.
        params.put("uavModel",uavModel);
        String postData=params.toJSONString();
        requestManager.requestAsyn(RequestManager.BASE_GET_TOWERINFO, postData, callBack);
    }

    public static void getTowerTask(Context context, String towerId, ReqCallBack<Object> callBack){
        requestManager = RequestManager.getInstance(context);
        JSONObject params=new JSONObject();
        params.put("tower_id",towerId);
        // plan_type is always the fixed string "1".
        params.put("plan_type","1");
        String postData=params.toJSONString();
        requestManager.requestAsyn(RequestManager.BASE_GET_TOWERTASK, postData, callBack);
    }

    public static void postFlightId(Context context, String flightId,String taskId, ReqCallBack<Object> callBack){
        requestManager = RequestManager.getInstance(context);
        JSONObject params=new JSONObject();
        params.put("flightId",flightId);
        // The body holds only flightId and a fixed taskStatus of "4".
        params.put("taskStatus","4");
        String postData=params.toJSONString();
        requestManager.requestAsyn(RequestManager.BASE_POST_FLIGHTID, postData, callBack);
    }

    public static void postVideoInfo(Context context, String videoUrl,String urlType,String recordId, ReqCallBack<Object> callBack){
        requestManager = RequestManager.getInstance(context);
        JSONObject params=new JSONObject();
        params.put("videoUrl",videoUrl);
        params.put("urlType",urlType);
        // The record id is keyed as record_id, with an underscore, while the other two keys are
        // camelCase.
        params.put("record_id",recordId);
        String postData=params.toJSONString();
        requestManager.requestAsyn(RequestManager.BASE_POST_VIDEO, postData, callBack);
    }

    public static void getBaoDianTowerList(Context context, String comid,String lineId, ReqCallBack<Object> callBack)
    {
        requestManager = RequestManager.getInstance(context);
        LinkedHashMap<String, String> Keys = new LinkedHashMap<>();
        Keys.put("companyId", comid);
        Keys.put("lineId", lineId);
        // towerName is always the literal "#" rather than a caller value.
        Keys.put("towerName", "#");
        requestManager.requestAsyn(RequestManager.BASE_BAODIAN, 1, Keys, callBack);
    }
    public static void getPlanList(Context context,String planType,ReqCallBack<Object> callBack){
        requestManager = RequestManager.getInstance(context);
        JSONObject params=new JSONObject();
        params.put("planType",planType);
        // The fields are nested one level under a "params" key, so planType "2" is sent as
        // {"params":{"planType":"2"}}.
        JSONObject postParams =new JSONObject();
        postParams.put("params",params);
        String postData = postParams.toJSONString();
        requestManager.requestAsyn(RequestManager.BASE_PLAN_LIST, postData, callBack);
    }
    public static void getTaskList(Context context,String planId,ReqCallBack<Object> callBack){
        requestManager = RequestManager.getInstance(context);
        JSONObject params=new JSONObject();
        params.put("plan_id",planId);
        // Uses the same nesting as getPlanList, with plan_id inside "params".
        JSONObject postParams =new JSONObject();
        postParams.put("params",params);
        String postData = postParams.toJSONString();
        requestManager.requestAsyn(RequestManager.BASE_TASK_LIST, postData, callBack);
    }
    public static void getBaoDianList(Context context, ReqCallBack<Object> callBack){
        requestManager = RequestManager.getInstance(context);
        requestManager.requestAsyn(RequestManager.BASE_BD_LIST, 0, new LinkedHashMap<String, String>(), callBack);
    }

    public static void okGetTask(Context context,ReqCallBack<Object> callBack){
        requestManager = RequestManager.getInstance(context);
        LinkedHashMap<String, String> Keys = new LinkedHashMap<>();
        // Queries by serial number alone with type code 0; an empty SERIAL_NUMBER is not checked
        // here.
        Keys.put("uavSerialNo", DJIApplication.SERIAL_NUMBER);
        requestManager.requestAsyn(RequestManager.BASE_Task_Query, 0, Keys, callBack);
    }

    public static void okUpdateTask(Context context,String id, ReqCallBack<Object> callBack){
        requestManager = RequestManager.getInstance(context);
        LinkedHashMap<String, String> Keys = new LinkedHashMap<>();
        Keys.put("id", id);
        // istakeoff is always the fixed string "2"; only the task id varies.
        Keys.put("istakeoff","2");
        requestManager.requestAsyn(RequestManager.BASE_Task_Update, 1, Keys, callBack);
    }
}
