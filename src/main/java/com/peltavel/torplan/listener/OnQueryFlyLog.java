/*
 * Callback that returns a list of DBFlyLogBean records from a query.
 */
package com.peltavel.torplan.listener;

import com.peltavel.torplan.dbmodel.DBFlyLogBean;

import java.util.List;

public interface OnQueryFlyLog {
    void onResult(List<DBFlyLogBean> flyLogBeanList);
}
