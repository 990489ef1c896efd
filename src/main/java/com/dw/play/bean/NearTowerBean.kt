/*
 * Carries one nearby tower record as ten nullable strings and flattens it into an Android Parcel,
 * so it can pass between components; writeToParcel and createFromParcel must keep the same field
 * order.
 */
package com.dw.play.bean

import android.os.Parcel
import android.os.Parcelable

class NearTowerBean(
    var OBJ_ID: String? = null,
    var office_id: String? = null,
    var GTBH: String? = null,
    var XLMC: String? = null,
    var lng: String? = null,
    var lat: String? = null,
    var voltageId: String? = null,
    var voltageName: String? = null,
    var distance: String? = null,
    var lineId: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes fields in constructor order, and a null field is read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(OBJ_ID)
        parcel.writeString(office_id)
        parcel.writeString(GTBH)
        parcel.writeString(XLMC)
        parcel.writeString(lng)
        parcel.writeString(lat)
        parcel.writeString(voltageId)
        parcel.writeString(voltageName)
        parcel.writeString(distance)
        parcel.writeString(lineId)
    }

    class Creator : Parcelable.Creator<NearTowerBean> {
        override fun createFromParcel(parcel: Parcel): NearTowerBean {
            // Reads ten strings by position, matching the write order, so any added field must go
            // in both places at the same spot.
            return NearTowerBean(
                parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString(),
                parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<NearTowerBean?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name when
         * unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<NearTowerBean> = Creator()
    }
}
