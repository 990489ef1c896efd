/*
 * Stand-in for a class of the VPN client SDK that is not served (stubs/vsg): a data class of the integration profile
 * with the members the SDK code and the app call.
 */
package com.torbezo.trustaccess.sdks.data.profile;

public class UserProfile {
    private static final UserProfile sUserProfile = new UserProfile();
    private int versionMajor, versionMinor, intergrationUserType, enablePasswordReset, needCollectMachineInfo, detectInterval;
    private int supportPwdAuthType, supportPwdChangeType;
    private String userName, clientJumpPskey;

    public static UserProfile getUserProfile() { return sUserProfile; }
    public int getVersionMajor() { return versionMajor; }
    public void setVersionMajor(int versionMajor) { this.versionMajor = versionMajor; }
    public int getVersionMinor() { return versionMinor; }
    public void setVersionMinor(int versionMinor) { this.versionMinor = versionMinor; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public void setIntergrationUserType(int type) { intergrationUserType = type; }
    public void setEnablePasswordReset(int flag) { enablePasswordReset = flag; }
    public void setClientJumpPskey(String key) { clientJumpPskey = key; }
    public void setNeedCollectMachineInfo(int flag) { needCollectMachineInfo = flag; }
    public void setDetectInterval(int interval) { detectInterval = interval; }
    public int getSupportPwdAuthType() { return supportPwdAuthType; }
    public void setSupportPwdAuthType(int type) { supportPwdAuthType = type; }
    public int getSupportPwdChangeType() { return supportPwdChangeType; }
    public void setSupportPwdChangeType(int type) { supportPwdChangeType = type; }
}
