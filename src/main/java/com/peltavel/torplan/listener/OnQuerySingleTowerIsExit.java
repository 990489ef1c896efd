/*
 * Callback that reports an existence flag together with the index where the match was found.
 */
package com.peltavel.torplan.listener;

public interface OnQuerySingleTowerIsExit {
    //查询某个塔有没有返航点，返回查到对应的index和是否存在数据
    void onSingleTowerHomePointIsExit(boolean isExit, int index);
}
