/*
 * Turns an aircraft coordinate into an address and reports it. The coordinate is rounded to six
 * decimals, sent to the AMap reverse-geocoding REST endpoint, and the formatted address from the
 * reply is uploaded through HttpUtil.okUpdateIsOnline. Every failure is only written to the log.
 * One shared instance keeps the context it was first created with.
 */
package com.Evtezo.uav.pilot.CommonUtility;

import android.content.Context;
import android.text.TextUtils;

import com.Evtezo.uav.pilot.CommonUtility.HttpUtils.ReqCallBack;
import com.Evtezo.uav.pilot.CommonUtility.HttpUtils.RequestManager;
import com.Evtezo.uav.pilot.custom.RegeoInfo;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.LinkedHashMap;

public class AircraftLocationUtil {

    private static  final String AMAP_KEY="YOUR_AMAP_KEY";

    private static AircraftLocationUtil instance;
    private Context mContext;

    /**
     * The context passed on the first call is kept and used for all later calls; the context from
     * later calls is ignored.
     */
    public static AircraftLocationUtil getInstance(Context context){
        if(instance==null){
            instance = new AircraftLocationUtil(context);
        }
        return instance;
    }

    private AircraftLocationUtil(Context context){
        mContext = context;
    }

    public void uploadLocation(double lon ,double lat){
        requestRegeoInfo(lon, lat);
    }

    private void requestRegeoInfo(double lon,double lat){
        try{
            // Rounds half up to six decimals; for example, 116.39748123 becomes 116.397481. A NaN
            // or infinite value makes BigDecimal throw, so the unrounded value is kept.
            lon = new BigDecimal(lon).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            lat = new BigDecimal(lat).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
        }catch (Exception e){
            e.printStackTrace();
        }
        FileUti.WriteLog("作业区域坐标："+lat+","+lon);

        LinkedHashMap<String ,String> map = new LinkedHashMap<>();
        // The endpoint expects longitude first, for example "116.397481,39.908692", while the log
        // line above prints latitude first.
        map.put("location",""+lon+","+lat);
        map.put("key",AMAP_KEY);
        RequestManager.getInstance(mContext).requestAsyn("https://restapi.amap.com/v3/geocode/regeo",
                0, map, new ReqCallBack<String>(){
                    @Override
                    public void onReqSuccess(String result) {
                        parserRegeoInfo(result);
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        FileUti.WriteLog("上传作业区域信息失败，未获取到地址编码");
                    }
                });
    }
    private void parserRegeoInfo(String result) {
        try{
            // A reply with no regeocode object throws a NullPointerException, which is caught
            // below and logged with the same message as an empty address.
            RegeoInfo regeoInfo = new Gson().fromJson(result,RegeoInfo.class);
            String address =  regeoInfo.regeocode.formatted_address;
            if(!TextUtils.isEmpty(address)){
                HttpUtil.okUpdateIsOnline(mContext,address, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object response) {
                        FileUti.WriteLog("上传作业区域信息结果"+response.toString());
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        FileUti.WriteLog("上传作业区域信息失败，"+errorMsg);
                    }
                });

            }else{
                FileUti.WriteLog("上传作业区域信息失败，未获取到地址编码");
            }
        }catch (Exception e){
            FileUti.WriteLog("上传作业区域信息失败，未获取到地址编码");
        }

    }
}
