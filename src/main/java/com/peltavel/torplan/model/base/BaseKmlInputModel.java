/*
 * Captures the activity's support FragmentManager and offers an empty onActivityResult hook that
 * subclasses override to handle results returned to the activity.
 */
package com.peltavel.torplan.model.base;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.peltavel.surveykit.base.BaseActivity;

public class BaseKmlInputModel extends BaseUsedDateModel {
    private final FragmentManager fragmentManager;

    public BaseKmlInputModel(BaseActivity baseActivity) {
        super(baseActivity);
        fragmentManager = baseActivity.getSupportFragmentManager();
    }

    //KML文件输入的回调
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

    }



}
