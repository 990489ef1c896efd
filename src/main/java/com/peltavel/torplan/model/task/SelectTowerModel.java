/*
 * Runs the tower-selection list for a line plan. It shows the plan's tasks in a SwipeRecyclerView
 * and toggles a task's check state when it is tapped. Newly checked tasks get their detail records
 * over HTTP, and those records are kept in lineToTowers. After each change the records become
 * sorted start and end TowerMessageBean entries with no repeated order number, and these are
 * pushed to the channel MainModel's listMutableLiveData, which gets null while fewer than two
 * entries exist. initView must run before initDate, and a stored break record may offer to restore
 * earlier towers when initDate runs.
 */
package com.peltavel.torplan.model.task;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.peltavel.surveykit.base.BaseActivity;
import com.peltavel.surveykit.base.ReplyObserver;
import com.peltavel.surveykit.bean.PlanListBean;
import com.peltavel.surveykit.bean.TaskDetailMessageBean;
import com.peltavel.surveykit.bean.TaskListBean;
import com.peltavel.surveykit.bean.TowerMessageBean;
import com.peltavel.surveykit.model.BaseModel;
import com.peltavel.surveykit.utils.ToastUtil;
import com.peltavel.surveykit.utils.Utils;
import com.peltavel.torplan.R;
import com.peltavel.torplan.adapter.SelectTowerListAdapter;
import com.peltavel.torplan.database.DBBreakGo;
import com.peltavel.torplan.database.DBLineToTowers;
import com.peltavel.torplan.databinding.FragmentSelectTowerBinding;
import com.peltavel.torplan.db.TPGreenDaoManager;
import com.peltavel.torplan.listener.OnButtonEnsure;
import com.peltavel.torplan.listener.OnQuerySingleTowerIsExit;
import com.peltavel.torplan.manager.DialogManager;
import com.peltavel.torplan.model.MainModel;
import com.peltavel.torplan.net.HttpManager;
import com.peltavel.torplan.ui.activity.ChannelActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SelectTowerModel extends BaseModel implements OnQuerySingleTowerIsExit {
    private final DialogManager dialogManager;
    private SwipeRecyclerView rlSelectTower;
    private SelectTowerListAdapter selectTowerListAdapter ;
    /**
     * The same list the adapter shows; each item's check flag is the visible selection and is
     * changed in place here.
     */
    private List<TaskListBean.DataBean.TaskDataBean> dbTaskLineList;
    private TextView tvTowerLIneName;
    private LinearLayoutManager linearLayoutManager;
    private String taskType;
    /**
     * Last list built by changeTowerStatus, read by isValidTowerChecked; it stays null until the
     * first selection change.
     */
    private List<TowerMessageBean> towerMsgByDBList;
    /**
     * Detail records for the currently checked tasks, each tagged with the taskId and towerId of
     * its task so that unchecking can find and remove it.
     */
    private final ArrayList<TaskDetailMessageBean.DataBean> lineToTowers;
    private SearchView searchView;
    private final ChannelActivity channelActivity;
    private final MainModel channelModel;

    /**
     * The activity must be a ChannelActivity, or the cast throws ClassCastException; its MainModel
     * is captured once here.
     */
    public SelectTowerModel(BaseActivity activity) {
        super(activity);
        dialogManager = DialogManager.getInstance();
        lineToTowers = new ArrayList<>();
        channelActivity = (ChannelActivity) activity;
        channelModel = channelActivity.getMainModel();
    }

    private TPGreenDaoManager getTPInstance() {
        return TPGreenDaoManager.getInstance();
    }

    /**
     * Only stores the bound views; every later method that touches the list or search view needs
     * this call first.
     */
    public void initView(FragmentSelectTowerBinding fragmentSelectTowerBinding) {
        tvTowerLIneName = fragmentSelectTowerBinding.tvTowerLIneName;
        rlSelectTower = fragmentSelectTowerBinding.rlSelectTower;
        searchView = fragmentSelectTowerBinding.searchTower;
    }

    /**
     * dbTaskLineList must not be empty, because its first item supplies the plan id here and the
     * flight user and ywdw fields later in getTowerMsgByDBList.
     */
    public void initDate(List<TaskListBean.DataBean.TaskDataBean> dbTaskLineList,
                         PlanListBean.DataBean planDataBean,
                         int openTowerPosition) {
        TaskListBean.DataBean.TaskDataBean taskDataBean = dbTaskLineList.get(0);
        this.dbTaskLineList = dbTaskLineList;
        tvTowerLIneName.setText(planDataBean.getLineName());
        selectTowerListAdapter = new SelectTowerListAdapter(dbTaskLineList,openTowerPosition);
        linearLayoutManager = new LinearLayoutManager(baseActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlSelectTower.setLayoutManager(linearLayoutManager);
        rlSelectTower.setAdapter(selectTowerListAdapter);

        // Scrolls two rows above the opened tower so that it is not flush with the top. For
        // example, 10 gives 8, but 2 gives 0 and 1 gives -1, which are not above zero, so those
        // keep their own position.
        int pos = openTowerPosition -2;
        openTowerPosition = pos > 0 ? pos : openTowerPosition;
        scrollPosition(openTowerPosition);

        // A break record stored for this plan id offers to restore its towers, except when the
        // plan's flyTaskType is "5".
        DBBreakGo dbBreakGo = TPGreenDaoManager.getInstance().queryBreakTask(taskDataBean.getPlan_id());
        if (dbBreakGo != null) {
            String flyTaskType = planDataBean.getFlyTaskType();
            if(!flyTaskType.equals("5")){
               disDialogBreakTask(dbBreakGo);
            }
        }
        selectTowerListAdapter.setOnItemClickListener((adapter, view, position) -> onItemSelect(position));
    }

    /**
     * Closes the search first, then refuses any change while isCompletedTask is 0. Unchecking a
     * task works locally and refreshes at once. Checking one sends a request, and its flag flips
     * only after the reply reaches selectTower.
     */
    private void onItemSelect(int position) {
        closedSearchView();
        if(channelActivity.getMainModel().isCompletedTask == 0){
            ToastUtil.showCenter(R.string.str_no_allowed_change_tower);
            return;
        }
        TaskListBean.DataBean.TaskDataBean bean = dbTaskLineList.get(position);
        if(bean.isCheck()){
            for (int i = 0; i < lineToTowers.size(); i++) {
                TaskDetailMessageBean.DataBean db = lineToTowers.get(i);
                TaskListBean.DataBean.TaskDataBean taskDataBean = dbTaskLineList.get(position);
                String taskId = db.getTaskId();
                String id = taskDataBean.getId();
                // Only the first record whose taskId matches is removed, because of the break.
                if(taskId.equals(id)){
                    lineToTowers.remove(db);
                    break;
                }
            }
            bean.setCheck(false);
            selectTowerListAdapter.notifyDataSetChanged();
            changeTowerStatus(lineToTowers,null);

            return;
        }
        // Builds the body {"taskList":["<task id>"]} for the single tapped task.
        ArrayList<String> params = new ArrayList<>();
        params.add(bean.getId());

        Map<String, ArrayList<String>> map = new HashMap<>();
        map.put("taskList", params);
        RequestBody requestBody = convertMapToMediaBody(map);
        ArrayList<TaskListBean.DataBean.TaskDataBean> taskDataBeanList = new ArrayList<>();
        taskDataBeanList.add(bean);

        requestTowerMessage(requestBody,taskDataBeanList);
    }

    /**
     *
     * @param requestBody 请求数据
     * @param taskDataBeanArrayList 要选中的任务
     */
    private void requestTowerMessage(RequestBody requestBody,
                                    ArrayList<TaskListBean.DataBean.TaskDataBean> taskDataBeanArrayList){
        // A reply goes to selectTower only when it is non-null. On an error, ReplyObserver's
        // default handling runs, and check flags and lineToTowers stay unchanged.
        HttpManager.getInstance().queryTaskDetailMessageList(requestBody).subscribe(new ReplyObserver<TaskDetailMessageBean>(
                channelActivity.dialogViewModel) {
            @Override
            public void onReply(TaskDetailMessageBean bean) {
                if(bean != null){
                    selectTower(bean,taskDataBeanArrayList);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //选择塔｜改变数据
    private void selectTower(TaskDetailMessageBean bean,
                             ArrayList<TaskListBean.DataBean.TaskDataBean> taskDataBeanArrayList) {
        // Pairs the i-th reply item with the i-th requested task by position. The reply must
        // therefore list details in the same order as the requested ids, with at least as many
        // items. A task that is already checked is skipped; otherwise its item is tagged with the
        // task's towerId and taskId, and the task is checked.
        for (int i = 0; i < taskDataBeanArrayList.size(); i++) {
            TaskDetailMessageBean.DataBean data = bean.getData().get(i);
            TaskListBean.DataBean.TaskDataBean taskDataBean = taskDataBeanArrayList.get(i);
            data.setTowerId(taskDataBean.getTower_id());

            if(taskDataBean.isCheck()){
                continue;
            }
            taskDataBean.setCheck(true);

            data.setTaskId(taskDataBean.getId());
            lineToTowers.add(data);
        }

        checkedTower();
    }

    public void updateTower(DBLineToTowers tower) {

    }

    @Override
    public void onSingleTowerHomePointIsExit(boolean isExit,int btOrBc) {

    }

    /**
     * Clears the query without submitting it (false), drops focus and collapses the view, so a tap
     * never leaves a filter text showing.
     */
    private void closedSearchView(){
        searchView.setQuery("",false);
        searchView.clearFocus();
        searchView.onActionViewCollapsed();
    }

    /**
     * JSONObject turns the list value into a JSON array, which is sent as a UTF-8 JSON body.
     */
    private RequestBody convertMapToMediaBody(Map<?, ?> map) {
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return body;
    }

    private void checkedTower() {
        selectTowerListAdapter.notifyDataSetChanged();
        changeTowerStatus(lineToTowers,null);
    }

    /**
     * On ok, the towers named in the break record are checked again through one detail request for
     * all their task ids. On cancel, the task id is shown as a toast and removed through
     * channelModel.removeTaskId.
     */
    private void disDialogBreakTask(final DBBreakGo dbBreakGo) {
        if(dbBreakGo == null){
            return;
        }
        final String towerNumbers = dbBreakGo.getTowerNumbers();
        dialogManager.disTaskedIsGo(baseActivity, new OnButtonEnsure() {
            @Override
            public void ok() {
                ArrayList<String> positions = initBreakTask(towerNumbers);
                ArrayList<String> params = new ArrayList<>();
                ArrayList<TaskListBean.DataBean.TaskDataBean> taskDatas = new ArrayList<>();
                for (int i = 0; i < positions.size(); i++) {
                    String s = positions.get(i);
                    TaskListBean.DataBean.TaskDataBean taskDataBean = dbTaskLineList.get(Integer.parseInt(s));
                    // Reset to unchecked because selectTower skips tasks already checked, so
                    // these tasks are checked when the reply arrives.
                    taskDataBean.setCheck(false);

                    String task_id = taskDataBean.getId();
                    params.add(task_id);
                    taskDatas.add(taskDataBean);
                }

                Map<String, ArrayList<String>> map = new HashMap<>();
                map.put("taskList", params);
                RequestBody requestBody = convertMapToMediaBody(map);
                requestTowerMessage(requestBody,taskDatas);
            }

            @Override
            public void cancel() {
                ToastUtil.setResultToToast(dbBreakGo.getTaskId());
                channelModel.removeTaskId(dbBreakGo.getTaskId());
            }
        });
    }

    /**
     * Sets every item's flag: true when its tower id appears in towerNumbers and false otherwise,
     * which clears any earlier selection. It returns the matching indices as strings. For example,
     * "A___C" with tower ids A, B, C at 0..2 returns ["0","2"].
     */
    public ArrayList<String> initBreakTask(String towerNumbers) {
        int size = dbTaskLineList.size();
        ArrayList<String> params = new ArrayList<>();
        List<String> towerNumbersList = towersList(towerNumbers);
        for (int i = 0; i < size; i++) {
            TaskListBean.DataBean.TaskDataBean taskDataBean = dbTaskLineList.get(i);
            boolean contains = towerNumbersList.contains(taskDataBean.getTower_id());
            if(contains){
                params.add(""+i);
            }
            taskDataBean.setCheck(contains);
        }
        return params;
    }

    /**
     * Splits on "___". Underscores have no special meaning in the regex that split takes, and
     * trailing empty pieces are dropped. The returned list is fixed-size.
     */
    private List<String> towersList(String towerNumbers) {
        String towerName = "___";
        return Arrays.asList(towerNumbers.split(towerName));
    }

    /**
     * With fewer than two entries, null is posted and the edit panel is left as it is. Otherwise
     * the panel is shown and the params fragment is switched before the list is posted. setValue
     * must be called on the main thread.
     */
    private void changeTowerStatus(ArrayList<TaskDetailMessageBean.DataBean> datas,String btOrBc) {
        towerMsgByDBList = getTowerMsgByDBList(datas,btOrBc);
        if(towerMsgByDBList.size() < 2){
            channelModel.listMutableLiveData.setValue(null);
        }else{
            showEditView();
            channelActivity.switchMyParamsFragment();
            channelModel.listMutableLiveData.setValue(towerMsgByDBList);
        }
    }

    /**
     * Hides the rlScaleViewLeft panel, the one showEditView makes visible.
     */
    public void hideView(){
        View viewById = channelActivity.findViewById(R.id.rlScaleViewLeft);
        viewById.setVisibility(View.GONE);
    }

    public void showEditView(){
        View viewById = channelActivity.findViewById(R.id.rlScaleViewLeft);
        viewById.setVisibility(View.VISIBLE);
    }

    /**
     * Each record gives a start and an end entry, and all entries copy the flight user and ywdw
     * fields of the first task. Flight user values that are not Strings make the casts throw. A
     * repeated order number keeps only its first entry, so records 3→4 and 4→5 give 3, 4, 5. The
     * list is then sorted by TowerMessageBean's natural order.
     */
    private List<TowerMessageBean> getTowerMsgByDBList(ArrayList<TaskDetailMessageBean.DataBean> datas,
                                                       String towerName) {
        ArrayList<DBLineToTowers> dbLineToTowers = new ArrayList<>();
        List<TowerMessageBean> towerMsgList = new ArrayList<>();
        Map<String,String> repeatNumber = new HashMap<>();

        TaskListBean.DataBean.TaskDataBean taskDataBean = dbTaskLineList.get(0);
        Object status = taskDataBean.getFlights_user();
        Object statusId = taskDataBean.getFlights_userId();
        String ywdw = taskDataBean.getYwdw();
        String ywdwId = taskDataBean.getYwdwId();
        Log.d("status===",status+"  "+statusId);

        for (int i = 0; i < datas.size(); i++) {
            TaskDetailMessageBean.DataBean dataBean = datas.get(i);

            TowerMessageBean towerMessageBean = getFirstTower(dataBean);
            towerMessageBean.setFlightsUser((String) status);
            towerMessageBean.setFlightsUserId((String) statusId);
            towerMessageBean.setYwdw(ywdw);
            towerMessageBean.setYwdwId(ywdwId);

            TowerMessageBean endTowerMessage = getLastTower(dataBean);
            endTowerMessage.setFlightsUser((String) status);
            endTowerMessage.setFlightsUserId((String) statusId);
            endTowerMessage.setYwdw(ywdw);
            endTowerMessage.setYwdwId(ywdwId);

            // 按塔号去重
            if (!repeatNumber.containsKey(towerMessageBean.getOrderNum())) {
                towerMsgList.add(towerMessageBean);
                repeatNumber.put(towerMessageBean.getOrderNum(), towerMessageBean.getOrderNum());
            }
            if (!repeatNumber.containsKey(endTowerMessage.getOrderNum())) {
                towerMsgList.add(endTowerMessage);
                repeatNumber.put(endTowerMessage.getOrderNum(), endTowerMessage.getOrderNum());
            }
        }

        channelModel.saveCheckTower(dbLineToTowers);

        Collections.sort(towerMsgList);

        handlerFlyNumber(towerName,towerMsgList);

        return towerMsgList;
    }

    /**
     * Builds the entry from the record's start fields. Latitude and longitude must be numeric
     * strings, or parseDouble throws. A missing base or head height is stored as -100000.0.
     */
    private TowerMessageBean getFirstTower(TaskDetailMessageBean.DataBean dataBean) {
        TowerMessageBean towerMessageBean = new TowerMessageBean();
        String cbwzh = dataBean.getOrderNum();
        String towerId = dataBean.getTowerId();
        String towerLatitude = dataBean.getLat();
        String towerLongitude = dataBean.getLon();

        towerMessageBean.setTaskId(dataBean.getTaskId());
        towerMessageBean.setLatitude(Double.parseDouble(towerLatitude));
        towerMessageBean.setLongitude(Double.parseDouble(towerLongitude));
        towerMessageBean.setTowerNo(cbwzh);
        towerMessageBean.setTowerId(towerId);
        towerMessageBean.setTowerName(dataBean.getTowerName());

        towerMessageBean.setTowerAltitude(0.0);
        if(dataBean.getBaseGC()== null){
            towerMessageBean.setTowerAltitude(-100000.0);
        }else{
            towerMessageBean.setTowerAltitude(Double.parseDouble(dataBean.getBaseGC()));
        }

        if(dataBean.getHeadGC() == null){
            towerMessageBean.setNominalHeight(-100000.0);
        }else{
            towerMessageBean.setNominalHeight(Double.parseDouble(dataBean.getHeadGC()));
        }

        towerMessageBean.setOrderNum(dataBean.getOrderNum());

        return towerMessageBean;
    }

    /**
     * Same as getFirstTower but built from the End* fields; towerId comes from the record's single
     * towerId, so both entries share it.
     */
    private TowerMessageBean getLastTower(TaskDetailMessageBean.DataBean dataBean) {
        TowerMessageBean towerMessageBean = new TowerMessageBean();
        String cbwzh = dataBean.getEndOrderNum();
        String towerId = dataBean.getTowerId();
        String towerLatitude = dataBean.getEndLat();
        String towerLongitude = dataBean.getEndLon();

        towerMessageBean.setTaskId(dataBean.getTaskId());
        towerMessageBean.setLatitude(Double.parseDouble(towerLatitude));
        towerMessageBean.setLongitude(Double.parseDouble(towerLongitude));
        towerMessageBean.setTowerNo(cbwzh);
        towerMessageBean.setTowerId(towerId);
        towerMessageBean.setTowerName(dataBean.getTowerEndName());

        if(dataBean.getEndBaseGC()== null){
            towerMessageBean.setTowerAltitude(-100000.0);
        }else{
            towerMessageBean.setTowerAltitude(Double.parseDouble(dataBean.getEndBaseGC()));
        }

        if(dataBean.getEndHeadGC() == null){
            towerMessageBean.setNominalHeight(-100000.0);
        }else{
            towerMessageBean.setNominalHeight(Double.parseDouble(dataBean.getEndHeadGC()));
        }
        towerMessageBean.setOrderNum(cbwzh);
        return towerMessageBean;
    }

    /**
     * Reverses the sorted list only when its first towerNo is element 0 of the split towerNumbers.
     * For example, "7___6" with a first entry "7" gives a reversed list. It returns early when
     * Utils.isNull reports the list or when towerNumbers is null or empty.
     */
    private void handlerFlyNumber(String towerNumbers , List<TowerMessageBean> towerMsgList) {
        if (Utils.isNull(towerMsgList)){
            return;
        }
        TowerMessageBean towerMessageBean = towerMsgList.get(0);
        String towerNo = towerMessageBean.getTowerNo();
        if(TextUtils.isEmpty(towerNumbers)){
            return;
        }
        int index = towersList(towerNumbers).indexOf(towerNo);
        if(index != 0){
            return;
        }
        Collections.reverse(towerMsgList);
    }

    /**
     * False before any selection. When taskType is "3", one entry is enough; otherwise two are
     * needed.
     */
    public boolean isValidTowerChecked() {
        if(towerMsgByDBList == null){
            return false;
        }
        if("3".equals(taskType)){
            return  towerMsgByDBList.size() >= 1;
        }else{
            return  towerMsgByDBList.size() >= 2;
        }
    }

    /**
     * Posts the refresh to the UI thread so background callers can use it, and does nothing before
     * initDate has created the adapter.
     */
    public void notifyCheckStatus() {
        if(selectTowerListAdapter == null){
            return;
        }
        baseActivity.runOnUiThread(selectTowerListAdapter::notifyDataSetChanged);
    }

    /**
     * scrollToPositionWithOffset with 0 puts the item at the top edge of the list.
     */
    private void scrollPosition(int parseInt) {
        rlSelectTower.scrollToPosition(parseInt);
        linearLayoutManager.scrollToPositionWithOffset(parseInt,0);
    }
}
