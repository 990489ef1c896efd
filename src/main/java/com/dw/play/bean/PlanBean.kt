/*
 * Carries one plan record made only of string fields, with Parcelize generating its Parcelable
 * code from the primary constructor properties.
 */
package com.dw.play.bean

import android.os.Parcelable

@kotlinx.android.parcel.Parcelize
data class PlanBean(
    var gzdd: String = "",
    var gzxz: String = "",
    var gznr: String = "",
    var jhzt: String = "",
    var sszy: String = "",
    var dwfx: String = "",
    var NAME: String = "",
    var dydj: String = "",
    var jhwgsj: String = "",
    var id: String = "",
    var gzph: String = "",
    var jhkgsj: String = "",
    var threeCount:String="",
    var scCount:String=""
) : Parcelable
