/*
 * Stand-in for AMap's geocoding search (com.amap.api:search), which asks AMap's servers. It asks the AMap web service
 * endpoint v3/geocode/regeo, an address that com.dw.play.ServerSetting points at the local server stand-in, and turns
 * the reply into a RegeocodeAddress. The asynchronous form delivers through the main looper, so a listener set just
 * after the call still gets the answer.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.dw.play.ServerSetting;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class GeocodeSearch {
    public static final String GPS = "gps";
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        LatLonPoint p = query.getPoint();
        JSONObject reply;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(ServerSetting.url("https://restapi.amap.com/v3/geocode/regeo")
                    + "?location=" + p.getLongitude() + "," + p.getLatitude() + "&radius=" + (int) query.getRadius()).openConnection();
            try (InputStream in = c.getInputStream()) {
                reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new AMapException(AMapException.AMAP_CLIENT_NETWORK_EXCEPTION);
        }
        if (!"1".equals(reply.optString("status"))) throw new AMapException(AMapException.AMAP_SERVICE_INVALID_PARAMS);
        JSONObject r = reply.optJSONObject("regeocode");
        JSONObject c = r.optJSONObject("addressComponent");
        RegeocodeAddress a = new RegeocodeAddress();
        a.setFormatAddress(r.optString("formatted_address"));
        a.setCountry(c.optString("country"));
        a.setProvince(c.optString("province"));
        a.setCity(c.optString("city"));
        a.setCityCode(c.optString("citycode"));
        a.setDistrict(c.optString("district"));
        a.setAdCode(c.optString("adcode"));
        a.setTownship(c.optString("township"));
        return a;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        RegeocodeResult result = null;
        int code = AMapException.CODE_AMAP_SUCCESS;
        try {
            // The request runs here, on the thread that calls, and only the answer is posted to
            // the main looper, unlike AMap's asynchronous search, which does the request off the
            // calling thread.
            result = new RegeocodeResult(query, getFromLocation(query));
        } catch (AMapException e) {
            code = e.getErrorCode();
        }
        RegeocodeResult answer = result;
        int answerCode = code;
        handler.post(() -> {
            if (listener != null) listener.onRegeocodeSearched(answer, answerCode);
        });
    }
}
