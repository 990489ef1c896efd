/*
 * Mutable record of five nullable string fields, each defaulting to empty.
 */
package com.renravex.sdqjApp.ydxj

data class FileBean(
    var unitId: String? = "",
    var flieType: String? = "",
    var fliePath:String?="",
    var crateTime: String? = "",
    var picType: String? = ""
)
