/*
 * Stands in for the DJI SDK's map kit; not part of its API: a map kept in memory, with its markers,
 * lines, areas, camera position and type. There is no map provider behind it, so getMap is null. A
 * test reads it through the getters and taps it with click and clickMarker.
 */
package com.dji.mapkit.core.maps;

import java.util.ArrayList;
import java.util.List;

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
    private final List<DJIPolygonOptions> polygons = new ArrayList<>();
    private DJICameraPosition cameraPosition;
    private MapType mapType = MapType.NORMAL;
    private boolean zoomControlsEnabled = true, myLocationButtonEnabled;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    public DJIMapImpl(DJILatLng centre) {
        cameraPosition = DJICameraPosition.fromLatLngZoom(centre, 15);
    }

    public List<? extends DJIMarker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<DJIPolylineOptions> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public List<DJIPolygonOptions> getPolygons() {
        return new ArrayList<>(polygons);
    }

    public DJICameraPosition getCameraPosition() {
        return cameraPosition;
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
        return null;
    }

    @Override
    public DJIUiSettings getUiSettings() {
        return new DJIUiSettings() {
            public void setZoomControlsEnabled(boolean enabled) {
                zoomControlsEnabled = enabled;
            }

            public void setMyLocationButtonEnabled(boolean enabled) {
                myLocationButtonEnabled = enabled;
            }
        };
    }

    @Override
    public void setMapType(MapType type) {
        mapType = type;
    }

    @Override
    public DJIMarker addMarker(DJIMarkerOptions options) {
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
        polygons.add(options);
        return () -> polygons.remove(options);
    }

    @Override
    public void moveCamera(DJICameraUpdate update) {
        cameraPosition = update.apply(cameraPosition);
    }

    @Override
    public void animateCamera(DJICameraUpdate update) {
        moveCamera(update);
    }

    @Override
    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    @Override
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Stand-in: removes every marker, line and area. */
    public void clear() {
        markers.clear();
        polylines.clear();
        polygons.clear();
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
