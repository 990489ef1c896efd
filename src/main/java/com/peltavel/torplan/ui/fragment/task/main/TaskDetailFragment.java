/*
 * Fragment that only inflates TaskRecyclewFragmentBinding and returns its root view; its init,
 * initView and initData hooks do nothing, so it shows only what the layout declares.
 */
package com.peltavel.torplan.ui.fragment.task.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.surveykit.base.BaseFragment;
import com.peltavel.torplan.databinding.TaskRecyclewFragmentBinding;

public class TaskDetailFragment extends BaseFragment {
    private TaskRecyclewFragmentBinding taskRecyclewFragmentBinding;
    private RecyclerView recycleFragment;

    public static TaskDetailFragment getInstance() {
        return new TaskDetailFragment();
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {

    }

    @Override
    public View createViewDataBind(LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        taskRecyclewFragmentBinding = TaskRecyclewFragmentBinding.inflate(inflater, container, false);
        return taskRecyclewFragmentBinding.getRoot();
    }
}
