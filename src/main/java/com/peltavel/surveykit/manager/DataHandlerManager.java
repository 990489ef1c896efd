/*
 * Supplies the aircraft serial number through a callback. It answers from the value cached on
 * DjiBaseApplication when present, and otherwise asks the flight controller asynchronously. A
 * successful query fills that cache along with the model, so later calls answer at once on the
 * calling thread.
 */
package com.peltavel.surveykit.manager;

import android.text.TextUtils;

import com.peltavel.surveykit.app.DjiBaseApplication;
import com.peltavel.surveykit.listener.OnSerialNumberListener;
import com.peltavel.surveykit.utils.ModuleVerificationUtil;

import dji.common.error.DJIError;
import dji.common.util.CommonCallbacks;

public class DataHandlerManager {

    private static volatile DataHandlerManager dataHandlerManager;

    /**
     * 获取实例对象
     */
    public static DataHandlerManager getInstance() {
        // The lock is taken only while the instance is still null, so later calls skip
        // synchronization.
        if (dataHandlerManager == null) {
            synchronized (DataHandlerManager.class) {
                if (dataHandlerManager == null) {
                    dataHandlerManager = new DataHandlerManager();
                }
            }
        }
        return dataHandlerManager;
    }

    /**
     * 获取序列号回调
     */
    public void getSerNumberCallback(OnSerialNumberListener onSerialNumberListener) {

        if (!TextUtils.isEmpty(DjiBaseApplication.serialNumber)) {
            onSerialNumberListener.onSerialCallBack(DjiBaseApplication.serialNumber);
            return;
        }

        // With no flight controller available the listener is never called, so callers must not
        // wait on it.
        if (!ModuleVerificationUtil.isFlightControllerAvailable())
            return;

        ModuleVerificationUtil.getFlightController().getSerialNumber(new CommonCallbacks.CompletionCallbackWith<String>() {
            @Override
            public void onSuccess(String s) {
                DjiBaseApplication.serialNumber = s;
                DjiBaseApplication.FLY_MODEL = ModuleVerificationUtil.getModel();
                onSerialNumberListener.onSerialCallBack(s);
            }

            @Override
            public void onFailure(DJIError djiError) {
                // Failure caches nothing, so the next call queries the flight controller again.
                onSerialNumberListener.onSerialCallBack(null);
            }
        });
    }
}
