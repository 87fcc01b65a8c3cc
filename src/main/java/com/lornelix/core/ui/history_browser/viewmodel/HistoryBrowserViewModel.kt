/*
 * Backs a camera screen that shows recorded and live video. It loads a camera, its settings, its
 * feeds and, depending on the camera's capabilities, PTZ settings, IO ports and a two-way audio
 * client. The results go into StateFlows and LiveData that the screen observes. It also fetches
 * preview images by time or by page token, drops repeated requests and stale responses, runs a
 * ticker that advances the shown time, and sends PTZ move commands. cameraId must be set before
 * loading, previews, video lists or PTZ moves; while it is null those calls do nothing.
 */
package com.lornelix.core.ui.history_browser.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.camera.AspectRatio
import com.lornelix.player_sdk.model.Vector3
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.device.DewarpConfig
import com.lornelix.core.model.device.Preview
import com.lornelix.core.model.feeds.Feed
import com.lornelix.core.model.history_browser.VideoInterval
import com.lornelix.core.model.io.IOPort
import com.lornelix.core.model.ptz.PtzPayload
import com.lornelix.core.model.ptz.PtzSettings
import com.lornelix.core.ui.BaseViewModel
import com.lornelix.core.ui.history_browser.controller.VideoAvailableHandler
import com.lornelix.core.ui.history_browser.view.TimelineVideoFragment
import com.lornelix.core.use_case.api.feeds.GetFeedsUseCase
import com.lornelix.core.use_case.api.io.GetIOPortsUseCase
import com.lornelix.core.use_case.api.media.GetMediaVideoListUseCase
import com.lornelix.core.use_case.api.preview.GetRecordedPreviewUseCase
import com.lornelix.core.use_case.api.ptz.GetPtzSettingsUseCase
import com.lornelix.core.use_case.api.ptz.MoveCameraUseCase
import com.lornelix.core.use_case.device.camera.GetCameraUseCase
import com.lornelix.core.use_case.device.camera_settings.GetCameraSettingsUseCase
import com.lornelix.core.use_case.network.GetGlobalIpAddressUseCase
import com.lornelix.core.util.AccessRights
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.PermissionSet
import com.lornelix.core.util.UseCaseResult
import com.lornelix.hanwha.android.R
import com.lornelix.player_sdk.model.CustomViewports
import com.lornelix.player_sdk.model.DataViewport
import com.lornelix.twowayaudio.TwoWayAudioClient
import app.ui.DateTimeUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import io.reactivex.schedulers.Schedulers
import audiomodel.ClientState
import audiomodel.TwoWayAudioModel
import java.net.URI
import java.util.SortedMap
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Every collaborator has a default instance, so the class can be built with no arguments, and any
 * of them can be replaced through the constructor. Permission checks read the SessionManager
 * object directly rather than the sessionManager parameter.
 */
