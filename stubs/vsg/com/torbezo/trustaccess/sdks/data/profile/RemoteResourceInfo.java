/*
 * Stand-in for a class of the VPN client SDK that is not served (stubs/vsg): a data class of the integration profile
 * with the members the SDK code and the app call.
 */
package com.torbezo.trustaccess.sdks.data.profile;

import com.torbezo.trustaccess.sdks.tools.LogManager;

import java.util.ArrayList;

public class RemoteResourceInfo {
    private String name, mapid;
    private int authority, status;
    private final ArrayList<CsAddrInfo> csAddrInfos = new ArrayList<>();

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setMapid(String mapid) { this.mapid = mapid; }
    public void addCsAddrInfo(CsAddrInfo info) { csAddrInfos.add(info); }
    public ArrayList<CsAddrInfo> getCsAddrInfos() { return csAddrInfos; }
    public void setAuthority(int authority) { this.authority = authority; }
    public void setStatus(int status) { this.status = status; }
    public void printResourceInfo() { LogManager.writeDebugLog("remote:" + name + ",mapid:" + mapid + ",addrs:" + csAddrInfos); }
}
