/*
 * Wraps a single capability flag and parcels it as an int, 1 for true and 0 for false.
 */
package com.lornelix.core.model.device

import android.os.Parcel
import android.os.Parcelable

data class IOCapabilities(
    val capable: Boolean,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        i: Int,
    ) {
        out.writeInt(if (capable) 1 else 0)
    }

    class Creator : Parcelable.Creator<IOCapabilities> {
        override fun createFromParcel(parcel: Parcel): IOCapabilities {
            // Any nonzero int reads back as true.
            return IOCapabilities(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<IOCapabilities?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IOCapabilities> = Creator()
    }
}
