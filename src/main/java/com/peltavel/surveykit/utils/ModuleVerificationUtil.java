/*
 * Answers questions about whichever DJI product DjiBaseApplication currently reports as connected,
 * and reads it fresh on every call instead of caching it. The is...Available checks chain into one
 * another, starting from isProductModuleAvailable, so a caller can test a whole path (product,
 * airlink, link type) before calling the matching getter. The accessory, flight controller and
 * simulator getters return null at the first missing step. The model helpers compare either the
 * SDK Model enum or its display name. The two switch methods put the camera into download or photo
 * mode and report the outcome through OnSwitchHandler.
 */
package com.peltavel.surveykit.utils;

import com.peltavel.surveykit.app.DjiBaseApplication;
import com.peltavel.surveykit.bean.Capabilities;

import dji.common.camera.SettingsDefinitions;
import dji.common.product.Model;
import dji.common.remotecontroller.HardwareState;
import dji.sdk.accessory.AccessoryAggregation;
import dji.sdk.accessory.beacon.Beacon;
import dji.sdk.accessory.speaker.Speaker;
import dji.sdk.accessory.spotlight.Spotlight;
import dji.sdk.airlink.LightbridgeLink;
import dji.sdk.base.BaseProduct;
import dji.sdk.flightcontroller.FlightController;
import dji.sdk.flightcontroller.Simulator;
import dji.sdk.media.MediaManager;
import dji.sdk.products.Aircraft;
import dji.sdk.products.HandHeld;
import dji.sdk.sdkmanager.DJISDKManager;
import dji.thirdparty.io.reactivex.Observable;
import dji.thirdparty.io.reactivex.ObservableOnSubscribe;
import dji.thirdparty.io.reactivex.Observer;
import dji.thirdparty.io.reactivex.android.schedulers.AndroidSchedulers;
import dji.thirdparty.io.reactivex.disposables.Disposable;
import dji.thirdparty.io.reactivex.schedulers.Schedulers;

/**
 * Description : 判断产品型号与当前产品连接状态
 */
public class ModuleVerificationUtil {

    public static boolean IS_MAVIC_2_ENTERPRISE_ADVANCED() {
        BaseProduct product = DjiBaseApplication.getProductInstance();
        // The explicit null checks make this false rather than throwing while nothing is
        // connected.
        return product != null && product.getModel() != null && product.getModel() == Model.MAVIC_2_ENTERPRISE_ADVANCED;
    }

    /**
     * Performs the same test as isRtk: both compare against PHANTOM_4_RTK.
     */
    public static boolean IS_PHANTOM_4_RTK() {
        BaseProduct product = DjiBaseApplication.getProductInstance();
        return product != null && product.getModel() != null && product.getModel() == Model.PHANTOM_4_RTK;
    }

    /**
     * Returns null when no product is connected or the aircraft reports no accessory aggregation.
     */
    public static AccessoryAggregation getAccessoryAggregation() {
        Aircraft aircraft = DjiBaseApplication.getProductInstance() instanceof Aircraft ? (Aircraft) DjiBaseApplication.getProductInstance() : null;
        if (aircraft != null && aircraft.getAccessoryAggregation() != null) {
            return aircraft.getAccessoryAggregation();
        }
        return null;
    }

    /**
     * Walks product, aggregation and beacon in turn and returns null at the first missing step;
     * getSpeaker and getSpotlight follow the same pattern for their accessories.
     */
    public static Beacon getBeacon() {
        Aircraft aircraft = DjiBaseApplication.getProductInstance() instanceof Aircraft ? (Aircraft) DjiBaseApplication.getProductInstance() : null;
        if (aircraft != null && aircraft.getAccessoryAggregation() != null && aircraft.getAccessoryAggregation().getBeacon() != null) {
            return aircraft.getAccessoryAggregation().getBeacon();
        }
        return null;
    }

