/*
 * Lets the user browse cached power-line data three levels deep (voltage levels, then lines, then
 * towers), filter towers, manage per-tower route files, and start an inspection that returns a
 * result to the calling screen. On first use, or when the cache button is pressed, three network
 * requests run in a fixed chain: levels, then lines, then towers. Each step stores its data in the
 * local database and hands on to the next even if it failed, and the chain ends with a summary and
 * a reload of the current list. Row taps in the adapter drive the level-to-line-to-tower
 * navigation, while currentLoadType and isSearchList decide what the back and management buttons
 * do. Route downloads run one tower at a time through the handler, and starting a tower task
 * finishes the activity with a manual or an automatic result.
 */
package com.Evtezo.uav.pilot.offline;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.Evtezo.uav.pilot.CommonUtility.DateUti;
import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.CommonUtility.GeneralUtils;
import com.Evtezo.uav.pilot.CommonUtility.Helper;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtil;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtils.ReqCallBack;
import com.Evtezo.uav.pilot.CommonUtility.SharedPreferencesUtil;
import com.Evtezo.uav.pilot.CommonUtility.Util.DensityUtil;
import com.Evtezo.uav.pilot.CommonUtility.Util.MyConst;
import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.custom.Mission;
import com.Evtezo.uav.pilot.dialog.LoadingDialog;
import com.Evtezo.uav.pilot.dialog.MyItemDecoration;
import com.Evtezo.uav.pilot.dialog.SingleDateDialog;
import com.Evtezo.uav.pilot.dialog.TipDialog;
import com.Evtezo.uav.pilot.greendao.FlyInfo;
import com.Evtezo.uav.pilot.greendao.LevelInfo;
import com.Evtezo.uav.pilot.greendao.LineInfo;
import com.Evtezo.uav.pilot.greendao.TowerInfo;
import com.Evtezo.uav.pilot.greendao.utility.FlyInfoDaoUtil;
import com.Evtezo.uav.pilot.greendao.utility.LevelDaoUtil;
import com.Evtezo.uav.pilot.greendao.utility.LineDaoUtil;
import com.Evtezo.uav.pilot.greendao.utility.TowerInfoDaoUtil;
import com.Evtezo.uav.pilot.settings.SpinnerAdapter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implements the click listener so every header, management and filter button is routed through
 * onClick. It also implements the autosize library's CancelAdapt marker interface.
 */
public class OfflineActivity extends FragmentActivity implements View.OnClickListener, CancelAdapt {

    /**
     * Preference key read in initData. A value of 0, the default when absent, triggers a full
     * network fetch. showCacheResultDialog writes 1 after every fetch chain, so later openings
     * read only the local database.
     */
    private static final String CACHE_DATA = "offline_data";//控制是否自动缓存数据

    /**
     * Item type tags stored on each row via setType and also kept in currentLoadType. Level and
     * line rows are TowerInfo objects that carry only the fields of their own level.
     */
    private static final int TYPE_LEVEL = 0;
    private static final int TYPE_LINE = 1;
    private static final int TYPE_TOWER = 2;

    /**
     * Database helpers, all created in onCreate before any load runs. flyInfoDaoUtil holds the
     * per-tower route file path and remark for each aircraft model.
     */
    private LevelDaoUtil levelDaoUtil;
    private LineDaoUtil lineDaoUtil;
    private TowerInfoDaoUtil towerDaoUtil;
    private FlyInfoDaoUtil flyInfoDaoUtil;

    private Button btnBack;
    private TextView tvManager;
    private TextView tvClose;
    private RelativeLayout rlManager;
    private TextView tvCache;
    private TextView tvDelete;
    private TextView tvDownload;
    private TextView tvAllSelect;
    private TextView tvLevelLine;//电压等级线路维护
    private LinearLayout llTowerInfo;
    private TextView tvLineName;//线路维护
    private TextView tvFlyLine;//航线

    /**
     * Icons for the select-all toggle. allDrawable goes with the select-all label and noneDrawable
     * with the cancel-all label; their bounds are set in onCreate so setCompoundDrawables can draw
     * them.
     */
    private Drawable allDrawable;
    private Drawable noneDrawable;

    private Spinner levelSpinner;//电压等级
    private String[] levelDatas;
    private SpinnerAdapter levelAdapter;
    /**
     * Empty string when the hint row (position 0) is chosen, otherwise the chosen level text. It
     * is passed straight into the tower search as a filter.
     */
    private String levelSelect;

    private Spinner uavModelSpinner;//无人机机型
    private String[] uavModelDatas;
    private SpinnerAdapter uavModelAdpater;
    /**
     * Current model string. It selects which route column getFlyline reads, the code getUavModel
     * sends and the file name used for downloads, so changing it changes which routes every later
     * action touches.
     */
    private String uavModelSelect;

    private Spinner statusSpinner;//当前月巡视状态
    private String[] statusDatas;
    private SpinnerAdapter statusAdapter;
    /**
     * Empty for the hint row. When it is set, selectedDate must fall in the current month, a rule
     * enforced both in this spinner's listener and in the date dialog.
     */
    private String statusSelect;

    private EditText etLineName;//线路名称
    private EditText etTowerName;//杆塔
    private ImageView ivSearch;
    private TextView tvDate;//巡视日期

    private OfflineAdapter adapter;
    private SwipeRecyclerView recyclerView;

    /**
     * Set only by the three loadLocal methods. It decides what back does, which management buttons
     * appear and which list showCacheResultDialog reloads.
     */
    private int currentLoadType;//当前数据类型，等级、线路、杆塔
    /**
     * The list shown outside search mode. Each loadLocal method clears and refills it in place,
     * and back hands it to the adapter again when leaving search mode.
     */
    private List<TowerInfo> infoList;

    /**
     * Kept while moving down to towers so loadLocalLines can rebuild the same line list on back;
     * it is also copied onto each tower row.
     */
    private String currentLevel;//当前所选的电压等级
    private String currentLineId;
    /**
     * Snapshot of the adapter's selection, taken when delete or download is pressed. The delete
     * thread and the download chain both index into it while they run.
     */
    private List<TowerInfo> selectedList;

    private String selectedDate;//巡视日期

    /**
     * Per-step outcome of the cache chain, all reset in loadLevelDatas and reported by
     * showCacheResultDialog. A flag is true only when its data was parsed and saved.
     */
    private boolean loadedLevel;
    private boolean loadedLine;
    private boolean loadedTower;

