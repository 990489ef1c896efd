/*
 * HTTP calls of the offline screens and of OfflinePlugin's pulls. Each call runs on OkHttp's own thread and, when the
 * server answers 2xx, hands the reply's text to the caller's Handler as a Message (what = the caller's code, obj = the
 * JSON reply). A failed call is logged and handed on as a reply of its own, {"code": the HTTP status or 0, "msg": what
 * went wrong}, so a handler always gets a reply it can parse. The stored token goes in the "token" header, as with the
 * app's other services.
 */
package com.renravex.sdqjApp.utils;

import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BaseRequest {
    private static final OkHttpClient client = new OkHttpClient();

    /** GET：电压等级、线路、杆塔 */
    public static void getDataForWeiPai(String url, Handler handler, int what, String token) {
        send(new Request.Builder().url(url).get(), handler, what, token);
    }

    /** 缺陷描述 */
    public static void sendPostRequest_dms(String url, Handler handler, int what, String token) {
        sendPostRequest(url, new FormBody.Builder().add("type", "3").build(), handler, what, token);
    }

    /** 缺陷部位 */
    public static void sendPostRequest_dbw(String url, Handler handler, int what, String token) {
        sendPostRequest(url, new FormBody.Builder().add("type", "2").build(), handler, what, token);
    }

    /** 缺陷部件 */
    public static void sendPostRequest_dbj(String url, Handler handler, int what, String token) {
        sendPostRequest(url, new FormBody.Builder().add("type", "1").build(), handler, what, token);
    }

    /** 隐患小类 */
    public static void sendPostRequest_hxl(String url, Handler handler, int what, String token) {
        sendPostRequest(url, new FormBody.Builder().build(), handler, what, token);
    }

    /** 隐患大类 */
    public static void sendPostRequest_hdl(String url, Handler handler, int what, String token) {
        sendPostRequest(url, new FormBody.Builder().build(), handler, what, token);
    }

    public static void sendPostRequest(String url, RequestBody body, Handler handler, int what, String token) {
        send(new Request.Builder().url(url).post(body), handler, what, token);
    }

    private static void send(Request.Builder builder, final Handler handler, final int what, String token) {
        client.newCall(builder.header("token", token).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("BaseRequest", call.request().url() + " " + e);
                fail(handler, what, 0, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (response.isSuccessful()) {
                    handler.sendMessage(handler.obtainMessage(what, body));
                } else {
                    Log.e("BaseRequest", call.request().url() + " " + response.code() + " " + body);
                    fail(handler, what, response.code(), "HTTP " + response.code());
                }
            }
        });
    }

    private static void fail(Handler handler, int what, int code, String msg) {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("msg", msg);
        handler.sendMessage(handler.obtainMessage(what, reply.toJSONString()));
    }
}
