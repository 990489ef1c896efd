/*
 * Shows the unfinished-task list with the same model class and layout as the ended list, but with
 * the argument "0". It also lets outside code change the list: an EventBus post reaches onChanged,
 * and a direct call reaches updateAdapter. Both forward to the model, so both rely on init having
 * run first. Until then taskManagerNoEndModel is null.
 */
package com.peltavel.torplan.ui.fragment.task.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltavel.surveykit.base.BaseFragment;
import com.peltavel.torplan.databinding.FragmentTaskNoEndBinding;
import com.peltavel.torplan.model.task.TaskManagerNoEndModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务管理-未结束
 */
public class TaskManagerNoEndFragment extends BaseFragment {

    private FragmentTaskNoEndBinding fragmentTaskNoEndBinding;

    public TaskManagerNoEndModel taskManagerNoEndModel;

    public static TaskManagerNoEndFragment getTaskManagerNoEndFragment() {
        return new  TaskManagerNoEndFragment();
    }

    @Override
    public void init() {

        taskManagerNoEndModel = new TaskManagerNoEndModel(fragmentActivity);
        // "0" selects the unfinished tasks; TaskManagerEndFragment passes "1" to the same
        // initView.
        taskManagerNoEndModel.initView(fragmentTaskNoEndBinding,"0");
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the model can update its views
     * directly inside onChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChanged() {
        taskManagerNoEndModel.onChanged();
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

    /**
     * Forwards only to the model's removeKey. The adapter is not touched in this class.
     */
    public void updateAdapter() {

        taskManagerNoEndModel.removeKey();
    }

    @Override
    public void initView() {

    }

}
