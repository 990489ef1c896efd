/*
 * Replacement for lib_zxing's scanner (com.uuzuche.lib_zxing), which no registry here serves. The camera is a device,
 * so this is a plain stand-in: it shows the layout it is given, takes the preview frames of Android's camera (which
 * Robolectric lets a test feed) and decodes them with the served ZXing core; the first code found goes to the
 * callback with the frame, an empty one as a failure, as the library does. Frames without a code are passed over.
 */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class CaptureFragment extends Fragment {
    private CodeUtils.AnalyzeCallback analyzeCallback;
    private Camera camera;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = getArguments() == null ? -1 : getArguments().getInt(CodeUtils.LAYOUT_ID, -1);
        return layout == -1 ? new FrameLayout(inflater.getContext()) : inflater.inflate(layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            return;
        }
        camera.setPreviewCallback((data, c) -> {
            Camera.Size size = c.getParameters().getPreviewSize();
            PlanarYUVLuminanceSource frame = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
            Result result;
            try {
                result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(frame)));
            } catch (ReaderException e) {
                return;
            }
            release();
            if (analyzeCallback == null) return;
            if (result.getText().isEmpty()) {
                analyzeCallback.onAnalyzeFailed();
            } else {
                analyzeCallback.onAnalyzeSuccess(Bitmap.createBitmap(frame.renderThumbnail(), frame.getThumbnailWidth(),
                        frame.getThumbnailHeight(), Bitmap.Config.ARGB_8888), result.getText());
            }
        });
        camera.startPreview();
    }

    @Override
    public void onPause() {
        release();
        super.onPause();
    }

    private void release() {
        if (camera == null) return;
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }
}
