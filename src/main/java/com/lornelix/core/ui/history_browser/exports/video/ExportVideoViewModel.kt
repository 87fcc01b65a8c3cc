/*
 * Builds one export request as an ExportDetails held in a StateFlow, where every setter swaps in a
 * changed copy and the form reads it back through state. Times are stored in UTC and converted to
 * and from what the user sees by shifting with a given offset, so setters and formatters must be
 * given the same offset. loadArgs starts a lookup for the recording nearest the timeline moment.
 * confirm checks the name flag, then the period, then PeriodValidator, before it hands the request
 * to ExportVideoUseCase. Both results go to collectors that receive this view model, and the
 * mutable flows are internal rather than private.
 */
package com.lornelix.core.ui.history_browser.exports.video

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.api.exports.ExportApi
import com.lornelix.core.api.exports.ExportsRepositoryV3
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.exports.ExportDetails
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.ui.history_browser.exports.playback_speed.PlaybackSpeedOption
import com.lornelix.core.ui.history_browser.exports.video.use_case.DurationFormatter
import com.lornelix.core.ui.history_browser.exports.video.use_case.ExportFileNameFormatter
import com.lornelix.core.ui.history_browser.exports.video.use_case.ExportVideoUseCase
import com.lornelix.core.ui.history_browser.exports.video.use_case.GetNearestVideoUseCase
import com.lornelix.core.ui.history_browser.exports.video.use_case.PeriodValidator
import com.lornelix.core.ui.history_browser.exports.video.use_case.TimestampFormatter
import com.lornelix.core.ui.history_browser.exports.video.use_case.TimestampShifter
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours

/**
 * The export form of [ExportVideoFragment]: the export details being built, where the export goes,
 * and the request that creates it (POST exports).
 */
