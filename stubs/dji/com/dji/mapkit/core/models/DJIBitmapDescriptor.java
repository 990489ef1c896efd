/* Stands in for the DJI SDK's map kit: a marker's icon, a drawable resource or a view drawn to a bitmap. */
package com.dji.mapkit.core.models;

import android.graphics.Bitmap;

public final class DJIBitmapDescriptor {
    public final int resourceId;
    public final Bitmap bitmap;

    DJIBitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
