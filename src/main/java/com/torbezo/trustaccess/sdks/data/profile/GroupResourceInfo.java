/*
 * Holds one resource group parsed from a profile: name, mapid, status and authority values, three
 * lists of web, webvpn and TCP entries, and mIsWebOrTcp, which says which kind the group is. The
 * add...ToVpnProfile methods copy a group's first entry into the matching list of the VpnProfile
 * singleton. Each copy is stamped with the group's name and mapid, so it appears there as a single
 * group-level resource. clearData empties the lists for reuse, and printGroupResourceInfo writes
 * everything to the debug log.
 */
package com.torbezo.trustaccess.sdks.data.profile;

import com.torbezo.trustaccess.sdks.tools.LogManager;

import java.util.ArrayList;

public class GroupResourceInfo {
    private String mName;
    private String mMapid;
    private int mStatus;
    private int mAuthofity;
    /**
     * The lists are created once and returned directly by their getters, so anything a caller adds
     * to or clears through a getter changes this group.
     */
    private ArrayList<WebResourceInfo> mWebResourceInfos = new ArrayList<>();
    private ArrayList<WebvpnResourceInfo> mWebvpnResourceInfos = new ArrayList<>();
    private ArrayList<TcpResourceInfo> mTcpResourceInfos = new ArrayList<>();
    /**
     * Selects which add...ToVpnProfile method acts on a group; the other two return at once.
     */
    private GroupResourceType mIsWebOrTcp;

    public enum GroupResourceType {
        TYPE_WEBRESOURCE,
        TYPE_WEBVPNRESOURCE,
        TYPE_TCPRESOURCE;
    }

    public GroupResourceType getWebOrTcp() {
        return mIsWebOrTcp;
    }

