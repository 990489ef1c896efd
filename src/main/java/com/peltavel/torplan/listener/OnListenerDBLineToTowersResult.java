/*
 * Callback that delivers a line's tower records, the task id and that task's DBBreakGo record in
 * one call.
 */
package com.peltavel.torplan.listener;

import com.peltavel.torplan.database.DBBreakGo;
import com.peltavel.torplan.database.DBLineToTowers;

import java.util.List;

public interface OnListenerDBLineToTowersResult {
    //线路里，各塔点的数据
    //taskId 确定是哪个任务
    void onResult(List<DBLineToTowers> towersList,int taskId,DBBreakGo breakGo);
}
