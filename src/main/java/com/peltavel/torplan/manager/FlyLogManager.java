/*
 * Keeps the flight log of the current flight: the first update while flying opens a log with the
 * take-off time and place, each later update adds the distance flown since the last position and
 * raises the maximum height, and stopFly closes the log, which is saved to tor.db (the logs
 * FlyLogFragment lists). The closed log stays readable through getDbFlyLogBean until the next
 * flight opens a new one.
 */
package com.peltavel.torplan.manager;

import com.dji.mapkit.core.models.DJILatLng;
import com.peltavel.surveykit.utils.Calculationutils;
import com.peltavel.torplan.db.TPGreenDaoManager;
import com.peltavel.torplan.dbmodel.DBFlyLogBean;

import dji.common.flightcontroller.FlightControllerState;
import dji.common.flightcontroller.LocationCoordinate3D;

public class FlyLogManager {
    private static final FlyLogManager flyLogManager = new FlyLogManager();
    private DBFlyLogBean dbFlyLogBean;
    private boolean isFlying = false;
    private DJILatLng lastLatLng;
    //起飞点经纬度和最大高度
    public double longitude, latitude;
    public float height;

    public static FlyLogManager getInstance() {
        return flyLogManager;
    }

    public synchronized void updateFlyDistance(FlightControllerState state) {
        LocationCoordinate3D location = state.getAircraftLocation();
        if (location == null || Double.isNaN(location.getLatitude()) || Double.isNaN(location.getLongitude())) return;
        DJILatLng latLng = new DJILatLng(location.getLatitude(), location.getLongitude());
        if (!isFlying) {
            isFlying = true;
            dbFlyLogBean = new DBFlyLogBean();
            dbFlyLogBean.setUid(String.valueOf(System.currentTimeMillis()));
            dbFlyLogBean.setStatus("0");
            dbFlyLogBean.setTakeOffTime(Calculationutils.getString());
            dbFlyLogBean.setStartTimeStamp(System.currentTimeMillis());
            latitude = latLng.getLatitude();
            longitude = latLng.getLongitude();
            height = 0;
        } else {
            dbFlyLogBean.setFlyDistance(dbFlyLogBean.getFlyDistance() + Calculationutils.getDistanceByBwtLatLng(lastLatLng, latLng));
        }
        lastLatLng = latLng;
        height = Math.max(height, location.getAltitude());
        dbFlyLogBean.setFlyTime(Calculationutils.formatDateTime((System.currentTimeMillis() - dbFlyLogBean.getStartTimeStamp()) / 1000));
    }

    public synchronized void stopFly() {
        if (!isFlying) return;
        isFlying = false;
        dbFlyLogBean.setStatus("1");
        TPGreenDaoManager.getInstance().insertFlyLog(dbFlyLogBean);
    }

    public synchronized DBFlyLogBean getDbFlyLogBean() {
        if (dbFlyLogBean == null) dbFlyLogBean = new DBFlyLogBean();
        return dbFlyLogBean;
    }
}
