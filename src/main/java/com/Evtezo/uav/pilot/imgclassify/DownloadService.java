/*
 * Runs in the background as a started service that copies the photos of queued patrol records off
 * the connected DJI camera into a folder named after each record's line and tower. Start intents
 * add or remove record ids, and the service works through them one record at a time. For each
 * record a chain of asynchronous steps runs in a fixed order: read the storage location, switch
 * the camera to download mode, refresh its file list, then handle the record's pending images one
 * by one. For each image it either saves a high-quality preview (when isP4R) or downloads the full
 * file and renames it. Every step hands off to the next through the Handler, so the fields holding
 * the current record, image, media file and counters are shared across callbacks. Progress and
 * errors go out as broadcasts, and finished records may be passed on to UploadService.
 */
package com.Evtezo.uav.pilot.imgclassify;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.Evtezo.uav.pilot.CommonUtility.DateUti;
import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.DJIApplication;
import com.Evtezo.uav.pilot.custom.ImgStatusEnum;
import com.Evtezo.uav.pilot.custom.MyClass.MediaFileInfo;
import com.Evtezo.uav.pilot.greendao.PatrolImg;
import com.Evtezo.uav.pilot.greendao.PatrolRecord;
import com.Evtezo.uav.pilot.greendao.UploadImg;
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

public class DownloadService extends Service {
    /**
     * Handler message codes. Every SDK callback posts one of these instead of calling the next
     * step directly, so the steps run one at a time on the Handler's thread. sendDownloadException
     * posts the literal 2, so WHAT_ERROR must keep that value.
     */
    private static final int WHAT_DOWNLOAD = 1;
    private static final int WHAT_ERROR = 2;
    private static final int WHAT_NEXT = 3;
    private static final int WHAT_FETCHLIST = 4;
    private static final int WHAT_DOWNLOAD_MODE = 5;
    private static final int WHAT_STORAGELOCATION = 6;
    private static final int WHAT_FETCHFILE = 8;
    private static final int WHAT_NEXTFILE = 9;
    private static final int WHAT_RESET_DOWNLOAD_MODE = 10;
    private static final int WHAT_RESET_FETCHLIST = 11;
    private static final int WHAT_REDOWNLOAD = 12;
    /**
     * Listed last but numbered 7; the codes only need to be distinct.
     */
    private static final int WHAT_FETCHPREVIEW = 7;
    /**
     * -1 means no record is in progress. startDownload only takes a new record while it holds -1,
     * and stopDownload and sendDownloadException set it back.
     */
    private long downloadingId = -1;//当前下载的杆塔id
    /**
     * The record belonging to downloadingId. Its status fields are written to the database as the
     * download advances and when it finishes or fails.
     */
    private PatrolRecord downloadingData = null;
    /**
     * 要下载的照片集合
     */
    private List<PatrolImg> lstDownload = Collections.synchronizedList(new ArrayList<PatrolImg>());
    /**
     * 文件管理器
     */
    private MediaManager mediaManager;
    private MediaManager.FileListStateListener fileListStateListener;

    /**
     * Image currently being handled. Retries triggered through the Handler reuse it, so only
     * downloadImgP4R and downloadImgOther may replace it with the next pending image.
     */
    private PatrolImg patrolImg = null;
    /**
     * mediaP4R is the camera file for the preview path and mediaFile the one for the full-file
     * path. Both are rebuilt from stored JSON by getMediaFile and are added to stopList when their
     * record is cancelled.
     */
    private MediaFile mediaP4R = null, mediaFile = null;
    /**
     * newFileName is the final on-device name. fetchFileName is the camera file name with its last
     * four characters dropped, as passed to fetchFileData.
     */
    private String newFileName = null, fetchFileName = null;
    /**
     * Target folder for the current record, rebuilt for every image from the record's line and
     * tower names.
     */
    private File destDir;
    /**
     * 待下载的Map
     */
    private Map<Long, PatrolRecord> mMap;
    /**
     * 待下载的List
     */
    private List<Long> idlist;
    /**
     * Cancelled media files. The callbacks and downloadError compare against this list and return
     * early for entries in it, so late results for a removed record change no state.
     */
    private List<MediaFile> stopList = Collections.synchronizedList(new ArrayList<MediaFile>());
    /**
     * totalCount is the number of already-downloaded plus still-pending images of the current
     * record. progress starts at the already-downloaded count and rises by one for every success
     * or failure, so progress == totalCount marks the record as finished in sendDownloadProgress.
     */
    private int totalCount, failCount, successCount, progress;//照片总数，失败数，成功数，进度
    private int thrmSize, wideSize, zoomSize;
    /**
     * Last preview bitmap returned by the camera; overwritten for every image.
     */
    private Bitmap bp;
    /**
     * Storage location to list files from. It starts as SDCARD and is replaced by whatever
     * getStorageLocation reads; any value other than SDCARD makes the list refresh read the
     * internal-storage snapshot.
     */
    private SettingsDefinitions.StorageLocation mediaType = SettingsDefinitions.StorageLocation.SDCARD;

    /**
     * Extras read by onStartCommand. KEY_OPERATE holds VALUE_ADD or VALUE_REMOVE, and KEY_IDS
     * holds a long[] of PatrolRecord ids. sendToWaitUpload sends UploadService the same literal
     * keys.
     */
    public static final String KEY_OPERATE = "operate";
    public static final String VALUE_ADD = "add";
    public static final String VALUE_REMOVE = "remove";
    public static final String KEY_IDS = "ids";

