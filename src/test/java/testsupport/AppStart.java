/*
 * Boots the app the way its manifest launches it and reports what ends up on screen, for runs by
 * hand. The launcher is found through the package manager's launch intent and built with that
 * intent. After the optional call, the activity it started is built only if it belongs to this
 * package. A showing dialog takes priority over the activity as the screen. Its visible texts are
 * gathered by walking the view tree, and its root is drawn into a bitmap saved as PNG.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.renravex.sdqjApp.MainActivity;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): the app from its manifest under Robolectric, with the local server stand-in up: the
 * Application, then the launcher MainActivity with its permissions granted and a GPS fix (-Dlocation=lat,lon), until
 * the page loads. With
 * -Dcall=Feature.action (and -Dargs='["a","b"]') it plays that one call as the page would, prints the replies, then
 * the screen that opened (a started activity, a dialog, or MainActivity) with its visible texts, and saves a
 * screenshot of it to target/app-start.png. Not part of the normal test run (its name is not a test's).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName() + ", server " + System.getProperty("sdqj.server"));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // Defaults to the fix the other tests use; a value with no comma fails on at[1].
        String[] at = System.getProperty("location", "31.8530,117.2560").split(","); // the device's GPS fix
        Phone.at(Double.parseDouble(at[0]), Double.parseDouble(at[1]));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launch intent's component, and the cast requires that class to
        // be MainActivity.
        MainActivity main = (MainActivity) Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        WebView web = (WebView) Cordova.webView(main).getView();
        // The page counts as loaded once the web view has recorded a URL.
        Cordova.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        System.out.println("launcher: " + main.getClass().getName() + ", page " + shadowOf(web).getLastLoadedUrl());

        Activity screen = main;
        String call = System.getProperty("call");
        if (call != null && !call.isEmpty()) {
            String args = System.getProperty("args", "[]");
            JSONArray json = new JSONArray(args);
            // Arguments are parsed as a JSON array and passed one by one, so numbers and nested
            // objects keep their JSON types.
            Object[] values = new Object[json.length()];
            for (int i = 0; i < values.length; i++) values[i] = json.get(i);
            // Splits on the first dot only, so the action part may itself contain dots; a value
            // with no dot leaves no fa[1].
            String[] fa = call.split("\\.", 2);
            System.out.println("call: cordova.exec(ok, fail, \"" + fa[0] + "\", \"" + fa[1] + "\", " + args + ")");
            List<PluginResult> replies = Cordova.exec(main, fa[0], fa[1], values);
            Cordova.await(() -> !replies.isEmpty());
            long settle = System.currentTimeMillis() + 2000; // later replies and screens of the call
            Cordova.await(() -> System.currentTimeMillis() > settle);
            for (PluginResult r : replies)
                System.out.println("reply: " + PluginResult.StatusMessages[r.getStatus()] + " " + Cordova.message(r));
            if (replies.isEmpty()) System.out.println("reply: none");
            Intent started = shadowOf(main).getNextStartedActivity();
            if (started != null) {
                System.out.println("started: " + started);
                // Only activities of this package can be built here; intents for other apps or
                // with no component are just printed.
                if (started.getComponent() != null && started.getComponent().getPackageName().equals(app.getPackageName()))
                    screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
            }
        }

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog is used only while it is showing; a dismissed one falls back to the
        // activity.
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
        // Comparing the decor views by identity tells which of the two roots was chosen.
        System.out.println("screen: " + (root == screen.getWindow().getDecorView() ? screen.getClass().getName() : "dialog " + dialog.getClass().getName()));
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String t : texts) System.out.println("text: " + t);

        // A root that was never laid out has zero size, so 480x800 is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Areas the views leave unpainted come out white in the screenshot.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // The target directory has to exist already, because FileOutputStream does not create
        // directories.
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/app-start.png");
    }

    private static void collectTexts(View v, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so the walk stops there.
        if (v.getVisibility() != View.VISIBLE) return;
        // TextViews with empty text are skipped so that only shown strings are printed.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), texts);
    }
}
