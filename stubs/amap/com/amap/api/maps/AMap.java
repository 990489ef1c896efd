/*
 * Stand-in for AMap's 3D map (com.amap.api:3dmap), whose renderer is native code. It keeps what the code puts on the
 * map (markers, polylines, polygons, circles, texts), the camera, the map type and the my-location style, and calls
 * the listeners the code registers: a tap on the map view becomes a map click at the tapped point, and with
 * my-location on, fixes from the location client stand-in reach the my-location listener and, for the styles that
 * centre, move the camera.
 */
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final Context context;
    private final List<Object> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(39.924216, 116.3978653), 10, 0, 0);
    private float maxZoom = 20;
    private int mapType = MAP_TYPE_NORMAL;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private AMapLocationClient myLocationClient;
    private OnMapClickListener mapClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;

    AMap(Context context) {
        this.context = context;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition p = update.change.apply(camera);
        camera = new CameraPosition(p.target, Math.min(maxZoom, p.zoom), p.tilt, p.bearing);
    }

    /** Clears the map's tile cache; the stand-in draws no tiles and keeps none. */
    public void removecache() {
    }

    public void setMaxZoomLevel(float zoom) {
        maxZoom = zoom;
        moveCamera(new CameraUpdate(p -> p));
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public Marker addMarker(MarkerOptions options) {
        return add(new Marker(overlays, options));
    }

    public Polyline addPolyline(PolylineOptions options) {
        return add(new Polyline(overlays, options));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return add(new Polygon(overlays, options));
    }

    public Circle addCircle(CircleOptions options) {
        return add(new Circle(overlays, options));
    }

    public Text addText(TextOptions options) {
        return add(new Text(overlays, options));
    }

    private synchronized <T> T add(T overlay) {
        overlays.add(overlay);
        return overlay;
    }

    public synchronized List<Marker> getMapScreenMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Object o : overlays) if (o instanceof Marker) markers.add((Marker) o);
        return markers;
    }

    public synchronized void clear() {
        overlays.clear();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (myLocationClient != null) myLocationClient.onDestroy();
        myLocationClient = null;
        if (!enabled) return;
        int type = myLocationStyle.getMyLocationType();
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setNeedAddress(false);
        option.setOnceLocation(type == MyLocationStyle.LOCATION_TYPE_SHOW || type == MyLocationStyle.LOCATION_TYPE_LOCATE);
        option.setInterval(myLocationStyle.getInterval());
        try {
            myLocationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            return;
        }
        myLocationClient.setLocationOption(option);
        myLocationClient.setLocationListener(fix -> {
            if (fix.getErrorCode() != 0) return;
            if (type >= MyLocationStyle.LOCATION_TYPE_LOCATE && type <= MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE)
                moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(fix.getLatitude(), fix.getLongitude())));
            if (myLocationChangeListener != null) myLocationChangeListener.onMyLocationChange(fix);
        });
        myLocationClient.startLocation();
    }

    /** A tap at (dx, dy) pixels from the view's centre: the point there on a Web Mercator map of the camera's zoom. */
    void click(float dx, float dy) {
        if (mapClickListener == null) return;
        double size = 256 * Math.pow(2, camera.zoom);
        double sin = Math.sin(Math.toRadians(camera.target.latitude));
        double x = (camera.target.longitude + 180) / 360 * size + dx;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size + dy;
        mapClickListener.onMapClick(new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size)))), x / size * 360 - 180));
    }
}
