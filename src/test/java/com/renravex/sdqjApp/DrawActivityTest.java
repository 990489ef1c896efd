/*
 * Tests DrawActivity's signature pad. Touch events go into LinePathView, and the save and clear
 * buttons are tapped. A save that has strokes writes the picture to "dearxy" under external
 * storage, cropped to the strokes, sets result code 100 and shows a toast. A save with no strokes,
 * or after a clear, only shows a toast and writes nothing. The activity is made visible so the pad
 * has a real laid-out size.
 */
package com.renravex.sdqjApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import testsupport.AppTestRunner;

/** Nothing in the app starts this screen: the test starts it directly. */
@RunWith(AppTestRunner.class)
public class DrawActivityTest {
    /**
     * Both tests share the same path, so the second test deletes the file first and checks that
     * nothing new was written.
     */
    private final File file = new File(Environment.getExternalStorageDirectory(), "dearxy");

    private static void touch(LinePathView pad, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event uses the same time for its down time and event time, and a metaState of 0.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void aDrawnSignatureIsSavedCutToItsStrokes() {
        DrawActivity activity = Robolectric.buildActivity(DrawActivity.class).setup().visible().get();
        LinePathView pad = activity.findViewById(R.id.mPathView);
        // The pad must be laid out larger than the 200 px that the strokes reach.
        assertTrue(pad.getWidth() > 200 && pad.getHeight() > 200);
        touch(pad, MotionEvent.ACTION_DOWN, 100, 100);
        touch(pad, MotionEvent.ACTION_MOVE, 150, 120);
        touch(pad, MotionEvent.ACTION_UP, 200, 140);

        activity.findViewById(R.id.mBtnSave).performClick();

        assertEquals(100, shadowOf(activity).getResultCode());
        assertEquals("签名成功", ShadowToast.getTextOfLatestToast());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // the strokes span 100..200 x 100..140, pen 20 wide, plus 10 blank pixels each side
        assertEquals(100 + 20 + 2 * 10, saved.getWidth());
        assertEquals(40 + 20 + 2 * 10, saved.getHeight());
    }

    @Test
    public void anEmptyOrClearedPadIsNotSaved() {
        // Removing any earlier file lets the final check show that this test saved nothing.
        file.delete();
        DrawActivity activity = Robolectric.buildActivity(DrawActivity.class).setup().visible().get();
        LinePathView pad = activity.findViewById(R.id.mPathView);
        activity.findViewById(R.id.mBtnSave).performClick();
        assertEquals("您没有签名~", ShadowToast.getTextOfLatestToast());

        touch(pad, MotionEvent.ACTION_DOWN, 100, 100);
        touch(pad, MotionEvent.ACTION_UP, 120, 100);
        // Clearing resets the pad's touched flag, so the following save counts as empty.
        activity.findViewById(R.id.mBtnClear).performClick();
        assertFalse(pad.getTouched());
        activity.findViewById(R.id.mBtnSave).performClick();

        // Two toasts were shown, both the no-signature message. The result stays RESULT_CANCELED
        // and no file was written.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("您没有签名~", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertFalse(file.exists());
    }
}
