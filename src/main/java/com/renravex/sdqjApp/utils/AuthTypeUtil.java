/*
 * Drives authentication with the VSGService VPN SDK. Each method fills an Android Bundle with a
 * key_isfristloginauth flag, a key_authtype value and the credentials that type needs, then passes
 * it to authStart. Only checkNetworkConnectivity runs basicInfoSet, which gives the SDK its access
 * mode, gateway, port and log path through commonParamInit, so every other method relies on that
 * setup having been done first. The methods return nothing and do not see the result of authStart.
 * getP12Name separately looks up a .p12 file in the filePath directory for use with
 * certificateAuth.
 */
package com.renravex.sdqjApp.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import com.dw.play.ServerSetting;
import com.torbezo.trustaccess.sdks.VSGService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 认证类型
 */
public class AuthTypeUtil {

    public static String ip = "";
    public static String port = "";
    /**
     * Ends with a separator, so getP12Name can append a bare file name to it.
     */
    public static String filePath = Environment.getExternalStorageDirectory() + "/shitou/";
    public static String file = "";
    public static String password = "YOUR_PASSWORD";

    /**
     * These are read only when userPasswordAuth runs, so they must be set before it is called;
     * empty strings are sent as they are.
     */
    public static String vpnUsername = "";
    public static String vpnPassword = "";

    /**
     * 公共参数
     * @param ip vpn地址
     * @param port vpn端口
     */
    private static void basicInfoSet(Context context, String ip, String port) {
        // The gateway and port put in this bundle are fixed literals. The ip and port arguments
        // are not read, so changing the ip and port fields has no effect here.
        Bundle bundle = new Bundle();
        bundle.putString("key_accessmode", "accessmode_modenc"); //vpn模式
        bundle.putString("key_gateway", ServerSetting.host("203.0.113.24")); //vpn地址
        bundle.putString("key_port", ServerSetting.port("50000")); //vpn端口
        bundle.putString("key_sdklogpath", Environment.getExternalStorageDirectory() + "/shitou/"); //sdk日志存放路径

        VSGService.getInstance().commonParamInit(context, bundle);
        VSGService.getInstance().setShowDebugInfo(true);
        VSGService.getInstance().setNcTunnelLimitedAppType(0);
        Set<String> set = new TreeSet<String>();
    }


    /**
     * 检测当前网络连接情况
     */
    public static void checkNetworkConnectivity(Context context) {
        //首先初始化
        basicInfoSet(context, ip, port);

        // Sets the first-login flag to true and asks the SDK only to check connectivity, with no
        // credentials attached.
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_isfristloginauth", true);
        bundle.putString("key_authtype", "authenticatetype_checknetworkconnectivity");
        VSGService.getInstance().authStart(context, bundle);
    }


