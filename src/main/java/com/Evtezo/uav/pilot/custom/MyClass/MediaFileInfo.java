/*
 * Carries one media file's index, type code, name, size in bytes and creation-time text, plus a
 * mediaTypeName label. Nothing here derives mediaTypeName from mediaType.
 */
package com.Evtezo.uav.pilot.custom.MyClass;

import java.io.Serializable;

/**
 * 媒体文件信息（照片 media_type==2）
 */
public class MediaFileInfo  implements Serializable {
//    index: (0-999) 文件序列号
//    media_type: (int) 媒体文件类型
//    0: (GeneralMediaFile) 普通相机
//    1: (ThermalMediaFile) 热成像
//    2: (PhotoAIResult) AI拍照，带有AI识别信息
//    3: (VideoAIResult) AI视频，带有AI识别信息
//    file_name: (string) 文件名称
//    file_size: (long) 文件大小，单位：字节
//    create_time: (string) 创建时间，格式：2021-06-24T17:37:50+08:00
    public int  index;
    public int mediaType;
    public String fileName;
    public String createTime;
    public long fileSize;

    public String mediaTypeName; //媒体文件类型描述
}
