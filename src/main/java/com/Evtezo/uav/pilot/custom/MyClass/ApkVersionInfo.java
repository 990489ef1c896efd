/*
 * Holds one published app version: code, name, download url, description, file name and creation
 * time.
 */
package com.Evtezo.uav.pilot.custom.MyClass;

import java.util.Date;

/**
 * 版本信息
 */
public class ApkVersionInfo {

    public int id;
    public int versionCode;
    public String versionName;
    public String url;
    public int updateflay;
    public String description;
    public String apkName;
    public Date createTime;

}
