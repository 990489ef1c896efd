/*
 * Loading indicator: a ring of evenly spaced dots, of which only a short tail of consecutive dots
 * is drawn at any time. onDraw works out from the view size how many dots fit and where each one
 * sits, then draws the tail ending at headDotIndex, faded toward its end when decreseColor is set.
 * A repeating ValueAnimator advances headDotIndex and invalidates, so the tail turns around the
 * ring. The animator is built lazily on the first draw after a size change or reattach, because
 * the dot count is only known there.
 */
package com.Evtezo.uav.pilot.custom.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class DotCircleLoading extends View implements ValueAnimator.AnimatorUpdateListener {

    /**
     * In dp; initPaint converts it to pixels.
     */
    private int mTextSize = 10;
    private int mDotRadius = 0;
    private float mDotSpaceDegree = 0;
    private ValueAnimator mLoadAnimator = null;
    private boolean shouldReBuildAniamtor = false;
    private int headDotIndex = 0;
    private int color = 0x1187f3;
    /**
     * Length of the visible tail; onDraw lowers it for good when the ring holds few dots.
     */
    private int maxShowDotNum = 9;
    private boolean decreseColor = false;

    /**
     * Runs as a field initializer after mTextSize and color above already hold their values;
     * getResources works here because field initializers run after the View super constructor.
     */
    private TextPaint mTextPaint = initPaint();

    public DotCircleLoading(Context context) {
        this(context, null);
    }

    public DotCircleLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotCircleLoading(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mDotRadius = (int) dpTopx(4);

        mDotSpaceDegree = (float) (Math.PI / 30);//6 degree;

        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setDecreseColor(boolean decreseColor) {
        this.decreseColor = decreseColor;
    }

    public void setColor(int color) {
        // Updates the paint at once but does not invalidate.
        this.color = color;
        if (null == mTextPaint) {
            mTextPaint = initPaint();
        }
        mTextPaint.setColor(color);
    }

    private TextPaint initPaint() {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(color);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(dpTopx(mTextSize));
        return textPaint;
    }

    private float dpTopx(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Raw pixels, not dp: in any mode other than EXACTLY, each side becomes 320 plus its
        // padding.
        int desireHeight = 32 * 10;
        int desireWidth = 32 * 10;

        int measuredHeight = heightMeasureSpec;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            measuredHeight = desireHeight + getPaddingTop() + getPaddingBottom();
        } else {
            measuredHeight = heightSize;
        }

        int measuredWidth = widthMeasureSpec;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            measuredWidth = desireWidth + getPaddingLeft() + getPaddingRight();
        } else {
            measuredWidth = widthSize;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The dot count depends on the size, so the next onDraw rebuilds the animator.
        shouldReBuildAniamtor = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        int hw = getWidth();
        int hh = getHeight();

        if (0 == hw || 0 == hh) {
            return;
        }

        int cw = hw / 2;
        int ch = hh / 2;

        int outerRadius = Math.min(cw, ch);

        if (0 == outerRadius)
            return;

        int saveCount = canvas.save();
        canvas.translate(cw, ch);

        double AreaSideDegree = 2 * Math.PI;//360 degree

        // Angular width a dot takes on the ring. Example: outer radius 160 and dot radius 8 gives
        // about 0.100 rad; with the 0.1047 rad gap, 2π/0.2048 gives 30 dots.
        float angle = (float) (2 * Math.abs(Math.asin(mDotRadius * 1.0f / outerRadius)));
        int dotNum = (int) (AreaSideDegree / (angle + mDotSpaceDegree));

        // Shares the leftover angle equally among the dots so they close the ring exactly; with 30
        // dots each step comes to 2π/30.
        float inOutDegree = (float) ((AreaSideDegree - dotNum * (angle + mDotSpaceDegree)) / dotNum);

        int radius = outerRadius - mDotRadius;

        // Example: 16 dots gives 9 > 8, so the tail drops to 5; with 30 dots, 9 is kept.
        if (maxShowDotNum > (int) (dotNum / 2)) {
            maxShowDotNum = (int) (dotNum / 3);
        }

        // Only the RGB of this colour is reused below, so the alpha the last frame left on the
        // paint never builds up.
        int mc = mTextPaint.getColor();

        int count = 0;
        // Walks back from the head, and negative indices wrap around: head 2, tail 9 and 30 dots
        // draw indices 2, 1, 0, then 29 down to 24.
        for (int i = headDotIndex; i > headDotIndex - maxShowDotNum; i--) {
            int index = i < 0 ? (dotNum + i) : i;
            int x = (int) ((radius) * Math.cos((inOutDegree + mDotSpaceDegree + angle) * (index - 1) + angle / 2));
            int y = (int) ((radius) * Math.sin((inOutDegree + mDotSpaceDegree + angle) * (index - 1) + angle / 2));

            int alpha = 0XFF;
            if (decreseColor) {
                // Fades linearly from full at the head to (1/9)*255 ≈ 28 at the ninth dot.
                alpha = (int) (((maxShowDotNum - count) * 1.0f / maxShowDotNum) * 0XFF);
            }
            mTextPaint.setColor(argb(alpha, Color.red(mc), Color.green(mc), Color.blue(mc)));
            canvas.drawCircle(x, y, mDotRadius, mTextPaint);
            count++;
        }
        canvas.restoreToCount(saveCount);

        // Started from onDraw because dotNum is computed only here.
        if (shouldReBuildAniamtor) {
            shouldReBuildAniamtor = false;
            startAnimation(dotNum);
        }
    }

    private void startAnimation(int dotNum) {
        if (null != mLoadAnimator) {
            mLoadAnimator.cancel();
        }
        // Animates an integer up to dotNum every 800 ms and restarts forever; each value becomes
        // headDotIndex in onAnimationUpdate.
        mLoadAnimator = ValueAnimator.ofInt(dotNum).setDuration(800);
        mLoadAnimator.setInterpolator(new LinearInterpolator());
        mLoadAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mLoadAnimator.setRepeatMode(ValueAnimator.RESTART);
        mLoadAnimator.addUpdateListener(this);
        mLoadAnimator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        headDotIndex = (int) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless animator and sets the flag so that drawing after a reattach starts a
        // new one.
        if (null != mLoadAnimator) {
            mLoadAnimator.cancel();
        }
        mLoadAnimator = null;
        shouldReBuildAniamtor = true;
    }

    /**
     * Does no masking, so each part must already lie in 0–255 or it spills into the next byte.
     */
    public static int argb(int a, int r, int g, int b) {
        return a << 24 | r << 16 | g << 8 | b;
    }
}
