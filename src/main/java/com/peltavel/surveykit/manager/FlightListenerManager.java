/*
 * Turns the DJI SDK's live FPV tip messages into status callbacks. startFpv starts the tip logic
 * and subscribes on the main thread, so callbacks run there. Each message's title and level are
 * passed to the registered OnFlightStatusCallBack, and onDestroy cancels the subscription and
 * stops the logic. The callback can be registered before or after startFpv; messages arriving
 * while it is null are dropped.
 */
package com.peltavel.surveykit.manager;

import android.text.TextUtils;

import com.peltavel.surveykit.listener.OnFlightStatusCallBack;

import dji.common.bus.LogicEventBus;
import dji.internal.logics.FPVTipLogic;
import dji.internal.logics.LogicManager;
import dji.internal.logics.Message;
import dji.thirdparty.rx.Subscription;
import dji.thirdparty.rx.android.schedulers.AndroidSchedulers;
import dji.thirdparty.rx.functions.Action1;

public class FlightListenerManager {

    private static FlightListenerManager flightListenerManager;
    /**
     * Holds only the most recent startFpv subscription; each call replaces it, and onDestroy
     * cancels the one stored here.
     */
    private Subscription subscribe;
    private OnFlightStatusCallBack onFlightStatusCallback;

    private FlightListenerManager() {
    }

    private void cancelSubScribe() {
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        // Runs even if startFpv was never called, since it is outside the null check.
        LogicManager.getInstance().stopFPVTipLogic();
    }

    /**
     * Local mirror of the SDK message levels, with fixed codes 0 to 3 returned by getValue.
     */
    public enum StatusType {
        OFFLINE(0),
        GOOD(1),
        WARNING(2),
        ERROR(3);

        private final int value;

        StatusType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Created lazily on first call, without the locking DataHandlerManager uses.
     */
    public static FlightListenerManager getFlightListenerManager() {
        if (flightListenerManager == null) {
            flightListenerManager = new FlightListenerManager();
        }
        return flightListenerManager;
    }

    /**
     * 销毁处理
     */
    public void onDestroy() {
        cancelSubScribe();
    }

    /**
     * 飞机监听回调
     *
     * @param onFlightStatusCallback 回调
     */
    public void onListenerStatus(OnFlightStatusCallBack onFlightStatusCallback) {
        this.onFlightStatusCallback = onFlightStatusCallback;
    }

    public void startFpv() {
        LogicManager.getInstance().startFPVTipLogic();
        subscribe = LogicEventBus.getInstance().register(FPVTipLogic.FPVTipEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FPVTipLogic.FPVTipEvent>() {
                    @Override
                    public void call(FPVTipLogic.FPVTipEvent fpvTipEvent) {
                        if (fpvTipEvent != null && fpvTipEvent.getMessage() != null) {
                            updateView(fpvTipEvent.getMessage());
                        }
                    }
                }, (Action1<Throwable>) throwable -> {
                });
    }

    private void updateView(Message message) {
        if (message != null) {
            StatusType statusType = convertFromMessageType(message.getType());
            boolean shouldBlink = message.shouldBlink();
            //当前飞机实时状态与提示
            onStatusChange(message.getTitle(), statusType, shouldBlink);
        }
    }

    private void onStatusChange(String title, StatusType type, boolean shouldBlink) {

        // Two kinds of tip are filtered out before the callback: the one exact title compared
        // below and any title containing IMU.
        if (onFlightStatusCallback != null) {
            if (!TextUtils.isEmpty(title) && title.equals("飞控数据异常")) {
                return;
            }

            if(!TextUtils.isEmpty(title) && title.contains("IMU")){
                return;
            }
            // Title is sent first and level second, always as a pair for each accepted message.
            onFlightStatusCallback.onFlightStatus(title);
            onFlightStatusCallback.onFlightType(type);
        }
    }

    /**
     * Matches by numeric value; any level other than OFFLINE, GOOD or WARNING becomes ERROR.
     */
    private StatusType convertFromMessageType(Message.Type type) {
        if (type.getValue() == Message.Type.OFFLINE.getValue()) {
            return StatusType.OFFLINE;
        } else if (type.getValue() == Message.Type.GOOD.getValue()) {
            return StatusType.GOOD;
        } else {
            if (type.getValue() == Message.Type.WARNING.getValue()) {
                return StatusType.WARNING;
            } else {
                return StatusType.ERROR;
            }
        }
    }
}
