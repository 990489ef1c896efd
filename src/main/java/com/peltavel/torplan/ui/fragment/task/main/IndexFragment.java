/*
 * Home container that builds its TabLayout through IndexModel and shows TaskManagerNoEndFragment
 * inside flIndex. Selecting the tab whose label equals str_no_completed switches back to that
 * child and shows imgAddProject; the other tabs do nothing here.
 */
package com.peltavel.torplan.ui.fragment.task.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;
import com.peltavel.surveykit.base.BaseFragment;
import com.peltavel.torplan.R;
import com.peltavel.torplan.databinding.FragmentIndexBinding;
import com.peltavel.torplan.model.IndexModel;

public class IndexFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    private FragmentIndexBinding fragmentIndexBinding;
    private TaskManagerNoEndFragment taskManagerNoEndFragment;

    private ImageView imgClosed;

    public static IndexFragment getIndexFragment(){
        return new IndexFragment();
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void init() {
        // One child instance is created per init and reused on every switch, and
        // getTaskManagerNoEndFragment returns that same instance.
        taskManagerNoEndFragment = TaskManagerNoEndFragment.getTaskManagerNoEndFragment();
        new IndexModel(fragmentActivity).createTabLayout(fragmentIndexBinding);
        // The container id must be set before switchFragment is called.
        setFragmentResId(R.id.flIndex);
        // Uses the same "taskNoEnd" tag as onTabSelected, so both calls refer to one child.
        switchFragment(taskManagerNoEndFragment,"taskNoEnd");
        fragmentIndexBinding.tbLayout.addOnTabSelectedListener(this);
        // The field named imgClosed holds the imgAddProject view.
        imgClosed = fragmentIndexBinding.imgAddProject;
    }

    @Override
    public void initView() {

    }

    @Override
    public View createViewDataBind(LayoutInflater inflater, ViewGroup container) {
        fragmentIndexBinding = FragmentIndexBinding.inflate(inflater,container,false);
        return fragmentIndexBinding.getRoot();
    }

    public TaskManagerNoEndFragment getTaskManagerNoEndFragment(){
        return taskManagerNoEndFragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Matches the tab by its visible text, so the tab label must equal the str_no_completed
        // resource; a tab with null text throws NullPointerException here.
        if(tab.getText().toString().equals(getString(R.string.str_no_completed))){
            switchFragment(taskManagerNoEndFragment,"taskNoEnd");
            imgClosed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
