/*
 * Replacement for ZLoading (com.zyao89.view.zloading), which no registry here serves: the loading animation's kind.
 */
package com.zyao89.view.zloading;

public enum Z_TYPE {
    CIRCLE_CLOCK
}
