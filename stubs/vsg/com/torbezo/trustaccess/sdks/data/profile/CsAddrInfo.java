/*
 * Stand-in for a class of the VPN client SDK that is not served (stubs/vsg): a data class of the integration profile
 * with the members the SDK code and the app call.
 */
package com.torbezo.trustaccess.sdks.data.profile;

public class CsAddrInfo {
    private String addr, port;

    public void setAddr(String addr) { this.addr = addr; }
    public void setPort(String port) { this.port = port; }
    @Override public String toString() { return addr + ":" + port; }
}
