/*
 * Callback contract used by NettyClientHandler. Status values are 1 for success, 2 for closed and
 * 0 for error; the byte constants widen to the int parameter.
 */
package com.Evtezo.uav.pilot.netty;

public interface NettyListener {

    byte STATUS_CONNECT_SUCCESS = 1;
    byte STATUS_CONNECT_CLOSED = 2;
    byte STATUS_CONNECT_ERROR = 0;

    /**
     * 连接状态回调
     *
     * @param nettyType
     * @param status
     */
    void onServiceStatusConnectChanged(NettyType nettyType, int status);

    /**
     * 消息处理回调
     *
     * @param nettyType
     * @param response
     */
    void onMessageResponse(NettyType nettyType, String response);
}
