/*
 * Turns a failed request into the message the screens toast: HTTP status, unreadable reply, no
 * connection, time-out, or the throwable's own message.
 */
package com.peltavel.surveykit.utils;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandle {

    /**
     * Each branch tests a different exception type, e.g. an HttpException with code 404 gives
     * 网络错误(404); anything else keeps its own message, and a null throwable gives an empty one.
     */
    public static ResponeThrowable handleException(Throwable e) {
        ResponeThrowable ex = new ResponeThrowable(e);
        if (e instanceof HttpException) {
            ex.message = "网络错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            ex.message = "数据解析错误";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ex.message = "连接服务器失败";
        } else if (e instanceof SocketTimeoutException) {
            ex.message = "连接超时";
        } else {
            // A throwable without a message leaves the field null rather than empty.
            ex.message = e == null ? "" : e.getMessage();
        }
        return ex;
    }

    /**
     * The public message field is separate from getMessage(), which returns the cause's
     * toString(), so callers must read the field to get the text set here.
     */
    public static class ResponeThrowable extends Exception {
        public String message;

        public ResponeThrowable(Throwable cause) {
            super(cause);
        }
    }
}
