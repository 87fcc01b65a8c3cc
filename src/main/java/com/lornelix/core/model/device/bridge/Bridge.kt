package com.lornelix.core.model.device.bridge

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

@Parcelize
data class Bridge(
    val id: String,
    val accountId: String,
    val name: String,

    /**
     * If omitted, there's no location information available.
     */
    val locationId: String? = null,

    val createTimestamp: DateTime?,

    /**
     * Fields that can be expanded using the "status" include.
     */
    val status: BridgeStatus? = null,

    /**
     * Fields that can be expanded using the "deviceInfo" include.
     */
    val deviceInfo: BridgeDeviceInfo? = null,

    /**
     * Fields that can be expanded using the "effectivePermissions" include.
     */
    val effectivePermissions: BridgeEffectivePermissions? = null,

    /**
     * Fields that can be expanded using the "resourceCounts" include.
     */
    val resourceCounts: BridgeResourceCounts? = null,

    /**
     * Fields that can be expanded using the "networkInfo" include.
     */
    val networkInfo: BridgeNetworkInfo? = null
) : Parcelable {

    /**
     * True only for the placeholder from createDirectToCloudBridge, which is recognised by its
     * fixed id.
     */
    val isDirectToCloud: Boolean
        get() = id == DIRECT_TO_CLOUD_BRIDGE

    fun hasMultiCameras(): Boolean {
        // A missing resourceCounts include counts as zero, so this returns false.
        return (resourceCounts?.multiCameras ?: 0) > 0
    }

    fun hasSpeakers(): Boolean {
        return (resourceCounts?.speakers ?: 0) > 0
    }

    companion object {

        private const val DIRECT_TO_CLOUD_BRIDGE = "DIRECT_TO_CLOUD_BRIDGE"

        /**
         * Builds a placeholder whose ids and names are empty strings. Only resourceCounts matters:
         * cameras is the first count and the others are zero.
         */
        fun createDirectToCloudBridge(cameras: Int) =
            Bridge(
                id = DIRECT_TO_CLOUD_BRIDGE,
                accountId = "",
                name = "",
                locationId = "",
                createTimestamp = null,
                resourceCounts = BridgeResourceCounts(cameras, 0, 0)
            )

    }


    /**
     * Each value is the include name that fills the matching nullable field above.
     */
    enum class Include(val value: String) {

        STATUS("status"),
        DEVICE_INFO("deviceInfo"),
        EFFECTIVE_PERMISSIONS("effectivePermissions"),
        RESOURCE_COUNTS("resourceCounts"),
        NETWORK_INFO("networkInfo")

    }

}
