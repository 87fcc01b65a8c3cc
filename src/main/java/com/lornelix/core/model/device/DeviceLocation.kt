/*
 * Holds a device's position and place details with every field optional, built either by position
 * from a JSON array or from a Parcel. Parcelling writes each nullable number as an int flag, 0 for
 * null and 1 for present, followed by the value only when it is present. The strings are written
 * directly. The Creator reads the fields back in the same order, so writeToParcel and
 * createFromParcel must change together.
 */
package com.lornelix.core.model.device

import android.os.Parcel
import android.os.Parcelable
import com.lornelix.core.util.getAsFloatOrNull
import com.lornelix.core.util.getAsIntOrNull
import com.lornelix.core.util.getAsStringOrNull
import com.google.gson.JsonArray
import java.io.Serializable

/**
 * Any field added here must also be written in writeToParcel and read in the Creator in matching
 * order.
 */
data class DeviceLocation(
    val lat: Float? = null,
    val lng: Float? = null,
    val azimuth: Float? = null,
    val range: Float? = null,
    val streetAddress: String? = null,
    val floor: Int? = null,
    val locationName: String? = null,
) : Parcelable, Serializable {
    // Reads the fields by position from a JSON array; missing entries stay null.
    constructor(array: JsonArray?) : this(
        array?.elementAtOrNull(0)?.getAsFloatOrNull(),
        array?.elementAtOrNull(1)?.getAsFloatOrNull(),
        array?.elementAtOrNull(2)?.getAsFloatOrNull(),
        array?.elementAtOrNull(3)?.getAsFloatOrNull(),
        array?.elementAtOrNull(4)?.getAsStringOrNull(),
        array?.elementAtOrNull(5)?.getAsIntOrNull(),
        array?.elementAtOrNull(6)?.getAsStringOrNull(),
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        i: Int,
    ) {
        // A null lat writes only 0, while lat = 1.5f writes 1 and then 1.5f, so the reader checks
        // the flag before reading a float.
        if (lat == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(lat)
        }
        if (lng == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(lng)
        }
        if (azimuth == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(azimuth)
        }
        if (range == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(range)
        }
        // writeString takes null itself, so the strings need no flag.
        out.writeString(streetAddress)
        if ((floor == null)) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(floor)
        }
        out.writeString(locationName)
    }

    class Creator : Parcelable.Creator<DeviceLocation> {
        override fun createFromParcel(parcel: Parcel): DeviceLocation {
            // Each readInt consumes a flag before its value; reading out of order would shift
            // every later field.
            val location =
                DeviceLocation(
                    lat = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    lng = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    azimuth = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    range = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    streetAddress = parcel.readString(),
                    floor = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    locationName = parcel.readString(),
                )
            return location
        }

        override fun newArray(size: Int): Array<DeviceLocation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceLocation> = Creator()
    }
}
