/*
 * Queues patrol records and downloads each record's photos from the drone camera's storage into a
 * folder per line and tower. It updates the image rows and the record row as it goes, and
 * broadcasts progress, speed and errors. Work moves as a chain of Handler messages: the storage
 * location is read, the camera is switched to download or playback mode, the media list is
 * refreshed, then the current record's images are fetched one at a time until the queue is empty.
 * SDK callbacks never call the next step directly; they post a WHAT_ code, so every step runs on
 * the Handler's thread. Transfer errors take a separate reset path that switches mode and
 * refreshes the list again, then retries only the current file.
 */
package com.Evtezo.uav.pilot.imgclassify;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.DJIApplication;
import com.Evtezo.uav.pilot.custom.ImgStatusEnum;
import com.Evtezo.uav.pilot.custom.MyClass.MediaFileInfo;
import com.Evtezo.uav.pilot.greendao.PatrolImg;
import com.Evtezo.uav.pilot.greendao.PatrolRecord;
import com.Evtezo.uav.pilot.mission.PatrolImgManager;
import com.Evtezo.uav.pilot.mission.PatrolRecordManager;
import com.alibaba.fastjson.JSONObject;

import dji.common.camera.SettingsDefinitions;
import dji.common.error.DJICameraError;
import dji.common.error.DJIError;
import dji.common.util.CommonCallbacks;
import dji.sdk.camera.Camera;
import dji.sdk.media.DownloadListener;
import dji.sdk.media.MediaFile;
import dji.sdk.media.MediaManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载图片
 */

public class DownloadImgUtil {

    /**
     * Taken once from the camera in initMediaManager. fetchMediaList and
     * fetchMediaListNoChangeFile take it again from the camera and retry if it is still null.
     */
    private MediaManager mediaManager;

    /**
     * Gives the context for database access, broadcasts, toasts and starting UploadService.
     */
    private Activity activity;
    /**
     * Defaults to SDCARD and is replaced only by a known location reported in getStorageLocation.
     * It decides which snapshot list is read after a refresh.
     */
    private SettingsDefinitions.StorageLocation storageLocation = SettingsDefinitions.StorageLocation.SDCARD;
    /**
     * Id of the record being downloaded, or -1 when idle. startDownload starts nothing while it is
     * not -1, so only one record is processed at a time.
     */
    private long downloadingId = -1;
    /**
     * Record being processed. sendDownloadProgress writes its status back through
     * PatrolRecordManager after every image.
     */
    private PatrolRecord downloadingData = null;
    /**
     * Images of the active record still to be fetched. download replaces it with a fresh query,
     * and each step takes the head with remove(0).
     */
    private List<PatrolImg> lstDownload = Collections.synchronizedList(new ArrayList<PatrolImg>());
    /**
     * Current image row and the camera files matched to it. Callbacks read these fields rather
     * than locals, so they must not change until the current file's callback has been handled.
     */
    private PatrolImg patrolImg = null;
    private MediaFile mediaP4R = null;
    private MediaFile mediaFile = null;
    /**
     * Counters for the active record. progress counts every image handled, successful or failed,
     * so progress reaching totalCount marks the end of the record.
     */
    private int totalCount;
    private int progress;
    private int successCount;
    private int failCount;
    /**
     * Folder of the active record, named from the line name and tower name and rebuilt for every
     * image.
     */
    private File destDir;
    private Bitmap bp;
    private String newFileName = null;
    /**
     * Target name without its last four characters, passed to fetchFileData. It is null when the
     * name was too short to cut.
     */
    private String fetchFileName = null;
    /**
     * Media files of a record that was removed while downloading. Callbacks for a file in this
     * list drop their result, so a stopped file never updates counters or rows.
     */
    private List<MediaFile> stopList = Collections.synchronizedList(new ArrayList<MediaFile>());

    /**
     * 待下载任务缓存
     */
    private Map<Long, PatrolRecord> mMap;
    /**
     * Ids in the order they were queued, while mMap holds the record for each id. The add and
     * remove methods always change both together.
     */
    private List<Long> idlist;

    /**
     * Must be created on a thread with a Looper, because the handler field binds to that thread
     * during construction. The media manager is taken only if a camera is connected at this point.
     */
    public DownloadImgUtil(Activity activity) {
        this.activity = activity;
        mMap = Collections.synchronizedMap(new HashMap<Long, PatrolRecord>());
        idlist = Collections.synchronizedList(new ArrayList<Long>());
        stopList = Collections.synchronizedList(new ArrayList<MediaFile>());
        initMediaManager();
    }

    /**
     * 是否有下载任务
     * @return
     */
    public boolean isDownloading(){
        // True while records wait in the queue or one is active. downloadingId returns to -1 when
        // changeTask finds the queue empty, on an error, and in stopDownload.
        return mMap.size() > 0 || downloadingId != -1;
    }

    /**
     * 退出下载
     */
    public void exitDownload(){
        // Reports the interruption first, while the queue and the active record are still set, so
        // they are marked as failed before the collections are dropped.
        sendDownloadException("下载中断");
        if(mMap != null){
            mMap.clear();
            mMap = null;
        }
        if(lstDownload != null){
            lstDownload.clear();
            lstDownload = null;
        }
        if(idlist != null){
            idlist.clear();
            idlist = null;
        }
        downloadingId = -1;
    }

    /**
     * 添加下载任务
     * @param lst
     */
    public void addDownloadDatas(List<PatrolRecord> lst){
        // Ids already queued or active, and duplicates within lst, are skipped. startDownload is
        // called once after all records are added.
        for(int i = 0; i < lst.size(); i++){ //将传送过来的任务集合遍历进缓存Map中
            long id = lst.get(i).getId();
            //如果集合中不存在此任务，且此任务不在下载中，则进行添加
            if(!mMap.containsKey(id) && downloadingId != id){
                mMap.put(id,lst.get(i));
                idlist.add(id);
            }
        }
        //开始下载
        startDownload();
    }

    /**
     * 添加下载任务
     * @param data
     */
    public void addDownloadData(PatrolRecord data){
        // Same rule as addDownloadDatas for a single record. If a record is already active,
        // startDownload returns at once and the new one waits in idlist.
        long id = data.getId();
        //如果集合中不存在此任务，且此任务不在下载中，则进行添加
        if(!mMap.containsKey(id) && downloadingId != id){
            mMap.put(id,data);
            idlist.add(id);
        }
        //开始下载
        startDownload();
    }

