/*
 * Holds a tower's OBJ_ID, office_id, GTBH and a lng/lat coordinate as strings, all nullable, and
 * makes them Parcelable for passing between Android components.
 */
package com.dw.play.inspection

import android.os.Parcel
import android.os.Parcelable

data class TowerBean(
    var OBJ_ID:String? = null,
    var office_id:String? = null,
    var GTBH:String? = null,
    var lng:String? = null,
    var lat:String? = null
): Parcelable {
    /**
     * The reads follow the write order OBJ_ID, office_id, GTBH, lng, lat, so swapping any two of
     * them would shift values. For example, lng "113.2" would land in GTBH.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(OBJ_ID)
        parcel.writeString(office_id)
        parcel.writeString(GTBH)
        parcel.writeString(lng)
        parcel.writeString(lat)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object must keep the name CREATOR, because that is the static field Android
     * reflects on.
     */
    companion object CREATOR : Parcelable.Creator<TowerBean> {
        override fun createFromParcel(parcel: Parcel): TowerBean {
            return TowerBean(parcel)
        }

        override fun newArray(size: Int): Array<TowerBean?> {
            return arrayOfNulls(size)
        }
    }
}
