/*
 * Mirrors the reverse-geocode JSON shown below. Of the addressComponent object it keeps only the
 * adcode. Besides that it keeps the status, the info codes and the formatted address. Every other
 * key in the reply has no field here and is not held.
 */
package com.Evtezo.uav.pilot.custom;

import java.io.Serializable;

/**
 * 地址编码信息
 */

public class     RegeoInfo implements Serializable {
    //{"status":"1","regeocode":{"addressComponent":{"city":[],"province":"湖南省","adcode":"430981","district":"沅江市","towncode":"430981103000","streetNumber":{"number":[],"location":[],"direction":[],"distance":[],"street":[]},"country":"中国","township":"共华镇","businessAreas":[[]],"building":{"name":[],"type":[]},"neighborhood":{"name":[],"type":[]},"citycode":"0737"},
    // "formatted_address":"湖南省益阳市沅江市共华镇湖南省湖南沅江经济开发区"},"info":"OK","infocode":"10000"}
    public class RegeoCode implements Serializable {
        public AddressComponent addressComponent;
        public String formatted_address;

    }
    public class AddressComponent implements Serializable {
        public String adcode;
    }
    public RegeoCode regeocode;
    /**
     * This is an int although the sample carries "1" as text, so the parser has to convert it.
     */
    public int status;
    public String info;
    public String infocode;
}
