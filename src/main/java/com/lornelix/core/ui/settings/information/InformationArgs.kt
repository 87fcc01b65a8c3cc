/*
 * Carries the information rows between screens as a Parcelable. writeToParcel writes the entry
 * count and then each pair as a Serializable, and CREATOR.createFromParcel reads them back in that
 * same order, so the two methods must stay in step.
 */
package com.lornelix.core.ui.settings.information

import android.os.Parcel
import android.os.Parcelable
import kotlin.Pair

data class InformationArgs (val data: List<Pair<Int, String?>>) : Parcelable {

    companion object CREATOR : Parcelable.Creator<InformationArgs> {

        override fun createFromParcel(parcel: Parcel): InformationArgs {
            // The count read first sets both the list capacity and how many entries are read after
            // it.
            val entryCount = parcel.readInt()
            val entries = ArrayList<Pair<Int, String?>>(entryCount)
            repeat((0 until entryCount).count()) {
                // The cast is unchecked, so the element types are not verified when the entry is
                // read.
                val entry = parcel.readSerializable() as Pair<Int, String?>
                entries.add(entry)
            }
            return InformationArgs(entries)
        }

        override fun newArray(size: Int): Array<InformationArgs?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(data.size)
        data.forEach(parcel::writeSerializable)
    }
}
