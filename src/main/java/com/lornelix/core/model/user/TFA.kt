/*
 * Carries a two-factor method entry with a mutable code through Android Parcels, using
 * hand-written parcel code instead of Parcelize.
 */
package com.lornelix.core.model.user

import android.os.Parcel
import android.os.Parcelable

data class TFA(@TFAMethod val name: String, val value: String, var code: String = "") : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(value)
        dest.writeString(code)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TFA> = object : Parcelable.Creator<TFA> {
            override fun createFromParcel(parcel: Parcel): TFA = TFA(parcel)

            override fun newArray(size: Int): Array<TFA?> = arrayOfNulls(size)
        }
    }
}

/**
 * Reads the three strings in the same order writeToParcel wrote them; a null string throws on the
 * non-null assertion.
 */
private fun TFA(parcel: Parcel): TFA = TFA(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

const val EMAIL = "email"
const val SMS = "sms"
