/*
 * Owns one Retrofit client for the REST API and returns each ApiService call as a Single that runs
 * on an IO thread and delivers on the main thread. The first getInstance builds the OkHttp client
 * with timeouts, a token-header interceptor and logging, then creates apiService. Every query
 * method wraps one ApiService call with setScheduler. The socket and video server addresses are
 * public mutable fields that ComUrlUtils reads.
 */
package com.peltavel.torplan.net;

import com.dw.play.ServerSetting;
import com.dw.play.utils.ShareUtils;
import com.google.gson.Gson;
import com.peltavel.surveykit.base.BaseResult;
import com.peltavel.surveykit.bean.AccidentTypeBean;
import com.peltavel.surveykit.bean.PlanListBean;
import com.peltavel.surveykit.bean.TResultBean;
import com.peltavel.surveykit.bean.TaskDetailMessageBean;
import com.peltavel.surveykit.bean.TaskListBean;
import com.peltavel.surveykit.bean.TowerListBean;
import com.peltavel.surveykit.bean.UserInfoBean;
import com.peltavel.surveykit.converter.ResponseConverterFactory;
import com.peltavel.torplan.net.api.ApiService;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.QueryMap;

public class HttpManager {

    /**
     * Volatile, so a thread that sees it non-null in getInstance also sees the fully built client.
     */
    private static volatile HttpManager INSTANCE;
    /**
     * Set only in the constructor, so it is null until getInstance has run once.
     */
    public static ApiService apiService;
    public static String baseUrl;
    public static String toke = "";
    public static String WEB_SERVER = ServerSetting.url("ws://172.16.10.237:8082/ws");
    public static String VIDEO_SERVER = ServerSetting.url("rtmp://203.0.113.10:11935/live");


    private HttpManager() {
        // Read once when the singleton is built, so later changes to NetUrl never reach this
        // client. A non-empty HOST must end in "/", since Retrofit rejects a base URL that does
        // not.
        baseUrl = NetUrl.BASE_URL + NetUrl.HOST;

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect, read and write may each take up to 60 seconds before the call fails.
        builder.connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);

        // BASIC keeps the token header out of the log
        builder.addNetworkInterceptor(new NetInterceptor())
                .retryOnConnectionFailure(true)
                .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC));

        OkHttpClient okHttpClient = builder.build();
        ScalarsConverterFactory scalarsConverterFactory = ScalarsConverterFactory.create();

        // Retrofit asks converter factories in the order they are added, so
        // ResponseConverterFactory gets the first chance at each body.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(ResponseConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addConverterFactory(scalarsConverterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .build();
        apiService = retrofit.create(ApiService.class);

    }


    /**
     * Double-checked locking: the outer check skips the lock once the client exists, and the inner
     * check stops two threads that both saw null from building two clients.
     */
    public static HttpManager getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpManager();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * Work is subscribed on the IO pool and results are delivered on the main thread, so
     * subscribers may update views directly.
     */
    public <T> Single<T> setScheduler(Single<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * These methods only forward to the matching ApiService call through setScheduler; nothing is
     * sent until the returned Single is subscribed.
     */
    public Single<PlanListBean> queryUserTaskMessage(RequestBody requestBody) {
        return setScheduler(apiService.queryTaskMessage(requestBody));
    }

    public Single<TaskListBean> queryUserTaskListMessage(RequestBody requestBody) {
        return setScheduler(apiService.queryTaskListMessage(requestBody));
    }

    public Single<TaskDetailMessageBean> queryTaskDetailMessage(RequestBody requestBody) {
        return setScheduler(apiService.queryTaskDetailMessage(requestBody));
    }

    public Single<TaskDetailMessageBean> queryTaskDetailMessageList(RequestBody requestBody) {
        return setScheduler(apiService.queryTaskDetailMessageList(requestBody));
    }

    public Single<BaseResult> sendAircraftLocation(RequestBody requestBody) {
        return setScheduler(apiService.sendAircraftLocation(requestBody));
    }

    public Single<BaseResult> sendTaskResult(RequestBody requestBody) {
        return setScheduler(apiService.sendTaskResult(requestBody));
    }

    public Single<BaseResult> sendFlightRecord(RequestBody requestBody) {
        return setScheduler(apiService.sendSaveFlightRecord(requestBody));
    }

    public Single<BaseResult> updatePatrolStatus(Map<String, String> map) {
        return setScheduler(apiService.postTaskStatus(map));
    }

    public Single<TowerListBean> getNearbyTowerList(@QueryMap Map<String, String> map) {
        return setScheduler(apiService.getTowerList(map));
    }

    public Single<AccidentTypeBean> getAccidentTypeList(Map<String, String> map) {
        return setScheduler(apiService.getAccidentTypeList(map));
    }

    public Single<TResultBean> sendDangerPointMessage(Map<String, String> map) {
        return setScheduler(apiService.sendDangerPoint(map));
    }

    public Single<UserInfoBean> getUserInfo(Map<String, String> map) {
        return setScheduler(apiService.getUserInfo(map));
    }


    /**
     * 请求拦截器，添加 token 请求头
     */

    private static class NetInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            String dToken = ShareUtils.Companion.getInstance().getToken();
            Request request = chain.request()
                    .newBuilder()
                    .addHeader("Connection", "close")
                    .addHeader("token", dToken)
                    .build();
            return chain.proceed(request);
        }
    }

}
