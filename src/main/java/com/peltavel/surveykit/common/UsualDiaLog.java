/*
 * Confirm/cancel dialog set up through a Builder. The static Builder(context) method starts it,
 * the setters collect the title, message, color, button texts and click listeners, and build()
 * passes them to the private constructor. Views are bound only when the dialog is first shown,
 * because onCreate inflates the layout and then initView applies the stored texts and wires the
 * buttons. Clicks only call the supplied listeners, so dismissing the dialog is left to them.
 */
package com.peltavel.surveykit.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peltavel.surveykit.R;

/**
 * @功能:     通用对话框
 */


public class UsualDiaLog extends Dialog {

    private final String TITLE;
    private final String MESSAGE;
    private final String CONFIRMTEXT;
    private final String CANCELTEXT;
    public final onConfirmClickListener ONCONFIRMCLICKLISTENER;
    public final onCancelClickListener ONCANCELCLICKLISTENER;
    private TextView tvMessage;
    private int titleColor;

    /**
     * Private so instances come only from Builder.build(); the values are fixed once built.
     */
    private UsualDiaLog(Context context,
                        String title,
                        String message,
                        String confirmText,
                        String cancelText,
                        int titleColor,
                        onConfirmClickListener confirmClicklistener,
                        onCancelClickListener cancelClicklistener) {

        super(context, R.style.MyUsualDialog);
        this.TITLE = title;
        this.titleColor = titleColor;
        this.MESSAGE = message;
        this.CONFIRMTEXT = confirmText;
        this.CANCELTEXT = cancelText;
        this.ONCONFIRMCLICKLISTENER = confirmClicklistener;
        this.ONCANCELCLICKLISTENER = cancelClicklistener;
    }

    /**
     * Named like the class because the Builder constructor is private; this is the only way to get
     * a Builder.
     */
    public static Builder Builder(Context context) {
        return new Builder(context);
    }

    public interface onConfirmClickListener {
        void onClick(View view);
    }

    public interface onCancelClickListener {
        void onClick(View view);
    }

    private void initView() {

        Button btnConfirm = findViewById(R.id.btn_confirm);
        Button btnCancel = findViewById(R.id.btn_cancel);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvMessage = findViewById(R.id.tv_message);

        // Each text is applied only when non-empty; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(TITLE)) {
            tvTitle.setText(TITLE);
        }
        // 0 means no color was set. Any other value goes straight to setTextColor on the title
        // view, so it must be a resolved color value, not a resource id.
        if (titleColor != 0) {
            tvTitle.setTextColor(titleColor);
        }
        if (!TextUtils.isEmpty(MESSAGE)) {
            tvMessage.setText(MESSAGE);
        }
        // A button is made visible only when its text is given, so a dialog built without a cancel
        // text keeps whatever visibility the layout sets for that button.
        if (!TextUtils.isEmpty(CONFIRMTEXT)) {
            btnConfirm.setText(CONFIRMTEXT);
            btnConfirm.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(CANCELTEXT)) {
            btnCancel.setText(CANCELTEXT);
            btnCancel.setVisibility(View.VISIBLE);
        }

        // If a button is pressed and its listener was never supplied, the handler throws
        // NullPointerException.
        btnConfirm.setOnClickListener(v -> {
            if (ONCONFIRMCLICKLISTENER == null)
                throw new NullPointerException("clicklistener is not null");
            ONCONFIRMCLICKLISTENER.onClick(v);
        });

        btnCancel.setOnClickListener(v -> {
            if (ONCANCELCLICKLISTENER == null)
                throw new NullPointerException("clicklistener is not null");
            ONCANCELCLICKLISTENER.onClick(v);
        });

    }

    /**
     * tvMessage is assigned in initView, so this works only after the dialog has been shown once.
     */
    public void notifyTextView(String s) {
        tvMessage.setText(s);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usual_dialog);
        // The back key can still cancel the dialog, since setCancelable is never changed here.
        setCanceledOnTouchOutside(false);//点击外部无效
        initView();
    }


    public static class Builder {
        private final Context mContext;
        private String mMessage;
        private String mTitle;
        private int titleColor;
        private String mConfirmText;
        private String mCancelText;
        private onConfirmClickListener mOnConfirmClickListener;
        private onCancelClickListener mOnCcancelClickListener;

        private Builder(Context context) {
            mContext = context;
        }

        public UsualDiaLog build() {
            return new UsualDiaLog(
                    mContext,
                    mTitle,
                    mMessage,
                    mConfirmText,
                    mCancelText,
                    titleColor,
                    mOnConfirmClickListener,
                    mOnCcancelClickListener
            );
        }


        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setOnCancelClickListener(String cancelText, onCancelClickListener cancelClickListener) {
            mCancelText = cancelText;
            mOnCcancelClickListener = cancelClickListener;
            return this;
        }

        public Builder setOnConfirmClickListener(String confirmText, onConfirmClickListener confirmClickListener) {
            mConfirmText = confirmText;
            mOnConfirmClickListener = confirmClickListener;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setTitleColor(int colorId) {
            this.titleColor = colorId;
            return this;
        }
    }

    /**
     * Shows the dialog and returns this, so a caller can keep the instance from a chain and later
     * call notifyTextView or dismiss.
     */
    public UsualDiaLog shown() {
       this.show();
       return this;
    }
}
