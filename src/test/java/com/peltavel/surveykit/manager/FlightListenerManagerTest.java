/*
 * Checks that the flight listener manager passes the aircraft's status text and type to its
 * callback while connected and on disconnect, and passes nothing after onDestroy. The SDK is
 * registered first, then the callback is set and startFpv is called. The main looper is idled
 * after each step so that the posted callbacks run.
 */
package com.peltavel.surveykit.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peltavel.surveykit.listener.OnFlightStatusCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import dji.common.error.DJIError;
import dji.sdk.base.BaseComponent;
import dji.sdk.base.BaseProduct;
import dji.sdk.sdkmanager.DJISDKInitEvent;
import dji.sdk.sdkmanager.DJISDKManager;
import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class FlightListenerManagerTest {
    /**
     * Messages and StatusType names go into one list, so their order across both callbacks is
     * checked as well.
     */
    private final List<String> tips = new ArrayList<>();

    @Test
    public void aircraftTipsReachTheStatusCallbackUntilDestroyed() {
        // Registers the SDK with a callback whose methods do nothing, before the manager is used.
        DJISDKManager.getInstance().registerApp(RuntimeEnvironment.getApplication(), new DJISDKManager.SDKManagerCallback() {
            public void onRegister(DJIError error) {
            }

            public void onProductDisconnect() {
            }

            public void onProductConnect(BaseProduct product) {
            }

            public void onProductChanged(BaseProduct product) {
            }

            public void onComponentChange(BaseProduct.ComponentKey key, BaseComponent oldComponent, BaseComponent newComponent) {
            }

            public void onInitProcess(DJISDKInitEvent event, int totalProcess) {
            }

            public void onDatabaseDownloadProgress(long current, long total) {
            }
        });
        FlightListenerManager manager = FlightListenerManager.getFlightListenerManager();
        manager.onListenerStatus(new OnFlightStatusCallBack() {
            public void onFlightStatus(String message) {
                tips.add(message);
            }

            public void onFlightType(FlightListenerManager.StatusType type) {
                tips.add(type.name());
            }
        });
        manager.startFpv();
        shadowOf(Looper.getMainLooper()).idle();
        // While connected, one status message arrives, followed by the GOOD type.
        assertEquals(List.of("Ready to go (GPS)", "GOOD"), tips);

        // Dropping the product connection is reported as "Disconnected" and OFFLINE.
        DJISDKManager.getInstance().stopConnectionToProduct();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Ready to go (GPS)", "GOOD", "Disconnected", "OFFLINE"), tips);

        // After onDestroy, reconnecting must add nothing, so the list stays at 4 entries.
        manager.onDestroy();
        DJISDKManager.getInstance().startConnectionToProduct();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, tips.size());
    }
}
