/*
 * Sends HTTP requests through one shared OkHttpClient and hands each result back on the main
 * thread. requestAsyn builds a GET with query parameters, a form POST or a JSON POST; all of them
 * go through enqueue, which adds the token header and runs the call asynchronously on OkHttp's
 * threads. A failure is logged through FileUti, and every outcome is posted via a main-looper
 * Handler to the ReqCallBack. The endpoint constants are fixed strings built on BASE_URL when the
 * class loads.
 */
package com.Evtezo.uav.pilot.CommonUtility.HttpUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.dw.play.ServerSetting;
import com.dw.play.utils.ShareUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 功能：网络请求，结果在主线程回调
 * Every address goes through ServerSetting; requests carry the login token of ShareUtils.
 */
public class RequestManager {
    public static final int TYPE_GET = 0;//get请求，参数拼在地址上
    public static final int TYPE_POST_FORM = 1;//post请求，表单参数

    /**
     * Computed once when the class loads; each endpoint constant below is this prefix plus a path.
     */
    private static final String BASE_URL = ServerSetting.url("http://10.138.107.141:9002/uav/");
    public static final String BASE_Update_IsOnline = BASE_URL + "uav/updateIsOnline";//更新在线状态
    public static final String BASE_UPDATE_ISFLYING = BASE_URL + "uav/updateIsFlying";//更新飞行状态
    public static final String BASE_POST_REALLOCATION = BASE_URL + "uav/realLocation";//实时位置
    public static final String BASE_GET_TOWERS = BASE_URL + "tower/getTowers";//附近杆塔
    public static final String BASE_GET_TOWERINFO = BASE_URL + "tower/info";//杆塔信息
    public static final String BASE_GET_TOWERTASK = BASE_URL + "tower/task";//杆塔任务
    public static final String BASE_APP_POSITION_INSERT = BASE_URL + "app/position/insert";//手机位置
    public static final String BASE_POST_AIRSPACE_ALARM = BASE_URL + "airspace/alarm";//空域告警
    public static final String BASE_POST_PATROLRECORD = BASE_URL + "patrol/record";//巡检记录
    public static final String BASE_POST_PATROLPICTRUE = BASE_URL + "patrol/picture";//巡检照片
    public static final String BASE_POST_THUMBPICTRUE = BASE_URL + "patrol/thumbPicture";//边飞边传截图
    public static final String BASE_POST_FLYRECORD = BASE_URL + "fly/record";//飞行记录
    public static final String BASE_POST_FLIGHTID = BASE_URL + "task/flightId";//任务状态
    public static final String BASE_GET_USERINFO = BASE_URL + "user/info";//用户信息
    public static final String BASE_DYDJ = BASE_URL + "offline/dydj";//电压等级
    public static final String BASE_LINE = BASE_URL + "offline/line";//线路
    public static final String BASE_TOWER = BASE_URL + "offline/tower";//杆塔
    public static final String BASE_GET_FLIGHTROUTE = BASE_URL + "flight/route";//航线
    public static final String BASE_POST_VIDEO = BASE_URL + "video/info";//视频信息
    public static final String BASE_UPLOAD_VIDEO = BASE_URL + "video/upload";//视频上传
    public static final String BASE_BAODIAN = BASE_URL + "baodian/towers";//保电杆塔
    public static final String BASE_BD_LIST = BASE_URL + "baodian/list";//保电任务
    public static final String BASE_PLAN_LIST = BASE_URL + "plan/list";//计划列表
    public static final String BASE_TASK_LIST = BASE_URL + "task/list";//任务列表
    public static final String BASE_Task_Query = BASE_URL + "multiTask/query";//多机任务
    public static final String BASE_Task_Update = BASE_URL + "multiTask/update";//多机任务状态

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile RequestManager mInstance;
    private final OkHttpClient mOkHttpClient;
    private final Handler okHttpHandler;

    private RequestManager(Context context) {
        // Connecting fails after 10 s, and reading or writing after 20 s without progress; each of
        // these failures reaches onFailure.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        // Bound to the main looper, so every callback below runs on the UI thread.
        okHttpHandler = new Handler(Looper.getMainLooper());
    }

    public static RequestManager getInstance(Context context) {
        // The unlocked check skips locking once the instance exists; the second check keeps two
        // threads that both saw null from building two clients.
        if (mInstance == null) {
            synchronized (RequestManager.class) {
                if (mInstance == null) {
                    mInstance = new RequestManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 异步请求：requestType 0 为get，1 为post表单；值为null的参数不发送
     */
    public <T> void requestAsyn(String actionUrl, int requestType, LinkedHashMap<String, String> paramsMap, ReqCallBack<T> callBack) {
        Request.Builder builder;
        if (requestType == TYPE_GET) {
            // HttpUrl.get throws IllegalArgumentException for a malformed address, in the caller's
            // thread and before anything is sent.
            HttpUrl.Builder url = HttpUrl.get(ServerSetting.url(actionUrl)).newBuilder();
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                // Entries are added in map order and percent-encoded; a null value drops its key,
                // so {a:"1", b:null} becomes ?a=1. paramsMap itself must not be null.
                if (entry.getValue() != null) url.addQueryParameter(entry.getKey(), entry.getValue());
            }
            builder = new Request.Builder().url(url.build()).get();
        } else {
            // Any requestType other than TYPE_GET, not only TYPE_POST_FORM, ends up here as a
            // form-encoded POST.
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                if (entry.getValue() != null) form.add(entry.getKey(), entry.getValue());
            }
            builder = new Request.Builder().url(ServerSetting.url(actionUrl)).post(form.build());
        }
        enqueue(builder, callBack);
    }

    /**
     * 异步请求：post json
     */
    public <T> void requestAsyn(String actionUrl, String json, ReqCallBack<T> callBack) {
        // The JSON text goes out unchanged with content type application/json; charset=utf-8.
        enqueue(new Request.Builder().url(ServerSetting.url(actionUrl)).post(RequestBody.create(MEDIA_TYPE_JSON, json)), callBack);
    }

    private <T> void enqueue(Request.Builder builder, final ReqCallBack<T> callBack) {
        String token = ShareUtils.Companion.getInstance().getToken();
        // The token is read anew for each request, and the header is sent only when it is not
        // null.
        if (token != null) builder.header("token", token);
        // Returns at once; OkHttp calls back on its own worker thread.
        mOkHttpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                FileUti.WriteLog("访问失败：" + call.request().url() + " " + e);
                // Network errors and timeouts: the full error goes to the log, while the callback
                // gets only the short text.
                failedCallBack("访问失败", callBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check so that an error body can be logged;
                // string() also closes the body.
                String body = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    successCallBack(body, callBack);
                } else {
                    FileUti.WriteLog("服务器错误：" + call.request().url() + " " + response.code() + " " + body);
                    // Any non-2xx status, so a 404 gives onReqFailed("服务器错误404").
                    failedCallBack("服务器错误" + response.code(), callBack);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void successCallBack(final String result, final ReqCallBack<T> callBack) {
        okHttpHandler.post(new Runnable() {
            @Override
            public void run() {
                // The body text is cast to T unchecked, so callers should declare
                // ReqCallBack<String>; any other T fails where the value is used as that type.
                if (callBack != null) callBack.onReqSuccess((T) result);
            }
        });
    }

    private <T> void failedCallBack(final String errorMsg, final ReqCallBack<T> callBack) {
        okHttpHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null callBack is allowed and ignored, on both the success and failure paths.
                if (callBack != null) callBack.onReqFailed(errorMsg);
            }
        });
    }
}
