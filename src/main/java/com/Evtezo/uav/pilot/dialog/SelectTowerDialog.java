/*
 * Shows a searchable list of towers for one line and hands the chosen tower back to the caller.
 * onCreate wires the views and adapter, sizes the window, then requests the tower list for
 * companyId and lineID. A successful response is parsed into datas and posted through handler to
 * the adapter. Submitting a search swaps in a filtered copy, while clearing or closing the search
 * restores datas. OK passes the selected tower's fields to the OnSelectFinishedListener and closes
 * the dialog.
 */
package com.Evtezo.uav.pilot.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.uav.pilot.CommonUtility.GeneralUtils;
import com.Evtezo.uav.pilot.CommonUtility.Helper;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtil;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtils.ReqCallBack;
import com.Evtezo.uav.pilot.R;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class SelectTowerDialog extends Dialog implements View.OnClickListener, CancelAdapt {
    private Activity mcontext;
    private Button btnClose;
    private TextView tv_title;
    private RecyclerView mRecyclerView;
    private Button btnOK3;
    private OnSelectFinishedListener mListener;
    private SelectTowerAdapter mAdapter;
    /**
     * Full list from the server. It stays null until a successful, non-empty response, and the
     * submit handler checks for that before filtering.
     */
    private List<BaoDianTower> datas = null;
    /**
     * Result of the last submitted search. It is rebuilt on each submit and emptied when the
     * search is cleared or closed.
     */
    private List<BaoDianTower> filterdatas = new ArrayList<>();
    private SearchView mSearchView;
    private String companyId;
    private String lineID;
    private String lineName;
    public SelectTowerDialog(Activity context, String companyId, String lineID, String linename) {
        super(context, R.style.AlertDialogTheme);
        mcontext = context;
        this.companyId = companyId;
        this.lineID = lineID;
        this.lineName = linename;
    }



    /**
     * Must be set before OK is tapped with a tower selected, because onClick calls mListener
     * without a null check.
     */
    public void setListener(OnSelectFinishedListener listener) {

        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_tower);
        // The views and mAdapter must exist before initData runs, since the response callback and
        // handler both use mAdapter.
        initiView();
        setLayout();
        initData();

    }

    private void setLayout() {
        Window dialogWindow = this.getWindow();
        Display d = mcontext.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Sized from the activity's display. On a 1920x1080 landscape screen the window becomes
        // 1152 wide (0.6 of 1920) and 864 tall (0.8 of 1080).
        lp.height = (int) (d.getHeight() * 0.8);
        lp.width = (int) (d.getWidth() * 0.6);
        dialogWindow.setAttributes(lp);
    }

    private void initiView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.download_line_dialog_recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mcontext));
        RecyclerView.ItemDecoration itemDecoration = new MyItemDecoration(mcontext);
        mRecyclerView.addItemDecoration(itemDecoration);

        mSearchView = (SearchView)findViewById(R.id.download_line_dialog_search);
        mSearchView.setQueryHint("搜索杆塔名称");
        btnOK3 = (Button) findViewById(R.id.download_line_dialog_btn_ok3);
        btnClose = (Button) findViewById(R.id.download_line_dialog_btn_close);
        tv_title=(TextView)findViewById(R.id.download_line_dialog_title);
        tv_title.setText(lineName);
        btnOK3.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                mSearchView.clearFocus();
                GeneralUtils.hideInput(mcontext,mSearchView);
                if(datas==null){
                    return false;
                }else {
                    filterdatas = filter(datas,query);
                    // With no matches, the current list stays on screen and only a toast reports
                    // it.
                    if (filterdatas.size()==0) {
                        Helper.setResultToToast(mcontext,"未检索到符合条件的杆塔");
                        return true;
                    }
                    // This also clears any checked tower, because the adapter resets its index on
                    // every list change.
                    mAdapter.setFilter(filterdatas);
                    return true;
                }

            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Only an emptied query restores the full list. Typing does not filter anything
                // until the query is submitted.
                if (TextUtils.isEmpty(newText)) {
                    filterdatas.clear();
                    mAdapter.setFilter(datas);
                }
                return true;
            }
        });
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                filterdatas.clear();
                mAdapter.setFilter(datas);
                return false;
            }

        });


        mAdapter = new SelectTowerAdapter(mcontext);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        HttpUtil.getBaoDianTowerList(mcontext, companyId, lineID, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                try {
                    JSONObject josnobj= JSONObject.parseObject(result.toString());
                    if(josnobj!=null){
                        int code=josnobj.getIntValue("code");
                        if (code == 200) {
                            JSONArray jsonarray = josnobj.getJSONArray("data");
                            // An empty or missing data array only shows a toast and leaves datas
                            // null, so a later submit returns false without filtering.
                            if (jsonarray != null && jsonarray.size() > 0) {
                                // The data field is read again as a string and parsed into the
                                // typed list. The JSONArray above is used only for the emptiness
                                // check.
                                datas = JSONObject.parseObject(josnobj.getString("data"), new TypeReference<List<BaoDianTower>>() {
                                });
                                // The adapter is updated through handler, so the refresh runs on
                                // the thread that created the dialog, whichever thread delivers
                                // this callback.
                                Message msg = new Message();
                                msg.what = 0;
                                handler.sendMessage(msg);
                            } else {
                                Helper.setResultToToast(mcontext,"获取云端杆塔数据为空");
                            }
                        } else {
                            Helper.setResultToToast(mcontext,"获取云端杆塔数据失败");
                        }
                    }else{
                        Helper.setResultToToast(mcontext,"获取云端杆塔数据失败");
                    }
                } catch (Exception e) {
                    Helper.setResultToToast(mcontext,"获取云端杆塔数据异常："+e.getMessage());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                Helper.setResultToToast(mcontext,"获取云端杆塔数据失败："+errorMsg);
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructed the dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                mAdapter.setDatas(datas);
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.download_line_dialog_btn_ok3:
                BaoDianTower bytower=mAdapter.getSelectTower();
                if(bytower==null){
                    Helper.setResultToToast(mcontext,"请选择杆塔");
                }else {
                    // Argument order maps OBJ_ID, glwlgt, GTBH, lat and lng onto onSelected's
                    // objID, guid, towername, dbLat and dbLng.
                    mListener.onSelected(bytower.OBJ_ID, bytower.glwlgt,bytower.GTBH,bytower.lat,bytower.lng);
                    dismiss();
                }
                break;
            case R.id.download_line_dialog_btn_close:
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {

        // Every close goes through here and re-hides the system UI first: OK, the close button, or
        // an outside dismiss.
        GeneralUtils.hideSystemUI(mcontext);
        super.dismiss();
    }

    private List<BaoDianTower> filter(List<BaoDianTower> models, String query) {
        final List<BaoDianTower> filteredModelList = new ArrayList<>();
        for (BaoDianTower model : models) {
            final String content = model.GTBH;
            // Case-sensitive substring match on GTBH. An empty query matches every tower.
            if (content.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    public interface OnSelectFinishedListener {
        void onSelected(String objID, String guid,String towername,double dbLat, double dbLng);
    }
}
