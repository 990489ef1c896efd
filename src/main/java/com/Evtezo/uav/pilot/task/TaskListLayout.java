/*
 * Panel that lists inspection plans of one plan type, drills into the tasks of one plan, or lists
 * 保电 tasks, and passes the checked task with a manual or automatic mission type to an
 * OnTaskSelectListener. show or showBaoDian sets planType, planId and showPlan, then a loader
 * clears its reused list and calls HttpUtil. The callback parses the JSON into TaskInfo rows and
 * posts WHAT_LOADPLAN or WHAT_LOADTASK to the handler, which toggles the no-data view and hands
 * the list to the adapter. The same three fields decide what a pull-to-refresh reloads and where
 * the back button goes.
 */
package com.Evtezo.uav.pilot.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtil;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtils.ReqCallBack;
import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.mission.MissionType;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TaskListLayout extends LinearLayout implements View.OnClickListener {

    private View rootView;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvHand, tvAuto;
    private SwipeRefreshLayout refreshLayout;
    private SwipeRecyclerView recyclerView;
    private LinearLayout nodataLayout,bottomLayout;
    private OnTaskSelectListener taskSelectListener;
    private TaskListAdapter adapter;

    /**
     * Reused between loads and cleared in place; once setDatas is called the adapter holds the
     * same list object.
     */
    private List<TaskInfo> planInfos;
    private List<TaskInfo> taskInfos;
    /**
     * 是否显示计划列表（否则显示任务列表）
     */
    private boolean showPlan = true;
    /**
     * Plan whose tasks loadTaskList fetches; set by show or by tapping a plan row, cleared when
     * going back to the plan list.
     */
    private String planId;
    /**
     * Server plan type code; showTitle maps 1 to 5 to titles, and 4 marks the 保电 list, which the
     * back button closes instead of returning to a plan list.
     */
    private String planType="1";
    /**
     * Raised by every loader; a request callback whose number is no longer current is ignored.
     */
    private volatile int loadSeq;

    public TaskListLayout(Context context) {
        this(context, null);
    }

    public TaskListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TaskListLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Attaches the layout to this view before initView, which looks every child up from
        // rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_task, this, true);
        initView();
    }

    public void setTaskSelectListener(OnTaskSelectListener taskSelectListener) {
        this.taskSelectListener = taskSelectListener;
    }

    /**
     * 显示计划列表，或某个计划下的任务列表
     */
    public void show(String planType,String planId,String lineName,boolean showPlan) {
        // The fields must be set before load(), which branches on showPlan and reads planType or
        // planId.
        this.planType=planType;
        this.showPlan=showPlan;
        this.planId=planId;
        setVisibility(View.VISIBLE);
        if (this.refreshLayout != null) {
            // Starts the spinner; every load path, success, failure or no request, ends in
            // refreshComplete, which stops it.
            this.refreshLayout.setRefreshing(true);
        }
        load();
        if (showPlan) {
            showTitle();
            // The manual and automatic buttons are offered only while a task list is shown, since
            // plan rows can't be checked.
            bottomLayout.setVisibility(GONE);
        } else {
            tvTitle.setText(lineName);
            bottomLayout.setVisibility(VISIBLE);
        }
    }
    /**
     * 加载保电计划下的任务
     */
    public void showBaoDian() {
        // Forcing planType to 4 and showPlan to false makes the back button hide the panel rather
        // than open a plan list.
        this.planType="4";
        this.showPlan=false;
        this.planId=null;
        setVisibility(View.VISIBLE);
        if (this.refreshLayout != null) {
            this.refreshLayout.setRefreshing(true);
        }
        loadBaoDianList();
        tvTitle.setText("保电巡视任务");
        bottomLayout.setVisibility(VISIBLE);
    }

    private void initView() {
        ivBack = rootView.findViewById(R.id.task_back);
        tvTitle = rootView.findViewById(R.id.task_title);
        tvHand = rootView.findViewById(R.id.task_hand);
        tvAuto = rootView.findViewById(R.id.task_auto);
        refreshLayout = rootView.findViewById(R.id.task_refresh_layout);
        recyclerView = rootView.findViewById(R.id.task_recyclerView);
        nodataLayout = rootView.findViewById(R.id.task_nodata);
        bottomLayout  = rootView.findViewById(R.id.task_bottom);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshListener(mRefreshListener);
        adapter = new TaskListAdapter();
        adapter.setOnItemClickListener(new TaskListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, TaskInfo taskInfo) {
                // The adapter has already tried to check the row and refused plan rows, so here a
                // plan row switches the panel to that plan's task list, while task rows need
                // nothing beyond being checked.
                if (taskInfo.itemType == 0) {
                    //数据是计划数据。需要加载该计划下的任务列表
                    tvTitle.setText(taskInfo.name);
                    bottomLayout.setVisibility(View.VISIBLE);
                    showPlan=false;
                    planId=taskInfo.planId;
                    refreshLayout.setRefreshing(true);
                    loadTaskList();
                }
            }
        });
        recyclerView.setAdapter(adapter);

        ivBack.setOnClickListener(this);
        tvHand.setOnClickListener(this);
        tvAuto.setOnClickListener(this);
    }

    /**
     * 显示计划的标题
     */
    private void showTitle(){
        // An empty type and any code outside 1 to 5 both leave the title blank.
        if(TextUtils.isEmpty(planType)){
            tvTitle.setText("");
        }else{
            if(planType.equals("1")){
                tvTitle.setText("周期巡视任务");
            }else if(planType.equals("2")){
                tvTitle.setText("特殊巡视任务");
            }else if(planType.equals("3")){
                tvTitle.setText("故障巡视任务");
            }else if(planType.equals("5")){
                tvTitle.setText("三跨巡视任务");
            }else if(planType.equals("4")){
                tvTitle.setText("保电巡视任务");
            }else{
                tvTitle.setText("");
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.task_back) {
            // Back leaves a plan's task list for the plan list of the same type; from the plan
            // list or the 保电 list it hides the panel.
            if (!showPlan && !planType.equals("4")) {
                //当前数据是计划下的任务，返回计划列表
                planId=null;
                showPlan = true;
                bottomLayout.setVisibility(GONE);
                showTitle();
                refreshLayout.setRefreshing(true);
                loadPlanList();
            } else {
                setVisibility(View.GONE);
            }
        } else if (id == R.id.task_auto) {
            // The adapter's checked row resets to none on every new list, so a task must be
            // checked again after each load.
            TaskInfo selectTask = adapter.getSelected();
            if (selectTask == null) {
                ToastUtils.showShort("请先选中任务");
                return;
            }
            if (taskSelectListener != null) {
                taskSelectListener.onSelected(MissionType.AUTO_TASK, selectTask);
            }
        } else if (id == R.id.task_hand) {
            // 手动飞控
            TaskInfo selectTask = adapter.getSelected();
            if (selectTask == null) {
                ToastUtils.showShort("请先选中任务");
                return;
            }
            if (taskSelectListener != null) {
                taskSelectListener.onSelected(MissionType.HAND_TASK, selectTask);
            }
        }
    }


    /**
     * 刷新列表
     */
    private void load() {
        // Used by show and by pull-to-refresh; the loader is picked from showPlan, planType and planId.
        if (showPlan) {
            loadPlanList();
        } else if ("4".equals(planType) && TextUtils.isEmpty(planId)) {
            loadBaoDianList();
        } else {
            loadTaskList();
        }
    }
    /**
     * 刷新加载完成
     */
    private void refreshComplete() {
        // Posts to the UI thread so it can be called from the request callbacks as well as from UI
        // code.
        ViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Message codes telling the handler which of the two lists a finished load filled.
     */
    private final int WHAT_LOADPLAN = 10;
    private final int WHAT_LOADTASK = 11;
    /**
     * Handler(Callback) binds to the looper of the thread that constructs this view, so list
     * updates posted from the request callbacks are applied on that thread; returning true marks
     * the message handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == WHAT_LOADPLAN) {
                if (null == planInfos || planInfos.size() == 0) {
                    nodataLayout.setVisibility(View.VISIBLE);
                } else {
                    nodataLayout.setVisibility(View.GONE);
                }
                // Passing the list again resets the selection and redraws, since rows were added
                // after the adapter last refreshed.
                adapter.setDatas(planInfos);
            } else if (message.what == WHAT_LOADTASK) {
                if (null == taskInfos || taskInfos.size() == 0) {
                    nodataLayout.setVisibility(View.VISIBLE);
                } else {
                    nodataLayout.setVisibility(View.GONE);
                }
                adapter.setDatas(taskInfos);
            }
            return true;
        }
    });
    /**
     * 下拉刷新--加载列表
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            load();
        }
    };
    /**
     * 加载计划列表数据
     */
    private void loadPlanList(){
        // The list is emptied and shown at once so old rows disappear while the request runs.
        final int seq = ++loadSeq;
        if (planInfos == null) {
            planInfos = new ArrayList<>();
        } else {
            planInfos.clear();
        }
        adapter.setDatas(planInfos);

        // Without a plan type no request is made; the empty list is posted and the spinner
        // stopped.
        if(TextUtils.isEmpty(planType)){
            handler.sendEmptyMessage(WHAT_LOADPLAN);
            refreshComplete();
            return;
        }
        // Success hands the result to parserPlanResult as text; failure posts the emptied list,
        // stops the spinner, logs and toasts the error.
        HttpUtil.getPlanList(getContext(), planType, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                if (seq != loadSeq) {
                    return;
                }
                parserPlanResult(result.toString());
            }
            @Override
            public void onReqFailed(String errorMsg) {
                if (seq != loadSeq) {
                    return;
                }
                handler.sendEmptyMessage(WHAT_LOADPLAN);
                refreshComplete();
                FileUti.WriteLog("获取计划列表失败：" + errorMsg);
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    private void parserPlanResult(String result) {
        // The spinner stops first, whatever the parsing outcome.
        refreshComplete();
        try {
            JSONObject object = JSONObject.parseObject(result);
            int code = object.getIntValue("code");
            // A non-200 code shows the server's msg or a default text and returns without posting,
            // so the list emptied by loadPlanList stays shown.
            if (code != 200) {
                String errMsg = object.getString("msg");
                ToastUtils.showShort(TextUtils.isEmpty(errMsg) ? "获取计划列表失败" : errMsg);
                return;
            }
            JSONArray array = object.getJSONArray("data");
            // Each data element becomes a plan row (itemType 0) that can't be checked; tapping it
            // opens its task list through planId.
            for (int i = 0; i < array.size(); i++) {
                JSONObject temp = array.getJSONObject(i);
                TaskInfo taskInfo = new TaskInfo();
                taskInfo.itemType = 0;
                taskInfo.name = temp.getString("lineName");
                // For example startTimeStr "A" and endTimeStr "B" give the date "A~B"; a missing
                // field shows as the text null.
                taskInfo.date = temp.getString("startTimeStr") + "~" + temp.getString("endTimeStr");
                taskInfo.content = "未巡任务：" + temp.getString("todoTaskTotal");
                taskInfo.planId = temp.getString("id");
                planInfos.add(taskInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("获取计划列表失败");
        }
        // Reached after success or after a parse exception; rows added before an exception stay in
        // the list.
        handler.sendEmptyMessage(WHAT_LOADPLAN);
    }
    /**
     * 加载某个计划下的任务
     */
    private void loadTaskList(){
        final int seq = ++loadSeq;
        if (taskInfos == null) {
            taskInfos = new ArrayList<>();
        } else {
            taskInfos.clear();
        }
        adapter.setDatas(taskInfos);
        // With no planId, for example after going back to the plan list, no request is made and an
        // empty task list is shown.
        if(TextUtils.isEmpty(planId)){
            handler.sendEmptyMessage(WHAT_LOADTASK);
            refreshComplete();
            return;
        }
        HttpUtil.getTaskList(getContext(), planId, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                if (seq != loadSeq) {
                    return;
                }
                parserTaskResult(result.toString());
            }
            @Override
            public void onReqFailed(String errorMsg) {
                if (seq != loadSeq) {
                    return;
                }
                handler.sendEmptyMessage(WHAT_LOADTASK);
                refreshComplete();
                FileUti.WriteLog("获取任务列表失败：" + errorMsg);
                ToastUtils.showShort(errorMsg);
            }
        });
    }
    private void parserTaskResult(String result) {
        refreshComplete();
        try {
            JSONObject object = JSONObject.parseObject(result);
            int code = object.getIntValue("code");
            if (code != 200) {
                String errMsg = object.getString("msg");
                ToastUtils.showShort(TextUtils.isEmpty(errMsg) ? "获取任务列表失败" : errMsg);
                return;
            }
            // Task rows sit under data.taskData, unlike plan and 保电 results, where data itself is
            // the array.
            JSONArray array = object.getJSONObject("data").getJSONArray("taskData");
            for (int i = 0; i < array.size(); i++) {
                JSONObject temp = array.getJSONObject(i);
                TaskInfo taskInfo = new TaskInfo();
                taskInfo.itemType = 1;
                // The row title and towerName both come from tower_id, while towerId takes
                // running_tower_id.
                taskInfo.name = temp.getString("tower_id");
                taskInfo.date = temp.getString("start_time") + "~" + temp.getString("end_time");
                taskInfo.content = "内容：" + temp.getString("tour_content");
                taskInfo.type = temp.getString("plan_type");
                taskInfo.status = temp.getString("task_status");

                taskInfo.planId = temp.getString("plan_id");
                taskInfo.taskId = temp.getString("id");

                taskInfo.lineId = temp.getString("line_id");
                taskInfo.lineName = temp.getString("line_name");
                taskInfo.towerId = temp.getString("running_tower_id");
                taskInfo.towerName = temp.getString("tower_id");

                taskInfo.physicalId = temp.getString("glwlgt");
                taskInfo.vLevel = temp.getString("dydjs");
                taskInfo.planType = temp.getString("planTypeCode");

                // getDoubleValue gives 0.0 when lat or lon is absent.
                taskInfo.latitude = temp.getDoubleValue("lat");
                taskInfo.longitude = temp.getDoubleValue("lon");
                taskInfos.add(taskInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("获取计划列表失败");
        }
        handler.sendEmptyMessage(WHAT_LOADTASK);
    }
    /**
     * 加载保电列表数据
     */
    private void loadBaoDianList() {
        // 保电 tasks share taskInfos and the WHAT_LOADTASK message with plan tasks, so the handler
        // treats both the same way.
        final int seq = ++loadSeq;
        if (taskInfos == null) {
            taskInfos = new ArrayList<>();
        } else {
            taskInfos.clear();
        }
        adapter.setDatas(taskInfos);
        // No plan type or id is sent; a failure is handled like a task-list failure.
        HttpUtil.getBaoDianList(getContext(), new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                if (seq != loadSeq) {
                    return;
                }
                parserBaoDianResult(result.toString());
            }
            @Override
            public void onReqFailed(String errorMsg) {
                if (seq != loadSeq) {
                    return;
                }
                handler.sendEmptyMessage(WHAT_LOADTASK);
                refreshComplete();
                FileUti.WriteLog("获取保电任务列表失败：" + errorMsg);
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    private void parserBaoDianResult(String result) {
        refreshComplete();
        try {
            JSONObject object = JSONObject.parseObject(result);
            int code = object.getIntValue("code");
            if (code != 200) {
                String errMsg = object.getString("msg");
                ToastUtils.showShort(TextUtils.isEmpty(errMsg) ? "获取任务列表失败" : errMsg);
                return;
            }
            // Each element becomes a checkable task row (itemType 1); missing text fields get
            // defaults instead of showing null.
            JSONArray array = object.getJSONArray("data");
            for (int i = 0; i < array.size(); i++) {
                JSONObject temp = array.getJSONObject(i);
                TaskInfo taskInfo = new TaskInfo();
                taskInfo.itemType = 1;
                String lineName = temp.getString("lineName");
                lineName = TextUtils.isEmpty(lineName) ? "" : lineName;
                taskInfo.name = lineName;
                String startTimeStr = temp.getString("startTimeStr");
                String endTimeStr = temp.getString("endTimeStr");
                // The + operators bind before the conditional: start "A" and end "B" give "A~B",
                // start "A" with no end gives "A~", and no start gives an empty date even when an
                // end exists.
                taskInfo.date = TextUtils.isEmpty(startTimeStr) ? "" : (startTimeStr) + "~" + (TextUtils.isEmpty(endTimeStr) ? "" : endTimeStr);
                String powerGradeName = temp.getString("powerGradeName");
                String tourContent = temp.getString("tourContent");
                // Two lines of text: with no grade and tourContent "X" the first line reads 等级：未知
                // and the second 内容：X.
                taskInfo.content = "等级：" + (TextUtils.isEmpty(powerGradeName) ? "未知" : powerGradeName) + "\n内容：" + (TextUtils.isEmpty(tourContent) ? "" : tourContent);
                String planTypeName = temp.getString("planTypeName");
                taskInfo.type = TextUtils.isEmpty(planTypeName) ? "保电" : planTypeName;
                String taskTypeName = temp.getString("taskTypeName");
                taskInfo.status = TextUtils.isEmpty(taskTypeName) ? "专业" : taskTypeName;

                // These rows have no plan, tower, physical id or coordinates; planType is fixed to
                // 4, the 保电 code used by showTitle and the back button.
                taskInfo.planId = null;
                taskInfo.taskId = temp.getString("id");
                taskInfo.lineId = temp.getString("lineId");
                taskInfo.lineName = temp.getString("lineName");
                taskInfo.towerId = null;
                taskInfo.towerName = null;

                taskInfo.physicalId = null;
                taskInfo.vLevel = temp.getString("voltageGradeName");
                taskInfo.planType = "4";

                taskInfo.latitude = 0.0;
                taskInfo.longitude = 0.0;
                taskInfos.add(taskInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("获取计划列表失败");
        }
        // Posted after success or a parse exception, as for plan tasks; a non-200 code returns
        // before reaching it.
        handler.sendEmptyMessage(WHAT_LOADTASK);
    }
}
