/*
 * Holds a voltage grade name and value and makes the pair Parcelable, so it can be passed through
 * Intents or Bundles by writing and reading both strings in one fixed order.
 */
package com.dw.play.inspection

import android.os.Parcel
import android.os.Parcelable

data class DydjBean(
    var voltageGradeName: String? = null,

    var voltageGrade: String? = null

) : Parcelable {
    /**
     * This reads the fields in the same order writeToParcel writes them, and a null string comes
     * back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(voltageGradeName)
        parcel.writeString(voltageGrade)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DydjBean> {
        override fun createFromParcel(parcel: Parcel): DydjBean {
            return DydjBean(parcel)
        }

        override fun newArray(size: Int): Array<DydjBean?> {
            return arrayOfNulls(size)
        }
    }
}
