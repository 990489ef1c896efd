/*
 * Stores one route entry as two strings, addr and exclude, set by the constructor or the setters
 * and written on one debug-log line by printItem.
 */
package com.torbezo.trustaccess.sdks.data.profile;

import com.torbezo.trustaccess.sdks.tools.LogManager;

public class SecureRouteInfoItem {
    private String addr;
    private String exclude;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getExclude() {
        return exclude;
    }

    public void setExclude(String exclude) {
        this.exclude = exclude;
    }

    /**
     * Both values are stored exactly as given, with no parsing or checks.
     */
    public SecureRouteInfoItem(String itemAddr, String itemExclude) {
        addr = itemAddr;
        exclude = itemExclude;
    }

    public void printItem() {
        LogManager.writeDebugLog("addr=" + addr + "  exclude=" + exclude);
    }
}
