/*
 * Connects one Netty client channel to a NettyListener. Channel activation, errors and each
 * received String message are passed to the listener, tagged with the handler's NettyType.
 * Write-idle periods send a heartbeat. The handler keeps no connection state of its own; the
 * listener decides what each callback means.
 */
package com.Evtezo.uav.pilot.netty;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

public class NettyClientHandler extends SimpleChannelInboundHandler<String> {

    private static final String TAG = NettyClientHandler.class.getSimpleName();
    private NettyListener listener;

    /**
     * Sent with every callback so that one listener can tell several connections apart.
     */
    private NettyType nettyType;

    public NettyClientHandler(NettyType type, NettyListener listener) {
        this.nettyType = type;
        this.listener = listener;
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // 写空闲时发送心跳
        if (evt instanceof IdleStateEvent) {
            IdleState state = ((IdleStateEvent) evt).state();
            // Only writer-idle events send the heartbeat; reader-idle and all-idle events are
            // ignored. The platform line separator is appended after the heartbeat text.
            if (state == IdleState.WRITER_IDLE) {
                String content = "{'type':0}" + System.getProperty("line.separator");
                ctx.channel().writeAndFlush(content);
            }
        }
    }

    /**
     * No status callback is made when the channel goes inactive, so STATUS_CONNECT_CLOSED is never
     * sent from here.
     */
    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        listener.onServiceStatusConnectChanged(nettyType, NettyListener.STATUS_CONNECT_SUCCESS);
    }

    @Override
    protected void channelRead0(ChannelHandlerContext channelHandlerContext, String s) throws Exception {
        listener.onMessageResponse(nettyType, s);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        // The listener is told of the error before the channel is closed, and the connection is
        // then ended rather than kept in use after the failure.
        listener.onServiceStatusConnectChanged(nettyType, NettyListener.STATUS_CONNECT_ERROR);
        cause.printStackTrace();
        ctx.close();
    }
}
