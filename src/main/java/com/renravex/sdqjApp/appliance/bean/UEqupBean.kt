/*
 * Holds an id, integer count, name and code, defaulting empty or zero.
 */
package com.renravex.sdqjApp.appliance.bean

data class UEqupBean(
    var id:String = "",
    var num:Int = 0,
    var equipName:String = "",
    var equipCode:String = ""
)
