/*
 * A row of tabs over a ViewPager, one per page, titled from the adapter's getPageTitle. A tap on a
 * tab shows its page; the selected tab takes the selected text colour and a line under it that
 * follows the pages as they scroll, with dividers between the tabs.
 */
package com.Evtezo.uav.pilot.imgclassify;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Each child view is a TextView built by notifyDataSetChanged, and updateTabs casts every child on
 * that basis.
 */
public class TabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * MODE_WEIGHT_NOEXPAND_SAME: every tab takes the same share of the width.
     */
    public enum IndicatorMode {
        MODE_WEIGHT_NOEXPAND_SAME
    }

    private ViewPager viewPager;
    /**
     * One Paint serves the dividers and the line, so its colour is set before each drawRect.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is 2 dp converted to pixels once; at density 3.0 it is 6 px.
     */
    private final int lineWidth;
    private int dividerColor, dividerPadding, indicatorColor, textColor, textColorSelected, textSizePx;
    /**
     * scrollPosition is the leftmost page in view and scrollOffset is how far (0 to 1) it has
     * moved toward the next page. Both come from onPageScrolled.
     */
    private int scrollPosition;
    private float scrollOffset;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; without this call, neither dividers nor the line
        // would be drawn.
        setWillNotDraw(false);
        lineWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        textColor = textColorSelected = indicatorColor = dividerColor = 0xFF000000;
    }

    /**
     * This must come before any call to notifyDataSetChanged, which reads viewPager. Calling it
     * twice registers this listener twice.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // The tabs are rebuilt from scratch, so a changed page count or title is picked up; a null
        // adapter leaves no tabs.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            // Width 0 with weight 1 splits the width equally; three tabs over 900 px get 300 px
            // each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The line restarts under the current page, since no scroll event has arrived yet.
        scrollPosition = viewPager.getCurrentItem();
        updateTabs();
    }

    /**
     * The one mode there is, equal tabs, is how notifyDataSetChanged lays the tabs out.
     */
    public void setIndicatorMode(IndicatorMode mode) {
    }

    public void setDividerColorResource(int resId) {
        // Colours used only in onDraw need just a redraw; text colours and sizes go through
        // updateTabs instead.
        dividerColor = ContextCompat.getColor(getContext(), resId);
        invalidate();
    }

    public void setDividerPadding(int px) {
        dividerPadding = px;
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        indicatorColor = ContextCompat.getColor(getContext(), resId);
        invalidate();
    }

    public void setTextColorSelectedResource(int resId) {
        textColorSelected = ContextCompat.getColor(getContext(), resId);
        updateTabs();
    }

    public void setTextColorResource(int resId) {
        textColor = ContextCompat.getColor(getContext(), resId);
        updateTabs();
    }

    /**
     * The size in pixels.
     */
    public void setTextSize(int px) {
        textSizePx = px;
        updateTabs();
    }

    private void updateTabs() {
        int current = viewPager == null ? 0 : viewPager.getCurrentItem();
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == current ? textColorSelected : textColor);
            // A size of 0 keeps the TextView's default text size.
            if (textSizePx > 0) tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tabs, getChildAt(scrollPosition) would return null, so drawing stops here.
        if (getChildCount() == 0) return;
        int height = getHeight();
        paint.setColor(dividerColor);
        for (int i = 0; i < getChildCount() - 1; i++) {
            View tab = getChildAt(i);
            // This draws a 1 px divider at the right edge of every tab except the last, inset by
            // dividerPadding at top and bottom.
            canvas.drawRect(tab.getRight() - 1, dividerPadding, tab.getRight(), height - dividerPadding, paint);
        }
        View tab = getChildAt(scrollPosition);
        float left = tab.getLeft(), right = tab.getRight();
        // The line slides linearly toward the next tab. With tabs at 0–300 and 300–600 and an
        // offset of 0.5, it spans 150–450; the last tab has no next tab.
        if (scrollOffset > 0 && scrollPosition < getChildCount() - 1) {
            View next = getChildAt(scrollPosition + 1);
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - lineWidth, right, height, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Text colours change on selection only, not while pages scroll.
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
