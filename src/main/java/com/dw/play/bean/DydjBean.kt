/*
 * Plain data holder with defaults, so every field can be omitted at construction.
 */
package com.dw.play.bean

data class DydjBean(
        var id:String = "",
        var dydj:String = "",
        var select:Int = 0
)
