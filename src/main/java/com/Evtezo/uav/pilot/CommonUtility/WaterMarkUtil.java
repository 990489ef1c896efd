/*
 * The screen-wide watermark shown over the full-screen map: the text repeated in slanted grey
 * rows over the whole activity. One watermark at a time; show replaces the last one, and an empty
 * text shows none.
 */
package com.Evtezo.uav.pilot.CommonUtility;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public class WaterMarkUtil {
    private static WaterMarkUtil instance;
    private View markView;

    public static WaterMarkUtil getInstance() {
        if (instance == null) {
            instance = new WaterMarkUtil();
        }
        return instance;
    }

    public void show(Activity activity, String text) {
        dismiss();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        markView = new View(activity);
        markView.setContentDescription(text);
        markView.setBackground(new MarkDrawable(text, activity.getResources().getDisplayMetrics().scaledDensity));
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(markView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void dismiss() {
        if (markView != null && markView.getParent() != null) {
            ((ViewGroup) markView.getParent()).removeView(markView);
        }
        markView = null;
    }

    private static class MarkDrawable extends Drawable {
        private final String text;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MarkDrawable(String text, float scaledDensity) {
            this.text = text;
            paint.setColor(Color.argb(60, 128, 128, 128));
            paint.setTextSize(16 * scaledDensity);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float step = paint.measureText(text) + paint.getTextSize() * 3;
            canvas.save();
            canvas.rotate(-30, b.centerX(), b.centerY());
            int diagonal = (int) Math.hypot(b.width(), b.height());
            for (float y = b.centerY() - diagonal; y < b.centerY() + diagonal; y += paint.getTextSize() * 5) {
                for (float x = b.centerX() - diagonal; x < b.centerX() + diagonal; x += step) {
                    canvas.drawText(text, x, y, paint);
                }
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
