/* Stands in for the DJI SDK's map kit: a move of the map's camera. */
package com.dji.mapkit.core.camera;

import com.dji.mapkit.core.models.DJICameraPosition;

public interface DJICameraUpdate {
    /** Stand-in: where the camera looks after this move from the position now. */
    DJICameraPosition apply(DJICameraPosition now);
}
