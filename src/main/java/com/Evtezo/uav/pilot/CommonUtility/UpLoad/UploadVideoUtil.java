/*
 * Uploads a recorded video file in two steps and reports progress and the outcome through
 * UploadListener. uploadImage posts the file as a multipart form to
 * RequestManager.BASE_UPLOAD_VIDEO. When the JSON reply has code 200, postVideoInfo sends the
 * returned fileUrl and saveType, together with the stored recordId, through HttpUtil. onNext marks
 * the hand-off between the two steps, and onSuccess fires only after both have succeeded.
 */
package com.Evtezo.uav.pilot.CommonUtility.UpLoad;

import android.content.Context;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtil;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtils.ReqCallBack;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtils.RequestManager;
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

public class UploadVideoUtil {

    private UploadListener mListener;
    /**
     * Held per instance, unlike the photo uploader's static client, so each UploadVideoUtil builds
     * its own client on first use.
     */
    private OkHttpClient okHttpClient = null;
    /**
     * uploadImage writes this field and postVideoInfo reads it when the first upload's callback
     * fires. A second upload started on the same instance before then replaces the id that the
     * first upload will send.
     */
    private String recordId;
    private Context mContext;

    public UploadVideoUtil(Context context) {
        this.mContext = context;
    }

    public void setListenser(UploadListener listener) {
        this.mListener = listener;
    }

    /**
     * Synchronized on this instance, with the same 60-second timeouts and the same 128-overall,
     * 20-per-host dispatcher limits as the photo uploader.
     */
    private synchronized OkHttpClient getOkHttpClient() {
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
     * 上传视频文件
     *
     * @param filePath 视频文件路径
     * @param recordId 录屏记录id
     */
    public void uploadImage(String filePath, String recordId) {
        File file = new File(filePath);
        // A missing file fails at once, before recordId is stored or any request is made.
        if (!file.exists()) {
            if (mListener != null) mListener.onFailure("上传视频失败，视频文件不存在");
            return;
        }
        this.recordId = recordId;
        OkHttpClient okHttpClient = getOkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part's file name is the full path given by the caller, not only the file's own name.
        builder.addFormDataPart("file", filePath, fileBody);
        builder.addFormDataPart("moduleName", "droneVideo");
        // The token is sent both as this form field and as the request header below.
        builder.addFormDataPart("token", ShareUtils.Companion.getInstance().getToken());

        MultipartBody requestBody = builder.build();
        //构建请求
        Request request = new Request.Builder()
                .header("token", ShareUtils.Companion.getInstance().getToken())
                .url(RequestManager.BASE_UPLOAD_VIDEO)//地址
                .post(new FileRequestBody(requestBody) {//传入请求体
                    @Override
                    public void loading(int current, int total, boolean done) {
                        // Forwards each progress report from the wrapping body to the listener as
                        // current and total.
                        if (mListener != null) {
                            mListener.onProgress(current, total);
                        }
                    }
                })
                .build();
        //新建一个请求对象
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                //请求失败
                if (mListener != null) mListener.onFailure("上传视频超时");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //请求成功
                if (response != null && response.isSuccessful() && response.body() != null) {
                    try {
                        final String res = response.body().string();
                        FileUti.WriteLog("视频上传结果：" + res);
                        JSONObject obj = JSONObject.parseObject(res);

                        // Success here means a JSON code of 200, not only an HTTP 2xx. data must
                        // hold fileUrl and saveType, and a missing data object throws into the
                        // catch below.
                        if (obj.containsKey("code") && obj.getIntValue("code") == 200) {
                            //上传视频成功后调用上传视频信息接口
                            JSONObject data = obj.getJSONObject("data");
                            String fileUrl = data.getString("fileUrl");
                            String saveType = data.getString("saveType");
                            postVideoInfo(fileUrl, saveType);
                        } else {
                            if (mListener != null)
                                mListener.onFailure("上传视频失败，" + obj.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mListener != null)
                            mListener.onFailure("上传视频失败，结果解析异常");
                    }
                } else {
                    if (response != null) response.close();
                    if (mListener != null) mListener.onFailure("上传视频失败，服务异常");
                }
            }
        });
    }

    private void postVideoInfo(String fileUrl, String saveType) {
        // onNext tells the listener the file is on the server; the final onSuccess or onFailure
        // comes from the info request.
        if (mListener != null) mListener.onNext("上传视频完成，开始上传视频信息");
        HttpUtil.postVideoInfo(mContext, fileUrl, saveType, recordId, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                try {
                    // The result is turned into text and parsed again, so any object whose
                    // toString yields JSON works. A null result throws and is reported as a parse
                    // error.
                    JSONObject obj = JSONObject.parseObject(result.toString());
                    if (obj.containsKey("code") && obj.getIntValue("code") == 200) {
                        if (mListener != null) mListener.onSuccess();
                    } else {
                        if (mListener != null)
                            mListener.onFailure("上传视频信息失败：" + obj.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mListener != null)
                        mListener.onFailure("上传视频信息解析异常");
                }
            }

            @Override
            public void onReqFailed(String reason) {
                // Failures that HttpUtil reports itself arrive here, with their reason appended to
                // the message.
                if (mListener != null)
                    mListener.onFailure("上传录屏信息失败：" + reason);
            }
        });
    }

    public interface UploadListener {
        void onNext(String msg);

        void onProgress(int current, int total);

        void onSuccess();

        void onFailure(String reason);
    }
}
