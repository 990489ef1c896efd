/*
 * Mutable data holders for one order, with its equipment entries, two phone numbers, a type code
 * and its pictures.
 */
package com.renravex.sdqjApp.appliance.bean

import java.util.ArrayList

/**
 * Every parameter has a default, so Kotlin also provides a no-argument constructor that gives
 * empty strings, zero and new empty lists.
 */
data class WareHouseBean(
    var equipments:ArrayList<EqiupMents> = arrayListOf(),
    var returnerPhone:String = "",
    var receiverPhone:String = "",
    var type:Int = 0,
    var orderId:String = "",
    var picUrls:ArrayList<PicBean> = arrayListOf()
){

    data class EqiupMents(
        var equipmentName:String = "",
        var equipmentId:String = ""
    )

    data class PicBean(
        var picUrl:String = "",
        var oss_satus:Int = 0
    )

}
