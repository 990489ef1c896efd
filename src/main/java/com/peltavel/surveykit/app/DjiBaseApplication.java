/*
 * Gives the app one access point to the connected product and its parts through DJISDKManager,
 * plus shared flight status fields. The static getters ask the SDK manager for the product on
 * every call. They narrow it to Aircraft before reaching the flight controller, compass, battery,
 * camera or remote controller, and return null when a check fails. Flight controller state and
 * user location live on a lazily created instance, while the product and Application references
 * are static and shared by every caller.
 */
package com.peltavel.surveykit.app;

import android.app.Application;

import androidx.annotation.Nullable;

import com.dji.mapkit.core.models.DJILatLng;
import com.peltavel.surveykit.utils.ModuleVerificationUtil;

import dji.common.flightcontroller.FlightControllerState;
import dji.sdk.base.BaseProduct;
import dji.sdk.battery.Battery;
import dji.sdk.camera.Camera;
import dji.sdk.flightcontroller.Compass;
import dji.sdk.flightcontroller.FlightController;
import dji.sdk.products.Aircraft;
import dji.sdk.remotecontroller.RemoteController;
import dji.sdk.sdkmanager.DJISDKManager;

import java.util.Objects;

public class DjiBaseApplication {
    public static DjiBaseApplication mainApplication;
    public static String serialNumber;
    public static boolean ENABLE_RTK=false;
    public static int BATTY_POWER = -1;// 无人机当前电量
    public static String FLY_MODEL = "未知";// 无人机当前模式
    public static final int LOW_NUMBER = 8;
    public static int takeStatus = 1;// 大疆状态监听参数
    public static float AIRCRAFT_HIGH = -2.1474836E09F; //无人机当前高度
    private DJILatLng userLatLng;
    /**
     * Copied from BaseApplication when this class is initialised, so it stays null if that happens
     * before the application's onCreate. setApplication replaces it, and getString needs it set.
     */
    public static Application application = BaseApplication.baseApplication;
    private static BaseProduct product;
    private FlightControllerState flightControllerState;

    public FlightControllerState getFlightControllerState() {
        return flightControllerState;
    }

    public void setFlightControllerState(FlightControllerState flightControllerState) {
        this.flightControllerState = flightControllerState;
    }


    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static DjiBaseApplication getInstance() {
        if (mainApplication == null) {
            mainApplication = new DjiBaseApplication();
        }
        return mainApplication;
    }

    public void setBaseProduct(BaseProduct product) {
        // Writes the static field, so getBaseProduct on any instance returns the last product set.
        DjiBaseApplication.product = product;
    }

    public BaseProduct getBaseProduct() {
        return product;
    }

    public void setApplication(Application application) {
        DjiBaseApplication.application = application;
    }

    public static String getString(int stringId) {
        return application.getString(stringId);
    }


    /**
     * True only when the SDK reports a product and that product is an Aircraft. An absent or
     * non-aircraft product gives false.
     */
    public static boolean isAircraftConnected() {
        return getProductInstance() != null && getProductInstance() instanceof Aircraft;
    }


    @Nullable
    public static synchronized BaseProduct getProductInstance() {
        return DJISDKManager.getInstance().getProduct();
    }

    @Nullable
    public static synchronized Aircraft getAircraftInstance() {
        if (!isAircraftConnected()) return null;
        return (Aircraft) getProductInstance();
    }

    public static boolean isRemoteControllerAvailable() {
        // Checks module and aircraft state through ModuleVerificationUtil before asking the
        // aircraft for its remote controller.
        return ModuleVerificationUtil.isProductModuleAvailable() && ModuleVerificationUtil.isAircraft() &&
                getAircraftInstance().getRemoteController() != null;
    }


    public static Compass getCompass() {
        final FlightController flightController = getFlightController();
        if (flightController == null) {
            return null;
        }
        // The compass is returned only when the flight controller check passes.
        if (ModuleVerificationUtil.isFlightControllerAvailable()) {
            return flightController.getCompass();
        }
        return null;
    }

    public static Battery getAirBattery() {
        // Battery access needs the remote controller check to pass as well as a connected
        // aircraft.
        if (isRemoteControllerAvailable() && getAircraftInstance() != null) {
            return getAircraftInstance().getBattery();
        }
        return null;
    }

    public static FlightController getFlightController() {
        // Only the ModuleVerificationUtil check guards this cast, and the product is fetched again
        // from the SDK manager.
        if (ModuleVerificationUtil.isFlightControllerAvailable()) {
            return ((Aircraft) getProductInstance()).getFlightController();
        }
        return null;
    }

    public static RemoteController getRemoteController() {
        if (isRemoteControllerAvailable()) {
            return Objects.requireNonNull(getAircraftInstance()).getRemoteController();
        }
        return null;
    }

    @Nullable
    public static synchronized Camera getCamera() {
        if (!isAircraftConnected()) return null;

        Aircraft aircraft = (Aircraft) getProductInstance();
        if (aircraft != null) {
            return aircraft.getCamera();
        }

        return null;
    }

    public DJILatLng getUserLatLng() {
        return userLatLng;
    }

    public void setUserLatLng(DJILatLng userLatLng) {
        this.userLatLng = userLatLng;
    }
}
