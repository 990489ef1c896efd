/*
 * Plain data holder for a camera preset, with every field defaulting to an empty string or false.
 */
package com.dw.play.bean

data class PresetBean(
    var id: String = "",
    var isNewRecord: Boolean = false,
    var cameraId: String = "",
    var presetNo: String = "",
    var presetName: String = "",
    var operators: String = "",
    var operatorName: String = ""
)
