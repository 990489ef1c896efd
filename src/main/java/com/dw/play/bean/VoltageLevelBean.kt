/*
 * Holds a code, a name and an integer select value, and makes them Parcelable. writeToParcel and
 * the private constructor share one field order.
 */
package com.dw.play.bean

import android.os.Parcel
import android.os.Parcelable

data class VoltageLevelBean(
    var code: String = "",
    var name: String = "",
    var select: Int = 0
) : Parcelable {
    /**
     * Reads two strings and then an Int. The !! throws if a string comes back null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VoltageLevelBean> {
            override fun createFromParcel(parcel: Parcel): VoltageLevelBean {
                return VoltageLevelBean(parcel)
            }

            override fun newArray(size: Int): Array<VoltageLevelBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The order here must be code, name, then select, to match the constructor's reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeInt(select)
    }

    override fun describeContents(): Int {
        return 0
    }
}
