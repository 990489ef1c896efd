/*
 * Drives the main flight screen: it binds the live camera view, the map, the connection widget and
 * the telemetry text views from the activity binding, and keeps them up to date from
 * flight-controller callbacks. The two large views can swap between full screen and a small corner
 * window. onViewClick swaps them by rewriting layout params, and the isMapMini flag records which
 * one is currently small. Connection, status and sea-height callbacks from the base model and the
 * listener manager refresh the shade overlay, the status badge and the telemetry readouts.
 * initView must run before any other view method, because every view field stays null until it
 * does.
 */
package com.peltavel.torplan.model;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dji.mapkit.core.maps.DJIUiSettings;
import com.dji.mapkit.core.models.DJILatLng;
import com.peltavel.surveykit.app.BaseApplication;
import com.peltavel.surveykit.base.BaseActivity;
import com.peltavel.surveykit.common.CrossGridLineEven;
import com.peltavel.surveykit.common.DensityUtil;
import com.peltavel.surveykit.common.MMKvUtils;
import com.peltavel.surveykit.listener.OnFlightStatusCallBack;
import com.peltavel.surveykit.manager.FlightListenerManager;
import com.peltavel.surveykit.manager.PlayMediaManager;
import com.peltavel.surveykit.utils.Calculationutils;
import com.peltavel.surveykit.widget.ConnectionWidget;
import com.peltavel.surveykit.widget.FixFPVOverlayWidget;
import com.peltavel.surveykit.widget.FixFocusExposureSwitchWidget;
import com.peltavel.torplan.R;
import com.peltavel.torplan.databinding.ActivityTorplantMainBinding;
import com.peltavel.torplan.databinding.TorMapRealDataBinding;
import com.peltavel.torplan.databinding.ViewDataKmlBinding;

import dji.common.flightcontroller.FlightControllerState;
import dji.common.flightcontroller.LocationCoordinate3D;
import dji.ux.widget.FPVOverlayWidget;
import dji.ux.widget.ManualFocusWidget;
import dji.ux.widget.MapWidget;
import dji.ux.widget.controls.CameraControlsWidget;

public class BaseModelView extends TorBaseModel implements ConnectionWidget.TrackConnectCallBack, OnFlightStatusCallBack, View.OnClickListener {
    /**
     * True while the map is the small corner window. It starts true, so the first mapInit call
     * makes the map full screen.
     */
    private boolean isMapMini = true;
    /**
     * Pixel sizes worked out once in the constructor. height, width and margin size the small
     * window; the device sizes size the full-screen map.
     */
    private int height;
    private int width;
    private int margin;
    private int deviceWidth;
    private int deviceHeight;
    private RelativeLayout fpvWidget;
    protected MapWidget mapWidget;
    private ConnectionWidget widgetConnect;
    private FixFPVOverlayWidget fixFPVOverlayWidget;
    protected ImageView imgStartFly;
    private View rlFloatShade;
    private RelativeLayout parentView;
    private LinearLayout cameraLinear, llCheckMap;
    private View videoMsg;
    private CameraControlsWidget controlsWidget;
    private ManualFocusWidget manualFocusWidget;
    /**
     * Last value from onTrackConnect. It chooses whether the shade over the full-screen map is
     * shown.
     */
    private boolean mIsConnect;
    private FixFocusExposureSwitchWidget fCouSwitchModel;
    private TorMapRealDataBinding includeRealParam;
    protected TextView tvStatue, tvStallNumber, tvSpeed, tvHeight, manPeopleDistance;

    public BaseModelView(BaseActivity baseActivity) {
        super(baseActivity);
        // Needs baseActivity, which the super constructor sets, to turn dp into pixels and read
        // the display metrics.
        initHeightWidth();
    }

    public void startExecute() {
        // The tag records which state the start button shows, "pause" here and "startFly" in
        // taskStop, so it can be read back later.
        imgStartFly.setTag("pause");
        imgStartFly.setImageResource(R.mipmap.icon_pause_fly);
    }

    public void taskStop() {
        imgStartFly.setTag("startFly");
        imgStartFly.setImageResource(R.mipmap.icon_start_fly);
    }

    @Override
    protected void takeOff() {
        baseActivity.startRecord();
    }

    @Override
    protected void land() {
        baseActivity.stopRecord();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        saveGridLineStyle();
    }

