/*
 * Carries a camera id and a nested array of string arrays, and flattens them into a Parcel.
 * writeToParcel writes the id, then the outer count, then each inner array. CREATOR reads them
 * back in that same order, so the two must change together. Equality and hashing use the id alone.
 */
package com.lornelix.core.model.camera

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NewCamera(
    @SerializedName("id")
    val id: String,

    @SerializedName("camera_access")
    val cameraAccess: Array<Array<String>>
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            // The count goes first so createFromParcel knows how many inner arrays to read back.
            writeInt(cameraAccess.size)
            cameraAccess.forEach { access ->
                writeStringArray(access)
            }
        }
    }

    override fun describeContents(): Int = 0


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewCamera> = object : Parcelable.Creator<NewCamera> {
            override fun createFromParcel(parcel: Parcel): NewCamera {
                return with(parcel) {
                    // The !! throws if the parcel holds a null string at this position.
                    val id = readString()!!
                    val cameraAccessSize = readInt()
                    // Inner arrays are kept exactly as read, null entries included
                    @Suppress("UNCHECKED_CAST")
                    val cameraAccess = Array(cameraAccessSize) {
                        createStringArray()
                    } as Array<Array<String>>
                    NewCamera(
                        id,
                        cameraAccess
                    )
                }
            }
            override fun newArray(size: Int): Array<NewCamera?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Only id is compared, so two cameras with the same id but different cameraAccess are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as NewCamera
        if (id != other.id) return false
        return true
    }
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
