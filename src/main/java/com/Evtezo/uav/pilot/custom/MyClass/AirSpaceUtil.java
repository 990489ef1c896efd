/*
 * A single shared instance owns a hidden WebView that loads a bundled HTML page. All airspace
 * geometry runs in that page's JavaScript through evaluateJavascript: building buffer polygons,
 * testing a point against them, and converting server buffers into drawable points. Results come
 * back later on callbacks. getBuffers splits the server array and sends each buffer through
 * getBufferPoints, whose results collect in airSpaceBufferList_jsresult. drawBuffer puts those
 * results on a DJIMap and records the polygons, and clearBuffer takes them off again.
 */
package com.Evtezo.uav.pilot.custom.MyClass;

import android.content.Context;
import android.util.Log;

import com.Evtezo.uav.pilot.CommonUtility.MapUtil;
import com.alibaba.fastjson.JSON;
import com.dji.mapkit.core.maps.DJIMap;
import com.dji.mapkit.core.models.annotations.DJIPolygon;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 空域工具类
 */
public class AirSpaceUtil {
    private static AirSpaceUtil instance;

    private OnIsWarningListener m_onIsWarningListener;

    /**
     * Only the first listener set is kept. Later calls are ignored, and nothing shown clears it.
     */
    public void setOnIsWarningListener(OnIsWarningListener listener) {
        if (m_onIsWarningListener == null)
            m_onIsWarningListener = listener;
    }

    public interface OnIsWarningListener {
        void isWarning(String result);
    }

    private WebView webView;

    private Context mcontext;

    public static AirSpaceUtil getInstance() {
        if (instance == null) {
            instance = new AirSpaceUtil();
        }
        return instance;
    }

    /**
     * Must run before any other method, since they all use webView. loadUrl is asynchronous, so
     * script calls made before the page finishes loading cannot reach its functions.
     */
    public void init(Context context) {
        this.mcontext = context;
        webView = new WebView(mcontext);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/index.html");
    }

    /**
     * The JSON text is placed straight into the script call, so json must be a valid JavaScript
     * expression. The script's return value is discarded.
     */
    public void createBuffer(String json) {
       webView.evaluateJavascript("javascript:initBufferPolygon(" + json + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }

    /**
     * The listener receives the raw string from evaluateJavascript, which is the JSON encoding of
     * the script's return value. Nothing happens when no listener is set.
     */
    public void isOutsideBuffer(String pointjson)
    {
        webView.evaluateJavascript("javascript:pointInPolygon(" + pointjson + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

                if (m_onIsWarningListener != null){
                    m_onIsWarningListener.isWarning(value);
                }

            }
        });
    }


    /**
     * These are the polygons currently on the map, kept so clearBuffer can remove them.
     */
    private List<DJIPolygon> djiPolygons_added = new ArrayList<>();
    /**
     * Filled asynchronously by getBufferPoints callbacks, one entry per buffer the script returns.
     */
    private List<AirSpaceBuffer> airSpaceBufferList_jsresult = new ArrayList<>();



    /**
     * 传入单条buffer json，计算结果加入缓冲区列表
     * @param bufferjson 单条buffer json
     */
    public void getBufferPoints(final String bufferjson){
        webView.evaluateJavascript("javascript:getBufferPoint(" + bufferjson + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // A reply that fails to parse is printed and dropped. A null result, or one the
                // list already contains, is not added.
                try{
                    AirSpaceBuffer airSpaceBuffer=JSON.parseObject(value,AirSpaceBuffer.class);
                    if(airSpaceBuffer!=null){
                        if (!airSpaceBufferList_jsresult.contains(airSpaceBuffer))
                            airSpaceBufferList_jsresult.add(airSpaceBuffer);
                    }

                }catch (Exception e){ e.printStackTrace();}
            }
        });

    }

    /**
     * 传入后台的buffer json数组
     * @param serverjson 后台json数组
     */
    public void getBuffers(final String serverjson){
        // Each element is re-serialized and sent on its own, so one script call runs per buffer
        // and the results arrive one by one later. Unparseable input or an empty array adds
        // nothing.
        try{
            List<AirSpaceBuffer> airSpaceBuffers=JSON.parseArray(serverjson,AirSpaceBuffer.class);

            if(airSpaceBuffers!=null&&airSpaceBuffers.size()>0){
                for(AirSpaceBuffer buf:airSpaceBuffers){
                    String singlejson= JSON.toJSONString(buf);
                    Log.e("buffer","singlejson: "+singlejson);
                    getBufferPoints(singlejson);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Draws only buffers the script has already returned, so calling it straight after getBuffers
     * may draw none or some of them. Each call adds every stored buffer again, so call clearBuffer
     * first to avoid doubles. Polygons that MapUtil.addPolygon returns as null are not tracked.
     */
    public void drawBuffer(final DJIMap djiMap){

        if(airSpaceBufferList_jsresult.size()==0)
            return;
        for (AirSpaceBuffer elment:airSpaceBufferList_jsresult) {
            DJIPolygon djiPolygon=MapUtil.addPolygon(djiMap,elment);
            if(djiPolygon!=null)
                djiPolygons_added.add(djiPolygon);
        }
    }

    /**
     * Removes the drawn polygons from the map but keeps airSpaceBufferList_jsresult, so a later
     * drawBuffer redraws the same buffers.
     */
    public void clearBuffer(){

        if(djiPolygons_added.size()>0){
            for(DJIPolygon item:djiPolygons_added){
                item.remove();
            }
            djiPolygons_added.clear();
        }
    }
}