    @Override
    protected void updateFlyRealParam(FlightControllerState flyState) {
        // No telemetry is shown until a start location exists, since the distance readout needs
        // it.
        DJILatLng startLatLng = getLocationCoordinate2D();
        if (startLatLng == null) {
            return;
        }
        LocationCoordinate3D locationCoordinate3D = flyState.getAircraftLocation();
        int strength = flyState.getSatelliteCount();
        DJILatLng latLng = new DJILatLng(locationCoordinate3D.getLatitude(), locationCoordinate3D.getLongitude());
        int p = Calculationutils.getDistanceByBwtLatLng(latLng, startLatLng);
        tvStallNumber.setText(String.valueOf(strength));
        float velocityX = flyState.getVelocityX();
        float velocityY = flyState.getVelocityY();
        float velocityZ = flyState.getVelocityZ();
        // The three velocity parts are combined into one speed. For example, 3, 4 and 0 give 5,
        // and 5.9 would show as "5", because the int cast truncates.
        double sumSpeed = Math.sqrt(velocityX * velocityX + velocityY * velocityY + velocityZ * velocityZ);
        String value = String.format("%s", (int) sumSpeed);
        tvSpeed.setText(value);
        // Altitude is also truncated to a whole number before it is shown.
        tvHeight.setText(String.valueOf((int) locationCoordinate3D.getAltitude()));
        manPeopleDistance.setText(String.valueOf(p));
    }

    public void initView(ActivityTorplantMainBinding bind) {
        initErrorView(bind.tvModel);
        mapWidget = bind.mapWidget;
        manualFocusWidget = bind.manualFocusWidget;
        controlsWidget = bind.CameraCapturePanel;
        widgetConnect = bind.widgetConnect;
        fixFPVOverlayWidget = bind.fpvOverlayWidget;
        fpvWidget = bind.fpvWidget;
        rlFloatShade = bind.rlFloatShade;
        parentView = bind.rootView;
        cameraLinear = bind.camera;
        videoMsg = bind.llVideoMsg;
        llCheckMap = bind.llCheckMap;
        fCouSwitchModel = bind.fCouSwitchModel;

        TorMapRealDataBinding realDataBinding = bind.includeRealParam;
        manPeopleDistance = realDataBinding.manPeopleDistance;
        tvStallNumber = realDataBinding.tvStallNumber;
        tvSpeed = realDataBinding.tvSpeed;
        tvHeight = realDataBinding.tvHeight;
        //kml文件
        ViewDataKmlBinding mKmlBind = bind.viewDataKml;
        tvStatue = bind.tvStatue;
        this.includeRealParam = realDataBinding;
        imgStartFly = bind.imgStartFly;
        imgStartFly.setOnClickListener(this);
        // Selecting the status TextView lets a marquee ellipsize scroll long status text.
        tvStatue.setSelected(true);

        delayedMapFpv();
        setFpvWidgetClickListener();
        //kml的处理
        setViewDataKml(mKmlBind);
        setMapWidget(mapWidget);
    }

    public void setGridStyleView(CrossGridLineEven styleBean) {
        // Maps the stored style to an overlay type: NONE to NONE, CROSS to PARALLEL_DIAGONAL, GRID
        // to PARALLEL. Any other value leaves the overlay as it is.
        if (styleBean == CrossGridLineEven.NONE) {
            fixFPVOverlayWidget.setCurrentGridOverlayType(FPVOverlayWidget.GridOverlayType.NONE);
        } else if (styleBean == CrossGridLineEven.CROSS) {
            fixFPVOverlayWidget.setCurrentGridOverlayType(FPVOverlayWidget.GridOverlayType.PARALLEL_DIAGONAL);
        } else if (styleBean == CrossGridLineEven.GRID) {
            fixFPVOverlayWidget.setCurrentGridOverlayType(FPVOverlayWidget.GridOverlayType.PARALLEL);
        }
    }

    private void saveGridLineStyle() {
        //防止空指针导致保存不了数据
        if (fixFPVOverlayWidget == null) return;
        // Stores the current overlay type by its enum name so it can be restored on a later
        // launch.
        BaseApplication.saveCrossLineStyle(CrossGridLineEven.CROSS, fixFPVOverlayWidget.getCurrentGridOverlayType().name());
    }

