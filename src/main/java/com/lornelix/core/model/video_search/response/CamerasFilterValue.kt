/*
 * Camera id and name pair, made Parcelable by hand so it can be passed through Android parcels.
 */
package com.lornelix.core.model.video_search.response

import android.os.Parcel
import android.os.Parcelable

data class CamerasFilterValue(
  val id: String,
  val name: String
): Parcelable {
  override fun describeContents(): Int = 0

  /**
   * Writes id then name; createFromParcel must read them back in this same order.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(id)
    out.writeString(name)
  }

  class Creator : Parcelable.Creator<CamerasFilterValue> {
    /**
     * The !! asserts throw if either string read from the parcel is null.
     */
    override fun createFromParcel(parcel: Parcel) = CamerasFilterValue(
      parcel.readString()!!,
      parcel.readString()!!
    )

    override fun newArray(size: Int): Array<CamerasFilterValue?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CamerasFilterValue> = Creator()
  }
}
