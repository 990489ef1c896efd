/* Stands in for the DJI SDK's map kit: a map (DJIMapImpl keeps one in memory). */
package com.dji.mapkit.core.maps;

import com.dji.mapkit.core.camera.DJICameraUpdate;
import com.dji.mapkit.core.models.DJILatLng;
import com.dji.mapkit.core.models.annotations.DJIMarker;
import com.dji.mapkit.core.models.annotations.DJIMarkerOptions;
import com.dji.mapkit.core.models.annotations.DJIPolygon;
import com.dji.mapkit.core.models.annotations.DJIPolygonOptions;
import com.dji.mapkit.core.models.annotations.DJIPolyline;
import com.dji.mapkit.core.models.annotations.DJIPolylineOptions;

public interface DJIMap {
    Object getMap();

    DJIUiSettings getUiSettings();

    void setMapType(MapType type);

    DJIMarker addMarker(DJIMarkerOptions options);

    DJIPolyline addPolyline(DJIPolylineOptions options);

    DJIPolygon addPolygon(DJIPolygonOptions options);

    void moveCamera(DJICameraUpdate update);

    void animateCamera(DJICameraUpdate update);

    void setOnMapClickListener(OnMapClickListener listener);

    void setOnMarkerClickListener(OnMarkerClickListener listener);

    interface OnMapClickListener {
        void onMapClick(DJILatLng latLng);
    }

    interface OnMarkerClickListener {
        boolean onMarkerClick(DJIMarker marker);
    }

    enum MapType {
        NORMAL(1), SATELLITE(2), HYBRID(3);

        private final int value;

        MapType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
