/*
 * Serves as the Application class and as a static access point to the connected drone hardware.
 * Most getters go through getProductInstance, which caches the SDK's product in mProduct, then
 * check the product's type and connection state before returning a component or null. The model
 * checks skip the cache and query DJISDKManager directly; exceptions become null, false or an
 * error code. It also keeps weak references to mission and media listeners and one shared event
 * bus. attachBaseContext must run first, because getContext depends on the instance it stores.
 */
package com.Evtezo.uav.pilot;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.peltavel.surveykit.app.BaseApplication;
import com.secneo.sdk.Helper;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import dji.common.product.Model;
import dji.common.useraccount.UserAccountState;
import dji.sdk.airlink.AirLink;
import dji.sdk.base.BaseProduct;
import dji.sdk.battery.Battery;
import dji.sdk.camera.Camera;
import dji.sdk.flightcontroller.FlightController;
import dji.sdk.gimbal.Gimbal;
import dji.sdk.media.MediaManager;
import dji.sdk.mission.waypoint.WaypointMissionOperatorListener;
import dji.sdk.mission.waypoint.WaypointV2ActionListener;
import dji.sdk.mission.waypoint.WaypointV2MissionOperatorListener;
import dji.sdk.products.Aircraft;
import dji.sdk.products.HandHeld;
import dji.sdk.remotecontroller.RemoteController;
import dji.sdk.sdkmanager.DJISDKManager;
import dji.sdk.useraccount.UserAccountManager;

import java.lang.ref.WeakReference;

public class DJIApplication extends BaseApplication {
    public static String SERIAL_NUMBER = "";

    /**
     * The SDK's product, asked again once the one kept here is no longer connected (a product
     * connected anew is a new object).
     */
    private static BaseProduct mProduct;

    /**
     * Listeners are held weakly so this static holder does not keep their owners alive. Each
     * getter returns null until its setter runs, and get may return null after collection, so
     * callers must check both.
     */
    public static void setWkV1OperateListener(WaypointMissionOperatorListener listener) {
        wkV1OperateListener = new WeakReference<>(listener);
    }

    public static WeakReference<WaypointMissionOperatorListener> getWkV1OperateListener() {
        return wkV1OperateListener;
    }

    private static WeakReference<WaypointMissionOperatorListener> wkV1OperateListener;
    public static void setWkV2OperateListener(WaypointV2MissionOperatorListener listener) {
        wkV2OperateListener = new WeakReference<>(listener);
    }

    public static WeakReference<WaypointV2MissionOperatorListener> getWkV2OperateListener() {
        return wkV2OperateListener;
    }

    private static WeakReference<WaypointV2MissionOperatorListener> wkV2OperateListener;
    public static void setWkV2ActionListener(WaypointV2ActionListener listener) {
        wkV2ActionListener = new WeakReference<>(listener);
    }

    public static WeakReference<WaypointV2ActionListener> getWkV2ActionListener() {
        return wkV2ActionListener;
    }

    private static WeakReference<WaypointV2ActionListener> wkV2ActionListener;
    public static WeakReference<MediaManager.FileListStateListener> getFileListStateListener() {
        return fileListStateListener;
    }
    public static void setFileListStateListener(MediaManager.FileListStateListener listener) {
        fileListStateListener = new WeakReference<>(listener);
    }

    private static WeakReference<MediaManager.FileListStateListener> fileListStateListener;
    /**
     * Only written by getGimbalInstance; nothing in this class reads it back.
     */
    private static Gimbal gimbal = null;


    /**
     * Valid only after attachBaseContext has set instance; an earlier call throws.
     */
    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * Synchronized on the class, so concurrent first calls fill the cache once.
     */
    public static synchronized BaseProduct getProductInstance() {
        if (mProduct == null || !mProduct.isConnected()) {
            mProduct = DJISDKManager.getInstance().getProduct();
        }
        return mProduct;
    }

