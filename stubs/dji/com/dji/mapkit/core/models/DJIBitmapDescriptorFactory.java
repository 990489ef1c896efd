/* Stands in for the DJI SDK's map kit: makes marker icons. */
package com.dji.mapkit.core.models;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class DJIBitmapDescriptorFactory {
    public static DJIBitmapDescriptor fromResource(int resourceId) {
        return new DJIBitmapDescriptor(resourceId, null);
    }

    public static DJIBitmapDescriptor fromView(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new DJIBitmapDescriptor(0, bitmap);
    }
}
