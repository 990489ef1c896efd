/*
 * Stand-in for a class of the VPN client SDK that is not served (stubs/vsg): a data class of the integration profile
 * with the members the SDK code and the app call.
 */
package com.torbezo.trustaccess.sdks.data.profile;

import com.torbezo.trustaccess.sdks.tools.LogManager;

import java.util.ArrayList;

public class WebResourceInfo {
    private String name, icon, protocol, mapid, addr, uri, notice, ssoName, ssoPwd;
    private int display, port, status, ssoType, ssoModifiable, authority;
    private boolean isShortCutExist, isGroupShortCutResource;
    private final ArrayList<WebShortCutInfo> webShortCuts = new ArrayList<>();

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setIcon(String icon) { this.icon = icon; }
    public void setProtocol(String protocol) { this.protocol = protocol; }
    public String getMapid() { return mapid; }
    public void setMapid(String mapid) { this.mapid = mapid; }
    public int getDisplay() { return display; }
    public void setDisplay(int display) { this.display = display; }
    public void setAddr(String addr) { this.addr = addr; }
    public void setPort(int port) { this.port = port; }
    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    public void setIsShortCutExist(boolean exist) { isShortCutExist = exist; }
    public void setNotice(String notice) { this.notice = notice; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public void setSsoType(int ssoType) { this.ssoType = ssoType; }
    public void setSsoModifiable(int ssoModifiable) { this.ssoModifiable = ssoModifiable; }
    public String getSsoName() { return ssoName; }
    public void setSsoName(String ssoName) { this.ssoName = ssoName; }
    public String getSsoPwd() { return ssoPwd; }
    public void setSsoPwd(String ssoPwd) { this.ssoPwd = ssoPwd; }
    public int getAuthority() { return authority; }
    public void setAuthority(int authority) { this.authority = authority; }
    public void setIsGroupShortCutResource(boolean group) { isGroupShortCutResource = group; }
    public void addWebShortCut(WebShortCutInfo shortCut) { webShortCuts.add(shortCut); }
    public ArrayList<WebShortCutInfo> getWebShortCuts() { return webShortCuts; }

    /** Valid for display: authorised, enabled and not hidden, as the webvpn entries. */
    public boolean isWebResourceValid() {
        return authority == 1 && status == 1 && display != 0;
    }

    /** Takes the shortcuts of the given entry onto this one, under the given resource name and map id. */
    public void addShortCutInfoToVpnProfileWebResource(WebResourceInfo from, String name, String mapid) {
        if (from != this) webShortCuts.addAll(from.webShortCuts);
        this.name = name;
        this.mapid = mapid;
        isShortCutExist = !webShortCuts.isEmpty();
    }

    public void clearData() {
        webShortCuts.clear();
        isShortCutExist = false;
    }

    public void printWebResourceInfo() {
        LogManager.writeDebugLog("web:" + name + ",mapid:" + mapid + ",uri:" + uri + ",status:" + status + ",authority:" + authority
                + ",group:" + isGroupShortCutResource + ",shortcuts:" + webShortCuts.size());
    }
}
