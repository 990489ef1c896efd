package com.peltavel.torplan.net;

/**
 * Holds the mutable server base addresses that HttpManager and ComUrlUtils join into request URLs.
 */
public class NetUrl {
    /**
     * 服务器url
     */
    public static String BASE_URL = "http://10.138.107.141:9002/";
    public static String BASE_URL_HTTP = "http://172.16.10.237:8083/uav/";

    public static String HOST = "";


}
