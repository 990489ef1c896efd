/*
 * Tells the app the aircraft's connection state: the product the DJI SDK has now is stored for the
 * survey kit, and ProConnectStatus (CONNECTED for a connected aircraft, else FAILED) is posted on
 * EventBus for the flight screen. Run before the flight screen opens and on every product or
 * component change the SDK reports.
 */
package com.peltavel.torplan.utils;

import com.peltavel.surveykit.app.DjiBaseApplication;
import com.peltavel.surveykit.even.ProConnectStatus;

import dji.sdk.base.BaseProduct;

import org.greenrobot.eventbus.EventBus;

public class UavStatusUtils {

    public static void handlerUavConnectStatus() {
        BaseProduct product = DjiBaseApplication.getProductInstance();
        DjiBaseApplication.getInstance().setBaseProduct(product);
        boolean connected = product != null && product.isConnected() && DjiBaseApplication.isAircraftConnected();
        EventBus.getDefault().post(connected ? ProConnectStatus.CONNECTED : ProConnectStatus.FAILED);
    }
}
