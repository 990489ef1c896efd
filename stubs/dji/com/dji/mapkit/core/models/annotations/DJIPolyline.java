/* Stands in for the DJI SDK's map kit: a line on the map. */
package com.dji.mapkit.core.models.annotations;

public interface DJIPolyline {
    void remove();
}
