/*
 * Callback that delivers one DBBreakGo record from a task query.
 */
package com.peltavel.torplan.listener;

import com.peltavel.torplan.database.DBBreakGo;

public interface OnQueryTaskResult {
    void onTaskResult(DBBreakGo breakGo);
}
