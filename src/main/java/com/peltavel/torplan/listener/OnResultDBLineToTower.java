/*
 * Callback that returns a list of DBLineTower records through onResult.
 */
package com.peltavel.torplan.listener;

import com.peltavel.torplan.dbmodel.DBLineTower;

import java.util.List;

public interface OnResultDBLineToTower {

    void onResult(List<DBLineTower> list);
}
