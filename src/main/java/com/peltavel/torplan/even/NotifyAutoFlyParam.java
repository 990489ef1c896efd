/*
 * Two-constant enum; AutoExManager.setValue posts NOTIFY_AUTO_FLY_PARAM on EventBus when the
 * flight-mode row changes.
 */
package com.peltavel.torplan.even;

public enum NotifyAutoFlyParam {
    NOTIFY_AUTO_FLY_PARAM,

    //暂停时
    NOTIFY_PAUSE
}
