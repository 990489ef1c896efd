/*
 * Draws and clears map overlays: tower markers on an AMap, waypoint markers, and DJI map polygons
 * built from airspace buffers. The caller owns the marker collections. The mark methods add each
 * new marker both to the map and to the caller's list. The clear methods remove every marker from
 * the map before emptying the collection, which keeps list and map in step. ChangeMarkerIcon finds
 * a marker again through the title that markTower sets. Each method catches its own failures and
 * reports them by return value, log line or stack trace, never by throwing.
 */
package com.Evtezo.uav.pilot.CommonUtility;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.custom.MyClass.AirSpaceBuffer;
import com.Evtezo.uav.pilot.custom.MyClass.Point;
import com.Evtezo.uav.pilot.custom.WayPointsPara;
import com.Evtezo.uav.pilot.greendao.Tower;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.dji.mapkit.core.maps.DJIMap;
import com.dji.mapkit.core.models.DJILatLng;
import com.dji.mapkit.core.models.annotations.DJIPolygon;
import com.dji.mapkit.core.models.annotations.DJIPolygonOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MapUtil {
    public static void clearWaypointMarkers(Map<Integer, Marker> markerWaypointsArr) {
        // A null map throws inside the try and is only printed. If one remove fails, clear() is
        // skipped and the remaining entries stay in the map.
        try {
            if (markerWaypointsArr.values() != null) {
                for (Marker marker : markerWaypointsArr.values()) {
                    marker.remove();
                }
            }
            markerWaypointsArr.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearMarkers(List<Marker> markers) {
        try {
            // A null or empty list is left untouched. Otherwise every marker is removed from the
            // map first and the list is emptied afterwards.
            if (markers != null && markers.size() > 0) {
                for (int i = 0; i < markers.size(); i++) {
                    Marker marker = markers.get(i);
                    marker.remove();
                }
                markers.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean markTower(Context mContext, AMap aMap, List<Marker> towerMarkers, Tower tower){
        try {
            // The coordinates go into LatLng latitude first and pass through
            // CoordinateUtil.convert84ToAmap. Unlike markAutoTower, no checkGpsCoordination test
            // is done here.
            LatLng towerLatLng = CoordinateUtil.convert84ToAmap(mContext,new LatLng(tower.getLatitude(), tower.getLongitude()));
            MarkerOptions towerMarkOption = new MarkerOptions();
            towerMarkOption.position(towerLatLng);
            towerMarkOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_tower));
            Marker towerMarker = aMap.addMarker(towerMarkOption);
            // The title holds the tower id as text, or "add" when the id is null. ChangeMarkerIcon
            // matches on this string, so the tower with id 42 is found by "42".
            towerMarker.setTitle(tower.getId() == null ? "add" : tower.getId().toString());
            towerMarkers.add(towerMarker);
            return true;
        }catch (Exception e)
        {
            e.printStackTrace();
            // On failure the tower name goes to the log and false is returned.
            FileUti.WriteLog(tower.getName()+"\u5854\u5750\u6807\u6807\u6ce8\u5f02\u5e38");
            return false;
        }
    }

    public static boolean markAutoTower(Context mContext, AMap aMap, List<Marker> towerMarkers, double latitude, double longtitude){
        try {
            // Coordinates rejected by checkGpsCoordination return false before anything is drawn.
            // No title is set on this marker, so it carries no id for ChangeMarkerIcon.
            if(!CoordinateUtil.checkGpsCoordination(latitude,longtitude)){
                return false;
            }
            LatLng towerLatLng = CoordinateUtil.convert84ToAmap(mContext,new LatLng(latitude, longtitude));
            MarkerOptions towerMarkOption = new MarkerOptions();
            towerMarkOption.position(towerLatLng);
            towerMarkOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_tower));
            Marker towerMarker = aMap.addMarker(towerMarkOption);
            towerMarkers.add(towerMarker);
            return true;
        }catch (Exception e)
        {
            e.printStackTrace();
            FileUti.WriteLog("\u5854\u5750\u6807\u6807\u6ce8\u5f02\u5e38");
            return false;
        }
    }

    /**
     * 标注单独杆塔信息
     */
    public static boolean markTowerMarker(Context mContext, AMap aMap, List<Marker> towerMarkers, double latitude, double longtitude){
        try {
            // Takes the same steps as markAutoTower: check the coordinates, convert them, then add
            // an untitled marker to the map and the list.
            if(!CoordinateUtil.checkGpsCoordination(latitude,longtitude)){
                return false;
            }
            LatLng towerLatLng = CoordinateUtil.convert84ToAmap(mContext,new LatLng(latitude, longtitude));
            MarkerOptions towerMarkOption = new MarkerOptions();
            towerMarkOption.position(towerLatLng);
            towerMarkOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_tower));
            Marker towerMarker = aMap.addMarker(towerMarkOption);
            towerMarkers.add(towerMarker);
            return true;
        }catch (Exception e)
        {
            e.printStackTrace();
            FileUti.WriteLog("\u5854\u5750\u6807\u6807\u6ce8\u5f02\u5e38");
            return false;
        }
    }

    public static void ChangeMarkerIcon(List<Marker> markers,String id,BitmapDescriptor icon){
        try {
            if(markers.size()>0) {
                for (Marker mark : markers) {
                    // Only the first marker whose title equals id is changed, and the loop stops
                    // there. Any exception, such as a null list or a null title, goes to
                    // WriteExceptionLog and ends the search.
                    if (mark.getTitle().equals(id)) {
                        mark.setIcon(icon);
                        break;
                    }
                }
            }
        }catch (Exception e)
        {
            FileUti.WriteExceptionLog(e);
        }
    }

    public static int getMinKey(Map<Integer, List<WayPointsPara>> line_list) {
        if (line_list == null) {
            return -1;
        }
        int min = -1;
        try {
            // The keys are copied to an array and sorted in natural Integer order, so keys {5, 2,
            // 9} give 2. On an empty map numbers[0] throws and the catch swallows it, leaving -1.
            // Because a null map also gives -1, a real key of -1 cannot be told apart from no key.
            Object[] numbers = line_list.keySet().toArray();
            Arrays.sort(numbers);
            min = (int) numbers[0];
        } catch (Exception e) {
        }
        return min;
    }

    public static DJIPolygon addPolygon(DJIMap djiMap, AirSpaceBuffer _buffer){
        DJIPolygon polygon=null;
        // Returns null without drawing when either argument is null.
        if(djiMap==null||_buffer==null)return polygon;

        try {
            DJIPolygonOptions rectOptions = new DJIPolygonOptions();
            rectOptions.strokeWidth(2);
            // A fill alpha of 150 out of 255 is about 59% opaque, so the map stays partly visible
            // under the area.
            rectOptions.fillColor(Color.argb(150, 46, 139, 87));
            List<DJILatLng> latLngList = new ArrayList<>();
            // Buffer points are used as given, lat then lon, with no CoordinateUtil conversion,
            // unlike the AMap tower markers.
            for (Point point : _buffer.points) {
                latLngList.add(new DJILatLng(point.lat, point.lon));
            }
            rectOptions.addAll(latLngList);
            polygon = djiMap.addPolygon(rectOptions);
        }catch (Exception e){
            // polygon is set only after addPolygon succeeds, so any failure logs the message and
            // returns null.
            Log.e("addPolygon:",e.getMessage());

        }
        return polygon;
    }
}
