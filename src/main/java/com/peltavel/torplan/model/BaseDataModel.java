/*
 * Shows line and tower data in a vertical RecyclerView backed by the lineTowerAdapters list, with
 * a swipe-to-refresh layout around it. init must be called first, because it creates the adapter
 * and stores swipeLayout. A pull gesture calls queryBaseDataLoad, which only switches the refresh
 * indicator on.
 */
package com.peltavel.torplan.model;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peltavel.surveykit.base.BaseActivity;
import com.peltavel.surveykit.bean.TaskTowerBean;
import com.peltavel.surveykit.model.BaseModel;
import com.peltavel.surveykit.model.DialogViewModel;
import com.peltavel.torplan.adapter.LineDetailAdapter;
import com.peltavel.torplan.databinding.FragmentBaseDataBinding;
import com.peltavel.torplan.dbmodel.DBLineTower;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础数据
 */
public class BaseDataModel extends BaseModel {

    /**
     * The list passed to LineDetailAdapter in init.
     */
    List<DBLineTower> lineTowerAdapters = new ArrayList<>();
    private TaskTowerBean taskTowerBean;
    private LineDetailAdapter lineDetailAdapter;
    private SwipeRefreshLayout swipeLayout;
    private final DialogViewModel dialogViewModel;

    public BaseDataModel(BaseActivity activity) {
        super(activity);
        this.dialogViewModel = activity.getDialogViewModel();
    }

    public void init(FragmentBaseDataBinding fragmentBaseDataBinding) {
        RecyclerView rvLineData = fragmentBaseDataBinding.rvLineData;
        swipeLayout = fragmentBaseDataBinding.swipLayout;
        lineDetailAdapter = new LineDetailAdapter(lineTowerAdapters);
        LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvLineData.setLayoutManager(layoutManager);
        rvLineData.setAdapter(lineDetailAdapter);
        swipeLayout.setOnRefreshListener(this::queryBaseDataLoad);
    }

    /**
     * 加载数据
     */
    public void queryBaseDataLoad() {
        // Throws if init has not run yet, since swipeLayout is only assigned there.
        swipeLayout.setRefreshing(true);
    }

    private void queryAllTower() {
    }
}
