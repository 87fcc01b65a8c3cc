package com.lornelix.core.model.device

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

/** Represents the multiCamera resource. */
@Parcelize
data class MultiCamera(
    val id: String,
    val accountId: String,
    val name: String,
    val bridgeId: String,
    val locationId: String? = null,
    val speakerId: String? = null,
    val multiCameraId: String? = null,
    val createTimestamp: DateTime,
    val status: CameraStatus? = null,
    val deviceInfo: MultiCameraDeviceInfo? = null,
    val effectivePermissions: MultiCameraEffectivePermissions? = null,
) : Parcelable {

    /**
     * Represents resources that can be included in the API response for a multiCameras request.
     */
    enum class Include(val value: String) {
        /**
         * Each value matches a nullable MultiCamera property name and is the string used in the
         * request, not the enum name, so keep its spelling exact.
         */
        STATUS("status"),
        DEVICE_INFO("deviceInfo"),
        EFFECTIVE_PERMISSIONS("effectivePermissions"),
    }
}
