/*
 * Shows the flight-log list through a FlyLogModel, which starts a query as soon as init has bound
 * it to the layout. Other code calls notifyFlyLog to run the query again after logs change.
 * Because of its null check, notifyFlyLog does nothing if init has not created the model yet.
 */
package com.peltavel.torplan.ui.fragment.task.system;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltavel.surveykit.base.BaseFragment;
import com.peltavel.torplan.databinding.HeadTorFlyLogViewBinding;
import com.peltavel.torplan.dbmodel.DBFlyLogBean;
import com.peltavel.torplan.listener.OnQueryFlyLog;
import com.peltavel.torplan.model.FlyLogModel;

import java.util.List;

public class FlyLogFragment extends BaseFragment implements OnQueryFlyLog {

    private HeadTorFlyLogViewBinding layoutHeadFlyLogViewBinding;

    private FlyLogModel flyLogModel;

    public static FlyLogFragment getInstance() {
        return new FlyLogFragment();
    }

    @Override
    public void init() {

        flyLogModel = new FlyLogModel(fragmentActivity);
        flyLogModel.init(layoutHeadFlyLogViewBinding);
        flyLogModel.queryFlyLog();
    }

    @Override
    public View createViewDataBind(LayoutInflater inflater, ViewGroup container) {

        // The whole page is the HeadTorFlyLogViewBinding layout, and that binding is what init
        // passes to the model.
        layoutHeadFlyLogViewBinding = HeadTorFlyLogViewBinding.inflate(inflater,container,false);
        return  layoutHeadFlyLogViewBinding.getRoot();
    }


    @Override
    public void initData(Context context) {

    }


    @Override
    public void initView() {

    }

    public void notifyFlyLog() {

        // flyLogModel is created only in init, so an early refresh is dropped instead of
        // dereferencing null.
        if (flyLogModel == null) {
            return;
        }

        flyLogModel.queryFlyLog();
    }

    @Override
    public void onResult(List<DBFlyLogBean> logBeanList) {
    }
}