    private boolean isSearchList = false;//true的时候点返回，需要切换到原来的列表，false返回上一级列表，或者关闭页面
    private LoadingDialog loadingDialog;
    /**
     * Download chain state. downloadIndex starts at -1 so the first downloadFlylines call raises
     * it to 0, and the two counters together count the towers processed.
     */
    private int downloadSuccessCount = 0;
    private int downloadFailedCount = 0;
    private int downloadIndex;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            //设置全屏无悬浮栏
            GeneralUtils.hideSystemUI(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline);
        levelDaoUtil = new LevelDaoUtil(this);
        lineDaoUtil = new LineDaoUtil(this);
        towerDaoUtil = new TowerInfoDaoUtil(this);
        flyInfoDaoUtil = new FlyInfoDaoUtil(this);
        currentLoadType = TYPE_LEVEL;
        infoList = new ArrayList<>();

        searchList = new ArrayList<>();
        selectedList = new ArrayList<>();
        initView();
        initData();

        allDrawable = getResources().getDrawable(R.mipmap.select_all);
        allDrawable.setBounds(0, 0, allDrawable.getMinimumWidth(), allDrawable.getMinimumHeight());

        noneDrawable = getResources().getDrawable(R.mipmap.select_none);
        noneDrawable.setBounds(0, 0, noneDrawable.getMinimumWidth(), noneDrawable.getMinimumHeight());
    }

    private void initData() {
        // A fresh install, where the flag is still 0, fetches everything from the server;
        // otherwise the stored voltage levels are shown at once without a request.
        if (SharedPreferencesUtil.getIntData(CACHE_DATA, 0) == 0) {
            loadLevelDatas();
        } else {
            loadLocalLevels();
        }
    }

    private void initView() {
        btnBack = findViewById(R.id.offline_back);
        tvManager = findViewById(R.id.offline_manager);
        tvClose = findViewById(R.id.offline_close);
        rlManager = findViewById(R.id.manager_layout);
        tvCache = findViewById(R.id.offline_manager_cache);
        tvDelete = findViewById(R.id.offline_manager_delete);
        tvDownload = findViewById(R.id.offline_manager_download);
        tvAllSelect = findViewById(R.id.offline_manager_allselect);
        tvLevelLine = findViewById(R.id.tv_level_line);
        tvLineName = findViewById(R.id.tv_linename);
        llTowerInfo = findViewById(R.id.tower_info_layout);
        tvFlyLine = findViewById(R.id.tv_flyline);
        btnBack.setOnClickListener(this);
        tvManager.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        tvCache.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvDownload.setOnClickListener(this);
        tvAllSelect.setOnClickListener(this);

        levelSpinner = findViewById(R.id.offline_filter_level);
        uavModelSpinner = findViewById(R.id.offline_filter_uavmodel);
        statusSpinner = findViewById(R.id.offline_filter_status);
        etLineName = findViewById(R.id.offline_filter_linename);
        etTowerName = findViewById(R.id.offline_filter_towername);
        tvDate = findViewById(R.id.offline_filter_date);
        ivSearch = findViewById(R.id.offline_search);
        tvDate.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        tvClose.setVisibility(View.GONE);
        tvCache.setVisibility(View.GONE);
        tvDelete.setVisibility(View.GONE);
        tvDownload.setVisibility(View.GONE);
        tvAllSelect.setVisibility(View.GONE);
        levelDatas = getResources().getStringArray(R.array.vlevel_filter);
        levelAdapter = new SpinnerAdapter(this, levelDatas);
        levelAdapter.setHint("电压");
        levelAdapter.setTextGravity(Gravity.CENTER);
        levelAdapter.setDropTextColor(getResources().getColor(R.color.text_default));
        levelAdapter.setViewTextColor(getResources().getColor(R.color.text_default));
        levelSpinner.setAdapter(levelAdapter);
        levelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                levelAdapter.setSelect(position);
                // Row 0 of the level spinner is the hint, so choosing it clears the filter instead
                // of filtering on the hint text.
                if (position == 0) {
                    levelSelect = "";
                } else {
                    levelSelect = levelDatas[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        uavModelDatas = getResources().getStringArray(R.array.aircraft_type);
        // Set before the adapter is built at the end of this method, because OfflineAdapter's
        // constructor takes the current model.
        uavModelSelect = uavModelDatas[0];
        uavModelAdpater = new SpinnerAdapter(this, uavModelDatas);
        uavModelAdpater.setDropTextColor(getResources().getColor(R.color.text_default));
        uavModelAdpater.setViewTextColor(getResources().getColor(R.color.text_default));
        uavModelSpinner.setAdapter(uavModelAdpater);
        uavModelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Switching model relabels the route column and tells the adapter, which then
                // shows route status for the new model without the list being reloaded.
                uavModelAdpater.setSelect(position);
                uavModelSelect = uavModelDatas[position];
                tvFlyLine.setText("航线(" + uavModelSelect + ")");
                adapter.setUavModel(uavModelSelect);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        statusDatas = getResources().getStringArray(R.array.tower_status);
        statusAdapter = new SpinnerAdapter(this, statusDatas);
        statusAdapter.setHint("本月巡视状态");
        statusAdapter.setDropTextColor(getResources().getColor(R.color.text_default));
        statusAdapter.setViewTextColor(getResources().getColor(R.color.text_default));
        statusSpinner.setAdapter(statusAdapter);
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {//选择取消的时候不需要校验
                    statusSelect = "";
                } else {//当选择某个状态后，巡视日期必须为当前时间内，不能选择其他日期。
                    // Only a date that is already set is checked. The test is a substring match
                    // against the current month formatted as yyyy-MM: a date inside that month
                    // passes, and any other date resets the spinner to row 0 and returns before
                    // the status is stored.
                    if (!TextUtils.isEmpty(selectedDate)) {
                        String currentTime = DateUti.getCurrentTime("yyyy-MM");
                        if (!selectedDate.contains(currentTime)) {
                            statusSpinner.setSelection(0);
                            showTipDialog("请选择当前月份里的日期或取消选择本月巡视状态！");
                            return;
                        }
                    }
                    statusSelect = statusDatas[position];
                }

                statusAdapter.setSelect(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        recyclerView = findViewById(R.id.offline_recyclerview);
        recyclerView.setHasFixedSize(true);//使recyclerView保持固定的大小，这样会提高RecyclerView的性能
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new MyItemDecoration(this));
        // Builds the same two right-side items for every row. Index 0 is the manual inspection
        // action and index 1 the automatic one, matching the branch in the menu click listener
        // below.
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // 100 dp is converted to pixels so both menu items keep the same physical width on
                // any screen density.
                int width = DensityUtil.dip2px(OfflineActivity.this, 100);
                SwipeMenuItem handItem = new SwipeMenuItem(OfflineActivity.this)
                        .setText("手动巡视")
                        .setTextColor(Color.WHITE)
                        .setTextSize(14)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setWidth(width)
                        .setBackgroundColor(getResources().getColor(R.color.text_yellow));
                rightMenu.addMenuItem(handItem);

                SwipeMenuItem autoItem = new SwipeMenuItem(OfflineActivity.this)
                        .setText("自动巡视")
                        .setTextColor(Color.WHITE)
                        .setTextSize(14)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setWidth(width)
                        .setBackgroundColor(getResources().getColor(R.color.click_bg));
                rightMenu.addMenuItem(autoItem);
            }
        };
        OnItemMenuClickListener menuItemClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // menuBridge.getPosition() is the item's index inside the swipe menu, while
                // position is the adapter row that the dialogs use to fetch the tower.
                menuBridge.closeMenu();
                if (menuBridge.getPosition() == 0) {
                    showHandDialog(position);
                } else {
                    showAutoDialog(position);
                }
            }
        };
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setOnItemMenuClickListener(menuItemClickListener);
        // Swipe menus start disabled because the first list shows voltage levels. They are turned
        // on only for tower lists and search results.
        recyclerView.setSwipeItemMenuEnabled(false);

        adapter = new OfflineAdapter(this, uavModelSelect);
        adapter.setClickListener(new OfflineAdapter.OnItemViewClickListener() {
            @Override
            public void loadLines(String levelName) {
                // Row taps in the adapter drive navigation. Any open management mode is collapsed
                // first, so the new list does not open in selection mode.
                if (rlManager.getVisibility() == View.VISIBLE) {//收起管理状态
                    managerList();
                }
                recyclerView.setSwipeItemMenuEnabled(false);
                currentLevel = levelName;
                loadLocalLines();
            }

            @Override
            public void loadTowers(String lineName) {
                if (rlManager.getVisibility() == View.VISIBLE) {//收起管理状态
                    managerList();
                }
                recyclerView.setSwipeItemMenuEnabled(true);
                // The value passed in is stored as currentLineId, which loadLocalTowers uses as
                // the key for towerDaoUtil.queryTowers.
                currentLineId = lineName;
                loadLocalTowers();
            }

            @Override
            public void selectedTowers(int count, int totalh) {
                // Reflects the adapter's selection count. For example, 5 of 5 selected shows the
                // cancel-all label with noneDrawable, while 3 of 5 shows the select-all label with
                // allDrawable, and 0 shows the not-selected text.
                if (count > 0) {
                    tvClose.setText("已选中" + count + "条");
                    if (count == totalh) {
                        tvAllSelect.setText("取消全选");
                        tvAllSelect.setCompoundDrawables(null, noneDrawable, null, null);
                    } else {
                        tvAllSelect.setText("全选");
                        tvAllSelect.setCompoundDrawables(null, allDrawable, null, null);
                    }
                } else {
                    tvClose.setText("未选择");
                    tvAllSelect.setText("全选");
                    tvAllSelect.setCompoundDrawables(null, allDrawable, null, null);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 点击手动巡视按钮，获取当前杆塔
     */
    private void showHandDialog(int position) {
        // The manual path needs no cached route, so only a missing row item is checked before the
        // confirmation naming the line and tower.
        TowerInfo info = adapter.getItem(position);
        if (info == null) {
            Helper.setResultToToast(OfflineActivity.this, "杆塔数据异常");
            return;
        }
        TipDialog tipDialog = new TipDialog(OfflineActivity.this);
        tipDialog.setMessage("使用手动模式执行" + info.getLineName() + info.getGTBH() + "杆塔的巡视任务？");
        tipDialog.setOnTipClickListener(new TipDialog.OnTipClickListener() {
            @Override
            public void onOk() {
                // 写入日志
                FileUti.WriteLog("确定使用手动模式执行" + info.getLineName() + info.getGTBH() + "杆塔的巡视任务");
                requestTowerTask(0, info);
            }

            @Override
            public void onCancel() {

            }
        });
        tipDialog.show();
    }

    /**
     * 自动模式获取航线
     */
    private void showAutoDialog(int position) {
        final TowerInfo info = adapter.getItem(position);
        if (info == null) {
            Helper.setResultToToast(OfflineActivity.this, "杆塔数据异常");
            return;
        }
        // The route is checked before asking. An empty stored path for the current model and a
        // path whose file no longer exists both stop here with a tip, so the automatic path is
        // offered only when a route file is on disk.
        FlyInfo flyInfo = flyInfoDaoUtil.getFlyInfo(info.getTowerId());
        String flyline = getFlyline(flyInfo, false);
        String uavName = getUavName();
        if (TextUtils.isEmpty(flyline)) {
            showTipDialog("未检测到缓存的" + info.getLineName() + info.getGTBH() + "杆塔的" + uavName + "机型精细化航线，请确认航线是否已下载成功！");
            return;
        }
        if (!new File(flyline).exists()) {
            showTipDialog("未检测到缓存的" + info.getLineName() + info.getGTBH() + "杆塔的" + uavName + "机型精细化航线，请重新下载航线！");
            return;
        }
        TipDialog tipDialog = new TipDialog(OfflineActivity.this);
        tipDialog.setMessage("使用自动模式执行" + info.getLineName() + info.getGTBH() + "杆塔的" + uavName + "机型精细化航线巡视任务？");
        tipDialog.setOnTipClickListener(new TipDialog.OnTipClickListener() {
            @Override
            public void onOk() {
                // 写入日志
                FileUti.WriteLog("确定使用自动模式执行" + info.getLineName() + info.getGTBH() + "杆塔的" + uavName + "机型精细化航线巡视任务");
                requestTowerTask(1, info);
            }

            @Override
            public void onCancel() {

            }
        });
        tipDialog.show();
    }

    /**
     * 进行杆塔巡视之前需要先获取该杆塔是否为推荐杆塔，如果是推荐杆塔需要保存任务信息，回调提交杆塔巡视记录时同步提交
     */
    private void requestTowerTask(final int type, final TowerInfo towerInfo) {
        // The loading dialog stays up during the request. Both branches dismiss it once the chosen
        // mode has been handled.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // Clears the shared recommended-task fields first, so values from an earlier tower are not
        // carried into this inspection when the request fails or returns another code.
        MyConst.recommendTaskId = null;
        MyConst.recommendPlanId = null;
        MyConst.recommendPlanType = null;
        HttpUtil.getTowerTask(this, towerInfo.getTowerId(), new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object o) {
                parserTowerTaskResult(type, towerInfo, (String) o);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failed request still starts the inspection, just without recommended-task
                // data.
                if (type == 0) {//手动模式没有航线也可执行
                    executeHandMode(towerInfo);
                    dismissDialog();
                } else {
                    executeAutoMode(towerInfo);
                    dismissDialog();
                }
            }
        });
    }

    /**
     * 解析接口获取的数据，本地缓存推荐杆塔
     */
    private void parserTowerTaskResult(int type, TowerInfo towerInfo, String response) {
        try {
            JSONObject result = JSONObject.parseObject(response);
            // Only code 200 fills the shared fields, and the plan type is set to the fixed "1"
            // whatever the response holds. Parse errors and any other code fall through to
            // launching the inspection, so this request never stops a task from starting.
            if (result.getIntValue("code") == 200) {
                JSONObject data = result.getJSONObject("data");
                String taskId = data.getString("task_id");//获取任务id
                String planId = data.getString("planId");
                String planType = data.getString("planType");
                MyConst.recommendTaskId = taskId;
                MyConst.recommendPlanId = planId;
                MyConst.recommendPlanType = "1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (type == 0) {
            executeHandMode(towerInfo);
            dismissDialog();
        } else {
            executeAutoMode(towerInfo);
            dismissDialog();
        }
    }

    /**
     * 手动模式，返回当前杆塔信息到飞行界面
     */
    private void executeHandMode(TowerInfo towerInfo) {
        Intent intent = new Intent();
        // The result code and extra key are what the calling screen reads: 102 with the TowerInfo
        // under "towreinfo" means manual mode. finish() returns control there at once.
        intent.putExtra("towreinfo", towerInfo);
        setResult(102, intent);
        finish();
    }

    /**
     * 自动模式，解析航线，返回mission数据到飞行界面
     */
    private void executeAutoMode(TowerInfo towerInfo) {
        // Re-reads the route from the database instead of relying on the check in showAutoDialog.
        // It stops with a log line and a tip at the first step that fails: no record, an empty
        // path, empty file contents, or a null parse.
        FlyInfo flyInfo = flyInfoDaoUtil.getFlyInfo(towerInfo.getTowerId());
        String uavName = getUavName();
        if (flyInfo == null) {
            FileUti.WriteLog(towerInfo.getLineName() + towerInfo.getGTBH() + "未检测到缓存的" + uavName + "精细化航线");
            showTipDialog(towerInfo.getLineName() + towerInfo.getGTBH() + "未检测到缓存的" + uavName + "精细化航线");
            return;
        }
        String flyline = getFlyline(flyInfo, false);
        if (TextUtils.isEmpty(flyline)) {
            FileUti.WriteLog(towerInfo.getLineName() + towerInfo.getGTBH() + "未检测到缓存的" + uavName + "精细化航线");
            showTipDialog(towerInfo.getLineName() + towerInfo.getGTBH() + "未检测到缓存的" + uavName + "精细化航线");
            return;
        }
        try {
            String missionStr = FileUti.getContent(flyline);
            if (TextUtils.isEmpty(missionStr)) {
                FileUti.WriteLog(towerInfo.getLineName() + towerInfo.getGTBH() + "缓存的" + uavName + "精细化航线读取失败");
                showTipDialog(towerInfo.getLineName() + towerInfo.getGTBH() + "缓存的" + uavName + "精细化航线读取失败");
                return;
            }
            Mission mission = JSON.parseObject(missionStr, Mission.class);
            if (mission == null) {
                FileUti.WriteLog(towerInfo.getLineName() + towerInfo.getGTBH() + "缓存的" + uavName + "精细化航线解析失败");
                showTipDialog(towerInfo.getLineName() + towerInfo.getGTBH() + "缓存的" + uavName + "精细化航线解析失败");
                return;
            }

            // 101 with a Mission under "mission" marks automatic mode for the caller.
            Intent intent = new Intent();
            intent.putExtra("mission", mission);
            setResult(101, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteExceptionLog(e);
            FileUti.WriteLog(towerInfo.getLineName() + towerInfo.getGTBH() + "缓存的" + uavName + "精细化航线解析失败");
            showTipDialog("缓存的" + uavName + "精细化航线解析失败");
        }
    }

    @Override
    public void onClick(View v) {
        // Drops taps that GeneralUtils reports as coming too soon after the previous one, so a
        // double tap cannot start a load or open a dialog twice.
        if (GeneralUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.offline_back) { // 返回
            // In search mode, back only returns to the last browsed list, restoring infoList and
            // the swipe setting for its level. Outside search it climbs one level, from towers to
            // lines to levels, and closes the activity only from the level list.
            if (isSearchList) {
                isSearchList = false;
                searchList.clear();
                adapter.setDatas(infoList, uavModelSelect);
                if (currentLoadType == TYPE_TOWER) {
                    recyclerView.setSwipeItemMenuEnabled(true);
                } else {
                    recyclerView.setSwipeItemMenuEnabled(false);
                }
                adapter.setManager(false);
            } else {
                if (currentLoadType == TYPE_TOWER) {
                    recyclerView.setSwipeItemMenuEnabled(false);
                    loadLocalLines();
                    adapter.setManager(false);
                } else if (currentLoadType == TYPE_LINE) {
                    recyclerView.setSwipeItemMenuEnabled(false);
                    loadLocalLevels();
                    adapter.setManager(false);
                } else {
                    finish();
                }
            }
        } else if (id == R.id.offline_close) { // 关闭
            closeManager();
        } else if (id == R.id.offline_manager) { // 管理
            managerList();
        } else if (id == R.id.offline_manager_cache) { // 缓存
            cacheDatas();
        } else if (id == R.id.offline_manager_delete) { // 删除
            // Delete, download and select-all act only on tower rows, which are shown either at
            // the tower level or in search results.
            if (currentLoadType != TYPE_TOWER && !isSearchList) {
                Helper.setResultToToast(OfflineActivity.this, "只能在杆塔列表操作");
                return;
            }
            // Takes the adapter's selection at press time. Both the confirmation count and the
            // later delete or download loop use this list.
            selectedList = adapter.getSelectedDatas();
            if (selectedList.size() == 0) {
                Helper.setResultToToast(OfflineActivity.this, "请先选择数据！");
                return;
            }
            showDeleteDialog();
        } else if (id == R.id.offline_manager_download) { // 下载
            if (currentLoadType != TYPE_TOWER && !isSearchList) {
                Helper.setResultToToast(OfflineActivity.this, "只能在杆塔列表操作");
                return;
            }
            // 检查已选中的数据
            selectedList = adapter.getSelectedDatas();
            if (selectedList.size() == 0) {
                Helper.setResultToToast(OfflineActivity.this, "请先选择数据！");
                return;
            }
            showDownloadDialog();
        } else if (id == R.id.offline_manager_allselect) { // 全选
            allSelectDatas();
        } else if (id == R.id.offline_filter_date) { // 巡视日期
            showDateDialog();
        } else if (id == R.id.offline_search) { // 搜索
            searchDatas();
        }
    }

    /**
     * 弹出时间选择框
     */
    private void showDateDialog() {
        SingleDateDialog singleDateDialog = new SingleDateDialog(this);
        singleDateDialog.setOnClickListener(new SingleDateDialog.onClickListener() {
            @Override
            public void onOK(String time) {
                // While a status filter is set, a date outside the current month is refused and
                // the previous date is kept. Reset clears the date to an empty string, which the
                // next search receives.
                if (!TextUtils.isEmpty(statusSelect)) {
                    if (!time.contains(DateUti.getCurrentTime("yyyy-MM"))) {
                        showTipDialog("请选择当前月份里的日期或取消选择本月巡视状态！");
                        return;
                    }
                }

                selectedDate = time;
                tvDate.setText(time);
            }

            @Override
            public void onReset() {
                selectedDate = "";
                tvDate.setText("");
            }
        });
        singleDateDialog.show();
    }

    /**
     * 收起管理列表
     */
    private void closeManager() {
        // Does the same as the collapse branch of managerList. It is reached through the close
        // button, which shows only while management mode is open at the tower level or in search.
        rlManager.setVisibility(View.GONE);
        btnBack.setVisibility(View.VISIBLE);
        tvClose.setVisibility(View.GONE);
        tvCache.setVisibility(View.GONE);
        tvDelete.setVisibility(View.GONE);
        tvDownload.setVisibility(View.GONE);
        tvAllSelect.setVisibility(View.GONE);
        adapter.setManager(false);
    }

    /**
     * 管理列表
     */
    private void managerList() {
        // Toggles management mode. At the level and line lists only the cache button appears and
        // the adapter stays in normal mode. Tower lists and search results also show close,
        // delete, download and select-all, hide back and switch the adapter into selection mode.
        if (rlManager.getVisibility() == View.VISIBLE) {//收起管理状态
            rlManager.setVisibility(View.GONE);
            btnBack.setVisibility(View.VISIBLE);
            tvClose.setVisibility(View.GONE);
            tvCache.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
            tvDownload.setVisibility(View.GONE);
            tvAllSelect.setVisibility(View.GONE);
            adapter.setManager(false);
        } else {
            rlManager.setVisibility(View.VISIBLE);
            if (isSearchList) {
                btnBack.setVisibility(View.GONE);
                tvClose.setVisibility(View.VISIBLE);
                tvCache.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.VISIBLE);
                tvDownload.setVisibility(View.VISIBLE);
                tvAllSelect.setVisibility(View.VISIBLE);
                adapter.setManager(true);
            } else {
                if (currentLoadType == TYPE_LINE) {//线路
                    btnBack.setVisibility(View.VISIBLE);
                    tvClose.setVisibility(View.GONE);
                    tvCache.setVisibility(View.VISIBLE);
                    tvDelete.setVisibility(View.GONE);
                    tvDownload.setVisibility(View.GONE);
                    tvAllSelect.setVisibility(View.GONE);
                    adapter.setManager(false);
                } else if (currentLoadType == TYPE_TOWER) {//杆塔
                    btnBack.setVisibility(View.GONE);
                    tvClose.setVisibility(View.VISIBLE);
                    tvCache.setVisibility(View.VISIBLE);
                    tvDelete.setVisibility(View.VISIBLE);
                    tvDownload.setVisibility(View.VISIBLE);
                    tvAllSelect.setVisibility(View.VISIBLE);
                    adapter.setManager(true);
                } else {//等级
                    btnBack.setVisibility(View.VISIBLE);
                    tvClose.setVisibility(View.GONE);
                    tvCache.setVisibility(View.VISIBLE);
                    tvDelete.setVisibility(View.GONE);
                    tvDownload.setVisibility(View.GONE);
                    tvAllSelect.setVisibility(View.GONE);
                    adapter.setManager(false);
                }
            }
        }
    }

    /**
     * 重新获取并缓存全部数据
     */
    private void cacheDatas() {
        // Runs the whole fetch chain again, from levels through towers, and then reloads the
        // visible list.
        loadLevelDatas();
    }

    private void deleteFlylines() {
        // Runs off the main thread because it deletes files and writes the database for each
        // tower. Progress and completion go through showLoadingDialog and the handler, and both of
        // those run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int count = selectedList.size();
                FileUti.WriteLog("开始执行删除" + count + "基杆塔航线操作");
                for (int i = 0; i < count; i++) {
                    showLoadingDialog("删除航线(" + i + "/" + count + ")");
                    TowerInfo info = selectedList.get(i);
                    FileUti.WriteLog("删除航线：" + info.getLineName() + info.getGTBH() + uavModelSelect);
                    FlyInfo flyInfo = flyInfoDaoUtil.getFlyInfo(info.getTowerId());
                    // Passing true also blanks the model's path and remark fields on the record,
                    // and save then writes those blanks, so the stored path becomes empty even if
                    // the file was already gone.
                    String flyline = getFlyline(flyInfo, true);
                    if (!TextUtils.isEmpty(flyline)) {
                        FileUti.delFile(flyline);
                    }
                    flyInfoDaoUtil.save(flyInfo);
                }
                FileUti.WriteLog("执行删除" + count + "基杆塔航线操作完成");
                handler.sendEmptyMessage(WHAT_DELETE);
            }
        }).start();
    }

    /**
     * Returns the stored path for the current model, or null when there is no record. Three model
     * strings have their own columns, and any other value uses the last column. With clear set, it
     * also empties that path and its remark on the passed object and leaves saving to the caller.
     */
    private String getFlyline(FlyInfo flyInfo, boolean clear) {
        if (flyInfo == null) {
            return null;
        }
        String filePath;
        if (uavModelSelect.equals("M210")) {
            filePath = flyInfo.getM210();
            if (clear) {
                flyInfo.setM210("");
                flyInfo.setM210_rem("");
            }
        } else if (uavModelSelect.equals("M300")) {
            filePath = flyInfo.getM300();
            if (clear) {
                flyInfo.setM300("");
                flyInfo.setM300_rem("");
            }
        } else if (uavModelSelect.equals("M2EA")) {
            filePath = flyInfo.getM2ea();
            if (clear) {
                flyInfo.setM2ea("");
                flyInfo.setM2ea_rem("");
            }
        } else {
            filePath = flyInfo.getP4r();
            if (clear) {
                flyInfo.setP4r("");
                flyInfo.setP4r_rem("");
            }
        }
        return filePath;
    }


    private void showDeleteDialog() {
        TipDialog tipDialog = new TipDialog(OfflineActivity.this);
        // The count comes from selectedList, captured in onClick.
        tipDialog.setMessage("确定要删除已选中的" + selectedList.size() + "基杆塔缓存到本设备的自动航线吗？");
        tipDialog.setOnTipClickListener(new TipDialog.OnTipClickListener() {
            @Override
            public void onOk() {
                deleteFlylines();
            }

            @Override
            public void onCancel() {

            }
        });
        tipDialog.show();
    }

    /**
     * 获取当前机型名字
     */
    private String getUavName() {
        // Maps the model string to the display name used in dialogs and log lines. As in
        // getFlyline, any string that matches none of the three falls into the last branch.
        String uavName;
        if (uavModelSelect.equals("M2EA")) {
            uavName = "御2行业进阶版";
        } else if (uavModelSelect.equals("M210")) {
            uavName = "M210RTK";
        } else if (uavModelSelect.equals("M300")) {
            uavName = "M300RTK";
        } else {
            uavName = "精灵4RTK";
        }
        return uavName;
    }

    /**
     * Numeric model code sent with the route request. The three named strings give 3, 1 and 2, and
     * anything else gives 0.
     */
    private int getUavModel() {
        int ModelType;
        if (uavModelSelect.equals("M2EA")) {
            ModelType = 3;
        } else if (uavModelSelect.equals("M210")) {
            ModelType = 1;
        } else if (uavModelSelect.equals("M300")) {
            ModelType = 2;
        } else {
            ModelType = 0;
        }
        return ModelType;
    }

    private void showDownloadDialog() {
        TipDialog tipDialog = new TipDialog(OfflineActivity.this);
        tipDialog.setMessage("确定将已选中的" + selectedList.size() + "基杆塔的" + getUavName() + "自主航线缓存到本设备吗？");
        tipDialog.setOnTipClickListener(new TipDialog.OnTipClickListener() {
            @Override
            public void onOk() {
                FileUti.WriteLog("开始执行下载" + selectedList.size() + "基杆塔航线操作");
                // The index and counters are reset here, before the first downloadFlylines call,
                // because the chain reads them across many callbacks. Index -1 becomes 0 on the
                // first call.
                downloadIndex = -1;
                downloadSuccessCount = 0;
                downloadFailedCount = 0;
                downloadFlylines();
            }

            @Override
            public void onCancel() {

            }
        });
        tipDialog.show();
    }

    private void downloadFlylines() {
        // Handles one tower per call: advance downloadIndex, request that tower's route, and let
        // every outcome post WHAT_DOWNLOAD_NEXT. The handler then either calls this again or shows
        // the summary. The label uses the index before it is counted, so the first of three towers
        // reads 0/3.
        downloadIndex++;
        showLoadingDialog("下载航线(" + downloadIndex + "/" + selectedList.size() + ")");
        final TowerInfo info = selectedList.get(downloadIndex);
        final String towerid = info.getTowerId();
        int rtkType = getUavModel();
        FileUti.WriteLog("开始下载航线:" + info.getLineName() + info.getGTBH() + uavModelSelect);
        HttpUtil.getFlightRoute(this, towerid, String.valueOf(rtkType), new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object o) {
                parserFlylineResult((String) o);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                //  失败 写入保存路径为空
                downloadFailedCount++;
                FileUti.WriteLog(selectedList.get(downloadIndex).getLineName() + " " + selectedList.get(downloadIndex).getGTBH() + " " + uavModelSelect + "航线下载失败");
                flyInfoDaoUtil.save(towerid, uavModelSelect, "", "航线下载失败");
                handler.sendEmptyMessage(WHAT_DOWNLOAD_NEXT);
            }
        });
    }

    /**
     * 解析飞行任务，保存航线到存储卡，并进行数据库缓存
     */
    private void parserFlylineResult(String response) {
        // 当前下载的杆塔信息
        final TowerInfo info = selectedList.get(downloadIndex);
        // Reads the current tower through downloadIndex. The index stays fixed here because the
        // next request starts only after this method posts WHAT_DOWNLOAD_NEXT.
        try {
            JSONObject jsonObject = JSONObject.parseObject(response);
            if (jsonObject == null) {
                downloadFailedCount++;
                FileUti.WriteLog(info.getLineName() + " " + info.getGTBH() + " " + uavModelSelect + "航线下载失败");
                flyInfoDaoUtil.save(info.getTowerId(), uavModelSelect, "", "航线下载失败");
                handler.sendEmptyMessage(WHAT_DOWNLOAD_NEXT);
            } else {
                JSONObject data = jsonObject.getJSONObject("data");
                if (data == null) {// 航线不存在
                    downloadFailedCount++;
                    FileUti.WriteLog(info.getLineName() + " " + info.getGTBH() + " " + uavModelSelect + "航线不存在，获取到的为空");
                    flyInfoDaoUtil.save(info.getTowerId(), uavModelSelect, "", "航线不存在");
                    handler.sendEmptyMessage(WHAT_DOWNLOAD_NEXT);
                } else {//保存航线到存储卡
                    Mission mission = JSON.parseObject(data.toString(), Mission.class);
                    // A route is accepted only if it has at least one tower holding at least one
                    // point; anything else is recorded as a format error.
                    if (mission == null || mission.towers == null || mission.towers.size() == 0
                            || mission.towers.get(0).points == null || mission.towers.get(0).points.size() == 0) {
                        downloadFailedCount++;
                        FileUti.WriteLog(info.getLineName() + " " + info.getGTBH() + " " + uavModelSelect + "航线格式错误");
                        flyInfoDaoUtil.save(info.getTowerId(), uavModelSelect, "", "航线格式错误");
                        handler.sendEmptyMessage(WHAT_DOWNLOAD_NEXT);
                    } else {
                        // 保存 断点编号
                        if (!TextUtils.isEmpty(mission.running_tower_id)
                                && mission.towers.size() == 1
                                && TextUtils.isEmpty(mission.towers.get(0).running_tower_id)) {
                            mission.towers.get(0).running_tower_id = mission.running_tower_id;
                        }
                        // 保存实物id
                        if (!TextUtils.isEmpty(mission.physical_id)
                                && mission.towers.size() == 1
                                && TextUtils.isEmpty(mission.towers.get(0).physical_id)) {
                            mission.towers.get(0).physical_id = mission.physical_id;
                        }
                        // 保存航线路径
                        String lineName = info.getLineName();
                        String gtbh = info.getGTBH();
                        // Files are grouped by line and tower number, with the model in the name.
                        // For example, line A, tower 12 and model X give
                        // MISSIONFOLDER/A/12/A_12_X.json, so each model keeps its own file per
                        // tower.
                        String dir = FileUti.MISSIONFOLDER + "/" + lineName + "/" + gtbh + "/";
                        String filename = lineName + "_" + gtbh + "_" + uavModelSelect + ".json";
                        String mp = dir + filename;

                        // Only a successful write stores the path. Each outcome in this method
                        // increments a counter and posts WHAT_DOWNLOAD_NEXT, which keeps the chain
                        // moving.
                        boolean result = FileUti.save2File(JSON.toJSONString(mission), mp, true);
                        if (result) {
                            downloadSuccessCount++;
                            FileUti.WriteLog(info.getLineName() + " " + info.getGTBH() + " " + uavModelSelect + "航线已下载");
                            flyInfoDaoUtil.save(info.getTowerId(), uavModelSelect, mp, "航线已下载");
                        } else {
                            downloadFailedCount++;
                            FileUti.WriteLog(info.getLineName() + " " + info.getGTBH() + " " + uavModelSelect + "航线保存失败");
                            flyInfoDaoUtil.save(info.getTowerId(), uavModelSelect, "", "航线保存失败");
                        }
                        handler.sendEmptyMessage(WHAT_DOWNLOAD_NEXT);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            downloadFailedCount++;
            FileUti.WriteLog(info.getLineName() + " " + info.getGTBH() + " " + uavModelSelect + "航线格式错误" + e.getMessage());
            flyInfoDaoUtil.save(info.getTowerId(), uavModelSelect, "", "航线格式错误");
            handler.sendEmptyMessage(WHAT_DOWNLOAD_NEXT);
        }
    }

    /**
     * 全选功能
     */
    private void allSelectDatas() {
        // Same tower-only rule as delete and download.
        if (currentLoadType != TYPE_TOWER && !isSearchList) {
            Helper.setResultToToast(OfflineActivity.this, "只能在杆塔列表操作");
            return;
        }
        adapter.selectedAll();
    }

    /**
     * Message codes for the handler below: search results ready, delete finished, and one download
     * finished.
     */
    private final int WHAT_SEARCH = 1;
    private final int WHAT_DELETE = 2;
    private final int WHAT_DOWNLOAD_NEXT = 3;

    /**
     * Created during field initialization on the main thread, so this constructor binds the
     * handler to the main looper and every message runs there. That lets background work update
     * the adapter and dialogs.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == WHAT_SEARCH) {
                adapter.setDatas(searchList, uavModelSelect);
                dismissDialog();
            } else if (msg.what == WHAT_DELETE) {
                adapter.selectedNone();
                dismissDialog();
                Helper.setResultToToast(OfflineActivity.this, "删除完成");
            } else if (msg.what == WHAT_DOWNLOAD_NEXT) {
                // The chain ends once the last index has been processed. With 3 towers, indices 0,
                // 1 and 2 run; after index 2 the check 2 >= 2 shows the summary and clears the
                // selection. Otherwise the next tower starts.
                if (downloadIndex >= (selectedList.size() - 1)) {
                    dismissDialog();
                    showTipDialog("下载完成：共选择下载" + selectedList.size() + "基，成功"
                            + downloadSuccessCount + "基，失败" + downloadFailedCount + "基。");
                    adapter.selectedNone();
                } else {
                    downloadFlylines();
                }
            }
            return true;
        }
    });

    /**
     * Replaced by the query result on the search thread and shown through WHAT_SEARCH; back clears
     * it when leaving search mode.
     */
    private List<TowerInfo> searchList;

    private void searchDatas() {
        searchList.clear();
        // Enters search mode, shows all tower columns and enables swipe. It then queries off the
        // main thread with the level, line text, tower text, status and date filters exactly as
        // they stand.
        isSearchList = true;
        tvLevelLine.setVisibility(View.VISIBLE);
        tvLineName.setVisibility(View.VISIBLE);
        llTowerInfo.setVisibility(View.VISIBLE);
        recyclerView.setSwipeItemMenuEnabled(true);
        tvFlyLine.setText("航线(" + uavModelSelect + ")");

        final String lineName = etLineName.getText().toString();
        final String towerName = etTowerName.getText().toString();
        loadingDialog = new LoadingDialog(OfflineActivity.this);
        loadingDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // 搜索条数  等级 线路 杆塔 状态 日期
                searchList = towerDaoUtil.queryTowers(levelSelect, lineName, towerName, statusSelect, selectedDate);
                handler.sendEmptyMessage(WHAT_SEARCH);
            }
        }).start();
    }

    /**
     * 加载杆塔缓存的电压等级信息
     */
    private void loadLocalLevels() {
        // Level rows show no line or tower columns, so those headers are hidden.
        tvLevelLine.setVisibility(View.GONE);
        tvLineName.setVisibility(View.GONE);
        llTowerInfo.setVisibility(View.GONE);

        currentLoadType = TYPE_LEVEL;
        infoList.clear();
        // Each level becomes a TowerInfo carrying only the level name and TYPE_LEVEL, so one
        // adapter can render all three kinds of list.
        List<LevelInfo> levels = levelDaoUtil.queryLevels();
        for (int i = 0; i < levels.size(); i++) {
            TowerInfo info = new TowerInfo();
            info.setLevel(levels.get(i).getName());
            info.setType(TYPE_LEVEL);
            infoList.add(info);
        }
        adapter.setDatas(infoList, uavModelSelect);
    }

    /**
     * 加载杆塔缓存的线路信息
     */
    private void loadLocalLines() {
        tvLevelLine.setVisibility(View.VISIBLE);
        tvLineName.setVisibility(View.VISIBLE);
        llTowerInfo.setVisibility(View.GONE);

        currentLoadType = TYPE_LINE;
        infoList.clear();

        // Queries the lines of currentLevel, which the level row tap set, and wraps each line as a
        // TowerInfo of TYPE_LINE.
        List<LineInfo> lines = lineDaoUtil.queryLines(currentLevel);
        for (int i = 0; i < lines.size(); i++) {
            LineInfo line = lines.get(i);
            TowerInfo info = new TowerInfo();
            info.setLineId(line.getLineId());
            info.setLineName(line.getLineName());
            info.setLevel(line.getDydj_name());
            info.setType(TYPE_LINE);
            infoList.add(info);
        }
        adapter.setDatas(infoList, uavModelSelect);
    }

    /**
     * 加载杆塔缓存的杆塔信息
     */
    private void loadLocalTowers() {
        tvLevelLine.setVisibility(View.VISIBLE);
        tvLineName.setVisibility(View.VISIBLE);
        llTowerInfo.setVisibility(View.VISIBLE);

        currentLoadType = TYPE_TOWER;
        infoList.clear();
        // Tower rows come straight from the database. Each is tagged TYPE_TOWER and given
        // currentLevel, replacing the level held on that object.
        List<TowerInfo> towers = towerDaoUtil.queryTowers(currentLineId);
        for (int i = 0; i < towers.size(); i++) {
            TowerInfo info = towers.get(i);
            info.setType(TYPE_TOWER);
            info.setLevel(currentLevel);
            infoList.add(info);
        }
        adapter.setDatas(infoList, uavModelSelect);
    }

    /**
     * 首先加载杆塔电压等级数据
     */
    private void loadLevelDatas() {
        // Resets the three outcome flags, then starts the chain. Each step calls the next one even
        // on failure, so the tower fetch is tried even when levels and lines fail.
        loadedLevel = false;
        loadedLine = false;
        loadedTower = false;
        showLoadingDialog("开始获取电压等级数据");
        HttpUtil.getOfflineDydj(this, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object o) {
                parserLevelDatas((String) o);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                FileUti.WriteLog("获取电压等级数据失败，" + errorMsg);
                loadLineDatas();
            }
        });
    }

    /**
     * Saves only a non-empty data array. A null response, a missing array, an empty list or a
     * parse exception only writes a log line, and every path ends by calling loadLineDatas.
     */
    private void parserLevelDatas(String response) {
        showLoadingDialog("开始缓存电压等级数据");
        try {
            JSONObject object = JSONObject.parseObject(response);
            if (object == null) {
                FileUti.WriteLog("缓存电压等级数据失败，获取到的数据为空");
            } else {
                JSONArray array = object.getJSONArray("data");
                if (array == null) {
                    FileUti.WriteLog("缓存电压等级数据失败，获取到的数据为空");
                } else {
                    List<LevelInfo> levelInfos = JSON.parseArray(array.toString(), LevelInfo.class);
                    if (levelInfos == null || levelInfos.size() <= 0) {
                        FileUti.WriteLog("缓存电压等级数据失败，获取到的数据为空");
                    } else {
                        levelDaoUtil.save(levelInfos);
                        loadedLevel = true;
                        FileUti.WriteLog("缓存电压等级数据成功");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteLog("缓存电压等级数据失败，解析异常" + e.getMessage());
        }
        loadLineDatas();
    }

    /**
     * 然后加载杆塔线路数据
     */
    private void loadLineDatas() {
        showLoadingDialog("开始获取线路数据");
        HttpUtil.getOfflineLine(this, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object o) {
                parserLineDatas((String) o);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                FileUti.WriteLog("获取线路数据失败，" + errorMsg);
                loadTowerDatas();
            }
        });
    }

    /**
     * Follows the same pattern as parserLevelDatas and continues to loadTowerDatas in every case.
     */
    private void parserLineDatas(String response) {
        showLoadingDialog("开始缓存线路数据");
        try {
            JSONObject object = JSONObject.parseObject(response);
            if (object == null) {
                FileUti.WriteLog("缓存线路数据失败，获取的数据为空");
            } else {
                JSONArray array = object.getJSONArray("data");
                if (array == null) {
                    FileUti.WriteLog("缓存线路数据失败，获取的数据为空");
                } else {
                    List<LineInfo> lineInfos = JSON.parseArray(array.toString(), LineInfo.class);
                    if (lineInfos == null || lineInfos.size() == 0) {
                        FileUti.WriteLog("缓存线路数据失败，获取的数据为空");
                    } else {
                        lineDaoUtil.save(lineInfos);
                        loadedLine = true;
                        FileUti.WriteLog("缓存线路数据成功");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteLog("缓存线路数据失败，解析异常" + e.getMessage());
        }
        loadTowerDatas();
    }

    /**
     * 然后加载杆塔信息
     */
    private void loadTowerDatas() {
        showLoadingDialog("开始获取杆塔数据");
        HttpUtil.getOfflineTower(this, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object o) {
                parserTowerDatas((String) o);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                FileUti.WriteLog("获取杆塔数据失败，" + errorMsg);
                // This is the last step, so it posts to the UI thread, where the loading dialog is
                // dismissed and the list is reloaded.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        showCacheResultDialog();
                    }
                });
            }
        });
    }

    /**
     * Same pattern again; as the last step, it ends by showing the summary on the UI thread
     * whatever the outcome.
     */
    private void parserTowerDatas(String response) {
        showLoadingDialog("开始缓存杆塔数据");
        try {
            JSONObject object = JSONObject.parseObject(response);
            if (object == null) {
                FileUti.WriteLog("缓存杆塔数据失败，获取的数据为空");
            } else {
                JSONArray array = object.getJSONArray("data");
                if (array == null) {
                    FileUti.WriteLog("缓存杆塔数据失败，获取的数据为空");
                } else {
                    List<TowerInfo> towerInfos = JSON.parseArray(array.toString(), TowerInfo.class);
                    if (towerInfos == null || towerInfos.size() == 0) {
                        FileUti.WriteLog("缓存杆塔数据失败，获取的数据为空");
                    } else {
                        towerDaoUtil.save(towerInfos);
                        loadedTower = true;
                        FileUti.WriteLog("缓存杆塔数据成功");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteLog("缓存杆塔数据失败，解析异常" + e.getMessage());
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                showCacheResultDialog();
            }
        });
    }

    private void showCacheResultDialog() {
        // Marks the cache as done even when all three steps failed, so initData will read local
        // data from now on.
        SharedPreferencesUtil.putData(CACHE_DATA, 1);
        // Reloads whatever list is on screen so newly saved rows appear. An active search is run
        // again; otherwise the list matching currentLoadType is rebuilt.
        if (isSearchList) {
            searchDatas();
        } else {
            if (currentLoadType == TYPE_LEVEL) {
                loadLocalLevels();
            } else if (currentLoadType == TYPE_LINE) {
                loadLocalLines();
            } else {
                loadLocalTowers();
            }
        }
        // Reports the three flags in chain order. For example, levels saved, lines failed and
        // towers saved reads success, failure, success.
        showTipDialog("缓存数据完成：电压等级数据缓存" + (loadedLevel ? "成功" : "失败")
                + ",线路数据缓存" + (loadedLine ? "成功" : "失败")
                + ",杆塔数据缓存" + (loadedTower ? "成功" : "失败。"));
    }

    private void showLoadingDialog(final String message) {
        // Can be called from worker threads because it posts to the UI thread. An open dialog just
        // gets the new text; otherwise a new dialog is created that an outside tap does not close.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.updateMessage(OfflineActivity.this, message);
                } else {
                    loadingDialog = new LoadingDialog(OfflineActivity.this);
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.setMessage(message);
                    loadingDialog.show();
                }
            }
        });
    }

    private void dismissDialog() {
        // Setting the field to null makes the next showLoadingDialog build a fresh dialog instead
        // of updating a dismissed one.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void showTipDialog(final String message) {
        // Posts to the UI thread so worker-thread code can call it. The cancel button is hidden,
        // so the tip needs only one acknowledgment.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TipDialog tipDialog = new TipDialog(OfflineActivity.this);
                tipDialog.setMessage(message);
                tipDialog.setCancelBtnVisable(false);
                tipDialog.show();
            }
        });
    }
}
