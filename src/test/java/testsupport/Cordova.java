package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Plays the web page's part for one call, as Cordova's bridge does for cordova.exec(ok, fail, feature, action, args):
 * the started activity's plugin manager gives the plugin (creating it as config.xml says), execute runs with the
 * arguments as JSON, a false return becomes INVALID_ACTION and a JSONException JSON_EXCEPTION, as in PluginManager.exec.
 * The returned list holds every PluginResult the plugin sends on that call, also later ones (see await).
 */
public final class Cordova {
    private Cordova() {
    }

    public static List<PluginResult> exec(CordovaActivity activity, String feature, String action, Object... args) {
        CordovaWebView webView = webView(activity);
        List<PluginResult> results = new CopyOnWriteArrayList<>();
        CordovaPlugin plugin;
        try {
            plugin = webView.getPluginManager().getPlugin(feature);
        } catch (NullPointerException e) { // PluginManager's way of failing on a class it cannot load
            plugin = null;
        }
        if (plugin == null) {
            results.add(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION));
            return results;
        }
        CallbackContext context = new CallbackContext(feature + action + System.nanoTime(), webView) {
            @Override
            public void sendPluginResult(PluginResult result) {
                if (!isFinished()) results.add(result); // as the page gets them: nothing after a final result
                super.sendPluginResult(result);
            }
        };
        try {
            if (!plugin.execute(action, new JSONArray(java.util.Arrays.asList(args)).toString(), context))
                context.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
        } catch (JSONException e) {
            context.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
        }
        return results;
    }

    /** A call of the page that opens a screen: its replies (if any) are no error; the intent the plugin started. */
    public static Intent opens(CordovaActivity activity, String feature, String action, Object... args) {
        for (PluginResult r : exec(activity, feature, action, args))
            if (r.getStatus() != PluginResult.Status.OK.ordinal())
                throw new AssertionError(action + ": " + PluginResult.StatusMessages[r.getStatus()]);
        shadowOf(activity).getNextStartedActivityForResult(); // the same start, as Robolectric keeps it for a result too
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The activity's Cordova web view (CordovaActivity.appView). */
    public static CordovaWebView webView(CordovaActivity activity) {
        try {
            Field f = CordovaActivity.class.getDeclaredField("appView");
            f.setAccessible(true);
            return (CordovaWebView) f.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper and waits (up to 10 s) for background work until the condition holds. */
    public static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** A result's message as the page receives it (a string, or JSON text). */
    public static String message(PluginResult result) {
        return result.getMessageType() == PluginResult.MESSAGE_TYPE_STRING ? result.getStrMessage() : result.getMessage();
    }
}