    public void setWebOrTcp(GroupResourceType mIsWebOrTcp) {
        this.mIsWebOrTcp = mIsWebOrTcp;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getMapid() {
        return mMapid;
    }

    public void setMapid(String mMapid) {
        this.mMapid = mMapid;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public int getAuthofity() {
        return mAuthofity;
    }

    public void setAuthofity(int mAuthofity) {
        this.mAuthofity = mAuthofity;
    }

    public void addWebResourceInfo(WebResourceInfo webResourceInfo) {
        mWebResourceInfos.add(webResourceInfo);
    }

    public ArrayList<WebResourceInfo> getWebResourceInfos() {
        return mWebResourceInfos;
    }

    public void addWebvpnResourceInfo(WebvpnResourceInfo webResourceInfo) {
        mWebvpnResourceInfos.add(webResourceInfo);
    }

    public ArrayList<WebvpnResourceInfo> getWebvpnResourceInfos() {
        return mWebvpnResourceInfos;
    }

    public void addTcpResourceInfo(TcpResourceInfo tcpResourceInfo) {
        mTcpResourceInfos.add(tcpResourceInfo);
    }

    public ArrayList<TcpResourceInfo> getTcpResourceInfos() {
        return mTcpResourceInfos;
    }

    /**
     * Checks the group passed in, not this instance: it is valid only when both authority and
     * status equal 1, so authority 1 with status 0 returns false.
     */
    public boolean isGroupResourceValid(GroupResourceInfo groupResourceInfo) {
        if ((groupResourceInfo.getAuthofity() != 1) || (groupResourceInfo.getStatus() != 1))
            return false;
        return true;
    }

    /**
     * Web entries run their own clearData before the list is emptied; webvpn and TCP entries are
     * simply removed from their lists.
     */
    public void clearData() {
        int num = mWebResourceInfos.size();
        for (int i = 0; i < num; i++)
            mWebResourceInfos.get(i).clearData();
        mWebResourceInfos.clear();

        mWebvpnResourceInfos.clear();
        mTcpResourceInfos.clear();
    }

    /**
     * Logs the group's own fields, then each entry of the web, webvpn and TCP lists in that order,
     * with a blank line after each entry.
     */
    public void printGroupResourceInfo() {
        int i, num;
        LogManager.writeDebugLog("--------->  name:" + mName);
        LogManager.writeDebugLog("--------->  mapid:" + mMapid);
        LogManager.writeDebugLog("--------->  status:" + mStatus);
        LogManager.writeDebugLog("--------->  authority:" + mAuthofity);

        num = mWebResourceInfos.size();
        for (i = 0; i < num; i++) {
            mWebResourceInfos.get(i).printWebResourceInfo();
            LogManager.writeDebugLog("\n");
        }

        num = mWebvpnResourceInfos.size();
        for (i = 0; i < num; i++) {
            mWebvpnResourceInfos.get(i).printWebvpnResourceInfo();
            LogManager.writeDebugLog("\n");
        }

        num = mTcpResourceInfos.size();
        for (i = 0; i < num; i++) {
            mTcpResourceInfos.get(i).printResourceInfo();
            LogManager.writeDebugLog("\n");
        }
    }

    /**
     * Acts only when the given group is a web group. num is fixed at 1, so only the entry at index
     * 0 is examined. If that entry is valid, a new WebResourceInfo takes its uri, authority,
     * status and display, but the group's name and mapid. The copy is marked as a group shortcut
     * and appended to the profile's web list.
     */
    public void addWebResourceToVpnProfileWebResource(GroupResourceInfo mGroupResourceInfo) {
        if (mGroupResourceInfo.mIsWebOrTcp != GroupResourceType.TYPE_WEBRESOURCE) {
            return;
        }
        int i, num;
        num = 1;//GCOS分组第一个web资源生效

        ArrayList<WebResourceInfo> mWebResourceInfos = mGroupResourceInfo.getWebResourceInfos();
        for (i = 0; i < num; i++) {
            if (mWebResourceInfos.get(i).isWebResourceValid()) {
                WebResourceInfo groupWebResource = new WebResourceInfo();
                groupWebResource.setUri(mWebResourceInfos.get(i).getUri());
                groupWebResource.setMapid(mGroupResourceInfo.getMapid());
                groupWebResource.setName(mGroupResourceInfo.getName());
                groupWebResource.setAuthority(mWebResourceInfos.get(i).getAuthority());
                groupWebResource.setStatus(mWebResourceInfos.get(i).getStatus());
                groupWebResource.setDisplay(mWebResourceInfos.get(i).getDisplay());
                groupWebResource.setIsGroupShortCutResource(true);
                VpnProfile.getVpnProfile().getWebResourceInfos().add(groupWebResource);

                // This runs after the copy is already in the profile list, so the shortcut data
                // from the source entry lands on the same object the profile holds.
                groupWebResource.addShortCutInfoToVpnProfileWebResource(mWebResourceInfos.get(i), mGroupResourceInfo.getName(), mGroupResourceInfo.getMapid());
            }
        }
    }

    /**
     * Same flow for webvpn groups: the first entry, if valid, is copied under the group's name and
     * mapid into the profile's webvpn list, with no shortcut flag or shortcut info.
     */
    public void addWebvpnResourceToVpnProfileWebResource(GroupResourceInfo mGroupResourceInfo) {
        if (mGroupResourceInfo.mIsWebOrTcp != GroupResourceType.TYPE_WEBVPNRESOURCE) {
            return;
        }
        int i, num;
        num = 1;//GCOS分组第一个web资源生效

        ArrayList<WebvpnResourceInfo> webvpnResourceInfos = mGroupResourceInfo.getWebvpnResourceInfos();
        for (i = 0; i < num; i++) {
            if (webvpnResourceInfos.get(i).webvpnResourceValid()) {
                WebvpnResourceInfo groupWebResource = new WebvpnResourceInfo();
                groupWebResource.setUri(webvpnResourceInfos.get(i).getUri());
                groupWebResource.setMapid(mGroupResourceInfo.getMapid());
                groupWebResource.setName(mGroupResourceInfo.getName());
                groupWebResource.setAuthority(webvpnResourceInfos.get(i).getAuthority());
                groupWebResource.setStatus(webvpnResourceInfos.get(i).getStatus());
                groupWebResource.setDisplay(webvpnResourceInfos.get(i).getDisplay());
                VpnProfile.getVpnProfile().getWebvpnResourceInfos().add(groupWebResource);
            }
        }
    }

    /**
     * TCP variant: copies the first entry's authority, status, display and port under the group's
     * name and mapid. The copy is flagged as TCP and as a group resource, then appended to the
     * profile's TCP list.
     */
    public void addTcpResourceToVpnProfileTcpResource(GroupResourceInfo mGroupResourceInfo) {
        if (mGroupResourceInfo.mIsWebOrTcp != GroupResourceType.TYPE_TCPRESOURCE) {
            return;
        }
        int i, num;
        num = 1;//GCOS分组第一个tcp资源生效

        ArrayList<TcpResourceInfo> TcpResourceInfos = mGroupResourceInfo.getTcpResourceInfos();
        for (i = 0; i < num; i++) {
            if (TcpResourceInfos.get(i).isTcpResourceValid()) {
                TcpResourceInfo groupTcpResource = new TcpResourceInfo();
                groupTcpResource.setMapid(mGroupResourceInfo.getMapid());
                groupTcpResource.setName(mGroupResourceInfo.getName());
                groupTcpResource.setAuthofity(TcpResourceInfos.get(i).getAuthofity());
                groupTcpResource.setStatus(TcpResourceInfos.get(i).getStatus());
                groupTcpResource.setDisplay(TcpResourceInfos.get(i).isDisplay());
                groupTcpResource.setIsTcp(true);
                groupTcpResource.setIsGroupResource(true);
                groupTcpResource.setPort(TcpResourceInfos.get(i).getPort());

                // Address and domain items are passed one by one to the new resource's add
                // methods, so it is never handed the source entry's lists.
                ArrayList<TcpUdpAddrInfo> mTcpUdpAddrInfo = TcpResourceInfos.get(i).getTcpUdpAddrInfo();
                for (TcpUdpAddrInfo tcpUdpAddrInfo : mTcpUdpAddrInfo) {
                    groupTcpResource.addTcpUdpAddrInfo(tcpUdpAddrInfo);
                }

                ArrayList<String> domainInfos = TcpResourceInfos.get(i).getTcpUdpDomainInfos();
                for (String domainInfo : domainInfos) {
                    groupTcpResource.addTcpUdpDomainInfos(domainInfo);
                }

                VpnProfile.getVpnProfile().getTcpResourceInfos().add(groupTcpResource);
            }
        }
    }
}
