/*
 * Describes one camera row for a list as a navigation event, holding its ids, media URLs,
 * permission flags and time-zone offset. The secondary constructor builds a row from a Camera
 * model.
 */
package app.camera.state

import com.lornelix.core.model.device.Camera

sealed class CameraListItem : NavigationEvent() {

    /**
     * With every default, a row has no permissions, no audio, no media URLs and a zero time-zone
     * offset.
     */
    class CameraItem(
        val cameraId: String,
        val timeZoneOffsetSeconds: Int = 0,
        val name: String? = null,
        val viewportId: String? = null,
        val thumbnailUrl: String? = null,
        val snapshotUrl: String? = null,
        val canViewLive: Boolean = false,
        val canViewHistoric: Boolean = false,
        val hasAudio: Boolean = false,
        val showOverlay: Boolean = false,
        val tag: String? = null,
        val timestamp: String? = null,
        val hasRangeAvailable: Boolean = false,
        val hasSnapshotAvailable: Boolean = false,
    ) : CameraListItem() {

        /**
         * Copies the id, name and viewport from the Camera, and a missing permission set or time
         * zone falls back to false and 0. The thumbnail URL, audio, overlay and availability flags
         * keep their defaults.
         */
        constructor(camera: Camera, snapshotUrl: String? = null, tag: String? = null, timestamp: String? = null) : this(
            cameraId = camera.id,
            name = camera.name,
            viewportId = camera.viewportId,
            snapshotUrl = snapshotUrl,
            canViewLive = camera.effectivePermissions?.viewLiveVideo ?: false,
            canViewHistoric = camera.effectivePermissions?.viewHistoricVideo ?: false,
            timeZoneOffsetSeconds = camera.timeZone?.offsetSeconds ?: 0,
            tag = tag,
            timestamp = timestamp,
        )
    }
}
