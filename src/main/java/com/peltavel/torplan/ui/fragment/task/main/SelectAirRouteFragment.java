/*
 * Shows a tree of line towers for selection, backed by TaskListCreateModel. The patrol type comes
 * from the arguments. getAllNode and getPatrolType let the host read the checked towers and the
 * type in use.
 */
package com.peltavel.torplan.ui.fragment.task.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltavel.surveykit.base.BaseFragment;
import com.peltavel.torplan.databinding.FragmentTaskTowerListBinding;
import com.peltavel.torplan.dbmodel.DBLineTower;
import com.peltavel.torplan.model.task.TaskListCreateModel;

import java.util.List;

public class SelectAirRouteFragment extends BaseFragment  {
    private FragmentTaskTowerListBinding fragmentTaskTowerListBinding;
    private TaskListCreateModel taskListCreateModel;
    /**
     * This default is used only when the fragment has no arguments at all.
     */
    private String patrolType = "5";

    public static SelectAirRouteFragment getTaskManagerListTableFragment() {
        return new SelectAirRouteFragment();
    }


    @Override
    public void init() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getString returns null for a missing key, so arguments without "patrolType"
            // replace the default with null.
            patrolType = arguments.getString("patrolType");
        }
        taskListCreateModel = new TaskListCreateModel(fragmentActivity);
        // The patrol type and binding must be set before initTreeMap, which builds the tree from
        // them.
        taskListCreateModel.setPatrolType(patrolType);
        taskListCreateModel.setFragmentTaskTowerListBinding(fragmentTaskTowerListBinding);
        taskListCreateModel.initTreeMap();
    }

    @Override
    public View createViewDataBind(LayoutInflater inflater, ViewGroup container) {
        fragmentTaskTowerListBinding = FragmentTaskTowerListBinding.inflate(inflater, container, false);
        return fragmentTaskTowerListBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
       // Disposes the model's subscriptions when the view is destroyed.
       taskListCreateModel.compositeDisposable();
    }

    public List<DBLineTower> getAllNode(){
       // Returns the towers currently checked in the model's tree.
       return taskListCreateModel.getAllCheckNode();
    }

    public String getPatrolType() {
        return patrolType;
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void initView() {

    }

}
