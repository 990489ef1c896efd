/*
 * Single-method callback interface that receives a Bundle.
 */
package com.Evtezo.uav.pilot.dialog;

import android.os.Bundle;

/**
 * 回调接口
 */
public interface CallBackBundle {
     void callBack(Bundle bundle);//创建子类必须重写此方法
}
