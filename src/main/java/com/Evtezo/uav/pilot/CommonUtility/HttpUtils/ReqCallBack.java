package com.Evtezo.uav.pilot.CommonUtility.HttpUtils;

/**
 * 请求结果回调，在主线程调用
 */
public interface ReqCallBack<T> {
    /** 请求成功：服务返回的原文 */
    void onReqSuccess(T result);

    /** 请求失败：网络错误或服务错误 */
    void onReqFailed(String errorMsg);
}
