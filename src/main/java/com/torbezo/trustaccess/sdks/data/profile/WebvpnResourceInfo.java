/*
 * Holds one webvpn resource entry as plain fields set one by one. It has a validity test that
 * VpnProfile uses to choose which entries to display, and a debug dump that hides the SSO
 * password.
 */
package com.torbezo.trustaccess.sdks.data.profile;

import com.torbezo.trustaccess.sdks.tools.LogManager;

public class WebvpnResourceInfo {
    private String mName;
    private String mIcon;
    private String mMapid;
    private String mAddr;
    private String mUri;
    private int mStatus;
    private int mSsoType;
    private int mSsoModifiable;
    private String mSsoName;
    private String mSsoPwd;
    private int mAuthority;
    private int mDisplay;
	public String getName() {
		return mName;
	}
	public void setName(String name) {
		this.mName = name;
	}
	public String getIcon() {
		return mIcon;
	}
	public void setIcon(String icon) {
		this.mIcon = icon;
	}
	/**
	 * The map id is the key that VpnProfile.modifySSO compares with equals to find the entry whose
	 * SSO values it rewrites.
	 */
	public String getMapid() {
		return mMapid;
	}
	public void setMapid(String mapid) {
		this.mMapid = mapid;
	}
	public String getAddr() {
		return mAddr;
	}
	public void setAddr(String addr) {
		this.mAddr = addr;
	}
	public String getUri() {
		return mUri;
	}
	public void setUri(String uri) {
		this.mUri = uri;
	}
	public int getStatus() {
		return mStatus;
	}
	public void setStatus(int status) {
		this.mStatus = status;
	}
	public int getSsoType() {
		return mSsoType;
	}
	public void setSsoType(int ssoType) {
		this.mSsoType = ssoType;
	}
	public int getSsoModifiable() {
		return mSsoModifiable;
	}
	public void setSsoModifiable(int ssoModifiable) {
		this.mSsoModifiable = ssoModifiable;
	}
	public String getSsoName() {
		return mSsoName;
	}
	/**
	 * Written by VpnProfile.modifySSO, together with the password, for the entry whose map id
	 * matches.
	 */
	public void setSsoName(String ssoName) {
		this.mSsoName = ssoName;
	}
	public String getSsoPwd() {
		return mSsoPwd;
	}
	public void setSsoPwd(String ssoPwd) {
		this.mSsoPwd = ssoPwd;
	}
	public int getAuthority() {
		return mAuthority;
	}
	public void setAuthority(int authofity) {
		this.mAuthority = authofity;
	}
	public int getDisplay() {
		return mDisplay;
	}
	public void setDisplay(int display) {
		this.mDisplay = display;
	}
    
	/**
	 * Valid only when authority is exactly 1, status is exactly 1 and display is any non-zero
	 * value. For example, authority 1, status 1 and display 2 passes, while authority 2 fails
	 * however the others are set.
	 */
	public boolean webvpnResourceValid () {
        return( (getAuthority() == 1) && (getStatus() == 1) && (getDisplay() != 0) );
    }

	/**
	 * Logs every field except the icon, one per line. The SSO password shows as null when unset
	 * and as asterisks otherwise, while the SSO name is logged as it is.
	 */
	public void printWebvpnResourceInfo() {
        LogManager.writeDebugLog("--------->  name:" + mName);
        LogManager.writeDebugLog("--------->  display:" + mDisplay);
        LogManager.writeDebugLog("--------->  addr:" + mAddr);
        LogManager.writeDebugLog("--------->  mapid:" + mMapid);
        LogManager.writeDebugLog("--------->  uri:" + mUri);
        LogManager.writeDebugLog("--------->  status:" + mStatus);
        LogManager.writeDebugLog("--------->  sso_type:" + mSsoType);
        LogManager.writeDebugLog("--------->  sso_modifiable:" + mSsoModifiable);
        LogManager.writeDebugLog("--------->  sso_name:" + mSsoName);
        LogManager.writeDebugLog("--------->  sso_pwd:" + (mSsoPwd == null ? null : "******"));
        LogManager.writeDebugLog("--------->  authority:" + mAuthority);
    }

}
