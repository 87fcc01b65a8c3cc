/*
 * Builds one settings row per camera input or output by joining the IO list, its stored
 * configuration and the per-IO alert settings. createEntries picks the input or output config and
 * IO list from the camera's active settings. It passes each IO to createEntry and keeps only
 * non-null results. createEntry tries the current config, then the default one, then a fresh
 * default entry. It reads each alert setting from a map keyed by the IO name; the mutable fields
 * let callers change those values later.
 */
package com.lornelix.core.ui.settings.camera.view.io

import com.lornelix.core.model.camera.Camera
import com.lornelix.core.model.camera.CameraIO
import com.lornelix.core.model.camera.CameraIOConfig
import com.lornelix.core.model.camera.CameraIOPolarity
import com.lornelix.core.model.camera.CameraSchedule

class CameraIOEntry(
    val io: CameraIO.IO,
    val config: CameraIOConfig.CameraIOConfigEntry,
    var alertLevels: List<Any>?,
    var schedule: CameraSchedule?,
    var notifications: List<String>?,
    var modes: List<String>?,
    var throttleTypes: Any?,
    var throttleSeconds: Any?,
    var throttleHourLimits: Any?
) {

    /**
     * A null IO name becomes the empty string, so every string derived from it stays non-null.
     */
    val name = io.name ?: ""
    /**
     * For a non-null name this matches the "csIO_" key that createEntry uses to look up the
     * scheduled alert.
     */
    val scheduleKey = "csIO_$name"

    companion object {

        fun createEntry(
            io: CameraIO.IO,
            type: CameraIOType,
            config: CameraIOConfig?,
            camera: Camera
        ): CameraIOEntry? {
            // Current wins over default because it is checked first. A key that is present but
            // whose lookup yields null makes the elvis below return null, and the IO is dropped.
            val configEntry =
                when {
                    config?.current?.containsKey(io.name) == true -> config.current?.get(io.name)
                    config?.default?.containsKey(io.name) == true -> config.default?.get(io.name)
                    // No stored configuration for this IO: build a default entry
                    else -> CameraIOConfig.CameraIOConfigEntry(
                        io.name ?: "",
                        if (type == CameraIOType.INPUTS) {
                            // A new default entry gets ACTIVE_LOW for inputs and NORMALLY_OPEN for
                            // outputs. The three flags start false.
                            CameraIOPolarity.ACTIVE_LOW.value
                        } else {
                            CameraIOPolarity.NORMALLY_OPEN.value
                        },
                        false,
                        false,
                        false,
                        io.token ?: "",
                        "bell"
                    )
                } ?: return null

            // Each setting is looked up by IO name. A missing map or key leaves that field null
            // instead of failing.
            val alertLevel = camera.settings.alertLevels?.get(io.name)
            val scheduledAlert = camera.cameraParameters?.cameraUserSettings?.cameraScheduledAlerts?.get("csIO_${io.name}")
            val notifications = camera.settings.alertNotifications?.get(io.name)
            val modes = camera.settings.alertModes?.get(io.name)
            val throttleTypes = camera.settings.alertThrottleTypes?.get(io.name)
            val throttleSeconds = camera.settings.alertThrottleSeconds?.get(io.name)
            val throttleHourLimits = camera.settings.alertThrottleHourLimits?.get(io.name)
            return CameraIOEntry(
                io = io,
                config = configEntry,
                alertLevels = alertLevel,
                schedule = scheduledAlert,
                notifications = notifications,
                modes = modes,
                throttleTypes = throttleTypes,
                throttleSeconds = throttleSeconds,
                throttleHourLimits = throttleHourLimits
            )
        }

        fun createEntries(
            camera: Camera,
            type: CameraIOType
        ): List<CameraIOEntry> {
            // The type picks the matching config and IO list, so inputs never get output
            // configuration.
            val ioConfig = when (type) {
                CameraIOType.INPUTS -> camera.cameraParameters?.cameraActiveSettings?.cameraIOInputConfig
                CameraIOType.OUTPUTS -> camera.cameraParameters?.cameraActiveSettings?.cameraIOOutputConfig
            }
            val cameraIO = when (type) {
                CameraIOType.INPUTS ->
                    camera.cameraParameters?.cameraActiveSettings?.cameraIO?.default?.inputs
                CameraIOType.OUTPUTS ->
                    camera.cameraParameters?.cameraActiveSettings?.cameraIO?.default?.outputs
            } ?: emptyList()

            // mapNotNull drops IOs that have no usable config entry. A camera without IO data
            // yields an empty list.
            return cameraIO.mapNotNull { createEntry(it, type, ioConfig, camera) }
        }
    }
}