    /**
     * 移除下载任务
     * @param data
     */
    public void removeDownloadData(PatrolRecord data){
        long id = data.getId();
        //如果集合中存在此任务，则进行移除
        if(mMap.containsKey(id)){
            mMap.remove(id);
            // id is a primitive long, which cannot narrow to the int index overload. This call
            // therefore removes the boxed Long by value, not by position.
            idlist.remove(id);
        }
        //如果删除的任务是正在进行中的
        if(downloadingId == id){
            // Marks the active files as stopped, drops the steps posted for them and frees
            // downloadingId, so the startDownload below takes the next queued record.
            stopDownload();
        }
        //开始下载
        startDownload();
    }

    /**
     * 停止下载任务
     */
    private void stopDownload() {
        // Both the preview file and the full file are recorded, because either path may own the
        // pending callback.
        if (this.mediaP4R != null) {
            stopList.add(this.mediaP4R);
        }
        if (this.mediaFile != null) {
            stopList.add(this.mediaFile);
        }
        // The steps already posted for the stopped record are dropped. Clearing the id lets another
        // record start while the stopped file's callback may still arrive; stopList makes that
        // callback do nothing, and a setup step still under way ends in download, which finds no
        // record in progress.
        handler.removeCallbacksAndMessages(null);
        downloadingId = -1;
    }

    /**
     * 开始下载
     */
    private void startDownload(){
        // Returns without work when the queue is empty or a record is active, so it can be called
        // after every add or remove.
        if(idlist.size() == 0){
            return;
        }
        if(downloadingId != -1){
            return;
        }
        // Takes the oldest queued id and removes its record from mMap. The downloadingId check in
        // the add methods keeps the record from being queued again while it is active.
        downloadingId = idlist.remove(0);
        downloadingData = mMap.remove(downloadingId); //将正在下载的任务从缓存Map中移除
        //设置下载中
        downloadingData.setDownloadingStatus(DownloadingStatus.DOWNLOADING.name());
        downloadingData.setStatus(ImgStatusEnum.Downloading.ordinal());
        // Status is saved before the camera steps begin, so the record shows as downloading while
        // the location and mode are still being set.
        PatrolRecordManager.getDaoUtil(activity).update(downloadingData);
        sendDownloadProgress(1, 2, 3, 4);
        // Starts the message chain: storage location, then camera mode, then file list, then
        // download.
        getStorageLocation();
    }

    /**
     * 初始化MediaManager
     */
    private void initMediaManager(){
        // 获取 Camera 实例
        Camera camera = DJIApplication.getCameraInstance();
        // Nothing is set when no camera is connected. The fetch methods take the manager later if
        // it is still null.
        if (camera != null) {
            if (mediaManager != null) {
                return;
            }else {
                mediaManager = camera.getMediaManager();
            }
        }
    }

    /**
     * 获取照片存储位置
     */
    private void getStorageLocation() {
        // 获取 Camera 实例
        Camera camera = DJIApplication.getCameraInstance();
        if (camera != null) {
            // The result arrives on an SDK callback, so the next step is posted to the handler
            // instead of being called here.
            camera.getStorageLocation(new CommonCallbacks.CompletionCallbackWith<SettingsDefinitions.StorageLocation>() {
                @Override
                public void onSuccess(SettingsDefinitions.StorageLocation storageLocation) {
                    FileUti.WriteLog("获取到照片存储位置" + (storageLocation == null ? null : storageLocation.name()));
                    // A null or UNKNOWN location counts as not ready and is retried every 200 ms
                    // with no limit, the same as a failure.
                    if (storageLocation != null && storageLocation != SettingsDefinitions.StorageLocation.UNKNOWN) {
                        DownloadImgUtil.this.storageLocation = storageLocation;
                        //切换下载模式
                        handler.sendEmptyMessage(WHAT_DOWNLOAD_MODE);
                    }else{
                        //获取照片存储位置失败
                        handler.sendEmptyMessageDelayed(WHAT_STORAGELOCATION, 200);
                    }
                }

                @Override
                public void onFailure(DJIError djiError) {
                    FileUti.WriteLog("获取照片存储位置失败" + djiError.getDescription());
                    //获取照片存储位置失败
                    handler.sendEmptyMessageDelayed(WHAT_STORAGELOCATION, 200);
                }
            });
        } else {
            // Without a camera the chain stops, and the whole queue is failed through
            // sendDownloadException.
            FileUti.WriteLog("下载照片失败，未获取到相机实例");
            //发送异常提示
            sendDownloadException("请确认无人机连接良好！");
        }
    }

    /**
     * 设置下载模式
     */
    private void setDownloadMode(){
        // 获取 Camera 实例
        Camera camera = DJIApplication.getCameraInstance();
        if (camera != null) {
            // Cameras reporting flat camera mode support switch with enterPlayback; others use
            // setMode with MEDIA_DOWNLOAD. Either way, success moves on to the list refresh and a
            // failure retries after 200 ms with no limit.
            if (camera.isFlatCameraModeSupported()) {
                camera.enterPlayback(new CommonCallbacks.CompletionCallback() {
                    @Override
                    public void onResult(DJIError djiError) {
                        if (djiError == null) {
                            FileUti.WriteLog("相机切换下载模式成功");
                            handler.sendEmptyMessage(WHAT_FETCHLIST);
                        } else {
                            FileUti.WriteLog("相机切换下载模式失败:" + djiError.getDescription());
                            //重新切换下载模式
                            handler.sendEmptyMessageDelayed(WHAT_DOWNLOAD_MODE, 200);
                        }
                    }
                });
            } else {
                camera.setMode(SettingsDefinitions.CameraMode.MEDIA_DOWNLOAD,
                        new CommonCallbacks.CompletionCallback() {
                            @Override
                            public void onResult(DJIError djiError) {
                                if (djiError == null) {
                                    FileUti.WriteLog("相机切换下载模式成功");
                                    handler.sendEmptyMessage(WHAT_FETCHLIST);
                                } else {
                                    FileUti.WriteLog("相机切换下载模式失败:" + djiError.getDescription());
                                    //重新切换下载模式
                                    handler.sendEmptyMessageDelayed(WHAT_DOWNLOAD_MODE, 200);
                                }
                            }
                        });
            }

        } else {
            FileUti.WriteLog("下载照片失败，未获取到相机实例");
            //发送异常提示
            sendDownloadException("请确认无人机连接良好！");
        }
    }

