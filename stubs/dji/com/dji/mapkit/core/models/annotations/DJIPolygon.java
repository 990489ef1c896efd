/* Stands in for the DJI SDK's map kit: an area on the map. */
package com.dji.mapkit.core.models.annotations;

public interface DJIPolygon {
    void remove();
}
