package com.peltavel.surveykit.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.peltavel.torplan.model.HandlerAccountModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import dji.sdk.products.Aircraft;
import dji.sdk.sdkmanager.DJISDKManager;
import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class DjiBaseApplicationTest {

    @Test
    public void findsTheRegisteredAircraftAndItsParts() {
        DJISDKManager.getInstance().stopConnectionToProduct();
        assertFalse(DjiBaseApplication.isAircraftConnected());
        assertNull(DjiBaseApplication.getFlightController());
        assertNull(DjiBaseApplication.getCamera());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HandlerAccountModel.getHandlerAccountModel().startSDKRegistration(activity, false);
        shadowOf(Looper.getMainLooper()).idle();

        Aircraft aircraft = DjiBaseApplication.getAircraftInstance();
        assertNotNull(aircraft);
        assertSame(aircraft, DjiBaseApplication.getInstance().getBaseProduct());
        assertSame(aircraft.getFlightController(), DjiBaseApplication.getFlightController());
        assertSame(aircraft.getFlightController().getCompass(), DjiBaseApplication.getCompass());
        assertSame(aircraft.getCamera(), DjiBaseApplication.getCamera());
        assertSame(aircraft.getBattery(), DjiBaseApplication.getAirBattery());
        assertSame(aircraft.getRemoteController(), DjiBaseApplication.getRemoteController());
    }
}
