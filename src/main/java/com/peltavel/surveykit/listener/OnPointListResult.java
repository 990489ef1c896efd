/*
 * Callback delivering the full list of waypoint beans nested inside AutoPathBean tower entries.
 */
package com.peltavel.surveykit.listener;

import com.peltavel.surveykit.bean.AutoPathBean;

import java.util.List;

public interface OnPointListResult {

    /**
     * 航点结果回调
     * @param mPointListner 所有航点
     */
    void OnPointListResult(List<AutoPathBean.TowerListBean.PointListBean> mPointListner);
}
