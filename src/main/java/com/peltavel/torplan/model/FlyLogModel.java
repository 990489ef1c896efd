/*
 * Shows saved flight logs in a RecyclerView with pull-to-refresh. init binds the adapter to
 * dbFlyLogBeans and the refresh gesture to queryFlyLog, which loads logs through greenManager and
 * replaces the list contents in its callback. init must run before queryFlyLog because the
 * callback uses swipeHeader and flyLogAdapter.
 */
package com.peltavel.torplan.model;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peltavel.surveykit.base.BaseActivity;
import com.peltavel.surveykit.model.BaseModel;
import com.peltavel.torplan.adapter.FlyLogAdapter;
import com.peltavel.torplan.databinding.HeadTorFlyLogViewBinding;
import com.peltavel.torplan.db.TPGreenDaoManager;
import com.peltavel.torplan.dbmodel.DBFlyLogBean;

import java.util.ArrayList;
import java.util.List;

public class FlyLogModel extends BaseModel {
    private FlyLogAdapter flyLogAdapter;
    private SwipeRefreshLayout swipeHeader;
    protected TPGreenDaoManager greenManager = TPGreenDaoManager.getInstance();

    /**
     * The adapter holds this instance, so each query refills it with clear and addAll instead of
     * replacing it.
     */
    private final List<DBFlyLogBean> dbFlyLogBeans = new ArrayList<>();

    public FlyLogModel(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void init(HeadTorFlyLogViewBinding baseBinding) {
        RecyclerView recyclerView = baseBinding.rvLog;
        swipeHeader = baseBinding.swipeHeader;
        flyLogAdapter = new FlyLogAdapter(dbFlyLogBeans);
        LinearLayoutManager manager = new LinearLayoutManager(baseActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(flyLogAdapter);
        swipeHeader.setOnRefreshListener(this::queryFlyLog);
    }

    public void queryFlyLog() {
        greenManager.queryFlyLog(dbFlyLogBeans -> {
            // The refresh spinner is stopped both for pull-to-refresh and for direct calls.
            swipeHeader.setRefreshing(false);
            this.dbFlyLogBeans.clear();
            this.dbFlyLogBeans.addAll(dbFlyLogBeans);
            flyLogAdapter.notifyDataSetChanged();
        }, baseActivity);
    }
}
