/*
 * Makes a four-field equipment record passable between Android components as a Parcel, written and
 * read back field by field.
 */
package com.renravex.sdqjApp.appliance.bean

import android.os.Parcel
import android.os.Parcelable

data class QrCodeBean(
    var id: String = "",
    var num: Int = 0,
    var equipName: String = "",
    var equipCode: String = ""
) : Parcelable {
    /**
     * No file descriptors are held, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(num)
        parcel.writeString(equipName)
        parcel.writeString(equipCode)
    }

    class Creator : Parcelable.Creator<QrCodeBean> {
        override fun createFromParcel(parcel: Parcel): QrCodeBean {
            // Fields are read in the same order writeToParcel writes them
            return QrCodeBean(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<QrCodeBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QrCodeBean> = Creator()
    }
}
