/*
 * Stand-in for AMap's location client (com.amap.api:location), which locates through AMap's servers and native code.
 * It takes the newest fix of Android's LocationManager from the providers the option's mode names (a test sets them
 * through Robolectric), converts it to GCJ-02 as AMap does, and when the option asks for an address fills the address
 * fields from the reverse-geocoding stand-in. Fixes reach the listener through the looper of the thread that made the
 * client: one fix, or one each interval until stopLocation. No fix, or no location permission, gives AMap's error codes.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler;
    private final Runnable locate = this::locate;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) throws Exception {
        this.context = context.getApplicationContext();
        handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) return;
        started = true;
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void locate() {
        if (!started) return;
        boolean once = option.isOnceLocation() || option.isOnceLocationLatest();
        if (once) started = false;
        AMapLocation fix = fix();
        if (listener != null) listener.onLocationChanged(fix);
        if (started) handler.postDelayed(locate, Math.max(1000, option.getInterval()));
    }

    private AMapLocation fix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        Location newest = null;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                boolean used = provider.equals(LocationManager.GPS_PROVIDER)
                        ? mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving
                        : mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors;
                Location l = used ? manager.getLastKnownLocation(provider) : null;
                if (l != null && (newest == null || l.getTime() > newest.getTime())) newest = l;
            }
        } catch (SecurityException e) {
            return error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        if (newest == null) return error(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "获取不到定位结果");
        AMapLocation fix = new AMapLocation(newest);
        try {
            DPoint gcj = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS)
                    .coord(new DPoint(newest.getLatitude(), newest.getLongitude())).convert();
            fix.setLatitude(gcj.getLatitude());
            fix.setLongitude(gcj.getLongitude());
        } catch (Exception e) {
            return error(AMapLocation.ERROR_CODE_UNKNOWN, String.valueOf(e));
        }
        fix.setCoordType(AMapLocation.COORD_TYPE_GCJ02);
        boolean gps = LocationManager.GPS_PROVIDER.equals(newest.getProvider());
        // Every fix that is not from GPS is typed Wi-Fi here, even when it came from the network
        // provider, while AMap's client also reports cell-tower and other location types.
        fix.setLocationType(gps ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_WIFI);
        // A GPS fix always gets good accuracy status here, whatever its accuracy or satellite
        // count, while AMap's client can also report bad GPS accuracy.
        fix.setGpsAccuracyStatus(gps ? AMapLocation.GPS_ACCURACY_GOOD : AMapLocation.GPS_ACCURACY_UNKNOWN);
        fix.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        if (option.isNeedAddress()) {
            try {
                RegeocodeAddress a = new GeocodeSearch(context).getFromLocation(
                        new RegeocodeQuery(new LatLonPoint(fix.getLatitude(), fix.getLongitude()), 200, GeocodeSearch.AMAP));
                fix.setAddress(a.getFormatAddress());
                fix.setCountry(a.getCountry());
                fix.setProvince(a.getProvince());
                fix.setCity(a.getCity());
                fix.setDistrict(a.getDistrict());
                fix.setCityCode(a.getCityCode());
                fix.setAdCode(a.getAdCode());
                // The street field is filled from the township, a wider area than the street name
                // that AMap's client reports.
                fix.setStreet(a.getTownship());
            } catch (Exception e) {
                fix.setLocationDetail(String.valueOf(e));
            }
        }
        return fix;
    }

    private static AMapLocation error(int code, String info) {
        AMapLocation fix = new AMapLocation("");
        fix.setErrorCode(code);
        fix.setErrorInfo(info);
        return fix;
    }
}
