/*
 * Holds one tunnel's settings from a profile: IKE and IPsec transforms, negotiate mode, mode,
 * Prekey, Dpddelay, Dpdtimeout, authority, status, command, family and secure routes. It also
 * carries display and inclusion flags, an icon id, and the tunnel state and error state as
 * TunnelStateManager values. Apart from plain accessors, isNcTunnelInfoUseSm1 combines the two
 * transforms, and printNcTunnelInfo writes everything to the debug log.
 */
package com.torbezo.trustaccess.sdks.data.profile;

import com.torbezo.trustaccess.sdks.logic.TunnelStateManager;
import com.torbezo.trustaccess.sdks.tools.LogManager;

public class NcTunnelInfo {
    private String mName;
    /**
     * Both transforms are created with the object and have no setters, so callers configure them
     * through getIke and getIpsec.
     */
    private Transform mIke = new Transform();
    private Transform mIpsec = new Transform();

    private int negotiate_mode;
    private String mMode;
    private String mPrekey;
    private String mDpddelay;
    private String mDpdtimeout;

    private int authority;
    private int mStatus;
    private String cmd;
    private int family;

    private SecureRouteInfo mSecureRouteInfo = new SecureRouteInfo();


    /**
     * A new tunnel starts as DISABLED with NO_ERROR until the setters change it.
     */
    private TunnelStateManager.TunnelState mTunnelState = TunnelStateManager.TunnelState.DISABLED;
    private TunnelStateManager.TunnelErrorState mTunnelErrorState = TunnelStateManager.TunnelErrorState.NO_ERROR;
    private boolean mDisplay;
    private boolean mIncluded;
    /**
     * Icon id defaults to 1 until setIconId is called.
     */
    private int mIconId = 1;

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    /**
     * The accessor pair is spelled getFamliy and setFamliy, but it reads and writes the family
     * field.
     */
    public int getFamliy() {
        return family;
    }

    public void setFamliy(int famliy) {
        this.family = famliy;
    }

    public String getMode() {
        return mMode;
    }

    public void setMode(String mMode) {
        this.mMode = mMode;
    }

    public String getPrekey() {
        return mPrekey;
    }

    public void setPrekey(String mPrekey) {
        this.mPrekey = mPrekey;
    }

    public String getDpddelay() {
        return mDpddelay;
    }

    public void setDpddelay(String mDpddelay) {
        this.mDpddelay = mDpddelay;
    }

    public String getDpdtimeout() {
        return mDpdtimeout;
    }

    public void setDpdtimeout(String mDpdtimeout) {
        this.mDpdtimeout = mDpdtimeout;
    }

    public SecureRouteInfo getSecureRouteInfo() {
        return mSecureRouteInfo;
    }

    /**
     * Replaces the route object; clearData later empties whichever object is current.
     */
    public void setSecureRouteInfo(SecureRouteInfo mSecureRouteInfo) {
        this.mSecureRouteInfo = mSecureRouteInfo;
    }

    /**
     * Package-private and clears only the secure routes; the transforms and scalar fields keep
     * their values.
     */
    void clearData() {
        mSecureRouteInfo.clearData();
    }


    public Transform getIke() {
        return mIke;
    }

    public Transform getIpsec() {
        return mIpsec;
    }

    public int getAuthority() {
        return authority;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public int getNegotiateMode() {
        return negotiate_mode;
    }

    public void setNegotiateMode(int mode) {
        this.negotiate_mode = mode;
    }

    public boolean isDisplay() {
        return mDisplay;
    }

    public void setDisplay(boolean display) {
        mDisplay = display;
    }

    public boolean isIncluded() {
        return mIncluded;
    }

    public void setIncluded(boolean included) {
        mIncluded = included;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public TunnelStateManager.TunnelState getTunnelState() {
        return mTunnelState;
    }

    public void setTunnelState(TunnelStateManager.TunnelState tunnelState) {
        this.mTunnelState = tunnelState;
    }

    public TunnelStateManager.TunnelErrorState getTunnelErrorState() {
        return mTunnelErrorState;
    }

    public void setTunnelErrorState(TunnelStateManager.TunnelErrorState tunnelErrorState) {
        this.mTunnelErrorState = tunnelErrorState;
    }

    public int getIconId() {
        return mIconId;
    }

    public void setIconId(int iconId) {
        this.mIconId = iconId;
    }

    /**
     * True when either the IKE or the IPsec transform reports SM1, so one of them is enough.
     */
    public boolean isNcTunnelInfoUseSm1() {
        return mIke.isTransformUseSm1() || mIpsec.isTransformUseSm1();
    }

    public void printNcTunnelInfo() {
        LogManager.writeDebugLog("--------->Tunnel name:" + mName);
        LogManager.writeDebugLog("--------->    negotiate_mode:" + negotiate_mode);
        LogManager.writeDebugLog("--------->       family:" + family);
        LogManager.writeDebugLog("--------->   authority:" + authority);
        LogManager.writeDebugLog("--------->    Status:" + mStatus);
        LogManager.writeDebugLog("--------->    Dislay:" + mDisplay);
        LogManager.writeDebugLog("--------->    Cmd:" + cmd);
        LogManager.writeDebugLog("--------->       Mode:" + mMode);
        // Only whether a Prekey is set reaches the log; its value is written as asterisks.
        LogManager.writeDebugLog("--------->     Prekey:" + (mPrekey == null ? "null" : "******"));
        LogManager.writeDebugLog("--------->  Dpd delay:" + mDpddelay);
        LogManager.writeDebugLog("--------->  Dpd delay:" + mDpdtimeout);

        LogManager.writeDebugLog("--------->        IKE:");
        mIke.printTransform();
        LogManager.writeDebugLog("--------->      IPSEC:");
        mIpsec.printTransform();
        LogManager.writeDebugLog("--------->SecureRoute:");
        mSecureRouteInfo.printSecureRouteInfo();
    }
}
