/*
 * Single-method callback run when the user confirms with the OK button.
 */
package com.peltavel.surveykit.listener;

public interface OnButtonEnsure {
    /**
     * 确定按钮回调
     */
    void ok();
}
