/*
 * Holds start time, end time and gzxz as strings, defaulting empty.
 */
package com.renravex.sdqjApp.appliance.bean

data class ScreenBean(
    var startTime:String = "",
    var endTime:String = "",
    var gzxz:String = ""
)