    /**
     * Refreshes the file list of storageLocation and keeps its snapshot in djiMedias, which
     * getMediaFile searches for every image. An empty list fails the whole queue, and refresh
     * errors go to fetchFileListError.
     */
    private void fetchMediaList() {

        try {
            if (DJIApplication.isMediaManagerAvailable()) {

                // 获取 Camera 实例
                Camera camera = DJIApplication.getCameraInstance();
                if (mediaManager != null) {
                    mediaManager.refreshFileListOfStorageLocation(storageLocation, new CommonCallbacks.CompletionCallback() {
                        @Override
                        public void onResult(DJIError djiError) {
                            if (djiError == null) {
                                // Only SDCARD reads the SD card snapshot; every other location
                                // reads the internal storage snapshot.
                                if (storageLocation == SettingsDefinitions.StorageLocation.SDCARD) {
                                    djiMedias = mediaManager.getSDCardFileListSnapshot();
                                } else {
                                    djiMedias = mediaManager.getInternalStorageFileListSnapshot();
                                }
                                //如果不为空
                                if (djiMedias != null && !djiMedias.isEmpty()) {
                                    FileUti.WriteLog("Total Media files:" + djiMedias.size());
                                    //开始下载
                                    handler.sendEmptyMessage(WHAT_DOWNLOAD);
                                } else {
                                    FileUti.WriteLog("获取照片列表失败djiMedias null");
                                    //发送异常提示
                                    sendDownloadException("获取到照片为空！");
                                }
                            } else {
                                fetchFileListError(djiError);
                            }
                        }
                    });
                } else {
                    // The camera is used here only to get a missing manager. If the camera is
                    // gone, getMediaManager throws, and the catch below reports a connection
                    // error.
                    FileUti.WriteLog("获取照片列表失败MediaManager null");
                    //取得 MediaManager
                    mediaManager = camera.getMediaManager();
                    //重新获取照片列表
                    handler.sendEmptyMessageDelayed(WHAT_FETCHLIST, 100);
                }
            }else{
                FileUti.WriteLog("获取照片列表失败MediaManager null");
                //发送异常提示
                sendDownloadException("请确认无人机连接良好！");
            }
        }catch (Exception ex){
            // Any exception thrown in this method ends the queue with the connection message.
            FileUti.WriteLog("fetchMediaList方法异常：" + ex.getMessage());
            //发送异常提示
            sendDownloadException("请确认无人机连接良好！");
        }
    }

    /**
     * Starts a record by counting all its images, those already marked DownLoadSuccess, and those
     * not yet downloaded, so a resumed record fetches only what is missing. For example, 10 rows
     * with 4 already done give totalCount 10 and progress 4, and six files are fetched.
     */
    private void download() {
        if (downloadingId == -1)
            return;
        //下载跳过已下载成功的照片
        List<PatrolImg> lstAll = PatrolImgManager.getImgDaoUtil(activity).queryByPatrolID(downloadingData.getId());
        // Queried by downloadingId while the other queries use downloadingData.getId(); both hold
        // the same record, since mMap is keyed by getId.
        List<PatrolImg> lstSuccess = PatrolImgManager.getImgDaoUtil(activity).queryByPatrolIDAndDownloadingStatus(downloadingId, ImgStatusEnum.DownLoadSuccess.ordinal());
        lstDownload = PatrolImgManager.getImgDaoUtil(activity).queryUnDownload(downloadingData.getId());
        FileUti.WriteLog(downloadingData.getLineName() + downloadingData.getTowerName() + "共记录图片数：" + lstAll.size() + "，未下载的图片数量：" + lstDownload.size()
                + ",已下载成功个数：" + lstSuccess.size());
        this.totalCount = lstAll.size();
        this.progress = lstSuccess.size();
        this.successCount = lstSuccess.size();
        this.failCount = 0;
        // Broadcasts the starting point. If every row is already done, this call alone marks the
        // record successful and may queue it for upload.
        sendDownloadProgress(this.progress, this.totalCount, this.successCount, this.failCount);
        downloadImgOther();
    }

