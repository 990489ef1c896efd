package com.peltavel.torplan.net;

import com.dw.play.ServerSetting;

/**
 * Holds the mutable server base addresses that HttpManager and ComUrlUtils join into request URLs.
 */
public class NetUrl {
    /**
     * 服务器url
     */
    public static String BASE_URL = ServerSetting.url("http://10.138.107.141:9002/");
    public static String BASE_URL_HTTP = ServerSetting.url("http://172.16.10.237:8083/uav/");

    public static String HOST = "";


}
