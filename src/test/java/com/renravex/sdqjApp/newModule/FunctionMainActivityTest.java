/*
 * Starts FunctionMainActivity directly and inspects its AMap through the private overlays list,
 * picking out texts, polygons and polylines by type. It waits until the six line labels exist,
 * then checks the outline polygon, the starting camera and the three layers drawn at start-up.
 * Each layer is recognised by its colour resource and counted only while visible. The layer
 * popup's switches are then flipped to show that layers are drawn on first use, then hidden and
 * shown again rather than redrawn. The second test grants location permission, places the phone,
 * and checks that the locate button centres the map on one marker at zoom 15.
 */
package com.renravex.sdqjApp.newModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.widget.Switch;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.Text;
import com.renravex.sdqjApp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import testsupport.AppTestRunner;
import testsupport.Cordova;
import testsupport.Phone;

/** Nothing in the app starts this screen: the test starts it directly. */
@RunWith(AppTestRunner.class)
public class FunctionMainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    private static <T> List<T> overlays(AMap map, Class<T> type) {
        try {
            Field f = AMap.class.getDeclaredField("overlays");
            f.setAccessible(true);
            List<T> found = new ArrayList<>();
            synchronized (map) {
                for (Object o : (List<Object>) f.get(map)) if (type.isInstance(o)) found.add((T) o);
            }
            return found;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The visible lines of one layer, told by its colour. */
    private List<Polyline> shown(AMap map, int color) {
        List<Polyline> lines = new ArrayList<>();
        for (Polyline p : overlays(map, Polyline.class))
            if (p.isVisible() && p.getOptions().getColor() == ContextCompat.getColor(app, color)) lines.add(p);
        return lines;
    }

    @Test
    public void drawsTheOutlineAndTheLineLayersAndSwitchesThem() {
        FunctionMainActivity activity = Robolectric.buildActivity(FunctionMainActivity.class).setup().get();
        AMap map = ((TextureMapView) activity.findViewById(R.id.mMapView)).getMap();

        // Six labels appearing marks the end of the initial drawing, which happens asynchronously.
        assertTrue(Cordova.await(() -> overlays(map, Text.class).size() == 6));
        assertEquals(20, overlays(map, Polygon.class).get(0).getOptions().getPoints().size());
        assertEquals(31.86119, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(117.283042, map.getCameraPosition().target.longitude, 1e-9);
        // The camera starts centred on the given point at zoom 7.
        assertEquals(7, map.getCameraPosition().zoom, 0);
        // 1100, 1000 and 800 are on at first, with their names; 500 DC, 500 AC and 220 are not drawn yet
        assertEquals(2, shown(map, R.color.color_1989fa).size());
        assertEquals(2, shown(map, R.color.teal_700).size());
        assertEquals(2, shown(map, R.color.purple_200).size());
        // Six polylines in all means exactly the three starting layers, two lines each, and
        // nothing else drawn yet.
        assertEquals(6, overlays(map, Polyline.class).size());
        List<String> names = new ArrayList<>();
        for (Text t : overlays(map, Text.class)) names.add(t.getOptions().getText());
        assertTrue(names.toString(), names.contains("±1100kV直流一线") && names.contains("1000kV交流二线"));

        activity.findViewById(R.id.layer_ll).performClick();
        // The popup only exists after the layer button is clicked, so its switches are read from
        // it here.
        View pop = activity.getMPopupWindow().getContentView();
        assertTrue(((Switch) pop.findViewById(R.id.sw_1100)).isChecked());
        assertFalse(((Switch) pop.findViewById(R.id.sw_500d)).isChecked());
        ((Switch) pop.findViewById(R.id.sw_500d)).setChecked(true);
        // Switching 500 DC on for the first time draws its two lines.
        assertEquals(2, shown(map, R.color.colorPrimary).size());
        // the layers drawn before 500 DC still switch off
        ((Switch) pop.findViewById(R.id.sw_1100)).setChecked(false);
        assertEquals(0, shown(map, R.color.color_1989fa).size());
        assertEquals(2, shown(map, R.color.teal_700).size());
        int hiddenNames = 0;
        for (Text t : overlays(map, Text.class)) if (!t.isVisible()) hiddenNames++;
        // Switching 1100 off also hides two of the six labels.
        assertEquals(2, hiddenNames);
        ((Switch) pop.findViewById(R.id.sw_500d)).setChecked(false);
        assertEquals(0, shown(map, R.color.colorPrimary).size());
        ((Switch) pop.findViewById(R.id.sw_500)).setChecked(true);
        assertEquals(2, shown(map, R.color.colorTian).size());
        // Ten polylines means 500 DC's two lines stayed on the map while switched off, plus 500
        // AC's two new ones.
        assertEquals(10, overlays(map, Polyline.class).size());
        // 220 kV: drawn once, hidden and shown again
        Switch sw200 = pop.findViewById(R.id.sw_200);
        sw200.setChecked(true);
        assertEquals(2, shown(map, R.color.standard_blue).size());
        sw200.setChecked(false);
        assertEquals(0, shown(map, R.color.standard_blue).size());
        sw200.setChecked(true);
        assertEquals(2, shown(map, R.color.standard_blue).size());
        // The count grows only by 220's two lines, so switching it on again shows the existing
        // lines instead of drawing new ones.
        assertEquals(12, overlays(map, Polyline.class).size());
    }

    @Test
    public void locateCentresTheMapOnThePhone() {
        FunctionMainActivity activity = Robolectric.buildActivity(FunctionMainActivity.class).setup().get();
        AMap map = ((TextureMapView) activity.findViewById(R.id.mMapView)).getMap();
        assertTrue(Cordova.await(() -> overlays(map, Text.class).size() == 6));
        // Permission is granted and the phone placed only after the first drawing, so the locate
        // click is the first to read a position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Phone.at(30.5, 117.05);

        activity.findViewById(R.id.location_ll).performClick();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);

        assertEquals(1, map.getMapScreenMarkers().size());
        assertEquals(15, map.getCameraPosition().zoom, 0);
        // One marker at the camera target with zoom 15 means the map centres on the phone marker
        // it places.
        assertEquals(map.getMapScreenMarkers().get(0).getPosition(), map.getCameraPosition().target);
        assertEquals(30.5, map.getCameraPosition().target.latitude, 0.01);
    }
}
