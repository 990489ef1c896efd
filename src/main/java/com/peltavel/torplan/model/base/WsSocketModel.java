/*
 * Opens the WSManager web socket once the aircraft's serial number is known: the number is set,
 * any existing connection is dropped, and initConfig runs after a delay. disConnectWebSocket
 * closes it.
 */
package com.peltavel.torplan.model.base;

import android.text.TextUtils;

import com.peltavel.surveykit.base.BaseActivity;
import com.peltavel.surveykit.manager.DataHandlerManager;
import com.peltavel.surveykit.utils.ModuleVerificationUtil;
import com.peltavel.torplan.db.TPGreenDaoManager;
import com.peltavel.torplan.ws.WSManager;

public class WsSocketModel extends BottomSheetModel {
    public static final int DELAY_MILLIS_MEDIA_TIME = 3000;
    private final WSManager wsManager;
    private final Runnable reconnectRunnable;
    protected TPGreenDaoManager greenManager;

    public WsSocketModel(BaseActivity baseActivity) {
        super(baseActivity);
        greenManager = TPGreenDaoManager.getInstance();
        wsManager = WSManager.getInstanceWSManager();
        reconnectRunnable = () -> wsManager.initConfig(baseActivity);
    }

    public void initWebSocket() {
        if (!ModuleVerificationUtil.isFlightControllerAvailable()) {
            return;
        }
        // Nothing happens without a flight controller or with an empty serial number; reconnection
        // is postponed DELAY_MILLIS_MEDIA_TIME (3000 ms) after the disconnect.
        DataHandlerManager.getInstance().getSerNumberCallback(serialNumber -> {
            if (TextUtils.isEmpty(serialNumber)) {
                return;
            }
            wsManager.setSerNumber(serialNumber);
            wsManager.disconnectAgain();
            //延时连接
            handler.postDelayed(reconnectRunnable, DELAY_MILLIS_MEDIA_TIME);
        });
    }

    //断开webSocket
    public void disConnectWebSocket() {
        handler.removeCallbacks(reconnectRunnable);
        wsManager.disconnect();
    }

}
