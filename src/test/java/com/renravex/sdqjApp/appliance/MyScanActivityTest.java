/*
 * Runs the real scanner. The form's scan button opens MyScanActivity (request 1001). The test
 * reaches the capture fragment's private camera field by reflection and draws a QR code for
 * "ZB1011" into a preview frame. It feeds that frame through the shadow camera, then expects the
 * scanner to finish and the form to list one equipment row.
 */
package com.renravex.sdqjApp.appliance;

import static com.renravex.sdqjApp.appliance.Screens.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renravex.sdqjApp.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;
import java.util.Arrays;

import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class MyScanActivityTest {

    /** The form's scan opens the scanner (CustomizeActivity); the code the camera sees goes back to the form. */
    @Test
    public void aScannedCodeGoesBackToTheFormThatAsked() throws Exception {
        signIn("keeper");
        NormalEquipApplyActivity form = open(NormalEquipApplyActivity.class);
        form.findViewById(R.id.scan_txt).performClick();
        MyScanActivity scanner = openAsked(form, 1001, MyScanActivity.class);

        Fragment capture = scanner.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        Field field = capture.getClass().getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode("ZB1011", BarcodeFormat.QR_CODE, size.width, size.height);
        // The frame has width*height brightness bytes plus half as many again for colour; a
        // 640×480 preview would need 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 leaves the colour bytes neutral; the brightness bytes are overwritten next.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++)
            for (int x = 0; x < size.width; x++) frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
        shadowOf(camera).invokePreviewCallback(frame);

        // This is checked without waiting, since the frame has already been handled by the time
        // invokePreviewCallback returns.
        assertTrue(scanner.isFinishing());
        answer(form, scanner);
        await(() -> rows(form, R.id.equipment_recy) == 1);
    }
}
