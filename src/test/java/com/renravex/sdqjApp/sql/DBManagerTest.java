/*
 * Stores two filled bitmaps through DBManager and reads them back, checking the row count, the row
 * order and that pixel colours survive the round trip.
 */
package com.renravex.sdqjApp.sql;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class DBManagerTest {

    @Test
    public void everyStoredPictureIsReadBack() {
        DBManager pictures = new DBManager(RuntimeEnvironment.getApplication());
        // Different sizes and colours make the two rows tell apart when they are read back.
        Bitmap red = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), blue = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        blue.eraseColor(Color.BLUE);
        pictures.addPictures(new ArrayList<>(Arrays.asList(red, blue)));

        ArrayList<DemoBean> stored = pictures.queryAll();
        assertEquals(2, stored.size());
        // Index 1 is blue only if queryAll returns rows in the order addPictures stored them.
        assertEquals(Color.BLUE, stored.get(1).getBitmap().getPixel(0, 0));
    }
}
