/*
 * Replacement for XRecyclerView's loading indicator (com.rmondjone.xrecyclerview), which no registry here serves: the
 * platform's spinning progress indicator stands for every animation the indicator id picks in the library.
 */
package com.rmondjone.xrecyclerview.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {
    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIndicatorId(int id) {
    }
}
