/*
 * Single callback invoked once login has succeeded.
 */
package com.peltavel.surveykit.listener;

public interface OnLoginSuccessFul {

    /**
     * 登录成功回调
     */
    void onLoginSuccess();
}
