/*
 * A progress dialog built in code: a spinner beside a fixed caching message, which the user cannot
 * cancel.
 */
package com.renravex.sdqjApp.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框，每个页面一个
 */
public class LoadingDialog extends Dialog {

    /**
     * Builds a new dialog on every call; nothing is shared between callers.
     */
    public static LoadingDialog getInstance(Context context) {
        return new LoadingDialog(context);
    }

    private LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("正在缓存数据...");
        text.setPadding(30, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
        // The back key and outside taps do not close it, so the caller must dismiss it.
        setCancelable(false);
    }
}
