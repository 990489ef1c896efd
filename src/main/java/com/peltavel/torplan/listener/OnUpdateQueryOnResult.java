/*
 * Update callback: success passes the DBLineToTowers record, and failure calls onUpdateFail with
 * no data.
 */
package com.peltavel.torplan.listener;

import com.peltavel.torplan.database.DBLineToTowers;

public interface OnUpdateQueryOnResult {
    void onUpdateQueryResult(DBLineToTowers towers);

    void onUpdateFail();
}
