/*
 * Uploads a batch of patrol photos from one process-wide instance. uploadImages copies the list
 * and resets the counters, then uploadNext and finishOne call each other: each upload's OkHttp
 * callback records its result and starts the next photo. The batch list's identity marks the
 * current batch: cancelRequest and each new uploadImages replace imgList, and callbacks holding an
 * older list stop early. uploadImage is a separate one-shot upload whose result only goes to the
 * log.
 */
package com.Evtezo.uav.pilot.CommonUtility.UpLoad;

import android.content.Context;
import android.text.TextUtils;

import com.Evtezo.uav.pilot.CommonUtility.DateUti;
import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.custom.ImgStatusEnum;
import com.Evtezo.uav.pilot.greendao.PatrolImg;
import com.Evtezo.uav.pilot.mission.PatrolImgManager;
import com.alibaba.fastjson.JSONObject;
import com.dw.play.utils.ShareUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 功能：巡检照片上传，一张传完再传下一张
 * Each image's result is written to its PatrolImg row and reported through onProgress; a failed
 * connection ends the batch with onFailure, and cancelRequest ends it silently.
 */
public class UploadPhotoUtil {
    /**
     * volatile so the double-checked getInstance hands other threads a fully built instance.
     */
    private static volatile UploadPhotoUtil instance;
    /**
     * One client for both upload paths, with 60 s connect, write and read timeouts.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();
    private SendMessageListener mListener;
    private Context context;
    /**
     * The batch's request in flight, kept so cancelRequest can cancel it; uploadImage requests are
     * not kept here.
     */
    private Call currentCall;
    /**
     * Replaced but not changed in place within this class, so comparing a captured list with this
     * reference tells whether its batch is still current.
     */
    private List<PatrolImg> imgList = new ArrayList<>();
    private String url;
    private String patrolId;
    private String serialNo;
    /**
     * Both the position of the photo being uploaded and the number handled so far, which
     * onProgress reports.
     */
    private int index;
    private int successCount;
    private int failureCount;

    public static UploadPhotoUtil getInstance() {
        if (instance == null) {
            synchronized (UploadPhotoUtil.class) {
                if (instance == null) {
                    instance = new UploadPhotoUtil();
                }
            }
        }
        return instance;
    }

    public void setListenser(SendMessageListener listener) {
        mListener = listener;
    }

    /**
     * finishOne hands this context to PatrolImgManager to save each result.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 上传一组巡检照片
     */
    public synchronized void uploadImages(String url, List<PatrolImg> imgs, String patrolId, String serialNo) {
        // Cancelling first makes the previous batch's callbacks see a different list and stop.
        cancelRequest();
        this.url = url;
        // A copy, so later changes to the caller's list do not affect this batch.
        this.imgList = new ArrayList<>(imgs);
        this.patrolId = patrolId;
        this.serialNo = serialNo;
        index = 0;
        successCount = 0;
        failureCount = 0;
        uploadNext();
    }

    /**
     * 取消正在进行的上传
     */
    public synchronized void cancelRequest() {
        // An empty list ends uploadNext at once for any index and makes the old batch's callbacks
        // fail their identity check.
        imgList = new ArrayList<>();
        if (currentCall != null) {
            currentCall.cancel();
            currentCall = null;
        }
    }

