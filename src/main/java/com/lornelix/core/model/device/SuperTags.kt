/*
 * Groups bridge and location tags; bridgeId, read from JSON key bridge_id, holds nested string
 * arrays.
 */
package com.lornelix.core.model.device

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class SuperTags(
    var bridge: String? = null,
    var location: String? = null,
    @SerializedName(value = "bridge_id")
    var bridgeId: Array<Array<String>>? = null
) : Parcelable, Serializable
