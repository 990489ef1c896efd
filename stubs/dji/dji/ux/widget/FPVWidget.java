/* Stands in for the DJI UX SDK: the camera's live view; there is no video here, so it stays a plain black view. */
package dji.ux.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;

import dji.ux.base.FrameLayoutWidget;

public class FPVWidget extends FrameLayoutWidget {
    private boolean sourceCameraNameVisible = true;

    public FPVWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setBackgroundColor(Color.BLACK);
    }

    public void setCameraIndexListener(CameraIndexListener listener) {
        if (listener != null) post(() -> listener.onChanged(getCameraKeyIndex(), getLensKeyIndex()));
    }

    public int getCameraKeyIndex() {
        return keyIndex;
    }

    public int getLensKeyIndex() {
        return 0;
    }

    /** The frame shown now: black, the size of the view. */
    public Bitmap getBitmap() {
        Bitmap frame = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        return frame;
    }

    public void setSourceCameraNameVisibility(boolean visible) {
        sourceCameraNameVisible = visible;
    }

    public interface CameraIndexListener {
        void onChanged(int cameraIndex, int lensIndex);
    }
}
