/*
 * Holds one equipment record as a mutable data class whose fields are all strings, including
 * coordinates and time values, so any parsing happens in the code that reads them.
 */
package com.dw.play.bean

/**
 * Every parameter has a default, so ZbBean() builds an instance with non-nullable fields as empty
 * strings and nullable ones as null; equals, hashCode and copy cover every field, so changing a
 * field after storing an instance in a hash-based set changes its hash.
 */
data class ZbBean(
    var keyId:String = "",
    var unit:String = "",
    var unitName:String = "",
    var department:String = "",
    var team:String = "",
    var teamName:String? = null,
    var equipmentName:String = "",
    var model:String = "",
    var factory:String = "",
    var productionTime:String = "",
    var code:String = "",
    var number:String = "",
    var placeLon:String = "",
    var placeLat:String = "",
    var name:String = "",
    var safeCode:String = "",
    var phone:String = "",
    var imageUrl:String = "",
    var qrCode:String? = null,
    var useTimeStart:String? = null,
    var useTimeEnd:String? = null,
    var userName:String? = null,
    var userCode:String? = null,
    var userPhone:String? = null,
    var status:String? = null,
    var batteryUse:String? = null,
    var other:String? = null,
    var remark:String? = null,
    var transferOss:String? = null,
    var parentId:String? = null,
    var placeHeight:String? =null,
    var custodianName: String? = null,

    )
