/*
 * Draws one day cell of a calendar grid: a filled and outlined circle with the day number centred
 * inside it. setData stores the date and whether it belongs to the month being shown, and
 * setSelected and setRange mark its state. onDraw turns these flags into one colour set, sizes the
 * text to fit the circle, and draws both itself. Colour and flag setters only store values; the
 * change shows on the next redraw unless the method invalidates itself.
 */
package com.Evtezo.uav.pilot.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Calendar;

class CircleDateView extends AppCompatTextView {

    /**
     * paintText is not created here: onDraw takes the TextView's own paint each time, so a text
     * size chosen while fitting carries over to the next draw.
     */
    private Paint paintCircleFill, paintCircleStroke, paintText;
    /**
     * Bounds for the one-step-at-a-time text-size search in onDraw.
     */
    private final int MAX_TEXT_SIZE = 1000, MIN_TEXT_SIZE = 1;
    private Typeface typeface;

    /**
     * Kept apart from the View's own selected flag; isSelected and setSelected are overridden
     * without calling super, so only this field changes.
     */
    private boolean isSelected = false;
    private boolean isNotActiveMonth = false;
    private int iDateYear = 0;
    private int iDateMonth = 0;
    private int iDateDay = 0;
    /**
     * Set through setRange; in onDraw it ranks below selection but above the other-month colours.
     */
    private boolean isRangeDay = false;
    private boolean showDifferentMonth = true;

    private int selectedBgColor;
    private int selectedCircleColor;
    private int selectedTextColor;
    private int rangeBgColor;
    private int rangeCircleColor;
    private int rangeTextColor;
    private int circleColor;
    private int textColor;
    private int otherMonthBgColor;
    private int otherMonthCircleColor;
    private int otherMonthTextColor;

    private boolean showCircle;

    public void setShowDifferentMonth(boolean showDifferentMonth) {
        this.showDifferentMonth = showDifferentMonth;
    }

    public void setSelectedBgColor(int selectedBgColor) {
        this.selectedBgColor = selectedBgColor;
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        this.selectedCircleColor = selectedCircleColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setOtherMonthBgColor(int otherMonthBgColor) {
        this.otherMonthBgColor = otherMonthBgColor;
    }

    public void setOtherMonthCircleColor(int otherMonthCircleColor) {
        this.otherMonthCircleColor = otherMonthCircleColor;
    }

    public void setOtherMonthTextColor(int otherMonthTextColor) {
        this.otherMonthTextColor = otherMonthTextColor;
    }

    public void setShowCircle(boolean showCircle) {
        this.showCircle = showCircle;
    }

    public CircleDateView(Context context) {
        this(context, null);
        initPaint();
    }

    public CircleDateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaint();
    }

    public CircleDateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();

        selectedBgColor = 0xff5db531;
        selectedCircleColor = 0xff5db531;
        selectedTextColor = 0xffffffff;

        rangeBgColor = 0x505db531;
        rangeCircleColor = 0x505db531;
        rangeTextColor = 0xffffffff;

        circleColor = 0xffffffff;
        textColor = 0xff2c3135;

        otherMonthBgColor = 0xFFffffff;
        otherMonthCircleColor = 0xFFffffff;
        otherMonthTextColor = 0xFFBBBBBB;

