/* Stands in for the DJI SDK: its log, written to the Android log. */
package dji.log;

import android.util.Log;

public class DJILog {
    public static void e(String tag, String message, Object... args) {
        Log.e(tag, args.length == 0 ? message : String.format(message, args));
    }
}
