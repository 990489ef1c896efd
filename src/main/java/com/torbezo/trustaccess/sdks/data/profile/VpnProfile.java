/*
 * Keeps one process-wide profile, reached through getVpnProfile, that collects connection values
 * (gateway, session id, virtual addresses, DNS, IKE port, versions) and lists of tunnels and
 * resources filled one entry at a time by the add methods. The display getters build fresh
 * filtered lists, while the plain getters hand back the live lists themselves. The two merge
 * methods let valid group resources push their web, webvpn or TCP entries through the group
 * objects. They act only on entries already added, so they belong after the lists are filled.
 * clearData resets the per-session part in place, and printVpnProfile dumps everything to the
 * debug log with the session id masked.
 */
package com.torbezo.trustaccess.sdks.data.profile;

import com.torbezo.trustaccess.sdks.VSGService;
import com.torbezo.trustaccess.sdks.tools.LogManager;

import java.util.ArrayList;

public class VpnProfile {
    private final String TAG = VpnProfile.class.getSimpleName();

    /**
     * Single shared instance. It is created lazily by getVpnProfile and never replaced, so
     * clearData empties it in place.
     */
    private static VpnProfile mSignleInstance = null;
    private String mGateway;
    private boolean mGatewayIsDomain = false;
    private String mGatewayDomain;
    private String mSessionId;
    private String mIntergrationXml;
    private int mExternalKeyType;
    private int mInternetAccess;

    private int versionMajor;
    private int versionMinor;

    /**
     * Starts as an empty string, but clearData sets it to null, so callers can see either value.
     */
    private String mVip = "";
    private String mDns;
    private String dnsV6;
    /**
     * Also starts empty; unlike mVip it is not touched by clearData.
     */
    private String vipV6 = "";
    private int mIKEport;

    /**
     * Lists are created once and only emptied, never reassigned, so references returned by the
     * getters stay attached to this profile.
     */
    private ArrayList<NcTunnelInfo> mNcTunnelInfos = new ArrayList<NcTunnelInfo>();
    private ArrayList<WebResourceInfo> mWebResourceInfos = new ArrayList<WebResourceInfo>();
    private ArrayList<WebvpnResourceInfo> mWebvpnResourceInfos = new ArrayList<WebvpnResourceInfo>();
    private ArrayList<TcpResourceInfo> mTcpResourceInfos = new ArrayList<TcpResourceInfo>();
    private ArrayList<RemoteResourceInfo> mRemoteResourceInfos = new ArrayList<RemoteResourceInfo>();
    private ArrayList<GroupResourceInfo> mGroupResourceInfos = new ArrayList<GroupResourceInfo>();
    private ArrayList<HostItem> mHostItemInfos = new ArrayList<HostItem>();
    private ArrayList<IntranetInfo> mIntranetInfos = new ArrayList<IntranetInfo>();
    private ArrayList<InternetExceptionInfo> mInternetExceptionInfos = new ArrayList<InternetExceptionInfo>();

    private ArrayList<TerminalRegisterInfo> mTerminalRegisterInfo = new ArrayList<TerminalRegisterInfo>();

    /**
     * Private so that getVpnProfile is the only way to obtain the profile.
     */
    private VpnProfile() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static VpnProfile getVpnProfile() {
        if (null == mSignleInstance) {
            mSignleInstance = new VpnProfile();
        }
        return mSignleInstance;
    }

    public void setIntergrationXml(String res) {
        mIntergrationXml = res;
    }

    public String getIntergrationXml() {
        return mIntergrationXml;
    }

    public int getExternalKeyType() {
        return mExternalKeyType;
    }

    public void setExternalKeyType(int type) {
        mExternalKeyType = type;
    }

    public int getInternetAccess() {
        return mInternetAccess;
    }

    public void setInternetAccess(int internetAccess) {
        mInternetAccess = internetAccess;
    }

    public String getGateway() {
        return mGateway;
    }

    public void setGateway(String gateway) {
        this.mGateway = gateway;
    }

