/*
 * Runs the pilot's main flight screen, which swaps a DJI live-video widget and a DJI map widget
 * between full screen and a small corner window, with camera setting widgets and tower markers on
 * top. onCreate copies the launch intent into the shared MyConst.pilotInfo, binds views and starts
 * the map. Later callbacks read that shared object: onMapReady, the tower queries and the position
 * uploads. onMapReady centres the map, starts a five-minute location upload loop and, 3 s later,
 * checks the distance to the assigned tower and draws its marker. The recommend button fetches
 * nearby towers and draws them as markers. Tapping a marker opens a dialog that looks up a task
 * and then either hands the tower to onMarkerClickHand or downloads a route for onMarkerClickAuto.
 */
package com.Evtezo.uav.pilot;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.Evtezo.uav.pilot.CommonUtility.AmapLocationUtil;
import com.Evtezo.uav.pilot.CommonUtility.CoordinateUtil;
import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.CommonUtility.GeneralUtils;
import com.Evtezo.uav.pilot.CommonUtility.Helper;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtil;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtils.ReqCallBack;
import com.Evtezo.uav.pilot.CommonUtility.SharedPreferencesUtil;
import com.Evtezo.uav.pilot.CommonUtility.Util.CoordinateTransformUtil;
import com.Evtezo.uav.pilot.CommonUtility.Util.DensityUtil;
import com.Evtezo.uav.pilot.CommonUtility.Util.MyConst;
import com.Evtezo.uav.pilot.CommonUtility.WaterMarkUtil;
import com.Evtezo.uav.pilot.CommonUtility.WeatherUtil;
import com.Evtezo.uav.pilot.custom.Mission;
import com.Evtezo.uav.pilot.custom.MyClass.AirSpaceUtil;
import com.Evtezo.uav.pilot.custom.RecommendTower;
import com.Evtezo.uav.pilot.dialog.GoMapDialog;
import com.Evtezo.uav.pilot.dialog.LoadingDialog;
import com.Evtezo.uav.pilot.dialog.RecommendSettingDialog;
import com.Evtezo.uav.pilot.dialog.TipDialog;
import com.Evtezo.uav.pilot.dialog.TowerInfoDialog;
import com.Evtezo.uav.pilot.mission.PilotInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.maps.AMap;
import com.dji.mapkit.core.camera.DJICameraUpdateFactory;
import com.dji.mapkit.core.maps.DJIMap;
import com.dji.mapkit.core.models.DJIBitmapDescriptorFactory;
import com.dji.mapkit.core.models.DJICameraPosition;
import com.dji.mapkit.core.models.DJILatLng;
import com.dji.mapkit.core.models.annotations.DJIMarker;
import com.dji.mapkit.core.models.annotations.DJIMarkerOptions;

import dji.common.camera.SettingsDefinitions;
import dji.keysdk.CameraKey;
import dji.keysdk.KeyManager;
import dji.ux.panel.CameraSettingAdvancedPanel;
import dji.ux.panel.CameraSettingExposurePanel;
import dji.ux.widget.ExposeMeteringCenterSwitchWidget;
import dji.ux.widget.FFCWidget;
import dji.ux.widget.FPVOverlayWidget;
import dji.ux.widget.FPVWidget;
import dji.ux.widget.ManualFocusWidget;
import dji.ux.widget.MapWidget;
import dji.ux.widget.ThermalPaletteWidget;
import dji.ux.widget.config.CameraConfigApertureWidget;
import dji.ux.widget.config.CameraConfigEVWidget;
import dji.ux.widget.config.CameraConfigISOAndEIWidget;
import dji.ux.widget.config.CameraConfigSSDWidget;
import dji.ux.widget.config.CameraConfigShutterWidget;
import dji.ux.widget.config.CameraConfigStorageWidget;
import dji.ux.widget.config.CameraConfigWBWidget;
import dji.ux.widget.controls.CameraControlsWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Serves as the click listener for the map control buttons and receives the map widget's ready
 * callback. CancelAdapt is the AutoSize marker interface that takes this screen out of that
 * library's density adaptation.
 */
public class MapActivity extends FragmentActivity implements View.OnClickListener, MapWidget.OnMapReadyListener, CancelAdapt {
    /**
     * Set in initMap from mapWidget.getMap(); aMap is the same map cast to its underlying AMap so
     * its UI settings can be changed.
     */
    public DJIMap djimap = null;
    public AMap aMap = null;
    public FPVWidget fpvWidget;
    public MapWidget mapWidget;
    /**
     * True while the video fills the screen and the map sits in the small window. onViewClick
     * reads this to choose the swap direction and flips it after each swap.
     */
    public boolean isMapMini = true;
    /**
     * 根布局的 widget
     */
    public ViewGroup parentView;

    /**
     * Groups of controls that onViewClick shows or hides, so that camera controls appear with
     * full-screen video and map controls appear with the full-screen map.
     */
    public LinearLayout ll_mapcontrol, ll_camera, ll_camera2, ll_flightStatus;
    private RelativeLayout fpvContainer;
    //地图控制按钮
    private ImageButton btn_loc_aircraft, btn_loc_homepoint, btn_loc_current, btn_mapswitch, btn_restrictArea, btn_weather, btn_recommend;
    /**
     * Small-window size and margin in pixels, set in init from 160x90 dp and 12 dp.
     */
    private int width, height, margin;
    public AmapLocationUtil amapLocationUtil = null;
    /**
     * Mirrors the current map type. It starts true because onMapReady sets HYBRID, and each tap on
     * the map-switch button toggles it.
     */
    private boolean isHyBird = true;
    /**
     * Works inversely to its name: while false the fly zones are showing, so the next tap hides
     * them and sets it true.
     */
    private boolean isShowFlyZone = false;
    public FPVOverlayWidget fpvOverlayWidget;
    private CameraSettingExposurePanel cameraSettingExposurePanel;
    private CameraSettingAdvancedPanel cameraSettingAdvancedPanel;
    private CameraConfigISOAndEIWidget cameraConfigISOAndEIWidget;
    private CameraConfigShutterWidget cameraConfigShutterWidget;
    private CameraConfigApertureWidget cameraConfigApertureWidget;
    private CameraConfigEVWidget cameraConfigEVWidget;
    private CameraConfigWBWidget cameraConfigWBWidget;
    private CameraConfigStorageWidget cameraConfigStorageWidget;
    private CameraConfigSSDWidget cameraConfigSSDWidget;
    private CameraControlsWidget controlsWidget;
    /**
     * Screen size captured once in init. The full-screen width used by onViewClick is deviceWidth
     * plus navHeight.
     */
    private int deviceHeight, deviceWidth;
    private int navHeight;

    private ThermalPaletteWidget thermalPaletteWidget;


    private ExposeMeteringCenterSwitchWidget emcsWidget;
    private ManualFocusWidget mfWidget;
    private FFCWidget ffcWidget;
    private RelativeLayout mfLayout;  //手动聚焦
    private RelativeLayout emcs_ffcLayout;  //测光、FFC
    private RelativeLayout thermalLayout; //热成像

    /**
     * Every tower marker this screen adds to djimap. clearMarks empties it, and
     * addRecommendTowersMarker only draws new markers while it is empty.
     */
    private List<DJIMarker> markerList = new ArrayList<>();

    /**
     * Holds at most one dialog. Each request creates a new one, and dismissDialog closes it and
     * sets the field to null, so a second dismissal does nothing.
     */
    private LoadingDialog loadingDialog;

    /**
     * Set by requestTowers from the chosen plan type, or by getTowerInfo from the aircraft model.
     * requestFlyline later sends it as the route type.
     */
    private String aircraftType; //飞机型号
    private boolean isImport = false;  //是否是导入航线，导入时杆塔标记背景为黄色

