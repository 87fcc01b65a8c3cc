package com.lornelix.core.model.device

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.lornelix.player_sdk.model.DataViewport
import kotlinx.parcelize.Parcelize
import java.io.Serializable
import org.joda.time.DateTime

@Parcelize
@Entity
data class Camera @JvmOverloads constructor(
    @PrimaryKey val id: String,
    val accountId: String,
    val name: String,
    val createTimestamp: DateTime,
    val viewportId: String? = null,
    val lastFetchTime: Long = System.currentTimeMillis(),

    /* OPTIONAL CAMERA DATA */
    val bridgeId: String? = null,
    val locationId: String? = null,
    val speakerId: String? = null,
    val multiCameraId: String? = null,
    val status: CameraStatus? = null,
    val deviceInfo: CameraDeviceInfo? = null,
    val capabilities: CameraCapabilities? = null,
    val effectivePermissions: CameraEffectivePermissions? = null,
    val shareDetails: CameraShareDetails? = null,
    val devicePosition: CameraDevicePosition? = null,
    val networkInfo: CameraNetworkInfo? = null,
    val dewarpConfig: DewarpConfig? = null,
    val timeZone: TimeZone? = null,
    val viewports: List<DataViewport>? = emptyList(),
    // Set in the app, not stored: the dewarp viewports of a fisheye camera's live stream, and the
    // composite a layout pane shows this camera with
    @Ignore val liveStreamM3U8Viewports: List<DataViewport>? = null,
    @Ignore val compositeId: String? = null
): Parcelable, Serializable {

    // Mapping from CameraResponse in API (viewportId, lastFetchTime and viewports keep their defaults)
    constructor(camera: CameraResponse): this(
        id = camera.id,
        accountId = camera.accountId,
        name = camera.name,
        createTimestamp = camera.createTimestamp,
        bridgeId = camera.bridgeId,
        locationId = camera.locationId,
        speakerId = camera.speakerId,
        multiCameraId = camera.multiCameraId,
        status = camera.status,
        deviceInfo = camera.deviceInfo,
        capabilities = camera.capabilities,
        effectivePermissions = camera.effectivePermissions,
        shareDetails = camera.shareDetails,
        devicePosition = camera.devicePosition,
        networkInfo = camera.networkInfo,
        dewarpConfig = camera.dewarpConfig,
        timeZone = camera.timeZone
    )

    // The viewport whose id matches viewportId, if any
    val viewport: DataViewport? get() = viewports?.find { it.id == viewportId }

    /**
     * Declared outside the constructor, so Room skips it, Parcelize does not write it, and
     * data-class equals, hashCode and copy leave it out; a copied or unparcelled Camera starts
     * with a fresh AnalyticsInfo.
     */
    @Ignore
    var analyticsInfo = AnalyticsInfo()

    /**
     * A null status gives false here and in isOffline, so a camera fetched without STATUS counts
     * as neither.
     */
    val isDisconnected: Boolean get() = status?.connectionStatus == CameraConnectionStatus.OFF
    val isOffline: Boolean get() = status?.connectionStatus == CameraConnectionStatus.DEVICE_OFFLINE
    /**
     * With effectivePermissions null (e.g. not requested), the camera is not treated as private;
     * only an explicit false viewPreviewVideo makes it private.
     */
    val isPrivate: Boolean get() = effectivePermissions != null && !effectivePermissions.viewPreviewVideo

    /**
     * Which optional Camera data is included in the request for one or multiple cameras
     */
    enum class Include(val value: String) {
        /**
         * Each value equals the name of the optional Camera property it fills.
         */
        STATUS("status"),
        DEVICE_INFO("deviceInfo"),
        CAPABILITIES("capabilities"),
        DEWARP_CONFIG("dewarpConfig"),
        EFFECTIVE_PERMISSIONS("effectivePermissions"),
        SHARE_DETAILS("shareDetails"),
        DEVICE_POSITION("devicePosition"),
        TIME_ZONE("timeZone"),
        NETWORK_INFO("networkInfo")
    }
}
