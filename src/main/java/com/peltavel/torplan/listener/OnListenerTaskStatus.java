/*
 * Callback with a single createSuccess notification and no payload.
 */
package com.peltavel.torplan.listener;

public interface OnListenerTaskStatus {

    //任务创建成功
    void createSuccess();

}