    public void checkVisibleFocus() {
        // Posted to the UI thread because callers may run on a callback thread, and view
        // visibility must change on the main thread.
        baseActivity.runOnUiThread(fCouSwitchModel::checkVisible);
    }

    private void initHeightWidth() {
        height = DensityUtil.dip2px(baseActivity, 100);
        width = DensityUtil.dip2px(baseActivity, 180);
        margin = DensityUtil.dip2px(baseActivity, 12);
        DisplayMetrics displayMetrics = baseActivity.getResources().getDisplayMetrics();
        deviceHeight = displayMetrics.heightPixels;
        // The full-screen map width is the screen width plus 45 dp, so the map ends up wider than
        // the display.
        deviceWidth = displayMetrics.widthPixels + DensityUtil.dip2px(baseActivity, 45);
    }

    public void setMapLoadListener() {
        // 显示全部飞行禁飞区
        mapWidget.showAllFlyZones();
        DJIUiSettings djiUiSettings = mapWidget.getMap().getUiSettings();
        djiUiSettings.setMyLocationButtonEnabled(false);
        djiUiSettings.setZoomControlsEnabled(false);
    }

    public void setMapMoveModelStyle() {
        String value = MMKvUtils.getFlyModel();
        // Picks what the map stays centred on from the saved fly-model value. An unknown or
        // missing value leaves the current lock unchanged.
        if ("CREATE_TAB_FLAG".equals(value)) {
            mapWidget.setMapCenterLock(MapWidget.MapCenterLock.AIRCRAFT);
        } else if ("SELF".equals(value)) {
            mapWidget.setMapCenterLock(MapWidget.MapCenterLock.HOME);
        } else if ("NONE".equals(value)) {
            mapWidget.setMapCenterLock(MapWidget.MapCenterLock.NONE);
        }
    }

    public void onViewClick(View view) {
        //地图点击，切换操作
        if (view == fpvWidget && !isMapMini) {
            resizeFPVWidget(-1, -1, 0, 0);
            RelativeLayout.LayoutParams mapWidgetLayoutParams = (RelativeLayout.LayoutParams) mapWidget.getLayoutParams();
            mapWidgetLayoutParams.height = height;
            mapWidgetLayoutParams.width = width;
            mapWidgetLayoutParams.leftMargin = margin;
            mapWidgetLayoutParams.bottomMargin = margin;
            mapWidget.requestLayout();
            rlFloatShade.setVisibility(View.GONE);
            llCheckMap.setVisibility(View.GONE);
            // The flag is set only after the resize, so resizeFPVWidget saw the old state.
            // hideViews below reads the new one.
            isMapMini = true;
            handlerVideoPlay();
        } else if (view == mapWidget && isMapMini) {
            // The reverse swap: the camera shrinks into the bottom-left small window at child
            // index 3 so it draws above the map, and the map fills the device size with no
            // margins.
            resizeFPVWidget(width, height, margin, 3);
            RelativeLayout.LayoutParams mapWidgetLayoutParams = (RelativeLayout.LayoutParams) mapWidget.getLayoutParams();
            mapWidgetLayoutParams.height = deviceHeight;
            mapWidgetLayoutParams.width = deviceWidth;
            mapWidgetLayoutParams.leftMargin = 0;
            mapWidgetLayoutParams.bottomMargin = 0;
            mapWidget.requestLayout();
            llCheckMap.setVisibility(View.VISIBLE);
            handlerVideoPlay();
            isMapMini = false;
            //如果没链接,显示蒙层
            if (mIsConnect) {
                rlFloatShade.setVisibility(View.GONE);
            } else {
                rlFloatShade.setVisibility(View.VISIBLE);
            }
        }
        // Runs after both swaps so the camera controls follow the new layout: they show over a
        // full-screen camera and hide over a full-screen map.
        hideViews();
    }