    /**
     * Replaced by splitTowers or filled by parserTowerInfoResult, and null until one of them runs.
     * The marker click listener looks markers up here by title.
     */
    private Map<String, List<RecommendTower>> towers;  //地图上杆塔标记对应的杆塔，key 为标记的 title（glwlid 或 towerid）
    /**
     * Checked before the tower dialog starts a task switch; nothing in this class sets it to true.
     */
    public boolean isExecuting = false;  //是否正在执行任务

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The navigation bar color API exists only from Lollipop on, so older devices skip this
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_default_widgets);
        // Order matters here. The intent must fill MyConst.pilotInfo before any map callback reads
        // it. initCameraView must bind the camera widgets before initView registers a listener
        // that updates them. initMap uses mapWidget, which initView looks up.
        initIntent();
        init();
        initCameraView();
        initView();
        initMap(savedInstanceState);
        // Removes any pending posts of the upload runnable on its handler. The periodic upload is
        // started only later, from onMapReady through openAppLocation.
        sendAppLocationHanlder.removeCallbacks(sendAppLocation_Runnable);
    }

    private void init() {
        // The small window is 160x90 dp, a 16:9 box. The dp values are converted to pixels once
        // for this device.
        height = DensityUtil.dip2px(this, 90);
        width = DensityUtil.dip2px(this, 160);
        margin = DensityUtil.dip2px(this, 12);
        // Read once, at creation, so the sizes reflect the orientation the screen had at that
        // moment.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        deviceHeight = screenHeight;
        deviceWidth = screenWidth;
        // Added to the width whenever a view goes full screen, so it also covers the strip where
        // the navigation bar would sit.
        navHeight = GeneralUtils.getNavigationBarHeight(this);
    }

    private void initCameraView() {
        // Binds the camera setting widgets that cameraWidgetKeyIndexUpdated re-targets. The casts
        // fail at startup if the layout ids point at other view types.
        cameraSettingExposurePanel = (CameraSettingExposurePanel) findViewById(R.id.camera_setting_exposure_panel);
        cameraSettingAdvancedPanel = (CameraSettingAdvancedPanel) findViewById(R.id.camera_setting_advanced_panel);
        cameraConfigISOAndEIWidget = (CameraConfigISOAndEIWidget) findViewById(R.id.camera_config_iso_and_ei_widget);
        cameraConfigShutterWidget = (CameraConfigShutterWidget) findViewById(R.id.camera_config_shutter_widget);
        cameraConfigApertureWidget = (CameraConfigApertureWidget) findViewById(R.id.camera_config_aperture_widget);
        cameraConfigEVWidget = (CameraConfigEVWidget) findViewById(R.id.camera_config_ev_widget);
        cameraConfigWBWidget = (CameraConfigWBWidget) findViewById(R.id.camera_config_wb_widget);
        cameraConfigStorageWidget = (CameraConfigStorageWidget) findViewById(R.id.camera_config_storage_widget);
        cameraConfigSSDWidget = (CameraConfigSSDWidget) findViewById(R.id.camera_config_ssd_widget);
        controlsWidget = (CameraControlsWidget) findViewById(R.id.CameraCapturePanel);
        thermalPaletteWidget = (ThermalPaletteWidget) findViewById(R.id.thermal_pallette_widget);
        mfWidget = (ManualFocusWidget) findViewById(R.id.manualfocuswidget);
        emcsWidget = (ExposeMeteringCenterSwitchWidget) findViewById(R.id.expose_switch);
        ffcWidget = (FFCWidget) findViewById(R.id.ffcwidget);
        mfLayout = (RelativeLayout) findViewById(R.id.mf_layout);
        emcs_ffcLayout = (RelativeLayout) findViewById(R.id.emcs_ffc_layout);
        thermalLayout = (RelativeLayout) findViewById(R.id.thermal_layout);
    }

    /**
     * Copies every launch extra into a new PilotInfo and publishes it as MyConst.pilotInfo,
     * replacing any earlier one. All values arrive as strings.
     */
    private void initIntent() {
        String userId = getIntent().getStringExtra("userId");
        String userName = getIntent().getStringExtra("userName");
        String ywdwId = getIntent().getStringExtra("ywdwId");
        String ywdwName = getIntent().getStringExtra("ywdwName");
        String departmentId = getIntent().getStringExtra("departmentId");
        String departmentName = getIntent().getStringExtra("departmentName");
        String teamId = getIntent().getStringExtra("teamId");
        String teamName = getIntent().getStringExtra("teamName");
        String planId = getIntent().getStringExtra("planId");
        String taskId = getIntent().getStringExtra("taskId");
        String lineId = getIntent().getStringExtra("lineId");
        String lineName = getIntent().getStringExtra("lineName");
        String towerId = getIntent().getStringExtra("towerId");
        String towerName = getIntent().getStringExtra("towerName");
        String physicalId = getIntent().getStringExtra("physicalId");
        String vLevel = getIntent().getStringExtra("vLevel");
        String type = getIntent().getStringExtra("type");
        // Zero stays as the "no tower coordinate" value. onMapReady and checkTowerDistance test
        // for it and then fall back to the device location or skip the check.
        double latitude = 0;
        double longitude = 0;
        try {
            // Double.parseDouble throws NullPointerException for a missing extra and
            // NumberFormatException for text such as "abc". Both are caught and logged, which
            // leaves the value at 0.
            String latitudeStr = getIntent().getStringExtra("latitude");
            latitude = Double.parseDouble(latitudeStr);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            String longitudeStr = getIntent().getStringExtra("longitude");
            longitude = Double.parseDouble(longitudeStr);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        PilotInfo pilotInfo = new PilotInfo();
        pilotInfo.userId = userId;
        pilotInfo.userName = userName;
        pilotInfo.ywdwId = ywdwId;
        pilotInfo.ywdwName = ywdwName;
        pilotInfo.departmentId = departmentId;
        pilotInfo.departmentName = departmentName;
        pilotInfo.teamId = teamId;
        pilotInfo.teamName = teamName;
        pilotInfo.planId = planId;
        pilotInfo.taskId = taskId;
        pilotInfo.lineId = lineId;
        pilotInfo.lineName = lineName;
        pilotInfo.towerId = towerId;
        pilotInfo.towerName = towerName;
        pilotInfo.physicalId = physicalId;
        pilotInfo.vLevel = vLevel;
        pilotInfo.type = type;
        pilotInfo.latitude = latitude;
        pilotInfo.longitude = longitude;
        // The other methods here convert these coordinates from GCJ-02 to WGS-84 before placing
        // them on the map.
        MyConst.pilotInfo = pilotInfo;
    }

    private void initView() {
        parentView = findViewById(R.id.root_view);
        mapWidget = findViewById(R.id.map_widget);
        fpvWidget = findViewById(R.id.fpv_widget);
        fpvContainer = findViewById(R.id.fpv_container);
        fpvOverlayWidget = findViewById(R.id.fpv_overlay_widget);

        ll_mapcontrol = findViewById(R.id.map_control);
        ll_camera = findViewById(R.id.camera);
        ll_camera2 = findViewById(R.id.camera2);
        ll_flightStatus = findViewById(R.id.flight_status);

        btn_loc_aircraft = findViewById(R.id.btn_loc_aircraft);
        btn_loc_homepoint = findViewById(R.id.btn_loc_homepoint);
        btn_loc_current = findViewById(R.id.btn_loc_current);
        btn_mapswitch = findViewById(R.id.btn_mapswitch);

        btn_restrictArea = findViewById(R.id.btn_restrict_area);
        btn_weather = findViewById(R.id.btn_weather);

        btn_loc_aircraft.setOnClickListener(this);
        btn_loc_homepoint.setOnClickListener(this);
        btn_loc_current.setOnClickListener(this);
        btn_mapswitch.setOnClickListener(this);
        btn_restrictArea.setOnClickListener(this);
        btn_weather.setOnClickListener(this);

        btn_recommend = findViewById(R.id.btn_recommend);
        btn_recommend.setOnClickListener(this);

        // The listener ignores its own arguments and reads the current camera and lens indices
        // back from fpvWidget before re-targeting the widgets.
        fpvWidget.setCameraIndexListener((index, cameraIndex) -> cameraWidgetKeyIndexUpdated(fpvWidget.getCameraKeyIndex(), fpvWidget.getLensKeyIndex()));
        // Restores the grid overlay that onDestroy saved in shared preferences.
        fpvOverlayWidget.setCurrentGridOverlayType(getGridOverlayType());
    }

    /**
     * Maps the saved enum name back to a grid type without valueOf, so an unknown name cannot
     * throw. For example, "PARALLEL" gives PARALLEL, while an empty or unknown value gives NONE.
     */
    private FPVOverlayWidget.GridOverlayType getGridOverlayType() {
        String gridOverlayTypeName = SharedPreferencesUtil.getStringData("GridOverlayType", "");
        if (TextUtils.isEmpty(gridOverlayTypeName)) {
            return FPVOverlayWidget.GridOverlayType.NONE;
        } else if (gridOverlayTypeName.equals(FPVOverlayWidget.GridOverlayType.PARALLEL.name())) {
            return FPVOverlayWidget.GridOverlayType.PARALLEL;
        } else if (gridOverlayTypeName.equals(FPVOverlayWidget.GridOverlayType.PARALLEL_DIAGONAL.name())) {
            return FPVOverlayWidget.GridOverlayType.PARALLEL_DIAGONAL;
        } else {
            return FPVOverlayWidget.GridOverlayType.NONE;
        }
    }

    /**
     * Points every camera widget at the given camera and lens index, so each widget reads and
     * writes that camera's keys. It then starts a background thread that switches the camera into
     * photo mode.
     */
    public void cameraWidgetKeyIndexUpdated(int camera, int lens) {
        controlsWidget.updateKeyOnIndex(camera, lens);
        cameraSettingExposurePanel.updateKeyOnIndex(camera, lens);
        cameraSettingAdvancedPanel.updateKeyOnIndex(camera, lens);
        cameraConfigISOAndEIWidget.updateKeyOnIndex(camera, lens);
        cameraConfigShutterWidget.updateKeyOnIndex(camera, lens);
        cameraConfigApertureWidget.updateKeyOnIndex(camera, lens);
        cameraConfigEVWidget.updateKeyOnIndex(camera, lens);
        cameraConfigWBWidget.updateKeyOnIndex(camera, lens);
        cameraConfigStorageWidget.updateKeyOnIndex(camera, lens);
        cameraConfigSSDWidget.updateKeyOnIndex(camera, lens);
        thermalPaletteWidget.updateKeyOnIndex(camera, lens);
        emcsWidget.updateKeyOnIndex(camera, lens);
        fpvOverlayWidget.updateKeyOnIndex(camera, lens);
        ffcWidget.updateKeyOnIndex(camera, lens);
        mfWidget.updateKeyOnIndex(camera, lens);

        // The thread sleeps 1.5 s, then reads the cached camera mode. It writes SHOOT_PHOTO only
        // when the value is a CameraMode other than SHOOT_PHOTO, so a null or non-mode value
        // changes nothing. The write passes no callback and does not wait for a result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //延迟 1.5秒，等待画面出来了再去设置
                    Thread.sleep(1500);
                    CameraKey keyInfoKey = CameraKey.create(CameraKey.MODE);
                    Object value = KeyManager.getInstance().getValue(keyInfoKey);
                    if ((value instanceof SettingsDefinitions.CameraMode)) {
                        if (!SettingsDefinitions.CameraMode.SHOOT_PHOTO.equals(value)) {
                            //设置为拍照模式
                            KeyManager.getInstance().setValue(keyInfoKey, SettingsDefinitions.CameraMode.SHOOT_PHOTO, null);
                            controlsWidget.updateWidget(keyInfoKey);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Clears camera overlays and panels before the map takes over the screen. Histogram and
     * waveform are switched off on the camera currently shown in fpvWidget, and only when a
     * KeyManager instance exists.
     */
    private void hidePanels() {
        if (KeyManager.getInstance() != null) {
            KeyManager.getInstance().setValue(CameraKey.create(CameraKey.HISTOGRAM_ENABLED, fpvWidget.getCameraKeyIndex()), false, null);
            KeyManager.getInstance().setValue(CameraKey.create(CameraKey.COLOR_WAVEFORM_ENABLED, fpvWidget.getCameraKeyIndex()), false, null);
        }
        controlsWidget.setAdvancedPanelVisibility(false);
        controlsWidget.setExposurePanelVisibility(false);
        findViewById(R.id.pre_flight_check_list).setVisibility(View.GONE);
        findViewById(R.id.rtk_panel).setVisibility(View.GONE);
        findViewById(R.id.spotlight_panel).setVisibility(View.GONE);
        findViewById(R.id.speaker_panel).setVisibility(View.GONE);
    }

    /**
     * initAMap has to run before getMap, or there is no map to read back. aMap can be null, so the
     * UI-setting changes are guarded.
     */
    private void initMap(Bundle savedInstanceState) {
        mapWidget.initAMap(this);// 必须要写
        djimap = mapWidget.getMap();
        aMap = (AMap) djimap.getMap();
        if (aMap != null) {
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setScaleControlsEnabled(true);
        }

        // Starts the map view's lifecycle. onResume, onPause, onSaveInstanceState, onLowMemory and
        // onDestroy forward the remaining steps, each one wrapped so that a map error is only
        // logged.
        mapWidget.onCreate(savedInstanceState);                 // 必须要写
        mapWidget.setFlightPathColor(Color.argb(255, 255, 0, 0));//设置轨迹线的颜色
        // NONE leaves the camera free, so the map does not follow the aircraft or the home point
        // on its own.
        mapWidget.setMapCenterLock(MapWidget.MapCenterLock.NONE);//设置地图锁定的模式
        // A tap on the video goes through onViewClick, which acts only while the map is full
        // screen.
        fpvWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClick(fpvWidget);
            }
        });
        fpvWidget.setSourceCameraNameVisibility(false);//隐藏视频上的相机名称
    }

    @Override
    public void onMapReady(DJIMap djiMap) {
        // The location helper needs the ready map, so it is built here. Until then,
        // uploadAppPosition returns early because this field is still null.
        amapLocationUtil = new AmapLocationUtil(this, djiMap, (AMap) djiMap.getMap());
        // A missing pilotInfo, a zero coordinate or a NaN coordinate means there is no tower
        // position, so the map centres on the device instead.
        if (MyConst.pilotInfo == null || MyConst.pilotInfo.longitude == 0 || MyConst.pilotInfo.latitude == 0 || Double.isNaN(MyConst.pilotInfo.longitude) || Double.isNaN(MyConst.pilotInfo.latitude)) {
            //定位到自身位置
            amapLocationUtil.showLocation();
        } else {
            //已有杆塔坐标，不定位到自身所在位置
            amapLocationUtil.setFirstLoc(false);
            //高德转为wgs84
            double[] xy = CoordinateTransformUtil.gcj02towgs84(MyConst.pilotInfo.longitude, MyConst.pilotInfo.latitude);
            double longitude = xy[0];
            double latitude = xy[1];
            DJILatLng djiLatLng = new DJILatLng(latitude, longitude);
            djiMap.moveCamera(DJICameraUpdateFactory.newCameraPosition(new DJICameraPosition(djiLatLng, 17F, 1, 1)));
        }
        // Starts the periodic position uploads only now that amapLocationUtil exists.
        openAppLocation();
        // Matches the initial true value of isHyBird, so the first tap on the switch button
        // selects NORMAL.
        djiMap.setMapType(DJIMap.MapType.HYBRID);//设置地图的类型为卫星图
        djiMap.setOnMapClickListener(new DJIMap.OnMapClickListener() {
            @Override
            public void onMapClick(DJILatLng latLng) {
                onViewClick(mapWidget);
            }
        });

        // Marker titles are the keys of the towers map, so a click finds the towers at that spot
        // and opens their dialog. Returning true consumes the click in every case, including an
        // empty group, and any exception is caught and logged.
        djiMap.setOnMarkerClickListener(new DJIMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(DJIMarker marker) {
                try {
                    String title = marker.getTitle();
                    List<RecommendTower> recommendTowers = towers.get(title);
                    if (recommendTowers == null || recommendTowers.size() == 0) {
                        return true;
                    }
                    showToweInfoDialog(recommendTowers, marker);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return true;
            }
        });
        // Runs once on the main thread, 3 s after the map is ready. checkTowerDistance returns
        // silently if no location fix exists by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkTowerDistance();
                getTowerInfo();
                //绘制安全区
                AirSpaceUtil.getInstance().drawBuffer(djimap);
            }
        }, 3000);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Locking to AIRCRAFT recentres the map once. Setting NONE right after releases the lock,
        // so the map stays free to pan.
        if (id == R.id.btn_loc_aircraft) {
            mapWidget.setMapCenterLock(MapWidget.MapCenterLock.AIRCRAFT);
            mapWidget.setMapCenterLock(MapWidget.MapCenterLock.NONE);
        } else if (id == R.id.btn_loc_homepoint) {
            mapWidget.setMapCenterLock(MapWidget.MapCenterLock.HOME);
            mapWidget.setMapCenterLock(MapWidget.MapCenterLock.NONE);
        } else if (id == R.id.btn_loc_current) {
            //定位
            amapLocationUtil.showLocation();
        } else if (id == R.id.btn_mapswitch) {
            if (isHyBird) {
                djimap.setMapType(DJIMap.MapType.NORMAL);
                isHyBird = false;
            } else {
                djimap.setMapType(DJIMap.MapType.HYBRID);
                isHyBird = true;
            }
        } else if (id == R.id.btn_restrict_area) {
            // Toggles DJI fly zones and the buffer together. While the flag is false they are
            // visible, so this branch shows them again and resets the flag to false.
            if (isShowFlyZone) {
                mapWidget.showAllFlyZones();
                isShowFlyZone = false;
                Helper.setResultToToast(this, "禁飞区、适航区已打开");
                AirSpaceUtil.getInstance().drawBuffer(djimap);
            } else {
                mapWidget.hideAllFlyZones();
                isShowFlyZone = true;
                Helper.setResultToToast(this, "禁飞区、适航区已关闭");
                AirSpaceUtil.getInstance().clearBuffer();
            }
        } else if (id == R.id.btn_weather) {
            // Passes the location helper so the weather lookup can work from the current position.
            WeatherUtil.getInstance(MapActivity.this, amapLocationUtil).requestRegeoInfo();
        } else if (id == R.id.btn_recommend) {
            showRecommendSettingDialog();
        }
    }

    /**
     * Builds the watermark text from the shared pilot info. For example, ywdwName "A" and userName
     * "B" give "AB", and userName alone gives "B". With no userName, or with no pilotInfo, the
     * result is null.
     */
    private String getWaterMark() {
        if (MyConst.pilotInfo == null) {
            return null;
        }
        try {
            if (!TextUtils.isEmpty(MyConst.pilotInfo.userName) && !TextUtils.isEmpty(MyConst.pilotInfo.ywdwName)) {
                return MyConst.pilotInfo.ywdwName + MyConst.pilotInfo.userName;
            } else if (!TextUtils.isEmpty(MyConst.pilotInfo.userName)) {
                return MyConst.pilotInfo.userName;
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Swaps video and map between full screen and the small window. A tap on the video acts only
     * when the map is big, and a tap on the map acts only when the map is small; all other taps do
     * nothing.
     */
    public void onViewClick(View view) {
        Log.e("onViewClick", "fpvWidget:" + (view == fpvWidget) + ",mapWidget" + (view == mapWidget));
        if (view == fpvWidget && !isMapMini) {
            //点击视频，视频全屏，地图缩小
            resizeFPVWidget(deviceWidth + navHeight, deviceHeight, 0);
            RelativeLayout.LayoutParams mapWidgetParams = (RelativeLayout.LayoutParams) mapWidget.getLayoutParams();
            mapWidgetParams.height = height;
            mapWidgetParams.width = width;
            mapWidgetParams.leftMargin = 0;
            mapWidgetParams.bottomMargin = 0;
            mapWidget.requestLayout();

            ll_camera.setVisibility(View.VISIBLE);
            ll_camera2.setVisibility(View.VISIBLE);
            emcs_ffcLayout.setVisibility(View.VISIBLE);
            mfLayout.setVisibility(View.VISIBLE);
            thermalLayout.setVisibility(View.VISIBLE);
            ll_mapcontrol.setVisibility(View.GONE);
            isMapMini = true;
            WaterMarkUtil.getInstance().dismiss(); //取消全局水印
        } else if (view == mapWidget && isMapMini) {
            //点击地图，地图全屏，视频缩小
            hidePanels();
            // With isMapMini still true, the video is anchored to the bottom-right at 160x90 dp
            // and placed at child index 2 instead of at the back.
            resizeFPVWidget(width, height, 2);
            RelativeLayout.LayoutParams mapWidgetParams = (RelativeLayout.LayoutParams) mapWidget.getLayoutParams();
            mapWidgetParams.height = deviceHeight;
            mapWidgetParams.width = deviceWidth + navHeight;
            mapWidgetParams.leftMargin = 0;
            mapWidgetParams.bottomMargin = 0;
            mapWidget.requestLayout();

            ll_camera.setVisibility(View.GONE);
            ll_camera2.setVisibility(View.GONE);
            // These layouts become INVISIBLE, not GONE, so they keep their place in the layout
            // while hidden.
            emcs_ffcLayout.setVisibility(View.INVISIBLE);
            mfLayout.setVisibility(View.INVISIBLE);
            thermalLayout.setVisibility(View.INVISIBLE);

            ll_mapcontrol.setVisibility(View.VISIBLE);
            isMapMini = false;
            // The watermark shows only while the map is full screen, and the reverse swap above
            // dismisses it.
            WaterMarkUtil.getInstance().show(this, getWaterMark()); // 显示全局水印
        }
    }

    /**
     * Applies size and alignment to the video container, then re-inserts it at a given child
     * position, which sets its drawing order. The margin parameter shadows the field and is used
     * as that child index, not as a layout margin.
     */
    private void resizeFPVWidget(int width, int height, int margin) {
        RelativeLayout.LayoutParams fpvParams = (RelativeLayout.LayoutParams) fpvContainer.getLayoutParams();
        fpvParams.height = height;
        fpvParams.width = width;
        fpvParams.rightMargin = 0;
        fpvParams.bottomMargin = 0;

        // Passing 0 to addRule removes that rule. Each branch therefore clears the rules of the
        // other layout before it adds its own.
        if (isMapMini) {
            fpvParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            fpvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            fpvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        } else {
            fpvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            fpvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            fpvParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        }

        fpvContainer.setLayoutParams(fpvParams);

        // Removing the container and adding it back at the given index changes where it sits in
        // the drawing order among the root's children.
        parentView.removeView(fpvContainer);
        parentView.addView(fpvContainer, margin);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            mapWidget.onLowMemory();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            mapWidget.onSaveInstanceState(outState);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied again on every resume, because the immersive flags can be cleared while the
        // activity is in the background.
        hideSystemUI();
        try {
            mapWidget.onResume();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // The map is paused before super.onPause, the reverse of onResume, where super runs first.
        try {
            mapWidget.onPause();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            if (fpvOverlayWidget != null) {
                // Saves the current grid overlay name, which getGridOverlayType reads at the next
                // start.
                SharedPreferencesUtil.putData("GridOverlayType", fpvOverlayWidget.getCurrentGridOverlayType().name());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            mapWidget.onDestroy();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (sendAppLocationHanlder != null) {
            // Stops the five-minute upload loop. Without this, the self-reposting runnable would
            // keep running after the activity is gone.
            sendAppLocationHanlder.removeCallbacks(sendAppLocation_Runnable);
        }
        reuploadHandler.removeCallbacks(reuploadRunnable);
        if (amapLocationUtil != null) {
            amapLocationUtil.destroyLocation();
        }
        super.onDestroy();
    }

    public void hideSystemUI() {
        // Hides both system bars, and the layout flags let the content draw behind them. With
        // IMMERSIVE_STICKY, a swipe shows the bars only briefly.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    /**
     * Inflates a single-circuit tower label that is turned into a bitmap for a marker icon. When
     * towerSpec is "1", the straight-line tower icon is used, and any other value gets the tension
     * tower icon. A hasFlyLine of 1 picks the variant without the _n suffix. An empty name keeps
     * the layout's default text.
     */
    private View getInfoWindow(String lineName, String towerName, String towerSpec, int hasFlyLine) {
        View infoWindow = LayoutInflater.from(this).inflate(R.layout.layout_tower_marker, null);
        TextView tvLineName = infoWindow.findViewById(R.id.line_name);
        TextView tvTowerName = infoWindow.findViewById(R.id.tower_name);
        ImageView imgView = infoWindow.findViewById(R.id.icon);
        LinearLayout layoutBackground = infoWindow.findViewById(R.id.background);
        if (!TextUtils.isEmpty(lineName)) {
            tvLineName.setText(lineName);
        }
        if (!TextUtils.isEmpty(towerName)) {
            tvTowerName.setText(towerName);
        }
        if (!TextUtils.isEmpty(towerSpec) && towerSpec.equals("1")) {
            //直线塔
            if (hasFlyLine == 1) {
                imgView.setBackgroundResource(R.mipmap.danhuizhixian);
            } else {
                imgView.setBackgroundResource(R.mipmap.danhuizhixian_n);
            }
        } else {
            //耐张塔
            if (hasFlyLine == 1) {
                imgView.setBackgroundResource(R.mipmap.danhuinaizhang);
            } else {
                imgView.setBackgroundResource(R.mipmap.danhuinaizhang_n);
            }
        }
        // Imported routes get a yellow rounded background. parserTowersResult resets isImport to
        // false before it draws recommended towers.
        if (isImport) {
            layoutBackground.setBackgroundResource(R.drawable.round_bg_yellow);
        } else {
            layoutBackground.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        return infoWindow;
    }


    /**
     * Builds the multi-circuit label. It fills up to seven line-name rows in list order and
     * silently ignores any names past the seventh. Rows with no list entry keep the visibility the
     * layout gives them.
     */
    private View getInfoWindowMultiLine(List<String> lines, String towerSpec, int hasFlyLine) {
        View infoWindow = LayoutInflater.from(this).inflate(R.layout.layout_multiline_tower_marker, null);
        TextView lineName1 = infoWindow.findViewById(R.id.line_name1);
        TextView lineName2 = infoWindow.findViewById(R.id.line_name2);
        TextView lineName3 = infoWindow.findViewById(R.id.line_name3);
        TextView lineName4 = infoWindow.findViewById(R.id.line_name4);
        TextView lineName5 = infoWindow.findViewById(R.id.line_name5);
        TextView lineName6 = infoWindow.findViewById(R.id.line_name6);
        TextView lineName7 = infoWindow.findViewById(R.id.line_name7);
        ImageView imgView = infoWindow.findViewById(R.id.multiline_icon);
        LinearLayout layoutBackground = infoWindow.findViewById(R.id.background);
        if (!TextUtils.isEmpty(towerSpec) && towerSpec.equals("1")) {
            //直线塔
            if (hasFlyLine == 1) {
                imgView.setBackgroundResource(R.mipmap.shuanghuizhixian);
            } else {
                imgView.setBackgroundResource(R.mipmap.shuanghuizhixian_n);
            }
        } else {
            //耐张塔
            if (hasFlyLine == 1) {
                imgView.setBackgroundResource(R.mipmap.shuanghuinaizhang);
            } else {
                imgView.setBackgroundResource(R.mipmap.shuanghuinaizhang_n);
            }
        }
        for (int i = 0; i < lines.size(); i++) {
            String lineName = lines.get(i);
            if (i == 0) {
                setLineName(lineName1, lineName);
            } else if (i == 1) {
                setLineName(lineName2, lineName);
            } else if (i == 2) {
                setLineName(lineName3, lineName);
            } else if (i == 3) {
                setLineName(lineName4, lineName);
            } else if (i == 4) {
                setLineName(lineName5, lineName);
            } else if (i == 5) {
                setLineName(lineName6, lineName);
            } else if (i == 6) {
                setLineName(lineName7, lineName);
            }
        }
        if (isImport) {
            layoutBackground.setBackgroundResource(R.drawable.round_bg_yellow);
        } else {
            layoutBackground.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        return infoWindow;
    }

    /**
     * Shows a row only when it has text. An empty or null name hides the row with GONE, so it
     * takes no space.
     */
    private void setLineName(TextView tvLineName, String lineName) {
        if (!TextUtils.isEmpty(lineName)) {
            tvLineName.setText(lineName);
            tvLineName.setVisibility(View.VISIBLE);
        } else {
            tvLineName.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog's result starts a tower query with the chosen type, plan type and team.
     */
    private void showRecommendSettingDialog() {
        RecommendSettingDialog recommendSettingDialog = new RecommendSettingDialog(this);
        recommendSettingDialog.setOnResultListener(new RecommendSettingDialog.OnResultListener() {
            @Override
            public void onResult(int type, String planType, String planTeam) {
                requestTowers(type, planType, planTeam);
            }
        });
        recommendSettingDialog.show();
    }

    /**
     * 查询最近的杆塔
     *
     * @param type      查询类型
     * @param planType  航线类型，保存为 aircraftType
     * @param planTeamd 班组
     */
    private void requestTowers(int type, String planType, String planTeamd) {
        // Remembers the plan type for the later route download in requestFlyline.
        aircraftType = planType;
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // Clears the old markers before the request. addRecommendTowersMarker then sees an empty
        // marker list and draws the new towers, and a failed query leaves the map empty.
        clearMarks();
        // Position comes from the location helper as WGS-84. pilotInfo must already be set, or the
        // next lines throw.
        double[] latLng = amapLocationUtil.getWGS84LatLng();
        String ywdwId = MyConst.pilotInfo.ywdwId;
        String userId = MyConst.pilotInfo.userId;
        HttpUtil.getTowers(this, latLng[0], latLng[1], type, planType, ywdwId, planTeamd, userId, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                String json = (String) result;
                parserTowersResult(json);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                dismissDialog();
                Helper.setResultToToast(MapActivity.this, "查询线路失败，" + errorMsg);
                FileUti.WriteLog("查询线路失败，" + errorMsg);
            }
        });
    }

    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 解析杆塔列表
     *
     * @param json {success:true,result:[....]}
     */
    private void parserTowersResult(String json) {
        // Expects an object whose "result" field holds a tower array. A null parse, a missing
        // result or an empty list dismisses the dialog without drawing; the empty case also shows
        // a toast.
        try {
            JSONObject jsonObject = JSONObject.parseObject(json);
            if (jsonObject == null) {
                dismissDialog();
                return;
            }
            Object result = jsonObject.get("result");
            if (result == null) {
                dismissDialog();
                return;
            }
            List<RecommendTower> recommendTowers = JSONObject.parseObject(result.toString(), new TypeReference<List<RecommendTower>>() {
            });
            if (recommendTowers == null || recommendTowers.size() == 0) {
                Helper.setResultToToast(this, "查询最近线路杆塔为空");
                dismissDialog();
                return;
            }
            isImport = false;
            addRecommendTowersMarker(recommendTowers);
            dismissDialog();
        } catch (Exception ex) {
            ex.printStackTrace();
            dismissDialog();
            Helper.setResultToToast(this, "查询线路数据解析异常");
        }
    }

    //把杆塔列表按 glwlid 分组（glwlid 为空时按 towerid），value 为同一位置的杆塔
    private Map<String, List<RecommendTower>> splitTowers(List<RecommendTower> recommendTowers) {
        Map<String, List<RecommendTower>> mlist = new HashMap<>();
        for (RecommendTower recommendTower : recommendTowers) {
            if (!TextUtils.isEmpty(recommendTower.glwlid)) {
                if (mlist.containsKey(recommendTower.glwlid)) {
                    mlist.get(recommendTower.glwlid).add(recommendTower);
                } else {
                    List<RecommendTower> values = new ArrayList<>();
                    values.add(recommendTower);
                    mlist.put(recommendTower.glwlid, values);
                }
            } else if (!TextUtils.isEmpty(recommendTower.towerid)) {
                if (mlist.containsKey(recommendTower.towerid)) {
                    mlist.get(recommendTower.towerid).add(recommendTower);
                } else {
                    List<RecommendTower> values = new ArrayList<>();
                    values.add(recommendTower);
                    mlist.put(recommendTower.towerid, values);
                }
            }
        }
        return mlist;
    }

    /**
     * 添加杆塔图标
     *
     * @param recommendTowers
     */
    private void addRecommendTowersMarker(List<RecommendTower> recommendTowers) {
        // An empty marker list means draw from scratch, which also replaces the towers map.
        // Otherwise the existing markers are only made visible again and the new list is ignored.
        if (markerList.size() == 0) {
            //空白时进行绘制
            towers = splitTowers(recommendTowers);
            for (Map.Entry<String, List<RecommendTower>> entry : towers.entrySet()) {
                String key = entry.getKey();
                List<RecommendTower> value = entry.getValue();
                // Groups of one get a single-circuit marker. Larger groups share one marker at the
                // first tower's position, with the first tower's spec and one "linename towername"
                // row per tower.
                if (value.size() == 1) {
                    setSingleLineTowerMarker(key, value.get(0));
                } else if (value.size() > 1) {
                    List<String> names = new ArrayList<>();
                    double wd = value.get(0).wd;
                    double jd = value.get(0).jd;
                    int hasFlyLine = 0;
                    for (RecommendTower tower : value) {
                        String name = tower.linename + " " + tower.towername;
                        names.add(name);
                        if (tower.hasflyline == 1) {
                            hasFlyLine = 1; //只要有一个已关联航线就为1
                        }
                    }
                    setMultiLineTOwerMarker(key, wd, jd, names, value.get(0).gtxz, hasFlyLine);
                }
            }
        } else {
            showMarkers();
        }
    }

    /**
     * 绘制单回的Marker
     *
     * @param physicalId
     * @param recommendTower
     */
    private void setSingleLineTowerMarker(String physicalId, RecommendTower recommendTower) {
        if (recommendTower.jd == 0 || recommendTower.wd == 0) {
            return;
        }
        double[] lonlat = new double[2];
        lonlat[0] = recommendTower.jd;
        lonlat[1] = recommendTower.wd;
        DJILatLng djiLatLng = new DJILatLng(lonlat[1], lonlat[0]);
        DJIMarkerOptions djiMarkerOptions = new DJIMarkerOptions()
                .position(djiLatLng)
                .draggable(false).title(physicalId)
                .icon(DJIBitmapDescriptorFactory.fromView(getInfoWindow(recommendTower.linename, recommendTower.towername, recommendTower.gtxz, recommendTower.hasflyline))) //杆塔点图标
                .anchor(0.5f, 1.0f)
                .flat(true)
                .zIndex(5)
                .visible(true);

        DJIMarker djiMarker = djimap.addMarker(djiMarkerOptions);
        markerList.add(djiMarker);
    }

    /**
     * 绘制多回Marker
     *
     * @param physicalId
     * @param wd
     * @param jd
     * @param lineNames
     * @param hasFlyLine 多回杆塔一起计算，有一回有航线就是1，全都没有就是0
     */
    private void setMultiLineTOwerMarker(String physicalId, double wd, double jd, List<String> lineNames, String towerSpec, int hasFlyLine) {
        if (wd == 0 || jd == 0) {
            return;
        }
        double[] lonlat = new double[2];
        lonlat[0] = jd;
        lonlat[1] = wd;
        DJILatLng djiLatLng = new DJILatLng(lonlat[1], lonlat[0]);
        DJIMarkerOptions djiMarkerOptions = new DJIMarkerOptions()
                .position(djiLatLng)
                .draggable(false).title(physicalId)
                .icon(DJIBitmapDescriptorFactory.fromView(getInfoWindowMultiLine(lineNames, towerSpec, hasFlyLine))) //杆塔点图标
                .anchor(0.5f, 1.0f)
                .flat(true)
                .zIndex(5)
                .visible(true);
        DJIMarker djiMarker = djimap.addMarker(djiMarkerOptions);
        markerList.add(djiMarker);
    }

    /**
     * Makes every tracked marker visible again; markers removed by clearMarks are no longer in the
     * list.
     */
    private void showMarkers() {
        for (DJIMarker djiMarker : markerList) {
            djiMarker.setVisible(true);
        }
    }

    /**
     * Removes each marker from the map and then empties the list. The towers map is left
     * unchanged.
     */
    private void clearMarks() {
        for (int i = 0; i < markerList.size(); i++) {
            markerList.get(i).remove();
        }
        markerList.clear();
    }


    /**
     * Opens the tower dialog. The hand action passes type 0 and the auto action passes type 1, and
     * both are refused while isExecuting is set. The clear actions remove one marker or all of
     * them; the cleared towers stay in the towers map.
     */
    private void showToweInfoDialog(List<RecommendTower> recommendTowers, DJIMarker marker) {
        TowerInfoDialog towerInfoDialog = new TowerInfoDialog(this, recommendTowers);
        towerInfoDialog.setOnClickListener(new TowerInfoDialog.OnClickListener() {
            @Override
            public void onHandClick(RecommendTower recommendTower) {
                if (isExecuting) {
                    Helper.setResultToToast(MapActivity.this, "正在执行任务中，不能切换任务模式");
                    return;
                }
                requestTowerTask(0, recommendTower);
            }

            @Override
            public void onAutoClick(RecommendTower recommendTower) {
                if (isExecuting) {
                    Helper.setResultToToast(MapActivity.this, "正在执行任务中，不能切换任务模式");
                    return;
                }
                requestTowerTask(1, recommendTower);
            }

            @Override
            public void onClearClick() {
                marker.remove();
                markerList.remove(marker);
            }

            @Override
            public void onClearAllClick() {
                clearMarks();
            }
        });
        towerInfoDialog.show();
    }

    /**
     * 查询任务列表
     *
     * @param type  0:手动切换 1:自动切换
     * @param tower
     */
    private void requestTowerTask(int type, RecommendTower tower) {
        // Resets the shared recommended task fields first, so a failed or non-200 lookup cannot
        // leave the previous tower's task in place.
        loadingDialog = new LoadingDialog(MapActivity.this);
        loadingDialog.show();
        MyConst.recommendTaskId = null;
        MyConst.recommendPlanId = null;
        MyConst.recommendPlanType = null;
        HttpUtil.getTowerTask(this, tower.towerid, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                String json = (String) result;
                parserTowerTaskResult(type, tower, json);
            }

            // A failed task lookup does not stop the switch. Type 0 still hands the tower over,
            // and type 1 goes on to the route query, which keeps the loading dialog until its own
            // callbacks close it.
            @Override
            public void onReqFailed(String errorMsg) {
                if (type == 0) {
                    //手动切换
                    onMarkerClickHand(tower);
                    dismissDialog();
                } else {
                    //走航线切换查询航线
                    requestFlyline(tower.towerid);
                }
            }
        });
    }


    /**
     * 解析任务列表
     *
     * @param type  0:手动切换 1:自动切换
     * @param tower
     * @param json
     */
    private void parserTowerTaskResult(int type, RecommendTower tower, String json) {
        // Stores the task id and plan id only when code is 200. Any other code, or a parse error,
        // leaves them null. The hand or auto step that follows runs either way.
        try {
            JSONObject jsonObject = JSONObject.parseObject(json);
            int code = jsonObject.getIntValue("code");
            if (code == 200) {
                JSONObject data = jsonObject.getJSONObject("data");
                String taskId = data.getString("task_id");
                String planId = data.getString("planId");
                String planType = data.getString("planType");
                //保存起来
                MyConst.recommendTaskId = taskId;
                MyConst.recommendPlanId = planId;
                // Set to the literal "1"; the planType read from the response is not stored.
                MyConst.recommendPlanType = "1";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (type == 0) {
            //手动切换
            onMarkerClickHand(tower);
            dismissDialog();
        } else {
            //走航线切换查询航线
            requestFlyline(tower.towerid);
        }
    }


    /**
     * 查询航线
     *
     * @param towerId
     */
    private void requestFlyline(String towerId) {
        // Fetches the route for the tower using aircraftType, which the most recent requestTowers
        // or getTowerInfo call set.
        FileUti.WriteLog("获取的航线类型" + aircraftType);
        HttpUtil.getFlightRoute(MapActivity.this, towerId, aircraftType, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                String json = (String) result;
                parserFlylineResult(json);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                dismissDialog();
                Helper.setResultToToast(MapActivity.this, "查询航线失败，" + errorMsg);
            }
        });
    }

    /**
     * 解析航线
     *
     * @param json
     */
    private void parserFlylineResult(String json) {
        // Every exit path dismisses the loading dialog. A null body, missing data or an
        // unparseable Mission each end with a toast, and any exception ends with a log entry and a
        // toast.
        try {
            JSONObject jsonObject = JSONObject.parseObject(json);
            if (jsonObject == null) {
                dismissDialog();
                Helper.setResultToToast(this, "航线数据解析失败");
                FileUti.WriteLog("下载航线数据解析失败");
                return;
            }
            JSONObject data = jsonObject.getJSONObject("data");
            if (data == null) {
                FileUti.WriteLog("航线查询结果为空，没有航线");
                dismissDialog();
                Helper.setResultToToast(this, "获取到的自动巡检航线为空");
            } else {
                String dataStr = data.toString();
                Mission mission = JSON.parseObject(dataStr, Mission.class);
                if (mission == null) {
                    dismissDialog();
                    Helper.setResultToToast(this, "航线数据获取失败");
                    FileUti.WriteLog("下载航线数据获取失败");
                } else {
                    //单塔航线时，把航线上的杆塔ID补到该杆塔上
                    if (!TextUtils.isEmpty(mission.running_tower_id) && mission.towers.size() == 1 && TextUtils.isEmpty(mission.towers.get(0).running_tower_id)) {
                        mission.towers.get(0).running_tower_id = mission.running_tower_id;
                    }
                    if (!TextUtils.isEmpty(mission.physical_id) && mission.towers.size() == 1 && TextUtils.isEmpty(mission.towers.get(0).physical_id)) {
                        mission.towers.get(0).physical_id = mission.physical_id;
                    }
                    dismissDialog();
                    // The dialog closes before the hand-off, so whatever onMarkerClickAuto opens
                    // is not covered by it.
                    onMarkerClickAuto(mission);
                }
            }
        } catch (Exception ex) {
            dismissDialog();
            ex.printStackTrace();
            Helper.setResultToToast(this, "航线数据解析异常");
            FileUti.WriteLog("下载航线数据解析异常");
        }
    }

    /**
     * Does nothing in this class. Because it is public and not final, a subclass can override it
     * to act on the chosen tower.
     */
    public void onMarkerClickHand(RecommendTower tower) {

    }

    /**
     * Does nothing in this class. Because it is public and not final, a subclass can override it
     * to run the downloaded route.
     */
    public void onMarkerClickAuto(Mission mission) {

    }

    // 定时上传App位置
    final Handler sendAppLocationHanlder = new Handler();
    /**
     * Uploads once and then reposts itself every 5 * 60 * 1000 = 300000 ms, forming a loop that
     * only removeCallbacks in onDestroy ends.
     */
    Runnable sendAppLocation_Runnable = new Runnable() {
        @Override
        public void run() {
            uploadAppPosition(false);
            sendAppLocationHanlder.postDelayed(this, 5 * 60 * 1000);
        }
    };
    Handler reuploadHandler = new Handler();
    /**
     * A one-shot retry. uploadAppPosition schedules it again after each invalid fix, so retries
     * repeat every 2 s until the location becomes valid or onDestroy removes it.
     */
    Runnable reuploadRunnable = new Runnable() {
        @Override
        public void run() {
            uploadAppPosition(false);
        }
    };

    /**
     * Uploads right away. Posting the runnable then runs it on the next main-loop pass, which
     * uploads again and starts the five-minute repeats.
     */
    public void openAppLocation() {
        uploadAppPosition(false);
        if (sendAppLocationHanlder != null) {
            sendAppLocationHanlder.post(sendAppLocation_Runnable);
        }
    }

    private void delayReupload() {
        reuploadHandler.postDelayed(reuploadRunnable, 2 * 1000);
    }

    /**
     * 上传App位置，位置无效时 2 秒后重试
     */
    public void uploadAppPosition(boolean needRepeat) {
        // Returns without scheduling a retry when the helper does not exist yet, which is the case
        // before onMapReady.
        if (amapLocationUtil == null) {
            return;
        }
        double[] latlonAndAlt = amapLocationUtil.getWGS84LatLngAndAltitude();//获取的是wgs84坐标
        // A zero in either coordinate, or NaN in the first one, counts as no fix. The upload is
        // skipped and another attempt is scheduled 2 s later.
        if (latlonAndAlt[0] == 0 || latlonAndAlt[1] == 0 || Double.isNaN(latlonAndAlt[0])) {
            delayReupload();
            return;
        }
        String userId = MyConst.pilotInfo.userId;
        HttpUtil.uploadAppPosition(this, userId, latlonAndAlt, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                try {
                    // The response is parsed only when needRepeat is true, and every call in this
                    // class passes false. Failures are ignored.
                    if (needRepeat) {
                        JSONObject jsonObject = JSONObject.parseObject(result.toString());
                        boolean success = jsonObject.getBoolean("success");
                        if (success) {
                            String res = jsonObject.getString("result");
                            JSONObject resJsonObject = JSONObject.parseObject(res);
                            int interval = resJsonObject.getIntValue("interval");
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    /**
     * Draws the tower named in the launch intent. It returns at once when there is no towerId.
     * Otherwise it clears the markers and the towers map before the request, so the intent's tower
     * replaces whatever was on the map.
     */
    public void getTowerInfo() {
        if (MyConst.pilotInfo == null || TextUtils.isEmpty(MyConst.pilotInfo.towerId)) {
            return;
        }
        clearMarks();
        if (towers == null) {
            towers = new HashMap<>();
        } else {
            towers.clear();
        }
        // A negative model is clamped to 0. For example, -1 is sent as 0, and aircraftType becomes
        // "0" for later route downloads.
        int uavModel = DJIApplication.getUavModel();
        if (uavModel < 0) {
            uavModel = 0;
        }
        aircraftType = String.valueOf(uavModel);

        HttpUtil.getTowerInfo(this, MyConst.pilotInfo.towerId, uavModel, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                String json = (String) result;
                parserTowerInfoResult(json);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                Helper.setResultToToast(MapActivity.this, "查询杆塔信息失败，" + errorMsg);
            }
        });
    }

    /**
     * Acts only on code 200. It places the marker at the intent's coordinate converted to WGS-84,
     * with the intent's line and tower names, and takes the tower spec, route flag and circuit
     * shape from the response.
     */
    private void parserTowerInfoResult(String json) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(json);
            int code = jsonObject.getIntValue("code");
            if (code == 200) {
                //高德转为wgs84
                double[] xy = CoordinateTransformUtil.gcj02towgs84(MyConst.pilotInfo.longitude, MyConst.pilotInfo.latitude);
                double longitude = xy[0];
                double latitude = xy[1];
                String physicalId = MyConst.pilotInfo.physicalId;
                String lineName = MyConst.pilotInfo.lineName;
                String towerName = MyConst.pilotInfo.towerName;
                JSONObject data = jsonObject.getJSONObject("data");
                String towerSpec = data.getString("towerSpec");// 杆塔规格，耐张塔或直线塔,耐张塔为0，直线塔为1
                // Maps the response text to the icon code used by the label builders. The exact
                // text "耐张" gives "0"; any other value, including null, gives "1", the
                // straight-line tower icon.
                if (!TextUtils.isEmpty(towerSpec) && towerSpec.equals("耐张")) {
                    towerSpec = "0";
                } else {
                    towerSpec = "1";
                }
                String routeFlag = data.getString("routeFlag");
                int hasFlyLine = 0;
                // Any non-empty routeFlag counts as having a flight line.
                if (routeFlag != null && !TextUtils.isEmpty(routeFlag)) {
                    hasFlyLine = 1;
                }

                String towerShape = data.getString("towerShape");  //是否是双回
                // For the double-circuit shape, the multi-circuit label is used with a single
                // "lineName towerName" row.
                if (!TextUtils.isEmpty(towerShape) && towerShape.equals("双回")) {
                    List<String> names = new ArrayList<>();
                    names.add(lineName + " " + towerName);
                    DJILatLng djiLatLng = new DJILatLng(latitude, longitude);
                    DJIMarkerOptions djiMarkerOptions = new DJIMarkerOptions()
                            .position(djiLatLng)
                            .draggable(false).title(physicalId)
                            .icon(DJIBitmapDescriptorFactory.fromView(getInfoWindowMultiLine(names, towerSpec, hasFlyLine))) //杆塔点图标
                            .anchor(0.5f, 1.0f)
                            .flat(true)
                            .zIndex(5)
                            .visible(true);
                    DJIMarker djiMarker = djimap.addMarker(djiMarkerOptions);
                    markerList.add(djiMarker);
                } else {
                    DJILatLng djiLatLng = new DJILatLng(latitude, longitude);
                    DJIMarkerOptions djiMarkerOptions = new DJIMarkerOptions()
                            .position(djiLatLng)
                            .draggable(false).title(physicalId)
                            .icon(DJIBitmapDescriptorFactory.fromView(getInfoWindow(lineName, towerName, towerSpec, hasFlyLine))) //杆塔点图标
                            .anchor(0.5f, 1.0f)
                            .flat(true)
                            .zIndex(5)
                            .visible(true);
                    DJIMarker djiMarker = djimap.addMarker(djiMarkerOptions);

                    markerList.add(djiMarker);
                }

                //组装一个杆塔，方便点击标记时使用
                RecommendTower recommendTower = new RecommendTower();
                recommendTower.lineid = MyConst.pilotInfo.lineId;
                recommendTower.linename = MyConst.pilotInfo.lineName;
                recommendTower.towerid = MyConst.pilotInfo.towerId;
                recommendTower.glwlid = MyConst.pilotInfo.physicalId;
                recommendTower.towername = MyConst.pilotInfo.towerName;
                recommendTower.hasflyline = hasFlyLine;
                recommendTower.jd = MyConst.pilotInfo.longitude;
                recommendTower.wd = MyConst.pilotInfo.latitude;
                recommendTower.gtxz = towerSpec;
                recommendTower.dydj = MyConst.pilotInfo.vLevel;
                List<RecommendTower> recommendTowers = new ArrayList<>();
                recommendTowers.add(recommendTower);
                towers.put(MyConst.pilotInfo.physicalId, recommendTowers);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 检测当前位置与杆塔的距离，大于500米就提示
     */
    private void checkTowerDistance() {
        // Skipped when the intent has no usable tower coordinate. It is also skipped further down
        // when the device has no fix, where a zero or NaN in either coordinate counts as no fix.
        if (MyConst.pilotInfo == null || MyConst.pilotInfo.longitude == 0 || MyConst.pilotInfo.latitude == 0 || Double.isNaN(MyConst.pilotInfo.longitude) || Double.isNaN(MyConst.pilotInfo.latitude)) {
            return;
        }
        // The helper's result holds the longitude first and the latitude second.
        double[] lnglat = amapLocationUtil.getWGS84LatLng();
        double latitude = lnglat[1];
        double longitude = lnglat[0];
        if (longitude == 0 || latitude == 0 || Double.isNaN(latitude) || Double.isNaN(longitude)) {
            return;
        }
        double[] pilotlatLon = CoordinateTransformUtil.gcj02towgs84(MyConst.pilotInfo.longitude, MyConst.pilotInfo.latitude);
        double pilotLongitude = pilotlatLon[0];
        double pilotLatitude = pilotlatLon[1];
        // Compares the device position with the tower position converted to WGS-84. Beyond 500,
        // the dialog offers navigation, and Cancel does nothing.
        double distance = CoordinateUtil.getDistance(latitude, longitude, pilotLatitude, pilotLongitude);
        if (distance > 500) {
            TipDialog tipDialog = new TipDialog(this);
            tipDialog.setMessage("距离较远，请前往杆塔附近");
            tipDialog.setOkText("导航");
            tipDialog.setOnTipClickListener(new TipDialog.OnTipClickListener() {
                @Override
                public void onOk() {
                    showGoMapDialog();
                }

                @Override
                public void onCancel() {

                }
            });
            tipDialog.show();
        }
    }

    private void showGoMapDialog() {
        GoMapDialog goMapDialog = new GoMapDialog(MapActivity.this);
        // Passes the intent's original, unconverted coordinates, and a title that joins line name
        // and tower name with no separator.
        goMapDialog.setData(MyConst.pilotInfo.latitude, MyConst.pilotInfo.longitude, MyConst.pilotInfo.lineName + MyConst.pilotInfo.towerName);
        goMapDialog.show();
    }
}
