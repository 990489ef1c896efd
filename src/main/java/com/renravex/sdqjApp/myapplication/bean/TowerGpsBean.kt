/*
 * One tower handed from the web page to the route screen: its voltage level, line and tower
 * names and its AMap (GCJ-02) latitude and longitude, all as the page sent them.
 */
package com.renravex.sdqjApp.myapplication.bean

import java.io.Serializable

class TowerGpsBean : Serializable {
    var voltageLevelName: String? = null
    var lineName: String? = null
    var towerName: String? = null
    var gdLatitude: String? = null
    var gdLongitude: String? = null
}
