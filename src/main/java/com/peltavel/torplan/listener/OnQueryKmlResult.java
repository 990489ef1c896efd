/*
 * Callback that returns a list of DBLineTower records through onQueryKml.
 */
package com.peltavel.torplan.listener;

import com.peltavel.torplan.dbmodel.DBLineTower;

import java.util.List;

public interface OnQueryKmlResult {
    void onQueryKml(List<DBLineTower> towerList);
}
