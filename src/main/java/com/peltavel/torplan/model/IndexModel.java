/*
 * Builds the tabs of the index panel: the uncompleted tower plans, the tab IndexFragment answers.
 */
package com.peltavel.torplan.model;

import com.google.android.material.tabs.TabLayout;
import com.peltavel.surveykit.base.BaseActivity;
import com.peltavel.surveykit.model.BaseModel;
import com.peltavel.torplan.R;
import com.peltavel.torplan.databinding.FragmentIndexBinding;

public class IndexModel extends BaseModel {

    public IndexModel(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void createTabLayout(FragmentIndexBinding fragmentIndexBinding) {
        TabLayout tbLayout = fragmentIndexBinding.tbLayout;
        tbLayout.addTab(tbLayout.newTab().setText(R.string.str_no_completed), true);
    }
}
