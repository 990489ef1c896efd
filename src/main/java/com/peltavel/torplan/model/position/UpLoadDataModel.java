/*
 * Turns flight-controller state samples into server uploads and local database records while the
 * aircraft flies. upLoadFlightData drops samples so that at most one is used every four seconds.
 * It fills the shared paramRouteMap with position, attitude and battery values, then waits for the
 * serial number. handlerData then posts the map as JSON and calls recordFlightData and
 * insertDBTime to store the flight record, a track point and the last position. A KeyManager
 * listener on IS_FLYING calls uploadAllData when flying changes to not flying.
 * setListenerFlyStatus registers that listener and removeAllLister removes it.
 */
package com.peltavel.torplan.model.position;

import android.text.TextUtils;
import android.util.Log;

import com.peltavel.surveykit.app.DjiBaseApplication;
import com.peltavel.surveykit.base.BaseActivity;
import com.peltavel.surveykit.base.BaseResult;
import com.peltavel.surveykit.base.NetReplyObserver;
import com.peltavel.surveykit.common.ComUtils;
import com.peltavel.surveykit.common.MMKvUtils;
import com.peltavel.surveykit.manager.DataHandlerManager;
import com.peltavel.surveykit.utils.Calculationutils;
import com.peltavel.surveykit.utils.GsonUtil;
import com.peltavel.surveykit.utils.ModuleVerificationUtil;
import com.peltavel.surveykit.utils.Utils;
import com.peltavel.torplan.database.DBHistoryFlyPath;
import com.peltavel.torplan.database.FlightUploadRecordData;
import com.peltavel.torplan.dbmodel.DBChannelBean;
import com.peltavel.torplan.dbmodel.FlightDataItemBean;
import com.peltavel.torplan.model.SystemModel;
import com.peltavel.torplan.model.base.BaseUploadModel;
import com.peltavel.torplan.net.HttpManager;

