/*
 * Holds an id, a NAME and an integer select, defaulting empty or zero.
 */
package com.dw.play.bean

data class GroupBean(var id:String = "", var NAME:String = "", var select:Int = 0)
