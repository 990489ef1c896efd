/*
 * Loads task plans from the server into a swipeable list, keeps one picked row, and passes the
 * picked task to SelectTowerFragment. initView wires the list, refresh header and two buttons,
 * then starts the first load; pull-to-refresh reloads through the same query. The list is shared
 * with TaskAdapter and refilled in place. selectPosition holds the picked row for the two buttons,
 * which set a fly task type on that task and send it on as JSON.
 */
package com.peltavel.torplan.model.task;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.peltavel.surveykit.base.BaseActivity;
import com.peltavel.surveykit.base.ReplyObserver;
import com.peltavel.surveykit.bean.PlanListBean;
import com.peltavel.surveykit.utils.GsonUtil;
import com.peltavel.surveykit.utils.ToastUtil;
import com.peltavel.torplan.R;
import com.peltavel.torplan.adapter.TaskAdapter;
import com.peltavel.torplan.database.DBLineToTowers;
import com.peltavel.torplan.databinding.FragmentTaskNoEndBinding;
import com.peltavel.torplan.listener.OnUpdateQueryOnResult;
import com.peltavel.torplan.model.base.BaseUsedDateModel;
import com.peltavel.torplan.net.HttpManager;
import com.peltavel.torplan.ui.fragment.task.main.SelectTowerFragment;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class TaskManagerNoEndModel extends BaseUsedDateModel implements OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, OnUpdateQueryOnResult, View.OnClickListener {

    private BaseActivity baseActivity;

    /**
     * Handed to TaskAdapter by reference; it is cleared and refilled, never replaced, so the
     * adapter always sees the current data.
     */
    private final List<PlanListBean.DataBean> dbTaskLineList = new ArrayList<>();
    private TaskAdapter taskAdapter;

    private SwipeMenuCreator mSwipeMenuCreator;
    private OnItemMenuClickListener mMenuItemClickListener;
    private SwipeRefreshLayout swipeRefreshBaseData;
    /**
     * Index of the picked row, or -10000 when none is picked; onClick and both select methods test
     * for that value before indexing the list.
     */
    private int selectPosition = -10000;

    /**
     * Only "0" triggers the incomplete-task query in initView, and "1" makes row clicks do
     * nothing; it must be non-null because it is compared with equals.
     */
    private String patrolStatus;

    private TextView fastBtn, fineBtn;


    public TaskManagerNoEndModel(BaseActivity baseActivity) {
        super(baseActivity);
        this.baseActivity = baseActivity;
    }

    public void onChanged() {

    }

    public void initView(FragmentTaskNoEndBinding fragmentBinding, String patrolStatus) {
        this.patrolStatus = patrolStatus;
        // Builds the swipe creator and menu listener first, since the recycler view is handed them
        // just below and would otherwise get null.
        initSwipeMenu();
        SwipeRecyclerView rlTaskNoEnd = fragmentBinding.rlTaskNoEnd;
        taskAdapter = new TaskAdapter(dbTaskLineList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlTaskNoEnd.setLayoutManager(linearLayoutManager);
        rlTaskNoEnd.setSwipeMenuCreator(mSwipeMenuCreator);
        rlTaskNoEnd.setOnItemMenuClickListener(mMenuItemClickListener);
        rlTaskNoEnd.setAdapter(taskAdapter);
        if (patrolStatus.equals("0")) {
            // The reply is posted to the main thread, so when initView runs there the refresh
            // header below is assigned before any reply callback reads it.
            queryNoCompleteTask();
        } else {
            queryCompleteTask();
        }

        taskAdapter.setOnItemClickListener(this);
        swipeRefreshBaseData = fragmentBinding.swipeHeader;
        swipeRefreshBaseData.setOnRefreshListener(this);
        fastBtn = fragmentBinding.btnStatusLineEdit;
        fineBtn = fragmentBinding.btnRouteLineEdit;
        fastBtn.setOnClickListener(this);
        fineBtn.setOnClickListener(this);

    }

    /**
     * Nested maps become nested JSON objects, so the map built in queryNoCompleteTask is sent as
     * {"params":{"planType":"6"}}.
     */
    private RequestBody convertMapToMediaBody(Map<?, ?> map) {
        String contentType = "application/json;charset=utf-8";
        JSONObject jsonObject = new JSONObject(map);
        return RequestBody.create(MediaType.parse(contentType), jsonObject.toString());
    }


    public void queryNoCompleteTask() {
        // The list is cleared before the request, so a reply that fails or has no data leaves it
        // empty.
        dbTaskLineList.clear();
        taskAdapter.notifyDataSetChanged();
        // the old selection no longer points into the cleared list
        selectPosition = -10000;
        Map<String, String> mapValue = new HashMap<>();
        mapValue.put("planType", "6");
        Map<String, Object> map = new HashMap<>();
        map.put("params", mapValue);
        RequestBody requestBody = convertMapToMediaBody(map);
        HttpManager.getInstance().queryUserTaskMessage(requestBody).subscribe(new ReplyObserver<PlanListBean>(baseActivity.dialogViewModel) {

            @Override
            public void onReply(PlanListBean value) {
                if (value != null && value.getData() != null) {
                    dbTaskLineList.addAll(value.getData());
                    taskAdapter.notifyDataSetChanged();
                }
                // The spinner is stopped on every path (reply, completion or error), so a
                // pull-to-refresh never stays spinning.
                swipeRefreshBaseData.setRefreshing(false);
            }

            @Override
            public void onComplete() {
                swipeRefreshBaseData.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                // The base observer's error handling runs first, then the spinner is stopped.
                super.onError(e);
                swipeRefreshBaseData.setRefreshing(false);
            }
        });
    }

    public void queryCompleteTask() {
    }


    /**
     * Keeps at most one row picked: the tapped row toggles and all others are cleared. With
     * nothing picked, tapping row 2 sets selectPosition to 2; tapping it again resets it to
     * -10000; tapping row 3 instead moves it to 3 and clears row 2. A position outside the list
     * clears every row but leaves selectPosition unchanged.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!patrolStatus.equals("1")) {
            PlanListBean.DataBean taskBean;
            for (int i = 0; i < dbTaskLineList.size(); i++) {
                taskBean = dbTaskLineList.get(i);
                if (position == i) {
                    if (!taskBean.isClick()) {
                        selectPosition = position;
                    } else {
                        selectPosition = -10000;
                    }
                    taskBean.setClick(!taskBean.isClick());
                } else {
                    taskBean.setClick(false);
                }
            }

            // A full redraw is needed because any row's flag may have changed, not only the tapped
            // one.
            taskAdapter.notifyDataSetChanged();

        }

    }

    /**
     * 选择精细巡检
     */
    private void selectFineCheck() {
        // Repeats the guard in onClick, so a direct call with no pick does nothing instead of
        // indexing with -10000.
        if (selectPosition == -10000) {
            return;
        }

        Bundle bundle = new Bundle();
        // The type is written onto the task held in the list, so it stays until the other button
        // overwrites it; the bean is then serialized under DBLINEPARAMS for the fragment tagged
        // SELECT_TOWER.
        dbTaskLineList.get(selectPosition).setFlyTaskType("9");
        bundle.putString("DBLINEPARAMS", GsonUtil.GsonString(dbTaskLineList.get(selectPosition)));
        SelectTowerFragment fragment = SelectTowerFragment.getSelectTowerFragment();
        baseActivity.switchPopStackFragmentWithValue(fragment, "SELECT_TOWER", bundle);
    }

    /**
     * 选择快速巡检
     */
    private void selectFastCheck() {
        if (selectPosition == -10000) {
            return;
        }

        Bundle bundle = new Bundle();
        // Same hand-off as selectFineCheck, with fly task type "5" instead of "9".
        dbTaskLineList.get(selectPosition).setFlyTaskType("5");
        bundle.putString("DBLINEPARAMS", GsonUtil.GsonString(dbTaskLineList.get(selectPosition)));
        SelectTowerFragment fragment = SelectTowerFragment.getSelectTowerFragment();
        baseActivity.switchPopStackFragmentWithValue(fragment, "SELECT_TOWER", bundle);
    }


    /**
     * init swipe menu
     */
    public void initSwipeMenu() {
        // Every row, whatever its view type, gets one red delete item on its right side.
        mSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
            SwipeMenuItem deleteItem = new SwipeMenuItem(baseActivity);
            deleteItem
                    .setText(R.string.str_delte)
                    .setBackgroundColor(Color.RED)
                    .setTextColor(Color.WHITE)
                    .setTextSize(15)
                    .setWidth(140)
                    .setHeight(MATCH_PARENT);

            rightMenu.addMenuItem(deleteItem);

        };


        mMenuItemClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // A tap on the menu item only closes the menu; the list and selection stay as they
                // are.
                menuBridge.closeMenu();
            }
        };
    }

    public void removeKey() {
        // Redraws the list from its current contents without reloading.
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Reloads through the same query as initView; queryNoCompleteTask also clears the pick.
        if (patrolStatus.equals("0")) {
            queryNoCompleteTask();
        } else {
            queryCompleteTask();
            swipeRefreshBaseData.setRefreshing(false);
        }
    }

    @Override
    public void onUpdateQueryResult(DBLineToTowers lineToTowers) {
        swipeRefreshBaseData.setRefreshing(false);
    }

    @Override
    public void onUpdateFail() {
        swipeRefreshBaseData.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        // Shows a toast when no row is picked; otherwise it chooses the check by comparing the
        // clicked view with the two stored buttons.
        if (selectPosition == -10000) {
            ToastUtil.setResultToToast("请选择需要执行的任务!");
            return;
        }
        if (v == fastBtn) {
            selectFastCheck();
        } else if (v == fineBtn) {
            selectFineCheck();
        }
    }
}
