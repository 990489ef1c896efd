/*
 * Provides the RTK settings panel: it inflates the setting_rtk layout, lets the user switch RTK
 * positioning on or off, choose the reference station source and network coordinate system, and
 * enter custom network account values. Construction only builds the views and restores the saved
 * custom values; connectInit must be called later to create the enabled-flag key listener and
 * register RTK callbacks on the aircraft. Aircraft and network-service results come back through
 * SDK callbacks, which write into the fields here and into MyConst statics, then use post to
 * update views. Choosing a source sends it to the aircraft, and only a successful reply switches
 * the visible sections. On detach the key listeners are removed.
 */
package com.Evtezo.uav.pilot.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.CommonUtility.Helper;
import com.Evtezo.uav.pilot.CommonUtility.SharedPreferencesUtil;
import com.Evtezo.uav.pilot.CommonUtility.Util.MyConst;
import com.Evtezo.uav.pilot.DJIApplication;
import com.Evtezo.uav.pilot.R;

import dji.common.error.DJIError;
import dji.common.error.DJIFlightControllerError;
import dji.common.flightcontroller.PositioningSolution;
import dji.common.flightcontroller.RTKState;
import dji.common.flightcontroller.rtk.CoordinateSystem;
import dji.common.flightcontroller.rtk.NetworkServiceAccountState;
import dji.common.flightcontroller.rtk.NetworkServiceChannelState;
import dji.common.flightcontroller.rtk.NetworkServicePlan;
import dji.common.flightcontroller.rtk.NetworkServicePlanState;
import dji.common.flightcontroller.rtk.NetworkServicePlansState;
import dji.common.flightcontroller.rtk.NetworkServiceSettings;
import dji.common.flightcontroller.rtk.NetworkServiceState;
import dji.common.flightcontroller.rtk.ReferenceStationSource;
import dji.common.util.CommonCallbacks;
import dji.keysdk.DJIKey;
import dji.keysdk.FlightControllerKey;
import dji.keysdk.KeyManager;
import dji.keysdk.callback.KeyListener;
import dji.sdk.flightcontroller.FlightController;
import dji.sdk.flightcontroller.RTK;
import dji.sdk.network.RTKNetworkServiceProvider;

import java.util.List;

public class RTKView extends ScrollView implements View.OnClickListener{
    /**
     * Later cast to Activity for toasts and window flags, so this view must be created with an
     * Activity context.
     */
    private Context mContext;

    private ImageView rtkSwitch;
    private Spinner rtkType;
    private SpinnerAdapter rtkTypeAdapter;
    private RelativeLayout coordinatesLayout;
    private Spinner rtkCoordinates;
    private SpinnerAdapter rtkCoordinatesAdapter;
    private LinearLayout statusLayout;
    private TextView tvRTKStatusText;
    private TextView tvRTKStatus;
    private TextView tvBaseStationText;
    private TextView tvRTKTip;

    private LinearLayout locationLayout;
    private TextView tvPositionStatus;
    private TextView tvAircraftAlt;
    private TextView tvAircraftLat;
    private TextView tvAircraftLng;
    private TextView tvBaseStationAlt;
    private TextView tvBaseStationLat;
    private TextView tvBaseStationLng;

    private LinearLayout customLayout;
    private TextView tvCustomSet;
    private EditText etCustomHost;
    private EditText etCustomPort;
    private EditText etCustomUser;
    private EditText etCustomPassword;
    private EditText etCustomMountpoint;

    private RTK mRTK;
    private FlightController flightController;
    private RTKNetworkServiceProvider provider;

    /**
     * Local copy of the aircraft's RTK enabled flag: flipped first on click and flipped back on
     * failure, and also overwritten by the key listener and by getRtkEnabled.
     */
    private boolean rtkEnable = true;
    /**
     * Last source sent to the aircraft; a spinner position outside 0..3 leaves it unchanged, so
     * the previous source is sent again.
     */
    private ReferenceStationSource source = ReferenceStationSource.NONE;
    /**
     * Guards initRTK so repeated connectInit calls do not register the aircraft callbacks twice;
     * never reset in this class.
     */
    private boolean isRegisterRTkEvent = false;

    /**
     * Latest RTK state values, written by the state callback and read later inside the posted
     * Runnable, so the view shows whatever the newest update stored.
     */
    private PositioningSolution positioningSolution;
    private double aircraftLat, aircraftLng;
    private double aircraftRawHeight;
    private double baseStationLat, baseStationLng;
    private double baseStationHeight;

    private NetworkServiceChannelState state;

    private NetworkServiceState.Callback networkServiceStateCallback;

