/*
 * Holds an array of float rows and two optional strings, and moves them through an Android Parcel:
 * writeToParcel writes them and the nested Creator, exposed as CREATOR, reads them back. Both
 * sides must keep the same order: the presence flag, the row count, each row, then anaevent, then
 * ananame.
 */
package com.lornelix.core.websocket

import android.os.Parcel
import android.os.Parcelable


import java.io.Serializable

data class Mpack(
    var bounds: Array<FloatArray>? = null,
    var anaevent: String? = null,
    var ananame: String? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        val bounds = this.bounds
        // A leading 0/1 marks whether the bounds array is present
        if (bounds == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The row count lets the reader size its array before reading rows, so two rows write
            // 1, then 2, then two float arrays.
            out.writeInt(bounds.size)
            for (row in bounds) {
                out.writeFloatArray(row)
            }
        }
        // The strings follow the bounds section, and the reader reads them in this same order.
        out.writeString(anaevent)
        out.writeString(ananame)
    }

    class Creator : Parcelable.Creator<Mpack> {
        override fun createFromParcel(parcel: Parcel): Mpack {
            // A flag of 0 gives null bounds; any other value reads the count and then that many
            // rows.
            val bounds = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val rows = arrayOfNulls<FloatArray>(size)
                for (i in 0 until size) {
                    // createFloatArray reads back the length-prefixed array that writeFloatArray
                    // wrote.
                    rows[i] = parcel.createFloatArray()
                }
                // arrayOfNulls returns Array<FloatArray?>, so the array is cast to non-null rows
                // after every slot is filled.
                @Suppress("UNCHECKED_CAST")
                rows as Array<FloatArray>
            }
            val anaevent = parcel.readString()
            val ananame = parcel.readString()
            return Mpack(bounds, anaevent, ananame)
        }

        override fun newArray(size: Int): Array<Mpack?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Mpack> = Creator()
    }
}
