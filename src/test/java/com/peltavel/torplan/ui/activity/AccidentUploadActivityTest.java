/*
 * Drives the accident report screen in Robolectric against a local server. setUp saves the report
 * endpoints' token and registers the app with DjiBaseApplication. It then grants fine location,
 * places the phone at a fixed position and writes a 200 000-byte recording into the app's save
 * folder. open builds the activity and waits until the user name, weather and accident type list
 * are loaded, and fill enters the text fields and picks type row 5. The first test picks the
 * recording from the file dialog, uploads it, and checks the progress dialog, the toast and the
 * form that ReportEndpoints recorded. The second checks the two refusals that send nothing.
 */
package com.peltavel.torplan.ui.activity;

import static com.peltavel.torplan.ui.activity.DangerReportActivityTest.idleUntil;
import static com.peltavel.torplan.ui.activity.DangerReportActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dw.play.utils.ShareUtils;
import com.peltavel.surveykit.app.BaseApplication;
import com.peltavel.surveykit.app.DjiBaseApplication;
import com.peltavel.torplan.R;
import com.peltavel.torplan.widget.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import localserver.LocalServer;
import localserver.ReportEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestRunner;
import testsupport.Phone;

@RunWith(AppTestRunner.class)
public class AccidentUploadActivityTest {
    private Application app;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        ShareUtils.Companion.getInstance().saveToken(ReportEndpoints.TOKEN);
        DjiBaseApplication.getInstance().setApplication(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The expected address and latitude asserted below depend on this position.
        Phone.at(31.8530, 117.2560);
        // a screen recording, where the flight screen's recorder leaves them
        try (FileOutputStream out = new FileOutputStream(new File(app.getExternalFilesDir(BaseApplication.SAVA_PATH), "rec_0506.mp4"))) {
            // The file holds 200 000 zero bytes, so the uploaded fileSize field must read
            // "200000".
            out.write(new byte[200_000]);
        }
    }

    /** The screen as BottomDialog's option 1 opens it, once user, fix, weather and types are in. */
    private AccidentUploadActivity open() throws InterruptedException {
        AccidentUploadActivity a = Robolectric.buildActivity(AccidentUploadActivity.class, new Intent(app, AccidentUploadActivity.class)).setup().get();
        RecyclerView types = a.findViewById(R.id.rvAccidentType);
        // The user, weather and type list arrive asynchronously, and the screen is not ready to be
        // filled until all three have arrived.
        idleUntil(() -> text(a, R.id.tvUserName).length() > 0 && text(a, R.id.tvWeather).length() > 0 && types.getAdapter() != null);
        return a;
    }

    private static String text(AccidentUploadActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void fill(AccidentUploadActivity a) {
        ((EditText) a.findViewById(R.id.etDjAccount)).setText("dj_zhangsan");
        ((EditText) a.findViewById(R.id.etAcidentDes)).setText("返航途中失联坠落");
        ((EditText) a.findViewById(R.id.etAccidentDeal)).setText("已找回机体");
        // Position 5 is the sixth type row, which the upload test expects to be sent as
        // accidentType "6".
        tapRow(a.findViewById(R.id.rvAccidentType), 5, 0);
    }

    @Test
    public void anAccidentWithItsRecordingIsUploadedWithProgress() throws Exception {
        // Reports from earlier tests stay in the shared ACCIDENTS list, so this size is the index
        // where this test's upload will land.
        int uploaded = ReportEndpoints.ACCIDENTS.size();
        AccidentUploadActivity a = open();
        assertEquals("zhangsan", text(a, R.id.tvUserName));
        assertEquals("安徽省合肥市蜀山区", text(a, R.id.tvAddress));
        assertEquals("晴  18℃  东风≤3级  湿度:55%", text(a, R.id.tvWeather));
        String[] coordinate = text(a, R.id.tvCoordinate).split(",");
        // Only the latitude is checked here, within 0.01 of the position set in setUp. The
        // longitude text is compared later with the sent form.
        assertEquals(31.8530, Double.parseDouble(coordinate[0]), 0.01);

        a.findViewById(R.id.rlRecordVideo).performClick();
        Dialog files = ShadowDialog.getLatestDialog();
        // Tapping the first file row picks the recording and must close the file dialog.
        tapRow(files.findViewById(R.id.rvItem), 0, R.id.tvItem);
        assertFalse(files.isShowing());
        assertEquals("rec_0506.mp4", text(a, R.id.tvRecordVideoPath));
        fill(a);
        a.findViewById(R.id.btnAccidentUpload).performClick();
        LoadingDialog loading = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The activity finishes once the upload is done, which ends the wait.
        idleUntil(a::isFinishing);

        // The hint keeps its last progress text after the dialog is dismissed, so 100% can still
        // be read.
        assertEquals("上传中 100%", ((TextView) loading.findViewById(R.id.txtLoadingHint)).getText().toString());
        assertFalse(loading.isShowing());
        assertEquals("上传完成", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = ReportEndpoints.ACCIDENTS.get(uploaded);
        assertEquals("zhangsan", sent.get("loginAccount"));
        assertEquals("dj_zhangsan", sent.get("djAccount"));
        // Row position 5 picked in fill arrives as type code "6".
        assertEquals("6", sent.get("accidentType"));
        assertEquals("炸机", sent.get("accidentName"));
        assertEquals("晴  18℃  东风≤3级  湿度:55%", sent.get("weather"));
        assertEquals("安徽省合肥市蜀山区", sent.get("position"));
        assertEquals(coordinate[1], sent.get("longitude"));
        assertEquals("已找回机体", sent.get("solution"));
        assertEquals("rec_0506.mp4", sent.get("file"));
        // Matches the 200 000 bytes written in setUp.
        assertEquals("200000", sent.get("fileSize"));
    }

    @Test
    public void withoutARecordingOrAKnownUserNothingIsSent() throws Exception {
        int uploaded = ReportEndpoints.ACCIDENTS.size();
        AccidentUploadActivity a = open();
        fill(a);
        a.findViewById(R.id.btnAccidentUpload).performClick();
        // No file was picked in this screen, even though one exists on disk, so the upload stops
        // at the recording check.
        assertEquals("请选择录屏文件", ShadowToast.getTextOfLatestToast());

        // With a token the server does not accept, a newly built screen gets no user name.
        ShareUtils.Companion.getInstance().saveToken("expired");
        // Counts the getUser calls so far, so that the wait below ends only after this screen's
        // own lookup has been made.
        long asked = LocalServer.calls().stream().filter(c -> c.contains("app/getUser")).count();
        AccidentUploadActivity stranger = Robolectric.buildActivity(AccidentUploadActivity.class).setup().get();
        idleUntil(() -> text(stranger, R.id.tvWeather).length() > 0
                && LocalServer.calls().stream().filter(c -> c.contains("app/getUser")).count() > asked);
        // The sleep and the extra idle let the lookup's reply be handled before the tap, so the
        // tap tests the screen's state after the refused lookup.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        stranger.findViewById(R.id.btnAccidentUpload).performClick();
        assertEquals("用户名未获取", ShadowToast.getTextOfLatestToast());
        // Neither refusal added a report to the shared list.
        assertEquals(uploaded, ReportEndpoints.ACCIDENTS.size());
    }
}