    /**
     * Mirror both the edit boxes and the saved preference values; the port stays a string until it
     * is parsed when the settings are applied.
     */
    private String rtkhost;
    private String rtkport;
    private String rtkuser;
    private String rtkpwd;
    private String rtkmountpoint;

    private DJIKey rtkStateKey;// RTK状态
    private DJIKey rtkIsConnectedKey;// RTK是否连接
    private DJIKey rtkEnabledKey;// RTK是否启用

    private KeyListener rtkStateListener;
    private KeyListener rtkIsConnectedListener;
    /**
     * Kept in a field so onDetachedFromWindow can pass the same instance to removeListener.
     */
    private KeyListener rtkEnableListener;

    /**
     * Only a Context constructor exists, so the panel is built in code; views are inflated at
     * once, but nothing touches the aircraft until connectInit.
     */
    public RTKView(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeRTKListener();
        FileUti.WriteLog("RTKView removeRTKListener");
    }

    private void initView(Context context) {
        // A clickable view consumes touches, so taps on empty parts of the panel do not reach
        // views underneath it.
        setClickable(true);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's children are added directly under this ScrollView.
        layoutInflater.inflate(R.layout.setting_rtk, this, true);
        initUI(context);
    }
    /**
     * Call once the aircraft is connected. initRTK guards itself against repeat registration,
     * while initKey has no guard and builds and registers a new listener each time.
     */
    public void connectInit(){
        FileUti.WriteLog("初始化RTK");
        initKey();
        initRTK();
    }