    //用户名密码认证
    public static void userPasswordAuth(Context context, boolean isFristLoginAuth) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_isfristloginauth", isFristLoginAuth);//在不需要服务器参数认证的认证方法中表示是否重新登录认证
        bundle.putString("key_authtype", "authenticatetype_usernamepassword");//认证类型
        //认证信息
        bundle.putString("key_username", vpnUsername);//用户名
        bundle.putString("key_password", vpnPassword);//密码
        VSGService.getInstance().authStart(context, bundle);
    }

    //证书认证(证书存储位置为本地文件)
    public static void certificateAuth(Context context, String p12, String password, boolean isFristLoginAuth) {
        // Local storage with a single .p12 file. p12 is passed as given, and password here is the
        // parameter, not the static field of the same name.
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_isfristloginauth", isFristLoginAuth);
        bundle.putString("key_authtype", "authenticatetype_certificate");
        bundle.putString("certparamkey_certstoragetype", "certstoragetype_local"); //存储类型
        bundle.putString("certparamkey_localcertp12cert", p12); //.p12证书
        bundle.putString("certparamkey_localcert12certpassword", password); //.p12密码
        VSGService.getInstance().authStart(context, bundle);
    }

    //证书认证(证书存储位置为外部存储设备)
    public static void certificateAuth(Context context, boolean isFristLoginAuth) {
        // External-device variant. The PIN, container number 0 and signing usage are fixed in the
        // code rather than taken as arguments.
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_isfristloginauth", isFristLoginAuth);
        bundle.putString("key_authtype", "authenticatetype_certificate");
        bundle.putString("certparamkey_certstoragetype", "certstoragetype_external");//存储类型
        bundle.putString("certparamkey_externalcertpin", "111111"); //外部存储设备PIN码
        bundle.putInt("certparamkey_externalcertcontainernum", 0);//容器号
        bundle.putString("certparamkey_externalcertuseable", "certexternalcertusable_sign");//使用证书用途
        VSGService.getInstance().authStart(context, bundle);
    }

    //证书认证(证书存储位置为本地文件)
    public static void certificateAuth(Context context, String signCert, String signCertPassword, String encCert, String encCertPassword, boolean isFristLoginAuth) {
        // Local storage with separate signing and encryption certificates, each with its own
        // password, in place of one .p12 file.
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_isfristloginauth", isFristLoginAuth);
        bundle.putString("key_authtype", "authenticatetype_certificate");
        bundle.putString("certparamkey_certstoragetype", "certstoragetype_local"); //存储类型
        bundle.putString("certparamkey_localcertsigncert", signCert); //签名证书路径
        bundle.putString("certparamkey_localcertsigncertpassword", signCertPassword); //签名证书密码
        bundle.putString("certparamkey_localcertenccert", encCert); //加密证书路径
        bundle.putString("certparamkey_localcertenccertpassword", encCertPassword); //加密证书密码
        VSGService.getInstance().authStart(context, bundle);
    }

    //匿名认证
    public static void anonymityAuth(Context context, boolean isFristLoginAuth) {
        // Anonymous authentication sends only the flag and the type, with no credential keys.
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_isfristloginauth", isFristLoginAuth);//在不需要服务器参数认证的认证方法中表示是否重新登录认证
        bundle.putString("key_authtype", "authenticatetype_anonymity");//认证类型
        VSGService.getInstance().authStart(context, bundle);
    }

    //令牌认证
    public static void dynamicTokenAuth(Context context, String tokenCode, boolean isFristLoginAuth) {
        // The token code goes under key_dynamictoken as given; nothing here checks its length or
        // form.
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_isfristloginauth", isFristLoginAuth);//在不需要服务器参数认证的认证方法中表示是否重新登录认证
        bundle.putString("key_authtype", "authenticatetype_dynamictoken");//认证类型
        //认证信息
        bundle.putString("key_dynamictoken", tokenCode);//口令认证码
        VSGService.getInstance().authStart(context, bundle);
    }


    //触发发送短信验证码
    public static void sendSmsAuth(Context context, boolean isFristLoginAuth) {
        // Sends no code of its own; smsAuth is the call that submits the received code under the
        // sms type.
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_isfristloginauth", isFristLoginAuth);//在不需要服务器参数认证的认证方法中表示是否重新登录认证
        bundle.putString("key_authtype", "authenticatetype_sendsms");//认证类型
        VSGService.getInstance().authStart(context, bundle);
    }

    //短信认证
    public static void smsAuth(Context context, String smsCode, boolean isFristLoginAuth) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_isfristloginauth", isFristLoginAuth);//在不需要服务器参数认证的认证方法中表示是否重新登录认证
        bundle.putString("key_authtype", "authenticatetype_sms");//认证类型
        //认证信息
        bundle.putString("key_sms", smsCode);//短信验证码
        VSGService.getInstance().authStart(context, bundle);
    }


    //触发采集终端信息
    public static void terminalAuth(Context context, boolean isFristLoginAuth) {
        // Uses the terminal type with no payload. commitTerminalInfoAuth differs by using the
        // terminalcollectinfo type.
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_isfristloginauth", isFristLoginAuth);//在不需要服务器参数认证的认证方法中表示是否重新登录认证
        bundle.putString("key_authtype", "authenticatetype_terminal");//认证类型
        VSGService.getInstance().authStart(context, bundle);
    }

    //终端信息认证
    public static void commitTerminalInfoAuth(Context context, boolean isFristLoginAuth) {
        // Uses the same type as the three-argument overload but leaves out
        // key_terminalcollectinfo, so no collected-information code is sent.
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_isfristloginauth", isFristLoginAuth);//在不需要服务器参数认证的认证方法中表示是否重新登录认证
        bundle.putString("key_authtype", "authenticatetype_terminalcollectinfo");//认证类型
        VSGService.getInstance().authStart(context, bundle);
    }

    //绑定信息申请认证
    public static void terminalGetRegisterInfo(Context context, boolean isFristLoginAuth) {
        // Requests registration information with the getregisterinfo type and no extra keys.
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_isfristloginauth", isFristLoginAuth);//在不需要服务器参数认证的认证方法中表示是否重新登录认证
        bundle.putString("key_authtype", "authenticatetype_getregisterinfo");//认证类型
        VSGService.getInstance().authStart(context, bundle);
    }

    //终端信息认证
    public static void commitTerminalInfoAuth(Context context, boolean isFristLoginAuth, String terminalInfoCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_isfristloginauth", isFristLoginAuth);//在不需要服务器参数认证的认证方法中表示是否重新登录认证
        bundle.putString("key_authtype", "authenticatetype_terminalcollectinfo");//认证类型
        bundle.putString("key_terminalcollectinfo", terminalInfoCode);//收集的信息认证码
        VSGService.getInstance().authStart(context, bundle);
    }

    //密码修改认证
    public static void pwdchangeAuth(Context context, String oldPwd, String newPwd, boolean isFristLoginAuth, boolean firstLoginPwdChange) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_isfristloginauth", isFristLoginAuth);//在不需要服务器参数认证的认证方法中表示是否重新登录认证
        // Chooses the auth type from firstLoginPwdChange: true sends
        // authenticatetype_firstloginpwdchange and false sends authenticatetype_pwdchange. Both
        // carry the same old and new password keys.
        if (firstLoginPwdChange) {
            bundle.putString("key_authtype", "authenticatetype_firstloginpwdchange");
        } else {
            bundle.putString("key_authtype", "authenticatetype_pwdchange");
        }
        bundle.putString("key_oldpassword", oldPwd);//旧密码
        bundle.putString("key_newpassword", newPwd);//新密码
        VSGService.getInstance().authStart(context, bundle);
    }

    //P12证书名称
    public static String getP12Name() {
        // The local variable named file hides the static field of the same name inside this
        // method.
        List<String> p12List = new ArrayList<>();
        File file = new File(filePath);
        File[] tempList = file.listFiles();
        if (tempList == null) {
            tempList = new File[0];
        }

        // Only regular files are considered; subdirectories are skipped even when their names end
        // in .p12.
        for (int i = 0; i < tempList.length; i++) {
            if (tempList[i].isFile()) {
                System.out.println("文     件：" + tempList[i].getName());
                String fileName = tempList[i].getName();
                if (fileName.endsWith(".p12")) {
                    p12List.add(fileName);
                }
            }
        }
        // Returns the directory joined with the first match in listFiles order, which File does
        // not guarantee. For a folder holding a.txt and b.p12, the result is filePath + "b.p12".
        if (p12List.isEmpty()) {
            return null;
        }
        return filePath + p12List.get(0);
    }
}
