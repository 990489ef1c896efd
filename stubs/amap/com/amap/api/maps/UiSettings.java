/*
 * Stand-in for AMap's map UI settings (com.amap.api:3dmap): keeps the switches the code sets.
 */
package com.amap.api.maps;

public final class UiSettings {
    private boolean zoomControls = true;
    private boolean scaleControls;
    private boolean myLocationButton;

    public boolean isZoomControlsEnabled() {
        return zoomControls;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }
}
