/*
 * Parcelable pane entry pointing at a camera, whose type Gson names "preview" or
 * "compositePreview".
 */
package com.lornelix.core.model.layout

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class LayoutPaneV3(
    val id: Long,
    val name: String,
    val size: Int,
    val cameraId: String,
    val compositeId: String? = null,
    val type: Type = if (compositeId.isNullOrEmpty()) Type.PREVIEW else Type.COMPOSITE_PREVIEW,
) : Parcelable {
    enum class Type {
        @SerializedName("preview")
        PREVIEW,

        @SerializedName("compositePreview")
        COMPOSITE_PREVIEW,
    }
}
