/*
 * Carries eleven nullable text fields describing a plan, task, line and tower, with coordinates
 * kept as strings, so Android can pass them between components through a Parcel. writeToParcel
 * flattens the fields in declaration order, and CREATOR rebuilds the object through the secondary
 * constructor, which reads them back in that same order.
 */
package com.dw.play.bean

import android.os.Parcel
import android.os.Parcelable

data class PoiltBean(
    var planId: String? = null,
    var taskId: String? = null,
    var lineId: String? = null,
    var lineName: String? = null,
    var towerName: String? = null,
    var runingTowerId: String? = null,
    var glwgt: String? = null,
    var dydjs: String? = null,
    var planType: String? = null,
    var lat: String? = null,
    var lon: String? = null
) : Parcelable {
    /**
     * Each readString call takes the next value that writeToParcel wrote, so reordering either
     * list silently shifts values into the wrong fields; a null written for any field is read back
     * as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(planId)
        parcel.writeString(taskId)
        parcel.writeString(lineId)
        parcel.writeString(lineName)
        parcel.writeString(towerName)
        parcel.writeString(runingTowerId)
        parcel.writeString(glwgt)
        parcel.writeString(dydjs)
        parcel.writeString(planType)
        parcel.writeString(lat)
        parcel.writeString(lon)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PoiltBean> {
        override fun createFromParcel(parcel: Parcel): PoiltBean = PoiltBean(parcel)
        override fun newArray(size: Int): Array<PoiltBean?> = arrayOfNulls(size)
    }
}
