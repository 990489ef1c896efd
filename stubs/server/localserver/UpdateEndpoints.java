/*
 * Stand-in for the app's update server (stubs/server): GET version gives the published release as the app's
 * UpdateService reads it, GET version_url streams that release's APK. One release is kept in memory; publish
 * replaces it. It starts as version 1, the manifest's versionCode, so a plain start finds no update.
 */
package localserver;

import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public final class UpdateEndpoints {
    private static volatile String versionCode = "1", versionName = "1.0", content = "";
    private static volatile byte[] apk = new byte[0];

    private UpdateEndpoints() {
    }

    public static void register() {
        LocalServer.route("/version", request -> LocalServer.json(LocalServer.map("code", 200, "msg", "success",
                "data", Collections.singletonList(LocalServer.map("version_code", versionCode, "version_name", versionName,
                        "version_content", content, "app_name", "sdqjApp")))));
        LocalServer.route("/version_url", request -> new MockResponse()
                .setHeader("Content-Type", "application/vnd.android.package-archive")
                .setBody(new Buffer().write(apk)));
    }

    /** Publishes a release: its version code and name, the update notes (HTML) and the APK's bytes. */
    public static void publish(String code, String name, String notes, byte[] apkBytes) {
        versionCode = code;
        versionName = name;
        content = notes;
        apk = apkBytes;
    }
}
