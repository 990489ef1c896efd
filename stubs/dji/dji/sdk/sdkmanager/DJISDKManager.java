/*
 * Stands in for the DJI SDK: the entry point. registerApp answers REGISTRATION_SUCCESS and then
 * connects one new simulated Aircraft, as if one were plugged in: its model is the setting dji.model
 * (default MATRICE_300_RTK), it stands at dji.latitude, dji.longitude, and its serial number is
 * dji.serial. startConnectionToProduct connects it again after stopConnectionToProduct, and so does
 * the broadcast USB_ACCESSORY_ATTACHED (the remote controller plugged in) once the app registered.
 */
package dji.sdk.sdkmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import dji.common.error.DJIError;
import dji.common.error.DJISDKError;
import dji.common.product.Model;
import dji.common.util.Sim;
import dji.keysdk.KeyManager;
import dji.keysdk.ProductKey;
import dji.sdk.base.BaseComponent;
import dji.sdk.base.BaseProduct;
import dji.sdk.mission.MissionControl;
import dji.sdk.network.RTKNetworkServiceProvider;
import dji.sdk.products.Aircraft;
import dji.sdk.realname.AppActivationManager;

public class DJISDKManager {
    public static final String USB_ACCESSORY_ATTACHED = "dji.sdk.sdkmanager.DJISDKManager.USB_ACCESSORY_ATTACHED";
    private static DJISDKManager instance;
    private SDKManagerCallback callback;
    private Context usbContext;
    private boolean registered;
    private BaseProduct product;
    private final LiveStreamManager liveStreamManager = new LiveStreamManager();
    private final AppActivationManager appActivationManager = new AppActivationManager();

    public static synchronized DJISDKManager getInstance() {
        if (instance == null) instance = new DJISDKManager();
        return instance;
    }

    public String getSDKVersion() {
        return "4.16.4";
    }

    public void registerApp(Context context, SDKManagerCallback callback) {
        this.callback = callback;
        if (usbContext != context.getApplicationContext()) {
            usbContext = context.getApplicationContext();
            usbContext.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    startConnectionToProduct();
                }
            }, new IntentFilter(USB_ACCESSORY_ATTACHED));
        }
        registered = true;
        // Registration here needs no app key and cannot fail, unlike the DJI SDK, which checks the
        // app key declared in the manifest and can report an error. Here only onRegister follows;
        // onInitProcess and onDatabaseDownloadProgress are never called.
        Sim.post(() -> callback.onRegister(DJISDKError.REGISTRATION_SUCCESS));
        stopConnectionToProduct();
        startConnectionToProduct();
    }

    public boolean hasSDKRegistered() {
        return registered;
    }

    public boolean startConnectionToProduct() {
        if (!registered) return false;
        if (product != null) return true;
        Aircraft aircraft = new Aircraft(Model.valueOf(Sim.setting("model", Model.MATRICE_300_RTK.name())),
                Sim.setting("serial", "SIM0000000001"), Double.parseDouble(Sim.setting("latitude", "30.5928")),
                Double.parseDouble(Sim.setting("longitude", "114.3055")));
        product = aircraft;
        KeyManager.getInstance().put(ProductKey.create(ProductKey.CONNECTION), true);
        SDKManagerCallback c = callback;
        Sim.post(() -> {
            c.onProductConnect(aircraft);
            c.onComponentChange(BaseProduct.ComponentKey.FLIGHT_CONTROLLER, null, aircraft.getFlightController());
            c.onComponentChange(BaseProduct.ComponentKey.CAMERA, null, aircraft.getCamera());
            c.onComponentChange(BaseProduct.ComponentKey.GIMBAL, null, aircraft.getGimbal());
            c.onComponentChange(BaseProduct.ComponentKey.BATTERY, null, aircraft.getBattery());
            c.onComponentChange(BaseProduct.ComponentKey.REMOTE_CONTROLLER, null, aircraft.getRemoteController());
            c.onComponentChange(BaseProduct.ComponentKey.AIR_LINK, null, aircraft.getAirLink());
            if (aircraft.getAccessoryAggregation() != null)
                c.onComponentChange(BaseProduct.ComponentKey.ACCESSORY_AGGREGATION, null, aircraft.getAccessoryAggregation());
        });
        return true;
    }

    public void stopConnectionToProduct() {
        if (product == null) return;
        if (product instanceof Aircraft) ((Aircraft) product).getFlightController().hover(((Aircraft) product).getFlightController().getState().getFlightMode());
        product.disconnect();
        product = null;
        KeyManager.getInstance().clear();
        KeyManager.getInstance().put(ProductKey.create(ProductKey.CONNECTION), false);
        SDKManagerCallback c = callback;
        Sim.post(c::onProductDisconnect);
    }

    public BaseProduct getProduct() {
        return product;
    }

    public MissionControl getMissionControl() {
        return MissionControl.getInstance();
    }

    public LiveStreamManager getLiveStreamManager() {
        return liveStreamManager;
    }

    public RTKNetworkServiceProvider getRTKNetworkServiceProvider() {
        return RTKNetworkServiceProvider.getInstance();
    }

    public AppActivationManager getAppActivationManager() {
        return appActivationManager;
    }

    public interface SDKManagerCallback {
        void onRegister(DJIError error);

        void onProductDisconnect();

        void onProductConnect(BaseProduct product);

        void onProductChanged(BaseProduct product);

        void onComponentChange(BaseProduct.ComponentKey key, BaseComponent oldComponent, BaseComponent newComponent);

        void onInitProcess(DJISDKInitEvent event, int totalProcess);

        void onDatabaseDownloadProgress(long current, long total);
    }
}
