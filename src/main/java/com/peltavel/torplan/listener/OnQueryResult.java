/*
 * Callback with no payload that signals a query has completed.
 */
package com.peltavel.torplan.listener;

public interface OnQueryResult {

    void onQueryResult();
}
