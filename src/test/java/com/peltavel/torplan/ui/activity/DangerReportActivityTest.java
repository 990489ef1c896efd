/*
 * Robolectric tests that drive the danger report screen from start to finish: its map point,
 * radius circle and tower markers, the type list, the tower picker in SelectedActivity, and the
 * report that reaches ReportEndpoints on the local server. setUp stores the endpoint token, grants
 * fine location and hands the application to DjiBaseApplication before any screen is built. The
 * helpers idle the main looper until a condition holds, lay out and tap list rows, read AMap's
 * private overlay list, and filter the server's call log. ReportEndpoints.DANGERS and
 * LocalServer.calls() outlive a single test, so each test counts them first and reads only what
 * comes after that count.
 */
package com.peltavel.torplan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.dw.play.utils.ShareUtils;
import com.peltavel.surveykit.app.DjiBaseApplication;
import com.peltavel.torplan.R;
import com.peltavel.torplan.utils.GCJ2WGSUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import localserver.ReportEndpoints;

import org.apache.cordova.ShowActivityPluginTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestRunner;
import testsupport.Cordova;
import testsupport.Phone;

@RunWith(AppTestRunner.class)
public class DangerReportActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The token is stored before any screen is built, so each screen starts with
        // ReportEndpoints.TOKEN already saved.
        ShareUtils.Companion.getInstance().saveToken(ReportEndpoints.TOKEN);
        // Fine location is granted before each test, so the screen's location step does not wait
        // on a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DjiBaseApplication.getInstance().setApplication(app);
    }

    /**
     * Polls at most 500 times. Each round runs the main looper's queued work and then sleeps 10
     * ms, which gives background work about five seconds to post its results. The loop stops as
     * soon as done holds, and the final assert fails the test if it never does.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lays a list out so that its rows exist, and taps the given view of a row. */
    static void tapRow(RecyclerView list, int position, int id) {
        // A RecyclerView binds no view holders until it is measured and laid out, and without them
        // findViewHolderForAdapterPosition returns null. The exact 1080x1920 size makes room for
        // the rows that are tapped. An id of 0 means the row view itself is tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> overlays(AMap map, Class<T> type) throws ReflectiveOperationException {
        // AMap keeps markers, circles and polylines together in a private "overlays" list, so the
        // field is read by reflection and filtered by type. The list keeps insertion order, so
        // get(0) is the first overlay added of that type.
        Field f = AMap.class.getDeclaredField("overlays");
        f.setAccessible(true);
        List<T> found = new ArrayList<>();
        for (Object o : (List<Object>) f.get(map)) if (type.isInstance(o)) found.add((T) o);
        return found;
    }

    /** The screen as VPNPlugins' WXDSB action opens it: an intent with no extras. */
    private DangerReportActivity open() {
        // With no extras, the point comes only from the phone's fix (set with Phone.at) or from a
        // tap on the map.
        return Robolectric.buildActivity(DangerReportActivity.class, new Intent(app, DangerReportActivity.class)).setup().get();
    }

    private static List<String> towerQueries() {
        List<String> found = new ArrayList<>();
        // Each call is logged as "METHOD path", so the tests split on the space to get the path
        // with its query.
        for (String call : LocalServer.calls()) if (call.contains("accident/getTowerList")) found.add(call);
        return found;
    }

    @Test
    public void aLocationFixPointReportedWithTheTowerPickedAndTheTypeChosen() throws Exception {
        // These counts are taken first so the waits and asserts look only at queries and reports
        // made by this test.
        int queries = towerQueries().size(), reported = ReportEndpoints.DANGERS.size();
        // Runs the WXDSB action of VPNPlugins on a page started at 31.8570, 117.2620, and takes
        // the intent it starts.
        Intent wxdsb = Cordova.opens(ShowActivityPluginTest.startAt(31.8570, 117.2620), "VPNPlugins", "WXDSB");
        DangerReportActivity danger = Robolectric.buildActivity(DangerReportActivity.class, wxdsb).setup().get();
        AMap map = ((MapView) danger.findViewById(R.id.amap_view)).getMap();
        TextView address = danger.findViewById(R.id.select_location_name);
        RecyclerView types = danger.findViewById(R.id.danger_recycler_view);
        // Waits for four things: a new tower query, more than two map markers (index 0 is the
        // point and index 2 a tower), a filled address, and the type list's adapter.
        idleUntil(() -> towerQueries().size() > queries && map.getMapScreenMarkers().size() > 2
                && address.length() > 0 && types.getAdapter() != null);

        assertEquals("安徽省合肥市蜀山区", address.getText().toString());
        // the towers are asked for around the fix in WGS-84, though the map point is GCJ-02
        Uri query = Uri.parse("http://server" + towerQueries().get(queries).split(" ")[1]);
        assertEquals(31.8570, Double.parseDouble(query.getQueryParameter("latitude")), 1e-4);
        assertEquals(117.2620, Double.parseDouble(query.getQueryParameter("longitude")), 1e-4);
        // each tower marker sits on the map's GCJ-02 point of the tower's WGS-84 position
        List<Marker> markers = map.getMapScreenMarkers();
        LatLng point = markers.get(0).getPosition(), tower = markers.get(2).getPosition();
        // The tower marker differs from the raw fix by more than 1e-4 in latitude. Converting it
        // back from GCJ-02 gives the WGS-84 fix to within 1e-4, which shows the tower was placed
        // after converting to GCJ-02.
        LatLng back = GCJ2WGSUtils.GCJ2ToWGS84(tower);
        assertNotEquals(31.8570, tower.latitude, 1e-4);
        assertTrue(Math.abs(back.latitude - 31.8570) < 1e-4 && Math.abs(back.longitude - 117.2620) < 1e-4);
        // Before the seek bar is touched, the circle's radius is 100.
        assertEquals(100, overlays(map, Circle.class).get(0).getOptions().getRadius(), 0);

        // The fourth row is chosen, and the report later carries typeId "4" and typeName 树障 for
        // it.
        tapRow(types, 3, 0);
        danger.findViewById(R.id.select_report_tower).performClick();
        // The tower button starts SelectedActivity for a result. Its intent is used to build a
        // real SelectedActivity.
        Intent pick = shadowOf(danger).getNextStartedActivityForResult().intent;
        Activity selected = Robolectric.buildActivity(SelectedActivity.class, pick).setup().get();
        assertEquals("选择杆塔", ((TextView) selected.findViewById(R.id.navigation_title)).getText().toString());
        tapRow(selected.findViewById(R.id.recycler_view), 0, R.id.llTower);
        assertTrue(selected.isFinishing());
        // Robolectric does not pass a result between separately built activities, so the picker's
        // result code and intent are handed back to the report screen here.
        shadowOf(danger).receiveResult(pick, shadowOf(selected).getResultCode(), shadowOf(selected).getResultIntent());
        assertEquals("220kV 汇东线  汇东线2号", ((TextView) danger.findViewById(R.id.select_report_tower)).getText().toString());

        ((EditText) danger.findViewById(R.id.danger_edit_text)).setText("塔下有施工吊车");
        ((SeekBar) danger.findViewById(R.id.vertical_seekBar)).setProgress(160);
        // Once the report is accepted the screen finishes, and the test waits for that.
        danger.findViewById(R.id.danger_point_report).performClick();
        idleUntil(danger::isFinishing);

        Map<String, String> sent = ReportEndpoints.DANGERS.get(reported);
        assertEquals("塔下有施工吊车", sent.get("description"));
        assertEquals("4", sent.get("typeId"));
        assertEquals("树障", sent.get("typeName"));
        assertEquals("HD2", sent.get("towerId"));
        assertEquals("X220", sent.get("ssxlId"));
        assertEquals("安徽省合肥市蜀山区", sent.get("address"));
        // The radius is sent as the seek bar's progress, 160, under the key "raduis".
        assertEquals("160", sent.get("raduis"));
        // The coordinates sent are the map point's GCJ-02 values (marker 0), written as
        // String.valueOf of the double, not the WGS-84 fix.
        assertEquals(String.valueOf(point.latitude), sent.get("latitude"));
        assertEquals(String.valueOf(point.longitude), sent.get("longitude"));
        assertEquals(app.getString(R.string.danger_report_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRadiusFollowsTheSeekBarAndCarriesToATappedPoint() throws Exception {
        // Sets the phone's location fix that open() relies on, since its intent carries no extras.
        Phone.at(31.8570, 117.2620);
        DangerReportActivity danger = open();
        MapView mapView = danger.findViewById(R.id.amap_view);
        AMap map = mapView.getMap();
        idleUntil(() -> map.getMapScreenMarkers().size() > 2);
        LatLng fix = map.getMapScreenMarkers().get(0).getPosition();

        ((SeekBar) danger.findViewById(R.id.vertical_seekBar)).setProgress(150);
        // The title shows the progress followed by "m": a progress of 150 gives "150m".
        assertEquals("150m", ((TextView) danger.findViewById(R.id.vertical_seekBar_title)).getText().toString());
        assertEquals(150, overlays(map, Circle.class).get(0).getOptions().getRadius(), 0);
        List<LatLng> line = overlays(map, Polyline.class).get(0).getOptions().getPoints();
        assertEquals(1, overlays(map, Polyline.class).size());
        // Exactly one polyline exists. Its two points are 150 m apart, to within 1 m, which
        // matches the radius.
        assertEquals(150, AMapUtils.calculateLineDistance(line.get(0), line.get(1)), 1);

        long now = SystemClock.uptimeMillis();
        // An ACTION_UP 200 px right of the map's centre moves the point. The new point has the
        // same latitude and a larger longitude, and it keeps the 150 m radius. There is still one
        // circle, so the old circle was replaced rather than added to.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, mapView.getWidth() / 2f + 200, mapView.getHeight() / 2f, 0));
        LatLng tapped = map.getMapScreenMarkers().get(0).getPosition();
        assertTrue(tapped.longitude > fix.longitude);
        assertEquals(fix.latitude, tapped.latitude, 1e-6);
        assertEquals(150, overlays(map, Circle.class).get(0).getOptions().getRadius(), 0);
        assertEquals(1, overlays(map, Circle.class).size());
    }

    @Test
    public void noPointNoTowerOrNoDescriptionIsToldAndNothingSent() throws Exception {
        // Three gates are checked in order, each with its own toast: no point, then no tower, then
        // a blank description. None of them may post a report.
        int reported = ReportEndpoints.DANGERS.size();
        DangerReportActivity danger = open();
        View report = danger.findViewById(R.id.danger_point_report);
        RecyclerView types = danger.findViewById(R.id.danger_recycler_view);
        idleUntil(() -> types.getAdapter() != null);
        // No point has been chosen yet, so the no-location toast comes first.
        report.performClick();
        assertEquals(app.getString(R.string.danger_report_no_location), ShadowToast.getTextOfLatestToast());

        MapView mapView = danger.findViewById(R.id.amap_view);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at (0, 0) sets a point, and a type is picked, but no tower has been chosen,
        // so the no-tower toast is shown.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        tapRow(types, 0, 0);
        report.performClick();
        assertEquals(app.getString(R.string.danger_report_no_tower), ShadowToast.getTextOfLatestToast());

        Phone.at(31.8570, 117.2620);
        // A second screen with a fix loads the tower list, so a tower can be picked in this part
        // of the test.
        DangerReportActivity second = open();
        RecyclerView secondTypes = second.findViewById(R.id.danger_recycler_view);
        AMap secondMap = ((MapView) second.findViewById(R.id.amap_view)).getMap();
        idleUntil(() -> secondTypes.getAdapter() != null && secondMap.getMapScreenMarkers().size() > 2);
        second.findViewById(R.id.select_report_tower).performClick();
        Intent pick = shadowOf(second).getNextStartedActivityForResult().intent;
        Activity selected = Robolectric.buildActivity(SelectedActivity.class, pick).setup().get();
        tapRow(selected.findViewById(R.id.recycler_view), 0, R.id.llTower);
        // Unlike the first test, this passes 0 as the result code together with the picker's
        // result intent.
        shadowOf(second).receiveResult(pick, 0, shadowOf(selected).getResultIntent());
        tapRow(secondTypes, 0, 0);
        ((EditText) second.findViewById(R.id.danger_edit_text)).setText("  ");
        // A description of spaces only counts as no description, so the edit_no_message toast is
        // shown.
        second.findViewById(R.id.danger_point_report).performClick();
        assertEquals(app.getString(R.string.edit_no_message), ShadowToast.getTextOfLatestToast());

        // No report was added, and both screens are still open.
        assertEquals(reported, ReportEndpoints.DANGERS.size());
        assertFalse(danger.isFinishing() || second.isFinishing());
    }
}
