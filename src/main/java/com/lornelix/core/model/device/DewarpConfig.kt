package com.lornelix.core.model.device

import android.os.Parcel
import android.os.Parcelable
import com.lornelix.player_sdk.model.DataViewport
import com.lornelix.player_sdk.model.Mount
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

data class DewarpConfig(
    @SerializedName("mount") private val _mount: String,
    val composites: List<DataViewport> = emptyList(),
) : Parcelable, Serializable {
    /**
     * The raw string is what gets parcelled. Values that Mount does not recognise go through
     * valueOfOrDefault instead of failing here. The mount is stored by its key in lower case
     * ("wall"), so it is upper-cased to match the enum's names.
     */
    val mount: Mount
        get() = Mount.valueOfOrDefault(_mount.uppercase(Locale.ROOT))

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        i: Int,
    ) {
        out.writeString(_mount)
        // The size is written first so the Creator knows how many parcelables to read back.
        out.writeInt(composites.size)
        for (composite in composites) {
            out.writeParcelable(composite, i)
        }
    }

    class Creator : Parcelable.Creator<DewarpConfig> {
        override fun createFromParcel(parcel: Parcel): DewarpConfig {
            // _mount is never null when written, so a null here means the parcel is malformed, and
            // the !! below throws.
            val mount = parcel.readString()
            val count = parcel.readInt()
            val list = ArrayList<DataViewport?>(count)
            for (index in 0 until count) {
                // readParcelable may return null, which is why the list is typed nullable and then
                // cast unchecked.
                list.add(parcel.readParcelable<DataViewport>(DewarpConfig::class.java.classLoader))
            }
            @Suppress("UNCHECKED_CAST")
            return DewarpConfig(mount!!, list as List<DataViewport>)
        }

        override fun newArray(size: Int): Array<DewarpConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DewarpConfig> = Creator()
    }
}