import dji.common.flightcontroller.FlightControllerState;
import dji.common.flightcontroller.FlightMode;
import dji.common.flightcontroller.LocationCoordinate3D;
import dji.common.model.LocationCoordinate2D;
import dji.keysdk.FlightControllerKey;
import dji.keysdk.KeyManager;
import dji.keysdk.callback.KeyListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class UpLoadDataModel extends BaseUploadModel {

    /**
     * Minimum gap between processed samples, in milliseconds. Samples at 0, 2000 and 4100 ms: the
     * first and third are processed.
     */
    private static final int INTERVAL_TIME = 4000;

    /**
     * One map reused for every post; each sample overwrites its keys. Keys added elsewhere, such
     * as "date" and "status" from uploadLostData, are never removed, so later posts carry them
     * too.
     */
    private final HashMap<String, String> paramRouteMap = new HashMap<>();
    /**
     * Starts at 0, so the first flying sample always passes the interval check.
     */
    private long lastCurrentTime = 0L;

    private boolean lastFly = false; // 上次飞行状态
    private final DBUavPosition dbUavPosition = new DBUavPosition();

    private final FlightControllerKey isFlyListener = FlightControllerKey.create(FlightControllerKey.IS_FLYING);

    private final FlightDataItemBean flightDataItemBean = new FlightDataItemBean();

    /**
     * Both hold the flight controller's getFlightTimeInSeconds values. recordFlightData stores
     * their difference as the duration.
     */
    private long startTakeTime = 0; // 开始飞行时间
    private long endTakeTime = 0; // 结束飞行时间

    private KeyManager keyManager;

    /**
     * Calls uploadAllData only on a true-to-false change of IS_FLYING. The first report, which may
     * have a null old value, is ignored.
     */
    private final KeyListener keyListener = (oldvalue, newvalue) -> {
        if (oldvalue == null || newvalue == null) return;

        if ((boolean) oldvalue && !((boolean) newvalue)) {
            // 无人机落地， 调用上传所有数据
            uploadAllData();

        }
    };

    /**
     * Set from outside. While it is null, recordFlightData leaves out the tower and photo fields.
     */
    private DBChannelBean dbChannelBean;

    /**
     * Taken from the latest upLoadFlightData call. handlerData needs it for dialogViewModel, so
     * upLoadFlightData must run first.
     */
    private BaseActivity baseActivity;

    /**
     * 上传飞行轨迹
     *
     * @param flightControllerState
     * @param baseActivity
     */
    public void upLoadFlightData(FlightControllerState flightControllerState, BaseActivity baseActivity) {

        // States that are not flying return here, so every state past this point reports flying.
        if (!flightControllerState.isFlying()) {
            lastFly = false;
            return;
        }
        this.baseActivity = baseActivity;
        long currentTimeMillis = System.currentTimeMillis();
        // The timestamp is updated before the position check, so a sample rejected as unreasonable
        // still uses up the four-second slot.
        if (currentTimeMillis - lastCurrentTime < INTERVAL_TIME) return;
        lastCurrentTime = currentTimeMillis;
        if (!Utils.isPositionReasonable(flightControllerState)) return;
        final LocationCoordinate3D locationCoordinate3D = flightControllerState.getAircraftLocation();

        final LocationCoordinate2D locationCoordinate2D = flightControllerState.getHomeLocation();
        final double droneLocationLat = locationCoordinate3D.getLatitude();
        final double droneLocationLng = locationCoordinate3D.getLongitude();
        final float droneLocationAlt = locationCoordinate3D.getAltitude();

        final boolean isflying = flightControllerState.isFlying();

        int flyTime = flightControllerState.getFlightTimeInSeconds();
        // The first flying sample after lastFly was false sets start and end to the same time;
        // later samples only move the end. A first sample at 12 s and a later one at 40 s give a
        // duration of 28.
        if (isflying && !lastFly) {
            endTakeTime = startTakeTime = flyTime;
            lastFly = true;
        } else if (lastFly) {

            if (!isflying) {
                lastFly = false;
            }

            endTakeTime = flyTime;
        }

        lastFly = isflying;

        final FlightMode flightMode = flightControllerState.getFlightMode();

        int flightModel;

        // A null flight mode falls back to FlightMode.UNKNOWN's value.
        if (flightMode != null) {
            flightModel = flightMode.value();
        } else {
            flightModel = FlightMode.UNKNOWN.value();
        }

        final double yaw = flightControllerState.getAttitude().yaw;
        final double pitch = flightControllerState.getAttitude().pitch;
        final double roll = flightControllerState.getAttitude().roll;

        final double velocityX = flightControllerState.getVelocityX();
        final double velocityY = flightControllerState.getVelocityY();
        final double velocityZ = flightControllerState.getVelocityZ();

        String taskStatus = "-1";

        if (FlightMode.ASSISTED_TAKEOFF.value() == flightModel) {
            taskStatus = "3";
        } else if (FlightMode.AUTO_TAKEOFF.value() == flightModel) {
            taskStatus = "3";
        } else if (FlightMode.GPS_ATTI.value() == flightModel) {
            taskStatus = "3";
        } else if (FlightMode.GPS_WAYPOINT.value() == flightModel) {
            taskStatus = "3";
        } else if (FlightMode.GO_HOME.value() == flightModel) {
            taskStatus = "3";
        } else if (FlightMode.CONFIRM_LANDING.value() == flightModel) {
            taskStatus = "5";
        } else if (FlightMode.AUTO_LANDING.value() == flightModel) {
            taskStatus = "5";
        } else if (FlightMode.ATTI_LANDING.value() == flightModel) {
            taskStatus = "5";
        }

        paramRouteMap.put("batteryLevel", String.valueOf(DjiBaseApplication.BATTY_POWER));
        paramRouteMap.put("longitude", String.valueOf(droneLocationLng));
        paramRouteMap.put("latitude", String.valueOf(droneLocationLat));
        // The aircraft altitude is sent under both "altitude" and "height".
        paramRouteMap.put("altitude", String.valueOf(droneLocationAlt));
        paramRouteMap.put("pitchAngle", String.valueOf(pitch));
        paramRouteMap.put("yawAngle", String.valueOf(yaw));
        paramRouteMap.put("rollAngle", String.valueOf(roll));
        paramRouteMap.put("height", String.valueOf(droneLocationAlt));

        paramRouteMap.put("towers", "");
        paramRouteMap.put("taskType", "树木测量");

        // 获取无人机序列号后发送数据
        DataHandlerManager.getInstance().getSerNumberCallback(serialNumber -> {
            if (TextUtils.isEmpty(serialNumber)) return;

            // 发送网络服务器
            handlerData(flightControllerState, droneLocationLat, droneLocationLng, serialNumber);

        });
    }

    /**
     * 把map转换成RequestBody
     *
     * @param map
     * @return
     */
    private RequestBody convertMapToMediaBody(Map<?, ?> map) {
        // Serialises the whole map as one JSON object with an application/json UTF-8 content type.
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new JSONObject(map).toString());
    }

    /**
     * Map转RequestBody Map
     *
     * @param params
     * @return
     */
    public Map<String, RequestBody> generateRequestBody(Map<String, String> params) {
        //对键值对进行遍历,取得每一个键和值
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        // Each entry becomes a multipart/form-data part, and a null value becomes an empty string.
        // For example, {"a": null} gives part "a" with the body "".
        for (String key : params.keySet()) {
            Object object = params.get(key);
            if (object == null) {
                object = "";
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), object.toString());
            requestBodyMap.put(key, requestBody);
        }
        return requestBodyMap;
    }

    //  发送网络服务器
    private void handlerData(FlightControllerState flightControllerState, double droneLocationLat, double droneLocationLng, String serNo) {

        // A missing task record id is sent as an empty string.
        String taskRecordId = MMKvUtils.getTaskRecordId();
        if (taskRecordId == null) taskRecordId = "";

        Log.d("map===", "111111");

        // Serial number and record id are put into the map just before it is serialised, so every
        // post includes them.
        paramRouteMap.put("uavSerialNo", serNo);
        paramRouteMap.put("recordId", taskRecordId);

        RequestBody requestBody = convertMapToMediaBody(paramRouteMap);

        // The reply and completion are ignored. Only onError defers to NetReplyObserver, which is
        // built with the activity's dialogViewModel.
        HttpManager.getInstance().sendAircraftLocation(requestBody)
                .subscribe(new NetReplyObserver<BaseResult>(baseActivity.dialogViewModel) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onReply(BaseResult baseResult) {

                    }
                });

        // The database writes follow straight after subscribing and do not wait for the server's
        // response.
        recordFlightData(flightControllerState);

        // 记录时间
        insertDBTime(droneLocationLat, droneLocationLng);
    }

    public void queryDBUserMsg() {
    }

    public void setDBChannelBean(DBChannelBean dbChannelBean) {
        this.dbChannelBean = dbChannelBean;
    }

    private void uploadData() {
        uploadMapData();
    }

    /**
     * Adds a "date" and a "status" of "0" to the shared map before calling uploadMapData.
     */
    public void uploadLostData() {
        final String currentDateTime = Calculationutils.getString();
        paramRouteMap.put("date", currentDateTime);
        paramRouteMap.put("status", "0");

        uploadMapData();

    }

    private void uploadMapData() {

    }

    /**
     * Reuses one DBUavPosition instance and stamps it with DjiBaseApplication.serialNumber, not
     * with the serial number passed to the callback.
     */
    public void insertDBTime(double lat, double lng) {
        dbUavPosition.setLastTime(Calculationutils.getString());
        dbUavPosition.setUavSerNo(DjiBaseApplication.serialNumber);
        dbUavPosition.setLatitude(lat);
        dbUavPosition.setLongitude(lng);
        getGreenDaoManager().insertOrUpdateLastPosition(dbUavPosition);
    }

    /**
     * 记录飞行数据
     *
     * @param flightControllerState
     */
    private void recordFlightData(FlightControllerState flightControllerState) {

        if (!flightControllerState.isFlying()) return;

        final LocationCoordinate2D locationCoordinate2D = flightControllerState.getHomeLocation();

        // A record is created only when none exists for this serial number, with its start point
        // taken from the home location. Its duration is then refreshed and saved on every sample.
        FlightUploadRecordData recordData = getGreenDaoManager().queryUploadFlightRecord(DjiBaseApplication.serialNumber);

        if (recordData == null) {
            recordData = new FlightUploadRecordData();
            recordData.setCompanyId("deptId");
            recordData.setOperator("userName");
            recordData.setStartLatitude(String.valueOf(locationCoordinate2D.getLatitude()));
            recordData.setStartLongitude(String.valueOf(locationCoordinate2D.getLongitude()));
            recordData.setUserId("userId");
            // 获取无人机序列号
            recordData.setSerialNo(DjiBaseApplication.serialNumber);
            recordData.setStartTime(Calculationutils.getStringDate());
        }

        //  存入数据库

        LocationCoordinate3D locationCoordinate3D = flightControllerState.getAircraftLocation();

        // The duration is the difference in seconds, for example 40 - 12 gives "28".
        recordData.setDuration(String.valueOf((endTakeTime - startTakeTime)));

        getGreenDaoManager().insertFlightRecord(recordData);

        flightDataItemBean.setBatteryLevel(String.valueOf(DjiBaseApplication.BATTY_POWER));

        flightDataItemBean.setRHeight(String.valueOf(locationCoordinate3D.getAltitude()));
        final float velocityX = flightControllerState.getVelocityX();
        final float velocityY = flightControllerState.getVelocityY();
        final float velocityZ = flightControllerState.getVelocityZ();
        // The speed is the magnitude of the velocity vector; vx 3, vy 4 and vz 0 give "5.0".
        flightDataItemBean.setSpeed(String.valueOf(Math.sqrt((velocityX * velocityX + velocityY * velocityY + velocityZ * velocityZ))));
        flightDataItemBean.setLatitude(String.valueOf(locationCoordinate3D.getLatitude()));

        flightDataItemBean.setLongitude(String.valueOf(locationCoordinate3D.getLongitude()));
        flightDataItemBean.setAngle(String.valueOf(flightControllerState.getAttitude().yaw));
        flightDataItemBean.setRecordTime(Calculationutils.getStringDate());
        flightDataItemBean.setDeviceType("3");

        // The channel fields are set only when takeStatus is 3 and a channel is present.
        // flightDataItemBean is reused, so fields set on earlier samples stay in later ones.
        if (DjiBaseApplication.takeStatus == 3) {

            if (dbChannelBean != null) {
                long startPhotoIndex = dbChannelBean.getStartPhotoIndex();
                long currentPhotoIndex = dbChannelBean.getCurrentPhotoIndex();
                // The photo count is the absolute value of getBwtNumber for the current and start
                // indices.
                long bwtNumber = Math.abs(ComUtils.getBwtNumber(currentPhotoIndex, startPhotoIndex));

                // Parts are joined with "|___|"; line "A" and tower "7" give "A|___|7".
                String lineKey = dbChannelBean.getLineName() + "|___|" + dbChannelBean.getTowerNo();

                flightDataItemBean.setTowerId(dbChannelBean.getId() + "|___|" + dbChannelBean.getTowerNo());
                flightDataItemBean.setPhotoNumber(String.valueOf(bwtNumber));
                flightDataItemBean.setTotalNumber(SystemModel.totalPhoto);
                flightDataItemBean.setOpid(lineKey);
                flightDataItemBean.setMajorType("31");

            }
        }

        // Each sample is stored as a JSON snapshot, with an id taken from the current time in
        // milliseconds.
        final String flightDataItemBeanJson = GsonUtil.GsonString(flightDataItemBean);
        DBHistoryFlyPath dbHistoryFlyPath = new DBHistoryFlyPath();

        dbHistoryFlyPath.setSerNo(DjiBaseApplication.serialNumber);
        dbHistoryFlyPath.setPath(flightDataItemBeanJson);
        dbHistoryFlyPath.setId(System.currentTimeMillis());
        getGreenDaoManager().insertFlightItemData(dbHistoryFlyPath);

    }

    /**
     * 监听是否飞行状态
     */
    public void setListenerFlyStatus() {

        // Does nothing when the flight controller is unavailable.
        if (!ModuleVerificationUtil.isFlightControllerAvailable()) {
            return;
        }

        // Any earlier listener is removed first, so repeated calls do not register the listener
        // twice.
        if (keyManager != null) {
            keyManager.removeListener(keyListener);
        }

        keyManager = KeyManager.getInstance();

        if (keyManager == null) return;

        keyManager.addListener(isFlyListener, keyListener);

    }

    /**
     * 移除是否落地监听
     */
    public void removeAllLister() {

        // Does nothing if setListenerFlyStatus has never obtained a KeyManager.
        if (keyManager == null) return;

        keyManager.removeListener(keyListener);

    }
}
