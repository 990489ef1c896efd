package com.renravex.sdqjApp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.dw.play.bean.UserInfo;
import com.dw.play.utils.ShareUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import localserver.LocateEndpoints;
import testsupport.AppTestRunner;
import testsupport.Cordova;

@RunWith(AppTestRunner.class)
public class LocationServiceTest {

    @Test
    public void theLoggedInUsersPositionIsReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // what the page's setToken saves before it starts the service
        ShareUtils.Companion.getInstance().saveToken("t-1");
        ShareUtils.Companion.getInstance().saveUserInfo(new UserInfo("张三", "u-7", "合肥", "zhangsan", "1"));
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setLatitude(31.8530);
        gps.setLongitude(117.2560);
        gps.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(gps);

        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);

        assertTrue(Cordova.await(() -> LocateEndpoints.last("u-7") != null));
        JSONObject report = new JSONObject(LocateEndpoints.last("u-7"));
        assertEquals("zhangsan", report.getString("loginName"));
        assertEquals(31.85, report.getDouble("lat"), 0.02);
        assertEquals("安徽省合肥市蜀山区", report.getString("address"));
    }
}