    @Override
    public void onCreate() {
        super.onCreate();
        // mMap holds the loaded record for each queued id, and idlist keeps queue order, so
        // records are downloaded first in, first out. Both are synchronized wrappers because SDK
        // callbacks and start intents can touch them.
        mMap = Collections.synchronizedMap(new HashMap<Long, PatrolRecord>());
        idlist = Collections.synchronizedList(new ArrayList<Long>());
        // Replaces the list created by the field initializer with a fresh empty one.
        stopList = Collections.synchronizedList(new ArrayList<MediaFile>());
        // If no camera is available yet, mediaManager stays null, and the download steps later
        // report a connection error instead of proceeding.
        initMediaManager();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, an empty operate value or missing ids queues nothing and does not call
        // startDownload.
        if (intent != null) {
            String op = intent.getStringExtra(KEY_OPERATE);
            long[] ids = intent.getLongArrayExtra(KEY_IDS);
            if (!TextUtils.isEmpty(op) && ids != null) {
                addOrRemove(op, ids);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Adding skips ids that are already queued or currently downloading, so repeated or duplicate
     * ids are queued once. Removing drops queued ids and cancels the one in progress. Both
     * branches end in startDownload, which either begins the next record or stops the service when
     * nothing is queued.
     */
    private void addOrRemove(String op, long[] ids) {
        if (op.equals(VALUE_ADD)) {
            for (int i = 0; i < ids.length; i++) {
                // Boxed to Long so that idlist.remove(d) removes by value; with a primitive long
                // it would resolve to remove(int) and treat the id as an index.
                Long d = ids[i];
                if (mMap.containsKey(d) || downloadingId == d)
                    continue;
                PatrolRecord data = PatrolRecordManager.getDaoUtil(this).queryById(d);
                mMap.put(d, data);
                idlist.add(d);
            }
        } else if (op.equals(VALUE_REMOVE)) {
            for (int i = 0; i < ids.length; i++) {
                Long d = ids[i];
                if (mMap.containsKey(d)) {
                    mMap.remove(d);
                    idlist.remove(d);
                }
                // Checked separately from the map because startDownload has already taken the
                // record in progress out of mMap and idlist.
                if (downloadingId == d) {
                    stopDownload();
                }
            }
        }
        startDownload();
    }

    /**
     * Cancels only logically: the current media files go into stopList so their pending callbacks
     * return untouched, the steps already posted are dropped, the record is saved as STOP, and
     * downloadingId is reset so the startDownload that follows in addOrRemove can take the next
     * queued record.
     */
    private void stopDownload() {
        if (mediaP4R != null)
            stopList.add(mediaP4R);
        if (mediaFile != null)
            stopList.add(mediaFile);
        handler.removeCallbacksAndMessages(null);
        downloadingData.setDownloadingStatus(DownloadingStatus.STOP.name());
        PatrolRecordManager.getDaoUtil(this).update(downloadingData);
        downloadingId = -1;
    }

    /**
     * Takes the head of the queue when nothing is in progress. Example: idlist [7, 9] with
     * downloadingId -1 takes 7, marks it DOWNLOADING in the database and begins the camera chain.
     * A later call while 7 is running returns without change. The in-progress check runs before
     * the empty-queue check.
     */
    private void startDownload() {
        if (downloadingId != -1)
            return;
        if (idlist.size() == 0) {
            stopSelf();
            return;
        }
        // Removing from both collections here is why addOrRemove tests downloadingId separately
        // when it checks for a record in progress.
        downloadingId = idlist.remove(0);
        downloadingData = mMap.remove(downloadingId);
        downloadingData.setDownloadingStatus(DownloadingStatus.DOWNLOADING.name());
        PatrolRecordManager.getDaoUtil(this).update(downloadingData);
        getStorageLocation();
    }

    /**
     * 初始化MediaManager
     */
    private void initMediaManager() {
        // Reuses an existing manager and only adds a listener that logs file-list state changes.
        Camera mCamera = DJIApplication.getCameraInstance();
        if (null != mCamera) {
            if (null == mediaManager) {
                mediaManager = mCamera.getMediaManager();
            }
            fileListStateListener = new MediaManager.FileListStateListener() {
                @Override
                public void onFileListStateChange(MediaManager.FileListState fileListState) {
                    FileUti.WriteLog("DownloadService.FileListState-->" + fileListState.name());
                }
            };
            mediaManager.addUpdateFileListStateListener(fileListStateListener);
        }
    }

    /**
     * 获取照片存储位置
     */
    private void getStorageLocation() {
        // First step of the per-record chain. A known location is stored in mediaType and leads to
        // WHAT_DOWNLOAD_MODE. With no camera instance the whole queue is failed through
        // sendDownloadException.
        Camera cam = DJIApplication.getCameraInstance();
        if (cam != null) {
            cam.getStorageLocation(new CommonCallbacks.CompletionCallbackWith<SettingsDefinitions.StorageLocation>() {
                @Override
                public void onSuccess(SettingsDefinitions.StorageLocation storageLocation) {
                    FileUti.WriteLog("获取到照片存储位置" + storageLocation.name());
                    // UNKNOWN is treated like a failed read and retried after 200 ms; no retry
                    // count is kept.
                    if (storageLocation == null
                            || storageLocation == SettingsDefinitions.StorageLocation.UNKNOWN) {
                        handler.sendEmptyMessageDelayed(WHAT_STORAGELOCATION, 200);
                        return;
                    }
                    mediaType = storageLocation;
                    handler.sendEmptyMessage(WHAT_DOWNLOAD_MODE);
                }

                @Override
                public void onFailure(DJIError djiError) {
                    FileUti.WriteLog("获取照片存储位置失败" + djiError.getDescription());
                    handler.sendEmptyMessageDelayed(WHAT_STORAGELOCATION, 200);
                }
            });
        } else {
            FileUti.WriteLog("下载照片失败，未获取到相机实例");
            sendDownloadException("请确认无人机连接良好！");
        }
    }

    /**
     * 设置下载照片模式
     */
    private void setDownloadMode() {
        // Cameras that support flat camera mode are switched with enterPlayback, others with
        // setMode(MEDIA_DOWNLOAD). Both callbacks behave the same way: on success they wait 200 ms
        // and list the files, and on failure they repeat this step every 200 ms.
        Camera cam = DJIApplication.getCameraInstance();
        if (cam != null) {
            if (cam.isFlatCameraModeSupported()) {
                cam.enterPlayback(new CommonCallbacks.CompletionCallback() {
                    @Override
                    public void onResult(DJIError djiError) {
                        if (djiError == null) {
                            FileUti.WriteLog("相机切换下载模式成功");
                            handler.sendEmptyMessageDelayed(WHAT_FETCHLIST, 200);
                        } else {
                            FileUti.WriteLog("相机切换下载模式失败:" + djiError.getDescription());
                            handler.sendEmptyMessageDelayed(WHAT_DOWNLOAD_MODE, 200);
                        }
                    }
                });
            } else {
                cam.setMode(SettingsDefinitions.CameraMode.MEDIA_DOWNLOAD, new CommonCallbacks.CompletionCallback() {
                    @Override
                    public void onResult(DJIError djiError) {
                        if (djiError == null) {
                            FileUti.WriteLog("相机切换下载模式成功");
                            handler.sendEmptyMessageDelayed(WHAT_FETCHLIST, 200);
                        } else {
                            FileUti.WriteLog("相机切换下载模式失败:" + djiError.getDescription());
                            handler.sendEmptyMessageDelayed(WHAT_DOWNLOAD_MODE, 200);
                        }
                    }
                });
            }
        } else {
            FileUti.WriteLog("下载照片失败，未获取到相机实例");
            sendDownloadException("请确认无人机连接良好！");
        }
    }

    /**
     * 从相机获取照片列表
     */
    private void fetchMediaList() {
        // Refreshes the camera's file list for mediaType. The snapshot is only checked for being
        // non-empty and is not matched against the images, which are later addressed through their
        // stored media info. A non-empty list posts WHAT_DOWNLOAD, and a refresh error goes to
        // fetchFileListError.
        try {
            if (DJIApplication.isMediaManagerAvailable()) {
                Camera cam = DJIApplication.getCameraInstance();
                // The high-quality preview setting is requested without waiting for its callback,
                // so the list refresh below starts right away.
                if (DJIApplication.isP4R() && cam != null) {
                    cam.setHighQualityPreviewEnabled(true, new CommonCallbacks.CompletionCallback() {
                        @Override
                        public void onResult(DJIError djiError) {
                            if (djiError == null) {
                                FileUti.WriteLog("设置高清缩略图成功");
                            }
                        }
                    });
                }
                if (mediaManager != null) {
                    mediaManager.refreshFileListOfStorageLocation(mediaType, new CommonCallbacks.CompletionCallback() {
                        @Override
                        public void onResult(DJIError djiError) {
                            if (djiError == null) {
                                List<MediaFile> djiMedias = null;
                                if (mediaType == SettingsDefinitions.StorageLocation.SDCARD) {
                                    djiMedias = mediaManager.getSDCardFileListSnapshot();
                                } else {
                                    djiMedias = mediaManager.getInternalStorageFileListSnapshot();
                                }
                                // An empty or missing snapshot fails the whole queue rather than
                                // retrying.
                                if (djiMedias != null && !djiMedias.isEmpty()) {
                                    FileUti.WriteLog("Total Media files:" + djiMedias.size());
                                    handler.sendEmptyMessage(WHAT_DOWNLOAD);
                                } else {
                                    FileUti.WriteLog("获取照片列表失败djiMedias null");
                                    sendDownloadException("获取到照片为空！");
                                }
                            } else {
                                fetchFileListError(djiError);
                            }
                        }
                    });
                } else {
                    FileUti.WriteLog("获取照片列表失败MediaManager null");
                    // A missing manager is read again from the camera and the listing is retried
                    // after 100 ms.
                    mediaManager = cam.getMediaManager();
                    handler.sendEmptyMessageDelayed(WHAT_FETCHLIST, 100);
                }
            } else {
                FileUti.WriteLog("获取照片列表失败MediaManager null");
                sendDownloadException("请确认无人机连接良好！");
            }
        } catch (Exception ex) {
            // Any exception in this step fails the whole queue with the connection message.
            FileUti.WriteLog("fetchMediaList方法异常：" + ex.getMessage());
            sendDownloadException("请确认无人机连接良好！");
        }
    }

    /**
     * Starts the image loop for downloadingData, with the counters rebuilt from the database. The
     * lstimg count is only logged. The isP4R flag chooses between the preview path and the
     * full-file path. A setup step that ends after its record was removed finds no record in
     * progress and stops here.
     */
    private void download() {
        if (downloadingId == -1)
            return;
        List<PatrolImg> lstimg = PatrolImgManager.getImgDaoUtil(this).queryByPatrolID(downloadingData.getId());
        List<PatrolImg> lstDownloaded = PatrolImgManager.getImgDaoUtil(this).queryByPatrolIDAndDownloadingStatus(downloadingId, ImgStatusEnum.DownLoadSuccess.ordinal());
        lstDownload = PatrolImgManager.getImgDaoUtil(this).queryUnDownload(downloadingData.getId());
        FileUti.WriteLog(downloadingData.getLineName() + downloadingData.getTowerName() + "共记录图片数：" + lstimg.size() + "，未下载的图片数量：" + lstDownload.size() + "," + "已下载成功个数：" + lstDownloaded.size());
        // Example: 4 images already DownLoadSuccess and 6 undownloaded give totalCount 10,
        // progress 4, successCount 4 and failCount 0.
        totalCount = lstDownloaded.size() + lstDownload.size();
        progress = lstDownloaded.size();
        successCount = lstDownloaded.size();
        failCount = 0;
        // Sent before any fetch, so a record whose images are all downloaded already, or which has
        // none (0 == 0), is closed as successful here.
        sendDownloadProgress(progress, totalCount, successCount, failCount);
        if (DJIApplication.isP4R()) {
            downloadImgP4R();
        } else {
            downloadImgOther();
        }
    }

    /**
     * 根据照片信息获取mediafile
     */
    private MediaFile getMediaFile(PatrolImg patrolImg) {
        // Rebuilds a camera MediaFile handle from the JSON stored in the image's media info: file
        // name, index, size and media type. A null image, empty info, a parse failure or a null
        // parse result all yield null, which callers record as a failed image.
        if (null == patrolImg)
            return null;
        //如果照片文件信息为空
        if (TextUtils.isEmpty(patrolImg.getMediaInfo()))
            return null;
        try {
            MediaFileInfo mediaFileInfo = JSONObject.parseObject(patrolImg.getMediaInfo(), MediaFileInfo.class);
            if (mediaFileInfo == null)
                return null;
            // The handle is built from stored values rather than looked up in the refreshed
            // snapshot.
            return new MediaFile.Builder()
                    .fileName(mediaFileInfo.fileName)
                    .index(mediaFileInfo.index)
                    .fileSize(mediaFileInfo.fileSize)
                    .mediaType(MediaFile.MediaType.find(mediaFileInfo.mediaType))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Handles exactly one pending image per call. When the list is empty, it moves to the next
     * record through changeTask. Images without media info or without an imgPrefix are marked
     * DownLoadFailure, counted in failCount and progress, and skipped by calling this method again
     * directly, so a run of such images recurses once per image.
     */
    private void downloadImgP4R() {
        if (DJIApplication.getCameraInstance() == null || mediaManager == null) {
            FileUti.WriteLog("下载照片失败，未获取到相机实例");
            sendDownloadException("请确认无人机连接良好！");
            return;
        }
        // Removing the image from lstDownload before fetching means a retry must reuse patrolImg;
        // calling this method again would skip to the next image.
        if (lstDownload.size() > 0) {
            patrolImg = lstDownload.remove(0);
        } else {
            patrolImg = null;
        }
        //下载完成
        if (patrolImg == null) {
            changeTask();
            return;
        }
        mediaP4R = getMediaFile(patrolImg);
        if (mediaP4R == null) {
            // 无效图片记为下载失败
            patrolImg.setStatus(ImgStatusEnum.DownLoadFailure.ordinal());
            patrolImg.setDownloadingStatus(ImgStatusEnum.DownLoadFailure.ordinal());
            patrolImg.setDownloadingRem("未记录照片信息");
            PatrolImgManager.getImgDaoUtil(this).update(patrolImg);
            ++failCount;
            ++progress;
            sendDownloadProgress(progress, totalCount, successCount, failCount);
            downloadImgP4R();
            return;
        }
        if (TextUtils.isEmpty(patrolImg.getImgPrefix())) {
            patrolImg.setStatus(ImgStatusEnum.DownLoadFailure.ordinal());
            patrolImg.setDownloadingStatus(ImgStatusEnum.DownLoadFailure.ordinal());
            patrolImg.setDownloadingRem("照片信息不全");
            PatrolImgManager.getImgDaoUtil(this).update(patrolImg);
            ++failCount;
            ++progress;
            sendDownloadProgress(progress, totalCount, successCount, failCount);
            downloadImgP4R();
            return;
        }
        // The folder name joins the line name and the tower name, each replaced by a fixed
        // placeholder when empty, and the folder is created under FileUti.MEDIAFOLDER if missing.
        String labName = "";
        if (TextUtils.isEmpty(downloadingData.getLineName())) {
            labName += "未知线路";
        } else {
            labName += downloadingData.getLineName();
        }
        if (TextUtils.isEmpty(downloadingData.getTowerName())) {
            labName += "未知杆塔";
        } else {
            labName += downloadingData.getTowerName();
        }
        destDir = new File(FileUti.MEDIAFOLDER + "/" + labName);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        // Preview fetching continues from here, and later repeats through WHAT_FETCHPREVIEW or
        // WHAT_REDOWNLOAD, all on the same patrolImg and mediaP4R.
        fetchPreView();
    }

    /**
     * Fetches and saves the preview of the current image. Only an SDK error goes through
     * downloadError. A null bitmap or a failed database update retry at once through
     * WHAT_FETCHPREVIEW without counting a failure. A failed save marks the image as failed,
     * counts it in failCount and progress, and moves on to the next image.
     */
    private void fetchPreView() {
        if (mediaP4R != null && patrolImg != null) {
            final MediaFile fetchingP4R = mediaP4R;
            mediaP4R.fetchPreview(new CommonCallbacks.CompletionCallback() {
                @Override
                public void onResult(DJIError djiError) {
                    // A file cancelled by stopDownload stops here, so its result never touches the
                    // record that startDownload moved on to.
                    if (stopList != null && stopList.size() != 0 && stopList.contains(fetchingP4R))
                        return;
                    if (djiError != null) {
                        FileUti.WriteLog(mediaP4R.getFileName() + "下载失败:" + djiError.getDescription());
                        downloadError(djiError, mediaP4R, 1);
                        return;
                    }
                    bp = mediaP4R.getPreview();
                    if (bp == null || TextUtils.isEmpty(patrolImg.getImgPrefix())) {
                        FileUti.WriteLog("高清缩略图获取失败：" + mediaP4R.getFileName());
                        handler.sendEmptyMessage(WHAT_FETCHPREVIEW);
                        return;
                    }
                    // The creation time comes from the stored image value if present, otherwise
                    // from the camera file's date, otherwise from the current time. The chosen
                    // value is saved back with the image.
                    String createTime;
                    if (TextUtils.isEmpty(patrolImg.getCreateTime())) {
                        if(TextUtils.isEmpty(mediaP4R.getDateCreated())){
                            createTime = DateUti.getCurrentTime();
                        }else{
                            createTime = mediaP4R.getDateCreated();
                        }
                    } else {
                        createTime = patrolImg.getCreateTime();
                    }
                    // Dashes, colons and spaces are stripped from createTime, and the result
                    // replaces the literal placeholder yyyyMMddHHmmss in the prefix. The name is
                    // then the prefix plus "Preview" plus the camera file name.
                    if(patrolImg.getImgPrefix().contains("yyyyMMddHHmmss")){
                        String time = createTime.replaceAll("-", "").replaceAll(":","").replaceAll(" ","");
                        String prefix = patrolImg.getImgPrefix().replace("yyyyMMddHHmmss", time);
                        newFileName = prefix + "Preview" + mediaP4R.getFileName();
                        FileUti.WriteLog("");
                    }else{
                        newFileName = patrolImg.getImgPrefix() + "Preview" + mediaP4R.getFileName();
                    }
                    // Written straight to the final name in destDir; no rename is needed on this
                    // path.
                    boolean isSuc = saveP4RPreview(bp, destDir.getAbsolutePath() + "/" + newFileName);
                    if (isSuc) {
                        FileUti.WriteLog("高清缩略图保存成功：" + newFileName);
                        patrolImg.setImgPath(destDir.getAbsolutePath());
                        patrolImg.setImgName(newFileName);
                        patrolImg.setDownloadingStatus(ImgStatusEnum.DownLoadSuccess.ordinal());
                        patrolImg.setDownloadingRem("下载成功");
                        patrolImg.setCreateTime(createTime);
                        // Counted as a success only after the database update returns true. The
                        // next image follows 50 ms later through WHAT_NEXT.
                        boolean updateSuc = PatrolImgManager.getImgDaoUtil(DownloadService.this).update(patrolImg);
                        if (updateSuc) {
                            ++successCount;
                            FileUti.WriteLog(newFileName + "更新数据成功");
                            ++progress;
                            sendDownloadProgress(progress, totalCount, successCount, failCount);
                            handler.sendEmptyMessageDelayed(WHAT_NEXT, 50);
                        } else {
                            FileUti.WriteLog(newFileName + "更新数据失败");
                            handler.sendEmptyMessage(WHAT_FETCHPREVIEW);
                        }
                    } else {
                        FileUti.WriteLog("高清缩略图保存失败：" + mediaP4R.getFileName());
                        patrolImg.setStatus(ImgStatusEnum.DownLoadFailure.ordinal());
                        patrolImg.setDownloadingStatus(ImgStatusEnum.DownLoadFailure.ordinal());
                        patrolImg.setDownloadingRem("高清缩略图保存失败");
                        PatrolImgManager.getImgDaoUtil(DownloadService.this).update(patrolImg);
                        ++failCount;
                        ++progress;
                        sendDownloadProgress(progress, totalCount, successCount, failCount);
                        handler.sendEmptyMessageDelayed(WHAT_NEXT, 50);
                    }
                }
            });
        }
    }

    /**
     * Compresses the bitmap as JPEG at quality 100 into the given path. Any exception is logged
     * and returns false, which fetchPreView records as a failed image.
     */
    private boolean saveP4RPreview(Bitmap bmp, String filePath) {
        boolean result = false;
        FileOutputStream fos = null;
        try {
            File pictureFile = new File(filePath);
            fos = new FileOutputStream(pictureFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            result = true;
        } catch (Exception e) {
            FileUti.WriteExceptionLog(e);
            result = false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
        return result;
    }

    /**
     * Moves to the next queued record without repeating the storage-location, download-mode and
     * file-list steps. It marks the record DOWNLOADING and posts WHAT_DOWNLOAD directly, reusing
     * the camera setup from the previous record. An empty queue stops the service.
     */
    private void changeTask() {
        //取下一个任务
        if (idlist.size() > 0) {
            downloadingId = idlist.remove(0);
            downloadingData = mMap.remove(downloadingId);
            downloadingData.setDownloadingStatus(DownloadingStatus.DOWNLOADING.name());
            PatrolRecordManager.getDaoUtil(DownloadService.this).update(downloadingData);
            handler.sendEmptyMessage(WHAT_DOWNLOAD);
        } else {
            stopSelf();
        }
    }

    /**
     * Full-file counterpart of downloadImgP4R. It uses the same one-image-per-call loop, the same
     * failure marking for images without media info or prefix, and the same folder naming, then
     * downloads through fetchFileData.
     */
    private void downloadImgOther() {
        if (DJIApplication.getCameraInstance() == null || mediaManager == null) {
            FileUti.WriteLog("下载照片失败，未获取到相机实例");
            sendDownloadException("请确认无人机连接良好！");
            return;
        }
        if (lstDownload.size() > 0) {
            patrolImg = lstDownload.remove(0);
        } else {
            patrolImg = null;
        }
        //下载完成
        if (patrolImg == null) {
            changeTask();
            return;
        }
        mediaFile = getMediaFile(patrolImg);
        if (mediaFile == null) {
            // 无效图片记为下载失败
            patrolImg.setStatus(ImgStatusEnum.DownLoadFailure.ordinal());
            patrolImg.setDownloadingStatus(ImgStatusEnum.DownLoadFailure.ordinal());
            patrolImg.setDownloadingRem("未记录照片信息");
            PatrolImgManager.getImgDaoUtil(this).update(patrolImg);
            ++failCount;
            ++progress;
            sendDownloadProgress(progress, totalCount, successCount, failCount);
            downloadImgOther();
            return;
        }
        if (TextUtils.isEmpty(patrolImg.getImgPrefix())) {
            patrolImg.setStatus(ImgStatusEnum.DownLoadFailure.ordinal());
            patrolImg.setDownloadingStatus(ImgStatusEnum.DownLoadFailure.ordinal());
            patrolImg.setDownloadingRem("照片信息不全");
            PatrolImgManager.getImgDaoUtil(this).update(patrolImg);
            ++failCount;
            ++progress;
            sendDownloadProgress(progress, totalCount, successCount, failCount);
            downloadImgOther();
            return;
        }
        String labName = "";
        if (TextUtils.isEmpty(downloadingData.getLineName())) {
            labName += "未知线路";
        } else {
            labName += downloadingData.getLineName();
        }
        if (TextUtils.isEmpty(downloadingData.getTowerName())) {
            labName += "未知杆塔";
        } else {
            labName += downloadingData.getTowerName();
        }
        destDir = new File(FileUti.MEDIAFOLDER + "/" + labName);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        // Drops the last four characters on the assumption of a dot plus three-letter extension;
        // for example "DJI_0001.JPG" becomes "DJI_0001".
        fetchFileName = mediaFile.getFileName().substring(0, mediaFile.getFileName().length() - 4);
        fetchFileData();
    }

    /**
     * Downloads mediaFile into destDir under fetchFileName and ignores the start, rate, progress
     * and realtime callbacks. On success the file is renamed from the full camera file name to the
     * prefixed name. Rename or database failures repeat the whole fetch through WHAT_FETCHFILE,
     * and SDK errors go through downloadError with type 2.
     */
    private void fetchFileData() {
        final MediaFile fetchingFile = mediaFile;
        mediaFile.fetchFileData(destDir, fetchFileName, new DownloadListener<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onRateUpdate(long total, long current, long persize) {
            }

            @Override
            public void onProgress(long total, long current) {
            }

            @Override
            public void onRealtimeDataUpdate(byte[] bytes, long l, boolean b) {
            }

            @Override
            public void onSuccess(String filePath) {
                // Results for a cancelled file are dropped, as in fetchPreView.
                if (stopList != null && stopList.size() != 0 && stopList.contains(fetchingFile))
                    return;
                if (patrolImg.getImgPrefix() == null)
                    return;
                String createTime;
                if (TextUtils.isEmpty(patrolImg.getCreateTime())) {
                    if(TextUtils.isEmpty(mediaFile.getDateCreated())){
                        createTime = DateUti.getCurrentTime();
                    }else{
                        createTime = mediaFile.getDateCreated();
                    }
                } else {
                    createTime = patrolImg.getCreateTime();
                }
                // Same placeholder replacement as the preview path, but without the "Preview"
                // marker; the name is the prefix plus the camera file name.
                if(patrolImg.getImgPrefix().contains("yyyyMMddHHmmss")){
                    String time = createTime.replaceAll("-", "").replaceAll(":","").replaceAll(" ","");
                    String prefix = patrolImg.getImgPrefix().replace("yyyyMMddHHmmss", time);
                    newFileName = prefix + mediaFile.getFileName();
                }else{
                    newFileName = patrolImg.getImgPrefix() + mediaFile.getFileName();
                }
                FileUti.WriteLog(newFileName + "下载完成");
                // Renames the downloaded file in place within destDir through FileUti.moveFileEx;
                // an exception counts as a failed rename.
                boolean isSuc = renameImg(destDir.getAbsolutePath(), mediaFile.getFileName(), newFileName);
                if (isSuc) {
                    patrolImg.setImgPath(destDir.getAbsolutePath());
                    patrolImg.setImgName(newFileName);
                    patrolImg.setDownloadingStatus(ImgStatusEnum.DownLoadSuccess.ordinal());
                    patrolImg.setDownloadingRem("下载成功");
                    patrolImg.setCreateTime(createTime);
                    boolean updateSuc = PatrolImgManager.getImgDaoUtil(DownloadService.this).update(patrolImg);
                    if (updateSuc) {
                        ++successCount;
                        FileUti.WriteLog(newFileName + "更新数据成功");
                        ++progress;
                        sendDownloadProgress(progress, totalCount, successCount, failCount);
                        // The next image follows immediately through WHAT_NEXTFILE, with no delay,
                        // unlike the 50 ms on the preview path.
                        handler.sendEmptyMessage(WHAT_NEXTFILE);
                    } else {
                        FileUti.WriteLog(newFileName + "更新数据失败");
                        // A failed update re-downloads the same file rather than only retrying the
                        // database write.
                        handler.sendEmptyMessage(WHAT_FETCHFILE);
                    }
                } else {
                    FileUti.WriteLog(mediaFile.getFileName() + "重命名失败");
                    handler.sendEmptyMessage(WHAT_FETCHFILE);
                }
            }

            @Override
            public void onFailure(DJIError djiError) {
                // A failure callback without an error object is ignored and posts no next step.
                if (djiError == null)
                    return;
                FileUti.WriteLog(mediaFile.getFileName() + "下载失败：" + djiError.getDescription());
                downloadError(djiError, mediaFile, 2);
            }
        });
    }

    /**
     * Classifies errors by comparing description text with DJICameraError descriptions.
     * NOT_CONNECTED and COMMON_TIMEOUT fail the whole queue, each with its own message.
     * MEDIA_REQUEST_SERVER_ABORT and COMMON_SYSTEM_BUSY go back to switching the download mode
     * after 100 ms, and any other error repeats the listing after 100 ms.
     */
    private void fetchFileListError(DJIError djiError) {
        FileUti.WriteLog("获取照片列表失败：" + djiError.getDescription());
        if (djiError.getDescription().equals(DJICameraError.NOT_CONNECTED.getDescription())) {
            sendDownloadException("请确认无人机连接良好！");
        } else if (djiError.getDescription().equals(DJICameraError.MEDIA_REQUEST_SERVER_ABORT.getDescription())) {
            handler.sendEmptyMessageDelayed(WHAT_DOWNLOAD_MODE, 100);
        } else if (djiError.getDescription().equals(DJICameraError.COMMON_SYSTEM_BUSY.getDescription())) {
            handler.sendEmptyMessageDelayed(WHAT_DOWNLOAD_MODE, 100);
        } else if (djiError.getDescription().equals(DJICameraError.COMMON_TIMEOUT.getDescription())) {
            sendDownloadException("请重启无人机后尝试下载！");
        } else {
            handler.sendEmptyMessageDelayed(WHAT_FETCHLIST, 100);
        }
    }

    /**
     * Uses the same classification as fetchFileListError, but recoverable errors take the reset
     * path (setDownloadModeNoChangeFile, then fetchMediaListNoChangeFile, then WHAT_REDOWNLOAD).
     * That path retries the current image and keeps the counters instead of restarting the record.
     * Cancelled files are ignored.
     */
    private void downloadError(DJIError djiError, MediaFile mf, int type) {
        if (stopList != null && stopList.size() != 0 && stopList.contains(mf))
            return;
        FileUti.WriteLog(djiError.getDescription());
        if (djiError.getDescription().equals(DJICameraError.NOT_CONNECTED.getDescription())) {
            sendDownloadException("请确认无人机连接良好！");
        } else if (djiError.getDescription().equals(DJICameraError.MEDIA_REQUEST_SERVER_ABORT.getDescription())) {
            handler.sendEmptyMessageDelayed(WHAT_RESET_DOWNLOAD_MODE, 200);
        } else if (djiError.getDescription().equals(DJICameraError.COMMON_SYSTEM_BUSY.getDescription())) {
            handler.sendEmptyMessageDelayed(WHAT_RESET_DOWNLOAD_MODE, 200);
        } else if (djiError.getDescription().equals(DJICameraError.COMMON_TIMEOUT.getDescription())) {
            sendDownloadException("请重启无人机后尝试下载！");
        } else {
            // For other errors, type picks the fetch to repeat after 100 ms: 1 repeats the preview
            // and 2 repeats the full file. Any other value posts nothing.
            if (type == 2) {
                handler.sendEmptyMessageDelayed(WHAT_FETCHFILE, 100);
            } else if (type == 1) {
                handler.sendEmptyMessageDelayed(WHAT_FETCHPREVIEW, 100);
            }
        }
    }

    /**
     * Mirror of setDownloadMode used after a download error. Success continues with
     * WHAT_RESET_FETCHLIST and failure repeats this method every 200 ms, so patrolImg, the media
     * files and the counters stay as they were.
     */
    private void setDownloadModeNoChangeFile() {
        FileUti.WriteLog("重新设置下载模式");
        Camera cam = DJIApplication.getCameraInstance();
        if (cam != null) {
            if (cam.isFlatCameraModeSupported()) {
                cam.enterPlayback(new CommonCallbacks.CompletionCallback() {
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
                cam.setMode(SettingsDefinitions.CameraMode.MEDIA_DOWNLOAD, new CommonCallbacks.CompletionCallback() {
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
            sendDownloadException("请确认无人机连接良好！");
        }
    }

    /**
     * Like fetchMediaList, but a non-empty list posts WHAT_REDOWNLOAD to retry the current image.
     * Any refresh error goes back to WHAT_RESET_DOWNLOAD_MODE instead of through
     * fetchFileListError.
     */
    private void fetchMediaListNoChangeFile() {
        FileUti.WriteLog("重新刷新照片列表");
        try {
            if (DJIApplication.isMediaManagerAvailable()) {
                Camera cam = DJIApplication.getCameraInstance();
                if (DJIApplication.isP4R() && cam != null) {
                    cam.setHighQualityPreviewEnabled(true, new CommonCallbacks.CompletionCallback() {
                        @Override
                        public void onResult(DJIError djiError) {
                            if (djiError == null) {
                                FileUti.WriteLog("设置高清缩略图成功");
                            }
                        }
                    });
                }
                if (mediaManager != null) {
                    mediaManager.refreshFileListOfStorageLocation(mediaType, new CommonCallbacks.CompletionCallback() {
                        @Override
                        public void onResult(DJIError djiError) {
                            if (djiError == null) {
                                List<MediaFile> djiMedias = null;
                                if (mediaType == SettingsDefinitions.StorageLocation.SDCARD) {
                                    djiMedias = mediaManager.getSDCardFileListSnapshot();
                                } else {
                                    djiMedias = mediaManager.getInternalStorageFileListSnapshot();
                                }
                                if (djiMedias != null && !djiMedias.isEmpty()) {
                                    FileUti.WriteLog("Total Media files:" + djiMedias.size());
                                    handler.sendEmptyMessage(WHAT_REDOWNLOAD);
                                } else {
                                    FileUti.WriteLog("获取照片列表失败djiMedias null");
                                    sendDownloadException("获取到照片为空！");
                                }
                            } else {
                                FileUti.WriteLog("获取照片列表失败：" + djiError.getDescription());
                                // Every refresh error takes this single route; there is no
                                // per-error classification here.
                                handler.sendEmptyMessageDelayed(WHAT_RESET_DOWNLOAD_MODE, 200);
                            }
                        }
                    });
                } else {
                    FileUti.WriteLog("获取照片列表失败MediaManager null");
                    mediaManager = cam.getMediaManager();
                    handler.sendEmptyMessageDelayed(WHAT_RESET_FETCHLIST, 100);
                }
            } else {
                FileUti.WriteLog("获取照片列表失败MediaManager null");
                sendDownloadException("请确认无人机连接良好！");
            }
        } catch (Exception ex) {
            FileUti.WriteLog("fetchMediaList方法异常：" + ex.getMessage());
            sendDownloadException("请确认无人机连接良好！");
        }
    }

    /**
     * Both names are joined to the same directory path, and an exception is reported as false.
     */
    private boolean renameImg(String path, String oldName, String newName) {
        try {
            return FileUti.moveFileEx(path + "/" + oldName, path + "/" + newName);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Fills a new UploadImg with the given folder, line id, name, status and creation time, and
     * returns null if any setter throws.
     */
    private UploadImg getUploadImg(String dirName, String imgName, int status, long lineId, String createTime) {
        try {
            UploadImg uploadImg = new UploadImg();
            uploadImg.setDirName(dirName);
            uploadImg.setLineID(lineId);
            uploadImg.setImgName(imgName);
            uploadImg.setStatus(status);
            uploadImg.setCreateTime(createTime);
            return uploadImg;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Saves the record status and then broadcasts progress. Until progress equals totalCount the
     * record is saved unchanged. Example: totalCount 10, 9 successes and 1 failure give progress
     * 10 with failCount 1, so the record gets DownLoadFailure and DOWNLOAD_ERROR. Database errors
     * are logged, and the broadcast still goes out.
     */
    private void sendDownloadProgress(int progress, int totalCount, int successCount, int failCount) {
        try {
            // On full success the downloading status and time are cleared, and the record may be
            // queued for upload before it is saved below.
            if (progress == totalCount && failCount == 0) {
                downloadingData.setDownloadingStatus("");
                downloadingData.setDownloadingTime("");
                downloadingData.setStatus(ImgStatusEnum.DownLoadSuccess.ordinal());
                //如果状态已经等待下载
                sendToWaitUpload();
            } else if (progress == totalCount && failCount != 0) {
                downloadingData.setStatus(ImgStatusEnum.DownLoadFailure.ordinal());
                downloadingData.setDownloadingStatus(DownloadingStatus.DOWNLOAD_ERROR.name());
            }
            PatrolRecordManager.getDaoUtil(this).update(downloadingData);
        } catch (Exception e) {
            e.printStackTrace();
            FileUti.WriteLog("下载图片进度写入失败");
        }
        // Listeners receive progress, successCount, failCount, totalCount and the id of the record
        // in progress.
        Intent intent = new Intent("evtezo.pilot.downloadprogress");
        intent.putExtra("progress", progress);
        intent.putExtra("successCount", successCount);
        intent.putExtra("failCount", failCount);
        intent.putExtra("totalCount", totalCount);
        intent.putExtra("id", downloadingId);
        sendBroadcast(intent);
    }

    /**
     * Only a record whose uploading status is WAITING_DOWNLOAD moves on. It becomes WAITING_UPLOAD
     * and its id is sent to UploadService. The caller, sendDownloadProgress, saves the changed
     * status right after.
     */
    private void sendToWaitUpload() {
        String upStatus = downloadingData.getUploadingStatus();
        if (!TextUtils.isEmpty(upStatus) && upStatus.equals(UploadingStatus.WAITING_DOWNLOAD.name())) {
            downloadingData.setUploadingStatus(UploadingStatus.WAITING_UPLOAD.name());
            //等待下载，则由下载完成再添加进上传队列
            long id = downloadingData.getId();
            // The literal "operate"/"add"/"ids" extras match the values of KEY_OPERATE, VALUE_ADD
            // and KEY_IDS.
            Intent addServIntent = new Intent(DownloadService.this, UploadService.class);
            addServIntent.putExtra("operate", "add");
            addServIntent.putExtra("ids", new long[]{id});
            startService(addServIntent);
        }
    }

    /**
     * Fails everything at once. It shows the message as a toast (what 2 is WHAT_ERROR), then marks
     * every queued record and its undownloaded images as errors. It does the same for the record
     * in progress, broadcasts the message, clears the queue and stops the service.
     */
    private void sendDownloadException(String msg) {
        Message ms = new Message();
        ms.what = 2;
        ms.obj = msg;
        handler.sendMessage(ms);
        // Each queued record is handled in its own try, so one failing record does not stop the
        // others from being marked.
        for (int j = 0; j < idlist.size(); j++) {
            try {
                PatrolRecord data = mMap.get(idlist.get(j));
                data.setDownloadingStatus(DownloadingStatus.DOWNLOAD_ERROR.name());
                PatrolRecordManager.getDaoUtil(DownloadService.this).update(data);
                List<PatrolImg> lstimgs = PatrolImgManager.getImgDaoUtil(this).queryUnDownload(data.getId());
                PatrolImgManager.getImgDaoUtil(this).updateDownloadError(lstimgs, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The record in progress has already left mMap and idlist, so it is marked separately
        // after the loop.
        downloadingData.setDownloadingStatus(DownloadingStatus.DOWNLOAD_ERROR.name());
        PatrolRecordManager.getDaoUtil(this).update(downloadingData);
        List<PatrolImg> lstimgs = PatrolImgManager.getImgDaoUtil(this).queryUnDownload(downloadingData.getId());
        PatrolImgManager.getImgDaoUtil(this).updateDownloadError(lstimgs, msg);
        Intent intent = new Intent("evtezo.pilot.downloderror");
        intent.putExtra("downloadimgerror", msg);
        sendBroadcast(intent);
        // Resetting the state lets a later start intent queue records again from scratch.
        downloadingId = -1;
        downloadingData = null;
        mMap.clear();
        idlist.clear();
        stopSelf();
    }

    /**
     * The no-argument Handler uses the Looper of the thread that creates the service. Every step
     * posted here therefore runs there one at a time, which keeps the shared fields from being
     * changed by two steps at once.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each case runs the step named by its code. The WHAT_RESET_* and WHAT_REDOWNLOAD
            // cases form the recovery loop that retries the current image.
            switch (msg.what) {
                case WHAT_DOWNLOAD:
                    download();
                    break;
                case WHAT_ERROR:
                    String err = msg.obj.toString();
                    Toast.makeText(DownloadService.this, err, Toast.LENGTH_SHORT).show();
                    break;
                case WHAT_NEXT:
                    downloadImgP4R();
                    break;
                case WHAT_FETCHLIST:
                    fetchMediaList();
                    break;
                case WHAT_DOWNLOAD_MODE:
                    setDownloadMode();
                    break;
                case WHAT_STORAGELOCATION:
                    getStorageLocation();
                    break;
                case WHAT_FETCHPREVIEW:
                    fetchPreView();
                    break;
                case WHAT_FETCHFILE:
                    fetchFileData();
                    break;
                case WHAT_NEXTFILE:
                    downloadImgOther();
                    break;
                case WHAT_RESET_DOWNLOAD_MODE:
                    setDownloadModeNoChangeFile();
                    break;
                case WHAT_RESET_FETCHLIST:
                    fetchMediaListNoChangeFile();
                    break;
                // Repeats the fetch for the current image after a reset, choosing the preview path
                // or the full-file path with the same isP4R test used in download.
                case WHAT_REDOWNLOAD:
                    if (DJIApplication.isP4R()) {
                        fetchPreView();
                    } else {
                        fetchFileData();
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("DownloadService", "onDestroy");
        if (mediaManager != null && fileListStateListener != null) {
            mediaManager.removeFileListStateCallback(fileListStateListener);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
