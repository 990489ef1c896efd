/*
 * Replacement for AndroidSwipeLayout (com.daimajia.swipe), which no registry here serves: a frame whose last child is
 * the surface; dragging the surface sideways reveals the bottom view added for that edge, which either lies under
 * the surface (LayDown) or slides in with it (PullOut). Released past half, it stays open; else it closes.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Unlike the library, which has four drag edges and keeps a bottom view for each, this stub keeps
 * one: each addDrag call replaces the edge and view set before it.
 */
public class SwipeLayout extends FrameLayout {
    public enum ShowMode {LayDown, PullOut}

    public enum DragEdge {Left, Right}

    private ShowMode showMode = ShowMode.PullOut;
    private DragEdge edge;
    private View bottom;
    private float downX;
    private float startOffset;
    private float offset;
    private boolean dragging;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        setOffset(offset);
    }

    public void addDrag(DragEdge edge, View child) {
        this.edge = edge;
        bottom = child;
        ((LayoutParams) child.getLayoutParams()).gravity = edge == DragEdge.Right ? Gravity.END : Gravity.START;
        child.requestLayout();
        setOffset(0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        setOffset(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (bottom == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            startOffset = offset;
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bottom == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startOffset = offset;
                return true;
            case MotionEvent.ACTION_MOVE:
                setOffset(startOffset + event.getX() - downX);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The library slides the surface into place with an animation; here the release
                // jumps straight to fully open or closed, judged by distance alone.
                setOffset(Math.abs(offset) > bottom.getWidth() / 2f ? (edge == DragEdge.Right ? -1 : 1) * bottom.getWidth() : 0);
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void setOffset(float value) {
        if (bottom == null) return;
        int width = bottom.getWidth();
        offset = edge == DragEdge.Right ? Math.max(-width, Math.min(0, value)) : Math.max(0, Math.min(width, value));
        getChildAt(getChildCount() - 1).setTranslationX(offset);
        bottom.setTranslationX(showMode == ShowMode.PullOut ? offset + (edge == DragEdge.Right ? width : -width) : 0);
    }
}
