/*
 * Keeps the state behind the main planning screen: it polls the aircraft until both flight
 * controller and camera report available, tracks the phone's own position on the map, slides the
 * left and right side panels in and out, and turns a waypoint path into flight statistics.
 * checkUavConnectStatus starts the polling, which stops itself once both modules are found.
 * Location updates go from initLocation/startLocation through the callback, to drawSelfLocation
 * once and then to moveLocationChange. updateParams fills one shared MyParamsBean and posts it on
 * EventBus. setActivityMainBinding must run before any panel method, since they all read views
 * from that binding.
 */
package com.peltavel.torplan.model;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.dji.mapkit.core.camera.DJICameraUpdateFactory;
import com.dji.mapkit.core.maps.DJIMap;
import com.dji.mapkit.core.models.DJIBitmapDescriptorFactory;
import com.dji.mapkit.core.models.DJICameraPosition;
import com.dji.mapkit.core.models.DJILatLng;
import com.dji.mapkit.core.models.annotations.DJIMarker;
import com.dji.mapkit.core.models.annotations.DJIMarkerOptions;
import com.peltavel.surveykit.app.BaseApplication;
import com.peltavel.surveykit.app.DjiBaseApplication;
import com.peltavel.surveykit.bean.Capabilities;
import com.peltavel.surveykit.common.DensityUtil;
import com.peltavel.surveykit.listener.UavConnectStatusListener;
import com.peltavel.surveykit.manager.LocationManager;
import com.peltavel.surveykit.utils.Calculationutils;
import com.peltavel.surveykit.utils.ModuleVerificationUtil;
import com.peltavel.surveykit.utils.ToastUtil;
import com.peltavel.surveykit.utils.Utils;
import com.peltavel.torplan.R;
import com.peltavel.torplan.bean.MyParamsBean;
import com.peltavel.torplan.database.DBFlyParams;
import com.peltavel.torplan.databinding.ActivityTorplantMainBinding;
import com.peltavel.torplan.db.TPGreenDaoManager;
import com.peltavel.torplan.listener.OnClosedListener;

