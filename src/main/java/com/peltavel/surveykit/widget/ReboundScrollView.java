/*
 * ScrollView whose content follows a drag past its top or bottom by half the distance and springs
 * back when released.
 */
package com.peltavel.surveykit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ReboundScrollView extends ScrollView {
    /**
     * Finger y that the current overscroll is measured from; -1 means no drag is under way.
     */
    private float startY = -1;

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        if (content != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    float y = ev.getY();
                    // The anchor follows the finger on the first move and while the view can still
                    // scroll both ways, so the offset counts only from where an edge was reached.
                    if (startY < 0 || (canScrollVertically(-1) && canScrollVertically(1))) startY = y;
                    // Half the finger travel: a pull 80 px down past the top moves the content 40
                    // px.
                    float dy = (y - startY) / 2;
                    if ((dy > 0 && !canScrollVertically(-1)) || (dy < 0 && !canScrollVertically(1))) {
                        content.setTranslationY(dy);
                        // Consuming the event keeps ScrollView from scrolling as well while the
                        // content is displaced.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startY = -1;
                    // Release or cancel clears the anchor so the next drag starts fresh, and eases
                    // the content back over 200 ms.
                    content.animate().translationY(0).setDuration(200).start();
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