    private void initUI(Context context) {
        rtkSwitch = (ImageView) findViewById(R.id.rtk_switch);
        rtkSwitch.setOnClickListener(this);//RTK开关的点击事件
        // Positions 0..3 mean NONE, BASE_STATION, NETWORK_RTK and CUSTOM_NETWORK_SERVICE in both
        // setReferenceStationSource and initRTKType, so the order of R.array.rtkType must match.
        rtkType = (Spinner) findViewById(R.id.rtk_type);//  差分基站的类型
        rtkTypeAdapter = new SpinnerAdapter(getContext(), getResources().getStringArray(R.array.rtkType));
        rtkType.setAdapter(rtkTypeAdapter);
        // Fires for user choices and for setSelection calls from initRTKType that change the
        // position, so a source reported by the aircraft is sent back and the visible sections are
        // switched again.
        rtkType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                rtkTypeAdapter.setSelect(position);
                // Full-screen flags are applied again after every spinner interaction.
                hideBottomUIMenu();
                setReferenceStationSource(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                hideBottomUIMenu();
            }
        });

        coordinatesLayout = (RelativeLayout) findViewById(R.id.rtk_coordinates_layout);// 坐标系
        rtkCoordinates = (Spinner) findViewById(R.id.rtk_coordinates);
        rtkCoordinatesAdapter = new SpinnerAdapter(getContext(),
                getResources().getStringArray(R.array.rtkCoordinates));
        rtkCoordinates.setAdapter(rtkCoordinatesAdapter);
        // Position 1 selects WGS84 and every other position selects CGCS2000; each selection also
        // starts the network service again.
        rtkCoordinates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                rtkCoordinatesAdapter.setSelect(position);
                hideBottomUIMenu();
                setNetworkServiceCoordinateSystem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                hideBottomUIMenu();
            }
        });// 选择坐标系，并开启网络服务

        statusLayout = (LinearLayout) findViewById(R.id.rtk_status_layout);
        tvRTKStatusText = (TextView) findViewById(R.id.rtk_status_text);
        tvRTKStatus = (TextView) findViewById(R.id.rtk_status);
        tvBaseStationText = (TextView) findViewById(R.id.basestation_text);
        tvRTKTip = (TextView) findViewById(R.id.rtk_tip);

        locationLayout = (LinearLayout) findViewById(R.id.location_layout);
        tvPositionStatus = (TextView) findViewById(R.id.rtk_location);
        tvAircraftAlt = (TextView) findViewById(R.id.aircraft_alt);
        tvAircraftLat = (TextView) findViewById(R.id.aircraft_lat);
        tvAircraftLng = (TextView) findViewById(R.id.aircraft_lng);
        tvBaseStationAlt = (TextView) findViewById(R.id.basestation_alt);
        tvBaseStationLat = (TextView) findViewById(R.id.basestation_lat);
        tvBaseStationLng = (TextView) findViewById(R.id.basestation_lng);

        customLayout = (LinearLayout) findViewById(R.id.custom_rtk_layout);
        tvCustomSet = (TextView) findViewById(R.id.custom_rtk_tv_set);
        etCustomHost = (EditText) findViewById(R.id.custom_rtk_et_host);
        etCustomPort = (EditText) findViewById(R.id.custom_rtk_et_port);
        etCustomUser = (EditText) findViewById(R.id.custom_rtk_et_user);
        etCustomPassword = (EditText) findViewById(R.id.custom_rtk_et_password);
        etCustomMountpoint = (EditText) findViewById(R.id.custom_rtk_et_mountpoint);

        tvCustomSet.setOnClickListener(this);//设置自定义网络RTK信息

        // Restores the last saved custom account values into the edit boxes when the panel is
        // built.
        initCustomRTKParas();
    }

    /**
     * Each value is read with an empty-string default; an empty result means nothing was saved, so
     * the edit box keeps whatever text the layout gives it.
     */
    private void initCustomRTKParas() {
        rtkhost = SharedPreferencesUtil.getData("CUSTOM_RTK_HOST","").toString();
        if(!rtkhost.equals("")){
            etCustomHost.setText(rtkhost);
        }

        rtkport = SharedPreferencesUtil.getData("CUSTOM_RTK_PORT","").toString();
        if(!rtkport.equals("")){
            etCustomPort.setText(rtkport);
        }

        rtkuser = SharedPreferencesUtil.getData("CUSTOM_RTK_USER","").toString();
        if(!rtkuser.equals("")){
            etCustomUser.setText(rtkuser);
        }

        rtkpwd = SharedPreferencesUtil.getData("CUSTOM_RTK_PWD","").toString();
        if(!rtkpwd.equals("")){
            etCustomPassword.setText(rtkpwd);
        }

        rtkmountpoint = SharedPreferencesUtil.getData("CUSTOM_RTK_MOUNTPOINT","").toString();
        if(!rtkmountpoint.equals("")){
            etCustomMountpoint.setText(rtkmountpoint);
        }
    }

    private void initKey()
    {
        // Three keys are created, but only rtkEnabledKey gets a listener below.
        rtkStateKey = FlightControllerKey.createRTKKey(FlightControllerKey.RTK_STATE);
        rtkIsConnectedKey = FlightControllerKey.createRTKKey(FlightControllerKey.IS_RTK_CONNECTED);
        rtkEnabledKey = FlightControllerKey.createRTKKey(FlightControllerKey.RTK_ENABLED);

        // Only Boolean values are accepted, so null or other types are ignored; a change updates
        // the field, the switch icon and the shared MyConst flag.
        rtkEnableListener = new KeyListener() {
            @Override
            public void onValueChange(Object oldValue, Object newValue) {
                if (newValue instanceof Boolean) {
                    rtkEnable = ((Boolean) newValue).booleanValue();
                    setRTKEnableIcon();
                    MyConst.isRTKEnabled=rtkEnable;
                }
            }

        };

        KeyManager keyManager = KeyManager.getInstance();
        // Without a KeyManager no listener is registered, and the switch then follows only the
        // one-off getRtkEnabled read and the user's own clicks.
        if(keyManager != null){
            keyManager.addListener(rtkEnabledKey,rtkEnableListener);
        }
    }

    /**
     * 发送RTK启用状态的广播
     * */
    private void senBroadCastReceiver(boolean enable){
        Intent intent = new Intent("evtezo.pilot.rtkused");
        intent.putExtra("rtk_used",enable);
        mContext.sendBroadcast(intent);
    }

    /**
     * The null checks let this run safely on detach even if connectInit was never called and the
     * listeners are still null.
     */
    private void removeRTKListener() {
        if (KeyManager.getInstance() != null) {
            if (rtkEnableListener != null) {
                KeyManager.getInstance().removeListener(rtkEnableListener);
            }

            if(rtkStateListener != null){
                KeyManager.getInstance().removeListener(rtkStateListener);
            }
        }

    }

    private void initRTK() {
        // 获取 FlightController 实例
        flightController = DJIApplication.getFlightController();
        // When there is no flight controller or no RTK object, the method returns before setting
        // isRegisterRTkEvent, so a later connectInit can try again.
        if(flightController != null){
            mRTK = flightController.getRTK();
        }
        // 获取 RTK 实例
        if (mRTK == null) {
            return;
        }

        // 如果已经注册过事件就不再注册
        if(isRegisterRTkEvent){
            return;
        }

        // 获取是否启用RTK定位
        mRTK.getRtkEnabled(new CommonCallbacks.CompletionCallbackWith<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                rtkEnable = aBoolean;
                setRTKEnableIcon();
            }

            @Override
            public void onFailure(DJIError djiError) {
                FileUti.WriteLog("getRtkEnabled=>RTK is Enable false :"+djiError.getDescription());
            }
        });
        // 观察差分基站设置
        mRTK.addReferenceStationSourceCallback(new ReferenceStationSource.Callback() {
            @Override
            public void onReferenceStationSourceUpdate(ReferenceStationSource referenceStationSource) {
                initRTKType(referenceStationSource);
            }
        });
        // 设置 RTK 状态回调
        mRTK.setStateCallback(new RTKState.Callback() {
            @Override
            public void onUpdate(RTKState rtkState) {
                if(rtkState != null){//更新RTK消息
                    initRTKState(rtkState);
                }
            }
        });

        // Set only after all three registrations have been issued, which is what the early return
        // above relies on.
        isRegisterRTkEvent = true;
        // 默认基站类型设置为网络RTK
        initRTKType(ReferenceStationSource.NETWORK_RTK);
    }

    /**
     * Copies the fused mobile-station position, altitudes, base-station position and solution type
     * into fields and MyConst, then posts the view update; any exception from a getter is logged,
     * and the remaining copies and the view update are skipped.
     */
    private void initRTKState(RTKState rtkState) {// 解析获取RTK消息
        MyConst.altitude=490;
        if(rtkState==null){
            return;
        }
        try{
            // 获取飞机RTK定位的经纬度和高度
            aircraftLat = rtkState.getFusionMobileStationLocation().getLatitude();//使用rtK结算得到
            aircraftLng = rtkState.getFusionMobileStationLocation().getLongitude();//使用rtK结算得到
            aircraftRawHeight = rtkState.getMobileStationAltitude();//使用rtK结算得到
            // 获取基站的经纬度高度
            baseStationLat = rtkState.getBaseStationLocation().getLatitude();
            baseStationLng = rtkState.getBaseStationLocation().getLongitude();
            baseStationHeight = rtkState.getBaseStationAltitude();
            //定位状态
            positioningSolution = rtkState.getPositioningSolution();
            MyConst.latitude = aircraftLat;//使用rtK结算得到
            // Stores the ordinal, so readers of rtkPositionSolution depend on the declaration
            // order of PositioningSolution.
            MyConst.rtkPositionSolution = positioningSolution.ordinal();
            MyConst.altitude = (float) rtkState.getMobileStationAltitude();//使用rtK结算得到
            MyConst.longitude = aircraftLng;//使用rtK结算得到
            MyConst.isRTKBeingUsed = rtkState.isRTKBeingUsed();//是否正在使用RTK
            MyConst.isRTKEnabled = rtkEnable;//是否启用RTK
            // These globals are narrowed to float: near 31 degrees latitude the float step is
            // 2^-19, about 1.9e-6 degrees or roughly 0.2 m, so they are coarser than the double
            // fields shown in this view.
            MyConst.baselocation_latitude=(float)baseStationLat;//基站纬度
            MyConst.baselocation_longitude=(float)baseStationLng;//基站经度
            MyConst.baselocation_altitude=(float)baseStationHeight;//基站高度
            // View updates run on the UI thread; the Runnable reads the fields when it runs, so it
            // shows the newest values even if a later update arrived first.
            post(new Runnable() {
                @Override
                public void run() {
                    // Latitude and longitude are shown with nine decimals and altitudes with
                    // three, using the default locale's number format.
                    tvAircraftLat.setText(String.format("%.9f", aircraftLat));
                    tvAircraftLng.setText(String.format("%.9f", aircraftLng));
                    tvAircraftAlt.setText(String.format("%.3f", aircraftRawHeight));
                    tvBaseStationLat.setText(String.format("%.9f", baseStationLat));
                    tvBaseStationLng.setText(String.format("%.9f", baseStationLng));
                    tvBaseStationAlt.setText(String.format("%.3f", baseStationHeight));
                    // NONE and UNKNOWN show the placeholder string; any other solution shows its
                    // enum name, such as FIXED_POINT.
                    if(positioningSolution != PositioningSolution.NONE && positioningSolution != PositioningSolution.UNKNOWN){
                        tvPositionStatus.setText(positioningSolution.name());
                    }else{
                        tvPositionStatus.setText(getResources().getString(R.string.null_string));
                    }
                }
            });
        }catch (Exception e){
           FileUti.WriteLog("initRTKState:"+e.getMessage());
        }
    }

    private void updatePositionStatus(final PositioningSolution positioningStatus) {
        if(positioningStatus == PositioningSolution.FIXED_POINT){
            final String status = positioningStatus.name();
            tvPositionStatus.setText(status);
        }else{
            tvAircraftLat.setText(getResources().getString(R.string.null_string));
            tvAircraftLng.setText(getResources().getString(R.string.null_string));
            tvAircraftAlt.setText(getResources().getString(R.string.null_string));
            tvPositionStatus.setText(getResources().getString(R.string.null_string));
        }
    }

    private void updateRTKError(DJIError djiError) {
        if (djiError == DJIFlightControllerError.RTK_CONNECTION_BROKEN) {
            tvBaseStationLat.setText(getResources().getString(R.string.null_string));
            tvBaseStationLng.setText(getResources().getString(R.string.null_string));
            tvBaseStationAlt.setText(getResources().getString(R.string.null_string));
        }
    }

    /**
     * Posted so it can be called from SDK callbacks; it reads rtkEnable when it runs, so the last
     * of several queued calls decides the icon.
     */
    private void setRTKEnableIcon() {
        post(new Runnable() {
            @Override
            public void run() {
                if (rtkEnable) {
                    rtkSwitch.setImageResource(R.mipmap.switch_active);
                } else {
                    rtkSwitch.setImageResource(R.mipmap.switch_inactive);
                }
            }
        });
    }

    /**
     * Maps a source to a spinner position; setSelection fires the spinner listener only when the
     * position actually changes, and sources not listed here leave the spinner as it is.
     */
    private void initRTKType(ReferenceStationSource referenceStationSource) {
        post(new Runnable() {
            @Override
            public void run() {
                if (referenceStationSource == ReferenceStationSource.NONE) { // 没有
                    rtkType.setSelection(0);
                } else if (referenceStationSource == ReferenceStationSource.BASE_STATION) {//移动站
                    rtkType.setSelection(1);
                } else if (referenceStationSource == ReferenceStationSource.NETWORK_RTK) {// 网络站

                    rtkType.setSelection(2);
                    // Each time NETWORK_RTK is reported, the coordinate system is read again and
                    // the network service is started again.
                    getNetworkServiceCoordinateSystem();// 选择坐标系  启动网络服务
                } else if (referenceStationSource == ReferenceStationSource.CUSTOM_NETWORK_SERVICE) {// 自定义服务

                    rtkType.setSelection(3);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The flag and icon change before the aircraft confirms; setRtkEnable flips them back if
        // the call fails or there is no RTK object.
        if (id == R.id.rtk_switch) {
            rtkEnable = !rtkEnable;//RTK开关的点击事件
            setRTKEnableIcon();
            setRtkEnable();
        } else if (id == R.id.custom_rtk_tv_set) {
            // Settings are applied only when all five boxes are non-empty; otherwise the click
            // does nothing and shows no message.
            if (checkCustomInput()) {
                setCustomNetworkSettings();
            }
        }
    }

    /**
     * 开启RTK定位
     */
    private void setRtkEnable() {
        // Example: rtkEnable is true and the user clicks, so it becomes false and the icon turns
        // inactive; with mRTK null it flips straight back to true and the last posted icon update
        // shows the active icon again.
        if (this.mRTK != null) {
            this.mRTK.setRtkEnabled(this.rtkEnable, new CommonCallbacks.CompletionCallback() {
                public void onResult(DJIError djiError) {
                    if (djiError != null) {
                        rtkEnable = !rtkEnable;
                        setRTKEnableIcon();
                    }
                }
            });
        } else {
            rtkEnable = !rtkEnable;
            setRTKEnableIcon();
        }
    }

    /**
     * 设置基站类型
     *
     * @param position
     */
    private void setReferenceStationSource(final int position) {
        // Without an RTK object a selection changes only the spinner; the layout sections stay as
        // they are, because they switch only in the success callback.
        if (mRTK == null) {
            return;
        }
        switch (position) {
            case 0:
                source = ReferenceStationSource.NONE;
                break;
            case 1:
                source = ReferenceStationSource.BASE_STATION;
                break;
            case 2:
                source = ReferenceStationSource.NETWORK_RTK;
                break;
            case 3:
                source = ReferenceStationSource.CUSTOM_NETWORK_SERVICE;
                break;
            default:
                break;
        }
        // Success posts the section switch to the UI thread; on failure the error is only logged
        // and the spinner keeps the new position even though the aircraft still uses the old
        // source.
        mRTK.setReferenceStationSource(source, new CommonCallbacks.CompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {
                if (djiError == null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            afterSetReferenceStationSource(position);// 网络基站的设置改变，对应界面该变
                        }
                    });
                } else {
                    FileUti.WriteLog("setReferenceStationSource:"+djiError.getDescription());
                }
            }
        });
    }

    /**
     * 当切换参考站源的时候，设置UI状态
     *
     * @param position
     */
    private void afterSetReferenceStationSource(int position) {
        // Position 0 hides every RTK section; positions 1 to 3 show the status and location
        // sections with their own titles and register a network-state callback so the status line
        // follows the service.
        switch (position) {
            case 0:
                tvRTKTip.setVisibility(GONE);
                coordinatesLayout.setVisibility(GONE);
                customLayout.setVisibility(GONE);
                statusLayout.setVisibility(GONE);
                locationLayout.setVisibility(GONE);
                removeNetworkServiceStateCallback();
                break;
            case 1:// 移动站
                tvRTKTip.setVisibility(VISIBLE);
                tvRTKTip.setText(getResources().getString(R.string.d_rtk_tip));
                coordinatesLayout.setVisibility(GONE);// 网络站的坐标系
                customLayout.setVisibility(GONE);// 自定义网络RTK
                statusLayout.setVisibility(VISIBLE);
                tvRTKStatusText.setText("D-RTK 2移动站状态：");
                tvBaseStationText.setText("D-RTK 2移动站");
                locationLayout.setVisibility(VISIBLE);
                removeNetworkServiceStateCallback();
                addNetworkServiceStateCallback();
                break;
            case 2:
                tvRTKTip.setVisibility(VISIBLE);
                tvRTKTip.setText(getResources().getString(R.string.rtk_tip));
                coordinatesLayout.setVisibility(VISIBLE);// 网络站的坐标系
                customLayout.setVisibility(GONE);
                statusLayout.setVisibility(VISIBLE);
                tvRTKStatusText.setText("网络RTK状态：");
                tvBaseStationText.setText("网络RTK");
                locationLayout.setVisibility(VISIBLE);

                // The coordinate system is also set directly because setSelection(0) fires no
                // listener when the spinner is already at 0; this call also starts the network
                // service.
                rtkCoordinates.setSelection(0);
                setNetworkServiceCoordinateSystem(0);

                removeNetworkServiceStateCallback();
                addNetworkServiceStateCallback();
                // Plan details are appended to the tip text once they arrive.
                getNetworkServiceOrderPlans();
                break;
            case 3:
                tvRTKTip.setVisibility(VISIBLE);
                tvRTKTip.setText(getResources().getString(R.string.rtk_tip));
                coordinatesLayout.setVisibility(GONE);
                customLayout.setVisibility(VISIBLE);//自定义网络RTK

                statusLayout.setVisibility(VISIBLE);
                tvRTKStatusText.setText("自定义网络RTK状态：");
                tvBaseStationText.setText("自定义网络RTK");
                locationLayout.setVisibility(VISIBLE);

                removeNetworkServiceStateCallback();
                addNetworkServiceStateCallback();
                break;
        }
    }

    // 获取网络RTK的坐标系
    private void getNetworkServiceCoordinateSystem() {
        // The coordinate system is read asynchronously and copied into the spinner (WGS84 to 1,
        // anything else to 0), while startNetworkService is called at once without waiting for the
        // read.
        provider = RTKNetworkServiceProvider.getInstance();
        if (provider == null) {
            return;
        }
        provider.getNetworkServiceCoordinateSystem(new CommonCallbacks.CompletionCallbackWith<CoordinateSystem>() {
            @Override
            public void onSuccess(final CoordinateSystem coordinateSystem) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (coordinateSystem == CoordinateSystem.WGS84) {
                            rtkCoordinates.setSelection(1);
                        } else {
                            rtkCoordinates.setSelection(0);
                        }
                    }
                });
            }

            @Override
            public void onFailure(DJIError djiError) {
                FileUti.WriteLog("CoordinateSystem 获取失败"+djiError.getDescription());
                Log.e("CoordinateSystem",djiError.getDescription());
            }
        });
        startNetworkService();
    }

    // 设置网络RTK的坐标系
    private void setNetworkServiceCoordinateSystem(int position) {
        // Exceptions from getInstance or from issuing the calls are written to both logcat and the
        // log file.
        try {
            provider = RTKNetworkServiceProvider.getInstance();
            if (provider == null) {
                return;
            }

            CoordinateSystem cor = CoordinateSystem.CGCS2000;
            if (position == 1) {
                cor = CoordinateSystem.WGS84;
            }
            // The set and the service start are sent one after the other without waiting; a failed
            // set is only logged.
            provider.setNetworkServiceCoordinateSystem(cor, new CommonCallbacks.CompletionCallback() {
                @Override
                public void onResult(DJIError djiError) {
                    if (djiError != null) {
                        FileUti.WriteLog("setNetworkServiceCoordinateSystem failed:"+djiError.getDescription());
                    }
                }
            });

            startNetworkService();
        }catch (Exception ex){
            Log.e("TAG", ex.getMessage()+ex.getStackTrace()[0]);
            FileUti.WriteExceptionLog(ex);
        }

    }

    // 获取当前购买的套餐情况
    private void getNetworkServiceOrderPlans() {
        provider = RTKNetworkServiceProvider.getInstance();
        if (provider == null) {
            return;
        }
        // Both outcomes are posted to the UI thread; a failure replaces the tip with the plain tip
        // and a lookup-failed message.
        provider.getNetworkServiceOrderPlans(new CommonCallbacks.CompletionCallbackWith<NetworkServicePlansState>() {
            @Override
            public void onSuccess(final NetworkServicePlansState networkServicePlansState) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        showNetworkServicePlanState(networkServicePlansState);
                    }
                });
            }

            @Override
            public void onFailure(final DJIError djiError) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        FileUti.WriteLog("rtk套餐状态error："+djiError.getDescription());
                        tvRTKTip.setText(getResources().getString(R.string.rtk_tip) +
                                "\n网络RTK套餐获取失败，请去DJI Pilot查询套餐是否有效");
                    }
                });

            }
        });
    }

    // 解析显示套餐状态
    private void showNetworkServicePlanState(NetworkServicePlansState networkServicePlansState) {
        // Returns silently unless the account state is BOUND, which leaves the tip as
        // afterSetReferenceStationSource set it.
        if (networkServicePlansState == null) {
            return;
        }

        if(networkServicePlansState.getState() != NetworkServiceAccountState.BOUND){
            return;
        }

        List<NetworkServicePlan> planList = networkServicePlansState.getPlans();
        int count = planList.size();
        String desc = null;
        // desc ends up as the text for the last ACTIVATED plan in list order; for plans [ACTIVATED
        // A, EXPIRED B, ACTIVATED C] only C is shown, and with no activated plan desc stays null.
        for (int i = 0; i < count; i++) {
            NetworkServicePlan plan = planList.get(i);
            if (plan.getPlanState() == NetworkServicePlanState.ACTIVATED) {
                String plantype = plan.getPlanName().name();
                String activationDate = plan.getActivationDate();
                String expirationDate = plan.getExpirationDate();
                // The network_plan format string receives the plan name, activation date and
                // expiration date, in that order.
                desc = String.format(getResources().getString(R.string.network_plan), plantype, activationDate, expirationDate);
            }
        }

        if(!TextUtils.isEmpty(desc)) {//套餐有效
            tvRTKTip.setText(getResources().getString(R.string.rtk_tip) + desc);
        }else {//套餐无效
            tvRTKTip.setText(getResources().getString(R.string.rtk_tip) +
                    "\n网络RTK套餐无效，请购买网络RTK套餐");
        }
    }

    /**
     * Checks only that each of the five boxes is non-empty; the first empty one makes it return
     * false.
     */
    private boolean checkCustomInput() {
        if (TextUtils.isEmpty(etCustomHost.getText().toString())) {
            return false;
        }

        if (TextUtils.isEmpty(etCustomPort.getText().toString())) {
            return false;
        }

        if (TextUtils.isEmpty(etCustomUser.getText().toString())) {
            return false;
        }

        if (TextUtils.isEmpty(etCustomPassword.getText().toString())) {
            return false;
        }

        if (TextUtils.isEmpty(etCustomMountpoint.getText().toString())) {
            return false;
        }
        return true;
    }

    // 设置自定义网络RTK账号信息
    private void setCustomNetworkSettings() {
        // Values are taken from the boxes and saved to preferences before anything is sent, so
        // they are restored the next time the panel is built.
        rtkhost = etCustomHost.getText().toString();
        rtkport = etCustomPort.getText().toString();
        rtkuser = etCustomUser.getText().toString();
        rtkpwd = etCustomPassword.getText().toString();
        rtkmountpoint = etCustomMountpoint.getText().toString();
        int port;
        try {
            port = Integer.parseInt(rtkport);
        } catch (NumberFormatException e) {
            return;
        }


        if(!rtkhost.equals("")) {
            SharedPreferencesUtil.putData("CUSTOM_RTK_HOST", rtkhost);
        }

        if(!rtkport.equals("")) {
            SharedPreferencesUtil.putData("CUSTOM_RTK_PORT", rtkport);
        }

        if(!rtkuser.equals("")) {
            SharedPreferencesUtil.putData("CUSTOM_RTK_USER", rtkuser);
        }

        if(!rtkpwd.equals("")) {
            SharedPreferencesUtil.putData("CUSTOM_RTK_PWD", rtkpwd);
        }

        if(!rtkmountpoint.equals("")) {
            SharedPreferencesUtil.putData("CUSTOM_RTK_MOUNTPOINT", rtkmountpoint);
        }

        // The settings object is built before the provider check; when there is no provider the
        // values stay saved but nothing is sent.
        NetworkServiceSettings.Builder builder = new NetworkServiceSettings.Builder();
        builder.ip(rtkhost);
        builder.port(port);
        builder.userName(rtkuser);
        builder.password(rtkpwd);
        builder.mountPoint(rtkmountpoint);
        provider = RTKNetworkServiceProvider.getInstance();
        if (provider == null) {
            return;
        }

        // No result callback is used here; the service is started straight afterwards.
        provider.setCustomNetworkSettings(builder.build());
        startNetworkService();
    }

    // 启动RTK 网络服务
    private void startNetworkService() {
        provider = RTKNetworkServiceProvider.getInstance();
        if (provider == null) {
            return;
        }

        // Each call shows a toast for success or failure through the Activity context, so the
        // several places that start the service each produce their own toast.
        provider.startNetworkService(new CommonCallbacks.CompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {
                if (djiError == null) {
                    Helper.setResultToToast((Activity) mContext,"开启网络RTK服务成功");
                } else {
                    Helper.setResultToToast((Activity) mContext,"开启网络RTK服务失败：" + djiError.getDescription());
                    FileUti.WriteLog("startNetworkService失败："+djiError.getDescription());
                }
            }
        });
    }

    private void stopNetworkService() {
        provider = RTKNetworkServiceProvider.getInstance();
        if (provider == null) {
            return;
        }

        provider.stopNetworkService(new CommonCallbacks.CompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {
            }
        });
    }

    // 网络站连接状态回调
    private void addNetworkServiceStateCallback() {
        provider = RTKNetworkServiceProvider.getInstance();
        if (provider == null) {
            return;
        }

        // Each call registers a new anonymous callback; every update is posted to the UI thread
        // before it is shown.
        networkServiceStateCallback = new NetworkServiceState.Callback() {
            @Override
            public void onNetworkServiceStateUpdate(final NetworkServiceState networkServiceState) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        showNetworkServiceStatus(networkServiceState);
                    }
                });
            }
        };
        provider.addNetworkServiceStateCallback(networkServiceStateCallback);
    }

    // 解析显示网络服务状态
    private void showNetworkServiceStatus(NetworkServiceState networkServiceState) {
        // The colour is set to red first, so only TRANSMITTING ends up green; for example
        // CONNECTING shows the connecting message in red, and an unlisted state keeps the previous
        // text but turns red.
        if (networkServiceState == null) {
            return;
        }

        tvRTKStatus.setTextColor(getResources().getColor(R.color.red));
        state = networkServiceState.getChannelState();//获取接收服务数据的连接状态
        switch (state) {
            case DISABLED:
                tvRTKStatus.setText("网络服务未启动");
                break;
            case NETWORK_NOT_REACHABLE:
                tvRTKStatus.setText("无法访问移动设备的网络");
                break;
            case AIRCRAFT_DISCONNECTED:
                tvRTKStatus.setText("飞机没有连接");
                break;
            case LOGIN_FAILURE:
                tvRTKStatus.setText("无法使用提供的用户名和密码登录");
                break;
            case TRANSMITTING:
                tvRTKStatus.setText("连接成功");
                tvRTKStatus.setTextColor(getResources().getColor(R.color.green));
                break;
            case DISCONNECTED:
                tvRTKStatus.setText("未连接");
                break;
            case ACCOUNT_ERROR:
                tvRTKStatus.setText("用户账户错误");
                break;
            case SERVER_NOT_REACHABLE:
                tvRTKStatus.setText("无法连接到服务器");
                break;
            case CONNECTING:
                tvRTKStatus.setText("服务器连接中");
                break;
            case SERVICE_SUSPENSION:
                tvRTKStatus.setText("网络RTK计划A的帐户已过期，请激活计划B");
                break;
            case INVALID_REQUEST:
                tvRTKStatus.setText("服务器拒绝无效的请求");
                break;
            case UNKNOWN:
                tvRTKStatus.setText("未知");
                break;
            default:
                break;
        }
    }

    private void removeNetworkServiceStateCallback() {
        provider = RTKNetworkServiceProvider.getInstance();
        if (provider == null) {
            return;
        }

        if (networkServiceStateCallback != null) {
            provider.removeNetworkServiceStateCallback(networkServiceStateCallback);
            networkServiceStateCallback = null;
        }
    }


    private void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = ((Activity)mContext).getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = ((Activity)mContext).getWindow().getDecorView();
            // From API 19 the navigation and status bars are hidden with IMMERSIVE_STICKY, so a
            // swipe shows them only for a moment before they hide again.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
