/*
 * Keeps a public MutableLiveData of MyParamsBean that other parts of the screen can post to or
 * observe. It has no other state.
 */
package com.peltavel.torplan.model.task;

import androidx.lifecycle.MutableLiveData;

import com.peltavel.surveykit.base.BaseActivity;
import com.peltavel.surveykit.model.BaseModel;
import com.peltavel.torplan.bean.MyParamsBean;
import com.peltavel.torplan.databinding.FragmentMyParamsBinding;

public class MyParamsModel extends BaseModel {
    /**
     * An observer gets the latest value as soon as it starts observing.
     */
    public MutableLiveData<MyParamsBean> receiveListDBChange = new MutableLiveData<>();

    public MyParamsModel(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void initData(FragmentMyParamsBinding fragmentMyParamsBinding, MyParamsBean myParamsBean, String taskPath) {
    }
}