    /**
     * Builds the camera parameters used for survey calculations. The sensor size is fixed at 35 by
     * 24, and the focal length is chosen by a substring match on the model's display name. Only
     * the focal length differs between branches: a display name containing "Mavic 2 Pro" yields
     * 26, while an unmatched name keeps the default of 24. That includes the fallback text
     * getModel returns when nothing is connected.
     */
    public static Capabilities getCapabilities() {
        Capabilities capabilities = new Capabilities();
        float lengthImage = 35;
        float widthImage = 24;
        float focusLength = 24;
        capabilities.setWidth(widthImage);
        capabilities.setLength(lengthImage);
        capabilities.setFocusLength(focusLength);
        String modelName = getModel();
        // 精灵3相机 || 大疆精灵3专业版
        if (modelName.contains("Phantom 3")) {
            capabilities.setWidth(widthImage); // 传感器的宽度
            capabilities.setLength(lengthImage); // 传感器的长度
            // Branches are tested in order and the first substring hit wins. Phantom 3 is the only
            // case that gives 20.
            focusLength = 20.0f; // 焦距
            // 精灵4相机
        } else if (modelName.contains("Phantom 4")) {
            capabilities.setWidth(widthImage); // 传感器的宽度
            capabilities.setLength(lengthImage); // 传感器的长度
            focusLength = 24.0f; // 焦距
            // Mavic Pro相机
        } else if (modelName.contains("Mavic Pro Camera")) {
            capabilities.setWidth(widthImage); // 传感器的宽度
            capabilities.setLength(lengthImage); // 传感器的长度
            focusLength = 26.0f; // 焦距
            // Mavic Air相机
        } else if (modelName.contains("Mavic Air Camera")) {
            capabilities.setWidth(widthImage); // 传感器的宽度
            capabilities.setLength(lengthImage); // 传感器的长度
            focusLength = 24.0f; // 焦距
            // 御2变焦版
        } else if (modelName.contains("Mavic 2 Zoom")) {
            capabilities.setWidth(widthImage); // 传感器的宽度
            capabilities.setLength(lengthImage); // 传感器的长度
            focusLength = 24.0f; // 焦距
            // 御2专业版
        } else if (modelName.contains("Mavic 2 Pro")) {
            capabilities.setWidth(widthImage); // 传感器的宽度
            capabilities.setLength(lengthImage); // 传感器的长度
            focusLength = 26.0f; // 焦距
            // 禅思X5S相机
        } else if (modelName.contains("X5S Camera")) {
            capabilities.setWidth(widthImage); // 传感器的宽度
            capabilities.setLength(lengthImage); // 传感器的长度
            focusLength = 24.0f; // 焦距

        } else if (modelName.contains("Mavic 2 Enterprise")) {
            capabilities.setWidth(widthImage); // 传感器的宽度
            capabilities.setLength(lengthImage); // 传感器的长度
            focusLength = 24.0f; // 焦距
        }
        // Writes the chosen focal length back, replacing the default stored before the branches.
        capabilities.setFocusLength(focusLength);
        return capabilities;
    }

    /**
     * Uses the aircraft-typed accessor and returns null when no aircraft instance is available.
     */
    public static FlightController getFlightController() {
        Aircraft aircraft = DjiBaseApplication.getAircraftInstance();
        if (aircraft != null) {
            return aircraft.getFlightController();
        }
        return null;
    }

    /**
     * Maps the remote controller's flight mode switch position to a short mode label. Mavic Pro,
     * Spark and Mavic Air use one layout (position one Sport, two P, three A); every other model
     * uses A, S, P. The fallback string is returned when nothing is connected, when the model is
     * null, or when the position matches none of the three.
     */
    public static String getFlightModel(HardwareState.FlightModeSwitch switchMode) {
        BaseProduct product = DjiBaseApplication.getProductInstance();
        if (product != null && product.getModel() != null) {
            Model model = product.getModel();
            if (model.equals(Model.MAVIC_PRO) || model.equals(Model.Spark) || model.equals(Model.MAVIC_AIR)) {
                if (switchMode == HardwareState.FlightModeSwitch.POSITION_ONE) {
                    return "Sport";
                } else if (switchMode == HardwareState.FlightModeSwitch.POSITION_TWO) {
                    return "P";

                } else if (switchMode == HardwareState.FlightModeSwitch.POSITION_THREE) {
                    return "A";
                }
            } else {
                if (switchMode == HardwareState.FlightModeSwitch.POSITION_ONE) {
                    return "A";
                } else if (switchMode == HardwareState.FlightModeSwitch.POSITION_TWO) {
                    return "S";

                } else if (switchMode == HardwareState.FlightModeSwitch.POSITION_THREE) {
                    return "P";


                }
            }
        }
        return "未知";
    }

    /**
     * Chains straight through product and camera with no null checks; isMediaManagerAvailable
     * tests this same chain and should be checked first.
     */
    public static MediaManager getMediaManager() {
        return DjiBaseApplication.getProductInstance().getCamera().getMediaManager();
    }

