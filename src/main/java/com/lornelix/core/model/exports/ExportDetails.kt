package com.lornelix.core.model.exports

import com.lornelix.core.model.device.DewarpConfig
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * Represents all data needed to export media (video, time-lapse, bundle).
 *
 * @property deviceId the identifier of the device
 * @property type the type of the export, which can be a video, a time-lapse or a bundle
 * @property autoDelete whether the exported media should be deleted automatically
 * @property skipSyncToCloud whether syncing to the cloud should be skipped while exporting
 * @property period the time segment from which media will be exported
 * @property dewarpConfig the dewarp configuration of a video export
 * @property onScreenDisplay the stamp to be added in the exported media
 * @property playbackMultiplier the playback speed multiplier of video or time-lapse exports
 * @property info other export details, such as name, directory, notes or tags
 * @property allowEncryption whether the exported media may be encrypted
 */
data class ExportDetails(
    val deviceId: String? = null,
    val type: Type? = null,
    val autoDelete: Boolean? = null,
    val skipSyncToCloud: Boolean? = null,
    val period: Period? = null,
    val dewarpConfig: DewarpConfig? = null,
    @SerializedName("osd") val onScreenDisplay: OnScreenDisplay? = null,
    val playbackMultiplier: Int? = null,
    val info: Info = Info(),
    val allowEncryption: Boolean? = null
) {
    /**
     * The last segment of the export directory, or null if there is none or it is empty
     */
    val destination: String?
    get() = info.directory?.split("/")?.lastOrNull()?.ifEmpty { null }
    /**
     * The type of export, i.e. whether it's a video, time-lapse or bundle
     *
     * @property value the value of the type
     */
    enum class Type(val value: String) {
        /**
         * Each constant's annotation argument equals its value string, so change both together to
         * keep them in step.
         */
        @SerializedName("video")
        Video("video"),
        /**
         * The string is "timeLapse" with a capital L, unlike the constant name Timelapse, so don't
         * build it from the constant name.
         */
        @SerializedName("timeLapse")
        Timelapse("timeLapse"),
        @SerializedName("bundle")
        Bundle("bundle")
    }

    /**
     * @property timeZone the time zone used for the stamp
     */
    data class OnScreenDisplay(
        val timeZone: String? = null
    )

    /**
     * Other export details, such as name, notes or tags
     *
     * @property name the name of the export
     * @property directory the directory the export will be in
     * @property notes any additional notes that should be added to the export
     * @property tags any tags that should be added to the export
     */
    data class Info(
        val name: String? = null,
        val directory: String? = MAIN_DIRECTORY_PATH,
        val notes: String? = null,
        val tags: List<String> = listOf()
    )

    /**
     * Represents the time segment of the export
     *
     * @property startTimestamp the start timestamp of the interval
     * @property endTimestamp the end timestamp of the interval
     */
    data class Period(
        val startTimestamp: DateTime? = null,
        val endTimestamp: DateTime? = null
    )

    companion object {
        /**
         * The default for Info.directory. With "/" as the directory, split("/") gives ["", ""], so
         * the last segment is empty and destination is null; "/exports/2024" would give "2024".
         */
        const val MAIN_DIRECTORY_PATH = "/"
    }
}
