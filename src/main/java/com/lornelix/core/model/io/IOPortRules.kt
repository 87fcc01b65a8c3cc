/*
 * Holds per-port rule settings: whether to record while active, which icon to show and whether
 * that icon is enabled. Gson and Parcelize carry these values.
 */
package com.lornelix.core.model.io

import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.lornelix.hanwha.android.R
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class IOPortRules(
    val recordOnActive: Boolean? = null,
    val icon: IOPortIcon? = null,
    val iconEnabled: Boolean? = null
) : Parcelable {
    /**
     * Each icon pairs its lowercase JSON name with a drawable resource, so a parsed value leads
     * straight to an image.
     */
    enum class IOPortIcon(val value: String, @DrawableRes val iconRes: Int) {
        @SerializedName("siren") SIREN("siren", R.drawable.ic_siren),
        @SerializedName("light") LIGHT("light", R.drawable.ic_light),
        @SerializedName("dot") DOT("dot", R.drawable.ic_dot),
        @SerializedName("door") DOOR("door", R.drawable.ic_door),
        @SerializedName("bell") BELL("bell", R.drawable.ic_bell)
    }
}
