/*
 * Host address and TCP port constants for the two server connections, main and nest live.
 */
package com.Evtezo.uav.pilot.netty;

public class Const {

    public static final String HOST = "203.0.113.10";
    public static final String HOST_NEST_LIVE = "10.138.107.130";
    public static final int TCP_PORT = 23546;
    public static final int TCP_PORT_NEST_LIVE = 18092;

}
