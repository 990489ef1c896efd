/*
 * Holds one video entry's text fields plus an integer status and lets it pass through an Android
 * Parcel. writeToParcel writes nine strings and then status, and the private constructor reads
 * them back in the same order.
 */
package com.dw.play.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 视频File
 */
data class VideoFileBean(
    var key_id: String = "",
    var value: String = "",
    var towerNo: String = "",
    var lineName: String = "",
    var cameraName: String = "",
    var officeName: String = "",
    var dydj: String = "",
    var code: String = "",
    var show_pic: String = "",
    var status: Int = 1
) : Parcelable {
    /**
     * Reads must follow the write order exactly. Any change to the field list has to be made here
     * and in writeToParcel together, or values land in the wrong fields.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    companion object {
        // @JvmField makes CREATOR a static field, which Android looks up to rebuild Parcelable
        // objects.
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoFileBean> {
            override fun createFromParcel(parcel: Parcel): VideoFileBean {
                return VideoFileBean(parcel)
            }

            override fun newArray(size: Int): Array<VideoFileBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key_id)
        parcel.writeString(value)
        parcel.writeString(towerNo)
        parcel.writeString(lineName)
        parcel.writeString(cameraName)
        parcel.writeString(officeName)
        parcel.writeString(dydj)
        parcel.writeString(code)
        parcel.writeString(show_pic)
        // Status is written last as an Int, matching the final readInt in the constructor.
        parcel.writeInt(status)
    }

    override fun describeContents(): Int {
        return 0
    }
}
