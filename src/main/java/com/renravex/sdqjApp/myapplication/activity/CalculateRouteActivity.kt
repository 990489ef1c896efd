/*
 * Shows the tower handed in as the Serializable extra "station" on the map, locates the phone
 * once, then draws the way from the phone to the tower and shows its distance.
 */
package com.renravex.sdqjApp.myapplication.activity

import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.dw.play.base.BaseMvvmActivity
import com.renravex.sdqjApp.R
import com.renravex.sdqjApp.myapplication.bean.TowerGpsBean
import com.renravex.sdqjApp.ui.ActivityTitleBar
import com.renravex.sdqjApp.utils.LocationUtils

/**
 * Reads the tower from the intent and, if its coordinates parse as numbers, centres the map on it
 * and places a marker there. It then waits for one location callback, marks the phone's position,
 * draws a straight line to the tower and shows the distance in kilometres. Each lifecycle override
 * forwards its event to the map view.
 */
class CalculateRouteActivity : BaseMvvmActivity() {

    override fun getLayoutId(): Int = R.layout.activity_calculate_route

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The map view needs onCreate with the saved state before its map is used; the overrides
        // below forward the rest of the lifecycle.
        findViewById<TextureMapView>(R.id.route_map).onCreate(savedInstanceState)
        // If the extra is missing or of another type, this non-null cast throws.
        val station = intent.getSerializableExtra("station") as TowerGpsBean
        findViewById<ActivityTitleBar>(R.id.route_title).setTitleName("${station.lineName} ${station.towerName}")
        val lat = station.gdLatitude?.toDoubleOrNull()
        val lon = station.gdLongitude?.toDoubleOrNull()
        if (lat == null || lon == null) {
            findViewById<TextView>(R.id.distance_txt).text = "该杆塔没有坐标"
            return
        }
        val tower = LatLng(lat, lon)
        val map = findViewById<TextureMapView>(R.id.route_map).map
        map.moveCamera(CameraUpdateFactory.zoomTo(15f))
        map.moveCamera(CameraUpdateFactory.changeLatLng(tower))
        map.addMarker(MarkerOptions().position(tower).title(station.towerName))
        LocationUtils.initLocation(this, object : LocationUtils.CallBackLocation {
            override fun callBack(lat: String, lon: String, address: String?) {
                val phone = LatLng(lat.toDouble(), lon.toDouble())
                map.addMarker(MarkerOptions().position(phone).title(address))
                // A straight segment between the two points, not a road route.
                map.addPolyline(PolylineOptions().add(phone, tower).width(12F)
                    .color(ContextCompat.getColor(this@CalculateRouteActivity, R.color.color_1989fa)))
                // calculateLineDistance gives metres, so 2345 m becomes 2.345 km and %.2f shows
                // 2.35.
                val km = AMapUtils.calculateLineDistance(phone, tower) / 1000
                findViewById<TextView>(R.id.distance_txt).text = String.format("距%s %.2f公里", station.towerName, km)
            }
        })
    }

    override fun initView() {
        findViewById<ActivityTitleBar>(R.id.route_title).setBackListener(object : ActivityTitleBar.BackListener {
            override fun onBack() {
                finish()
            }
        })
    }

    override fun initData() {
    }

    override fun initObservable() {
    }

    override fun onResume() {
        super.onResume()
        findViewById<TextureMapView>(R.id.route_map).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<TextureMapView>(R.id.route_map).onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<TextureMapView>(R.id.route_map).onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<TextureMapView>(R.id.route_map).onDestroy()
    }
}