    /**
     * Needs a connected Aircraft, so a handheld product yields null here. Any exception is printed
     * and also gives null.
     */
    public static Gimbal getGimbalInstance() {
        try {
            mProduct = getAircraftInstance();
            if(null==mProduct){
                return null;
            }
            gimbal =mProduct.getGimbal();
            return gimbal;
        }
        catch (Exception ex){
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike getGimbalInstance, accepts any product and ignores its connection state.
     */
    public static boolean isGimbalModuleAvailable() {
        return (null == getProductInstance()) ? false : (null != getProductInstance().getGimbal());
    }

    /**
     * False for handheld products and for aircraft that report being disconnected.
     */
    public static boolean isAircraftConnected() {
        return getProductInstance() != null && getProductInstance() instanceof Aircraft && ((Aircraft) getProductInstance()).isConnected();
    }

    /**
     * Returns null unless an aircraft is connected, so the cast to Aircraft cannot fail.
     */
    public static RemoteController getRemoteController()
    {
        if(!isAircraftConnected())
            return null;
        else
            return ((Aircraft)getProductInstance()).getRemoteController();
    }

    /**
     * Unlike isAircraftConnected, checks only the product type, not isConnected.
     */
    public static boolean isHandHeldConnected() {
        return getProductInstance() != null && getProductInstance() instanceof HandHeld;
    }

    public static synchronized Aircraft getAircraftInstance() {
        if (!isAircraftConnected()) return null;
        return (Aircraft) getProductInstance();
    }

    /**
     * Null unless a connected aircraft is present; otherwise the SDK's flight controller for it.
     */
    public static synchronized FlightController getFlightController() {
        if (!isAircraftConnected()) return null;
        return ((Aircraft) getProductInstance()).getFlightController();
    }

    
    /**
     * Accepts any connected product, aircraft or handheld. Failures go to the FileUti exception
     * log rather than the console.
     */
    public static synchronized Battery getBattery() {
        try {
            mProduct = getProductInstance();
            if (mProduct != null && mProduct.isConnected()) {
                return mProduct.getBattery();
            } else {
                return null;
            }
        }
        catch (Exception ex)
        {
            FileUti.WriteExceptionLog(ex);
            return null;
        }
    }

    /**
     * Any connected product qualifies; a disconnected or absent product gives null.
     */
    public static Camera getCameraInstance() {
        mProduct = getProductInstance();
        if (mProduct != null && mProduct.isConnected()) {
            return mProduct.getCamera();
        } else {
            return null;
        }
    }

    public static AirLink getAirLink()
    {
        // Returns null both when no aircraft is connected and when the aircraft exposes no
        // AirLink.
        Aircraft aircraft = getAircraftInstance();
        if(aircraft == null)
        {
            return null;
        }

        AirLink airlink = aircraft.getAirLink();
        if(airlink == null)
        {
            return null;
        }

        return airlink;
    }


    /**
     * The && short-circuit means the second product lookup runs only once a camera exists.
     */
    public static boolean isMediaManagerAvailable() {
        return getCameraInstance() != null && getProductInstance().getCamera().getMediaManager() != null;
    }

    public static String getAircraftName() {
        // Stays empty when no connected product reports a model, or when reading it throws.
        String aircraftName = "";
        try {
            mProduct = getProductInstance();

            if (mProduct != null && mProduct.isConnected() && mProduct.getModel() != null) {
                aircraftName = mProduct.getModel().getDisplayName();
            }
        } catch (Exception ex) {
            FileUti.WriteExceptionLog(ex);
        }
        return aircraftName;
    }

    // 0: Phantom 4 family, 1: M210 RTK, 2: M300 RTK, 3: Mavic 2 Enterprise Advanced,
    // -3: other model, -1: unknown, -2: error while reading the model
    public static int getUavModel() {
        try {
            if (null == DJISDKManager.getInstance()) {
                return -1;
            }
            // This reads the SDK directly, not the mProduct cache. If getProduct returns null, the
            // NullPointerException is caught and the result is -2, not -1. Example:
            // MATRICE_210_RTK_V2 matches the second branch and returns 1, and MAVIC_2_ZOOM falls
            // through to -3.
            Model model = DJISDKManager.getInstance().getProduct().getModel();
            if (null == model) {
                return -1;
            }
            if (model == Model.PHANTOM_4_RTK || model == Model.PHANTOM_4 || model == Model.PHANTOM_4_ADVANCED) {
                return 0;
            } else if (model == Model.MATRICE_210_RTK || model == Model.MATRICE_210_RTK_V2) {
                return 1;
            } else if (model == Model.MATRICE_300_RTK) {
                return 2;
            } else if (model == Model.MAVIC_2_ENTERPRISE_ADVANCED) {
                return 3;
            } else {
                return -3;
            }
        } catch (Exception ex) {
            return -2;
        }
    }

    /**
     * Narrower than code 0 of getUavModel: PHANTOM_4 and PHANTOM_4_ADVANCED give false here.
     */
    public static boolean isP4R() {
        try {
            if (null == DJISDKManager.getInstance()) {
                return false;
            }
            Model model = DJISDKManager.getInstance().getProduct().getModel();
            if (null == model) {
                return false;
            } else {
                return model == Model.PHANTOM_4_RTK;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Like the other model checks, any exception, including a missing product, gives false.
     */
    public static boolean isM300RTK() {
        try {
            if (null == DJISDKManager.getInstance()) {
                return false;
            }
            Model model = DJISDKManager.getInstance().getProduct().getModel();
            if (null == model) {
                return false;
            } else {
                return model == Model.MATRICE_300_RTK;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Accepts both M210 RTK versions, matching code 1 of getUavModel.
     */
    public static boolean isM210RTK() {
        try {
            if (null == DJISDKManager.getInstance()) {
                return false;
            }
            Model model = DJISDKManager.getInstance().getProduct().getModel();
            if (null == model) {
                return false;
            } else {
                return (model == Model.MATRICE_210_RTK || model == Model.MATRICE_210_RTK_V2);
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isMavic2EnterpriseAdvanced() {
        try {
            if (null == DJISDKManager.getInstance()) {
                return false;
            }
            Model model = DJISDKManager.getInstance().getProduct().getModel();
            if (null == model) {
                return false;
            } else {
                return model == Model.MAVIC_2_ENTERPRISE_ADVANCED;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * getUavModel has no code for this model and reports it as -3.
     */
    public static boolean isMavic2Zoom() {
        try {
            if (null == DJISDKManager.getInstance()) {
                return false;
            }
            Model model = DJISDKManager.getInstance().getProduct().getModel();
            if (null == model) {
                return false;
            } else {
                return model == Model.MAVIC_2_ZOOM;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks the camera's display name rather than the aircraft model. A null name throws inside
     * the try and gives false.
     */
    public static boolean isMavic2ZoomCamera() {
        try {
            Camera camera = getCameraInstance();
            if (null == camera) {return false;}
            return camera.getDisplayName().equals(Camera.DisplayNameMavic2ZoomCamera);
        }catch (Exception e) {
            return false;
        }
    }

    public static boolean isMavic2EnterpriseAdvancedCamera() {
        try {
            Camera camera = getCameraInstance();
            if (null == camera) {return false;}
            return camera.getDisplayName().equals(Camera.DisplayNameMavic2EnterpriseAdvancedCamera);
        }catch (Exception e) {
            return false;
        }
    }

    /**
     * True for either the H20 or the H20T display name.
     */
    public static boolean isZenmuseH20SeriesCamera() {
        try {
            Camera camera = getCameraInstance();
            if (null == camera) {return false;}
            if (camera.getDisplayName().equals(Camera.DisplayNameZenmuseH20T)) {
                return true;
            }
            if (camera.getDisplayName().equals(Camera.DisplayNameZenmuseH20)) {
                return true;
            }
            return false;
        }catch (Exception e) {
            return false;
        }
    }

    /**
     * Counts NOT_AUTHORIZED as logged in, so only the other account states, or an exception, give
     * false.
     */
    public static boolean isDJIAccountLogged() {
        try {
            UserAccountState userAccountState = UserAccountManager.getInstance().getUserAccountState();
            if ( userAccountState.equals(UserAccountState.AUTHORIZED) ||
                 userAccountState.equals(UserAccountState.NOT_AUTHORIZED) ){
                return true;
            } else {
                return false;
            }
        } catch(Exception ex) {ex.printStackTrace();}
        return false;
    }



    /**
     * Stores the instance before anything else so getContext works from here on. MultiDex.install
     * runs before Helper.install so that classes in secondary dex files can be loaded by the later
     * call.
     */
    @Override
    protected void attachBaseContext(Context paramContext) {
        super.attachBaseContext(paramContext);
        instance = this;
        MultiDex.install(this);
        Helper.install(this);
    }

    private static Application instance;
    /**
     * One bus for the whole process. ThreadEnforcer.ANY lets posts and registrations come from any
     * thread.
     */
    private static Bus bus = new Bus(ThreadEnforcer.ANY);
    public static Bus getEventBus() {
        return bus;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The version string is discarded; the call's only shown effect is obtaining the
        // DJISDKManager instance during startup.
        DJISDKManager.getInstance().getSDKVersion();
    }
}
