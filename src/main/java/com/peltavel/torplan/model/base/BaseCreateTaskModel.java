/*
 * Extends the KML input model with the owning ChannelActivity and its Resources, so subclasses can
 * read pixel dimensions and check the tower selection before a task is created.
 */
package com.peltavel.torplan.model.base;

import android.content.res.Resources;

import com.peltavel.surveykit.base.BaseActivity;
import com.peltavel.surveykit.utils.ToastUtil;
import com.peltavel.torplan.listener.OnListenerTaskStatus;
import com.peltavel.torplan.ui.activity.ChannelActivity;
import com.peltavel.torplan.ui.fragment.task.main.SelectAirRouteFragment;

import org.greenrobot.eventbus.EventBus;

public class BaseCreateTaskModel extends BaseKmlInputModel {

    private final ChannelActivity channelActivity;
    private final Resources resources;

    public BaseCreateTaskModel(BaseActivity baseActivity) {
        super(baseActivity);
        // The cast throws ClassCastException if the activity passed in is not a ChannelActivity.
        channelActivity = (ChannelActivity) baseActivity;
        resources = baseActivity.getResources();
    }

    protected int getDimension(int dimensionResId) {
        return (int) resources.getDimension(dimensionResId);
    }

    private final OnListenerTaskStatus onListenerTaskStatus = new OnListenerTaskStatus() {
        @Override
        public void createSuccess() {
            // Inside the anonymous class, this is the listener object itself, so EventBus
            // subscribers receive the OnListenerTaskStatus instance.
            EventBus.getDefault().post(this);
        }
    };

    //创建任务
    public void createTask(SelectAirRouteFragment selectAirRouteFragment) {
        // When the fragment has no selected nodes, only a toast prompt is shown; otherwise this
        // method does nothing further.
        if (selectAirRouteFragment.getAllNode().size() == 0) {
            ToastUtil.setResultToToast("请选择杆塔");
        }

    }



}
