/*
 * Mutable holder for an inspection item's type, two image strings and takePhoto.
 */
package com.dw.play.inspection

class InspectionItemBean(
    var typeName:String? = null,
    var typeValue:String? = null,
    var imagePic:String? = null,
    var updatePic:String? = null,
    var takePhoto:Int = 0)
