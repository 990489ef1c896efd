/*
 * Stand-in for a class of the VPN client SDK that is not served (stubs/vsg): a data class of the integration profile
 * with the members the SDK code and the app call.
 */
package com.torbezo.trustaccess.sdks.data.profile;

import com.torbezo.trustaccess.sdks.tools.LogManager;

import java.util.ArrayList;

public class TcpResourceInfo {
    private String name, protocol, mapid, port, notice, cmd, httpUrl, ssoName, ssoPwd;
    private boolean isGroupResource, display, isTcp;
    private int status, ssoType, ssoModifiable, authofity;
    private final ArrayList<TcpUdpAddrInfo> tcpUdpAddrInfos = new ArrayList<>();
    private final ArrayList<String> tcpUdpDomainInfos = new ArrayList<>();

    public void setIsGroupResource(boolean group) { isGroupResource = group; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setProtocol(String protocol) { this.protocol = protocol; }
    public String getMapid() { return mapid; }
    public void setMapid(String mapid) { this.mapid = mapid; }
    public boolean isDisplay() { return display; }
    public void setDisplay(boolean display) { this.display = display; }
    public void addTcpUdpAddrInfo(TcpUdpAddrInfo info) { tcpUdpAddrInfos.add(info); }
    public ArrayList<TcpUdpAddrInfo> getTcpUdpAddrInfo() { return tcpUdpAddrInfos; }
    public void addTcpUdpDomainInfos(String domain) { tcpUdpDomainInfos.add(domain); }
    public ArrayList<String> getTcpUdpDomainInfos() { return tcpUdpDomainInfos; }
    public String getPort() { return port; }
    public void setPort(String port) { this.port = port; }
    public void setNotice(String notice) { this.notice = notice; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public void setIsTcp(boolean tcp) { isTcp = tcp; }
    public void setCmd(String cmd) { this.cmd = cmd; }
    public void setHttpUrl(String httpUrl) { this.httpUrl = httpUrl; }
    public void setSsoType(int ssoType) { this.ssoType = ssoType; }
    public void setSsoModifiable(int ssoModifiable) { this.ssoModifiable = ssoModifiable; }
    public void setSsoName(String ssoName) { this.ssoName = ssoName; }
    public void setSsoPwd(String ssoPwd) { this.ssoPwd = ssoPwd; }
    public int getAuthofity() { return authofity; }
    public void setAuthofity(int authofity) { this.authofity = authofity; }

    /** Valid when authorised and enabled, with at least one address or domain. */
    public boolean isTcpResourceValid() {
        return authofity == 1 && status == 1 && !(tcpUdpAddrInfos.isEmpty() && tcpUdpDomainInfos.isEmpty());
    }

    public void clearData() {
        tcpUdpAddrInfos.clear();
        tcpUdpDomainInfos.clear();
    }

    public void printResourceInfo() {
        LogManager.writeDebugLog("tcp:" + name + ",mapid:" + mapid + ",port:" + port + ",tcp:" + isTcp + ",group:" + isGroupResource
                + ",addrs:" + tcpUdpAddrInfos.size() + ",domains:" + tcpUdpDomainInfos);
    }
}
