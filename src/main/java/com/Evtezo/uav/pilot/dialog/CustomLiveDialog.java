/*
 * Dialog for entering an RTMP address. It pre-fills the field from the "RTMP" preference, and on
 * OK saves non-empty input back under the same key, logs it and closes. Cancel closes without
 * saving.
 */
package com.Evtezo.uav.pilot.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.CommonUtility.GeneralUtils;
import com.Evtezo.uav.pilot.CommonUtility.SharedPreferencesUtil;
import com.Evtezo.uav.pilot.R;

import me.jessyan.autosize.internal.CancelAdapt;

public class CustomLiveDialog extends Dialog implements CancelAdapt {

    private Context mContext;
    private EditText etRTMP;
    private TextView tvOk,tvCancel;

    /**
     * The context must be an Activity, because dismiss casts it to one.
     */
    public CustomLiveDialog(Context context) {
        super(context, R.style.dialog);
        mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_customlive);

        initView();
    }

    private void initView(){
        etRTMP=(EditText)findViewById(R.id.customlive_rtmp);
        // The value comes back as Object and is converted with toString; an empty-string default
        // is passed for a missing key.
        Object rtmp= SharedPreferencesUtil.getData("RTMP","");
        if (rtmp!=null){
            etRTMP.setText(rtmp.toString());
        }
        tvOk=(TextView) findViewById(R.id.customlive_ok);
        tvCancel=(TextView) findViewById(R.id.customlive_cancel);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getInput();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void getInput(){
        String rtmpt= etRTMP.getText().toString();
        // Empty input is rejected with a toast and the dialog stays open; whitespace-only text
        // counts as non-empty and is saved as it is.
        if (TextUtils.isEmpty(rtmpt)){
            Toast.makeText(mContext,"输入有误，请重新输入",Toast.LENGTH_SHORT).show();
            return;
        }

        SharedPreferencesUtil.putData("RTMP",rtmpt);
        // The log reads the preference back instead of using rtmpt, so it records what was
        // actually stored.
        FileUti.WriteLog("设置rtmp:"+SharedPreferencesUtil.getData("RTMP","").toString());
        dismiss();
    }

    @Override
    public void dismiss() {
        // The cast requires an Activity context; this runs on every close, from OK or cancel.
        GeneralUtils.hideSystemUI((Activity) mContext);
        super.dismiss();
    }
}
