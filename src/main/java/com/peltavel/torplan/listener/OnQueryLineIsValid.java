/*
 * Single-method callback that carries one boolean result.
 */
package com.peltavel.torplan.listener;

public interface OnQueryLineIsValid {

    //返回当前线路是否有效
    void onResult(boolean sign);
}
