/*
 * Replacement for ZLoading (com.zyao89.view.zloading), which no registry here serves: a dialog with a spinning
 * indicator (for every animation type) and the hint text, in the loading colour.
 */
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ZLoadingDialog {
    private final Context context;
    private String hint = "";
    private int color;
    private Dialog dialog;

    public ZLoadingDialog(Context context) {
        this.context = context;
    }

    /**
     * The type is ignored in this stub, unlike ZLoading, where it chooses the animation the dialog
     * draws; here every type shows the platform's spinner.
     */
    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        return this;
    }

    public ZLoadingDialog setHintText(String text) {
        hint = text;
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        this.color = color;
        return this;
    }

    public Dialog show() {
        ProgressBar indicator = new ProgressBar(context);
        indicator.setIndeterminateTintList(ColorStateList.valueOf(color));
        TextView text = new TextView(context);
        text.setText(hint);
        text.setTextColor(color);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.addView(indicator);
        content.addView(text);
        dialog = new Dialog(context);
        dialog.setContentView(content);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
