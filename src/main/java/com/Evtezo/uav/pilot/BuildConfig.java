package com.Evtezo.uav.pilot;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "V2.7.8";
    public static final String URL_LIVE = "rtmp://203.0.113.10:18988/live";
    public static final String BUILD_DATE = "2023-07-26";
    public static final String LIBRARY_PACKAGE_NAME = "com.Evtezo.uav.pilot";
}