class HistoryBrowserViewModel(
    private val getGlobalIpAddress: GetGlobalIpAddressUseCase = GetGlobalIpAddressUseCase(),
    private val getFeeds: GetFeedsUseCase = GetFeedsUseCase(),
    private val moveCamera: MoveCameraUseCase = MoveCameraUseCase(),
    private val getPtzSettings: GetPtzSettingsUseCase = GetPtzSettingsUseCase(),
    private val getIOPorts: GetIOPortsUseCase = GetIOPortsUseCase(),
    private val getMediaVideoList: GetMediaVideoListUseCase = GetMediaVideoListUseCase(),
    private val getCamera: GetCameraUseCase = GetCameraUseCase(),
    private val getCameraSettings: GetCameraSettingsUseCase = GetCameraSettingsUseCase(),
    private val getPreview: GetRecordedPreviewUseCase = GetRecordedPreviewUseCase(),
    private val sessionManager: SessionManager = SessionManager,
) : BaseViewModel() {

    data class FisheyeState(
        val config: DewarpConfig? = null,
        val selectedViewport: DataViewport? = null,
        val isViewportListVisible: Boolean = false,
        val isVptzEnabled: Boolean = false
    ) {
        /**
         * Lists the camera's composites first and then the custom viewports. With no dewarp
         * config, only the custom viewports are returned.
         */
        fun viewports(): List<DataViewport> = (config?.composites ?: emptyList()) + CustomViewports.all
    }

    data class IOState(val ioPorts: List<IOPort>? = null)

    data class PtzState(
        val settings: PtzSettings? = null,
        val isPtzAvailable: Boolean = true,
        val isStationListEnabled: Boolean = true,
        val isControlsVisible: Boolean = false,
        val isStationListVisible: Boolean = false
    ) {
        /**
         * Turns off availability, the station list and both visibility flags, and keeps the loaded
         * settings.
         */
        fun hideAll(): PtzState = copy(
            isPtzAvailable = false,
            isStationListEnabled = false,
            isControlsVisible = false,
            isStationListVisible = false
        )

        /**
         * Only restores availability and the station list. It leaves the controls and the station
         * list hidden if hideAll hid them.
         */
        fun showButtons(): PtzState = copy(
            isPtzAvailable = true,
            isStationListEnabled = true
        )
    }
    /**
     * fetchFeeds fills feed after rewriting its URLs. isLocalRtspPossible is set by
     * setLocalRtspPossibility and reset by resetStreamAndCheck.
     */
    data class StreamState(
        val feed: Feed? = null,
        val isLocalRtspPossible: Boolean = false
    )

    /**
     * Read once, when the view model is built, so a later change to the user's pattern is not
     * picked up here.
     */
    val getDefaultPattern: String = sessionManager.user?.timestampPattern ?: "HH:mm:ss"

    /**
     * Wall-clock time of the last preview fetch, set by both loadPreviewImage and
     * loadPreviewImageByToken. It is not the recorded time being previewed. It drives the 500 ms
     * throttle in loadPreviewImage.
     */
    private var selectedTime: DateTime? = null
    /**
     * Parsed by initialTime; a null value makes initialTime return null.
     */
    var timestamp: String? = null
    var previewSource: String? = null

    var currentTime: MutableLiveData<DateTime> = MutableLiveData()
    var playbackTimeFlow: MutableLiveData<DateTime> = MutableLiveData()
    var seekTime: MutableLiveData<DateTime> = MutableLiveData()
    val isTimelineLoading = MutableLiveData(false)
    val toastMessage = MutableLiveData<Int>()

    private val _cameraFlow = MutableStateFlow<Camera?>(null)
    val camera: StateFlow<Camera?> = _cameraFlow.asStateFlow()
    var cameraId: String? = null

    private var cameraIp: String? = null

    var isPlaying: MutableLiveData<Boolean> = MutableLiveData(false)
    val isTimeInRange = MutableLiveData(false)
    val isFeedReady = MutableLiveData<Boolean>()
    val isTalkdownReady = MutableLiveData<Boolean>()
    private val _previewFlow = MutableStateFlow<Preview?>(null)
    val previewState: StateFlow<Preview?> = _previewFlow.asStateFlow()
    private var previewToken: String? = null
    var isPreviewLoading: Boolean = false
    /**
     * Recorded times in milliseconds of preview requests still awaiting a matching response, kept
     * in request order. loadPreviewImage uses it to drop responses that arrive after a newer one.
     */
    private val previewTimes: MutableList<Long> = mutableListOf<Long>()
    var isLocalRtspPending: Boolean = false

    private val _aspectRatioFlow = MutableStateFlow(AspectRatio.RATIO_16_9.ratio)
    val aspectRatio: StateFlow<Float> = _aspectRatioFlow.asStateFlow()

    var lastRtspUrl: String? = null
    var isLocalRtspPossible: Boolean = false
    val isLocalRtspPossibleFlag = MutableLiveData<Boolean>()
    val streamName = MutableLiveData<String>()
    var isAudioEnabled: Boolean = false

    /**
     * Holds the raw int value of a TimelineVideoFragment.StreamType. It starts as NORMAL and
     * setStreamType replaces it.
     */
    private val streamTypeFlow = MutableStateFlow(TimelineVideoFragment.StreamType.NORMAL.value)
    val streamTypeState: StateFlow<Int> = streamTypeFlow.asStateFlow()
    var isTimelineLocked: Boolean = false
    val pendingPreviewTime = MutableLiveData<DateTime>()
    /**
     * Non-null while a ticker from play() is running, so a second play() call does not start
     * another one.
     */
    private var playJob: Disposable? = null
    val isPreviewEnabled = MutableLiveData<Boolean>()

    var initialLoad: Boolean = true

    val isFullscreenFlag = MutableLiveData<Boolean>(false)

    private val streamFlow = MutableStateFlow(StreamState())
    val streamState: StateFlow<StreamState> = streamFlow.asStateFlow()

    private val ptzFlow = MutableStateFlow(PtzState())
    val ptzState: StateFlow<PtzState> = ptzFlow.asStateFlow()


    private val ioFlow = MutableStateFlow(IOState())
    val ioState: StateFlow<IOState> = ioFlow.asStateFlow()

    var isPtzVisible:  MutableLiveData<Boolean> = MutableLiveData(false)
    var isStationVisible:  MutableLiveData<Boolean> = MutableLiveData(false)
    var isIoVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    var isControlPanelVisible: MutableLiveData<Boolean> = MutableLiveData(false)

    private val fisheyeFlow = MutableStateFlow(FisheyeState())
    val fisheyeState: StateFlow<FisheyeState> = fisheyeFlow.asStateFlow()

    private val talkdownClientState = MutableLiveData<TwoWayAudioClient?>(null)
    val twoWayAudioClient: LiveData<TwoWayAudioClient?> = talkdownClientState

    /**
     * Mirrors the two-way audio client's state flow through the collector launched in
     * initTalkdownClient. It stays Idle until a client exists and emits.
     */
    var playerState: ClientState = ClientState.Idle
        private set

    var timezoneOffset: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * Replaced only by fetchCameraSettings, with the camera's cloud retention days or 7 when none
     * is given.
     */
    var retentionDays: Int = DEFAULT_CLOUD_DAYS
        private set

    // What HistoryBrowserActivity reads from its intent extras
    var cameraName: String? = null
    var historyAvailable: Boolean = false
    var liveAvailable: Boolean = false
    var previewAssetAtStart: Boolean = false
    var playOnStart: Boolean = false
    var multipartUrl: String? = null
    var isSeekInitialized: Boolean = false
    var shouldShowPermissionToast: Boolean = true

    // The screen's state as HistoryBrowserActivity and TimelineVideoFragment observe it. isLiveMode
    // stays null until the Wi-Fi check has chosen a mode.
    val isLoading = MutableLiveData<Boolean>()
    val isLiveMode = MutableLiveData<Boolean>()
    val playbackStartTime = MutableLiveData<DateTime?>()
    val playRequested = MutableLiveData<Boolean>()
    val isPlaybackActive = MutableLiveData<Boolean>()
    val playbackFinished = MutableLiveData<Boolean>()
    val isVideoActive = MutableLiveData<Boolean>()
    val isUserSeeking = MutableLiveData<Boolean>()
    val liveTutorialVisible = MutableLiveData<Boolean>()
    val historicalTutorialVisible = MutableLiveData<Boolean>()
    val playPauseTutorialVisible = MutableLiveData<Boolean>()
    val isPreviewVideoVisible = MutableLiveData<Boolean>()
    val showControls = MutableLiveData<Boolean>()
    val areControlsExpanded = MutableLiveData<Boolean>()
    val liveTimestamp = MutableLiveData<String>()
    /**
     * replay = 1 lets a collector that subscribes later receive the latest camera-time value at
     * once.
     */
    private val archiverTimestampFlow = MutableSharedFlow<DateTime>(replay = 1)
    val archiverTimestamp: SharedFlow<DateTime> = archiverTimestampFlow.asSharedFlow()

    /**
     * The composite (viewport source) the camera is opened with; loading it loads the camera,
     * its settings and feeds.
     */
    fun loadComposite(compositeId: String?): Job? = reloadCamera(compositeId)

    /**
     * While the player plays it drives the time, so the ticker stops and the timeline holds its
     * layout.
     */
    fun onPlaybackStarted(): Boolean {
        // Stopping the ticker leaves the player as the only thing that moves the time. The return
        // value is always true.
        stop()
        return true
    }

    fun onPlaybackStopped() {
        stop()
    }

    fun startLiveMode() {
        stop()
        // Clearing the start time makes the next playback start from no stored position.
        playbackStartTime.value = null
    }

    fun startHistoryMode() {
        // Forces a preview at the current time, bypassing the throttle; does nothing until
        // currentTime holds a value.
        currentTime.value?.let { loadPreviewImage(it, true) }
    }

    /**
     * The recorded time shown in camera time, and whether it is close enough to now to count as
     * live.
     */
    fun onTimeChanged(time: DateTime) {
        // Adds the camera's offset in seconds before emitting, e.g. 12:00:00 with offset -3600
        // gives 11:00:00. The offset stays 0 until fetchCameraV3 posts one.
        archiverTimestampFlow.tryEmit(time.plusSeconds(timezoneOffset.value ?: 0))
        updateSeekTime(time)
    }

    fun onTimelineScrollStopped() {
        // Forced, so the frame for where the user stopped scrolling loads even within 500 ms of
        // the last fetch.
        currentTime.value?.let { loadPreviewImage(it, true) }
    }

    fun resetStreamAndCheck() {
        // Marks local RTSP as impossible before the check. If the check returns early because QL
        // streaming is off, the flag stays false.
        setStreamPossibleState(false)
        setLocalRtspPossibility()
    }

    private fun setStreamPossibleState(isPossible: Boolean) {
        streamFlow.update {
            it.copy(isLocalRtspPossible = isPossible)
        }
    }

    fun updateSeekTime(dateTime: DateTime) {
        // Measures the distance from now in either direction. Example: 3 s away is in range (under
        // 4000 ms) and also over 2000 ms, so currentTime snaps to now. 1 s away is in range and
        // changes nothing. 5 s away is out of range.
        val now = DateTimeUtil.nowUtc()

        val difference = abs(now.millis - dateTime.millis)
        isTimeInRange.postValue(difference < PLAYBACK_TIMEOUT_MS)
        if (difference < PLAYBACK_TIMEOUT_MS && difference > 2000) {
            currentTime.postValue(DateTimeUtil.nowUtc())
        }
    }

    private fun isUserPermitted(): Boolean {
        val accountPermission = SessionManager.account?.accountPermissions
        val userPermission = SessionManager.user?.permissions?.joinToString()
        val accessRights = AccessRights(accountPermission, userPermission)
        val canAccessSystem = accessRights.canAccessSystem()
        // Requires system access from AccessRights and that the account's isMasterVideoDisabled
        // flag is not 1; a null account passes that second check.
        return canAccessSystem && (SessionManager.account?.isMasterVideoDisabled == 1).not()
    }

    // Checks if the user has permission to video
    fun canExport(context: Context): Boolean {
        // All three must hold. hasCameraTimeZone needs a loaded camera, so this is false before
        // fetchCameraV3 succeeds.
        return isUserPermitted() && hasPermission(context) && hasCameraTimeZone()
    }

    fun updateAspectRatio(resolutionX: Int, resolutionY: Int) {
        // Stores height over width: 1920x1080 gives 0.5625. A resolutionX of 0 yields an infinite
        // or NaN float rather than an exception.
        _aspectRatioFlow.value = resolutionY.toFloat() / resolutionX
    }

    fun reloadCamera(selectedSource: String? = null): Job? {
        // All three fetches run concurrently. The returned Job is only the feeds fetch, the last
        // expression of let, so joining it does not wait for the camera or its settings. The
        // result is null when cameraId is null.
        return cameraId?.let {
            fetchCameraV3(deviceId = it, selectedSource = selectedSource)
            fetchCameraSettings(deviceId = it)
            fetchFeeds(deviceId = it)
        }
    }

    private fun fetchCameraSettings(deviceId: String): Job {
        return viewModelScope.launch {
            when (val result = getCameraSettings(deviceId)) {
                is UseCaseResult.Success -> {
                    // Each value falls back to its default independently, so a missing retention
                    // block still lets the aspect ratio update.
                    retentionDays = result.data.data.retention?.cloudDays ?: DEFAULT_CLOUD_DAYS
                    _aspectRatioFlow.value = result.data.data.mainVideo?.resolution?.aspectRatio ?: DEFAULT_ASPECT_RATIO
                }
                is UseCaseResult.Error -> {
                    toastMessage.postValue(R.string.Error)
                }
            }
        }
    }

    private fun fetchCameraV3(
        deviceId: String,
        selectedSource: String? = null,
    ): Job {
        return viewModelScope.launch {
            when (val response = getCamera.getCamera(id = deviceId)) {
                is UseCaseResult.Success -> {
                    val deviceData = response.data
                    _cameraFlow.value = deviceData

                    // The offset is posted only when present, so a camera without a time zone
                    // keeps the previous value.
                    deviceData.timeZone?.offsetSeconds?.let {
                        timezoneOffset.postValue(it)
                    }

                    // The selected viewport is the composite whose id equals selectedSource. It is
                    // null when no composite matches or selectedSource is null, which replaces any
                    // earlier selection.
                    fisheyeFlow.update {
                        it.copy(
                            config = deviceData.dewarpConfig,
                            selectedViewport = deviceData.dewarpConfig?.composites?.find { viewport -> viewport.id == selectedSource }
                        )
                    }

                    // PTZ settings are fetched only for PTZ-capable cameras without a dewarp
                    // config, so fisheye cameras never load them here.
                    if (deviceData.dewarpConfig == null) {
                        if (deviceData.capabilities?.ptz?.capable == true) {
                            fetchPtzSettings(deviceData.id)
                        }
                    }

                    if (deviceData.speakerId != null) {
                        fetchTwoWayAudioFeed(deviceId = deviceId)
                    }

                    if (deviceData.capabilities?.io?.capable == true) {
                        fetchIOSettings(deviceId = deviceData.id)
                    }
                    // cameraIp must be set before the check, because setLocalRtspPossibility
                    // compares the fetched global IP against it.
                    cameraIp = deviceData.networkInfo?.globalIP
                    setLocalRtspPossibility()
                }
                is UseCaseResult.Error -> {
                    toastMessage.postValue(R.string.Error)
                }
            }
        }
    }

    private fun fetchFeeds(deviceId: String): Job {
        return viewModelScope.launch {
            when (val response = getFeeds(
                deviceIds = listOf(deviceId),
                type = Feed.Type.MAIN,
                include = listOf(Feed.Include.LOCAL_RTSP, Feed.Include.RTSPS)
            )) {
                is UseCaseResult.Success -> {
                    val feeds: List<Feed> = response.data.results
                    // The first returned feed for this device is used; if none matches, the stream
                    // state is left unchanged.
                    feeds.firstOrNull { it.deviceId == deviceId }?.let { feed ->
                        streamFlow.update {
                            it.copy(
                                feed = feed.copy(
                                    rtspsUrl = feed.rtspsUrl?.let { url -> getRtspsUrl(url) },
                                    localRtspUrl = when{
                                        // When remote QL streaming is on, the local URL is
                                        // replaced by the token-bearing RTSPS URL, so both fields
                                        // hold the same string. Otherwise the feed's own local URL
                                        // is kept.
                                        sessionManager.isQLStreamRemotelyEnabled -> feed.rtspsUrl?.let { url -> getRtspsUrl(url) }
                                        else -> feed.localRtspUrl
                                    }
                                )
                            )
                        }
                    }
                }

                is UseCaseResult.Error -> {
                    toastMessage.postValue(R.string.Error)
                }
            }
        }
    }

    fun hasCameraTimeZone():Boolean{
        // True only when a camera has loaded with a non-empty name and a time zone.
        return _cameraFlow.value?.name.isNullOrEmpty().not() && _cameraFlow.value?.timeZone != null
    }


    private fun getRtspsUrl(originalRtspsUrl: String): String =
        "$originalRtspsUrl&access_token=${sessionManager.accessTokenV3}"

    private fun globalIp(): String? = cameraIp

    private fun fetchIOSettings(deviceId: String): Job {
        return viewModelScope.launch {
            when (val response = getIOPorts(deviceId)) {
                is UseCaseResult.Success -> {
                    ioFlow.update { it.copy(ioPorts = response.data) }
                }
                is UseCaseResult.Error -> {
                    toastMessage.postValue(R.string.Error)
                }
            }
        }
    }


    private fun hasPermission(context: Context): Boolean {
        val accountPermissions = SessionManager.account?.accountPermissions ?: ""
        val permissionSet = PermissionSet(accountPermissions)
        return permissionSet.isPendingLogin(context)
    }

    private fun fetchPtzSettings(deviceId: String): Job {
        return viewModelScope.launch {
            // Stores whatever the use case returns, including null, and keeps the other PTZ flags.
            ptzFlow.update { it.copy(settings = getPtzSettings(deviceId)) }
        }
    }

    private fun fetchTwoWayAudioFeed(deviceId: String): Job {
            return viewModelScope.launch {
                when (val response = getFeeds(
                    deviceIds = listOf(deviceId),
                    include = listOf(Feed.Include.WEB_RTC)
                )) {
                    is UseCaseResult.Success -> {
                        val feeds: List<Feed> = response.data.results
                        // Only a feed for this device that carries a WebRTC URL can start
                        // talkdown; otherwise no client is created and no message is shown.
                        val twoWayFeed: Feed? = feeds.firstOrNull { it.deviceId == deviceId && it.webRtcUrl != null }
                        if (twoWayFeed != null) {
                            initTalkdownClient(twoWayFeed)
                        }
                    }

                    is UseCaseResult.Error -> {
                        toastMessage.postValue(R.string.Error)
                    }
                }
            }
    }

    fun showPtzButtons() {
        ptzFlow.update { it.showButtons() }
    }

    fun hidePtzControls() {
        ptzFlow.update { it.hideAll() }
    }

    /**
     * MutableStateFlow.update can run func more than once when a concurrent write occurs, so func
     * should have no side effects.
     */
    fun updatePtzState(func: (PtzState) -> PtzState) {
        ptzFlow.update { func(it) }
    }

    fun updateFisheyeState(func: (FisheyeState) -> FisheyeState) {
        fisheyeFlow.update { func(it) }
    }

    fun setStreamType(streamType: TimelineVideoFragment.StreamType) {
        streamTypeFlow.update { streamType.value }
    }

    private fun setLocalRtspPossibility(): Job {
        return viewModelScope.launch {
            // When QL streaming is disabled the current flag is left as it is.
            if (!sessionManager.isQLStreamEnabled) return@launch

            val url = getGlobalIpAddress.fetchGlobalIpAddress()
            // Local streaming counts as possible only when the phone's global IP equals the
            // camera's globalIP from fetchCameraV3.
            val isLocal = url == cameraIp
            setStreamPossibleState(isLocal)
        }
    }

    fun initialTime(): DateTime? {
        // Parses timestamp with the shared formatter and shifts the result to UTC; a null
        // timestamp gives null.
        return timestamp?.let { DateTimeUtil.parseWithFormatter(it).withZone(DateTimeZone.UTC) }
    }

    fun reloadPreviewImage() {
        // Uses the playback time rather than currentTime, and forces the fetch past the throttle.
        val time = playbackTimeFlow.value ?: return
        loadPreviewImage(time, true)
    }

    fun loadPreviewFrame(): Unit? {
        val preview = previewState.value
        return preview?.let {
            // Returns null only when no preview is loaded. It returns Unit even when there is no
            // next token and nothing is fetched.
            val nextToken = it.nextPreviewToken
            if (nextToken != null) {
                loadPreviewImageByToken(nextToken)
            }
            Unit
        }
    }


    fun getSessionToken(): String? {
        return sessionManager.accessTokenV3
    }

    fun loadPreviousPreview(): Unit? {
        val preview = previewState.value
        return preview?.let {
            val prevToken = it.prevPreviewToken
            if (prevToken != null) {
                loadPreviewImageByToken(prevToken)
            }
            Unit
        }
    }

    fun loadPreviewImage(dateTime: DateTime, force: Boolean = false) {
        selectedTime?.let {
            // Skips the call when the last fetch started less than 500 ms ago and force is false.
            // Example: a call at t loads, an unforced call at t+300 ms is dropped, and one at
            // t+600 ms loads.
            if (it.plusMillis(PREVIEW_TOLERANCE_MS).isAfterNow && force.not()) return
        }
        selectedTime = DateTimeUtil.nowUtc()

        val recordedPreviewTime = dateTime.toDateTime(DateTimeZone.UTC)
        val deviceId = cameraId

        if (deviceId != null) {
            // The time is queued before the request, so a response can be matched to it and
            // discarded if a newer response has already cleared it.
            previewTimes.add(recordedPreviewTime.millis)

            viewModelScope.launch {
                // Exactly one bound is sent. While isPreviewLoading is true, the time is used as
                // end; otherwise it is used as start.
                val preview = getPreview(
                    deviceId = deviceId,
                    end = if (isPreviewLoading) recordedPreviewTime else null,
                    start = if (!isPreviewLoading) recordedPreviewTime else null
                )

                // A null preview leaves isPreviewLoading and the queued time as they are, so that
                // time is only cleared by a later matching response.
                if (preview == null) return@launch

                isPreviewLoading = false

                // A negative index means a response for a later request already cleared this time,
                // so this older preview is discarded.
                val previewIndex = previewTimes.indexOfFirst { it == recordedPreviewTime.millis }

                // Only the newest requested preview and older ones are dropped from the pending list
                if (previewIndex >= 0) {
                    _previewFlow.value = preview
                    // Removes the matched time and every time queued before it, keeping only
                    // requests made after this one.
                    previewTimes.removeFromIndex(previewIndex)
                }
            }
        }
    }

    private fun <T> MutableList<T>.removeFromIndex(index: Int) {
        var idx = index
        // Walks from index down to 0. With [t1, t2, t3] and index 1, it removes t2 then t1 and
        // leaves [t3].
        while (idx > -1) {
            removeAt(idx--)
        }
    }

    private fun loadPreviewImageByToken(token: String): Unit? {
        val deviceId = cameraId ?: return null

        // A token equal to the last one requested is not fetched again; the call still returns
        // Unit.
        if (previewToken == token) return Unit

        viewModelScope.launch {
            // The token is recorded before the request, so a repeat call during the fetch is
            // skipped. A failed fetch also keeps it, so that token is not retried.
            previewToken = token
            val preview = getPreview(
                deviceId = deviceId,
                previewToken = token
            ) ?: return@launch

            // Also resets the throttle clock, so an unforced loadPreviewImage within 500 ms of a
            // token page is skipped.
            selectedTime = DateTimeUtil.nowUtc()
            currentTime.postValue(DateTime(preview.timestamp, DateTimeZone.UTC))
            _previewFlow.value = preview
        }
        return Unit
    }

    fun moveCameraTo(x: Double, y: Double): Job {
        return viewModelScope.launch {
            // Each moveCameraTo overload returns its Job and sends nothing when cameraId is null.
            val deviceId = cameraId ?: return@launch

            moveCamera(
                cameraId = deviceId,
                request = PtzPayload(moveType = PtzPayload.MoveType.CenterOn, relativeX = x, relativeY = y)
            )
        }
    }

    fun moveCameraTo(lookAt: Vector3): Job {
        return viewModelScope.launch {
            val deviceId = cameraId ?: return@launch

            moveCamera(
                cameraId = deviceId,
                request = PtzPayload(moveType = PtzPayload.MoveType.Position, x = lookAt.x.toDouble(), y = lookAt.y.toDouble())
            )
        }
    }

    fun moveCameraTo(
        direction: PtzPayload.Direction,
        stepSize: PtzPayload.StepSize = PtzPayload.StepSize.Small
    ): Job {
        return viewModelScope.launch {
            val deviceId = cameraId ?: return@launch

            moveCamera(
                cameraId = deviceId,
                request = PtzPayload(moveType = PtzPayload.MoveType.Direction, direction = listOf(direction), stepSize = stepSize)
            )
        }
    }

    // Converts a point on a view of the given size to relative coordinates
    fun movePtzToPoint(x: Float, y: Float, width: Int, height: Int) {
        // Divides by the view size: a tap at x=540 on a 1080-wide view gives 0.5. A width or
        // height of 0 yields infinite or NaN values.
        moveCameraTo((x / width).toDouble(), (y / height).toDouble())
    }

    fun zoomPtz(isZoomIn: Boolean) {
        val direction = if (isZoomIn) PtzPayload.Direction.In else PtzPayload.Direction.Out
        moveCameraTo(direction, PtzPayload.StepSize.Medium)
    }

    // Advances the playback time on every tick while the player itself is not playing
    fun play() : Boolean {
        // Returns true only when this call started a new ticker, and false if one is already
        // running. stop() must run before play() can start another.
        var isStarted = false
        if (playJob == null) {
            val disposable = Observable.interval(DEFAULT_TIMEOUT_MS.toLong(), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe {
                    // Throws if isPlaying holds null.
                    if (!isPlaying.value!!) {
                        // Each tick posts playbackTimeFlow plus 777 ms, not currentTime plus 777
                        // ms. If playbackTimeFlow is not updated between ticks, every tick posts
                        // the same time.
                        playbackTimeFlow.value?.let {
                            currentTime.postValue(it.plusMillis(DEFAULT_TIMEOUT_MS))
                        }
                    }
                }
            playJob = disposable
            disposables.add(disposable)
            isStarted = true
        }
        return isStarted
    }

    fun stop() {
        // Clearing playJob is what lets the next play() call start a ticker.
        playJob?.let { disposables.remove(it) }
        playJob = null
    }

    fun interpolate(
        x: Double,
        xmin: Double = 0.0,
        xmax: Double = 200.0,
        ymin: Double = 0.0,
        ymax: Double = 1.0
    ): Double {
        // Clamps outside the range and maps linearly inside it. With the defaults, x=50 gives 0 +
        // 1 × 50 / 200 = 0.25, x=-5 gives 0 and x=300 gives 1.
        return when {
            x <= xmin -> ymin
            x >= xmax -> ymax
            else -> ymin + (ymax - ymin) * (x - xmin) / (xmax - xmin)
        }
    }

    fun fetchVideos(
        videoRequest: VideoInterval,
        videoAvailable: SortedMap<String, VideoInterval>,
        videoRequestedSuccess: SortedMap<String, VideoInterval>
    ) {
        // Asks for at most 500 items in the interval. Both maps are changed in place and nothing
        // is returned.
        val deviceId = cameraId
        if (deviceId != null) {
            viewModelScope.launch {
                val mediaVideos = getMediaVideoList(
                    deviceId = deviceId,
                    start = videoRequest.start,
                    end = videoRequest.end,
                    limit = MAX_VIDEO_ITEMS
                )

                if (mediaVideos != null) {
                    VideoAvailableHandler.addAvailableVideos(mediaVideos, videoAvailable)
                    // A request is recorded as successful only when the list is non-null. A failed
                    // interval is left out of videoRequestedSuccess, and videoAvailable is left
                    // unchanged.
                    videoRequestedSuccess.put(videoRequest.id, videoRequest)
                }
            }
        }
    }

    private fun initTalkdownClient(feed: Feed) {
        // Any missing piece (WebRTC URL, device id, cookies, auth key or two-way audio type) ends
        // the call without creating a client. URI throws if webRtcUrl is not a valid URI.
        val webRtcUrl = feed.webRtcUrl ?: return
        val deviceId = feed.deviceId ?: return
        val cookies = sessionManager.cookies ?: return
        val authKey = cookies.authKey ?: return
        val twoWayAudioType = feed.mediaType?.twoWayAudioType ?: return
        val uri = URI(webRtcUrl)
        val model = TwoWayAudioModel(uri, deviceId, authKey, twoWayAudioType = twoWayAudioType)
        val context = CoreHolder.getInstance().application.applicationContext

        // The client gets the application context, not an activity context, and replaces any
        // earlier client.
        talkdownClientState.value = TwoWayAudioClient(model, context)

        viewModelScope.launch {
            val client = talkdownClientState.value ?: return@launch
            val state = client.state ?: return@launch
            // Collects for as long as viewModelScope is active, so playerState tracks the newest
            // client state until the view model is cleared.
            state.collect { playerState = it }
        }
    }

    companion object {
        /**
         * The ticker period in play() and the milliseconds it adds per tick.
         */
        const val DEFAULT_TIMEOUT_MS = 777
        const val PLAYBACK_TIMEOUT_MS = 4000
        const val PREVIEW_TOLERANCE_MS = 500
        const val DEFAULT_CLOUD_DAYS = 7
        const val MAX_VIDEO_ITEMS = 500
        val DEFAULT_ASPECT_RATIO = AspectRatio.RATIO_16_9.ratio
    }
}