    private synchronized void uploadNext() {
        if (index >= imgList.size()) {
            currentCall = null;
            return;
        }
        // Captured so the callbacks can check that their batch is still current.
        final List<PatrolImg> batch = imgList;
        final PatrolImg img = batch.get(index);
        File file = new File(img.getImgPath() + "/" + img.getImgName());
        // A missing path, name or file counts as that photo's failure and the batch moves on
        // without a request.
        if (TextUtils.isEmpty(img.getImgPath()) || TextUtils.isEmpty(img.getImgName()) || !file.exists()) {
            finishOne(batch, img, false, "文件不存在");
            return;
        }
        String fileName = img.getImgName();
        // The prefix is added only when the name lacks it: prefix P_ with 1.jpg gives P_1.jpg,
        // while P_1.jpg stays as it is.
        if (!TextUtils.isEmpty(img.getImgPrefix()) && !fileName.contains(img.getImgPrefix())) {
            fileName = img.getImgPrefix() + fileName;
        }
        // A literal yyyyMMddHHmmss in the name becomes the create time with '-', ':' and spaces
        // removed, so yyyy-MM-dd HH:mm:ss turns into 14 digits; with no create time the current
        // time is used.
        if (fileName.contains("yyyyMMddHHmmss")) {
            String date = TextUtils.isEmpty(img.getCreateTime()) ? DateUti.getCurrentTime("yyyyMMddHHmmss")
                    : img.getCreateTime().replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");
            fileName = fileName.replace("yyyyMMddHHmmss", date);
        }
        // The server gets the adjusted name as the part's file name, while the fileName field
        // carries the name on disk.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("patrolImg", fileName, RequestBody.create(MediaType.parse("image/*"), file))
                .addFormDataPart("fileName", file.getName());
        if (!TextUtils.isEmpty(patrolId)) builder.addFormDataPart("patrolId", patrolId);
        if (!TextUtils.isEmpty(serialNo)) builder.addFormDataPart("uavSerialNo", serialNo);
        if (!TextUtils.isEmpty(img.getCreateTime())) builder.addFormDataPart("photoDate", img.getCreateTime());
        // Stored before enqueue so cancelRequest can reach it.
        currentCall = okHttpClient.newCall(request(url, builder.build()));
        currentCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancelled calls and old batches are ignored; any other IOException ends the
                // whole batch with the same timeout message instead of moving on to the next
                // photo.
                if (call.isCanceled() || batch != imgList) return;
                FileUti.WriteLog("照片上传失败：" + e);
                cancelRequest();
                if (mListener != null) mListener.onFailure("连接超时");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the batch check, so it is consumed even when the result
                // is thrown away.
                String res = response.body() == null ? "" : response.body().string();
                if (batch != imgList) return;
                FileUti.WriteLog("图片上传结果：" + res);
                // A non-2xx status fails only this photo; a 2xx body must be JSON whose success
                // flag decides, with the server's msg as the remark on failure.
                if (!response.isSuccessful()) {
                    finishOne(batch, img, false, "上传服务异常");
                    return;
                }
                try {
                    JSONObject obj = JSONObject.parseObject(res);
                    boolean success = obj.getBooleanValue("success");
                    finishOne(batch, img, success, success ? "上传成功" : obj.getString("msg"));
                } catch (Exception e) {
                    finishOne(batch, img, false, "上传结果解析异常");
                }
            }
        });
    }

    private void finishOne(List<PatrolImg> batch, PatrolImg img, boolean success, String rem) {
        // Ordinals are stored, so reordering ImgStatusEnum changes what saved rows mean.
        int status = success ? ImgStatusEnum.UpLoadSuccess.ordinal() : ImgStatusEnum.UpLoadFailure.ordinal();
        img.setStatus(status);
        img.setUploadingStatus(status);
        img.setRem(rem);
        img.setUploadingRem(rem);
        // The row is saved even when the batch has been replaced; only the counters, progress and
        // next upload are skipped then.
        PatrolImgManager.getImgDaoUtil(context).update(img);
        // Locked so the counters change only together with a check against the current batch.
        synchronized (this) {
            if (batch != imgList) return;
            if (success) successCount++;
            else failureCount++;
            index++;
        }
        // Runs on the thread that finished the photo: an OkHttp worker, or the caller's thread
        // when a file was missing.
        if (mListener != null) mListener.onProgress(index, batch.size(), successCount, failureCount);
        uploadNext();
    }

    /**
     * 边飞边传：上传一张截图，结果只写日志
     */
    public void uploadImage(String url, String path, File file, String taskId, String deviceId, String dateCreated) {
        // Not part of a batch: it does not touch currentCall or the counters, so cancelRequest
        // cannot stop it, and path appears only in the log lines.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("patrolImg", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .addFormDataPart("taskId", taskId);
        if (!TextUtils.isEmpty(deviceId)) builder.addFormDataPart("uavSerialNo", deviceId);
        if (!TextUtils.isEmpty(dateCreated)) builder.addFormDataPart("photoDate", dateCreated);
        okHttpClient.newCall(request(url, builder.build())).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                FileUti.WriteLog("边飞边传失败：" + path + " " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                FileUti.WriteLog("边飞边传结果：" + path + " " + (response.body() == null ? "" : response.body().string()));
            }
        });
    }

    private static Request request(String url, RequestBody body) {
        Request.Builder builder = new Request.Builder().url(url).post(body);
        // The stored token, if any, goes into a token header on every request from this class;
        // without one no header is added.
        String token = ShareUtils.Companion.getInstance().getToken();
        if (token != null) builder.header("token", token);
        return builder.build();
    }

    /**
     * Both methods are called on the thread that finished an upload, usually an OkHttp worker, not
     * the main thread.
     */
    public interface SendMessageListener {
        void onFailure(String message);

        /**
         * @param allcount     已处理张数
         * @param totalcount   总张数
         * @param successcount 成功张数
         * @param failurecount 失败张数
         */
        void onProgress(int allcount, int totalcount, int successcount, int failurecount);
    }
}
