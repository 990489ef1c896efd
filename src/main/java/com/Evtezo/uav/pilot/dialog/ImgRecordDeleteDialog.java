/*
 * Confirmation dialog that lets the user pick one of three delete options in a radio group and
 * reports the choice as 0, 1 or 2 to a listener. The message must be set before the dialog is
 * first shown, because initView reads it only once during onCreate. Both buttons dismiss first,
 * which re-hides the host activity's system UI, and only then call the listener.
 */
package com.Evtezo.uav.pilot.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.Evtezo.uav.pilot.CommonUtility.GeneralUtils;
import com.Evtezo.uav.pilot.R;

import me.jessyan.autosize.internal.CancelAdapt;

public class ImgRecordDeleteDialog extends Dialog implements CancelAdapt {
    private TextView tvMessage;
    private TextView tvOk, tvCancel;
    private RadioGroup radioGroup;

    private String message;

    private OnTipClickListener clickListener;
    /**
     * Selected option, 0, 1 or 2. It is reset to 0 in each onCreate, so OK without touching the
     * group reports the first option.
     */
    private int operate = 0;
    private Activity mcontext;

    public ImgRecordDeleteDialog(Context context) {
        super(context, R.style.dialog);
        // The context must be an Activity, or this cast throws. dismiss later passes it to
        // hideSystemUI.
        this.mcontext = (Activity) context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_img);
        operate = 0;
        initView();
    }

    public interface OnTipClickListener {
        void onOk(int operate);
        void onCancel();
    }

    public void setOnTipClickListener(OnTipClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 设置提示信息·
     * @param message message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    private void initView() {
        tvMessage = findViewById(R.id.dialog_message);
        tvOk = findViewById(R.id.dialog_ok);
        tvCancel = findViewById(R.id.dialog_cancel);
        radioGroup = findViewById(R.id.dialog_radiogroup);

        // A null or empty message keeps whatever text the layout already defines.
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);//如果提示信息不为空则设置提示内容显示
        }
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.onOk(operate);
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the three buttons leave operate unchanged. For example, checking
                // the second button makes onOk receive 1.
                if (checkedId == R.id.dialog_radiobutton_1) {
                    operate = 0;
                }else if (checkedId == R.id.dialog_radiobutton_2) {
                    operate = 1;
                } else if (checkedId == R.id.dialog_radiobutton_3) {
                    operate = 2;
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Runs on every dismissal path, including both buttons, so the activity's system UI is
        // hidden again before the dialog closes.
        GeneralUtils.hideSystemUI(mcontext);
        super.dismiss();
    }
}
