/*
 * Stand-in for a class of the VPN client SDK that is not served (stubs/vsg): a data class of the integration profile
 * with the members the SDK code and the app call.
 */
package com.torbezo.trustaccess.sdks.data.profile;

import com.torbezo.trustaccess.sdks.tools.LogManager;

public class HostItem {
    private final String host, ip, ipv6;

    public HostItem(String host, String ip, String ipv6) {
        this.host = host;
        this.ip = ip;
        this.ipv6 = ipv6;
    }

    public String getHost() { return host; }
    public String getIp() { return ip; }
    public void printHostItem() { LogManager.writeDebugLog("host:" + host + ",ip:" + ip + ",ipv6:" + ipv6); }
}
