/*
 * States tracked for an image across downloading, classifying, uploading and removal from the
 * folder.
 */
package com.Evtezo.uav.pilot.custom;

public enum ImgStatusEnum {
    UnDownLoad,//未开始下载
    DownLoadSuccess,//下载成功
    DownLoadFailure,//下载失败
    ClassifySuccess,//分类成功
    ClassifyFailure,//分类失败
    UpLoadSuccess,//上传成功
    UpLoadFailure,//上传失败
    Downloading,//下载中
    Uploading,//上传中
    Delete,//已经从文件夹中删除
}
