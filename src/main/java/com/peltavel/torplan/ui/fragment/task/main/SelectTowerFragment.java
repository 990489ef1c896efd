/*
 * Loads a plan line's task list from the server and shows its towers through SelectTowerModel.
 * init parses the plan's DataBean from the "DBLINEPARAMS" JSON argument and posts a paged query.
 * On reply it builds the model and passes the line and its tasks to ChannelActivity. The
 * route-edit button switches the host to the edit screen. The model exists only after a successful
 * reply, so calling notifyAdapter, notifyTowerPosition or onResult earlier throws
 * NullPointerException.
 */
package com.peltavel.torplan.ui.fragment.task.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import com.peltavel.surveykit.base.BaseFragment;
import com.peltavel.surveykit.base.ReplyObserver;
import com.peltavel.surveykit.bean.PlanListBean;
import com.peltavel.surveykit.bean.TaskListBean;
import com.peltavel.surveykit.utils.GsonUtil;
import com.peltavel.torplan.R;
import com.peltavel.torplan.database.DBLineToTowers;
import com.peltavel.torplan.databinding.FragmentSelectTowerBinding;
import com.peltavel.torplan.listener.OnEditTowerStatusListener;
import com.peltavel.torplan.model.task.SelectTowerModel;
import com.peltavel.torplan.net.HttpManager;
import com.peltavel.torplan.ui.activity.ChannelActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SelectTowerFragment extends BaseFragment implements View.OnClickListener, OnEditTowerStatusListener, SearchView.OnQueryTextListener {
    private FragmentSelectTowerBinding fragmentSelectTowerBinding;
    private List<TaskListBean.DataBean.TaskDataBean> dbTaskLineList;
    private ChannelActivity channelActivity;
    private SelectTowerModel selectTowerModel;
    private PlanListBean.DataBean currentDataBean;

    public static SelectTowerFragment getSelectTowerFragment() {
        return new SelectTowerFragment();
    }

    /**
     * JSONObject converts the map, nesting inner maps as objects, and the result is sent as a
     * UTF-8 JSON body.
     */
    private RequestBody convertMapToMediaBody(Map<?, ?> convertMap) {
        JSONObject jobjs = new JSONObject(convertMap);
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jobjs.toString());
    }

    @Override
    public void init() {
        dbTaskLineList = new ArrayList<>();
        channelActivity = (ChannelActivity) fragmentActivity;
        // Throws NullPointerException when the fragment has no arguments.
        String paramsJson = Objects.requireNonNull(getArguments()).getString("DBLINEPARAMS");
        currentDataBean = GsonUtil.GsonToBean(paramsJson, PlanListBean.DataBean.class);
        HashMap<String, Object> params = new HashMap<>();
        // The same plan id is sent as both lineId and plan_id.
        params.put("lineId", currentDataBean.getId());
        params.put("planType", "6");
        params.put("voltageId", "");
        params.put("plan_id", currentDataBean.getId());
        HashMap<String, Object> paramsDto = new HashMap<>();
        // Requests only the first page of seven entries; the numbers are sent as strings.
        paramsDto.put("pageNo", "1");
        paramsDto.put("pageSize", "7");
        paramsDto.put("params", params);
        RequestBody body = convertMapToMediaBody(paramsDto);
        HttpManager.getInstance().queryUserTaskListMessage(body).
                subscribe(new ReplyObserver<TaskListBean>(channelActivity.dialogViewModel) {
                    @Override
                    public void onReply(TaskListBean taskListBean) {
                        if (taskListBean != null) {
                            // Appends the reply to the list that init has just created, so each
                            // init starts from an empty list.
                            dbTaskLineList.addAll(taskListBean.getData().getTaskData());
                            // A new model is created on each successful reply and given the
                            // binding before any data.
                            selectTowerModel = new SelectTowerModel(fragmentActivity);
                            selectTowerModel.initView(fragmentSelectTowerBinding);
                            selectTowerModel.initDate(dbTaskLineList, currentDataBean,0);
                            channelActivity.setCurrentDBLineAndTower(currentDataBean,dbTaskLineList);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Leaves the failure handling to ReplyObserver; selectTowerModel stays
                        // null afterwards.
                        super.onError(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Listeners are set at once, without waiting for the reply. currentDataBean is already
        // parsed, so the route-edit click works before the data arrives.
        fragmentSelectTowerBinding.btnRouteLineEdit.setOnClickListener(this);
        fragmentSelectTowerBinding.btnStatusLineEdit.setOnClickListener(this);
        TextView btnRouteLineEdit = fragmentSelectTowerBinding.btnRouteLineEdit;
        fragmentSelectTowerBinding.searchTower.setOnQueryTextListener(this);
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void initView() {

    }

    @Override
    public View createViewDataBind(LayoutInflater inflater, ViewGroup container) {
        fragmentSelectTowerBinding = FragmentSelectTowerBinding.inflate(inflater, container, false);
        return fragmentSelectTowerBinding.getRoot();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnRouteLineEdit) {
            // Switches the host to the edit screen, identified by the current line's name.
            channelActivity.switchToEditFragment(currentDataBean.getLineName());
        } else if (id == R.id.btnStatusLineEdit) {

        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * 刷新适配器
     */
    public void notifyAdapter(){
        // Re-renders the tower check states through the model.
        selectTowerModel.notifyCheckStatus();
    }

    /**
     * 更新指定杆塔
     */
    public void notifyTowerPosition(DBLineToTowers dbLineToTowers){
        // Replaces a single tower entry in the model.
        selectTowerModel.updateTower(dbLineToTowers);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        boolean empty = TextUtils.isEmpty(newText);
        return false;
    }

    @Override
    public void onResult() {
        // The OnEditTowerStatusListener callback refreshes the check states.
        notifyAdapter();
    }
}
