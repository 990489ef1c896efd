/* Stands in for the DJI SDK's map kit: which of the map's own controls show. */
package com.dji.mapkit.core.maps;

public interface DJIUiSettings {
    void setZoomControlsEnabled(boolean enabled);

    void setMyLocationButtonEnabled(boolean enabled);
}