    private void resizeFPVWidget(int width, int height, int margin, int range) {
        RelativeLayout.LayoutParams fpvWidgetLayoutParams = (RelativeLayout.LayoutParams) fpvWidget.getLayoutParams();
        fpvWidgetLayoutParams.height = height;
        fpvWidgetLayoutParams.width = width;
        fpvWidgetLayoutParams.leftMargin = margin;
        fpvWidgetLayoutParams.bottomMargin = margin;
        // In RelativeLayout.addRule, -1 turns a rule on and 0 clears it. The small window is
        // pinned to the parent's left and bottom edges.
        if (isMapMini) {
            fpvWidgetLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            fpvWidgetLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            fpvWidgetLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        } else {
            fpvWidgetLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            fpvWidgetLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            fpvWidgetLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        }
        fpvWidget.setLayoutParams(fpvWidgetLayoutParams);
        // Removing the view and adding it again at the given index changes its drawing order,
        // because RelativeLayout draws later children on top.
        parentView.removeView(fpvWidget);
        parentView.addView(fpvWidget, range);
    }

    private void hideViews() {
        // Both camera sub-panels always close on a swap, whichever view becomes full screen.
        controlsWidget.setAdvancedPanelVisibility(false);
        controlsWidget.setExposurePanelVisibility(false);
        if (isMapMini) {
            cameraLinear.setVisibility(View.VISIBLE);
            controlsWidget.setVisibility(View.VISIBLE);
        } else {
            manualFocusWidget.setVisibility(View.GONE);
            controlsWidget.setVisibility(View.GONE);
            cameraLinear.setVisibility(View.GONE);
        }
    }

    private void handlerVideoPlay() {
        //视频播放问题处理
        if (videoMsg.getVisibility() == View.VISIBLE) PlayMediaManager.getInstance().startLiveShow();
    }

    public void setOnListener() {
        widgetConnect.setTrackConnectCallBack(this);
    }

    @Override
    public void onTrackConnect(boolean connect) {
        // The flag is stored first so the base-class handlers called next, and any later
        // handlerConnectView call, see the new state.
        mIsConnect = connect;
        sendVideoConnectStatus();
        handlerLostConnected(connect);
    }

    public void delayedMapFpv() {
        delayedHandler();
    }

    @Override
    public void mapInit() {
        // Reuses the click path to swap at start-up. Because isMapMini starts true, this makes the
        // map full screen.
        onViewClick(mapWidget);
    }

    @Override
    public void fpvStatusInit() {
        startFPVListener();
    }

    public void setFpvWidgetClickListener() {
        fpvWidget.setOnClickListener(v -> onViewClick(fpvWidget));
    }

    public void handlerConnectView(boolean isMapMini, boolean mIsConnect, View view) {
        // While the map is the small window the shade is never changed, because it only covers the
        // full-screen map.
        if (isMapMini) {
            return;
        }
        if (!mIsConnect) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void handlerConnectView() {
        handlerConnectView(isMapMini, mIsConnect, rlFloatShade);
    }

    public void startFPVListener() {
        startFpvStatus();
    }

    private void startFpvStatus() {
        // This object is registered before startFpv is called, so status updates that follow the
        // start reach onFlightType and onFlightStatus.
        listenerManager.onListenerStatus(this);
        listenerManager.startFpv();
    }

    @Override
    public void onFlightType(FlightListenerManager.StatusType type) {
        if (type == FlightListenerManager.StatusType.GOOD) {
            // GOOD changes only the badge and leaves PRE_STATUS as it was. WARNING sets PRE_STATUS
            // to 2, and ERROR and every other type set it to 0.
            tvStatue.setBackgroundResource(R.drawable.connected_status);
        } else if (type == FlightListenerManager.StatusType.WARNING) {
            PRE_STATUS = 2;
            tvStatue.setBackgroundResource(R.drawable.warning_status);
        } else if (type == FlightListenerManager.StatusType.ERROR) {
            PRE_STATUS = 0;
            tvStatue.setBackgroundResource(R.drawable.error_status);
        } else {
            PRE_STATUS = 0;
            tvStatue.setBackgroundResource(R.drawable.disconnected_status);
        }
    }

    @Override
    public void getSeaHeightSuccess() {
        float seaHeight = getSEA_HEIGHT();
        // A sea height of -1 is shown as "--" instead of a number.
        if (seaHeight == -1.0F)
            includeRealParam.takeOffHighSea.setText("--");
        else
            includeRealParam.takeOffHighSea.setText(String.valueOf(seaHeight));
    }

    @Override
    public void onFlightStatus(String flightStatus) {
        // Null or empty text is ignored, so the last status stays on screen.
        if (TextUtils.isEmpty(flightStatus)) return;
        tvStatue.setText(flightStatus);
    }

    @Override
    public void onClick(View v) {

    }
}
