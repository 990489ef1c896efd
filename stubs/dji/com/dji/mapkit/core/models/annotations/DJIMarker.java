/* Stands in for the DJI SDK's map kit: a marker on the map. */
package com.dji.mapkit.core.models.annotations;

import com.dji.mapkit.core.models.DJILatLng;

public abstract class DJIMarker {
    private Object tag;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public abstract DJILatLng getPosition();

    public abstract void setPosition(DJILatLng position);

    public abstract String getTitle();

    public abstract void setVisible(boolean visible);

    public abstract void remove();
}
