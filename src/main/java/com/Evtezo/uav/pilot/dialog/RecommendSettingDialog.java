/*
 * Collects parameters for a recommendation request (a distance, an aircraft type code and optional
 * voltage levels) and reports them through OnResultListener. initView preselects the type from the
 * connected aircraft and wires the buttons. The voltage and type rows open MultiSelectPopupWindows
 * over the lists built in initDydjDatas and initTypeDatas. OK validates the distance, turns the
 * unrestricted voltage choice into an empty string, dismisses the dialog and reports.
 */
package com.Evtezo.uav.pilot.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Evtezo.uav.pilot.CommonUtility.GeneralUtils;
import com.Evtezo.uav.pilot.CommonUtility.Helper;
import com.Evtezo.uav.pilot.DJIApplication;
import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.custom.PopupData;
import com.Evtezo.uav.pilot.custom.view.MultiSelectPopupWindows;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class RecommendSettingDialog extends Dialog implements CancelAdapt {
    private Activity mcontext;
    private EditText etDistance;
    private RelativeLayout typeLayout;
    private TextView tvType;
    private TextView tvOk;
    private RelativeLayout dydjLayout;
    private TextView tvDydj; // 电压等级
    private TextView tvCancel;
    private Button btnClose;
    /**
     * Current voltage selection text from the popup; it starts as 不限, which is sent as an empty
     * string.
     */
    private String dydjSelects;
    private List<PopupData> itemList=new ArrayList<>();
    private List<PopupData> itemTypeList=new ArrayList<>();
    private MultiSelectPopupWindows selectPopupWindows;
    /**
     * Code sent in onResult; initView sets it from the connected aircraft and the type popup
     * replaces it.
     */
    private String typeCode;
    private String typeSelect;
    public RecommendSettingDialog(Context context) {
        super(context, R.style.dialog);
        // The context must be an Activity, or this cast throws ClassCastException.
        mcontext= (Activity) context;
    }

    public void setOnResultListener(OnResultListener listener){
        this.onResultListener = listener;
    }

    private OnResultListener onResultListener;
    public interface OnResultListener {
        /**
         * distance is always within 100..10000 when this is called, and dydjSelects is empty when
         * unrestricted.
         */
        void onResult(int distance, String code,String dydjSelects);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recommed_setting);
        initView();
        initDydjDatas();
        initTypeDatas();
    }

    private void initView() {
        etDistance = findViewById(R.id.distance);
        typeLayout = findViewById(R.id.type_layout);
        tvType = findViewById(R.id.aircraft_type);
        tvOk = findViewById(R.id.recommend_ok);
        dydjLayout = findViewById(R.id.dydj_layout);
        tvDydj = findViewById(R.id.dydj);
        tvCancel = findViewById(R.id.recommend_cancel);
        btnClose=findViewById(R.id.recommend__close);

        // These codes match those in initTypeDatas, so the preselected label and code agree with
        // the popup list; any other aircraft, or none connected, falls back to P4R with code 0.
        if(DJIApplication.isM300RTK()){
            typeSelect="M300";
            typeCode="2";
        }
        else if (DJIApplication.isM210RTK()){
            typeSelect="M210";
            typeCode="1";
        }
        else if(DJIApplication.isMavic2EnterpriseAdvanced())
        {
            typeSelect="御2行业进阶版";
            typeCode="3";
        }
        else
        {
            typeCode = "0"; // 0 P4R.1 M210
            typeSelect="P4R";
        }

        tvType.setText(typeSelect);
        dydjSelects="不限";

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String distance = etDistance.getText().toString();
                String code = typeCode;
                String dydj = dydjSelects;
                // Empty input stops here with a hint and leaves the dialog open.
                if (TextUtils.isEmpty(distance)) {
                    Helper.setResultToToast(mcontext, "请输入距离（100-10000）");
                    return;
                }
                if(dydjSelects.equals("不限"))
                {
                    dydj="";
                }

                int meter=0;

                try
                {
                    // Non-numeric text such as "abc", or a value beyond int range, leaves meter at
                    // 0, which then fails the range test below.
                    meter=Integer.parseInt(distance);
                }
                catch (Exception ex)
                {

                }

                // For example, 50 or 20000 shows the range message, while 500 closes the dialog
                // and reports 500.
                if(meter>=100&&meter<=10000)
                {
                    // The dialog is dismissed before the callback, and the callback is skipped if
                    // no listener was set.
                    dismiss();
                    if (onResultListener != null) {
                        onResultListener.onResult(meter, code, dydj);
                    }
                }
                else
                {
                    Helper.setResultToToast(mcontext, "输入的距离不符合要求，（100-10000）");
                }

            }
        });

        dydjLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each click, seeded with the current selection, and the
                // choice is read back only when it is dismissed.
                MultiSelectPopupWindows popupWindows = new MultiSelectPopupWindows(mcontext, dydjLayout, itemList, dydjSelects);
                popupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        dydjSelects = popupWindows.getSelectItems();
                        tvDydj.setText(dydjSelects);
                    }
                });
            }
        });

        typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type popup is created on the first click and reused after that, so later
                // clicks reopen it with its earlier selection.
                if(selectPopupWindows==null){
                    initPopup();
                }
                else{
                    selectPopupWindows.showAsDropDown(typeLayout);
                }
            }
        });

    }

    private void initPopup() {
        // Built at click time, after onCreate has filled itemTypeList.
        selectPopupWindows=new MultiSelectPopupWindows(mcontext,typeLayout,itemTypeList,typeSelect);
        selectPopupWindows.setOnlySelectOne(true);
        selectPopupWindows.setOnSelectListener(new MultiSelectPopupWindows.OnSelectListener() {
            @Override
            public void onSelect(String name, String code) {
                // Single-select mode means the code and label always describe exactly one type.
                typeCode=code;
                typeSelect=selectPopupWindows.getSelectItems();
                tvType.setText(typeSelect);
            }
        });
    }

    @Override
    public void dismiss() {
        GeneralUtils.hideSystemUI(mcontext);
        super.dismiss();
    }

    /**
     * Each label carries the code handed to the popup; the first entry, unrestricted, starts
     * selected.
     */
    private void initDydjDatas(){
        itemList=new ArrayList<>();
        itemList.add(new PopupData("不限",true,"0"));
        itemList.add(new PopupData("±1100kV",false,"2"));
        itemList.add(new PopupData("±800kV",false,"3"));
        itemList.add(new PopupData("±500kV",false,"4"));
        itemList.add(new PopupData("1000kV",false,"5"));
        itemList.add(new PopupData("500kV",false,"6"));
        itemList.add(new PopupData("220kV",false,"7"));
        itemList.add(new PopupData("110kV",false,"8"));
        itemList.add(new PopupData("35kV",false,"9"));
    }

    private void initTypeDatas(){
        itemTypeList=new ArrayList<>();
        itemTypeList.add(new PopupData("P4R",true,"0"));
        itemTypeList.add(new PopupData("M210",false,"1"));
        itemTypeList.add(new PopupData("M300",false,"2"));
        itemTypeList.add(new PopupData("御2行业进阶版",false,"3"));
    }
}
