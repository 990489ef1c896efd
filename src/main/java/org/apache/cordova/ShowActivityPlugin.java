/*
 * Exposes two Cordova actions backed by the AMap location and geocoding libraries: "dingwei"
 * starts a single high-accuracy location fix, and "getAddress" returns the last stored result. The
 * fix arrives later in a listener. The listener fills a JSONObject with latitude, longitude and
 * location type, and publishes it through the static MainActivity.object. It also starts an
 * asynchronous reverse-geocode that adds an "address" key to that same object when it completes.
 * The two actions share state only through that static field, so "getAddress" has something to
 * send only after a fix has come in.
 */
package org.apache.cordova;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.renravex.sdqjApp.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowActivityPlugin extends CordovaPlugin {
    public static final String ACTION = "call";
    /**
     * Callback context of the most recent execute call. Each call overwrites it, and mHandler
     * reports to whichever context is stored at that moment.
     */
    private CallbackContext context1;
    /**
     * On any message, sends an OK result carrying "成功" with keep-callback set, so the stored
     * callback stays open for further results.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d("SQY", "execute: callbackContext.isFinished() " + context1.isFinished());

            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, "成功");
            pluginResult.setKeepCallback(true);
            context1.sendPluginResult(pluginResult);
            Log.d("SQY", "execute: callbackContext.isFinished() " + context1.isFinished());

        }
    };

    @Override
    public boolean execute(String action, JSONArray inputs, CallbackContext callbackContext) throws JSONException {
        Log.d("SQY", "execute: action ShowActivityPlugin " + action);
        this.context1 = callbackContext;
        if (action.equals("dingwei")) {
            Log.d("SQY", "execute: dingwei");
            MainActivity main = (MainActivity) this.cordova.getActivity();
            Log.d("SQY", "execute: callbackContext.getCallbackId() 10" + callbackContext.getCallbackId());
            Log.d("SQY", "execute: callbackContext.isFinished() " + callbackContext.isFinished());

            AMapLocationClient mLocationClient = null;
            try {
                //初始化client
                mLocationClient = new AMapLocationClient(main);
            } catch (Exception e) {
                e.printStackTrace();
                callbackContext.error(String.valueOf(e.getMessage()));
                return true;
            }
            //设置定位参数
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            // 设置是否只定位一次,默认为false
            mLocationOption.setOnceLocation(true);
            // Within the single request, waits for the most accurate fix rather than taking the
            // first one returned.
            mLocationOption.setOnceLocationLatest(true);

            mLocationOption.setNeedAddress(true);
            // Location purpose and the disabled cache below both apply to this one request, so
            // each call asks for a fresh reading.
            mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);

            //关闭缓存机制
            mLocationOption.setLocationCacheEnable(false);
            GeocodeSearch geocodeSearch = null;
            try {
                geocodeSearch = new GeocodeSearch(cordova.getActivity());
            } catch (AMapException e) {
                e.printStackTrace();
            }
            // Created once per call and captured by both listeners. The geocode callback writes
            // into this same instance after it has been published, so MainActivity.object gains
            // its "address" key later.
            JSONObject object = new JSONObject();
            final GeocodeSearch finalGeocodeSearch = geocodeSearch;
            final AMapLocationClient finalmLocationClient = mLocationClient;
            mLocationClient.setLocationListener(aMapLocation -> {
                try {
                    if (aMapLocation.getErrorCode() != 0) {
                        finalmLocationClient.stopLocation();
                        finalmLocationClient.onDestroy();
                        return;
                    }
                    LatLonPoint latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    // Reverse-geocodes within a 200 metre radius of the fix, using the library's
                    // own coordinate system.
                    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP);
                    finalGeocodeSearch.getFromLocationAsyn(query);
                    finalGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                        @Override
                        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                            try {
                                // Runs asynchronously after the fields below are already set and
                                // published, adding the formatted address to the shared object.
                                if (i == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null
                                        && regeocodeResult.getRegeocodeAddress() != null) {
                                    synchronized (object) {
                                        object.put("address", regeocodeResult.getRegeocodeAddress().getFormatAddress());
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                        }
                    });

                    //定位成功回调信息，设置相关消息
                    synchronized (object) {
                        object.put("lat", aMapLocation.getLatitude());
                        object.put("lon", aMapLocation.getLongitude());
                        object.put("type", aMapLocation.getLocationType());
                    }
                    // Published before the address exists, so a "getAddress" call in between
                    // receives only lat, lon and type.
                    MainActivity.object = object;
                    // Stops and releases the client after the first fix so that the single request ends here.
                    finalmLocationClient.stopLocation();
                    finalmLocationClient.onDestroy();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            // Starts the request only after the listener and options are set, so the first fix
            // reaches the listener above.
            mLocationClient.startLocation();
            return true;
        } else if (action.equals("getAddress")) {

            Log.d("SQY", "execute: MainActivity.object " + MainActivity.object);
            JSONObject stored = MainActivity.object;
            if (stored != null) {
                // Sends the stored object as a one-shot success. When no fix has arrived yet,
                // nothing is sent and the callback stays unanswered.
                synchronized (stored) {
                    callbackContext.success(stored);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
