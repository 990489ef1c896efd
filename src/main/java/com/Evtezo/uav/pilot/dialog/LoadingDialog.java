/*
 * Progress dialog with an optional text line that is hidden when no message is given. The text can
 * be changed later from any thread through updateMessage. show and dismiss only act when the state
 * differs and swallow window exceptions.
 */
package com.Evtezo.uav.pilot.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.Evtezo.uav.pilot.R;

import me.jessyan.autosize.internal.CancelAdapt;

public class LoadingDialog extends Dialog implements CancelAdapt {
    private Context mContext;
    private TextView tv_msg;
    private String msg;

    public LoadingDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
    }

    public LoadingDialog(Context context, String msg) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // Only outside touches are blocked; back-key cancel is not changed here.
        setCanceledOnTouchOutside(false);
        tv_msg = (TextView) findViewById(R.id.message);
        // The message is chosen once at creation. Null or empty sets the view to GONE, so a later
        // updateMessage on such a dialog sets text on a hidden view.
        if (!TextUtils.isEmpty(msg)) {
            tv_msg.setVisibility(View.VISIBLE);
            tv_msg.setText(msg);
        } else {
            tv_msg.setVisibility(View.GONE);
        }
    }

    /**
     * Takes effect only if called before the first show, since onCreate reads msg once.
     */
    public void setMessage(String msg) {
        this.msg = msg;
    }

    public void updateMessage(final String msg) {
        // Requires mContext to be an Activity; otherwise the cast fails and the exception is only
        // printed. Before onCreate, tv_msg is null and the update is dropped.
        try {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tv_msg!=null){
                        tv_msg.setText(msg);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    public void updateMessage(Activity activity, final String msg) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tv_msg!=null){
                        tv_msg.setText(msg);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void show() {
        try {
            // The guard lets callers call show repeatedly without error. Any exception from the
            // window is printed, not thrown.
            if(!isShowing()) {
                super.show();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            if(isShowing()) {
                super.dismiss();
            }
        } catch (Exception e){
        }
    }
}
