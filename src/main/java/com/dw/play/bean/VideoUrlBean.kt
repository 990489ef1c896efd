/*
 * Holds one URL string, showUrl, which defaults to empty.
 */
package com.dw.play.bean

data class VideoUrlBean(
    var showUrl: String = ""
)
