/*
 * Callback with no payload, signalled through a single onResult call.
 */
package com.peltavel.torplan.listener;

public interface OnEditTowerStatusListener {

    void onResult();
}
