package com.renravex.sdqjApp.newModule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.dw.play.ServerSetting;
import com.renravex.sdqjApp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestRunner;

/** The intents VPNPlugins builds for showDl and jsWeb (VPNPlugins does not compile yet). */
@RunWith(AppTestRunner.class)
public class FunnctionWebViewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String loaded(Intent intent) {
        FunnctionWebViewActivity activity = Robolectric.buildActivity(FunnctionWebViewActivity.class, intent).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void showDlLoadsTheWebServersPageForTheCityAndUser() {
        Intent intent = new Intent(app, FunnctionWebViewActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("city", "合肥");
        intent.putExtra("userName", "张 三");
        intent.putExtra("loginName", "zhangsan");

        Uri page = Uri.parse(loaded(intent));

        assertEquals(System.getProperty(ServerSetting.SERVER), page.getAuthority());
        assertEquals("合肥", page.getQueryParameter("city"));
        assertEquals("张 三", page.getQueryParameter("userName"));
        assertEquals("zhangsan", page.getQueryParameter("loginName"));
    }

    @Test
    public void jsWebLoadsTheGivenPage() {
        Intent intent = new Intent(app, FunnctionWebViewActivity.class);
        intent.putExtra("url", "file:///android_asset/www/index.html");

        assertEquals("file:///android_asset/www/index.html", loaded(intent));
    }
}
