/*
 * Holds user fields and makes them Parcelable by hand: writeToParcel writes the five strings in
 * constructor order, and Creator reads them back in that same order.
 */
package com.dw.play.bean

import android.os.Parcel
import android.os.Parcelable

data class UserInfo(
    var userName: String? = null,
    var userId: String? = "",
    var cityName: String? = "",
    var loginName: String? = "",
    var DianlanValue: String? = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match createFromParcel, or swapping two writes would swap those
     * fields on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userName)
        parcel.writeString(userId)
        parcel.writeString(cityName)
        parcel.writeString(loginName)
        parcel.writeString(DianlanValue)
    }

    class Creator : Parcelable.Creator<UserInfo> {
        override fun createFromParcel(parcel: Parcel): UserInfo {
            return UserInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
