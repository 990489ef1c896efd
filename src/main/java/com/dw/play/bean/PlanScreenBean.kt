/*
 * Plain, non-Parcelable holder of id, pmsId, name and an integer select flag.
 */
package com.dw.play.bean

data class PlanScreenBean(var id: String = "", var pmsId: String = "", var name: String = "", var select: Int = 0)
