/*
 * Parcelable data class that writes and reads code, name, select and num in that fixed order.
 */
package com.dw.play.bean

import android.os.Parcel
import android.os.Parcelable

data class EquipBean(
        var code:String = "",
        var name:String = "",
        var select:Int = 0,
        var num :Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeInt(select)
        parcel.writeInt(num)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EquipBean> {
        /**
         * The non-null assertions hold for parcels produced by writeToParcel, because code and
         * name are non-null properties and are never written as null.
         */
        override fun createFromParcel(parcel: Parcel): EquipBean {
            return EquipBean(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<EquipBean?> {
            return arrayOfNulls(size)
        }
    }

}
