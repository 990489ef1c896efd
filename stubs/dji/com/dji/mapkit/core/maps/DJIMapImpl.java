/*
 * Stands in for the DJI SDK's map kit; not part of its API: a map kept in memory, with its markers
 * and lines (areas are not kept), over the AMap map it is given (the AMap stand-in), which getMap
 * returns as the map kit does: the camera, the map type, the UI settings and map taps are that map's.
 * A test reads it through the getters and taps it with click and clickMarker.
 */
package com.dji.mapkit.core.maps;

import java.util.ArrayList;
import java.util.List;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.dji.mapkit.core.camera.DJICameraUpdate;
import com.dji.mapkit.core.models.DJICameraPosition;
import com.dji.mapkit.core.models.DJILatLng;
import com.dji.mapkit.core.models.annotations.DJIMarker;
import com.dji.mapkit.core.models.annotations.DJIMarkerOptions;
import com.dji.mapkit.core.models.annotations.DJIPolygon;
import com.dji.mapkit.core.models.annotations.DJIPolygonOptions;
import com.dji.mapkit.core.models.annotations.DJIPolyline;
import com.dji.mapkit.core.models.annotations.DJIPolylineOptions;

public class DJIMapImpl implements DJIMap {
    private final List<Marker> markers = new ArrayList<>();
    private final List<DJIPolylineOptions> polylines = new ArrayList<>();
    private final AMap aMap;
    private MapType mapType = MapType.NORMAL;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    public DJIMapImpl(AMap aMap, DJILatLng centre) {
        this.aMap = aMap;
        moveCamera(now -> DJICameraPosition.fromLatLngZoom(centre, 15));
    }

    public List<? extends DJIMarker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<DJIPolylineOptions> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public DJICameraPosition getCameraPosition() {
        CameraPosition p = aMap.getCameraPosition();
        return new DJICameraPosition(new DJILatLng(p.target.latitude, p.target.longitude), p.zoom, p.tilt, p.bearing);
    }

    public MapType getMapType() {
        return mapType;
    }

    public void click(DJILatLng latLng) {
        if (mapClickListener != null) mapClickListener.onMapClick(latLng);
    }

    public boolean clickMarker(DJIMarker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    @Override
    public Object getMap() {
        return aMap;
    }

    @Override
    public DJIUiSettings getUiSettings() {
        return new DJIUiSettings() {
            public void setZoomControlsEnabled(boolean enabled) {
                aMap.getUiSettings().setZoomControlsEnabled(enabled);
            }

            public void setMyLocationButtonEnabled(boolean enabled) {
                aMap.getUiSettings().setMyLocationButtonEnabled(enabled);
            }
        };
    }

    @Override
    public void setMapType(MapType type) {
        mapType = type;
        aMap.setMapType(type == MapType.NORMAL ? AMap.MAP_TYPE_NORMAL : AMap.MAP_TYPE_SATELLITE);
    }

    @Override
    public DJIMarker addMarker(DJIMarkerOptions options) {
        // The marker is only kept in this list and is not put on the AMap map, unlike the map kit,
        // which draws it there.
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    @Override
    public DJIPolyline addPolyline(DJIPolylineOptions options) {
        polylines.add(options);
        return () -> polylines.remove(options);
    }

    @Override
    public DJIPolygon addPolygon(DJIPolygonOptions options) {
        // The area is neither kept nor drawn, and its remove does nothing, unlike the map kit,
        // which puts the area on the map.
        return () -> {
        };
    }

    @Override
    public void moveCamera(DJICameraUpdate update) {
        DJICameraPosition p = update.apply(getCameraPosition());
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(p.target.latitude, p.target.longitude), p.zoom, p.tilt, p.bearing)));
    }

    @Override
    public void animateCamera(DJICameraUpdate update) {
        // Moves the camera at once with no animation, unlike the map kit's animateCamera, which
        // animates the move.
        moveCamera(update);
    }

    @Override
    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
        aMap.setOnMapClickListener(listener == null ? null : latLng -> listener.onMapClick(new DJILatLng(latLng.latitude, latLng.longitude)));
    }

    @Override
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        // The listener is only stored, since the markers are not on the AMap map; a marker tap
        // reaches it only through clickMarker, unlike the map kit, where tapping a marker on the
        // map calls it.
        markerClickListener = listener;
    }

    /** Stand-in: removes every marker and line. */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    private class Marker extends DJIMarker {
        private final DJIMarkerOptions options;
        private DJILatLng position;
        private boolean visible;

        Marker(DJIMarkerOptions options) {
            this.options = options;
            position = options.position;
            visible = options.visible;
        }

        @Override
        public DJILatLng getPosition() {
            return position;
        }

        @Override
        public void setPosition(DJILatLng position) {
            this.position = position;
        }

        @Override
        public String getTitle() {
            return options.title;
        }

        @Override
        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        @Override
        public void remove() {
            markers.remove(this);
        }
    }
}
