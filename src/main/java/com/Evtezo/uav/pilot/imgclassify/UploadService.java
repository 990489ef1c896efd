/*
 * Runs as a started service that queues patrol records and uploads their photos one record at a
 * time. Callers send start intents with an operate value (add or remove) and an array of record
 * ids. Ids queue in arrival order. startNewTask takes the head, marks it UPLOADING, creates the
 * server-side patrol record if the record has no server id yet, and then hands the pending images
 * to the shared UploadPhotoUtil. Progress and errors are written to the database and broadcast.
 * Every end of a task, whether error, null record or completion, calls startNewTask again, so the
 * queue drains by itself, and the service stops itself when the queue is empty.
 */
package com.Evtezo.uav.pilot.imgclassify;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtil;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtils.ReqCallBack;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtils.RequestManager;
import com.Evtezo.uav.pilot.CommonUtility.UpLoad.NetWorkUtils;
import com.Evtezo.uav.pilot.CommonUtility.UpLoad.UploadPhotoUtil;
import com.Evtezo.uav.pilot.CommonUtility.Util.MyConst;
import com.Evtezo.uav.pilot.DJIApplication;
import com.Evtezo.uav.pilot.custom.ImgStatusEnum;
import com.Evtezo.uav.pilot.greendao.PatrolImg;
import com.Evtezo.uav.pilot.greendao.PatrolRecord;
import com.Evtezo.uav.pilot.mission.PatrolImgManager;
import com.Evtezo.uav.pilot.mission.PatrolRecordManager;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UploadService extends Service {
    /**
     * These keys and values form the intent contract that callers must use.
     */
    public static final String KEY_OPERATE = "operate";
    public static final String KEY_IDS = "ids";
    public static final String VALUE_ADD = "add";
    public static final String VALUE_REMOVE = "remove";
    /**
     * idlist keeps the queue order and mMap holds the loaded record for each queued id; both are
     * changed together.
     */
    private List<Long> idlist;
    private Map<Long, PatrolRecord> mMap;
    /**
     * A value of -1 means no task is active, and startUpload starts nothing unless it is -1.
     */
    private long uploadingId = -1;
    /**
     * The record of the active task; the error, progress and server-record methods all read and
     * write it.
     */
    private PatrolRecord uploadingData = null;

    @Override
    public void onCreate() {
        super.onCreate();
        mMap = new HashMap<>();
        idlist = new ArrayList<>();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is ignored, but startUpload is not reached in that case.
        if (intent != null) {
            String operate = intent.getStringExtra(KEY_OPERATE);
            long[] ids = intent.getLongArrayExtra(KEY_IDS);
            // Both extras are needed; otherwise the command is ignored and nothing starts.
            if (!TextUtils.isEmpty(operate) && ids != null) {//有消息交互
                addOrRemove(operate, ids);

            }
        }
        return super.onStartCommand(intent, flags, startId);
    }


    private void addOrRemove(String operate, long[] ids) {
        if (operate.equals(VALUE_ADD)) {//添加
            for (int i = 0; i < ids.length; i++) {
                long id = ids[i];
                // Already-queued ids are skipped. The active id was already taken out of mMap, so
                // adding it again during its upload queues it a second time.
                if (!mMap.containsKey(id)) {//未包含该项
                    // The record is loaded once, at queue time; a null result is kept and later
                    // skipped with a log entry.
                    PatrolRecord patrolRecord = PatrolRecordManager.getPatrolRecord(this, id);
                    mMap.put(id, patrolRecord);
                    idlist.add(id);
                }
            }
        } else if (operate.equals(VALUE_REMOVE)) {//移除
            for (int i = 0; i < ids.length; i++) {
                long id = ids[i];
                if (mMap.containsKey(id)) {
                    mMap.remove(id);
                    // The long boxes to Long and picks remove(Object), so this removes by value,
                    // not by index.
                    idlist.remove(id);
                }
                // Removing the active record cancels its request and clears uploadingId, so the
                // startUpload call below can move on to the next record.
                if (uploadingId == id) {
                    stopUpload();
                }
            }
        }
        // Runs after both add and remove; it does nothing if the queue is empty or a task is
        // active.
        startUpload();//开始本次上传
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void stopUpload() {
        // Cancels through the shared singleton, which handles one request set at a time.
        UploadPhotoUtil.getInstance().cancelRequest();
        uploadingId = -1;
    }

    private void startUpload() {
        if (idlist.size() == 0)//没有数据
            return;
        if (uploadingId != -1)//已有任务在上传
            return;
        startNewTask();
    }

    private void startNewTask() {
        if (idlist.size() > 0) {
            // Taking the head keeps the add order, and taking the record out of the map means it
            // no longer counts as queued.
            uploadingId = idlist.remove(0);
            uploadingData = mMap.remove(uploadingId);
            // Without a network the record is marked failed and the next one is tried at once, so
            // the whole queue drains to errors.
            if (!NetWorkUtils.isNetWorkAvailable(this)) {
                FileUti.WriteLog("上传照片失败，网络不可用");
                if (uploadingData != null)
                    sendUploadError("网络不可用");//修改数据库记录
                startNewTask();
                return;
            }
            if (uploadingData != null) {
                // The record is saved as uploading before any request, so the list shows it
                // straight away.
                uploadingData.setStatus(ImgStatusEnum.Uploading.ordinal());
                uploadingData.setUploadingStatus(UploadingStatus.UPLOADING.name());
                PatrolRecordManager.getDaoUtil(UploadService.this).update(uploadingData);
                String patrolServerId = uploadingData.getPatrolServerId();//巡检id
                // Pending images, already-successful images and all images of the record.
                List<PatrolImg> imgList = PatrolImgManager.getImgDaoUtil(UploadService.this).queryUnUpload(uploadingData.getId());
                List<PatrolImg> allimgList = PatrolImgManager.getImgDaoUtil(UploadService.this).queryByPatrolIDAndUploadingStatus(uploadingData.getId(), ImgStatusEnum.UpLoadSuccess.ordinal());
                List<PatrolImg> allAllimgList = PatrolImgManager.getImgDaoUtil(UploadService.this).queryByPatrolID(uploadingData.getId());
                if (imgList == null || imgList.size() == 0) {//没有待上传的照片
                    sendUploadError("未获取到相关照片,请确认照片是否下载");//修改数据库记录
                    FileUti.WriteLog(uploadingData.getLineName() + uploadingData.getTowerName() + "未获取到相关照片,请确认照片是否下载");
                    startNewTask();
                } else {
                    // The arguments are successes so far, total, successes and pending count. For 10
                    // images with 4 uploaded and 6 pending, the call is (4, 10, 4, 6), which does not
                    // complete because 4 differs from 10.
                    sendUploadProgress(allimgList.size(), allAllimgList.size(), allimgList.size(), imgList.size());
                    // Sends the counts again with zero failures before the upload begins.
                    sendUploadProgress(allimgList.size(), allAllimgList.size(), allimgList.size(), 0);//开始上传
                    // An empty server id or "-1" means the server record does not exist yet, so it
                    // is created first and images follow on success.
                    if (TextUtils.isEmpty(patrolServerId) || patrolServerId.equals("-1")) {//没有获取到巡检记录
                        postFliedTower(imgList, allAllimgList.size());
                    } else {//已有
                        uploadImgs(imgList);
                    }
                }
            } else {
                startNewTask();
                FileUti.WriteLog("上传照片对象为空");
            }

        } else {//没有需要上传的
            // The service stops only when startNewTask finds the queue empty.
            stopSelf();
        }
    }

    private void uploadImgs(List<PatrolImg> imgList) {
        // The listener is replaced for each task on the shared singleton. A failure marks the
        // error and starts the next task. Progress goes through sendUploadProgress, which starts
        // the next task on completion.
        UploadPhotoUtil.getInstance().setListenser(new UploadPhotoUtil.SendMessageListener() {
            @Override
            public void onFailure(String message) {
                sendUploadError(message);//修改数据库记录
                startNewTask();
            }

            @Override
            public void onProgress(int allcount, int totalcount, int successcount, int failurecount) {
                sendUploadProgress(allcount, totalcount, successcount, failurecount);
            }
        });
        // Resets receivers to 0 of n, with n the pending count.
        sendUploadProgress(0, imgList.size(), 0, 0);//开始上传
        UploadPhotoUtil.getInstance().setContext(UploadService.this);
        // Reads the server id from the record, so it also works right after postFliedTower stores
        // a new id.
        UploadPhotoUtil.getInstance().uploadImages(RequestManager.BASE_POST_PATROLPICTRUE, imgList, uploadingData.getPatrolServerId(), uploadingData.getSerialNumber());
    }

    private void sendUploadError(String message) {
        // Marks the record failed and every still-pending image failed with the same message; this
        // needs uploadingData to be set.
        uploadingData.setStatus(ImgStatusEnum.UpLoadFailure.ordinal());
        uploadingData.setUploadingStatus(UploadingStatus.UPLOADING_ERROR.name());
        PatrolRecordManager.getDaoUtil(UploadService.this).update(uploadingData);
        //修改数据库记录
        List<PatrolImg> imgList = PatrolImgManager.getImgDaoUtil(UploadService.this).queryUnUpload(uploadingData.getId());
        PatrolImgManager.getImgDaoUtil(UploadService.this).updateUpLoadFailure(imgList, message);
        //修改数据库记录
        Intent intent = new Intent("evtezo.pilot.uploderror");
        intent.putExtra("uploadimgerror", message);
        sendBroadcast(intent);
    }

    private void sendUploadProgress(int allcount, int totalcount, int successcount, int failurecount) {
        try {
            // Completion is allcount equal to totalcount. For example, (10, 10, 10, 0) marks
            // success and clears the time and status to empty, (10, 10, 8, 2) marks an error, and
            // any other case only saves the record.
            if (allcount == totalcount && failurecount == 0) {//完全成功
                uploadingData.setStatus(ImgStatusEnum.UpLoadSuccess.ordinal());
                uploadingData.setUploadingTime("");
                uploadingData.setUploadingStatus("");
            } else if (allcount == totalcount && failurecount != 0) {//失败
                uploadingData.setUploadingStatus(UploadingStatus.UPLOADING_ERROR.name());
            }
            PatrolRecordManager.getDaoUtil(UploadService.this).update(uploadingData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent("evtezo.pilot.uploadprogress");
        intent.putExtra("progress", allcount);
        intent.putExtra("successCount", successcount);
        intent.putExtra("failCount", failurecount);
        intent.putExtra("totalCount", totalcount);
        intent.putExtra("id", uploadingId);
        sendBroadcast(intent);
        // Moves the queue on as soon as this task's counts reach the total.
        if (allcount == totalcount)//自身完成
            startNewTask();
    }

    //获取巡检记录
    private void postFliedTower(List<PatrolImg> imgList, int piccount) {
        // LinkedHashMap keeps the parameters in insertion order.
        LinkedHashMap<String, String> postParams = new LinkedHashMap<>();
        postParams.put("planId", uploadingData.getPlanId());
        postParams.put("taskId", uploadingData.getTaskId());
        postParams.put("planType", uploadingData.getPlanType());
        postParams.put("flymode", uploadingData.getFlyMode());
        postParams.put("lineId", uploadingData.getLineId());
        postParams.put("physicalId", uploadingData.getPhysicalId());
        postParams.put("towerId", uploadingData.getTowerId());
        if (!TextUtils.isEmpty(uploadingData.getTowerLists()))
            postParams.put("towerLists", uploadingData.getTowerLists());
        // Falls back to the logged-in pilot and the application serial number when the record has
        // none.
        postParams.put("pilotId", TextUtils.isEmpty(uploadingData.getUserId()) ? MyConst.pilotInfo.userId : uploadingData.getUserId());
        postParams.put("inTime", uploadingData.getStartTime());
        postParams.put("uavSerialNo", TextUtils.isEmpty(uploadingData.getSerialNumber()) ? DJIApplication.SERIAL_NUMBER : uploadingData.getSerialNumber());
        double startJdGps = uploadingData.getStartLng();
        double startWdGps = uploadingData.getStartLat();
        double startAltitude = uploadingData.getStartAltitude();
        try {
            // NaN becomes "0.0"; any other value is formatted to six decimals, so 116.3974 becomes
            // "116.397400".
            postParams.put("startJdGps", Double.isNaN(startJdGps) ? "0.0" : ("" + String.format(Locale.US, "%.6f", startJdGps)));
        } catch (Exception e) {
            e.printStackTrace();
            postParams.put("startJdGps", "0.0");
        }

        try {
            postParams.put("startWdGps", Double.isNaN(startWdGps) ? "0.0" : ("" + String.format(Locale.US, "%.6f", startWdGps)));
        } catch (Exception e) {
            e.printStackTrace();
            postParams.put("startWdGps", "0.0");
        }

        try {
            // The altitude has no NaN check and is formatted to one decimal.
            postParams.put("startAltitude", "" + String.format(Locale.US, "%.1f", startAltitude));
        } catch (Exception e) {
            e.printStackTrace();
            postParams.put("startAltitude", "0");
        }

        postParams.put("tourType", "2");
        postParams.put("recordId", uploadingData.getFlyRecordServerId());
        postParams.put("distance", "");
        // picNum is the record's total image count, not the pending count.
        postParams.put("picNum", "" + piccount);
        postParams.put("outTime", uploadingData.getEndTime());
        //上传
        final PatrolRecord postingData = uploadingData;
        HttpUtil.postPatrolRecord(UploadService.this, postParams, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                if (postingData != uploadingData)
                    return;
                try {
                    // A missing result field makes get return null, and the toString call throws
                    // into the catch below, which takes the same error path.
                    String responseid = JSONObject.parseObject(result.toString()).get("result").toString();
                    if (!TextUtils.isEmpty(responseid)) {
                        FileUti.WriteLog("上传巡检记录结果" + result.toString());
                        // Saving the new id means a later retry of this record skips server-record
                        // creation.
                        uploadingData.setPatrolServerId(responseid);
                        boolean done = PatrolRecordManager.getDaoUtil(UploadService.this).update(uploadingData);
                        FileUti.WriteLog(done ? "autoFlyTowers更新巡检id成功" : "autoFlyTowers更新巡检id失败");
                        uploadImgs(imgList);
                    } else {
                        String msg = "上传照片失败,获取巡检记录id异常" + (result == null ? "" : result.toString());
                        FileUti.WriteLog(msg);
                        sendUploadError("获取巡检记录id异常," + (result == null ? "" : result.toString()));
                        startNewTask();
                    }
                } catch (Exception e) {
                    String msg = "上传照片失败,获取巡检记录id异常" + (result == null ? "" : result.toString());
                    FileUti.WriteLog(msg);
                    sendUploadError("获取巡检记录id异常," + (result == null ? "" : result.toString()));
                    startNewTask();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (postingData != uploadingData)
                    return;
                String msg = "巡检记录上传失败：" + errorMsg;
                // A request failure marks the record and pending images failed, then moves on to
                // the next record.
                sendUploadError(msg);
                FileUti.WriteLog("上传照片失败," + msg);
                startNewTask();
            }
        });
    }
}