    /**
     * Not stored here: the port is read from the VSGService instance on every call.
     */
    public int getGatewayPort() {
    	return VSGService.getInstance().getPort();
    }

    public void setVersionMajor(int major) {
        versionMajor = major;
    }

    public int getVersionMajor() {
        return versionMajor;
    }

    public void setVersionMinor(int minor) {
        versionMinor = minor;
    }

    public int getVersionMinor() {
        return versionMinor;
    }

    public String getVip() {
        return mVip;
    }

    public void setVip(String vip) {
        this.mVip = vip;
    }

    public String getVipv6() {
        return vipV6;
    }

    public void setVipv6(String vip) {
        vipV6 = vip;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(final String sessionid) {
        mSessionId = sessionid;
    }

    public String getDns() {
        return mDns;
    }

    public void setDns(final String dns) {
        mDns = dns;
    }

    
    public String getDnsV6() {
		return dnsV6;
	}

	public void setDnsV6(String dnsV6) {
		this.dnsV6 = dnsV6;
	}

	public int getIkeport() {
        return mIKEport;
    }

    public void setIkeport(int ikeport) {
        mIKEport = ikeport;
    }

    public void addNcTunnelInfo(NcTunnelInfo ncTunnelInfo) {
        mNcTunnelInfos.add(ncTunnelInfo);
    }

    /**
     * Returns the live list, not a copy; adding to or removing from it changes the profile
     * directly.
     */
    public ArrayList<NcTunnelInfo> getNcTunnelInfos() {
        return mNcTunnelInfos;
    }

    /**
     * Builds a new list on each call, holding only tunnels whose isDisplay is true and whose
     * status is exactly 1; for example, status 0 or 2 is left out even when displayed.
     */
    public ArrayList<NcTunnelInfo> getDisplayNcTunnelInfos() {
        ArrayList<NcTunnelInfo> ncTunnelInfos = new ArrayList<NcTunnelInfo>();
        for (NcTunnelInfo info : mNcTunnelInfos) {
            if (info.isDisplay() && info.getStatus() == 1) {
                ncTunnelInfos.add(info);
            }
        }
        return ncTunnelInfos;
    }

    /**
     * Linear scan that returns the first tunnel whose name equals tunnelname. A null tunnelname
     * never matches, and it gives null, as does a name that is not found.
     */
    public NcTunnelInfo getNcTunnelInfoByName(String tunnelname) {
        for (int i = 0; i < mNcTunnelInfos.size(); i++) {
            if (tunnelname != null && tunnelname.equals(mNcTunnelInfos.get(i).getName())) {
                return mNcTunnelInfos.get(i);
            }
        }
        return null;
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

    /**
     * Gated on UserProfile's major version, not this profile's versionMajor: when that is 0 the
     * result is an empty list. Otherwise it keeps the entries that pass isWebResourceValid, in
     * list order.
     */
    public ArrayList<WebResourceInfo> getDisplayWebResourceInfos() {
        ArrayList<WebResourceInfo> webResourceInfos = new ArrayList<WebResourceInfo>();
        if(UserProfile.getUserProfile().getVersionMajor() == 0) {
            return webResourceInfos;
        }
        for (WebResourceInfo info : mWebResourceInfos) {
            if (info.isWebResourceValid()) {
                webResourceInfos.add(info);
            }
        }
        return webResourceInfos;
    }


    /**
     * Same gate on UserProfile's major version; otherwise it keeps entries for which
     * webvpnResourceValid holds, meaning authority 1, status 1 and a non-zero display.
     */
    public ArrayList<WebvpnResourceInfo> getDisplayWebvpnResourceInfos() {
        ArrayList<WebvpnResourceInfo> webvpnResourceInfos = new ArrayList<WebvpnResourceInfo>();
        if(UserProfile.getUserProfile().getVersionMajor() == 0) {
            return webvpnResourceInfos;
        }
        for (WebvpnResourceInfo info : mWebvpnResourceInfos) {
            if (info.webvpnResourceValid()) {
                webvpnResourceInfos.add(info);
            }
        }
        return webvpnResourceInfos;
    }

    public void addTcpResourceInfo(TcpResourceInfo tcpResourceInfo) {
        mTcpResourceInfos.add(tcpResourceInfo);
    }

    public ArrayList<TcpResourceInfo> getTcpResourceInfos() {
        return mTcpResourceInfos;
    }

    public void addRemoteResourceInfo(RemoteResourceInfo remoteResourceInfo) {
        mRemoteResourceInfos.add(remoteResourceInfo);
    }

    public ArrayList<RemoteResourceInfo> getRemoteResourceInfos() {
        return mRemoteResourceInfos;
    }

    public void addGroupResourceInfos(GroupResourceInfo groupResourceInfo) {
        mGroupResourceInfos.add(groupResourceInfo);
    }

    public ArrayList<GroupResourceInfo> getGroupResourceInfos() {
        return mGroupResourceInfos;
    }

    public ArrayList<HostItem> getHostItemInfos() {
        return mHostItemInfos;
    }

    public void addHostItemInfo(HostItem hostItem) {
        mHostItemInfos.add(hostItem);
    }

    public ArrayList<IntranetInfo> getIntranetInfos() {
        return mIntranetInfos;
    }

    public void addIntranetInfo(IntranetInfo intranetInfo) {
        mIntranetInfos.add(intranetInfo);
    }

    public ArrayList<InternetExceptionInfo> getInternetExceptionInfos() {
        return mInternetExceptionInfos;
    }

    public void addInternetExceptionInfo(InternetExceptionInfo internetExceptionInfo) {
        mInternetExceptionInfos.add(internetExceptionInfo);
    }

    /**
     * Works in two passes. First, every valid web resource registers a shortcut with its own name
     * and map id. Then each valid group resource of web type adds its web and webvpn resources
     * through the group object. Invalid entries and TCP-type groups are skipped.
     */
    public void addGroupResourceAndShortCutToWebResource() {
        WebResourceInfo info;
        GroupResourceInfo groupResourceInfo;
        int i, j;

        // The size is re-read on each pass, so any entries appended to the list during the loop
        // are also visited.
        for (j = 0; j < mWebResourceInfos.size(); j++) {
            info = mWebResourceInfos.get(j);
            if (info.isWebResourceValid()) {
                info.addShortCutInfoToVpnProfileWebResource(info, info.getName(), info.getMapid());
            }
        }
        for (i = 0; i < mGroupResourceInfos.size(); i++) {
            groupResourceInfo = mGroupResourceInfos.get(i);
            // The group is the receiver of its own validity and add methods and is also passed to
            // them as the argument.
            if (groupResourceInfo.isGroupResourceValid(groupResourceInfo)) {
                if (groupResourceInfo.getWebOrTcp() == GroupResourceInfo.GroupResourceType.TYPE_WEBRESOURCE) {
                    groupResourceInfo.addWebResourceToVpnProfileWebResource(groupResourceInfo);
                    groupResourceInfo.addWebvpnResourceToVpnProfileWebResource(groupResourceInfo);
                }
            }
        }
    }

    /**
     * Counterpart of the web merge for groups of TCP type: each valid one adds its TCP resources
     * through addTcpResourceToVpnProfileTcpResource.
     */
    public void addGroupTcpResourceToTcpResource() {
        GroupResourceInfo info;
        for (int i = 0; i < mGroupResourceInfos.size(); i++) {
            info = mGroupResourceInfos.get(i);
            if (info.isGroupResourceValid(info)) {
                if (info.getWebOrTcp() == GroupResourceInfo.GroupResourceType.TYPE_TCPRESOURCE) {
                    info.addTcpResourceToVpnProfileTcpResource(info);
                }
            }
        }
    }

    /**
     * Returns true as soon as one tunnel reports SM1 use; an empty tunnel list gives false.
     */
    public boolean isNcTunnelInfoUseSm1() {
    	boolean ret = false;
    	for (NcTunnelInfo info : mNcTunnelInfos) {
    		if (info.isNcTunnelInfoUseSm1()) {
    			ret = true;
    			break;
    		}
    	}
        return ret;
    }

    public ArrayList<String> test()
    {
        return null;
    }

    /**
     * Live list; it is emptied only by clearTerminalRegisterInfo, never by clearData.
     */
    public ArrayList<TerminalRegisterInfo> getTerminalRegisterInfos() {
        return mTerminalRegisterInfo;
    }

    public void addTerminalRegisterInfo(TerminalRegisterInfo terminalRegisterInfo) {
        mTerminalRegisterInfo.add(terminalRegisterInfo);
    }

    public void clearTerminalRegisterInfo() {
        mTerminalRegisterInfo.clear();
    }

    /**
     * Kept outside clearData, so the update info and the APK bytes survive a session reset.
     */
    private UpdateVersionInfo mUpdateVersionXml;
    public void setUpdateVersionXml(UpdateVersionInfo xml) {
        mUpdateVersionXml = xml;
    }
    public UpdateVersionInfo getUpdateVersionXml() {
        return mUpdateVersionXml;
    }

    /**
     * The array is stored by reference, so later writes by the caller show through the getter.
     */
    private byte[] mUpdateApkStream;
    public void setUpdateApkStream(byte[] apkStream) {
        mUpdateApkStream = apkStream;
    }
    public byte[] getUpdateApkStream() {
        return mUpdateApkStream;
    }

    /**
     * Resets per-session data: vip, session id and dns become null, and the IKE port becomes 0.
     * Tunnel, web, TCP and group entries get their own clearData before their lists are emptied.
     * The webvpn, remote, host, intranet and exception lists are only emptied. Gateway, versions,
     * IPv6 values, integration XML, key type, internet access, update data and terminal register
     * infos are kept.
     */
    public void clearData() {
        mVip = null;
        mSessionId = null;
        mDns = null;
        mIKEport = 0;
        for (int j = 0; j < mNcTunnelInfos.size(); j++) {
        	NcTunnelInfo info = mNcTunnelInfos.get(j);
        	info.clearData();
        }
        // Entries are cleared before removal, so any other holder of one of these tunnel objects
        // also sees its clearData applied.
        mNcTunnelInfos.clear();
        for (int j = 0; j < mWebResourceInfos.size(); j++) {
        	WebResourceInfo info = mWebResourceInfos.get(j);
        	info.clearData();
        }
        mWebResourceInfos.clear();
        mWebvpnResourceInfos.clear();
        for (int j = 0; j < mTcpResourceInfos.size(); j++) {
        	TcpResourceInfo info = mTcpResourceInfos.get(j);
        	info.clearData();
        }
        mTcpResourceInfos.clear();
        mRemoteResourceInfos.clear();
        for (int j = 0; j < mGroupResourceInfos.size(); j++) {
        	GroupResourceInfo info = mGroupResourceInfos.get(j);
        	info.clearData();
        }
        mGroupResourceInfos.clear();
        mHostItemInfos.clear();
        mIntranetInfos.clear();
        mInternetExceptionInfos.clear();
    }

    public void printVpnProfile() {
        LogManager.writeDebugLog("--------------VpnProfile-------------------");
        LogManager.writeDebugLog("   Gateway:" + mGateway);
        LogManager.writeDebugLog("Version Major:" + versionMajor);
        LogManager.writeDebugLog("Private IP:" + mVip);
        LogManager.writeDebugLog("Private IPv6:" + vipV6);
        // Logs only whether a session id exists: null prints as null, and any value prints as
        // asterisks.
        LogManager.writeDebugLog("Session ID:" + (mSessionId == null ? null : "******"));
        LogManager.writeDebugLog("       DNS:" + mDns);
        LogManager.writeDebugLog("      DNSV6:" + dnsV6);
        LogManager.writeDebugLog("  IKE port:" + mIKEport);
        LogManager.writeDebugLog("InternetAccess:" + mInternetAccess);

        LogManager.writeDebugLog("-------------NCTunnelInfos-------------------");
        // Each section walks a toArray snapshot and ends every entry with a blank line; the host,
        // intranet and exception sections instead add one blank line per section.
        Object[] objFuns = mNcTunnelInfos.toArray();
        for (Object ob : objFuns) {
            NcTunnelInfo info = (NcTunnelInfo) ob;
            info.printNcTunnelInfo();
            LogManager.writeDebugLog("\n");
        }
        LogManager.writeDebugLog("-------------GroupResourceInfos-------------------");
        objFuns = mGroupResourceInfos.toArray();
        for (Object ob : objFuns) {
            GroupResourceInfo info = (GroupResourceInfo) ob;
            info.printGroupResourceInfo();
            LogManager.writeDebugLog("\n");
        }
        LogManager.writeDebugLog("-------------WebResourceInfos-------------------");
        objFuns = mWebResourceInfos.toArray();
        for (Object ob : objFuns) {
            WebResourceInfo info = (WebResourceInfo) ob;
            info.printWebResourceInfo();
            LogManager.writeDebugLog("\n");
        }

        LogManager.writeDebugLog("-------------WebvpnResourceInfos-------------------");
        objFuns = mWebvpnResourceInfos.toArray();
        for (Object ob : objFuns) {
            WebvpnResourceInfo info = (WebvpnResourceInfo) ob;
            info.printWebvpnResourceInfo();
            LogManager.writeDebugLog("\n");
        }

        LogManager.writeDebugLog("-------------TcpResourceInfos-------------------");
        objFuns = mTcpResourceInfos.toArray();
        for (Object ob : objFuns) {
            TcpResourceInfo info = (TcpResourceInfo) ob;
            info.printResourceInfo();
            LogManager.writeDebugLog("\n");
        }
        LogManager.writeDebugLog("-------------RemoteResourceInfos-------------------");
        objFuns = mRemoteResourceInfos.toArray();
        for (Object ob : objFuns) {
            RemoteResourceInfo info = (RemoteResourceInfo) ob;
            info.printResourceInfo();
            LogManager.writeDebugLog("\n");
        }
        LogManager.writeDebugLog("\n");

        LogManager.writeDebugLog("-------------HostItemInfos-------------------");
        objFuns = mHostItemInfos.toArray();
        for (Object ob : objFuns) {
            HostItem info = (HostItem) ob;
            info.printHostItem();
        }

        LogManager.writeDebugLog("\n");

        LogManager.writeDebugLog("-------------IntranetInfos-------------------");
        objFuns = mIntranetInfos.toArray();
        for (Object ob : objFuns) {
            IntranetInfo info = (IntranetInfo) ob;
            info.printInfos();
        }
        LogManager.writeDebugLog("\n");

        LogManager.writeDebugLog("-------------InternetExceptionInfos-------------------");
        objFuns = mInternetExceptionInfos.toArray();
        for (Object ob : objFuns) {
            InternetExceptionInfo info = (InternetExceptionInfo) ob;
            info.printInfos();
        }
        LogManager.writeDebugLog("\n");
    }

    /**
     * Sets the SSO name and password on the first web resource whose map id equals mapId and
     * returns at once. Webvpn resources are searched only when no web resource matches, and with
     * no match anywhere nothing changes.
     */
    public void modifySSO(String mapId, String username, String password) {
        WebResourceInfo info;
        WebvpnResourceInfo vpninfo;

        for (int i = 0; i < mWebResourceInfos.size(); i++) {
            info = mWebResourceInfos.get(i);
            if (info.getMapid().equals(mapId)) {
                info.setSsoName(username);
                info.setSsoPwd(password);
                return;
            }
        }

        for (int i = 0; i < mWebvpnResourceInfos.size(); i++) {
            vpninfo = mWebvpnResourceInfos.get(i);
            if (vpninfo.getMapid().equals(mapId)) {
                vpninfo.setSsoName(username);
                vpninfo.setSsoPwd(password);
                return;
            }
        }
    }
}
