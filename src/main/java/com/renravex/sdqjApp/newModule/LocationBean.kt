/*
 * Holds one location as three strings, all defaulting to empty.
 */
package com.renravex.sdqjApp.newModule

data class LocationBean(var lat: String = "", var lnt: String = "", var address: String = ""){
}
