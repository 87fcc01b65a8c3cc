/*
 * Pane model that Android can parcel: writeToParcel writes the six fields in declaration order and
 * Creator reads them back in that same order, so both sides must change together. CREATOR hands
 * Creator to the framework.
 */
package com.lornelix.core.model.layout

import android.os.Parcel
import android.os.Parcelable


data class LayoutPane(
    var size: String?,
    var type: String?,
    var name: String?,
    var cameras: Array<String>?,
    var pane_id: String?,
    var composite_id: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(size)
        parcel.writeString(type)
        parcel.writeString(name)
        // A null cameras array survives the round trip, since createStringArray below returns null
        // for it.
        parcel.writeStringArray(cameras)
        parcel.writeString(pane_id)
        parcel.writeString(composite_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LayoutPane> {
        override fun createFromParcel(parcel: Parcel): LayoutPane {
            return LayoutPane(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArray(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LayoutPane?> {
            // Every slot starts null for the framework to fill.
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LayoutPane> = Creator()
    }
}