    /**
     * Returns the SDK display name of the connected model, or the fallback string when no product
     * or model is known. getCapabilities and isMavic2EnterPriseDual match against this text.
     */
    public static String getModel() {
        BaseProduct product = DjiBaseApplication.getProductInstance();
        if (product != null && product.getModel() != null) {
            return product.getModel().getDisplayName();
        }
        return "未知";
    }

    /**
     * Goes aircraft, then flight controller, then simulator, and returns null if either of the
     * first two is missing.
     */
    public static Simulator getSimulator() {
        Aircraft aircraft = DjiBaseApplication.getAircraftInstance();
        if (aircraft != null) {
            FlightController flightController = aircraft.getFlightController();
            if (flightController != null) {
                return flightController.getSimulator();
            }
        }
        return null;
    }

    public static Speaker getSpeaker() {
        Aircraft aircraft = DjiBaseApplication.getProductInstance() instanceof Aircraft ? (Aircraft) DjiBaseApplication.getProductInstance() : null;
        if (aircraft != null && aircraft.getAccessoryAggregation() != null && aircraft.getAccessoryAggregation().getSpeaker() != null) {
            return aircraft.getAccessoryAggregation().getSpeaker();
        }
        return null;
    }

    public static Spotlight getSpotlight() {
        Aircraft aircraft = DjiBaseApplication.getProductInstance() instanceof Aircraft ? (Aircraft) DjiBaseApplication.getProductInstance() : null;
        if (aircraft != null && aircraft.getAccessoryAggregation() != null && aircraft.getAccessoryAggregation().getSpotlight() != null) {
            return aircraft.getAccessoryAggregation().getSpotlight();
        }
        return null;
    }

    /**
     * Returns the Lightbridge link, not the WiFi link, and has no null checks;
     * isLightbridgeLinkAvailable covers the same chain.
     */
    public static LightbridgeLink getWiFiLink() {
        return DjiBaseApplication.getProductInstance().getAirLink().getLightbridgeLink();
    }

    public static boolean isAircraft() {
        // instanceof is false for null, so this also reports false when nothing is connected;
        // isHandHeld behaves the same way.
        return DjiBaseApplication.getProductInstance() instanceof Aircraft;
    }

    public static boolean isAirlinkAvailable() {
        // The && short-circuits, so getProductInstance is dereferenced only after
        // isProductModuleAvailable has confirmed it is non-null. The other checks below rely on
        // the same left-to-right order.
        return isProductModuleAvailable() && DjiBaseApplication.getProductInstance().getAirLink() != null;
    }

    public static boolean isCameraModuleAvailable() {
        return isProductModuleAvailable() && DjiBaseApplication.getProductInstance().getCamera() != null;
    }

    public static boolean isCompassAvailable() {
        // Builds on isFlightControllerAvailable, which already requires an aircraft with a flight
        // controller, before reaching the compass.
        return isFlightControllerAvailable() && isAircraft() && DjiBaseApplication.getAircraftInstance().getFlightController().getCompass() != null;
    }

    public static boolean isFlightControllerAvailable() {
        // isAircraft is tested before getAircraftInstance is dereferenced, so a handheld product
        // stops the chain early.
        return isProductModuleAvailable() && isAircraft() && DjiBaseApplication.getAircraftInstance().getFlightController() != null;
    }

    public static boolean isFlightLimitationAvailable() {
        return isFlightControllerAvailable() && isAircraft();
    }

    public static boolean isGimbalModuleAvailable() {
        return isProductModuleAvailable() && DjiBaseApplication.getProductInstance().getGimbal() != null;
    }

    public static boolean isHandHeld() {
        return DjiBaseApplication.getProductInstance() instanceof HandHeld;
    }

    /**
     * Requires airlink availability first, then a non-null Lightbridge link;
     * isOcuSyncLinkAvailable and isWiFiLinkAvailable have the same shape for their own link types.
     */
    public static boolean isLightbridgeLinkAvailable() {
        return isAirlinkAvailable() && DjiBaseApplication.getProductInstance().getAirLink().getLightbridgeLink() != null;
    }

