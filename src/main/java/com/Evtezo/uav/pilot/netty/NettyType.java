/*
 * Enum whose values tag listener callbacks by connection; live is the only one.
 */
package com.Evtezo.uav.pilot.netty;

public enum NettyType {

    live;

}
