/*
 * Dialog for choosing a manual inspection template for one tower, sized to 60% of the display's
 * width and 80% of its height. It hosts HandTemplateAdapter and sets the adapter's tower route
 * list 500 ms after creation. That list comes from a newline-separated string stored under the
 * tower id, or, when nothing is stored, from the flight route fetched over HTTP, keeping only its
 * photo waypoints. The back, edit, and OK buttons drive the adapter's list, detail, and edit
 * modes. OK saves the selected template and then hands its name and entries to the
 * OnResultListener.
 */
package com.Evtezo.uav.pilot.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.CommonUtility.GeneralUtils;
import com.Evtezo.uav.pilot.CommonUtility.Helper;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtil;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtils.ReqCallBack;
import com.Evtezo.uav.pilot.CommonUtility.SharedPreferencesUtil;
import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.custom.HandTemplate;
import com.Evtezo.uav.pilot.custom.Mission;
import com.Evtezo.uav.pilot.custom.TemplateInfo;
import com.Evtezo.uav.pilot.custom.TowerPara;
import com.Evtezo.uav.pilot.custom.WayPointsPara;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class HandTemplateDialog extends Dialog implements View.OnClickListener {
    private Activity mcontext;
    private HandTemplateAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private ImageView ivBack;
    private TextView tvEdit, tvOk, tvCancel, tvTip;
    private TextView tvTitle;
    private OnResultListener onResultListener;
    /**
     * The three names appear only in the prompt text; towerId is both the storage key and the
     * route request id.
     */
    private String uavName,lineName,towerName,towerId;
    private LoadingDialog loadingDialog;

    public HandTemplateDialog(Context context,String uavName,String lineName,String towerName,String towerId) {
        super(context, R.style.dialog);
        // The cast means the context passed in must be an Activity.
        this.mcontext = (Activity) context;
        this.towerId = towerId;
        // Empty names are replaced with fixed placeholder labels so the prompt never shows blanks.
        this.uavName = TextUtils.isEmpty(uavName) ? "未知机型" : uavName;
        this.lineName = TextUtils.isEmpty(lineName) ? "未知线路" : lineName;
        this.towerName = TextUtils.isEmpty(towerName) ? "未知杆塔" : towerName;
    }

    public void setOnResultListener(OnResultListener onResultListener){
        this.onResultListener = onResultListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hand_template);
        setLayout();
        initView();
        // The Handler is created on the thread running onCreate, so the load starts on that thread
        // after 500 ms. Until then the adapter's mission list is still unset.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initMissionTempate();
            }
        },500);
    }

    private void setLayout() {
        Window dialogWindow = getWindow();
        Display display = mcontext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Size is computed from the default display each time the dialog is created, not from the
        // parent view.
        p.height = (int) (display.getHeight() * 0.8);
        p.width = (int) (display.getWidth() * 0.6);
        dialogWindow.setAttributes(p);
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.hand_back);
        tvEdit = (TextView) findViewById(R.id.hand_edit);
        tvTip = (TextView) findViewById(R.id.hand_tip);
        tvTitle = (TextView) findViewById(R.id.hand_title);tvTitle.setText("手动巡检模板");

        mRecyclerView = (RecyclerView) findViewById(R.id.hand_recyclerView);
        tvOk = (TextView) findViewById(R.id.hand_ok);
        tvCancel = (TextView) findViewById(R.id.hand_cancel);

        ivBack.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mcontext));
        mRecyclerView.addItemDecoration(new MyItemDecoration(mcontext));

        mAdapter = new HandTemplateAdapter(mcontext);
        // When a template is opened, the header shows its name, the back and edit buttons appear,
        // the prompt hides, and the list scrolls to the top.
        mAdapter.setOnTemplateCallBack(new HandTemplateAdapter.OnTemplateCallBack() {
            @Override
            public void showDetail(String aimType) {
                tvTitle.setText(aimType);
                ivBack.setVisibility(View.VISIBLE);
                tvEdit.setVisibility(View.VISIBLE);
                tvEdit.setText("编辑");
                tvTip.setVisibility(View.GONE);
                mRecyclerView.scrollToPosition(0);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // Builds the prompt from the drone, line, and tower names, using the placeholders when
        // those were empty.
        tvTip.setText("您将使用" + uavName + "无人机执行" + lineName + towerName + "手动巡检任务。请选择相应模板执行任务？");
    }

    private void initMissionTempate(){
        String key = towerId;
        String value = SharedPreferencesUtil.getStringData(key);
        // An empty stored value triggers a download, with a loading dialog that each result path
        // closes.
        if (TextUtils.isEmpty(value)){
            loadingDialog = new LoadingDialog(mcontext);
            loadingDialog.setMessage("获取航线模板……");
            loadingDialog.show();
            HttpUtil.getFlightRoute(mcontext, towerId, "0", new ReqCallBack<Object>() {
                @Override
                public void onReqSuccess(Object result) {
                    // The result is cast to String, so the callback must deliver the response
                    // text.
                    parserFlyline((String) result);
                }

                @Override
                public void onReqFailed(String errMsg) {
                    // On failure the mission list becomes empty rather than staying unset.
                    mAdapter.setMissionTemplate(null);
                    dismissDialog();
                    FileUti.WriteLog("获取航线模板失败："+errMsg);
                }
            });
        }else {
            //将本地航线模板转为模板数据
            try{
                List<TemplateInfo> list = new ArrayList<>();
                // Each line of the stored value becomes one entry with status 0; a value with no
                // line breaks gives a single entry.
                String[] ts = value.split("\n");
                for (int i = 0; i < ts.length; i++) {
                    TemplateInfo info = new TemplateInfo();
                    info.aimType = ts[i];
                    info.status = 0;
                    list.add(info);
                }
                mAdapter.setMissionTemplate(list);
            }catch (Exception e){
                e.printStackTrace();
                FileUti.WriteLog("解析本地保存航线模板异常："+e.getMessage());
                // If converting the stored value throws, the stored value is cleared, so the next
                // open fetches from the server.
                SharedPreferencesUtil.putData(key,"");
                mAdapter.setMissionTemplate(null);
            }
        }
    }

    /**
     * Safe to call repeatedly, because the reference is cleared after the first dismiss.
     */
    private void dismissDialog() {
        if (loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Every failure branch closes the loader and sets an empty mission list, so the adapter never
     * waits on a missing list.
     */
    private void parserFlyline(String value){
        try{
           JSONObject jsonObject = JSONObject.parseObject(value);
            if (jsonObject == null){
                FileUti.WriteLog("解析航线模板失败，航线为空");
                dismissDialog();
                mAdapter.setMissionTemplate(null);
            }else{
                // The route is expected under a "data" object in the response.
                JSONObject object = jsonObject.getJSONObject("data");
                if (object == null){
                    FileUti.WriteLog("解析航线模板失败，没有航线");
                    dismissDialog();
                    mAdapter.setMissionTemplate(null);
                }else{
                    // The "data" object is bound to Mission by fastjson; null, or any exception
                    // from parsing, counts as a failure.
                    Mission mission = JSON.parseObject(object.toString(),Mission.class);
                    if (mission == null){
                        FileUti.WriteLog("解析航线模板失败，航线格式不匹配");
                        dismissDialog();
                        mAdapter.setMissionTemplate(null);
                    }else{
                        dismissDialog();
                        setMissionTemplate(mission);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            FileUti.WriteLog("解析航线模板失败," + e.getMessage());

            dismissDialog();
            mAdapter.setMissionTemplate(null);
        }
    }

    private void setMissionTemplate(Mission mission) {
        // Walks each tower's waypoints in order and keeps only those whose actionName is "photo".
        // Each one becomes an entry with its AimType and status 0, so a route with no photo points
        // gives an empty list.
        List<TemplateInfo> list = new ArrayList<>();
        //只显示各杆塔中的拍照点
        if (mission.towers != null && mission.towers.size() > 0) {
            for (TowerPara para : mission.towers) {
                if (para.points != null && para.points.size() > 0) {
                    for (WayPointsPara point : para.points) {
                        if ("photo".equals(point.actionName)){
                            list.add(new TemplateInfo(point.AimType, 0));
                        }
                    }
                }
            }
        }
        mAdapter.setMissionTemplate(list);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hand_ok) {
            // The save and the callback run only when a listener is set. The save runs before the
            // list is read, and getSelectedTemplateInfos then returns it without the marker.
            if (onResultListener != null){
                saveTemplate(false);
                String name = mAdapter.getSelectedTemplateName();
                List<TemplateInfo> list = mAdapter.getSelectedTemplateInfos();
                onResultListener.onResult(name,list);
            }
            dismiss();
        } else if (id == R.id.hand_cancel) {
            dismiss();
        } else if (id == R.id.hand_back) {
            tvTitle.setText("手动巡检模板");
            // Returns the adapter to the name list and restores the list-page header and prompt.
            mAdapter.setTemplateInfos();
            ivBack.setVisibility(View.GONE);
            tvEdit.setVisibility(View.GONE);
            tvTip.setVisibility(View.VISIBLE);
        } else if (id == R.id.hand_edit) {
            // The button's own text holds the edit state: when it shows "编辑", tapping enters edit
            // mode; otherwise tapping saves.
            if (tvEdit.getText().toString().equals("编辑")){
                tvEdit.setText("保存");
                //编辑时列表末尾加一项添加拍照点
                mAdapter.setEdit(true);
            }else{
                tvEdit.setText("编辑");
                // The marker row is removed before saving, so it never reaches storage.
                mAdapter.setEdit(false);  //保存后需要去掉最后一项
                saveTemplate(true);
            }
        }
    }

    private void saveTemplate(boolean isToast) {
        try {
            //保存当前模板到本地
            String name = mAdapter.getSelectedTemplateName();

            boolean success;
            List<TemplateInfo> list = mAdapter.getSelectedTemplateInfos();
            // The tower route template is stored under the tower id instead of its display name;
            // every other template is stored under its name.
            if (name.equals("当前杆塔航线模板")) {
                success = HandTemplate.saveTemplate(towerId, list);
            } else {
                success = HandTemplate.saveTemplate(name, list);
            }
            // The outcome is always logged, while a toast appears only for saves started from the
            // edit button.
            FileUti.WriteLog("保存模板" + name + (success ? "成功" : "失败"));
            if (isToast) {
                Helper.setResultToToast(mcontext, "保存模板" + name + (success ? "成功" : "失败"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteLog("保存模板失败：" + e.getMessage());
            if (isToast) {
                Helper.setResultToToast(mcontext, "保存模板失败");
            }
        }
    }

    @Override
    public void dismiss() {
        // The system UI is hidden again on every dismiss, including OK and cancel.
        GeneralUtils.hideSystemUI(mcontext);
        super.dismiss();
    }

    /**
     * Receives the chosen template name and its entries, without the marker row.
     */
    public interface OnResultListener{
        void onResult(String templateName,List<TemplateInfo> list);
    }
}
