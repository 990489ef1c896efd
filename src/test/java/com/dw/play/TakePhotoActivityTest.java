/*
 * Checks the two ways the photo screen asks for a picture: its take_pic button starts the picture
 * selector for the gallery, and the sheet that PicUtils shows starts it for the camera. Each test
 * opens the screen with no token and reads the next activity-for-result that the Robolectric
 * shadow recorded.
 */
package com.dw.play;

import static com.dw.play.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dw.play.utils.PicUtils;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class TakePhotoActivityTest {

    @Test
    public void takePicOpensTheGallery() {
        // A null token leaves the intent without a "token" extra.
        TakePhotoActivity a = open(TakePhotoActivity.class, null);
        a.findViewById(R.id.take_pic).performClick();
        IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PictureConfig.CHOOSE_REQUEST, asked.requestCode);
        assertEquals(PictureSelectorActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The default of true makes this fail if the extra is missing, so the check proves the
        // extra is present and false.
        assertFalse(asked.intent.getBooleanExtra("camera", true));
    }

    /** PicUtils' sheet dims the screen; its camera button asks for one compressed photo and closes the sheet. */
    @Test
    public void thePhotoSheetOpensTheCamera() {
        TakePhotoActivity a = open(TakePhotoActivity.class, null);
        PicUtils.Companion.showPop(a);
        assertEquals(0.5f, a.getWindow().getAttributes().alpha, 0);
        assertTrue(tap(popup().getContentView(), "拍照"));
        IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PictureConfig.CHOOSE_REQUEST, asked.requestCode);
        // The default of false means the extra must be present and true.
        assertTrue(asked.intent.getBooleanExtra("camera", false));
        assertEquals(1, asked.intent.getIntExtra("max", 0));
        assertFalse(popup().isShowing());
        // An alpha back at 1 after the sheet closes shows that closing it undoes the 0.5 dimming
        // checked above.
        assertEquals(1f, a.getWindow().getAttributes().alpha, 0);
    }
}
