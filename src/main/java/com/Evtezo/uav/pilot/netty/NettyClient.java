/*
 * One line-based TCP connection to a netty server, reported to a NettyListener through
 * NettyClientHandler: connect succeeds (1) or fails (0), each text line received is a message,
 * and after 5 s without writing the handler sends its heartbeat. The host and port go through
 * ServerSetting's TCP setting.
 */
package com.Evtezo.uav.pilot.netty;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.dw.play.ServerSetting;

import java.nio.charset.StandardCharsets;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LineBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.timeout.IdleStateHandler;

/**
 * connect and disconnect are synchronized. isConnect is volatile because netty's event-loop thread
 * writes it and any thread may read it.
 */
public class NettyClient {
    private final NettyType nettyType;
    private final String host;
    private final int port;
    private NettyListener listener;
    private EventLoopGroup group;
    private Channel channel;
    private volatile boolean isConnect = false;

    public NettyClient(NettyType nettyType, String host, int port) {
        this.nettyType = nettyType;
        // Host and port are resolved once here; a set ServerSetting TCP property replaces the
        // values passed in.
        this.host = ServerSetting.tcpHost(host);
        this.port = ServerSetting.tcpPort(port);
    }

    public void setListener(NettyListener listener) {
        this.listener = listener;
    }

    public boolean getConnectStatus() {
        return isConnect;
    }

    public synchronized void connect() {
        // While a connection is up, a repeated call is ignored.
        if (isConnect) {
            return;
        }
        // The event-loop group from an earlier attempt is shut down before a new one is made, so
        // threads don't pile up.
        if (group != null) {
            group.shutdownGracefully();
        }
        // A single thread carries all I/O for this connection.
        group = new NioEventLoopGroup(1);
        Bootstrap bootstrap = new Bootstrap().group(group).channel(NioSocketChannel.class)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 5000)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        // Incoming bytes are split at line ends, with at most 1024 bytes per line,
                        // then decoded as UTF-8 before reaching the handler. Outgoing Strings are
                        // encoded as UTF-8. IdleStateHandler(0, 5, 0) watches only write idleness.
                        ch.pipeline().addLast(new IdleStateHandler(0, 5, 0))
                                .addLast(new LineBasedFrameDecoder(1024))
                                .addLast(new StringDecoder(StandardCharsets.UTF_8))
                                .addLast(new StringEncoder(StandardCharsets.UTF_8))
                                .addLast(new NettyClientHandler(nettyType, listener));
                    }
                });
        // The connect future completes before the channel turns active, so the status is set
        // before the handler tells the listener.
        bootstrap.connect(host, port).addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) {
                if (future.isSuccess()) {
                    channel = future.channel();
                    isConnect = true;
                    // When the server drops the channel, the status falls back to false, so a
                    // later connect() opens a new connection.
                    channel.closeFuture().addListener(f -> isConnect = false);
                } else {
                    isConnect = false;
                    FileUti.WriteLog("连接" + host + ":" + port + "失败：" + future.cause());
                    listener.onServiceStatusConnectChanged(nettyType, NettyListener.STATUS_CONNECT_ERROR);
                }
            }
        });
    }

    public synchronized void disconnect() {
        // The status is cleared first, so a connect() that follows is not skipped.
        isConnect = false;
        if (channel != null) {
            channel.close();
            channel = null;
        }
        if (group != null) {
            group.shutdownGracefully();
            group = null;
        }
    }

    public void sendMsgToServer(String msg) {
        if (channel != null && channel.isActive()) {
            // Each message is ended with the platform line separator so it forms one line. While
            // the channel is not active, the message is dropped without notice.
            channel.writeAndFlush(msg + System.getProperty("line.separator"));
        }
    }
}
