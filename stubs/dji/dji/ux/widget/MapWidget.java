/*
 * Stands in for the DJI UX SDK: the map view, here an in-memory DJIMapImpl over the AMap map view
 * it holds (the AMap stand-in; no map is drawn). It draws the aircraft's flight path as a line
 * and, locked on the aircraft, keeps the camera on it; locking on the aircraft or the home point
 * centres the map on it.
 */
package dji.ux.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;

import com.amap.api.maps.MapView;
import com.dji.mapkit.core.camera.DJICameraUpdateFactory;
import com.dji.mapkit.core.maps.DJIMap;
import com.dji.mapkit.core.maps.DJIMapImpl;
import com.dji.mapkit.core.models.DJICameraPosition;
import com.dji.mapkit.core.models.DJILatLng;
import com.dji.mapkit.core.models.annotations.DJIPolyline;
import com.dji.mapkit.core.models.annotations.DJIPolylineOptions;

import java.util.ArrayList;
import java.util.List;

import dji.common.flightcontroller.FlightControllerState;
import dji.common.flightcontroller.LocationCoordinate3D;
import dji.common.util.Sim;
import dji.keysdk.DJIKey;
import dji.keysdk.FlightControllerKey;
import dji.keysdk.KeyManager;
import dji.sdk.base.BaseProduct;
import dji.sdk.products.Aircraft;
import dji.sdk.sdkmanager.DJISDKManager;
import dji.ux.base.FrameLayoutWidget;

public class MapWidget extends FrameLayoutWidget {
    private MapView mapView;
    private DJIMapImpl map;
    private MapCenterLock centerLock = MapCenterLock.AIRCRAFT;
    private final List<DJILatLng> flightPath = new ArrayList<>();
    private boolean flightPathVisible = true, flyZonesVisible;
    private int flightPathColor = Color.WHITE;
    private float flightPathWidth = 5;
    private DJIPolyline pathLine;
    private DJILatLng aircraft;

    public MapWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public void initAMap(OnMapReadyListener listener) {
        mapView = new MapView(getContext());
        addView(mapView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        map = new DJIMapImpl(mapView.getMap(), new DJILatLng(Double.parseDouble(Sim.setting("latitude", "30.5928")),
                Double.parseDouble(Sim.setting("longitude", "114.3055"))));
        if (listener != null) post(() -> listener.onMapReady(map));
    }

    public DJIMap getMap() {
        return map;
    }

    /**
     * These lifecycle calls do nothing here, unlike the UX SDK widget, which passes them on to its
     * map view; only onDestroy acts.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        if (map != null) map.clear();
        if (mapView != null) mapView.onDestroy();
    }

    @Override
    public void initKey() {
        addDependentKey(FlightControllerKey.create(FlightControllerKey.AIRCRAFT_LOCATION));
    }

    @Override
    public void transformValue(Object value, DJIKey key) {
        LocationCoordinate3D l = (LocationCoordinate3D) value;
        aircraft = new DJILatLng(l.getLatitude(), l.getLongitude());
        if (Boolean.TRUE.equals(KeyManager.getInstance().getValue(FlightControllerKey.create(FlightControllerKey.IS_FLYING))))
            flightPath.add(aircraft);
    }

    @Override
    public void updateWidget(DJIKey key) {
        if (map == null) return;
        drawFlightPath();
        if (centerLock == MapCenterLock.AIRCRAFT)
            map.moveCamera(DJICameraUpdateFactory.newCameraPosition(DJICameraPosition.fromLatLngZoom(aircraft, map.getCameraPosition().zoom)));
    }

    private void drawFlightPath() {
        if (pathLine != null) pathLine.remove();
        pathLine = !flightPathVisible || map == null || flightPath.size() < 2 ? null
                : map.addPolyline(new DJIPolylineOptions().addAll(flightPath).color(flightPathColor).width(flightPathWidth));
    }

    public void setFlightPathVisible(boolean visible) {
        flightPathVisible = visible;
        drawFlightPath();
    }

    public void setFlightPathColor(int color) {
        flightPathColor = color;
        drawFlightPath();
    }

    public void setFlightPathWidth(float width) {
        flightPathWidth = width;
        drawFlightPath();
    }

    public void clearFlightPath() {
        flightPath.clear();
        drawFlightPath();
    }

    /** Locking on the aircraft or the home point centres the map on it at once. */
    public void setMapCenterLock(MapCenterLock lock) {
        centerLock = lock;
        BaseProduct product = DJISDKManager.getInstance().getProduct();
        if (map == null || !(product instanceof Aircraft) || lock == MapCenterLock.NONE) return;
        FlightControllerState state = ((Aircraft) product).getFlightController().getState();
        DJILatLng centre = lock == MapCenterLock.AIRCRAFT
                ? new DJILatLng(state.getAircraftLocation().getLatitude(), state.getAircraftLocation().getLongitude())
                : new DJILatLng(state.getHomeLocation().getLatitude(), state.getHomeLocation().getLongitude());
        map.moveCamera(DJICameraUpdateFactory.newCameraPosition(DJICameraPosition.fromLatLngZoom(centre, map.getCameraPosition().zoom)));
    }

    public void setOnMarkerClickListener(DJIMap.OnMarkerClickListener listener) {
        if (map != null) map.setOnMarkerClickListener(listener);
    }

    /** The maker's fly zone database is not here, so there are no zones to show. */
    public void showAllFlyZones() {
        flyZonesVisible = true;
    }

    public void hideAllFlyZones() {
        flyZonesVisible = false;
    }

    public interface OnMapReadyListener {
        void onMapReady(DJIMap map);
    }

    public enum MapCenterLock {
        NONE, AIRCRAFT, HOME
    }
}
