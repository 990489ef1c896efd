/*
 * Stands in for the DJI UX SDK: the layer over the camera view. With spot metering on, a tap sets
 * the metering target of the camera's first lens to the tapped cell of a 12 by 8 grid.
 */
package dji.ux.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import dji.sdk.base.BaseProduct;
import dji.sdk.camera.Camera;
import dji.sdk.camera.Lens;
import dji.sdk.sdkmanager.DJISDKManager;
import dji.ux.base.FrameLayoutWidget;

public class FPVOverlayWidget extends FrameLayoutWidget implements View.OnTouchListener {
    private boolean spotMeteringEnabled;
    private GridOverlayType gridOverlayType = GridOverlayType.NONE;

    public FPVOverlayWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyle) {
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || !spotMeteringEnabled || getWidth() == 0 || getHeight() == 0) return true;
        BaseProduct product = DJISDKManager.getInstance().getProduct();
        Camera camera = product == null ? null : product.getCamera();
        Point cell = new Point((int) (event.getX() * 12 / getWidth()), (int) (event.getY() * 8 / getHeight()));
        Lens lens = camera == null ? null : camera.getLens(0);
        if (lens != null) lens.setSpotMeteringTarget(cell, null);
        return true;
    }

    public void setSpotMeteringEnabled(boolean enabled) {
        spotMeteringEnabled = enabled;
    }

    public boolean isSpotMeteringEnabled() {
        return spotMeteringEnabled;
    }

    /**
     * Only stores the type and redraws; nothing draws a grid here, unlike the UX SDK widget, which
     * draws the chosen lines over the camera view.
     */
    public void setCurrentGridOverlayType(GridOverlayType type) {
        gridOverlayType = type;
        invalidate();
    }

    public GridOverlayType getCurrentGridOverlayType() {
        return gridOverlayType;
    }

    public enum GridOverlayType {
        NONE, PARALLEL, PARALLEL_DIAGONAL
    }
}
