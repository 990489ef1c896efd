/*
 * Parcelable holder for an id, a name and an Int select value, written and read back in the order
 * id, name, select.
 */
package com.dw.play.bean

import android.os.Parcel
import android.os.Parcelable

data class TowerBean(
        var id: String="",
        var name: String="",
        var select: Int=0
) : Parcelable {
    /**
     * The !! assertions hold because writeToParcel only writes the non-null id and name; a Parcel
     * holding null in either slot would throw here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(select)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TowerBean> {
        override fun createFromParcel(parcel: Parcel): TowerBean = TowerBean(parcel)
        override fun newArray(size: Int): Array<TowerBean?> = arrayOfNulls(size)
    }
}
