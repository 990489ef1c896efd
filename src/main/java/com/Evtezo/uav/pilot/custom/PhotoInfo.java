/*
 * Serializable holder for one photo's file details, with no logic.
 */
package com.Evtezo.uav.pilot.custom;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
    public String path;//照片本地路径
    public String prefix;//存储路径前缀
    public String name;//照片名称

}
