/*
 * Stand-in for a class of the VPN client SDK that is not served (stubs/vsg): a data class of the integration profile
 * with the members the SDK code and the app call.
 */
package com.torbezo.trustaccess.sdks.data.profile;

import com.torbezo.trustaccess.sdks.tools.LogManager;

public class InternetExceptionInfo {
    private final String ip, mask;

    public InternetExceptionInfo(String ip, String mask) {
        this.ip = ip;
        this.mask = mask;
    }

    public String getIp() { return ip; }
    public String getMask() { return mask; }
    public void printInfos() { LogManager.writeDebugLog("ip:" + ip + ",mask:" + mask); }
}