        showCircle = true;
    }

    public CircleDateView(Context context, int width, int height) {
        this(context);
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
        initPaint();
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean value) {
        // Redraws only when the value actually changes; setting the same value does nothing.
        if (isSelected != value) {
            isSelected = value;
            invalidate();
        }
    }

    /**
     * Also resets showDifferentMonth to true, which overrides any earlier setShowDifferentMonth
     * call; the six-argument overload keeps the caller's choice.
     */
    public void setData(int year, int month, int day, boolean isInActiveMonth, boolean isSel) {
        this.iDateYear = year;
        this.iDateMonth = month;
        this.iDateDay = day;
        isNotActiveMonth = !isInActiveMonth;
        isSelected = isSel;
        showDifferentMonth = true;
        setText(String.valueOf(day));
        invalidate();
    }

    public void setData(int year, int month, int day, boolean isInActiveMonth, boolean isSel, boolean showDifferentMonth) {
        this.iDateYear = year;
        this.iDateMonth = month;
        this.iDateDay = day;
        isNotActiveMonth = !isInActiveMonth;
        isSelected = isSel;
        this.showDifferentMonth = showDifferentMonth;
        setText(String.valueOf(day));
        invalidate();
    }

    /**
     * Does not invalidate, so the range colours appear on the next redraw.
     */
    public void setRange(boolean isRange) {
        isRangeDay = isRange;
    }

    public Calendar getDate() {
        Calendar cal = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is midnight of that day; Calendar.MONTH
        // counts from 0, so the month given to setData must be zero-based as well.
        cal.clear();
        cal.set(Calendar.YEAR, iDateYear);
        cal.set(Calendar.MONTH, iDateMonth);
        cal.set(Calendar.DAY_OF_MONTH, iDateDay);
        return cal;
    }

    public boolean isInActiveMonth() {
        return !isNotActiveMonth;
    }

    public void initPaint() {
        paintCircleStroke = new Paint();
        paintCircleStroke.setStyle(Paint.Style.STROKE);
        paintCircleStroke.setAntiAlias(true);

        paintCircleFill = new Paint();
        paintCircleFill.setStyle(Paint.Style.FILL);
        paintCircleFill.setAntiAlias(true);

        // If the asset cannot be loaded, the exception is ignored and typeface stays null, so
        // onDraw keeps the paint's existing typeface.
        try {
            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/ARIAL.TTF");
        } catch (Exception e) {
        }
    }

    /**
     * Replaces TextView drawing entirely, since super.onDraw is never called: it paints the
     * circle, then fits the text and draws it centred.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        paintText = getPaint();
        if (typeface != null) {
            paintText.setTypeface(typeface);
        }

        // Priority is selected, then range, then other month (only while showDifferentMonth is
        // on), then the normal colours.
        if (isSelected) {
            paintCircleFill.setColor(selectedBgColor);
            paintCircleStroke.setColor(selectedCircleColor);
            paintText.setColor(selectedTextColor);
        } else {
            if (isRangeDay) {
                paintCircleFill.setColor(rangeBgColor);
                paintCircleStroke.setColor(rangeCircleColor);
                paintText.setColor(rangeTextColor);
            } else {
                if (showDifferentMonth && isNotActiveMonth) {
                    paintCircleFill.setColor(otherMonthBgColor);
                    paintCircleStroke.setColor(otherMonthCircleColor);
                    paintText.setColor(otherMonthTextColor);
                } else {
                    // A fully transparent fill, so only the outline shows on ordinary days.
                    paintCircleFill.setColor(0x00ffffff);
                    paintCircleStroke.setColor(circleColor);
                    paintText.setColor(textColor);
                }
            }
        }

        int interval = 0;
        int center1X = getWidth() / 2;
        int center1Y = getHeight() / 2;

        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Uses the smaller padded side minus the stroke width. For example, 100x80 with no padding
        // and the default zero stroke width gives a radius of 40.
        int radius = (viewWidth > viewHeight) ? (viewHeight / 2) - (int) (paintCircleStroke.getStrokeWidth()) : (viewWidth / 2) - (int) (paintCircleStroke.getStrokeWidth());

        // With showCircle off, only a selected day gets a circle.
        if (showCircle || isSelected) {
            canvas.drawCircle(center1X, center1Y, radius, paintCircleFill);
            canvas.drawCircle(center1X, center1Y, radius, paintCircleStroke);
        }

        final float DRAW_RECT_FACTOR = (float) 1.0;
        int focusRectRadius = (int) (radius * DRAW_RECT_FACTOR);
        // Sizes the text against the reference "30" rather than the actual label, so all days
        // share one size. Example: radius 40 and "30" measuring 30 px at size 20: the size grows
        // by 1 until that width reaches 40 or the size reaches 1000.
        float fcker = paintText.measureText("30");
        float startScale = paintText.getTextSize();
        if (focusRectRadius > fcker) {
            while (startScale < MAX_TEXT_SIZE && focusRectRadius > paintText.measureText("30")) {
                startScale += 1;
                paintText.setTextSize(startScale);
            }
        } else {
            // Shrinks only while the width is more than 2 px over the radius, so a size whose
            // width lands within that band is left as it is.
            while (startScale > MIN_TEXT_SIZE && focusRectRadius + 2 < paintText.measureText("30")) {
                startScale -= 1;
                paintText.setTextSize(startScale);
            }
        }

        int textX = 0;
        int textY = 0;
        String str = getText().toString();
        RectF rectFtext = new RectF();
        rectFtext.set(0, 0, getWidth(), getHeight());
        rectFtext.inset(1, 1);
        // Centres the text. With a 100x100 view, text width 20, ascent 30 and descent 8: x =
        // 99-20-(49-10) = 40, and the baseline y = 99+30-38-(49-19) = 61, so the 38 px text box
        // spans 31 to 69, centred on 50.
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
