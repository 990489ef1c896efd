/*
 * Pairs a name with a value and an integer select, defaulting zero.
 */
package com.dw.play.bean

data class FxdjBean(var name:String = "", var value:String = "", var select:Int = 0)
