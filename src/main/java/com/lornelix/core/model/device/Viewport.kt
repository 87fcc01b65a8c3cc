/*
 * Represents a viewport, with its panes and composite layout, as an adapter item that can be
 * parceled or serialized. Members overridden in the body hold fixed empty or zero values, so it
 * carries no camera list, bridges or status of its own.
 */
package com.lornelix.core.model.device

import android.os.Parcelable
import com.lornelix.player_sdk.model.DataPane
import com.lornelix.player_sdk.model.DataViewport
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class Viewport(
    override var name: String,
    override val id: String,
    val cameraId: String?,
    var cameraName: String?,
    override var panes: Array<DataPane>?,
    var composite: DataViewport?,
    var mount: String?,
    override val ipAddress: String = ""
) : AdapterItem(), Parcelable, Serializable {

    override val type: String = ""
    override var deviceStatus: Int = 0
    override var deviceSN: String? = ""
    override val parentCameraId: String? = ""
    override val cameraIDs: Array<String>? = emptyArray()
    override val bridges: Array<String>? = emptyArray()
    /**
     * Unsupported and shared flags are fixed at 0.
     */
    override fun isUnsupported(): Int = 0
    override fun isShared(): Int = 0
    override val ignoredAnalogInputs: Array<String> = emptyArray()
    override val analogVideoInput: String = ""
    override fun isViewport(): Boolean = true
}
