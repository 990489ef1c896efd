/*
 * Download queue states, matched by name() against record status strings.
 */
package com.Evtezo.uav.pilot.imgclassify;

public enum DownloadingStatus {
    DOWNLOADING,//正在下载
    STOP,//下载暂停
    WAITING,//等待中
    DOWNLOAD_ERROR//下载出错了
    }
