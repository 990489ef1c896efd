/*
 * Opens FunnctionWebViewActivity from the intents of the page's showDl and jsWeb actions and reads
 * the URL its WebView loaded last. For showDl it checks that the page is on the server named by
 * the ServerSetting.SERVER system property, and that the city, user name and login name reach the
 * query unchanged. For jsWeb it checks that the given address is loaded as is.
 */
package com.renravex.sdqjApp.newModule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.dw.play.ServerSetting;
import com.renravex.sdqjApp.R;

import org.apache.cordova.ShowActivityPluginTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testsupport.AppTestRunner;
import testsupport.Cordova;

/** The page's showDl and jsWeb. */
@RunWith(AppTestRunner.class)
public class FunnctionWebViewActivityTest {

    private static String loaded(String action, Object... args) {
        Intent intent = Cordova.opens(ShowActivityPluginTest.startAt(31.8530, 117.2560), "VPNPlugins", action, args);
        FunnctionWebViewActivity activity = Robolectric.buildActivity(FunnctionWebViewActivity.class, intent).setup().get();
        // Robolectric's WebView shadow records the last URL passed to it, which stands for what
        // the screen showed.
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void showDlLoadsTheWebServersPageForTheCityAndUser() {
        Uri page = Uri.parse(loaded("showDl", "合肥", "张 三", "zhangsan"));

        // The authority, host and port, must equal the value of the system property named by
        // ServerSetting.SERVER.
        assertEquals(System.getProperty(ServerSetting.SERVER), page.getAuthority());
        assertEquals("合肥", page.getQueryParameter("city"));
        // The user name contains a space, which must survive encoding in the URL and come back
        // decoded by getQueryParameter.
        assertEquals("张 三", page.getQueryParameter("userName"));
        assertEquals("zhangsan", page.getQueryParameter("loginName"));
    }

    @Test
    public void jsWebLoadsTheGivenPage() {
        assertEquals("file:///android_asset/www/index.html", loaded("jsWeb", "file:///android_asset/www/index.html"));
    }
}
