/*
 * Keeps a public MutableLiveData of MyParamsBean that other parts of the screen can post to or
 * observe. initData shows the route figures of the bean and the stored parameters of the task
 * type in the right-hand panel.
 */
package com.peltavel.torplan.model.task;

import androidx.lifecycle.MutableLiveData;

import com.peltavel.surveykit.base.BaseActivity;
import com.peltavel.surveykit.model.BaseModel;
import com.peltavel.torplan.bean.MyParamsBean;
import com.peltavel.torplan.database.DBFlyParams;
import com.peltavel.torplan.databinding.FragmentMyParamsBinding;
import com.peltavel.torplan.db.TPGreenDaoManager;

import java.text.MessageFormat;

public class MyParamsModel extends BaseModel {
    /**
     * An observer gets the latest value as soon as it starts observing.
     */
    public MutableLiveData<MyParamsBean> receiveListDBChange = new MutableLiveData<>();

    public MyParamsModel(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void initData(FragmentMyParamsBinding fragmentMyParamsBinding, MyParamsBean myParamsBean, String taskPath) {
        fragmentMyParamsBinding.tvFlyDistanceFirstPoint.setText(MessageFormat.format("起飞点距离:{0}m", myParamsBean.getFirstPointDistance()));
        fragmentMyParamsBinding.tvTotalDistance.setText(MessageFormat.format("航线长度:{0}m(已巡{1}m)", myParamsBean.getFlyDistance(), myParamsBean.getHadRunningDistance()));
        fragmentMyParamsBinding.tvFlyPath.setText(MessageFormat.format("飞行时间:{0}  电池:{1}块", myParamsBean.getFlyAirRouteTime(), myParamsBean.getPowerNumber()));
        fragmentMyParamsBinding.tvFlyPoint.setText(MessageFormat.format("拍照数:{0}", myParamsBean.getPhotoNumber()));
        fragmentMyParamsBinding.tvPointNumber.setText(MessageFormat.format("航段数:{0}", myParamsBean.getPoint()));
        if (taskPath == null) return;
        DBFlyParams dbFlyParams = TPGreenDaoManager.getInstance().queryDBFlyParams(taskPath);
        fragmentMyParamsBinding.tvFlySpeed.setText(MessageFormat.format("速度:{0}m/s", dbFlyParams.getAirSpeed()));
        fragmentMyParamsBinding.tvFinishedAction.setText(MessageFormat.format("完成动作:{0}", dbFlyParams.getFinishedAction()));
        fragmentMyParamsBinding.tvTurnModel.setText("1".equals(dbFlyParams.getFlyPathMode()) ? "协调转弯" : "定点转弯");
    }
}
