/*
 * Shows a confirm-style message with OK and Cancel buttons. The caller sets the title, message,
 * button labels, message color and visibility. The setters only store values, and initView copies
 * them onto the views when onCreate runs, so they must be called before the first show. Either
 * button closes the dialog and then reports to the OnTipClickListener if one is set.
 */
package com.Evtezo.uav.pilot.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.Evtezo.uav.pilot.CommonUtility.GeneralUtils;
import com.Evtezo.uav.pilot.R;

import me.jessyan.autosize.internal.CancelAdapt;

public class TipDialog extends Dialog implements CancelAdapt {
    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvOk;
    private TextView tvCancel;
    private String title;
    private String message;
    private String okStr;
    private String cancelStr;
    private View line;
    private OnTipClickListener clickListener;

    /**
     * -1 means no color was set, so the layout's color stays. Since -1 is also opaque white as an
     * ARGB int, white cannot be applied through setMessageTextColor.
     */
    private int messageTextColor = -1;
    private boolean isTitleVisable=true;
    private boolean isCancelVisable=true;
    private Activity mcontext;
    private boolean hideSystemUI=true;
    public TipDialog(Context context) {
        super(context, R.style.dialog);
        // The context must be an Activity: the cast throws otherwise, and dismiss passes this
        // activity to GeneralUtils.hideSystemUI.
        mcontext=(Activity)context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);

        initView();
    }
    public void setHideSystemUI(boolean hideui){
        this.hideSystemUI=hideui;
    }
    public void setOnTipClickListener(OnTipClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public void setTitleVisable(boolean isVisable) {
        if(isVisable) {
            isTitleVisable=true;
        }else{
            isTitleVisable=false;
        }
    }
    public void setCancelBtnVisable(boolean isVisable) {
        if(isVisable) {
            isCancelVisable=true;
        }else{
            isCancelVisable=false;
        }
    }
    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageTextColor(int color) {
        this.messageTextColor = color;
    }

    public void setCancelText(String cancelStr){
        this.cancelStr=cancelStr;
    }
    public void setOkText(String okStr){
        this.okStr=okStr;
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tip_title);
        tvMessage = (TextView) findViewById(R.id.tip_message);
        tvOk = (TextView) findViewById(R.id.tip_ok);
        tvCancel = (TextView) findViewById(R.id.tip_cancel);
        line = findViewById(R.id.line);

        // Null or empty strings leave the text defined in the layout.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }
        if (!TextUtils.isEmpty(okStr)) {
            tvOk.setText(okStr);
        }
        if (!TextUtils.isEmpty(cancelStr)) {
            tvCancel.setText(cancelStr);
        }

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, so anything the listener opens starts after
                // this dialog has begun closing.
                TipDialog.this.dismiss();
                if (clickListener != null) {
                    clickListener.onOk();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipDialog.this.dismiss();
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            }
        });

        if(messageTextColor!=-1){
            tvMessage.setTextColor(messageTextColor);

        }

        // Both visibility flags default to true, so the title and Cancel show unless the setters
        // turned them off before onCreate.
        if(isTitleVisable) {
            tvTitle.setVisibility(View.VISIBLE);
        }else{
            tvTitle.setVisibility(View.GONE);
        }


        if(isCancelVisable) {
            tvCancel.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }else{
            tvCancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            // With Cancel and its divider gone, the lone OK button gets ripple_bg in place of its
            // layout background.
            tvOk.setBackgroundResource(R.drawable.ripple_bg);
        }

    }

    @Override
    public void dismiss() {
        // Passing false to setHideSystemUI skips GeneralUtils.hideSystemUI when this dialog
        // closes.
        if(this.hideSystemUI) {
            GeneralUtils.hideSystemUI(mcontext);
        }
        super.dismiss();
    }

    public interface OnTipClickListener {
        public void onOk();

        public void onCancel();
    }

}
