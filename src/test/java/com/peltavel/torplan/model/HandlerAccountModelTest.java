package com.peltavel.torplan.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.peltavel.surveykit.app.BaseApplication;

import java.lang.reflect.Field;

import dji.sdk.sdkmanager.DJISDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestRunner;

/** The branch the page's SZCL action runs before the tower-plan screen (VPNPlugins). */
@RunWith(AppTestRunner.class)
@Config(application = BaseApplication.class)
public class HandlerAccountModelTest {

    @Test
    public void anUnregisteredAppRegistersAndGoesOnWhileWithoutTheAccountOnlyTheLoginRuns() throws Exception {
        // an SDK not registered yet, put back afterwards for the other tests
        Field sdk = DJISDKManager.class.getDeclaredField("instance");
        sdk.setAccessible(true);
        Object registered = sdk.get(null);
        sdk.set(null, null);
        try {
            registerThenLogin();
        } finally {
            sdk.set(null, registered);
        }
    }

    private void registerThenLogin() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        HandlerAccountModel model = HandlerAccountModel.getHandlerAccountModel();
        assertFalse(model.isRegisterApp());
        boolean[] screen = {false};
        model.setRegistration(page, () -> screen[0] = true);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen[0]);
        assertTrue(model.isRegisterApp());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // registered, but the maker's account is not signed in: the login alone runs
        assertFalse(model.isLoginSuccess());
        model.loginAccount(page);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("大疆账号未登录,RTK等功能将无法使用", ShadowToast.getTextOfLatestToast());
    }
}
