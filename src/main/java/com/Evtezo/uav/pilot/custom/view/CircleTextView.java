/*
 * Shows its text inside a circular outline. The outline colour comes from the circleStrokeColor
 * attribute or from setCircleStrokeColor, and the text uses the TextView's current size and
 * colour. onDraw draws the circle, then centres the text with the same arithmetic as the calendar
 * day cell.
 */
package com.Evtezo.uav.pilot.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.Evtezo.uav.pilot.R;

class CircleTextView extends AppCompatTextView {

    private Paint paintCircle, paintText;
    private final int MAX_TEXT_SIZE = 1000, MIN_TEXT_SIZE = 1;
    private Typeface typeface;
    private int colorCircle = 0xFF888888;

    public CircleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Reads circleStrokeColor from the Calendar styleable and falls back to the grey default
        // when it is absent; the TypedArray is recycled once the read is done.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Calendar);
        colorCircle = ta.getColor(R.styleable.Calendar_circleStrokeColor, 0xFF888888);

        initPaint();

        ta.recycle();
    }

    public CircleTextView(Context context) {
        this(context, null);
        initPaint();
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaint();
    }

    public void initPaint() {
        paintCircle = new Paint();
        paintCircle.setStyle(Paint.Style.STROKE);
        // onDraw subtracts this width of 2 from the radius so the outline stays inside the view.
        paintCircle.setStrokeWidth(2);
        paintCircle.setAntiAlias(true);

        try {
            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/ARIAL.TTF");
        } catch (Exception e) {
        }
    }

    public void setCircleStrokeColor(int colorCircle) {
        // Does not invalidate, so the new colour shows on the next draw.
        this.colorCircle = colorCircle;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        paintText = getPaint();
        if (typeface != null) {
            paintText.setTypeface(typeface);
        }

        paintText.setColor(getCurrentTextColor());

        paintCircle.setColor(colorCircle);
        int interval = 0;
        int center1X = getWidth() / 2;
        int center1Y = getHeight() / 2;
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int radius = (viewWidth > viewHeight) ? (viewHeight / 2) - (int) (paintCircle.getStrokeWidth()) : (viewWidth / 2) - (int) (paintCircle.getStrokeWidth());

        canvas.drawCircle(center1X, center1Y, radius, paintCircle);

        String str = getText().toString();
        int textX = 0;
        int textY = 0;

        RectF rectFtext = new RectF();
        rectFtext.set(0, 0, getWidth(), getHeight());
        rectFtext.inset(1, 1);
        // Gives x = width/2 - textWidth/2 and puts the ascent-to-descent box at the vertical
        // centre, the same result as in CircleDateView.
        textX = (int) rectFtext.right - (int) paintText.measureText(str);
        textY = (int) rectFtext.bottom + (-(int) paintText.ascent()) - getTextHeight(paintText);
        int deltaY = ((int) rectFtext.height() >> 1) - (getTextHeight(paintText) >> 1);
        int deltaX = ((int) rectFtext.width() >> 1) - ((int) paintText.measureText(str) >> 1);
        deltaY += interval;
        deltaX += interval;
        textX -= deltaX;
        textY -= deltaY;
        canvas.drawText(str, textX, textY, paintText);
    }

    private int getTextHeight(Paint paint) {
        return (int) (-paint.ascent() + paint.descent());
    }
}
