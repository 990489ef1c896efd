/*
 * Holds a line's name and id and makes them Parcelable, so writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.dw.play.inspection

import android.os.Parcel
import android.os.Parcelable

data class LineBean(
    var lineName:String? = null,
    var lineId:String? = null
):Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lineName)
        parcel.writeString(lineId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild LineBean from a Parcel, and
     * newArray supplies the null-filled arrays used when an array is unparceled.
     */
    companion object CREATOR : Parcelable.Creator<LineBean> {
        override fun createFromParcel(parcel: Parcel): LineBean {
            return LineBean(parcel)
        }

        override fun newArray(size: Int): Array<LineBean?> {
            return arrayOfNulls(size)
        }
    }
}
