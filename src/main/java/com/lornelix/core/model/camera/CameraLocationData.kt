/*
 * Carries a camera's identity, map position, orientation, address and permissions, and lets it be
 * passed between Android components as a Parcelable. writeToParcel flattens the fields in a fixed
 * order. The parcel constructor, reached through CREATOR.createFromParcel, reads them back in that
 * same order, so both must change together. Nullable numbers carry a presence int before their
 * value, and status travels as its enum name.
 */
package com.lornelix.core.model.camera

import android.os.Parcel
import android.os.Parcelable
import com.lornelix.core.util.DeviceStatusBitmaskUtil

data class CameraLocationData(
    var id: String?,
    var name: String?,
    var type: String?,
    var timezoneOffset: Int?,
    var status: DeviceStatusBitmaskUtil.CameraStatus,
    var lat: Float?,
    var lng: Float?,
    var azimuth: Float?,
    var range: Float?,
    var streetAddress: String?,
    var floor: Int?,
    var locationName: String?,
    var permissions: String,
) : Parcelable {

    // Nullable numbers are preceded by a presence flag: 0 for null, 1 followed by the value.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        DeviceStatusBitmaskUtil.CameraStatus.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString()!!,
    )

    /**
     * Each write here must match one read in the parcel constructor. Adding or reordering a field
     * on only one side shifts every later read onto the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(type)
        // A null offset writes a single 0; an offset of -300 writes 1 and then -300, so two ints.
        timezoneOffset.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }

        // The reader rebuilds status with valueOf, which throws if the string is not a
        // CameraStatus constant name.
        parcel.writeString(status.name)

        lat.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(it)
            }
        }

        lng.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(it)
            }
        }

        azimuth.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(it)
            }
        }

        range.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(it)
            }
        }

        parcel.writeString(streetAddress)

        // The reader tests this flag with != 0 rather than == 0, which decodes the same values.
        floor.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }

        parcel.writeString(locationName)
        // permissions is non-null, and the reader asserts it back with !!.
        parcel.writeString(permissions)
    }

    /**
     * Returning 0 reports no special objects, such as file descriptors, in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CameraLocationData> {
        override fun createFromParcel(parcel: Parcel): CameraLocationData {
            return CameraLocationData(parcel)
        }

        /**
         * The array starts filled with nulls for the caller to fill.
         */
        override fun newArray(size: Int): Array<CameraLocationData?> {
            return arrayOfNulls(size)
        }
    }
}