    public static boolean isM210Product() {
        BaseProduct product = DjiBaseApplication.getProductInstance();
        // True for the four Matrice 210 variants, original and V2, with or without RTK. A null
        // model matches none of them and gives false.
        return product != null &&
                (product.getModel() == Model.MATRICE_210 || product.getModel() == Model.MATRICE_210_RTK
                        || product.getModel() == Model.MATRICE_210_RTK_V2 || product.getModel() == Model.MATRICE_210_V2);
    }

    public static boolean isMavic2EnterPriseDual() {
        // Compares display-name strings rather than enum values, so with no product the fallback
        // string never matches and the result is false.
        return getModel().equals(Model.MAVIC_2_ENTERPRISE_DUAL.getDisplayName());
    }

    public static boolean isMavic2Product() {
        BaseProduct product = DjiBaseApplication.getProductInstance();
        // Covers only Mavic 2 Pro and Mavic 2 Zoom; Enterprise models are handled by their own
        // checks.
        return product != null && (product.getModel() == Model.MAVIC_2_PRO || product.getModel() == Model.MAVIC_2_ZOOM);
    }


    public static boolean isMediaManagerAvailable() {
        return isCameraModuleAvailable() && DjiBaseApplication.getProductInstance().getCamera().getMediaManager() != null;
    }

    public static boolean isNetRtkAvailable() {
        // Also needs DJISDKManager to supply an RTK network service provider, which is obtained
        // from the SDK manager rather than from the product.
        return isFlightControllerAvailable() && isAircraft() && DJISDKManager.getInstance().getRTKNetworkServiceProvider() != null;
    }

    public static boolean isOcuSyncLinkAvailable() {
        return isAirlinkAvailable() && DjiBaseApplication.getProductInstance().getAirLink().getOcuSyncLink() != null;
    }

    public static boolean isProductModuleAvailable() {
        // Root of the availability chain: every other is...Available check starts here.
        return DjiBaseApplication.getProductInstance() != null;
    }

    public static boolean isRemoteControllerAvailable() {
        return isProductModuleAvailable() && isAircraft() && DjiBaseApplication.getAircraftInstance().getRemoteController() != null;
    }

    public static boolean isRtk() {
        BaseProduct product = DjiBaseApplication.getProductInstance();
        return product != null && product.getModel() != null && product.getModel() == Model.PHANTOM_4_RTK;
    }

    public static boolean isWiFiLinkAvailable() {
        return isAirlinkAvailable() && DjiBaseApplication.getProductInstance().getAirLink().getWiFiLink() != null;
    }

    /**
     * Puts the camera into media download mode and reports the result on the Android main thread.
     * The SDK callback emits true when it gets no error. When the camera is unavailable nothing
     * happens and the handler is never called.
     */
    public static void switchModel(final OnSwitchHandler switchHandler, String model) {
        if (isCameraModuleAvailable()) {
            // subscribeOn runs the setMode call on the io scheduler, and observeOn delivers the
            // result to the main thread, so handler callbacks may touch views.
            Observable.create((ObservableOnSubscribe<Boolean>) emitter -> DjiBaseApplication.getProductInstance().getCamera().setMode(SettingsDefinitions.CameraMode.MEDIA_DOWNLOAD, djiError -> emitter.onNext(djiError == null)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Reached only if the observable itself errors, for example through an
                            // exception thrown inside setMode. An SDK error arrives as false in
                            // onNext instead.
                            switchHandler.onFail();
                        }

                        @Override
                        public void onNext(Boolean b) {
                            // b is true exactly when setMode reported a null error.
                            if (b) {
                                switchHandler.onSuccess();
                            } else {
                                switchHandler.onFail();
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                    });
        }
    }

    /**
     * Switches the camera to photo shooting. The handler may be null, and it is called directly
     * from the SDK completion callback, without the main-thread hop that switchModel uses.
     */
    public static void switchPhoto(OnSwitchHandler onSwitchHandler) {
        if (isCameraModuleAvailable()) {
            DjiBaseApplication.getProductInstance().getCamera().setMode(SettingsDefinitions.CameraMode.SHOOT_PHOTO, djiError -> {
                if (onSwitchHandler != null) {
                    if (djiError != null) {
                        onSwitchHandler.onFail();
                    } else {
                        onSwitchHandler.onSuccess();
                    }
                }
            });
        }
    }

    /**
     * Result callback for the camera mode switches; one of the two methods fires for each attempt
     * that reaches the SDK.
     */
    public interface OnSwitchHandler {
        void onFail();

        void onSuccess();
    }
}
