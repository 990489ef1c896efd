/*
 * Holds an order's unit, team, planned start, reason, remark, two ids and a mutable list of
 * equipment type-and-count lines, all defaulting to empty.
 */
package com.renravex.sdqjApp.appliance.bean

import java.util.ArrayList

data class SaveOrderBean(
    var unit:String = "",
    var team:String = "",
    var planStartTime: String = "",
    var reason:String = "",
    var remark:String = "",
    var teamVerifyId:String = "",
    var workId:String = "",
    var equipment: ArrayList<EquipMent> = arrayListOf()
){
    data class EquipMent(
        var typeCode:String = "",
        var num:String = ""
    )
}
