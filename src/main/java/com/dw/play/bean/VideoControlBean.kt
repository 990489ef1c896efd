/*
 * Carries one camera control request, with type defaulting to "ptzcontrol" and para to "20".
 */
package com.dw.play.bean

data class VideoControlBean(
    var type: String = "ptzcontrol",
    var cameraid: String = "",
    var command: String = "",
    var para: String = "20",
    var stop: Int = 0
)
