/*
 * Holds one office entry with an integer select flag, and moves it between Android components
 * through a hand-written Parcel format.
 */
package com.dw.play.bean

import android.os.Parcel
import android.os.Parcelable

data class OfficeBean(var id: String = "", var name: String = "", var pmsId: String = "", var select: Int = 0) :
    Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(pmsId)
        dest.writeInt(select)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which is where the Android parcel runtime looks
         * for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OfficeBean> = Creator()
    }

    class Creator : Parcelable.Creator<OfficeBean> {
        /**
         * Reads the fields in the order writeToParcel writes them; any mismatch would swap fields.
         */
        override fun createFromParcel(parcel: Parcel): OfficeBean {
            return OfficeBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<OfficeBean?> = arrayOfNulls(size)
    }
}