    /**
     * Turns an image row's stored JSON into a MediaFile. The camera's listed file with the same
     * index and size is preferred; otherwise a file is built from the stored fields. Returns null
     * for a null row or for empty or unparsable JSON.
     */
    private MediaFile getMediaFile(PatrolImg data) {
        if(data == null){
            return null;
        }
        if(TextUtils.isEmpty(data.getMediaInfo())){
            return null;
        }
        try{
            MediaFileInfo info = JSONObject.parseObject(data.getMediaInfo(), MediaFileInfo.class);
            if (info == null) {
                return null;
            }
            //如果已获取到文件信息
            if(djiMedias != null && djiMedias.size() > 0){
                for(int i = 0; i < djiMedias.size(); i++){
                    MediaFile mediaFile = djiMedias.get(i);
                    //比较照片索引和文件大小，确认唯一性
                    if(info.index == mediaFile.getIndex() && info.fileSize == mediaFile.getFileSize()){
                        mediaFile.setFileName(info.fileName);
                        return mediaFile;
                    }
                }
            }
            // Built from stored fields only when no listed file matches, which includes a null or
            // empty djiMedias.
            MediaFile mediaFile = new MediaFile.Builder()
                    .fileName(info.fileName)
                    .index(info.index)
                    .fileSize(info.fileSize)
                    .mediaType(MediaFile.MediaType.find(info.mediaType))
                    .build();
            return mediaFile;
        }catch (Exception ex){
            // Parse or build errors are printed and end in null, which callers record as a failed
            // image.
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * Preview path. It works like downloadImgOther but saves the camera's preview bitmap as a JPEG
     * instead of fetching the original file, and it continues through WHAT_NEXT.
     */
    private void downloadImgP4R() {

        // 获取 Camera 实例
        Camera camera = DJIApplication.getCameraInstance();
        if (camera != null) {
            if(lstDownload != null && lstDownload.size() > 0){
                // The image leaves the queue before it is fetched. A retry through
                // WHAT_FETCHPREVIEW reuses patrolImg instead of taking another one.
                patrolImg = lstDownload.remove(0);
            }else{
                patrolImg = null;
            }
            if (patrolImg == null) {
                //更换下载任务
                changeTask();
                return;
            }else{
                mediaP4R = getMediaFile(patrolImg);
                // A row without usable media info is marked failed and counted in both failCount
                // and progress. The next image is then tried at once by a direct recursive call.
                if (mediaP4R == null) {
                    patrolImg.setStatus(ImgStatusEnum.DownLoadFailure.ordinal());
                    patrolImg.setRem("未记录照片信息");
                    patrolImg.setDownloadingStatus(ImgStatusEnum.DownLoadFailure.ordinal());
                    patrolImg.setDownloadingRem("未记录照片信息");
                    PatrolImgManager.getImgDaoUtil(activity).update(patrolImg);
                    failCount += 1;
                    progress += 1;
                    sendDownloadProgress(progress, totalCount, successCount, failCount);
                    //继续下载下一张照片
                    downloadImgP4R();
                    return;
                }
            }
            //照片前缀为空则记为下载失败
            if(TextUtils.isEmpty(patrolImg.getImgPrefix())){
                patrolImg.setStatus(ImgStatusEnum.DownLoadFailure.ordinal());
                patrolImg.setRem("照片信息不全");
                patrolImg.setDownloadingStatus(ImgStatusEnum.DownLoadFailure.ordinal());
                patrolImg.setDownloadingRem("照片信息不全");
                PatrolImgManager.getImgDaoUtil(activity).update(patrolImg);
                failCount += 1;
                progress += 1;
                sendDownloadProgress(progress, totalCount, successCount, failCount);
                //继续下载下一张照片
                downloadImgP4R();
                return;
            }
            // The folder is the line name followed by the tower name, with placeholder text for
            // either one when empty. mkdirs creates the whole path if it is missing.
            StringBuffer fileName = new StringBuffer();
            if(TextUtils.isEmpty(downloadingData.getLineName())){
                fileName.append("未知线路");
            }else{
                fileName.append(downloadingData.getLineName());
            }
            if(TextUtils.isEmpty(downloadingData.getTowerName())){
                fileName.append("未知杆塔");
            }else{
                fileName.append(downloadingData.getTowerName());
            }

            destDir = new File(FileUti.MEDIAFOLDER + "/" + fileName.toString());
            if(!destDir.exists()){
                destDir.mkdirs();
            }
            //获取缩略图
            fetchPreView();

        } else {
            FileUti.WriteLog("下载照片失败，未获取到相机实例");
            //发送异常提示
            sendDownloadException("请确认无人机连接良好！");
        }
    }


    /**
     * Fetches the preview of mediaP4R and writes it under destDir with the camera file name. Does
     * nothing if either current field is null.
     */
    private void fetchPreView(){
        if(mediaP4R != null && patrolImg != null){
            final MediaFile fetchingP4R = mediaP4R;
            //获取图片预览
            mediaP4R.fetchPreview(new CommonCallbacks.CompletionCallback() {
                @Override
                public void onResult(DJIError djiError) {

                    // The result is dropped if this file was stopped, so a removed record does not
                    // update counters or rows.
                    if(stopList == null || stopList.size() == 0 || !stopList.contains(fetchingP4R)){
                        if (djiError != null) {
                            FileUti.WriteLog(mediaP4R.getFileName() + "下载失败:" + djiError .getDescription());
                            //下载错误处理
                            downloadError(djiError, mediaP4R, WHAT_FETCHPREVIEW);
                        } else {
                            bp = mediaP4R.getPreview();
                            if(bp != null){
                                // Success needs a non-null bitmap, a JPEG write and a row update.
                                // A failed write marks the image failed and moves on; otherwise a
                                // failure posts WHAT_FETCHPREVIEW again with no limit and the
                                // counters stay unchanged.
                                if(saveP4RPreview(bp, destDir.getAbsolutePath() + "/" + mediaP4R.getFileName())){
                                    FileUti.WriteLog("高清缩略图保存成功：" + mediaP4R.getFileName());
                                    // 设置数据
                                    patrolImg.setImgPath(destDir.getAbsolutePath());
                                    patrolImg.setImgName(mediaP4R.getFileName());
                                    patrolImg.setStatus(ImgStatusEnum.DownLoadSuccess.ordinal());
                                    patrolImg.setRem("下载成功");
                                    patrolImg.setDownloadingStatus(ImgStatusEnum.DownLoadSuccess.ordinal());
                                    patrolImg.setDownloadingRem("下载成功");
                                    patrolImg.setCreateTime(mediaP4R.getDateCreated());
                                    //更新数据
                                    if (PatrolImgManager.getImgDaoUtil(activity).update(patrolImg)) {
                                        successCount += 1;
                                        FileUti.WriteLog(mediaP4R.getFileName() + "更新数据成功");
                                        progress += 1;
                                        sendDownloadProgress(progress, totalCount, successCount, failCount);
                                        //继续下载下一张照片
                                        handler.sendEmptyMessageDelayed(WHAT_NEXT, 50);
                                    }else{
                                        FileUti.WriteLog(mediaP4R.getFileName() + "更新数据失败");
                                        //再次获取缩略图
                                        handler.sendEmptyMessage(WHAT_FETCHPREVIEW);
                                    }
                                }else{
                                    FileUti.WriteLog("高清缩略图保存失败：" + mediaP4R.getFileName());
                                    patrolImg.setStatus(ImgStatusEnum.DownLoadFailure.ordinal());
                                    patrolImg.setDownloadingStatus(ImgStatusEnum.DownLoadFailure.ordinal());
                                    patrolImg.setDownloadingRem("高清缩略图保存失败");
                                    PatrolImgManager.getImgDaoUtil(activity).update(patrolImg);
                                    failCount += 1;
                                    progress += 1;
                                    sendDownloadProgress(progress, totalCount, successCount, failCount);
                                    handler.sendEmptyMessageDelayed(WHAT_NEXT, 50);
                                }
                            }else{
                                FileUti.WriteLog("高清缩略图获取失败：" + mediaP4R.getFileName());
                                //再次获取缩略图
                                handler.sendEmptyMessage(WHAT_FETCHPREVIEW);
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Writes the bitmap as a JPEG at quality 100 and returns true. Any exception is logged and
     * gives false, which the caller records as a failed image.
     */
    private boolean saveP4RPreview(Bitmap bp, String path) {
        try {
            File fi = new File(path);
            try (FileOutputStream fos = new FileOutputStream(fi)) {
                bp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            }
            return true;
        } catch (Exception e) {
            FileUti.WriteExceptionLog(e);
            return false;
        }
    }

    /**
     * 更换下载任务
     */
    private void changeTask(){
        // Runs when the current record has no images left. The next record goes straight to
        // WHAT_DOWNLOAD and reuses storageLocation, the camera mode and djiMedias from the earlier
        // record instead of reading them again.
        if(idlist != null && idlist.size() > 0){
            //获取新的下载任务
            downloadingId = idlist.remove(0);
            downloadingData = mMap.remove(downloadingId);
            //设置下载中
            downloadingData.setDownloadingStatus(DownloadingStatus.DOWNLOADING.name());
            downloadingData.setStatus(ImgStatusEnum.Downloading.ordinal());
            PatrolRecordManager.getDaoUtil(activity).update(downloadingData);
            //下载
            handler.sendEmptyMessage(WHAT_DOWNLOAD);
        }else{
            // The queue is exhausted and the class is idle. A later add starts the full chain
            // again from getStorageLocation.
            downloadingId = -1;
        }
    }

    private void downloadImgOther() {
        // Reset so that the first speed report of each file uses the single-sample formula in
        // sendDownloadSpeed.
        lastTime = 0;
        // 获取 Camera 实例
        Camera camera = DJIApplication.getCameraInstance();
        if (camera != null) {
            if(lstDownload != null && lstDownload.size() > 0){
                patrolImg = lstDownload.remove(0);
            }else{
                patrolImg = null;
            }
            // A null downloadingData, as left by sendDownloadException, also ends in changeTask.
            // That call finds the queue cleared and stays idle.
            if (patrolImg == null || downloadingData == null) {
                //更换下载任务
                changeTask();
                return;
            }else{
                mediaFile = getMediaFile(patrolImg);
                // Same failure handling as the preview path. Failed rows still count towards
                // progress so the record can reach totalCount.
                if (mediaFile == null) {
                    patrolImg.setStatus(ImgStatusEnum.DownLoadFailure.ordinal());
                    patrolImg.setRem("未记录照片信息");
                    patrolImg.setDownloadingStatus(ImgStatusEnum.DownLoadFailure.ordinal());
                    patrolImg.setDownloadingRem("未记录照片信息");
                    PatrolImgManager.getImgDaoUtil(activity).update(patrolImg);
                    failCount += 1;
                    progress += 1;
                    sendDownloadProgress(progress, totalCount, successCount, failCount);
                    //继续下载下一张照片
                    downloadImgOther();
                    return;
                }
            }
            //照片前缀为空则记为下载失败
            if(TextUtils.isEmpty(patrolImg.getImgPrefix())){
                patrolImg.setStatus(ImgStatusEnum.DownLoadFailure.ordinal());
                patrolImg.setRem("照片信息不全");
                patrolImg.setDownloadingStatus(ImgStatusEnum.DownLoadFailure.ordinal());
                patrolImg.setDownloadingRem("照片信息不全");
                PatrolImgManager.getImgDaoUtil(activity).update(patrolImg);
                failCount += 1;
                progress += 1;
                sendDownloadProgress(progress, totalCount, successCount, failCount);
                //继续下载下一张照片
                downloadImgOther();
                return;
            }
            // Builds the same folder name as downloadImgP4R.
            String folderName = "";
            if(TextUtils.isEmpty(downloadingData.getLineName())){
                folderName = folderName + "未知线路";
            }else{
                folderName = folderName + downloadingData.getLineName();
            }
            if(TextUtils.isEmpty(downloadingData.getTowerName())){
                folderName = folderName + "未知杆塔";
            }else{
                folderName = folderName + downloadingData.getTowerName();
            }
            destDir = new File(FileUti.MEDIAFOLDER + "/" + folderName);
            if(!destDir.exists()){
                destDir.mkdirs();
            }

            fetchFileData();
        } else {
            FileUti.WriteLog("下载照片失败，未获取到相机实例");
            //发送异常提示
            sendDownloadException("请确认无人机连接良好！");
        }
    }

    /**
     * Downloads the current mediaFile into destDir under a name built from the row's prefix, or
     * skips the transfer if that file already exists, then posts WHAT_NEXTFILE. WHAT_FETCHFILE and
     * WHAT_REDOWNLOAD also retry through this method, so it works from the current fields alone.
     */
    private void fetchFileData() {
        if (mediaFile != null && patrolImg != null) {
            // Name rule: the prefix plus the camera name, with _W. replaced by . and _T. by _THRM.
            // For example, prefix P1_ with DJI_0005_T.JPG gives P1_DJI_0005_THRM.JPG, and with
            // DJI_0005_W.JPG gives P1_DJI_0005.JPG.
            String newName = patrolImg.getImgPrefix() + mediaFile.getFileName().replace("_W.", ".").replace("_T.", "_THRM.");
            try {
                // Cuts the last four characters, such as .JPG, before the name is passed to
                // fetchFileData, so P1_DJI_0005.JPG gives P1_DJI_0005. A name shorter than four
                // characters throws and leaves fetchFileName null.
                fetchFileName = newName.substring(0, newName.length() - 4);
            } catch (Exception e) {
                e.printStackTrace();
                fetchFileName = null;
            }
            File destFile = new File(destDir, newName);
            //如果文件已下载
            if (destFile.exists()) {
                FileUti.WriteLog(mediaFile.getFileName() + "已下载成功");
                // 设置数据
                patrolImg.setImgPath(destDir.getAbsolutePath());
                // With fetchFileName null the camera name is stored; otherwise the prefixed name
                // is stored.
                patrolImg.setImgName(fetchFileName == null ? mediaFile.getFileName() : newName);
                patrolImg.setStatus(ImgStatusEnum.DownLoadSuccess.ordinal());
                patrolImg.setRem("下载成功");
                patrolImg.setDownloadingStatus(ImgStatusEnum.DownLoadSuccess.ordinal());
                patrolImg.setDownloadingRem("下载成功");
                patrolImg.setCreateTime(mediaFile.getDateCreated());
                //更新数据
                PatrolImgManager.getImgDaoUtil(activity).update(patrolImg);
                successCount += 1;
                FileUti.WriteLog(mediaFile.getFileName() + "更新数据成功");
                progress += 1;
                sendDownloadProgress(progress, totalCount, successCount, failCount);
                //继续下载下一张照片
                handler.sendEmptyMessageDelayed(WHAT_NEXTFILE, 50);
            } else {
                //获取文件数据
                final MediaFile currentFile = mediaFile;
                mediaFile.fetchFileData(destDir, fetchFileName, new DownloadListener<String>() {

                    @Override
                    public void onRateUpdate(long total, long current, long persize){
                        // persize goes to sendDownloadSpeed, which converts it to KB/s using the
                        // time since the previous report.
                        sendDownloadSpeed(persize);
                    }

                    @Override
                    public void onRealtimeDataUpdate(byte[] bytes, long l, boolean b) {

                    }

                    @Override
                    public void onProgress(long l, long l1) {

                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String s) {

                        FileUti.WriteLog(mediaFile.getFileName() + "下载成功：" + s);
                        try {
                            // A stopped file writes nothing and posts nothing, so the chain for
                            // that record ends here.
                            if (stopList == null || stopList.size() == 0 || !stopList.contains(currentFile)) {
                                // 设置数据
                                patrolImg.setImgPath(destDir.getAbsolutePath());
                                String newName = patrolImg.getImgPrefix() + mediaFile.getFileName().replace("_W.", ".").replace("_T.", "_THRM.");
                                patrolImg.setImgName(fetchFileName == null ? mediaFile.getFileName() : newName);
                                patrolImg.setStatus(ImgStatusEnum.DownLoadSuccess.ordinal());
                                patrolImg.setRem("下载成功");
                                patrolImg.setDownloadingStatus(ImgStatusEnum.DownLoadSuccess.ordinal());
                                patrolImg.setDownloadingRem("下载成功");
                                patrolImg.setCreateTime(mediaFile.getDateCreated());
                                //更新数据
                                if (PatrolImgManager.getImgDaoUtil(activity).update(patrolImg)) {
                                    successCount += 1;
                                    FileUti.WriteLog(mediaFile.getFileName() + "更新数据成功");
                                    progress += 1;
                                    sendDownloadProgress(progress, totalCount, successCount, failCount);
                                    //继续下载下一张照片
                                    handler.sendEmptyMessageDelayed(WHAT_NEXTFILE, 100);
                                } else {
                                    FileUti.WriteLog(mediaFile.getFileName() + "更新数据失败");
                                    //再次获取文件数据
                                    handler.sendEmptyMessageDelayed(WHAT_FETCHFILE, 100);
                                }
                            }

                        } catch (Exception ex) {
                            // An exception while saving marks the row failed and moves on, so one
                            // bad row does not stall the record.
                            ex.printStackTrace();
                            //设置异常
                            if(patrolImg != null){
                                patrolImg.setStatus(ImgStatusEnum.DownLoadFailure.ordinal());
                                patrolImg.setRem("存储照片信息异常");
                                patrolImg.setDownloadingStatus(ImgStatusEnum.DownLoadFailure.ordinal());
                                patrolImg.setDownloadingRem("存储照片信息异常");
                                PatrolImgManager.getImgDaoUtil(activity).update(patrolImg);
                            }
                            failCount += 1;
                            progress += 1;
                            sendDownloadProgress(progress, totalCount, successCount, failCount);
                            //继续下载下一张照片
                            handler.sendEmptyMessageDelayed(WHAT_NEXTFILE, 100);
                        }

                    }

                    @Override
                    public void onFailure(DJIError djiError) {
                        // A null error posts nothing.
                        if (djiError == null) {
                            return;
                        }
                        FileUti.WriteLog(mediaFile.getFileName() + "下载失败：" + djiError.getDescription());
                        //下载错误处理
                        downloadError(djiError, mediaFile, WHAT_FETCHFILE);
                    }
                });
            }
        }
    }

    /**
     * Time of the last speed report in milliseconds, or 0 before the first report of a file.
     */
    private long lastTime = 0;

    /**
     * 获取照片列表错误处理
     * @param djiError
     */
    private void fetchFileListError(DJIError djiError){

        // Errors are told apart by comparing descriptions with the SDK's camera error constants.
        // Abort and busy restart at the mode switch, no connection and timeout end the queue with
        // a message, and anything else refreshes the list again; retries have no limit.
        FileUti.WriteLog("获取照片列表失败：" + djiError.getDescription());
        if (djiError.getDescription().equals(DJICameraError.NOT_CONNECTED.getDescription())) {
            sendDownloadException("请确认无人机连接良好！");
        } else if (djiError.getDescription().equals(DJICameraError.MEDIA_REQUEST_SERVER_ABORT.getDescription())) {
            //重新发送下载模式切换指令
            handler.sendEmptyMessageDelayed(WHAT_DOWNLOAD_MODE, 100);
        } else if (djiError.getDescription().equals(DJICameraError.COMMON_SYSTEM_BUSY.getDescription())) {
            //重新发送下载模式切换指令
            handler.sendEmptyMessageDelayed(WHAT_DOWNLOAD_MODE, 100);
        } else if (djiError.getDescription().equals(DJICameraError.COMMON_TIMEOUT.getDescription())) {
            //重启无人机后重新下载
            sendDownloadException("请重启无人机后尝试下载！");
        } else {
            //重新获取照片列表
            handler.sendEmptyMessageDelayed(WHAT_FETCHLIST, 100);
        }
    }

    /**
     * 下载错误处理
     * @param djiError
     */
    private void downloadError(DJIError djiError, MediaFile file, int what){
        //已被停止的文件不再处理
        if(stopList == null || stopList.size() == 0 || file == null || !stopList.contains(file)){
            // Unlike list errors, abort and busy take the reset path, which ends in
            // WHAT_REDOWNLOAD and retries the current file without taking a new image. Other
            // unnamed errors retry the step given by what. A stopped file is ignored entirely.
            FileUti.WriteLog(djiError.getDescription());
            if (djiError.getDescription().equals(DJICameraError.NOT_CONNECTED.getDescription())) {
                sendDownloadException("请确认无人机连接良好！");
            } else if (djiError.getDescription().equals(DJICameraError.MEDIA_REQUEST_SERVER_ABORT.getDescription())) {
                //重新发送下载模式切换指令
                handler.sendEmptyMessageDelayed(WHAT_RESET_DOWNLOAD_MODE, 100);
            } else if (djiError.getDescription().equals(DJICameraError.COMMON_SYSTEM_BUSY.getDescription())) {
                //重新发送下载模式切换指令
                handler.sendEmptyMessageDelayed(WHAT_RESET_DOWNLOAD_MODE, 100);
            } else if (djiError.getDescription().equals(DJICameraError.COMMON_TIMEOUT.getDescription())) {
                //重启无人机后重新下载
                sendDownloadException("请重启无人机后尝试下载！");
            } else {
                if(what == WHAT_FETCHFILE){
                    //再次获取文件数据
                    handler.sendEmptyMessageDelayed(WHAT_FETCHFILE, 100);
                }else if(what == WHAT_FETCHPREVIEW){
                    //再次获取高清缩略图
                    handler.sendEmptyMessageDelayed(WHAT_FETCHPREVIEW, 100);
                }
            }
        }
    }

    /**
     * 切换下载模式
     */
    private void setDownloadModeNoChangeFile(){

        // Same mode switch as setDownloadMode, but success waits 200 ms and posts
        // WHAT_RESET_FETCHLIST. patrolImg and mediaFile are kept, so the same image is retried.
        FileUti.WriteLog("重新设置下载模式");
        // 获取 Camera 实例
        Camera camera = DJIApplication.getCameraInstance();
        if (camera != null) {
            if (camera.isFlatCameraModeSupported()) {
                camera.enterPlayback(new CommonCallbacks.CompletionCallback() {
                    @Override
                    public void onResult(DJIError djiError) {
                        if (djiError == null) {
                            FileUti.WriteLog("相机切换下载模式成功");
                            handler.sendEmptyMessageDelayed(WHAT_RESET_FETCHLIST, 200);
                        } else {
                            FileUti.WriteLog("相机切换下载模式失败:" + djiError.getDescription());
                            handler.sendEmptyMessageDelayed(WHAT_RESET_DOWNLOAD_MODE, 200);
                        }
                    }
                });
            } else {
                camera.setMode(SettingsDefinitions.CameraMode.MEDIA_DOWNLOAD,
                        new CommonCallbacks.CompletionCallback() {
                            @Override
                            public void onResult(DJIError djiError) {
                                if (djiError == null) {
                                    FileUti.WriteLog("相机切换下载模式成功");
                                    handler.sendEmptyMessageDelayed(WHAT_RESET_FETCHLIST, 200);
                                } else {
                                    FileUti.WriteLog("相机切换下载模式失败:" + djiError.getDescription());
                                    handler.sendEmptyMessageDelayed(WHAT_RESET_DOWNLOAD_MODE, 200);
                                }
                            }
                        });
            }

        } else {
            FileUti.WriteLog("下载照片失败，未获取到相机实例");
            //发送异常提示
            sendDownloadException("请确认无人机连接良好！");
        }
    }

    private void fetchMediaListNoChangeFile() {
        // Refresh for the reset path. A non-empty list posts WHAT_REDOWNLOAD, and any refresh
        // error goes back to the mode switch after 200 ms instead of through fetchFileListError.
        FileUti.WriteLog("重新刷新照片列表");
        try {
            if (DJIApplication.isMediaManagerAvailable()) {

                // 获取 Camera 实例
                Camera camera = DJIApplication.getCameraInstance();
                if (mediaManager != null) {
                    mediaManager.refreshFileListOfStorageLocation(storageLocation, new CommonCallbacks.CompletionCallback() {
                        @Override
                        public void onResult(DJIError djiError) {
                            if (djiError == null) {
                                if (storageLocation == SettingsDefinitions.StorageLocation.SDCARD) {
                                    djiMedias = mediaManager.getSDCardFileListSnapshot();
                                } else {
                                    djiMedias = mediaManager.getInternalStorageFileListSnapshot();
                                }
                                //如果不为空
                                if (djiMedias != null && !djiMedias.isEmpty()) {
                                    // djiMedias is replaced, but the retry uses the mediaFile
                                    // object chosen before the reset; it is not looked up again.
                                    FileUti.WriteLog("Total Media files:" + djiMedias.size());
                                    //重新下载当前文件
                                    handler.sendEmptyMessage(WHAT_REDOWNLOAD);
                                } else {
                                    FileUti.WriteLog("获取照片列表失败djiMedias null");
                                    //发送异常提示
                                    sendDownloadException("获取到照片为空！");
                                }
                            } else {
                                FileUti.WriteLog("获取照片列表失败：" + djiError.getDescription());
                                //切换下载模式
                                handler.sendEmptyMessageDelayed(WHAT_RESET_DOWNLOAD_MODE, 200);
                            }
                        }
                    });
                } else {
                    FileUti.WriteLog("获取照片列表失败MediaManager null");
                    //取得 MediaManager
                    mediaManager = camera.getMediaManager();
                    //重新获取照片列表
                    handler.sendEmptyMessageDelayed(WHAT_RESET_FETCHLIST, 100);
                }
            }else{
                FileUti.WriteLog("获取照片列表失败MediaManager null");
                //发送异常提示
                sendDownloadException("请确认无人机连接良好！");
            }
        }catch (Exception ex){
            FileUti.WriteLog("fetchMediaList方法异常：" + ex.getMessage());
            //发送异常提示
            sendDownloadException("请确认无人机连接良好！");
        }
    }

    /**
     * 重命名照片
     * @param fileDir
     * @param srcFileName
     * @param newFileName
     * @return
     */
    private boolean renameImg(String fileDir, String srcFileName, String newFileName){
        // Joins the directory and names with a slash and moves the file through
        // FileUti.moveFileEx. Any exception leaves the result false.
        boolean result = false;
        try{
            String srcURL = fileDir + "/" + srcFileName;
            String newURL = fileDir + "/" + newFileName;
            result = FileUti.moveFileEx(srcURL, newURL);
        }catch (Exception ex){

        }
        return result;
    }


    /**
     * 发送下载速度
     * @param currentSize
     */
    private void sendDownloadSpeed(long currentSize) {
        // Example: the first report of a file (lastTime 0) with persize 512000 gives 512000 / 1024
        // = 500KB/s. A later report 500 ms after the last one, with the same persize, gives 512000
        // * 1000 / 1024 / 500 = 1000KB/s. Integer division truncates.
        long current = System.currentTimeMillis();
        String speed;
        try {
            // The equal-time check avoids dividing by a zero interval.
            if(lastTime == 0 || current == lastTime){
                speed = currentSize/1024 + "KB/s";
            }else{
                speed = (currentSize * 1000L) / 1024 / (current- lastTime) + "KB/s";
            }
        } catch (Exception e) {
            speed = "0kB/s";
            e.printStackTrace();
        }
        lastTime = current;
        Intent intent = new Intent("evtezo.pilot.downloadspeed");
        intent.putExtra("speed", speed);
        activity.sendBroadcast(intent);
    }

    /**
     * Saves the record's status and broadcasts the counts together with downloadingId. The status
     * changes only when index reaches total: all successful gives DownLoadSuccess with the
     * downloading fields cleared, and any failure gives DownLoadFailure.
     */
    private void sendDownloadProgress(int index, int total, int success, int fail){
        try{
            //存储下载进度
            if(index == total && success == total){
                downloadingData.setDownloadingStatus("");
                downloadingData.setDownloadingTime("");
                downloadingData.setStatus(ImgStatusEnum.DownLoadSuccess.ordinal());
                //程序自动触发上传
                sendToWaitUpload();
            }else if(index == total && fail != 0){
                downloadingData.setStatus(ImgStatusEnum.DownLoadFailure.ordinal());
                downloadingData.setDownloadingStatus(DownloadingStatus.DOWNLOAD_ERROR.name());
            }
            PatrolRecordManager.getDaoUtil(activity).update(downloadingData);
        }catch (Exception ex){
            // An exception while saving is only logged, so the broadcast below is still sent.
            ex.printStackTrace();
            FileUti.WriteLog("下载图片进度写入失败");
        }
        Intent intent = new Intent("evtezo.pilot.downloadprogress");
        intent.putExtra("progress", index);
        intent.putExtra("successCount", success);
        intent.putExtra("failCount", fail);
        intent.putExtra("totalCount", total);
        intent.putExtra("id", downloadingId);
        activity.sendBroadcast(intent);
    }

    /**
     * 将数据发送到等待区
     */
    private void sendToWaitUpload(){
        // Only a record whose uploading status is WAITING_DOWNLOAD moves to WAITING_UPLOAD and is
        // handed to UploadService with operate add and its id. The new status is saved by the
        // update that follows in sendDownloadProgress.
        String uploadstr = downloadingData.getUploadingStatus();
        if(!TextUtils.isEmpty(uploadstr) && uploadstr.equals(UploadingStatus.WAITING_DOWNLOAD.name())){
            //设置等待上传
            downloadingData.setUploadingStatus(UploadingStatus.WAITING_UPLOAD.name());
            long id = downloadingData.getId();
            //上传
            Intent serviceIntent = new Intent(this.activity, UploadService.class);
            serviceIntent.putExtra("operate", "add");
            serviceIntent.putExtra("ids", new long[]{id});
            this.activity.startService(serviceIntent);
        }
    }

    /**
     * 发送下载异常到界面
     * @param msg
     */
    private void sendDownloadException(String msg){

        // Shows the message through WHAT_ERROR and marks every queued record and the active one as
        // DOWNLOAD_ERROR, with their undownloaded images failed. It then broadcasts the message,
        // empties the queue and clears the active record.
        Message handlerMsg = new Message();
        handlerMsg.what = WHAT_ERROR;
        handlerMsg.obj = msg;
        handler.sendMessage(handlerMsg);
        // mMap is read for each queued id before both collections are cleared. A failure for one
        // record is printed and the loop goes on.
        if(idlist != null){
            for(int i = 0; i < idlist.size(); i++){
                try{
                    PatrolRecord item = mMap.get(idlist.get(i));
                    item.setDownloadingStatus(DownloadingStatus.DOWNLOAD_ERROR.name());
                    PatrolRecordManager.getDaoUtil(activity).update(item);
                    //查询未下载的照片
                    List<PatrolImg> lst = PatrolImgManager.getImgDaoUtil(activity).queryUnDownload(item.getId());
                    //设置照片下载失败
                    PatrolImgManager.getImgDaoUtil(activity).updateDownloadError(lst, msg);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }

        if(downloadingData != null){
            downloadingData.setDownloadingStatus(DownloadingStatus.DOWNLOAD_ERROR.name());
            PatrolRecordManager.getDaoUtil(activity).update(downloadingData);

            //查询未下载的照片
            List<PatrolImg> lst = PatrolImgManager.getImgDaoUtil(activity).queryUnDownload(downloadingData.getId());
            //设置照片下载失败
            PatrolImgManager.getImgDaoUtil(activity).updateDownloadError(lst, msg);

        }


        //发送异常消息
        try{
            Intent intent = new Intent("evtezo.pilot.downloderror");
            intent.putExtra("downloadimgerror", msg);
            activity.sendBroadcast(intent);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // Clearing downloadingData makes a pending downloadImgOther step end in changeTask, which
        // finds the queue empty and stays idle.
        downloadingId = -1;
        downloadingData = null;
        if(mMap != null){
            mMap.clear();
        }
        if(idlist != null){
            idlist.clear();
        }
    }

    /**
     * Snapshot of the camera's file list from the last refresh, read by getMediaFile. It is kept
     * across records switched by changeTask.
     */
    private List<MediaFile> djiMedias;
    /**
     * Message codes of the download chain; each one maps to a single step in the handler below.
     */
    private static final int WHAT_DOWNLOAD = 1;
    private static final int WHAT_ERROR = 2;
    private static final int WHAT_NEXT = 3;
    private static final int WHAT_FETCHLIST = 4;
    private static final int WHAT_DOWNLOAD_MODE = 5;
    private static final int WHAT_STORAGELOCATION = 6;
    private static final int WHAT_FETCHPREVIEW = 7;
    private static final int WHAT_FETCHFILE = 8;
    private static final int WHAT_NEXTFILE = 9;
    private static final int WHAT_RESET_DOWNLOAD_MODE = 10;
    private static final int WHAT_RESET_FETCHLIST = 11;
    private static final int WHAT_REDOWNLOAD = 12;

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs
     * this object. Every step runs on that thread, in posting order.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_DOWNLOAD: {
                    download();
                }
                break;
                case WHAT_ERROR: {
                    // obj is always the String passed to sendDownloadException.
                    String error = msg.obj.toString();
                    Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                }
                break;
                case WHAT_NEXTFILE: {
                    downloadImgOther();
                }
                break;
                case WHAT_NEXT: {
                    downloadImgP4R();
                }
                break;
                case WHAT_FETCHLIST: {
                    fetchMediaList();
                }
                break;
                case WHAT_DOWNLOAD_MODE: {
                    setDownloadMode();
                }
                break;
                case WHAT_STORAGELOCATION: {
                    getStorageLocation();
                }
                break;
                case WHAT_FETCHPREVIEW: {
                    fetchPreView();
                }
                break;
                case WHAT_FETCHFILE: {
                    fetchFileData();
                }
                break;
                case WHAT_RESET_DOWNLOAD_MODE: {
                    setDownloadModeNoChangeFile();
                }
                break;
                case WHAT_RESET_FETCHLIST: {
                    fetchMediaListNoChangeFile();
                }
                break;
                // End of the reset path: the same current file is fetched again, and no new image
                // is taken.
                case WHAT_REDOWNLOAD: {
                    //再次下载
                    fetchFileData();
                }
                break;
                default: {

                }
            }
        }
    };

}
