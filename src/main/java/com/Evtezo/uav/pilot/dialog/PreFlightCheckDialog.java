/*
 * Shows a pre-flight checklist for a DJI aircraft and decides whether the flight may go ahead.
 * onCreate binds the views and wires the buttons. It then calls getCurrentStatus, which registers
 * SDK callbacks that fill the home point, compass state, battery percent and camera storage fields
 * asynchronously. One delayed run of checkStatus, 1200 ms later, tests those fields and the values
 * from setCheckPara against fixed thresholds, collects the failing rows in lstErrorTv and paints
 * them red. With no failures, visible mode reveals OK and silent mode calls the listener directly.
 */
package com.Evtezo.uav.pilot.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.CommonUtility.GeneralUtils;
import com.Evtezo.uav.pilot.CommonUtility.MediaUtil;
import com.Evtezo.uav.pilot.DJIApplication;
import com.Evtezo.uav.pilot.R;

import dji.common.battery.BatteryState;
import dji.common.camera.StorageState;
import dji.common.error.DJIError;
import dji.common.flightcontroller.CompassCalibrationState;
import dji.common.model.LocationCoordinate2D;
import dji.common.util.CommonCallbacks;
import dji.sdk.battery.Battery;
import dji.sdk.camera.Camera;
import dji.sdk.flightcontroller.Compass;
import dji.sdk.flightcontroller.FlightController;
import dji.sdk.remotecontroller.RemoteController;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class PreFlightCheckDialog extends Dialog implements CancelAdapt
{

    /**
     * Host activity, used by dismiss to hide the system UI again.
     */
    private Activity mcontext;
    private Button btnOK;
    private Button btnClose;
    /**
     * Each check has a pair of views: the plain TextView holds the message, and the _ck TextView
     * is the row that gets the error background on failure.
     */
    private TextView tv_conn;
    private TextView tv_conn_ck;
    private TextView tv_gps;
    private TextView tv_gps_ck;
    private TextView tv_phone_sd;
    private TextView tv_phone_sd_ck;
    private TextView tv_camera_sd;
    private TextView tv_camera_sd_ck;
    private TextView tv_battery;
    private TextView tv_battery_ck;
    private TextView tv_compass;
    private TextView tv_compass_ck;
    private TextView tv_remote;
    private TextView tv_remote_ck;
    private TextView tv_home;
    private TextView tv_home_ck;
    private TextView tv_progress;
    private TextView tv_progress_ck;

    /**
     * Set by setCheckPara, but getCurrentStatus replaces it with the application's current
     * controller.
     */
    private FlightController mFlightController;
    private Battery mBattery;
    private Camera camera;
    /**
     * Satellite count supplied by setCheckPara; below 6 fails, so the default 0 fails if
     * setCheckPara is never called.
     */
    private int gpsCount=0;
    private RemoteController mremoteController;
    /**
     * Filled only by the getHomeLocation success callback; while it is null the home check fails.
     */
    private LocationCoordinate2D mHomePoint;

    /**
     * Updated by the battery state callback; it starts at 0 and so fails the 20 percent threshold
     * until the first update arrives.
     */
    private int batteryRemainingPercent=0;
    /**
     * Switch position from setCheckPara; any value other than 2 fails the remote check, including
     * the default -1.
     */
    private int modelSwitchIndex =-1;
    private String modelSwitchName = "";
    private Compass compass;
    /**
     * Ordinal of the last compass calibration state, -1 until an update arrives; it appears in the
     * WriteLog summary but checkStatus does not test it.
     */
    private int compassState = -1;
    private String modelName = "";
    /**
     * Camera free space in MB from the storage callback; camera_sdRemain_G is derived from it.
     */
    private int sdRemain_M=0;
    private double camera_sdRemain_G=0;
    /**
     * Phone free space read once from MediaUtil; exactly 0 fails the phone card check.
     */
    private double phone_sdAvailable=0;
    private int errorCount=0;
    /**
     * Error rows collected by checkStatus; only an empty list allows OK or the automatic listener
     * call.
     */
    private List<TextView> lstErrorTv =new ArrayList<>();

    // 任何消息都触发一次状态检查
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            checkStatus();
        }
    };

    /**
     * True reveals the OK button after a clean check; false skips the button and calls the
     * listener straight away.
     */
    private boolean isShow = true;


    public PreFlightCheckDialog(Activity context, int themeResId, boolean isShow) {
        super(context, themeResId);
        this.mcontext =context;
        this.isShow=isShow;
    }

    /**
     * Both values are read by the delayed check, so they need to be set within 1200 ms of
     * onCreate.
     */
    public void setCheckPara(FlightController flightController, int gpsNum, int modelSwitchIndex)
    {
        this.mFlightController=flightController;
        this.gpsCount=gpsNum;
        this.modelSwitchIndex=modelSwitchIndex;
        FileUti.WriteLog("遥控挡位："+this.modelSwitchIndex);
    }
    public void setProgress(int progress)
    {


    }

    /**
     * Both the OK button and the silent clean path call this listener.
     */
    public void setMyListenser(OnMyListener myListenser)
    {
        this.myListener=myListenser;
    }
    private OnMyListener myListener;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_preflight_checklist);
        // Views must be bound before initiEvent attaches listeners and before checkStatus writes
        // to them.
        initiView();
        initiEvent();
        // Registers the SDK callbacks now so their first updates can arrive during the delay
        // below.
        getCurrentStatus();
        Handler handler=new Handler();
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                // A dialog closed during the delay neither checks nor proceeds.
                if (!isShowing()) return;
                try {
                    // Runs once after the delay; for example, a battery still at 0 or a home point
                    // still null at this moment counts as a failure.
                    checkStatus();

                    // Visible mode: OK becomes visible only when no row failed, leaving the user
                    // to confirm.
                    if(isShow)
                    {
                        if(lstErrorTv.size()==0)
                        {
                            btnOK.setVisibility(View.VISIBLE);
                        }
                    }
                    else
                    {
                        // Silent mode: a clean check proceeds at once; with failures the dialog
                        // stays open showing the red rows.
                        if(lstErrorTv.size()==0)
                        {
                            myListener.btnOKClick();
                        }

                    }

                }
                catch (Exception ex)
                {
                    // Exceptions, including any thrown by the listener, are logged instead of
                    // escaping the Handler callback.
                    FileUti.WriteLog("飞行检查错误："+ex.getMessage());
                }
            }
        };
        // The 1200 ms delay gives the asynchronous callbacks time to fill the fields before the
        // one-off evaluation.
        handler.postDelayed(runnable,1200);
    }
    private void initiView() {
        btnOK=(Button) findViewById(R.id.preflight_dialog_btn_ok);
        btnClose =(Button) findViewById(R.id.preflight_dialog_btn_close);
        tv_conn =(TextView) findViewById(R.id.preflight_dialog_tv_conn);
        tv_conn_ck =(TextView) findViewById(R.id.preflight_dialog_tv_conn_ck);
        tv_gps =(TextView) findViewById(R.id.preflight_dialog_tv_gps);
        tv_gps_ck =(TextView) findViewById(R.id.preflight_dialog_tv_gps_ck);
        tv_phone_sd =(TextView) findViewById(R.id.preflight_dialog_tv_phone_sd);
        tv_phone_sd_ck =(TextView) findViewById(R.id.preflight_dialog_tv_phone_sd_ck);
        tv_battery =(TextView) findViewById(R.id.preflight_dialog_tv_battery);
        tv_battery_ck =(TextView) findViewById(R.id.preflight_dialog_tv_battery_ck);
        tv_compass =(TextView) findViewById(R.id.preflight_dialog_tv_compass);
        tv_compass_ck=(TextView) findViewById(R.id.preflight_dialog_tv_compass_ck);
        tv_remote =(TextView) findViewById(R.id.preflight_dialog_tv_remote);
        tv_remote_ck =(TextView) findViewById(R.id.preflight_dialog_tv_remote_ck);
        tv_camera_sd =(TextView) findViewById(R.id.preflight_dialog_tv_camera_sd);
        tv_camera_sd_ck =(TextView) findViewById(R.id.preflight_dialog_tv_camera_sd_ck);
        tv_home =(TextView) findViewById(R.id.preflight_dialog_tv_home);
        tv_home_ck =(TextView) findViewById(R.id.preflight_dialog_tv_home_ck);
        tv_progress=(TextView) findViewById(R.id.preflight_dialog_tv_progress);
        tv_progress_ck=(TextView) findViewById(R.id.preflight_dialog_tv_progress_ck);
    }
    private void initiEvent()
    {
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Dismiss runs first, so the system UI is hidden before the listener runs.
                dismiss();
                myListener.btnOKClick();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
    private void getCurrentStatus()
    {
        try
        {
            phone_sdAvailable= MediaUtil.getAvailableSize();

            // Overwrites the controller passed to setCheckPara. A null result skips the home point
            // and compass setup, which leaves compass null so the compass check fails.
            mFlightController= DJIApplication.getFlightController();
            if(mFlightController!=null)
            {
                // One-shot query whose result arrives on the callback; a failure is only logged
                // and leaves mHomePoint null.
                mFlightController.getHomeLocation(new CommonCallbacks.CompletionCallbackWith<LocationCoordinate2D>() {
                    @Override
                    public void onSuccess(LocationCoordinate2D locationCoordinate2D) {
                        mHomePoint =locationCoordinate2D;
                    }

                    @Override
                    public void onFailure(DJIError djiError) {
                        FileUti.WriteLog(djiError.getDescription());
                    }
                });

                compass=mFlightController.getCompass();
                compass.setCalibrationStateCallback(new CompassCalibrationState.Callback() {
                    @Override
                    public void onUpdate(CompassCalibrationState compassCalibrationState) {
                        // Stores the enum ordinal, so the logged number follows the declaration
                        // order of CompassCalibrationState.
                        compassState = compassCalibrationState.ordinal();
                    }
                });
            }

            mBattery=DJIApplication.getBattery();
            if(mBattery!=null)
            {
                // Unlike the home query, this callback keeps firing, and each update overwrites
                // the percent that checkStatus reads.
                mBattery.setStateCallback(new BatteryState.Callback() {
                    @Override
                    public void onUpdate(BatteryState batteryState) {
                        batteryRemainingPercent=batteryState.getChargeRemainingInPercent();
                    }
                });
            }

            camera=DJIApplication.getCameraInstance();
            if(camera!=null)
            {
                camera.setStorageStateCallBack(new StorageState.Callback() {
                    @Override
                    public void onUpdate(StorageState storageState) {
                        sdRemain_M=storageState.getRemainingSpaceInMB();
                        // Converts MB to GB for display; for example, 2048 MB becomes 2.00 G.
                        camera_sdRemain_G=sdRemain_M/1024.0;
                    }
                });
            }

        }
        catch (Exception ex)
        {
            // A failure here leaves every field not yet set at its default, and those defaults
            // fail their checks.
            ex.printStackTrace();
        }

    }

    /**
     * Writes one summary line of all collected values; a missing home point is logged as 0,0.
     */
    private void WriteLog()
    {
        try
        {
            double longitude=0;
            double latitude=0;
            if(mHomePoint!=null)
            {
                longitude = mHomePoint.getLongitude();
                latitude = mHomePoint.getLatitude();
            }
            FileUti.WriteLog(String.format("precheck：gps:%d;home:%f,%f;compass:%d;battery:%d;modelIndex:%d;modelName:%s;camera:%fG;phone:%fG",
                    gpsCount,longitude,latitude,compassState,
                    batteryRemainingPercent,modelSwitchIndex,modelSwitchName,
                    camera_sdRemain_G,phone_sdAvailable));
        }
        catch (Exception ex)
        {
            FileUti.WriteExceptionLog(ex);
        }
    }

    /**
     * Gives each failed row the error background; a null or empty list does nothing.
     */
    private void setTvErrorBackground(List<TextView> tvList)
    {
        try
        {
            if(tvList!=null&&tvList.size()!=0)
            {
                for (TextView tv_tmp:tvList)
                {
                    tv_tmp.setBackgroundResource(R.mipmap.bg_error);
                }
            }
        }
        catch (Exception ex)
        {
            FileUti.WriteExceptionLog(ex);
        }

    }

    /**
     * 检查状态并记录日志
     */
    private void checkStatus()
    {
        try
        {
            // Connection, compass, remote and home replace their message text only on failure,
            // while GPS, phone and battery always show their current values.
            if(!DJIApplication.isAircraftConnected())//检查飞机是否连接
            {
                lstErrorTv.add(tv_conn_ck);
                tv_conn.setText("飞机未连接");
            }
            // For example, 5 satellites fails and 6 passes.
            if(gpsCount<6)//检查GPS颗数
            {
                lstErrorTv.add(tv_gps_ck);
            }
            tv_gps.setText("GPS获取了"+gpsCount+"颗卫星");

            if(phone_sdAvailable==0)
            {
                lstErrorTv.add(tv_phone_sd_ck);
            }
            tv_phone_sd.setText("手机内存卡剩余"+String.format("%.2f",phone_sdAvailable)+"G");

            // For example, 19 percent fails and 20 passes.
            if(batteryRemainingPercent<20)
            {
                lstErrorTv.add(tv_battery_ck);
            }
            tv_battery.setText("电池电量剩余"+batteryRemainingPercent+"%");

            // Checks only that a compass object was obtained, not its calibration state.
            if(compass==null)
            {
                lstErrorTv.add(tv_compass_ck);
                tv_compass.setText("指南针异常");
            }

            if(modelSwitchIndex !=2)//遥控模式是否是P档
            {
                lstErrorTv.add(tv_remote_ck);
                tv_remote.setText("遥控模式未设置为P档");
            }

            // The camera card figure is for display only and adds nothing to lstErrorTv.
            tv_camera_sd.setText("相机内存卡剩余"+String.format("%.2f",camera_sdRemain_G)+"G");

            if(mHomePoint ==null)//检查是否获取返航点
            {
                lstErrorTv.add(tv_home_ck);
                tv_home.setText("未获取到返航点");
            }
            else
            {
                FileUti.WriteLog("飞行检查home坐标："+mHomePoint.getLongitude()+","+mHomePoint.getLatitude());
            }

            // Applied after all checks, so every failing row is painted in one pass.
            setTvErrorBackground(lstErrorTv);

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            FileUti.WriteExceptionLog(ex);
        }

    }


    public interface OnMyListener {
        void btnOKClick();
    }

    @Override
    public void dismiss() {
        // Both buttons and any outside dismiss call pass through here, hiding the host activity's
        // system UI before the dialog closes.
        GeneralUtils.hideSystemUI(mcontext);
        super.dismiss();
    }
}
