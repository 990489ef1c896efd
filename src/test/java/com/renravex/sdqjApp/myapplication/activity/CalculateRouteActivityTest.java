/*
 * Opens CalculateRouteActivity the way the page's navitionNative action does, passing a tower's
 * voltage, line, name and coordinates while the phone sits at a fixed position. The test reads the
 * AMap of route_map: its markers, and its polylines through the private overlays field. It checks
 * that a tower marker, a phone marker and a line from phone to tower are drawn. It also checks
 * that the distance text agrees with a haversine distance to within 0.02 km. A tower with an empty
 * latitude must produce a message and no markers.
 */
package com.renravex.sdqjApp.myapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.renravex.sdqjApp.MainActivity;
import com.renravex.sdqjApp.R;

import org.apache.cordova.ShowActivityPluginTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import testsupport.AppTestRunner;
import testsupport.Cordova;

/** The page's navitionNative. */
@RunWith(AppTestRunner.class)
public class CalculateRouteActivityTest {

    private CalculateRouteActivity open(String lat, String lon) {
        MainActivity main = ShowActivityPluginTest.startAt(31.8530, 117.2560); // the phone's fix
        // The last two arguments are the tower's latitude and longitude as text, so an empty
        // string stands for a tower without coordinates.
        Intent intent = Cordova.opens(main, "VPNPlugins", "navitionNative", "交流500kV", "500kV昌湖线", "#002", lat, lon);
        CalculateRouteActivity activity = Robolectric.buildActivity(CalculateRouteActivity.class, intent).setup().get();
        // Advancing the looper 30 seconds lets the phone position arrive and the map get drawn
        // before anything is read.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        return activity;
    }

    private static AMap map(CalculateRouteActivity activity) {
        return ((TextureMapView) activity.findViewById(R.id.route_map)).getMap();
    }

    @SuppressWarnings("unchecked")
    private static List<Polyline> polylines(AMap map) throws ReflectiveOperationException {
        // AMap exposes no list of polylines, so its private overlays list is read reflectively and
        // filtered by type.
        Field f = AMap.class.getDeclaredField("overlays");
        f.setAccessible(true);
        List<Polyline> lines = new ArrayList<>();
        for (Object o : (List<Object>) f.get(map)) if (o instanceof Polyline) lines.add((Polyline) o);
        return lines;
    }

    @Test
    public void drawsTheWayFromThePhoneToTheTowerWithItsDistance() throws Exception {
        CalculateRouteActivity activity = open("31.9100", "117.3000");

        List<Marker> markers = map(activity).getMapScreenMarkers();
        // Markers come in a fixed order: index 0 is the tower, which carries its name as title,
        // and index 1 is the phone.
        assertEquals(2, markers.size());
        LatLng tower = markers.get(0).getPosition(), phone = markers.get(1).getPosition();
        assertEquals(31.91, tower.latitude, 0);
        assertEquals("#002", markers.get(0).getTitle());
        // The phone marker gets a looser tolerance than the tower, whose coordinates are passed
        // exactly.
        assertEquals(31.853, phone.latitude, 0.01);
        List<LatLng> way = polylines(map(activity)).get(0).getOptions().getPoints();
        // The route runs from the phone to the tower, in that order.
        assertEquals(phone, way.get(0));
        assertEquals(tower, way.get(1));
        // great-circle distance of the two points, in km
        double a = Math.pow(Math.sin(Math.toRadians(tower.latitude - phone.latitude) / 2), 2)
                + Math.cos(Math.toRadians(phone.latitude)) * Math.cos(Math.toRadians(tower.latitude))
                * Math.pow(Math.sin(Math.toRadians(tower.longitude - phone.longitude) / 2), 2);
        // With the Earth's mean radius of 6371 km, the gap from about 31.853, 117.256 to 31.91,
        // 117.30 is about 6.3 km north and 4.2 km east, so roughly 7.6 km.
        double km = 2 * 6371.0 * Math.asin(Math.sqrt(a));
        String text = ((TextView) activity.findViewById(R.id.distance_txt)).getText().toString();
        assertTrue(text, text.startsWith("距#002 "));
        // Index 5 is just after 距#002, and the number runs up to 公里; parseDouble ignores the space
        // left at the start.
        assertEquals(km, Double.parseDouble(text.substring(5, text.indexOf("公里"))), 0.02);
    }

    @Test
    public void aTowerWithoutCoordinatesIsSaidSoAndNothingIsDrawn() {
        CalculateRouteActivity activity = open("", "117.3000");

        // The message replaces the distance, and no markers are placed when the latitude is empty.
        assertEquals("该杆塔没有坐标", ((TextView) activity.findViewById(R.id.distance_txt)).getText().toString());
        assertTrue(map(activity).getMapScreenMarkers().isEmpty());
    }
}
