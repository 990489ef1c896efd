/*
 * Parcelable holder of defect record fields, all nullable strings, so it can be passed between
 * Android components in an Intent or Bundle. writeToParcel and createFromParcel work as a pair.
 * Fields are written in constructor order and read back positionally into the constructor, so the
 * two sequences must always match.
 */
package com.dw.play.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * As a plain class it has no generated equals or copy, so two instances with the same field values
 * are not equal.
 */
class DefectBean(
        var tower_id:String? = null,
        var company_id: String? = null,
        var defect_grade_id: String? = null,
        var defect_describe_id: String? = null,
        var tower_name:String? = null,
        var defect_place_id: String? = null,
        var line_id:String? = null,
        var defectr_grade_name: String? = null,
        var defect_place_name: String? = null,
        var defect_describe_name: String? = null,
        var defect_part_name: String? = null,
        var defect_part_id:String? = null,
        var defect_status_name: String? = null,
        var company_name: String? = null,
        var line_name:String? = null,
        var defect_status: String? = null,
        var id:String? = null
):Parcelable {

    /**
     * This order is the parcel format: moving or adding a property means changing createFromParcel
     * at the same position, or every later value lands in the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tower_id)
        parcel.writeString(company_id)
        parcel.writeString(defect_grade_id)
        parcel.writeString(defect_describe_id)
        parcel.writeString(tower_name)
        parcel.writeString(defect_place_id)
        parcel.writeString(line_id)
        parcel.writeString(defectr_grade_name)
        parcel.writeString(defect_place_name)
        parcel.writeString(defect_describe_name)
        parcel.writeString(defect_part_name)
        parcel.writeString(defect_part_id)
        parcel.writeString(defect_status_name)
        parcel.writeString(company_name)
        parcel.writeString(line_name)
        parcel.writeString(defect_status)
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that the Android Parcelable
     * mechanism looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<DefectBean> {
        override fun createFromParcel(parcel: Parcel): DefectBean {
            // readString returns a nullable String, which every property accepts, so a field
            // written as null reads back as null.
            return DefectBean(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<DefectBean?> {
            return arrayOfNulls(size)
        }
    }

}
