/*
 * OkHttp clients for uploads whose progress is shown: every request body the client sends is
 * wrapped in a ProgressRequestBody reporting to the given listener.
 */
package com.peltavel.torplan.net;

import com.peltavel.surveykit.manager.ProgressRequestBody;
import com.peltavel.surveykit.manager.ProgressRequestListener;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpClientHelper {

    public static OkHttpClient addProgressRequestListener(ProgressRequestListener listener) {
        return new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(300, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addNetworkInterceptor(chain -> {
                    Request request = chain.request();
                    if (request.body() == null) return chain.proceed(request);
                    return chain.proceed(request.newBuilder()
                            .method(request.method(), new ProgressRequestBody(request.body(), listener)).build());
                })
                .build();
    }
}