class ExportVideoViewModel(
    exportsApi: ExportApi = ApiClient.retrofit.create(ExportApi::class.java),
    private val exportVideo: ExportVideoUseCase = ExportVideoUseCase(ExportsRepositoryV3(exportsApi)),
    private val getNearestVideo: GetNearestVideoUseCase = GetNearestVideoUseCase(windowSeconds = NEAREST_VIDEO_WINDOW),
    private val periodValidator: PeriodValidator = PeriodValidator(),
    private val timestampFormatter: TimestampFormatter = TimestampFormatter(),
    private val timestampShifter: TimestampShifter = TimestampShifter(),
    private val durationFormatter: DurationFormatter = DurationFormatter(),
    private val fileNameFormatter: ExportFileNameFormatter = ExportFileNameFormatter(),
    private val sessionManager: SessionManager = SessionManager,
) : ViewModel() {

    /**
     * confirm sets autoDelete only for DOWNLOADS, which is also the default in ViewState.
     */
    enum class ExportDestination { ARCHIVE, DOWNLOADS }

    /**
     * A condition's check is true when the name breaks it.
     */
    enum class NameErrorCondition(val check: (String) -> Boolean, @StringRes val errorRes: Int) {
        /**
         * Each entry pairs its check with the message resource used when a name breaks that check.
         */
        BLANK(BlankNameCondition, R.string.ExportNameRequired),
        TOO_LONG(NameTooLongCondition, R.string.ExportNameTooLong)
    }

    /**
     * The camera that loadArgs stores as deviceId, and the timeline moment the nearest recording
     * is searched from.
     */
    data class InitialArgs(val cameraId: String, val timelineTimestamp: DateTime)

    data class ViewState(
        val details: ExportDetails = ExportDetails(),
        val destination: ExportDestination = ExportDestination.DOWNLOADS,
        val isLoading: Boolean = false,
        val timeZoneVisible: Boolean = true,
    ) {
        /**
         * Another name for destination, read from the same field.
         */
        val result: ExportDestination get() = destination
    }

    /**
     * The single source of the form; state and exportState both expose this same flow read-only.
     */
    internal val _state = MutableStateFlow(ViewState())
    val state: StateFlow<ViewState> = _state.asStateFlow()
    val exportState: StateFlow<ViewState> get() = state

    /**
     * It has no replay and no buffer: an emission made while nothing collects is dropped, and with
     * a collector present emit suspends until the value is taken.
     */
    internal val exportCompleted = MutableSharedFlow<ExportDestination>()
    val success: SharedFlow<ExportDestination> = exportCompleted.asSharedFlow()

    /**
     * Carries string resource ids, such as the ones confirm emits when a check fails, and buffers
     * the same way as exportCompleted.
     */
    internal val errorMessage = MutableSharedFlow<Int>()
    val errors: SharedFlow<Int> = errorMessage.asSharedFlow()

    /**
     * Stays null until initTimeZone or setTimeZone runs, and is kept while the time stamp is
     * hidden so that turning it back on reuses it.
     */
    private var timeZone: String? = null
    /**
     * Set by the form through setFileNameValid and read only by confirm; it starts true, so a form
     * that never reports passes the name check.
     */
    private var isFileNameValid = true

    private val details: ExportDetails get() = _state.value.details

    /**
     * Reads, transforms and writes back in one assignment; destination, isLoading and
     * timeZoneVisible are carried over unchanged.
     */
    private fun updateDetails(func: (ExportDetails) -> ExportDetails) {
        _state.value = _state.value.copy(details = func(details))
    }

    /**
     * Only the first call for a camera looks up the recording nearest to the timeline time.
     */
    fun loadArgs(args: InitialArgs) {
        // Passing the camera already in the details returns here, so a new lookup runs only when
        // the camera changes; deviceId is stored before the launch.
        if (details.deviceId == args.cameraId) return
        updateDetails { it.copy(deviceId = args.cameraId) }
        // The lookup runs in viewModelScope and stops when the view model is cleared; its periods
        // go to NearestVideoCollector together with this view model.
        viewModelScope.launch {
            getNearestVideo.findNearestVideoPeriod(args.cameraId, args.timelineTimestamp)
                .collect(NearestVideoCollector<ExportDetails.Period>(this@ExportVideoViewModel))
        }
    }

    fun loadExportTypes() {
        // A type already chosen is kept; only a null type becomes Video.
        if (details.type == null) setExportType(ExportDetails.Type.Video)
    }

    fun setExportType(type: ExportDetails.Type) = updateDetails { it.copy(type = type) }

    /**
     * The switch turns the time stamp (with its time zone) of the exported video on or off.
     */
    fun setIncludeAudio(isIncluded: Boolean) {
        // The flag and the details change in one assignment. Off sets onScreenDisplay to null; on
        // rebuilds it from the stored timeZone, which is still null if no zone was given yet.
        _state.value = _state.value.copy(
            timeZoneVisible = isIncluded,
            details = details.copy(onScreenDisplay = if (isIncluded) ExportDetails.OnScreenDisplay(timeZone) else null)
        )
    }

    fun initTimeZone(timeZone: String) {
        // Only the first zone given here takes effect; later changes must go through setTimeZone.
        if (this.timeZone == null) setTimeZone(timeZone)
    }

    fun setTimeZone(timeZone: String) {
        this.timeZone = timeZone
        // While the time stamp is off the zone is only remembered, and setIncludeAudio(true)
        // applies it later.
        if (_state.value.timeZoneVisible) {
            updateDetails { it.copy(onScreenDisplay = ExportDetails.OnScreenDisplay(timeZone)) }
        }
    }

    fun setNotes(notes: String) = updateDetails { it.copy(info = it.info.copy(notes = notes)) }

    fun setPlaybackSpeed(speed: PlaybackSpeedOption) = updateDetails { it.copy(playbackMultiplier = speed.multiplier) }

    fun playbackSpeed(): PlaybackSpeedOption =
        PlaybackSpeedOption.entries.firstOrNull { it.multiplier == details.playbackMultiplier } ?: PlaybackSpeedOption.X1

    fun isArchiveAvailable(): Boolean = sessionManager.permissionSummary.canExport()

    /**
     * The destination always changes, but a null directory keeps whatever directory the details
     * already had, so switching to DOWNLOADS after picking a folder leaves that folder in
     * info.directory.
     */
    fun saveTo(destination: ExportDestination, directory: String? = null) {
        _state.value = _state.value.copy(
            destination = destination,
            details = if (directory != null) details.copy(info = details.info.copy(directory = directory)) else details
        )
    }

    fun setFileName(name: String) = updateDetails { it.copy(info = it.info.copy(name = name)) }

    fun setFileNameValid(isValid: Boolean) {
        isFileNameValid = isValid
    }

    /**
     * The default name, from the type, the camera and the start shifted by the offset; it becomes
     * the export's name.
     */
    fun fileNameFor(cameraName: String, timeZoneOffset: Duration): String {
        // Without a start time, the current name (or an empty string) is returned and nothing is
        // stored.
        val start = details.period?.startTimestamp ?: return details.info.name.orEmpty()
        // The start is passed in UTC together with the offset, and a missing type is named as
        // Video.
        val name = fileNameFormatter.format(details.type ?: ExportDetails.Type.Video, cameraName, start.withZone(DateTimeZone.UTC), timeZoneOffset)
        // Asking for the default name also overwrites any name typed before.
        setFileName(name)
        return name
    }

    fun localizedStartDateTime(offset: Duration): DateTime = localized(details.period?.startTimestamp, offset)

    fun localizedEndDateTime(offset: Duration): DateTime = localized(details.period?.endTimestamp, offset)

    /**
     * A missing timestamp falls back to the current time, so the pickers always get a value.
     */
    private fun localized(timestamp: DateTime?, offset: Duration): DateTime =
        timestampShifter.shift((timestamp ?: DateTime()).withZone(DateTimeZone.UTC), offset)

    fun setStartDateTime(localized: DateTime, offset: Duration) = updateDetails {
        // A missing period is created empty first, so start and end can be set in either order.
        it.copy(period = (it.period ?: ExportDetails.Period()).copy(startTimestamp = utc(localized, offset)))
    }

    fun setEndDateTime(localized: DateTime, offset: Duration) = updateDetails {
        it.copy(period = (it.period ?: ExportDetails.Period()).copy(endTimestamp = utc(localized, offset)))
    }

    /**
     * The reverse of localized: it shifts by the negated offset and returns the result in UTC.
     */
    private fun utc(localized: DateTime, offset: Duration): DateTime =
        timestampShifter.shift(localized, -offset).withZone(DateTimeZone.UTC)

    fun formatStart(offset: Duration): String = format(details.period?.startTimestamp, offset)

    fun formatEnd(offset: Duration): String = format(details.period?.endTimestamp, offset)

    /**
     * A missing timestamp formats as an empty string; otherwise the shifted time is formatted with
     * the user's pattern.
     */
    private fun format(timestamp: DateTime?, offset: Duration): String =
        timestamp?.let { timestampFormatter.formatTimestamp(dateTime = localized(it, offset), useUserPattern = true) }.orEmpty()

    fun formatDuration(): String {
        val period = details.period ?: return ""
        val start = period.startTimestamp ?: return ""
        val end = period.endTimestamp ?: return ""
        // Empty when the period or either of its ends is missing, or when the formatter returns
        // null.
        return durationFormatter.format(start, end).orEmpty()
    }

    /**
     * Sends the export when the name and the period pass; otherwise the error is reported.
     */
    fun confirm() {
        viewModelScope.launch {
            // The checks run in this order, and the first failure emits one message and ends the
            // coroutine; an invalid name always reports ExportNameRequired.
            if (!isFileNameValid) {
                errorMessage.emit(R.string.ExportNameRequired)
                return@launch
            }
            val period = details.period
            if (period == null) {
                errorMessage.emit(R.string.VideoNotFound)
                return@launch
            }
            // A non-null result is the message resource of the failed period check.
            periodValidator.validate(period)?.let {
                errorMessage.emit(it)
                return@launch
            }
            // A download is kept for a while only; an archived export stays in its folder.
            val request = details.copy(autoDelete = _state.value.destination == ExportDestination.DOWNLOADS)
            // Each call to confirm launches its own request; its progress and outcome go to
            // ExportStateCollector along with this view model.
            exportVideo.execute(request, allowEncryption = false)
                .collect(ExportStateCollector<Unit>(this@ExportVideoViewModel))
        }
    }

    companion object {
        /** How far after the timeline time a recording is looked for. */
        val NEAREST_VIDEO_WINDOW: Duration = 1.hours
    }
}
