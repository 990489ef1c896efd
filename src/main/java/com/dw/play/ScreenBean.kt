/*
 * Mutable record of a screen with its id, name, screenId and an integer select value that defaults
 * to 0.
 */
package com.dw.play

data class ScreenBean(
    var id:String="",
    var name:String="",
    var screenId:String="",
    var select:Int=0
)
