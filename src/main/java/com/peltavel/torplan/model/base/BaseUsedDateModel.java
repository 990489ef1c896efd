/*
 * Adds RxJava subscription cleanup and tower-list deduplication on top of FlyErrorTitleModel;
 * queryLineTower is an empty hook for subclasses.
 */
package com.peltavel.torplan.model.base;

import com.peltavel.surveykit.base.BaseActivity;
import com.peltavel.surveykit.bean.TaskTowerBean;
import com.peltavel.surveykit.bean.TowerMessageBean;
import com.peltavel.torplan.database.DBLineToTowers;
import com.peltavel.torplan.listener.OnUpdateQueryOnResult;
import com.peltavel.torplan.model.FlyErrorTitleModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseUsedDateModel extends FlyErrorTitleModel {
    //DB的数据
    private DBLineToTowers currentDBLineTowers;
    /**
     * Both subscriptions are released together by cancelDisposable.
     */
    private Disposable subscribe;
    private Disposable disposable;

    public BaseUsedDateModel(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void queryLineTower(OnUpdateQueryOnResult onQueryOnResult ,final Map<String , String> queryCondition , final TowerMessageBean currentTowerBean){

    }


    /**
     * 取消订阅
     */
    public void cancelDisposable() {
        // Each subscription is checked for null and disposed only if it is still active, so
        // repeated calls do nothing more.
        if (null != disposable) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        if (null != subscribe) {
            if (!subscribe.isDisposed()) {
                subscribe.dispose();
            }
        }
    }

    /**
     * Keeps one tower per towerId, scanning from the end, so the last occurrence wins and the kept
     * towers come out in reverse order. Example: ids A, B, A, C become C, A, B.
     */
    protected void removeSmallTower(TaskTowerBean taskTowerBean) {
        // 去除taskTowerBean重复的杆塔 塔杆生成的路线凭空多余一个
        List<String> temp = new ArrayList<>();
        List<TaskTowerBean.TowerBean> tower = taskTowerBean.getTower();
        List<TaskTowerBean.TowerBean> tempList = new ArrayList<>();
        final int size = tower.size();
        for (int i = size - 1; i >= 0; i--) {
            final TaskTowerBean.TowerBean towerBean = tower.get(i);
            final String towerId = towerBean.getTowerId();
            // ArrayList.contains makes this quadratic in the number of towers; a null towerId is
            // kept only once.
            if (!temp.contains(towerId)) {
                tempList.add(towerBean);
                temp.add(towerId);
            }
        }
        temp.clear();
        taskTowerBean.setTower(tempList);
    }
}
