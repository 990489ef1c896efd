/*
 * Loads an image from a URL or path into an ImageView through Glide, scaled with fitCenter; the
 * video method sends exactly the same request.
 */
package com.peltavel.surveykit.video;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {

    public static void loadImgUrl(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).fitCenter().into(imageView);
    }

    public static void loadVideoUrl(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).fitCenter().into(imageView);
    }
}
