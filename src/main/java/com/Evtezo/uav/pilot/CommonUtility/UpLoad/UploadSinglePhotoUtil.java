/*
 * Uploads one patrol image record's file to a server as a multipart form and writes the outcome
 * back into that same PatrolImg record through PatrolImgManager's DAO. The public uploadImage
 * first checks that the file exists. It then builds the upload name from the record's prefix and a
 * time placeholder and passes it to the private overload, which builds the form and enqueues the
 * request on an OkHttpClient shared by every instance. Each path updates the record's status
 * fields and saves them before it calls the listener's onSuccess or onFailure.
 */
package com.Evtezo.uav.pilot.CommonUtility.UpLoad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.Evtezo.uav.pilot.CommonUtility.DateUti;
import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.DJIApplication;
import com.Evtezo.uav.pilot.custom.ImgStatusEnum;
import com.Evtezo.uav.pilot.greendao.PatrolImg;
import com.Evtezo.uav.pilot.mission.PatrolImgManager;
import com.alibaba.fastjson.JSONObject;
import com.dw.play.utils.ShareUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadSinglePhotoUtil {//单张巡检图片上传工具类

    /**
     * Optional, since every callback checks it for null before use. Set it before calling
     * uploadImage, because the async callbacks read this field only when they fire.
     */
    private UploadListener mListener;
    /**
     * Used only to reach the image DAO when a record's status is written back.
     */
    private Context context;
    /**
     * Static, so all instances share one client and its dispatcher limits; getOkHttpClient builds
     * it lazily.
     */
    private static OkHttpClient okHttpClient = null;

    public UploadSinglePhotoUtil(Context context) {
        this.context = context;
    }

    public void setListenser(UploadListener listener) {
        mListener = listener;
    }

    /**
     * Synchronized on the class, so concurrent first calls from several threads build only one
     * client. The dispatcher then runs up to 128 requests at once and at most 20 to a single host,
     * and further enqueued calls wait.
     */
    private static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            //设置超时时间
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
            okHttpClient.dispatcher().setMaxRequests(128);
            okHttpClient.dispatcher().setMaxRequestsPerHost(20);
        }
        return okHttpClient;
    }

    /**
     * 上传单张巡检图片
     *
     * @param requestUrl  上传地址
     * @param uploadImg   待上传的图片记录
     * @param patrolId    巡检id
     * @param uavSerialNo 无人机序列号
     * @param pilotId     飞手id
     */
    public void uploadImage(String requestUrl, PatrolImg uploadImg, String patrolId, String uavSerialNo, String pilotId) {
        // 文件路径
        String imgPath = uploadImg.getImgPath() + "/" + uploadImg.getImgName();
        // The path is the directory plus '/' plus the name, so an empty directory gives '/name';
        // the emptiness checks below reject that case before exists() is relied on.
        File file = new File(imgPath);
        // exists检测此抽象路径名表示的文件或目录是否存在
        if (TextUtils.isEmpty(uploadImg.getImgPath()) || TextUtils.isEmpty(uploadImg.getImgName()) || !file.exists()) {
            if (uploadImg != null) {
                // Both status fields store the enum ordinal, so reordering ImgStatusEnum changes
                // what already stored records mean.
                uploadImg.setStatus(ImgStatusEnum.UpLoadFailure.ordinal());
                uploadImg.setUploadingStatus(ImgStatusEnum.UpLoadFailure.ordinal());
                uploadImg.setUploadingRem("文件不存在");
                uploadImg.setRem("文件不存在");
                PatrolImgManager.getImgDaoUtil(context).update(uploadImg);
            }
            FileUti.WriteLog("图片上传失败，文件不存在:" + imgPath);
            if (mListener != null) mListener.onFailure("图片上传失败，文件不存在");
            return;
        }
        String fileName = uploadImg.getImgName();
        // The prefix is added only when the stored name does not already contain it; for example,
        // name 'a.jpg' with prefix 'P_' gives 'P_a.jpg', while 'P_a.jpg' stays unchanged.
        if (!uploadImg.getImgName().contains(uploadImg.getImgPrefix())) {
            fileName = uploadImg.getImgPrefix() + uploadImg.getImgName();
        }
        // 文件名中的时间占位符替换为拍摄时间，没有拍摄时间则用当前时间
        if (fileName.contains("yyyyMMddHHmmss")) {
            String replaceDate = "";
            if (!TextUtils.isEmpty(uploadImg.getCreateTime())) {
                // Strips '-', ':' and ' ', so a create time in the form 'yyyy-MM-dd HH:mm:ss'
                // becomes 14 digits, the same length as the placeholder it replaces. Other formats
                // pass through with only those characters removed.
                replaceDate = uploadImg.getCreateTime().replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");
            } else {
                replaceDate = DateUti.getCurrentTime("yyyyMMddHHmmss");
            }
            fileName = fileName.replace("yyyyMMddHHmmss", replaceDate);
        }
        // Passes the rewritten name on for the form, while the File still points at the original
        // name on disk.
        uploadImage(uploadImg, requestUrl, fileName, file, patrolId, uavSerialNo, pilotId);
    }

    /**
     * okhttp3文件上传
     *
     * @param uploadImg   待上传的图片记录
     * @param requestUrl  上传地址
     * @param fileName    上传时使用的文件名
     * @param file        图片文件
     * @param patrolId    巡检id
     * @param uavSerialNo 无人机序列号
     * @param pilotId     飞手id
     */
    private void uploadImage(PatrolImg uploadImg, String requestUrl, String fileName, File file, String patrolId, String
            uavSerialNo, String pilotId) {
        OkHttpClient okHttpClient = getOkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        builder.addFormDataPart("patrolImg", fileName, fileBody);
        if (!TextUtils.isEmpty(patrolId)) {
            builder.addFormDataPart("patrolId", patrolId);
        }
        // An empty serial argument falls back to the application-wide
        // DJIApplication.SERIAL_NUMBER, and the field is left out when both are empty.
        if (!TextUtils.isEmpty(uavSerialNo)) {
            builder.addFormDataPart("uavSerialNo", uavSerialNo);
        } else if (!TextUtils.isEmpty(DJIApplication.SERIAL_NUMBER)) {
            builder.addFormDataPart("uavSerialNo", DJIApplication.SERIAL_NUMBER);
        }
        String createTime = uploadImg.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            builder.addFormDataPart("photoDate", createTime);
        }
        // Unlike the fields above, pilotId is added without an emptiness check.
        builder.addFormDataPart("pilotId", pilotId);
        // Sends the on-disk name, which may differ from the prefixed, time-stamped name given to
        // the patrolImg part above.
        builder.addFormDataPart("fileName", file.getName());
        FileUti.WriteLog(requestUrl);
        FileUti.WriteLog(fileName);
        FileUti.WriteLog(createTime);
        FileUti.WriteLog(patrolId);
        FileUti.WriteLog(uavSerialNo);
        FileUti.WriteLog(pilotId);
        MultipartBody requestBody = builder.build();
        //构建请求
        Request request = new Request.Builder()
                .header("token", ShareUtils.Companion.getInstance().getToken())
                .url(requestUrl)//地址
                .post(new FileRequestBody(requestBody) {//传入请求体
                    // Progress reported by the wrapping body is only logged here, because this
                    // class's listener has no progress callback.
                    @Override
                    public void loading(int current, int total, boolean done) {
                        Log.e("UploadImgUtil", "current:" + current + ",total:" + total + ",done:" + done);
                    }
                })
                .build();
        //新建一个请求对象
        okHttpClient.newCall(request).enqueue(new Callback() {
            // Any IOException from the call ends up here, including a connect, write or read that
            // passes the 60-second limits, and the record is marked as failed.
            @Override
            public void onFailure(Call call, final IOException e) {
                //请求失败
                if (uploadImg != null) {
                    uploadImg.setStatus(ImgStatusEnum.UpLoadFailure.ordinal());
                    uploadImg.setUploadingStatus(ImgStatusEnum.UpLoadFailure.ordinal());
                    uploadImg.setUploadingRem("上传超时");
                    uploadImg.setRem("上传超时");
                    PatrolImgManager.getImgDaoUtil(context).update(uploadImg);
                }
                if (mListener != null) mListener.onFailure("连接超时");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //请求成功
                if (response != null && response.isSuccessful() && response.body() != null) {
                    try {
                        final String res = response.body().string();
                        FileUti.WriteLog("图片上传结果：" + res);
                        JSONObject obj = JSONObject.parseObject(res);

                        // A 2xx reply still counts as a failure unless its JSON has success set to
                        // true. In that case the server's msg is stored on the record and passed
                        // to the listener.
                        if (obj.containsKey("success") && obj.getBooleanValue("success")) {
                            if (uploadImg != null) {
                                uploadImg.setStatus(ImgStatusEnum.UpLoadSuccess.ordinal());
                                uploadImg.setUploadingStatus(ImgStatusEnum.UpLoadSuccess.ordinal());
                                uploadImg.setUploadingRem("上传成功");
                                uploadImg.setRem("上传成功");
                                PatrolImgManager.getImgDaoUtil(context).update(uploadImg);
                            }
                            if (mListener != null) mListener.onSuccess();
                        } else {
                            if (uploadImg != null) {
                                uploadImg.setStatus(ImgStatusEnum.UpLoadFailure.ordinal());
                                uploadImg.setRem(obj.getString("msg"));
                                uploadImg.setUploadingStatus(ImgStatusEnum.UpLoadFailure.ordinal());
                                uploadImg.setUploadingRem(obj.getString("msg"));
                                PatrolImgManager.getImgDaoUtil(context).update(uploadImg);
                            }
                            if (mListener != null) mListener.onFailure(obj.getString("msg"));
                        }
                    } catch (Exception e) {
                        // Control ends up here if reading or parsing the body fails, if parsing
                        // returns null, or if anything on the success path throws, including the
                        // listener's own onSuccess. The record is then marked with a parse error.
                        e.printStackTrace();
                        if (uploadImg != null) {
                            uploadImg.setStatus(ImgStatusEnum.UpLoadFailure.ordinal());
                            uploadImg.setRem("上传结果解析异常");
                            uploadImg.setUploadingStatus(ImgStatusEnum.UpLoadFailure.ordinal());
                            uploadImg.setUploadingRem("上传结果解析异常");
                            PatrolImgManager.getImgDaoUtil(context).update(uploadImg);
                        }
                        if (mListener != null) mListener.onFailure("上传结果解析异常");
                    }
                } else {
                    if (response != null && response.body() != null) response.body().close();
                    if (uploadImg != null) {
                        uploadImg.setStatus(ImgStatusEnum.UpLoadFailure.ordinal());
                        uploadImg.setUploadingStatus(ImgStatusEnum.UpLoadFailure.ordinal());
                        uploadImg.setUploadingRem("上传服务异常");
                        uploadImg.setRem("上传服务异常");
                        PatrolImgManager.getImgDaoUtil(context).update(uploadImg);
                    }
                    if (mListener != null) mListener.onFailure("服务异常");
                }
            }
        });
    }

    public interface UploadListener {
        void onSuccess();

        void onFailure(String reason);
    }
}