import dji.ux.widget.MapWidget;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SystemModel implements Observer<Long> {
    /**
     * Photo count from the latest updateParams call; static, so every instance and other classes
     * read the same value.
     */
    public static int totalPhoto = 200;
    /**
     * Panel slide distances in pixels: 270 dp and 287 dp converted for the current screen density
     * in the constructor.
     */
    private final int widthLeft;
    private final int widthRight;
    /**
     * Localised tag texts stored on the panel views; comparing a view's tag with these tells
     * whether that panel is open (show) or tucked away (hide).
     */
    private final String show;
    private final String hide;
    /**
     * Spacing used to turn route length into a photo count; assigned only in calculationTotalTime
     * and static, so it holds the last computed value for all instances.
     */
    private static float interDistance;
    private final UavConnectStatusListener uavConnectStatusListener;

    private boolean flightControllerAvailable = false;
    private boolean cameraModuleAvailable = false;
    /**
     * Handle of the current polling subscription, captured in onSubscribe so cancel can stop it.
     */
    private Disposable mDisposable;

    private ActivityTorplantMainBinding activityMainBinding;
    private final LocationManager locationManager;

    private DJILatLng djiLatLng;
    private DJIMap map;
    private DJIMarker selfLocationMarker;
    private final MyParamsBean paramsBean = new MyParamsBean();
    private List<DJILatLng> mPathList;

    public SystemModel(UavConnectStatusListener uavConnectStatusListener) {
        final BaseApplication context = BaseApplication.baseApplication;
        this.uavConnectStatusListener = uavConnectStatusListener;
        locationManager = LocationManager.getLocationManager();
        show = context.getString(R.string.str_show);
        hide = context.getString(R.string.str_hide);

        widthLeft = DensityUtil.dip2px(context, 270);
        widthRight = DensityUtil.dip2px(context, 287);
        initParam();
    }

    /**
     * 无人机连接状态
     */
    public void checkUavConnectStatus() {
        // Both flags are cleared so each listener callback fires again on a new check, and any
        // earlier polling is disposed so only one interval runs at a time.
        flightControllerAvailable = false;
        cameraModuleAvailable = false;
        cancel();
        // Ticks every 2 seconds with no immediate first tick, so the first check happens 2 seconds
        // after the call; onNext and the listener callbacks run off the main thread.
        Observable.interval(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .subscribe(this);
    }

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onNext(Long aLong) {
        // Each module is probed only until it is found, so its listener method fires once per
        // check cycle even though ticks continue.
        if (!flightControllerAvailable) {
            flightControllerAvailable = ModuleVerificationUtil.isFlightControllerAvailable();
            if (flightControllerAvailable) {
                uavConnectStatusListener.onFlightControllerAvailable();
            }
        }
        if (!cameraModuleAvailable) {
            cameraModuleAvailable = ModuleVerificationUtil.isCameraModuleAvailable();
            if (cameraModuleAvailable) {
                uavConnectStatusListener.onCameraModuleAvailable();
            }
        }
        // Once both modules are present the subscription is disposed and no further ticks arrive.
        if (flightControllerAvailable && cameraModuleAvailable) {
            cancel();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }

    /**
     * 取消
     */
    public void cancel() {
        // Null until the first subscription; dispose leaves the field set, so repeated calls just
        // dispose the same handle again.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * 初始化定位
     * @param onChangeLocation 定位回调
     */
    public void initLocation(LocationManager.OnChangeLocation onChangeLocation) {
        locationManager.setLocationOption(onChangeLocation);
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        locationManager.startLocation();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        locationManager.destroyLocation();
    }

    /**
     * 绘制定位点
     *
     * @param djiLatLng 经纬度
     * @param widget    地图
     */
    public void drawSelfLocation(DJILatLng djiLatLng, MapWidget widget) {
        // Also stores the position on the application object, where other code can read the user's
        // location.
        DjiBaseApplication.mainApplication.setUserLatLng(djiLatLng);
        // map is assigned only here, so moveCenterZoom relies on this method having run first;
        // each call adds a new marker and keeps only the newest in selfLocationMarker.
        map = widget.getMap();
        this.djiLatLng = djiLatLng;
        DJIMarkerOptions selfMarkerOptions = new DJIMarkerOptions()
                .position(djiLatLng)
                .icon(DJIBitmapDescriptorFactory
                        .fromResource(R.mipmap.icon_myself));
        selfLocationMarker = map.addMarker(selfMarkerOptions);
    }

    /**
     * 移动点
     * @param location 定位信息
     */
    public void moveLocationChange(AMapLocation location) {
        // Updates the stored point even before a marker exists, so moveCenterZoom can centre on
        // it; the marker moves only after drawSelfLocation has created one.
        djiLatLng = Calculationutils
                .getDJILatLng(location.getLatitude(), location.getLongitude());
        if (selfLocationMarker != null) {
            selfLocationMarker.setPosition(djiLatLng);
        }
    }

    public void moveCenterZoom() {
        // Without a position yet the user gets a toast instead of a camera move.
        if (djiLatLng == null) {
            ToastUtil.setResultToToast("定位未完成");
            return;
        }
        // Centres the map on the last known own position at zoom level 17.
        map.moveCamera(DJICameraUpdateFactory.newCameraPosition(DJICameraPosition
                .fromLatLngZoom(djiLatLng, 17)));
    }

    public void setActivityMainBinding(ActivityTorplantMainBinding activityMainBinding) {
        this.activityMainBinding = activityMainBinding;
    }

    /**
     * Toggles the left panel with a 600 ms animation from 0 to widthLeft. The tag is read once
     * before the animation starts, so every frame follows the direction chosen at the start. When
     * isShouldFinish is true and the panel is already hidden, nothing runs and onClosedListener is
     * not called. The toggle view stays unclickable until the last frame, which blocks a second
     * toggle mid-animation.
     */
    public void startValueAnimator(boolean isShouldFinish, OnClosedListener onClosedListener) {
        View llLeftMain = activityMainBinding.llLeftMain;
        LinearLayout rlScaleView = activityMainBinding.rlScaleView;
        String tag = llLeftMain.getTag().toString();

        if (!isShouldFinish || !tag.equals(hide)) {
            rlScaleView.setClickable(false);
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, widthLeft);
            valueAnimator.setDuration(600).start();
            valueAnimator.addUpdateListener(animation -> {
                Float value = (Float) animation.getAnimatedValue();
                // An open panel moves from 0 to -widthLeft, off the left edge; on the first frame
                // (value 0) its tag flips to hide and the arrow turns to point right.
                if (tag.equals(show)) {
                    llLeftMain.setTranslationX(-value);
                    if (value == 0) {
                        llLeftMain.setTag(hide);
                        activityMainBinding.imgTag.setImageResource(R.mipmap.icon_arrow_right);
                    }
                } else {
                    // A hidden panel moves from -widthLeft back to 0; its tag flips to show on the
                    // first frame.
                    if (value == 0) {
                        llLeftMain.setTag(show);
                        activityMainBinding.imgTag.setImageResource(R.mipmap.icon_arrow_left);
                    }
                    llLeftMain.setTranslationX(value - widthLeft);
                }
                // Only the final frame reaches widthLeft, so this re-enables the toggle and, when
                // finishing, reports code 2 to the listener.
                if (value.intValue() == widthLeft) {
                    rlScaleView.setClickable(true);
                    if (isShouldFinish) {
                        //关闭
                        onClosedListener.onClosed(2);
                    }
                }

                llLeftMain.requestLayout();
            });
        }
    }

    /**
     * Mirror of startValueAnimator for the right panel: the translation is positive, so an open
     * panel moves from 0 to widthRight, off the right edge, and a hidden one moves back from
     * widthRight to 0. It reports code 1 on close. When isShouldFinish is false the listener is
     * never called, so null may be passed.
     */
    public void startRightValueAnimator(boolean isShouldFinish, OnClosedListener onClosedListener) {
        View rlScaleViewLeft = activityMainBinding.rlScaleViewLeft;
        String tag = rlScaleViewLeft.getTag().toString();
        if (!isShouldFinish || !tag.equals(hide)) {
            LinearLayout imgLLExpand = activityMainBinding.imgLLExpand;
            imgLLExpand.setClickable(false);
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, widthRight);
            valueAnimator.setDuration(600).start();
            valueAnimator.addUpdateListener(animation -> {
                Float value = (Float) animation.getAnimatedValue();
                if (tag.equals(show)) {
                    rlScaleViewLeft.setTranslationX(value);
                    if (value == 0) {
                        rlScaleViewLeft.setTag(hide);
                        activityMainBinding.imgTagLeft.setImageResource(R.mipmap.icon_arrow_left);
                    }
                } else {
                    if (value == 0) {
                        rlScaleViewLeft.setTag(show);
                        activityMainBinding.imgTagLeft.setImageResource(R.mipmap.icon_arrow_right);
                    }
                    rlScaleViewLeft.setTranslationX(widthRight - value);
                }
                if (value.intValue() == widthRight) {
                    imgLLExpand.setClickable(true);
                    if (isShouldFinish) {
                        //关闭
                        onClosedListener.onClosed(1);
                    }
                }
                rlScaleViewLeft.requestLayout();
            });
        }
    }

    /**
     * 显示航点规划
     */
    public void showView() {
        // Brings the right panel back into view first, so it becomes visible in its open position.
        handlerIsShouldExpand();
        activityMainBinding.rlScaleViewLeft.setVisibility(View.VISIBLE);
    }

    /**
     * 判断下左侧是否收起来
     */
    public void handlerIsShouldExpand() {
        // A non-zero translation means the right panel is slid out; the animator then runs in the
        // "slide in" direction because the panel's tag is not show. It passes false and null,
        // since no close callback is wanted.
        if (activityMainBinding.rlScaleViewLeft.getTranslationX() != 0) {
            activityMainBinding.imgTagLeft.setTag(show);
            activityMainBinding.imgTagLeft.setImageResource(R.mipmap.icon_arrow_right);
            startRightValueAnimator(false, null);
        }
    }

    private void initParam() {
        // Starting values shown before any route exists: no distances yet ("NA") and zero
        // waypoints.
        paramsBean.setFirstPointDistance("NA");
        paramsBean.setPoint("0");
        paramsBean.setFlyDistance("NA");
    }

    public MyParamsBean getParamsBean() {
        return paramsBean;
    }

    /**
     * Recomputes the statistics for a route whose waypoints before index progress are already
     * flown. mPathList is stored first because calculationTotalTime reads it. The distance to the
     * next target is measured from myLocation to waypoint progress-1, or to waypoint 0 when
     * progress is 0; for example, progress 3 measures to list.get(2). Without a location it resets
     * to "NA".
     */
    public void updateParams(List<DJILatLng> list, int progress, String title, DJILatLng myLocation) {
        mPathList = list;
        DBFlyParams dbFlyParams = getDBFlyParams(title);
        if (myLocation != null) {
            DJILatLng lastLatLng;
            if (progress >= 1) {
                lastLatLng = list.get(progress - 1);
            } else {
                lastLatLng =list.get(0);
            }
            paramsBean.setFirstPointDistance(String.valueOf(Calculationutils.getDistanceByBwtLatLng(lastLatLng, myLocation)));
        } else {
            paramsBean.setFirstPointDistance("NA");
        }

        int total = Calculationutils.distanceTotalDistance(list);
        int had = Calculationutils.distanceHadRunningTotal(list, progress);
        paramsBean.setHadRunningDistance(String.valueOf(had));
        paramsBean.setProgress(progress);
        // The number of legs between waypoints is shown as the point count: 5 waypoints give "4".
        int point = list.size() - 1;
        paramsBean.setPoint(String.valueOf(point));
        paramsBean.setFlyDistance(String.valueOf(total));
        // Must run before the photo count, because it recomputes interDistance; for example, 1000
        // m of route at 25 m spacing gives 40 photos. Subscribers receive the bean twice: first
        // from inside this call, then with the photo count at the end.
        calculationTimeAndPowerNumber(dbFlyParams, progress);
        int photo = (int) (total / interDistance);
        paramsBean.setPhotoNumber(String.valueOf(photo));
        totalPhoto = Integer.parseInt(paramsBean.getPhotoNumber());
        EventBus.getDefault().post(paramsBean);
    }

    /**
     * 计算时间
     */
    public void calculationTimeAndPowerNumber(DBFlyParams dbFlyParams, int currentPoint) {
        float valueTime = calculationTotalTime(dbFlyParams, currentPoint);
        long totalSeconds =  (long) valueTime;

        String dateFormat = Calculationutils.formatDateTime(totalSeconds);
        paramsBean.setFlyAirRouteTime(dateFormat);
        long valuePower = totalSeconds / (960) + 1;
        paramsBean.setPowerNumber(String.valueOf((int) valuePower));
        EventBus.getDefault().post(paramsBean);
    }

    public MyParamsBean getMyParamsBean() {
        return paramsBean;
    }

    /**
     * 计算总时间
     */
    private float calculationTotalTime(DBFlyParams dbFlyParams, int currentPoint) {
        MyParamsBean myParamsBean = getMyParamsBean();
        double firstTime = 0;
        if (myParamsBean != null) {
            if (Utils.isNumber(myParamsBean.getFirstPointDistance())) {
                firstTime = Float.parseFloat(myParamsBean.getFirstPointDistance());
            }
        }
        float totalDistance = Calculationutils.distanceNoRunningTotal(mPathList, currentPoint);
        Capabilities capabilities = ModuleVerificationUtil.getCapabilities();
        float width = capabilities.getWidth();
        float focusLength = capabilities.getFocusLength();
        float overlap = dbFlyParams.getAirCourseOverlap();
        float airAltitude = dbFlyParams.getAirAltitude();
        // Overlap is stored as a percentage, so 80 becomes 0.8 here.
        float overlapNumber = overlap / 100;
        interDistance = (float) Calculationutils.get(airAltitude, width, focusLength, overlapNumber);
        float airSpeed = dbFlyParams.getAirSpeed();
        double newValue = firstTime / dbFlyParams.getAirSpeedOutRoute();
        float value = (float) (totalDistance / airSpeed + newValue);
        return value;
    }

    public static float getInterDistance() {
        return interDistance;
    }

    /**
     * Looks up the stored flight parameters for the given route title; updateParams passes the
     * result straight into the time calculation.
     */
    public DBFlyParams getDBFlyParams(String title) {
        return TPGreenDaoManager.getInstance().queryDBFlyParams(title);
    }
}
