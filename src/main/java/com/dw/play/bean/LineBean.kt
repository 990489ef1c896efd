/*
 * Parcelable id and name pair with an integer select value, defaulting to empty strings and zero.
 */
package com.dw.play.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LineBean(
    var id:String = "",
    var name:String = "",
    var select:Int = 0
) :Parcelable
