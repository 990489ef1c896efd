/*
 * Process-wide static flag, starting false, shared through a static field with no instance needed.
 */
package com.Evtezo.uav.pilot.netty;

public class NettyGlobal {

    public static boolean isConnectLiveNetty = false;
}
