/*
 * Holds an optional default map ("d") and a current map ("v") from string keys to camera IO
 * states, and can be serialized through Gson field names, Java serialization or an Android Parcel.
 * writeToParcel writes the default map behind a presence flag, then the current map as a count
 * followed by key/state pairs. createFromParcel must read these in exactly the same order. Each
 * CameraIOState parcels only its nullable state string.
 */
package com.lornelix.core.model.camera

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CameraIOOutputState(
    @com.google.gson.annotations.SerializedName("d")
    var default: HashMap<String, CameraIOState>?,
    @com.google.gson.annotations.SerializedName("v")
    var current: HashMap<String, CameraIOState>
) : Parcelable, Serializable {

    data class CameraIOState(
        var state: String?
    ) : Parcelable, Serializable {

        enum class State(val value: String, val shortcut: String) {
            IDLE("idle", "I"),
            ACTIVE("active", "A");

            companion object {

                /**
                 * A null or unmatched value falls back to IDLE, so "paused" gives IDLE.
                 */
                fun getByValue(value: String?): State {
                    return values().firstOrNull { it.value == value } ?: IDLE
                }

                /**
                 * Matching is exact, so an unmatched code such as lowercase "a" gives IDLE.
                 */
                fun getByShortcut(shortcut: String): State {
                    return values().firstOrNull { it.shortcut == shortcut } ?: IDLE
                }
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes only the nullable state string, which createFromParcel reads back in one
            // step.
            out.writeString(state)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CameraIOState> = object : Parcelable.Creator<CameraIOState> {
                override fun createFromParcel(p: Parcel): CameraIOState = CameraIOState(p.readString())

                override fun newArray(size: Int): Array<CameraIOState?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes 1, the size and then the pairs when default exists, and only 0 otherwise, so the
        // reader knows whether a map follows.
        if (default != null) {
            out.writeInt(1)
            out.writeInt(default!!.size)
            for (entry in default!!.entries) {
                out.writeString(entry.key)
                entry.value.writeToParcel(out, flags)
            }
        } else {
            out.writeInt(0)
        }
        // The current map is written after the default block in every case, matching the read
        // order in createFromParcel.
        out.writeInt(current.size)
        for (entry in current.entries) {
            out.writeString(entry.key)
            entry.value.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CameraIOOutputState> = object : Parcelable.Creator<CameraIOOutputState> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(p: Parcel): CameraIOOutputState {
                return CameraIOOutputState(
                    if (p.readInt() != 0) {
                        var s = p.readInt()
                        HashMap<String?, CameraIOState>(s).apply {
                            // The post-decrement runs exactly s times, so with s = 2 it reads two
                            // key/state pairs.
                            while (s-- > 0) {
                                set(p.readString(), CameraIOState.CREATOR.createFromParcel(p))
                            }
                        } as HashMap<String, CameraIOState>
                    } else null,
                    run {
                        // Reads the current map's count, which comes after the whole default
                        // block.
                        var s2 = p.readInt()
                        HashMap<String?, CameraIOState>(s2).apply {
                            while (s2-- > 0) {
                                set(p.readString(), CameraIOState.CREATOR.createFromParcel(p))
                            }
                        } as HashMap<String, CameraIOState>
                    }
                )
            }

            override fun newArray(size: Int): Array<CameraIOOutputState?> = arrayOfNulls(size)
        }
    }
}
