/*
 * Shows the ended-task list by building a TaskManagerNoEndModel on this fragment's inflated layout
 * and passing it the status argument "1". createViewDataBind has to run before init, because init
 * hands the binding to the model. The fragment keeps only the binding and the model, and leaves
 * the other lifecycle hooks empty.
 */
package com.peltavel.torplan.ui.fragment.task.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltavel.surveykit.base.BaseFragment;
import com.peltavel.torplan.databinding.FragmentTaskNoEndBinding;
import com.peltavel.torplan.model.task.TaskManagerNoEndModel;

/**
 * 任务管理-已结束
 */
public class TaskManagerEndFragment extends BaseFragment {

    private FragmentTaskNoEndBinding fragmentTaskNoEndBinding;

    private TaskManagerNoEndModel taskManagerEndModel;


    public static TaskManagerEndFragment getTaskManagerEndFragment() {
        return new  TaskManagerEndFragment();
    }

    @Override
    public void init() {

        taskManagerEndModel = new TaskManagerNoEndModel(fragmentActivity);
        // "1" is the only thing that tells this list apart from TaskManagerNoEndFragment, which
        // passes "0" to the same model class with the same layout.
        taskManagerEndModel.initView(fragmentTaskNoEndBinding,"1");
    }


    @Override
    public View createViewDataBind(LayoutInflater inflater, ViewGroup container) {
        fragmentTaskNoEndBinding = FragmentTaskNoEndBinding.inflate(inflater,container,false);
        return fragmentTaskNoEndBinding.getRoot();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void initView() {

    }

}
