/*
 * Converts between Bitmap objects and Base64 text. One direction compresses the image to JPEG and
 * encodes it; the other decodes the text and rebuilds the image.
 */
package com.renravex.sdqjApp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtil {
    public static String bitmapToBase64(Bitmap bitmap) { //bitmapToBase64（bitmap）
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // JPEG at quality 100 is still lossy and keeps no alpha, so a round trip through
                // base64ToBitmap does not give back identical pixels.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();

                // Closing a ByteArrayOutputStream has no effect, so its bytes are still available
                // here. A null bitmap skips this block, and null is returned.
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static Bitmap base64ToBitmap(String base64Data) {  //base64Tobitmap（base64）
        // Base64.DEFAULT accepts the line breaks that encodeToString inserts, and decodeByteArray
        // returns null if the bytes are not a decodable image.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

}
