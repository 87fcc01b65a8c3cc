/*
 * Runs a camera video screen that switches between live video and recorded history, with a
 * scrollable timeline, preview stills, pan-tilt-zoom and fisheye controls, I/O ports, two-way
 * audio and export. onCreate copies the intent extras into the view model, builds the views and
 * the timeline adapter, binds LiveData observers and flow collectors, then initializeState posts
 * the first seek. Every jump goes through seekTime, whose observer turns the time to UTC, clamps
 * it to now, sets currentTime and scrolls the timeline. currentTime then drives the clock text and
 * preview. playbackStartTime and playRequested pick the recorded interval at currentTime and swap
 * the video fragment. initViews must run before initViewModel and initControllers because it
 * creates timelineAdapter, and every Rx timer goes into disposables, which onDestroy disposes.
 */
package com.lornelix.core.ui.history_browser

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Display
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.hardware.display.DisplayManagerCompat
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.lornelix.core.component.snackbar.EenSnackbar
import com.lornelix.core.component.time.DateTimePickerDialog
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.device.CameraConnectionStatus
import com.lornelix.core.model.device.CameraEffectivePermissions
import com.lornelix.core.model.history_browser.VideoInterval
import com.lornelix.core.model.ptz.PtzPayload
import com.lornelix.core.ui.history_browser.controller.IOController
import com.lornelix.core.ui.history_browser.controller.TimelineDebugController
import com.lornelix.core.ui.history_browser.controller.VideoAvailableHandler
import com.lornelix.core.ui.history_browser.exports.ExportDialogArgs
import com.lornelix.core.ui.history_browser.exports.ExportDialogFragment
import com.lornelix.core.ui.history_browser.exports.video.ExportVideoViewModel
import com.lornelix.core.ui.history_browser.util.PreCachingLayoutManager
import com.lornelix.core.ui.history_browser.view.TimelineVideoFragment
import com.lornelix.core.ui.history_browser.view.TutorialHistoricalFragment
import com.lornelix.core.ui.history_browser.view.TutorialLiveFragment
import com.lornelix.core.ui.history_browser.view.snackbar.SpeakerConnectedSnackbar
import com.lornelix.core.ui.history_browser.view.snackbar.ExportProgressSnackbar
import com.lornelix.core.ui.history_browser.view.snackbar.SpeakerBusySnackbar
import com.lornelix.core.ui.history_browser.view.snackbar.SpeakerDisconnectedSnackbar
import com.lornelix.core.ui.history_browser.viewmodel.HistoryBrowserViewModel
import com.lornelix.core.util.FirebaseEventsUtil
import com.lornelix.core.util.NetworkingUtil
import com.lornelix.core.util.VibrationHelper
import com.lornelix.core.util.WindowHelper
import com.lornelix.core.util.dpToPx
import com.lornelix.hanwha.android.R
import com.lornelix.twowayaudio.TwoWayAudioClient
import app.animation.CircleBlinkAnimator
import app.ui.binding.ActivityHistoryBrowserBinding
import app.ui.binding.SnackbarSpeakerConnectedBinding
import app.ui.binding.SnackbarSpeakerDisconnectedBinding
import app.ui.binding.SpeakerBusySnackbarBinding
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import audiomodel.ClientState
import audiomodel.ErrorInfo
import audiomodel.ErrorKind
import app.ui.DateTimeUtil
import app.ui.SwipeTouchListener
import app.ui.ZoomTouchListener

/**
 * The activity is also the timeline adapter's item click listener. Timeline period clicks are
 * accepted but do nothing.
 */
@SuppressLint("CommitTransaction")
class HistoryBrowserActivity : AppCompatActivity(), TimelineAdapter.ItemClickListener {

    companion object {
        /**
         * A zoom at or below this counts as unzoomed. The swipe handlers in initGestureCallbacks
         * write the same value inline.
         */
        const val ZOOM_THRESHOLD = 1.001f
        /**
         * Hours jumped by the previous or next event buttons when no event lies that way, e.g.
         * 14:00 becomes 06:00 or 22:00.
         */
        const val SKIP_STEP_HOURS = 8
        /**
         * Period of the main-thread tick in initTimer, so two ticks a second.
         */
        const val TIMER_PERIOD_MS = 500L
        /**
         * How long the audio client may stay Loading before the plain microphone button returns,
         * and only if the screen is still live.
         */
        const val MIC_CROSSED_DELAY_MS = 3000L
        const val FILES_KEY = "files"

        /**
         * Request code for the microphone request. onRequestPermissionsResult ignores results that
         * carry any other code.
         */
        const val PERMISSION_REQUEST_CODE = 1

        /**
         * Intent keys read once by readIntentExtras. The camera id is required; the flags default
         * to false and the offset to 0.
         */
        const val EXTRA_CAMERA_ID = "cameraId"
        const val EXTRA_CAMERA_TIMEZONE = "cameraTimezone"
        const val EXTRA_CAMERA_NAME = "cameraName"
        const val EXTRA_TIMESTAMP = "timestamp"
        const val EXTRA_HISTORY_AVAILABLE = "historyAvailable"
        const val EXTRA_LIVE_AVAILABLE = "liveAvailable"
        const val EXTRA_VIEWPORTS = "viewports"
        const val EXTRA_COMPOSITE_ID = "composite_id"
        const val EXTRA_PREVIEW_ASSET_AT_START = "preview_asset_at_start"
        const val EXTRA_PLAY_ON_START = "play_on_start"
        const val EXTRA_MULTIPART_URL = "multipart_url"

        /**
         * Layout of the timestamp extra: four-digit year, month, day, hour, minute and second with
         * no separators, then a dot and three-digit milliseconds.
         */
        const val TIMESTAMP_PATTERN = "yyyyMMddHHmmss.SSS"
        const val DATE_PATTERN = "YYYY-MM-dd"
        /**
         * Zone id checked by the seekTime observer; a time in any other zone is converted to UTC
         * first.
         */
        const val UTC_ZONE_ID = "UTC"

        /**
         * Milliseconds moved by the frame buttons, e.g. 10:00:00.000 goes to 10:00:00.777 forward
         * or 09:59:59.223 back.
         */
        const val FRAME_STEP_MS = 777
        /**
         * Repeat period of the clicks fired while a button is held after a long press.
         */
        const val LONG_PRESS_DELAY_MS = 500L

        /**
         * Pixel width passed to PreCachingLayoutManager when the horizontal timeline is built.
         */
        const val PRE_CACHE_WIDTH_PX = 1400

        /**
         * Fragment tag of the date-time picker.
         */
        const val DIALOG_TAG = "dialog"

        /**
         * Length of the slide that shows or hides the timeline controls.
         */
        const val ANIMATION_DURATION_MS = 300L

        /**
         * Runtime permissions that must all be granted before the two-way audio client starts.
         */
        val TALKDOWN_PERMISSIONS = listOf(Manifest.permission.RECORD_AUDIO)

        /**
         * Parses the timestamp extra in initializeState. Joda formatters are immutable, so one
         * shared instance serves every call.
         */
        val TIMESTAMP_FORMATTER: DateTimeFormatter = DateTimeFormat.forPattern(
            TIMESTAMP_PATTERN
        )
    }

    /**
     * The view model outlives configuration changes. That is why readIntentExtras fills it only
     * while cameraId is null, and why initializeState resumes from its currentTime.
     */
    private val viewModel: HistoryBrowserViewModel by viewModels()

    /**
     * Inflated first in onCreate; every other method reaches views through it.
     */
    lateinit var binding: ActivityHistoryBrowserBinding
    /**
     * Holds every Rx timer and interval started here. It is disposed once in onDestroy, and
     * anything added after that is disposed at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * Built in initControllers. It answers which recorded interval holds a time and where the
     * previous and next events start. It is read by the play observers, the timer and the event
     * buttons.
     */
    lateinit var videoAvailableHandler: VideoAvailableHandler
    /**
     * Drives the I/O port socket: opened in onResume, closed in onPause, and started with the port
     * list in collectIOState.
     */
    private val stateController = IOController()
    /**
     * Lateinit, so onDestroy checks isInitialized: onCreate returns before initControllers when
     * the camera id is missing.
     */
    private lateinit var timelineDebugController: TimelineDebugController

    /**
     * Created in initViews. The timezoneOffset observer, the seekTime observer, the scroll
     * listener and the timer all use it.
     */
    private lateinit var timelineAdapter: TimelineAdapter
    private lateinit var gestureTimelineCallback: ZoomTouchListener
    private lateinit var gestureControlsCallback: SwipeTouchListener

    /**
     * Margins read in initializeState from the layout as inflated. The top one is restored when
     * the live clock comes back. The bottom one is the shown end of the timeline controls' slide.
     */
    private var savedTopMargin = 0
    private var savedBottomMargin = 0

    /**
     * Long-press repeat state shared by every button passed to setTouchFeedback, so only one held
     * button is tracked at a time.
     */
    private var isLongPressing = false
    private var longPressDisposable: Disposable? = null
    /**
     * Delay started on a Loading audio state. A new Loading state or a Connected one cancels it.
     */
    private var crossedMicrophoneJob: Job? = null

    /**
     * Time part of both clock texts, set in initializeState from the user's setting or HH:mm:ss.
     */
    private lateinit var timestampPattern: String

    /**
     * LiveData observers first fire once the activity reaches STARTED, after onCreate ends. So
     * they may use fields that are set later in onCreate, such as videoAvailableHandler.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initViewModel() {
        // A null client means no talkdown. The microphone shows only in live mode; the isLiveMode
        // observer covers a client that arrives before the mode is set.
        viewModel.twoWayAudioClient.observe(this) { client ->
            client ?: return@observe
            initTwoWayAudioClient(client)
            if (viewModel.isLiveMode.value == true) {
                binding.talkdownLayout.root.setVisibility(View.VISIBLE)
                binding.talkdownLayout.microphoneButton.setVisibility(View.VISIBLE)
            }
        }
        // The top progress bar is both shown and animated only while loading, and stopped when
        // hidden.
        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                binding.topProgressBar.setVisibility(View.VISIBLE)
                binding.topProgressBar.startAnimating()
            } else {
                binding.topProgressBar.setVisibility(View.GONE)
                binding.topProgressBar.stopAnimating()
            }
        }
        // The value is a string resource id, resolved at display time.
        viewModel.toastMessage.observe(this) { messageRes ->
            Toast.makeText(this, getString(messageRes), Toast.LENGTH_SHORT).show()
        }
        // The offset is in seconds, as the plusSeconds calls show. The adapter's start offset
        // follows every change.
        viewModel.timezoneOffset.observe(this) { offset ->
            timelineAdapter.updateStartOffset(offset)
            // The clock shows the camera's time: a time zone that arrives with the camera (a link
            // gives none) redraws it.
            viewModel.currentTime.value?.let { viewModel.currentTime.value = it }
        }
        // currentTime is kept in UTC, and only the text adds the camera offset. E.g. 12:00:00 UTC
        // with offset -18000 shows 07:00:00. Until an offset is known, nothing here runs, not even
        // onTimeChanged.
        viewModel.currentTime.observe(this) { time ->
            val offset = viewModel.timezoneOffset.value
            if (offset != null) {
                binding.timestampTextView.setText(
                    time.plusSeconds(offset)
                        .toString("YYYY-MM-dd  $timestampPattern")
                )
                // Only history mode fetches a still for the new time; live mode shows video
                // instead.
                if (viewModel.isLiveMode.value == false) {
                    viewModel.loadPreviewImage(time)
                }
                viewModel.onTimeChanged(time)
            }
        }
        // Single entry point for jumps: it normalises the time, moves the timeline and sets
        // currentTime.
        viewModel.seekTime.observe(this) { requestedTime ->
            if (viewModel.playOnStart && viewModel.isSeekInitialized) {
                viewModel.playbackStartTime.setValue(requestedTime)
                return@observe
            }

            var time = requestedTime
            // Keeps the same instant but moves it to UTC, since currentTime and the timeline work
            // in UTC.
            if (time.zone.id != UTC_ZONE_ID) {
                time = DateTime(time, DateTimeZone.UTC)
            }

            val now = DateTimeUtil.nowUtc()
            // A seek into the future is clamped, e.g. a next-event jump of 8 hours late in the day
            // lands on the current time.
            if (time.isAfter(now)) {
                time = now
            }
            // postValue lets currentTime change on a later main-thread pass, after scrollToTime
            // has already run.
            viewModel.currentTime.postValue(time)
            timelineAdapter.scrollToTime(time)
            viewModel.isSeekInitialized = true
        }
        // onPlaybackStarted decides whether the timeline stops relayouts while video plays.
        // Stopping playback always lets it lay out again.
        viewModel.isPlaying.observe(this) { isPlaying ->
            if (isPlaying) {
                val suppress = viewModel.onPlaybackStarted()
                binding.timelineRecyclerView.suppressLayout(suppress)
                viewModel.isVideoActive.postValue(true)
                viewModel.isUserSeeking.postValue(false)
            } else {
                viewModel.onPlaybackStopped()
                binding.timelineRecyclerView.suppressLayout(false)
                // A pending playback start keeps the video marked active across the stop.
                if (viewModel.playbackStartTime.value == null) {
                    viewModel.isVideoActive.postValue(false)
                }
            }
        }
        // Swaps the whole screen between live and history. Each branch sets the toggle icon,
        // clocks, timeline, preview, tutorials, the I/O panel and the talkdown controls, and tells
        // the view model the mode.
        viewModel.isLiveMode.observe(this) { isLive ->
            if (isLive) {
                binding.toggleImageButton.setImageResource(R.drawable.ic_history_browser)
                binding.liveTimestampConstraintLayout.setVisibility(View.VISIBLE)
                binding.timelineConstraintLayout.setVisibility(View.GONE)
                binding.previewImageView.setVisibility(View.GONE)
                startLiveVideo()
                viewModel.liveTutorialVisible.postValue(true)
                viewModel.playPauseTutorialVisible.postValue(false)
                binding.archiverTimestampTextView.setVisibility(View.GONE)
                viewModel.startLiveMode()
                binding.ioPortsPanel.setVisibility(View.VISIBLE)
                // The talkdown controls appear only once an audio client exists.
                if (viewModel.twoWayAudioClient.value != null) {
                    binding.talkdownLayout.root.setVisibility(View.VISIBLE)
                    binding.talkdownLayout.microphoneButton.setVisibility(View.VISIBLE)
                }
            } else {
                binding.toggleImageButton.setImageResource(R.drawable.ic_camera)
                binding.liveTimestampConstraintLayout.setVisibility(View.GONE)
                binding.timelineConstraintLayout.setVisibility(View.VISIBLE)
                binding.previewImageView.setVisibility(View.VISIBLE)
                // History removes the live video fragment. Recorded playback starts later, from a
                // preview click or a playbackStartTime value.
                clearVideoFragment()
                viewModel.historicalTutorialVisible.postValue(true)
                viewModel.playPauseTutorialVisible.postValue(true)
                binding.archiverTimestampTextView.setVisibility(View.VISIBLE)
                viewModel.startHistoryMode()
                binding.ioPortsPanel.hide()
                // Leaving live stops the audio client and hides every talkdown child, so no state
                // button is left visible when the layout shows again.
                if (viewModel.twoWayAudioClient.value != null) {
                    viewModel.twoWayAudioClient.value?.stopAndReset()
                    binding.talkdownLayout.root.setVisibility(View.GONE)
                    for (child in binding.talkdownLayout.root.children) {
                        child.setVisibility(View.GONE)
                    }
                }
            }
        }
        // Acts only once isPlaying has a value and nothing plays. A null value removes the video.
        // A time plays the recorded interval holding currentTime after the Wi-Fi check. If no
        // interval holds it, the screen jumps to now and the play tutorial ends.
        viewModel.playbackStartTime.observe(this) { startTime ->
            val isPlaying = viewModel.isPlaying.value
            if (isPlaying != null) {
                if (!isPlaying) {
                    if (startTime == null) {
                        clearVideoFragment()
                        viewModel.isVideoActive.postValue(false)
                    } else {
                        val time = viewModel.currentTime.value
                        if (time != null) {
                            // The lookup uses currentTime, not startTime; the value only signals
                            // that playback was asked for.
                            val interval = VideoAvailableHandler.findInterval(time, videoAvailableHandler.videoAvailable)
                            if (interval != null) {
                                NoWifiDialog.showIfNeeded(this, true) {
                                    showTimelineVideo(interval)
                                }
                            } else {
                                // No recording at this time: seeking to now avoids leaving the
                                // user on a gap.
                                viewModel.seekTime.postValue(DateTimeUtil.nowUtc())
                                completeOnboarding()
                            }
                        }
                    }
                }
            }
        }
        // Same lookup as playbackStartTime, but without the Wi-Fi dialog or onboarding, and any
        // old video fragment is removed first.
        viewModel.playRequested.observe(this) { requested ->
            val isPlaying = viewModel.isPlaying.value
            if (isPlaying != null) {
                if (!isPlaying) {
                    if (requested) {
                        clearVideoFragment()
                        val time = viewModel.currentTime.value
                        if (time != null) {
                            val interval = VideoAvailableHandler.findInterval(time, videoAvailableHandler.videoAvailable)
                            if (interval != null) {
                                showTimelineVideo(interval)
                            } else {
                                viewModel.seekTime.postValue(DateTimeUtil.nowUtc())
                            }
                        }
                    }
                }
            }
        }
        viewModel.liveTimestamp.observe(this) { text ->
            binding.liveTimestampTextView.setText(text)
        }
        // collectLatest drops a pending text when a newer time arrives. This runs in
        // lifecycleScope for the whole life of the activity, unlike the repeatOnLifecycle
        // collectors further down.
        lifecycleScope.launch {
            viewModel.archiverTimestamp.collectLatest { time ->
                binding.archiverTimestampTextView.setText(time.toString("YYYY-MM-dd  $timestampPattern"))
            }
        }
        // The camera name becomes INVISIBLE rather than GONE, so its space in the layout stays.
        viewModel.showControls.observe(this) { show ->
            binding.backImageView
                .setVisibility(if (show) View.VISIBLE else View.GONE)
            binding.backShadowImageView
                .setVisibility(if (show) View.VISIBLE else View.GONE)
            binding.cameraNameTextView
                .setVisibility(if (show) View.VISIBLE else View.INVISIBLE)
            // The timeline and the archiver time show only in history mode, even when the controls
            // show.
            binding.timelineConstraintLayout
                .setVisibility(
                    if (show && viewModel.isLiveMode.value != true) View.VISIBLE else View.GONE
                )
            binding.archiverTimestampTextView
                .setVisibility(
                    if (show && viewModel.isLiveMode.value != true) View.VISIBLE else View.GONE
                )
            // In live mode, hiding the controls also lifts the live clock to the top edge.
            if (viewModel.isLiveMode.value == true) {
                setControlsTopMargin(!show)
            }
            // The mode toggle needs both live and history allowed; e.g. with history only it stays
            // invisible even with the controls shown.
            binding.toggleImageButton
                .setVisibility(
                    if ((!show) || (!viewModel.liveAvailable) || (!viewModel.historyAvailable)) {
                        View.INVISIBLE
                    } else {
                        View.VISIBLE
                    }
                )
        }
        viewModel.areControlsExpanded.observe(this) { expanded ->
            if (expanded) {
                FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.HISTORY_BROWSER_SHOW_CONTROLLERS)
            } else {
                FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.HISTORY_BROWSER_HIDE_CONTROLLERS)
            }
            val layoutParams = binding.timelineControlsConstraintLayout.layoutParams as ConstraintLayout.LayoutParams
            val bottomMargin = layoutParams.bottomMargin
            // A negative bottom margin means hidden. The slide runs only when the wanted state
            // differs, e.g. expanding at margin -120 animates, expanding at margin 16 does
            // nothing.
            if (bottomMargin < 0 && expanded || bottomMargin >= 0 && !expanded) {
                // Slides the timeline controls between the saved margin and fully hidden
                val animation = object : Animation() {
                    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                        val params =
                            binding.timelineControlsConstraintLayout.layoutParams as ConstraintLayout.LayoutParams
                        // Hidden puts the margin at minus the layout's height. E.g. height 200,
                        // saved margin 16, showing at interpolatedTime 0.5 gives -200 + 216 × 0.5
                        // = -92.
                        val hiddenMargin = -binding.timelineControlsConstraintLayout.height
                        params.bottomMargin = if (expanded) {
                            hiddenMargin + ((savedBottomMargin - hiddenMargin) * interpolatedTime).toInt()
                        } else {
                            savedBottomMargin + ((hiddenMargin - savedBottomMargin) * interpolatedTime).toInt()
                        }
                        binding.timelineControlsConstraintLayout.layoutParams = params
                    }
                }
                animation.setDuration(ANIMATION_DURATION_MS)
                binding.timelineControlsConstraintLayout.startAnimation(animation)
            }
        }
        // Starting a seek cancels any playback request. When the seek ends, the play tutorial is
        // checked again.
        viewModel.isUserSeeking.observe(this) { seeking ->
            if (viewModel.playbackStartTime.value != null) {
                if (seeking) {
                    viewModel.playbackStartTime.postValue(null)
                }
            }
            if (!seeking) {
                viewModel.playPauseTutorialVisible.postValue(true)
            }
        }
        viewModel.isVideoActive.observe(this) { active ->
            if (!active) {
                // The selection line takes the negative colour whenever video goes inactive.
                binding.lineSelectionView.setBackgroundResource(R.color.negative)
            }
            // The status label depends on both this flag and isPlaying.
            updateConnectionStatus(active)
        }
        // Applies only in history mode with history allowed. The tutorial fragment shows until
        // SessionManager records the historical tutorial as seen.
        viewModel.historicalTutorialVisible.observe(this) { visible ->
            if (viewModel.isLiveMode.value != true && viewModel.historyAvailable) {
                // Hiding the tutorial also re-posts the play-pause hint, so the next step can
                // appear.
                if (visible && !SessionManager.isTutorialHistorical) {
                    binding.tutorialFragmentContainerView.setVisibility(View.VISIBLE)
                    showHistoricalTutorial()
                    viewModel.playPauseTutorialVisible.postValue(true)
                } else {
                    binding.tutorialFragmentContainerView.setVisibility(View.GONE)
                    clearTutorialFragment()
                    viewModel.playPauseTutorialVisible.postValue(true)
                }
            }
        }
        // The dewarped preview follows the preview video container.
        viewModel.isPreviewVideoVisible.observe(this) { visible ->
            if (visible) {
                binding.previewVideoConstraintLayout.setVisibility(View.VISIBLE)
                binding.previewImageViewDewarp.setVisibility(View.VISIBLE)
            } else {
                binding.previewVideoConstraintLayout.setVisibility(View.GONE)
                binding.previewImageViewDewarp.setVisibility(View.GONE)
            }
        }
        // Applies only in live mode with live allowed. showLiveTutorial itself skips a tutorial
        // already seen.
        viewModel.liveTutorialVisible.observe(this) { visible ->
            if (viewModel.isLiveMode.value == true && viewModel.liveAvailable) {
                if (visible) {
                    binding.tutorialFragmentContainerView.setVisibility(View.VISIBLE)
                    showLiveTutorial()
                } else {
                    binding.tutorialFragmentContainerView.setVisibility(View.GONE)
                    clearTutorialFragment()
                }
            }
        }
        // The hint is hidden when visible is false, in live mode, or while playing. Otherwise it
        // changes only once the historical tutorial is done and the play tutorial is not. It shows
        // when currentTime lies in a recorded interval and hides when not. Every other case leaves
        // it as it was.
        viewModel.playPauseTutorialVisible.observe(this) { visible ->
            if (visible) {
                val isLive = viewModel.isLiveMode.value
                if (isLive != true && viewModel.isPlaying.value != true) {
                    if (SessionManager.isTutorialHistorical) {
                        if (SessionManager.isTutorialTapPlayPause) {
                            return@observe
                        }

                        val time = viewModel.currentTime.value
                        if (time != null) {
                            if (VideoAvailableHandler.findInterval(time, videoAvailableHandler.videoAvailable) != null) {
                                binding.playPauseTutorialTextView.setVisibility(View.VISIBLE)
                            } else {
                                binding.playPauseTutorialTextView.setVisibility(View.GONE)
                            }
                        }
                    }
                    return@observe
                }
            }
            binding.playPauseTutorialTextView.setVisibility(View.GONE)
        }
    }

    /**
     * Shows progress over the talkdown area. HandleVideoExportAction receives the destination
     * chosen in the export dialog.
     */
    private fun handleVideoExport(destination: ExportVideoViewModel.ExportDestination) {
        ExportProgressSnackbar(
            binding.talkdownLayout.root,
            R.string.TheFootageIsExporting,
            getTalkdownAnchor(),
            HandleVideoExportAction(destination, this)
        ).show()
    }

    private fun showHistoricalTutorial() {
        // Runs pending commits first, so a just-added tutorial is found by tag and repeated posts
        // do not add a second one.
        supportFragmentManager.executePendingTransactions()
        if (supportFragmentManager.findFragmentByTag("TutorialHistoricalFragment") == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.tutorialFragmentContainerView, TutorialHistoricalFragment(), "TutorialHistoricalFragment")
                .commit()
        }
    }

    /**
     * Rebuilds the adapter on each state while the list shows. Rows keep the order of viewports(),
     * which the item click relies on.
     */
    private fun updateViewports(state: HistoryBrowserViewModel.FisheyeState) {
        binding.viewportListView.setVisibility(if (state.isViewportListVisible) View.VISIBLE else View.GONE)
        if (state.isViewportListVisible) {
            val viewports = state.viewports().map { it.rawName }
            val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, viewports)
            binding.viewportListView.setAdapter(adapter)
        }
    }

    /**
     * Same duplicate guard as the historical tutorial, but skipped entirely once SessionManager
     * records the live tutorial as seen.
     */
    private fun showLiveTutorial() {
        if (!SessionManager.isTutorialLive) {
            supportFragmentManager.executePendingTransactions()
            if (supportFragmentManager.findFragmentByTag("TutorialLiveFragment") == null) {
                supportFragmentManager.beginTransaction()
                    .add(R.id.tutorialFragmentContainerView,
                        TutorialLiveFragment(),
                        "TutorialLiveFragment")
                    .commit()
            }
        }
    }

    /**
     * Records the play tutorial as done in SessionManager and keeps the video marked active after
     * the jump to now.
     */
    private fun completeOnboarding() {
        SessionManager.isTutorialTapPlayPause = true
        viewModel.playPauseTutorialVisible.postValue(false)
        viewModel.isVideoActive.postValue(true)
    }

    /**
     * Needs timelineAdapter, which initViews creates.
     */
    private fun initControllers() {
        timelineDebugController = TimelineDebugController(this, viewModel, timelineAdapter)
        videoAvailableHandler = VideoAvailableHandler(this, viewModel)
    }

    /**
     * Does nothing when the container holds no fragment.
     */
    private fun removeFragmentById(id: Int) {
        val fragment = supportFragmentManager.findFragmentById(id)
        if (fragment != null) {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
        }
    }

    /**
     * Picks the first time. A currentTime kept by the view model, e.g. after rotation, beats the
     * timestamp extra, which beats now. It then loads the composite, saves margins, applies
     * permissions and checks the network.
     */
    private fun initializeState() {
        val timestamp = viewModel.timestamp
        var parsedTime: DateTime? = null
        if (timestamp != null) {
            // The extra is read as UTC-zoned to match currentTime.
            parsedTime = DateTimeUtil.parseWithFormatter(timestamp, TIMESTAMP_FORMATTER)
                .withZone(DateTimeZone.UTC)
        }
        val startTime = parsedTime ?: DateTimeUtil.nowUtc()
        val currentTime = viewModel.currentTime.value
        val initialTime = currentTime ?: startTime
        viewModel.seekTime.postValue(initialTime)
        // The composite is only requested when online.
        if (NetworkingUtil.hasInternetConnection(this)) {
            viewModel.loadComposite(this.intent.getStringExtra(EXTRA_COMPOSITE_ID))
        }

        // Save original margins
        savedBottomMargin = (binding.timelineControlsConstraintLayout.layoutParams as ConstraintLayout.LayoutParams).bottomMargin
        savedTopMargin = (binding.liveTimestampConstraintLayout.layoutParams as ConstraintLayout.LayoutParams).topMargin

        // A user without a pattern gets hours, minutes and seconds.
        timestampPattern = SessionManager.user?.timestampPattern ?: "HH:mm:ss"
        // Reset margins
        val params = binding.liveTimestampConstraintLayout.layoutParams as ConstraintLayout.LayoutParams
        // setControlsTopMargin later switches between 0 and this saved value.
        params.topMargin = savedTopMargin
        binding.liveTimestampConstraintLayout.setLayoutParams(params)

        // With no permissions yet, the export button hides, and loading shows only if neither
        // history nor live came in the extras.
        applyPermissions()
        checkNetworkAndLoad()
    }

    /**
     * Runs only on a fresh view model. A missing camera id shows a toast and finishes, and
     * onCreate stops right after because isFinishing is then true.
     */
    private fun readIntentExtras() {
        if (viewModel.cameraId == null) {
            if (intent.extras != null && intent.hasExtra(EXTRA_CAMERA_ID)) {
                viewModel.cameraId = intent.getStringExtra(EXTRA_CAMERA_ID)
                // Set at once with setValue because initViews reads it with !! when it builds the
                // adapter. A missing extra gives 0, which is UTC.
                viewModel.timezoneOffset.setValue(intent.getIntExtra(EXTRA_CAMERA_TIMEZONE, 0))
                viewModel.cameraName = intent.getStringExtra(EXTRA_CAMERA_NAME)
                val timestamp = intent.getStringExtra(EXTRA_TIMESTAMP)
                // An invalid timestamp is dropped, so the start falls back to now.
                if (timestamp != null && DateTimeUtil.isValidTimestamp(timestamp)) {
                    viewModel.timestamp = timestamp
                }
                viewModel.historyAvailable = intent.getBooleanExtra(EXTRA_HISTORY_AVAILABLE, false)
                viewModel.liveAvailable = intent.getBooleanExtra(EXTRA_LIVE_AVAILABLE, false)
                viewModel.previewAssetAtStart = intent.getBooleanExtra(EXTRA_PREVIEW_ASSET_AT_START, false)
                viewModel.playOnStart = intent.getBooleanExtra(EXTRA_PLAY_ON_START, false)
                viewModel.multipartUrl = intent.getStringExtra(EXTRA_MULTIPART_URL)
            } else {
                Toast.makeText(this, getString(R.string.ErrorLoadingStream), Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    /**
     * Resets the zoom to 1 after 1.5 s on the main thread. The Boolean is
     * CompositeDisposable.add's result.
     */
    private fun scheduleInitialZoom(): Boolean {
        return disposables.add(
            io.reactivex.Observable.timer(1500L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .subscribe {
                    binding.zoomLayout.zoomTo(1.0f, false)
                }
        )
    }

    /**
     * Turns a long press into repeated clicks: after the long click, performClick fires every 500
     * ms until the finger lifts. E.g. holding 1.7 s past the long press fires three more clicks.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setTouchFeedback(view: View) {
        view.setOnLongClickListener {
            isLongPressing = true
            longPressDisposable =
                io.reactivex.Observable.interval(LONG_PRESS_DELAY_MS, TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .subscribe {
                        view.performClick()
                    }
            // Kept in disposables so onDestroy stops the repeat if the activity ends mid-press.
            disposables.add(longPressDisposable!!)
            true
        }

        // Passes the event to the view's own handling, so plain clicks and long-press detection
        // still work, then consumes it.
        view.setOnTouchListener { touchedView: View, motionEvent: MotionEvent ->
            touchedView.onTouchEvent(motionEvent)
            // Only ACTION_UP ends the repeat. CompositeDisposable.remove also disposes the
            // interval.
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                if (isLongPressing) {
                    disposables.remove(longPressDisposable!!)
                    longPressDisposable = null
                    isLongPressing = false
                }
            }
            true
        }
    }

    /**
     * The zoom listener is attached to the timeline. The swipe listener is not attached to any
     * view; dispatchTouchEvent feeds it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initGestureCallbacks() {
        gestureTimelineCallback = object : ZoomTouchListener(this@HistoryBrowserActivity, binding.timelineRecyclerView) {}
        binding.timelineRecyclerView.setOnTouchListener(gestureTimelineCallback)
        gestureControlsCallback = object : SwipeTouchListener(this@HistoryBrowserActivity) {
            override fun onSwipeUp() {
                // Swipes are ignored while the video is zoomed past 1.001.
                if (binding.zoomLayout.zoom <= 1.001f) viewModel.areControlsExpanded.postValue(true)
            }

            override fun onSwipeDown() {
                if (binding.zoomLayout.zoom <= 1.001f) viewModel.areControlsExpanded.postValue(false)
            }
        }
    }

    /**
     * Both keys also repeat while held.
     */
    private fun initPreviousNextKeys() {
        binding.previousKeyImageView.setOnClickListener { viewModel.loadPreviousPreview() }
        setTouchFeedback(binding.previousKeyImageView)
        binding.nextKeyImageView.setOnClickListener { viewModel.loadPreviewFrame() }
        setTouchFeedback(binding.nextKeyImageView)
    }

    /**
     * Portrait only. It writes only when the margin must change. A positive margin with hide set
     * goes to 0, and a margin of zero or less without hide goes back to savedTopMargin.
     */
    private fun setControlsTopMargin(hide: Boolean) {
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val layoutParams = binding.liveTimestampConstraintLayout.layoutParams as ConstraintLayout.LayoutParams
            val topMargin = layoutParams.topMargin
            if (topMargin > 0 && hide || topMargin <= 0 && !hide) {
                val params = binding.liveTimestampConstraintLayout.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = if (hide) 0 else savedTopMargin
                binding.liveTimestampConstraintLayout.setLayoutParams(params)
            }
        }
    }

    override fun onItemClick(period: Period) {}

    fun onPositionChanged(position: Int) {}

    fun onUpdate() {}

    /**
     * The root's description becomes the class's simple name without "Activity".
     */
    fun setupContentDescription() {
        binding.root.setContentDescription(
            HistoryBrowserActivity::class.simpleName?.replace("Activity", "")
        )
    }

    /**
     * Sizes the video area from the default display and the aspect ratio, width over height.
     * Portrait: width 1080 at 16/9 gives height 607. Landscape takes heightPixels as the frame
     * width, so 1080 gives a 1080×607 frame, while the PTZ touch view gets 1920×1080.
     */
    private fun resizeZoomLayout(aspectRatio: Float = viewModel.aspectRatio.value) {
        val display = DisplayManagerCompat.getInstance(this).getDisplay(Display.DEFAULT_DISPLAY)
        // Uses the metrics of a context for the default display, and returns without resizing if
        // that display is not found.
        val displayMetrics = display?.let { createDisplayContext(it) }?.resources?.displayMetrics
            ?: return

        val frameHeight: Int
        val frameWidth: Int

        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            frameWidth = displayMetrics.heightPixels
            frameHeight = (frameWidth / aspectRatio).toInt()
            binding.ptzTouchView.layoutParams.width =
                (displayMetrics.heightPixels * aspectRatio).toInt()
            binding.ptzTouchView.layoutParams.height = displayMetrics.heightPixels
            binding.ptzTouchView.requestLayout()
        } else {
            frameWidth = displayMetrics.widthPixels
            frameHeight = (frameWidth / aspectRatio).toInt()
            binding.ptzTouchView.layoutParams.width = frameWidth
            binding.ptzTouchView.layoutParams.height = frameHeight
            binding.ptzTouchView.requestLayout()
        }

        // Only landscape schedules the delayed zoom reset.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            scheduleInitialZoom()
        }
        binding.zoomLayout.layoutParams.height = frameHeight
        binding.zoomLayout.layoutParams.width = frameWidth
        binding.zoomLayout.requestLayout()

        // Resize preview
        binding.apply {
            // Every preview layer gets the same frame size as the zoom layout.
            listOf(
                previewImageView,
                previewImageFixedView,
                previewImageView,
                previewImageViewDewarp,
                backgroundPreview
            )
                .forEach {
                    it.layoutParams?.height = frameHeight
                    it.layoutParams?.width = frameWidth
                    it.requestLayout()
                }
        }
    }

    /**
     * The PTZ entry button needs settings, PTZ available and the controls closed. The station
     * button needs at least one preset and the list enabled. Rows keep preset order, so a tapped
     * position maps back to settings.presets.
     */
    private fun updatePtzControls(state: HistoryBrowserViewModel.PtzState = viewModel.ptzState.value) {
        binding.apply {
            ptzConstraintLayout.visibility =
                if (state.settings != null && !state.isControlsVisible && state.isPtzAvailable) View.VISIBLE else View.GONE
            setPtzVisibility(state.isControlsVisible)
            stationListConstraintLayout.visibility =
                if (state.settings?.presets.isNullOrEmpty() == false && state.isStationListEnabled) View.VISIBLE else View.GONE
            stationListView.visibility = if (!state.isStationListVisible) View.GONE else View.VISIBLE
            if (state.isStationListVisible) {
                // A preset without a name shows as an empty row, so positions stay aligned.
                val presets = state.settings?.presets?.map { it.name.orEmpty() }?.toMutableList()
                    ?: mutableListOf<String>()
                val adapter = ArrayAdapter(this@HistoryBrowserActivity, android.R.layout.simple_list_item_1, presets)
                stationListView.adapter = adapter
            }
        }
    }

    /**
     * True with a timestamp extra, history allowed and not in live mode; an unset mode counts as
     * not live.
     */
    private fun isHistoryPlayable(): Boolean {
        return viewModel.timestamp != null && viewModel.historyAvailable &&
            (viewModel.isLiveMode.value == null || viewModel.isLiveMode.value == false)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initPtzListeners() {
        binding.ptzConstraintLayout.setOnClickListener {
            // Opening the controls hides the entry button through updatePtzControls.
            viewModel.updatePtzState { it.copy(isControlsVisible = true) }
        }
        binding.ptzLayout.ptzCloseConstraintLayout.setOnClickListener {
            viewModel.updatePtzState { it.copy(isControlsVisible = false) }
        }

        // Each tap vibrates and sends one step. Holding repeats it through setTouchFeedback.
        binding.ptzLayout.ptzUpImageView.setOnClickListener { VibrationHelper.vibrate(this); viewModel.moveCameraTo(PtzPayload.Direction.Up) }
        binding.ptzLayout.ptzDownImageView.setOnClickListener { VibrationHelper.vibrate(this); viewModel.moveCameraTo(PtzPayload.Direction.Down) }
        binding.ptzLayout.ptzLeftImageView.setOnClickListener { VibrationHelper.vibrate(this); viewModel.moveCameraTo(PtzPayload.Direction.Left) }
        binding.ptzLayout.ptzRightImageView.setOnClickListener { VibrationHelper.vibrate(this); viewModel.moveCameraTo(PtzPayload.Direction.Right) }
        setTouchFeedback(binding.ptzLayout.ptzUpImageView)
        setTouchFeedback(binding.ptzLayout.ptzDownImageView)
        setTouchFeedback(binding.ptzLayout.ptzLeftImageView)
        setTouchFeedback(binding.ptzLayout.ptzRightImageView)

        binding.ptzLayout.ptzIncreaseZoomConstraintLayout.setOnClickListener { VibrationHelper.vibrate(this); viewModel.zoomPtz(true) }
        binding.ptzLayout.ptzDecreaseZoomConstraintLayout.setOnClickListener { VibrationHelper.vibrate(this); viewModel.zoomPtz(false) }
        setTouchFeedback(binding.ptzLayout.ptzIncreaseZoomConstraintLayout)
        setTouchFeedback(binding.ptzLayout.ptzDecreaseZoomConstraintLayout)

        // Tap to point. On a lift inside the view, allowing WindowHelper's offset, it blinks a
        // circle at the touch and sends the point with the view's size. Every event is consumed.
        binding.ptzTouchView.setOnTouchListener { view: View, motionEvent: MotionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                if (WindowHelper.isTouchInsideOffset(motionEvent, view)) {
                    view.performClick()
                    VibrationHelper.vibrate(this)
                    CircleBlinkAnimator.showBlinkOverlay(
                        motionEvent.x,
                        motionEvent.y,
                        view.width,
                        view.height,
                        binding.ptzTouchImageView
                    )

                    viewModel.movePtzToPoint(
                        motionEvent.x,
                        motionEvent.y,
                        view.width,
                        view.height
                    )
                }
            }
            true
        }
    }

    /**
     * Maps each client state to the talkdown buttons. Loading shows the spinner and starts the
     * fallback delay. Connected shows the active microphone. An error shows a busy or a
     * disconnected snackbar for Failed errors, then the plain microphone.
     */
    private fun initTwoWayAudioClient(client: TwoWayAudioClient) {
        lifecycleScope.launch {
            client.state.collect { state ->
                when (state) {
                    ClientState.Loading -> applyCrossedMicrophoneTimer()
                    ClientState.Connected -> showTalkdownButton()
                    is ClientState.Error -> {
                        val info = state.info
                        if (info is ErrorInfo.Failed) {
                            if (info.kind == ErrorKind.DeviceBusy) showSpeakerBusySnackbar() else showSpeakerDisconnectedSnackbar()
                        }
                        showTalkdownConnecting()
                    }
                    else -> showTalkdownConnecting()
                }
            }
        }
    }

    /**
     * All speaker snackbars use the talkdown layout as container and getTalkdownAnchor as anchor.
     */
    private fun showSpeakerDisconnectedSnackbar() {
        val container = findViewById<View>(R.id.talkdownLayout)
        val parent = getTalkdownAnchor()
        val snack = SpeakerDisconnectedSnackbar(
            container,
            parent,
            inflate = {
                SnackbarSpeakerDisconnectedBinding.inflate(layoutInflater)
            }
        )
        snack.show()
    }

    private fun showConnectedSnackbar() {
        val container = findViewById<View>(R.id.talkdownLayout)
        val parent = getTalkdownAnchor()
        val snack = SpeakerConnectedSnackbar(
            container,
            parent,
            inflate = {
                SnackbarSpeakerConnectedBinding.inflate(layoutInflater)
            }
        )
        snack.show()
    }

    private fun showSpeakerBusySnackbar() {
        val container = findViewById<View>(R.id.talkdownLayout)
        val parent = getTalkdownAnchor()
        val snack = SpeakerBusySnackbar(
            container,
            parent,
            inflate = {
                SpeakerBusySnackbarBinding.inflate(layoutInflater)
            }
        )
        snack.show()
    }

    /**
     * Clears playOnStart so later seeks move the timeline again. It replaces whatever video
     * fragment is shown, without a tag.
     */
    private fun showTimelineVideo(interval: VideoInterval) {
        viewModel.playOnStart = false
        val fragment = TimelineVideoFragment.newInstance(interval)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainerView, fragment).commit()
    }

    /**
     * Skips when offline or when the tagged video fragment is already added. Otherwise it fills
     * the container with a live fragment for multipartUrl.
     */
    private fun startLiveVideo() {
        if (NetworkingUtil.hasInternetConnection(this)) {
            val fragment = supportFragmentManager.findFragmentByTag(("TimelineVideoFragment"))
            if (fragment == null || !fragment.isAdded) {
                Log.d(("TimelineVideoFragment"), "Start live video")
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainerView,
                        TimelineVideoFragment.newLiveInstance(viewModel.multipartUrl),
                        ("TimelineVideoFragment"))
                    .commit()
            }
        }
    }

    private fun clearTutorialFragment() {
        removeFragmentById(binding.tutorialFragmentContainerView.id)
    }

    private fun clearVideoFragment() {
        removeFragmentById(binding.fragmentContainerView.id)
    }

    /**
     * Every 500 ms it keeps the timeline on the current time and passes currentTime to
     * videoAvailableHandler.
     */
    private fun initTimer() {
        disposables.add(io.reactivex.Observable.interval(TIMER_PERIOD_MS, TimeUnit.MILLISECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
            .subscribe {
                timelineAdapter.scrollToCurrentTime()
                val time = viewModel.currentTime.value
                if (time != null) {
                    videoAvailableHandler.update(time)
                }
            })
    }

    /**
     * Turns the first visible item's left edge into a time and keeps it inside retention. A time
     * after now seeks to now. A time before now minus retentionDays seeks to that limit. E.g. with
     * 30 days, scrolling 31 days back snaps to 30. Otherwise only currentTime changes.
     */
    private fun onTimelineScrolled(manager: LinearLayoutManager, position: Int) {
        // The item may be absent from the layout, in which case nothing changes.
        val view = manager.findViewByPosition(position) ?: return
        val x: Int = view.left
        val scrolledTime = timelineAdapter.timeAtPosition(x, position)
        if (scrolledTime != null) {
            val now = DateTimeUtil.nowUtc()
            val oldest = now.minusDays(viewModel.retentionDays)
            if (scrolledTime.isAfter(now)) {
                viewModel.seekTime.postValue(now)
            } else if (scrolledTime.isBefore(oldest)) {
                viewModel.seekTime.postValue(oldest)
            } else {
                viewModel.currentTime.postValue(scrolledTime)
            }
        }
    }

    /**
     * Offline, the screen stops loading and shows the overlay, the back button and a toast.
     * Online, the Wi-Fi dialog picks the mode.
     */
    private fun checkNetworkAndLoad() {
        if (!NetworkingUtil.hasInternetConnection(this)) {
            viewModel.isLoading.postValue(false)
            binding.permissionOverlay.setVisibility(View.VISIBLE)
            binding.topBackImageView.setVisibility(View.VISIBLE)
            viewModel.toastMessage.postValue(R.string.NoInternetConnection)
        } else {
            showNoWifiDialog()
        }
    }

    /**
     * Called with null from initializeState and with the camera's permissions from collectCamera.
     * The export button needs downloadVideo. Loading stays on while neither permissions nor any
     * allowed mode is known.
     */
    private fun applyPermissions(permissions: CameraEffectivePermissions? = null) {
        binding.saveConstraintLayout.setVisibility(
            if (permissions != null && permissions.downloadVideo) View.VISIBLE else View.GONE
        )
        viewModel.isLoading.postValue(
            permissions == null && !viewModel.historyAvailable && !viewModel.liveAvailable
        )

        permissions?.let {

            // Compared against the old flags before they are overwritten. A changed live
            // permission sets live mode to match, e.g. extras allowing live and permissions
            // denying it switch to history.
            if (it.viewLiveVideo != viewModel.liveAvailable) {
                viewModel.isLiveMode.postValue(it.viewLiveVideo)
            }
            // History newly allowed while live is denied forces history.
            if (it.viewHistoricVideo != viewModel.historyAvailable && !it.viewLiveVideo && it.viewHistoricVideo) {
                viewModel.isLiveMode.postValue(false)
            }
            viewModel.liveAvailable = it.viewLiveVideo
            viewModel.historyAvailable = it.viewHistoricVideo

            // Each toast goes through showPermissionToast, so at most one shows.
            when {
                !viewModel.historyAvailable && !viewModel.liveAvailable -> {
                    showPermissionToast(R.string.NoPermissionForLiveAndHistoryVideo)
                }

                !viewModel.liveAvailable -> {
                    showPermissionToast(R.string.NoPermissionForLiveVideo)
                }
            }
        }

        // A timestamp extra with playable history wins: history mode and a seek to initialTime.
        // setValue dispatches at once to active observers.
        if (isHistoryPlayable()) {
            viewModel.isLiveMode.postValue(false)
            val time = viewModel.initialTime()
            if (time != null) {
                viewModel.seekTime.setValue(time)
            }
        }

        // The overlay and the top back button show only when no video of either kind is allowed.
        binding.permissionOverlay.setVisibility(
            if (!viewModel.historyAvailable && !viewModel.liveAvailable) View.VISIBLE else View.GONE
        )
        binding.topBackImageView.setVisibility(
            if (viewModel.historyAvailable || viewModel.liveAvailable) View.GONE else View.VISIBLE
        )
        viewModel.showControls.postValue(true)
    }

    /**
     * After recreation, a kept playback start is cleared and posted again after 1 s, so the
     * playbackStartTime observer runs for it in the new activity.
     */
    private fun initVideoIfPlayingBefore() {
        val startTime = viewModel.playbackStartTime.value
        if (startTime != null) {
            viewModel.playbackStartTime.setValue(null)
            disposables.add(io.reactivex.Observable.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .subscribe {
                    viewModel.playbackStartTime.postValue(startTime)
                })
        }
    }

    /**
     * Touches inside a visible viewport or station list only go through normal dispatch, so
     * scrolling a list is not read as a swipe. Touches inside gestureControlsView also feed the
     * swipe listener, whose result is ignored.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (binding.viewportListView.visibility == View.VISIBLE &&
            WindowHelper.isTouchInside(event, binding.viewportListView)
        ) {
            return super.dispatchTouchEvent(event)
        }
        if (binding.stationListView.visibility == View.VISIBLE &&
            WindowHelper.isTouchInside(event, binding.stationListView)
        ) {
            return super.dispatchTouchEvent(event)
        }
        if (WindowHelper.isTouchInside(event, binding.gestureControlsView)) {
            gestureControlsCallback.onTouch(binding.gestureControlsView, event!!)
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Wires every click, the timeline and the gesture listeners. It must run before initViewModel
     * and initControllers because it creates timelineAdapter.
     */
    private fun initViews() {
        binding.talkdownLayout.microphoneButton.setOnClickListener { checkTalkdownPermissions() }
        binding.talkdownLayout.activeMicrophoneButton.setOnClickListener { viewModel.twoWayAudioClient.value?.stopAndReset() }
        binding.talkdownLayout.crossedMicrophoneButton.setOnClickListener { viewModel.twoWayAudioClient.value?.stopAndReset() }
        binding.backImageView.setOnClickListener { onBackPressed() }
        binding.topBackImageView.setOnClickListener { onBackPressed() }
        viewModel.cameraName
            ?.let { binding.cameraNameTextView.setText(it) }

        // Does nothing until isLiveMode has a value. The dialog's second argument is true when
        // switching to history, as in the history playback call. Any playback request is cleared
        // before the mode flips.
        binding.toggleImageButton.setOnClickListener { view ->
            val isLive = viewModel.isLiveMode.value ?: return@setOnClickListener
            NoWifiDialog.showIfNeeded(view.context, !isLive) {
                viewModel.playbackStartTime.postValue(null)
                viewModel.isLiveMode.postValue(!isLive)
                if (isLive) {
                    FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.LIVE_VIDEO_HISTORY_BROWSER_BUTTON_CLICK)
                } else {
                    FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.HISTORY_BROWSER_LIVE_VIDEO_BUTTON_CLICK)
                }
            }
        }

        // Tapping the viewport area only closes the list.
        binding.vptzConstraintLayout.setOnClickListener {
            viewModel.updateFisheyeState { it.copy(isViewportListVisible = false) }
        }
        binding.stationListConstraintLayout.setOnClickListener {
            viewModel.updatePtzState { it.copy(isStationListVisible = !it.isStationListVisible) }
        }
        // Toggles playback: it starts at currentTime when none is pending and cancels it
        // otherwise.
        binding.previewImageView.setOnClickListener {
            if (viewModel.playbackStartTime.value == null) {
                FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.HISTORY_BROWSER_PLAY_BUTTON_CLICK)
                val time = viewModel.currentTime.value
                if (time != null) {
                    viewModel.playbackStartTime.postValue(time)
                }
            } else {
                viewModel.playbackStartTime.postValue(null)
            }
        }
        // Registers the result listener before the dialog opens. Registering again under the same
        // key replaces the old listener. Without a time, or when export is not allowed, an error
        // toast shows instead.
        binding.saveConstraintLayout.setOnClickListener {
            val time = viewModel.currentTime.value
            if (time != null && viewModel.canExport(this)) {
                supportFragmentManager.setFragmentResultListener("success_request", this) { _, bundle ->
                    val destination: ExportVideoViewModel.ExportDestination? =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // API 33 and up uses the typed getSerializable. Older versions cast,
                            // and a result without a destination is ignored.
                            bundle.getSerializable("success_data", ExportVideoViewModel.ExportDestination::class.java)
                        } else {
                            bundle.getSerializable("success_data") as? ExportVideoViewModel.ExportDestination
                        }
                    if (destination == null) {
                        return@setFragmentResultListener
                    }
                    handleVideoExport(destination)
                }
                openExportDialog(time)
            } else {
                viewModel.toastMessage.setValue(R.string.Error)
            }
        }
        // On the first layout where the save button starts left of the screen (left below 0), it
        // moves to the parent's start and the timestamp goes after it, each 12 dp in. In
        // ConstraintLayout 0 is the parent id and -1 clears a constraint; this happens at most
        // once.
        var alreadyChanged = false
        binding.saveConstraintLayout.addOnLayoutChangeListener { view: View, left: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int ->
            if (left < 0 && !alreadyChanged) {
                alreadyChanged = true
                binding.saveConstraintLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToStart = 0
                    endToStart = -1
                    setMarginStart(12.dpToPx(view.context))
                }
                binding.timestampConstraintLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToStart = -1
                    startToEnd = binding.saveConstraintLayout.id
                    endToEnd = -1
                    setMarginStart(12.dpToPx(view.context))
                }
            }
        }
        // Opening the picker leaves live mode. The picker shows camera-local time, currentTime
        // plus the offset, and is bounded from now minus retentionDays to now.
        binding.timestampConstraintLayout.setOnClickListener {
            viewModel.isLiveMode.postValue(false)
            val listener = DateTimePickerDialog.OnDateTimeSelectedListener { date, isUtc ->
                FirebaseEventsUtil.logEvent(
                    FirebaseEventsUtil.EventType.HISTORY_BROWSER_DATE_SET
                )
                viewModel.isUserSeeking.postValue(true)
                // A local pick is turned back to UTC by subtracting the offset, e.g. 09:00 local
                // at +3600 seeks 08:00 UTC.
                val selectedDate = if (isUtc) date else {
                    date.minusSeconds(viewModel.timezoneOffset.value ?: 0)
                }
                viewModel.seekTime.postValue(selectedDate)
            }
            DateTimePickerDialog
                .newInstance(
                    viewModel.currentTime.value
                        ?.plusSeconds(viewModel.timezoneOffset.value ?: 0),
                    DateTimeUtil.nowUtc().minusDays(viewModel.retentionDays).millis,
                    DateTimeUtil.nowUtc().millis,
                    true,
                    listener
                )
                .show(supportFragmentManager, DIALOG_TAG)
        }
        // The !! relies on readIntentExtras having set the camera id and the offset.
        timelineAdapter =
            TimelineAdapter(
                this, this, binding.timelineRecyclerView,
                viewModel.cameraId!!,
                viewModel.timezoneOffset.value!!
            )
        // Stable ids and a cache of 10 item views serve the horizontal scroll. Item animations are
        // off.
        timelineAdapter.setHasStableIds(true)
        binding.timelineRecyclerView.setItemViewCacheSize(10)
        binding.timelineRecyclerView.setLayoutManager(
            PreCachingLayoutManager(
                this,
                RecyclerView.HORIZONTAL,
                false,
                PRE_CACHE_WIDTH_PX
            )
        )
        binding.timelineRecyclerView.setAdapter(timelineAdapter)
        binding.timelineRecyclerView.setHasFixedSize(true)
        binding.timelineRecyclerView.setItemAnimator(null)
        // Scroll state drives isUserSeeking: any state that is not idle counts as seeking. Going
        // idle logs the scroll and tells the view model.
        binding.timelineRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    FirebaseEventsUtil.logEvent(
                        FirebaseEventsUtil.EventType.HISTORY_BROWSER_TIMELINE_SCROLL
                    )
                    viewModel.onTimelineScrollStopped()
                }
                viewModel.isUserSeeking.postValue(newState != RecyclerView.SCROLL_STATE_IDLE)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only a scroll by the user sets the time: the code's own scroll to a seek (the list
                // idle) keeps the seek's exact time rather than one rounded to the pixel.
                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) return
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val position = layoutManager.findFirstVisibleItemPosition()
                onTimelineScrolled(layoutManager, position)
            }
        })
        // Seeks to the start of the previous event, or 8 hours back when there is none. seekTime
        // clamps the result.
        binding.previousEventImageView.setOnClickListener {
            FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.HISTORY_BROWSER_PREVIOUS_EVENT_CLICK)
            val time = viewModel.currentTime.value
            if (time != null) {
                viewModel.isUserSeeking.postValue(true)
                val interval = videoAvailableHandler.previousEvent(time)
                if (interval != null) {
                    viewModel.seekTime.postValue(interval.start)
                } else {
                    viewModel.currentTime.value?.let { viewModel.seekTime.postValue(it.minusHours(SKIP_STEP_HOURS)) }
                }
            }
        }
        // Frame steps also mark a user seek, which cancels playback.
        binding.previousFrameImageView.setOnClickListener {
            FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.HISTORY_BROWSER_PREVIOUS_FRAME_CLICK)
            val time = viewModel.currentTime.value
            if (time != null) {
                viewModel.isUserSeeking.postValue(true)
                viewModel.seekTime.postValue(time.minusMillis(FRAME_STEP_MS))
            }
        }
        binding.nextEventImageView.setOnClickListener {
            FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.HISTORY_BROWSER_NEXT_EVENT_CLICK)
            val time = viewModel.currentTime.value
            if (time != null) {
                viewModel.isUserSeeking.postValue(true)
                // Same as the previous event, forward. A result past now is clamped by seekTime.
                val interval = videoAvailableHandler.nextEvent(time)
                if (interval != null) {
                    viewModel.seekTime.postValue(interval.start)
                } else {
                    viewModel.currentTime.value?.let { viewModel.seekTime.postValue(it.plusHours(SKIP_STEP_HOURS)) }
                }
            }
        }
        binding.nextFrameImageView.setOnClickListener {
            FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.HISTORY_BROWSER_NEXT_FRAME_CLICK)
            val time = viewModel.currentTime.value
            if (time != null) {
                viewModel.isUserSeeking.postValue(true)
                viewModel.seekTime.postValue(time.plusMillis(FRAME_STEP_MS))
            }
        }
        binding.vptzImageView.setOnClickListener {
            viewModel.updateFisheyeState { it.copy(isViewportListVisible = !it.isViewportListVisible) }
        }
        // getOrNull turns a stale position into no viewport, and picking closes the list.
        binding.viewportListView.setOnItemClickListener { _, _, position, _ ->
            viewModel.updateFisheyeState { it.copy(selectedViewport = it.viewports().getOrNull(position), isViewportListVisible = false) }
        }
        // A preset without a position vibrates but sends no move, and the list stays open.
        binding.stationListView.setOnItemClickListener { _, _, position, _ ->
            viewModel.ptzState.value.settings?.presets?.get(position)?.let { preset ->
                VibrationHelper.vibrate(this)
                viewModel.moveCameraTo(preset.position ?: return@setOnItemClickListener)
                viewModel.updatePtzState { it.copy(isStationListVisible = false) }
            }
        }
        initPtzListeners()
        initPreviousNextKeys()
        initGestureCallbacks()
        // Only re-posts a playback start kept from the previous instance.
        initVideoIfPlayingBefore()
    }

    /**
     * Shows the spinner at once. After 3 s, if still live and neither cancelled nor connected, it
     * falls back to the plain microphone.
     */
    private fun applyCrossedMicrophoneTimer() {
        updateIdleState()
        crossedMicrophoneJob?.cancel()
        crossedMicrophoneJob = lifecycleScope.launch {
            delay(MIC_CROSSED_DELAY_MS)
            if (viewModel.isLiveMode.value == true) {
                showTalkdownConnecting()
            }
        }
    }

    /**
     * Cancels the fallback. The snackbar and vibration are skipped when the view model's
     * playerState is Idle.
     */
    private fun showTalkdownButton() {
        crossedMicrophoneJob?.cancel()
        if (viewModel.playerState != ClientState.Idle) {
            showConnectedSnackbar()
            VibrationHelper.vibrateWithAmplitude(this)
        }
        binding.talkdownLayout.crossedMicrophoneButton.visibility = View.GONE
        binding.talkdownLayout.activeMicrophoneButton.visibility = View.VISIBLE
        binding.talkdownLayout.microphoneButtonBackground.visibility = View.VISIBLE

        binding.talkdownLayout.microphoneButton.visibility = View.GONE
        binding.talkdownLayout.loading.visibility = View.GONE
    }

    /**
     * The four talkdown views are shown in turn: crossed microphone here, then active with
     * background, plain microphone, or spinner.
     */
    private fun showTalkdownIdle() {
        binding.talkdownLayout.crossedMicrophoneButton.visibility = View.VISIBLE
        binding.talkdownLayout.activeMicrophoneButton.visibility = View.GONE
        binding.talkdownLayout.microphoneButtonBackground.visibility = View.GONE

        binding.talkdownLayout.microphoneButton.visibility = View.GONE
        binding.talkdownLayout.loading.visibility = View.GONE
    }

    private fun showTalkdownConnecting() {
        binding.talkdownLayout.crossedMicrophoneButton.visibility = View.GONE
        binding.talkdownLayout.activeMicrophoneButton.visibility = View.GONE
        binding.talkdownLayout.microphoneButtonBackground.visibility = View.GONE

        binding.talkdownLayout.microphoneButton.visibility = View.VISIBLE
        binding.talkdownLayout.loading.visibility = View.GONE
    }

    private fun updateIdleState() {
        binding.talkdownLayout.crossedMicrophoneButton.visibility = View.GONE
        binding.talkdownLayout.activeMicrophoneButton.visibility = View.GONE
        binding.talkdownLayout.microphoneButtonBackground.visibility = View.GONE

        binding.talkdownLayout.microphoneButton.visibility = View.GONE
        binding.talkdownLayout.loading.visibility = View.VISIBLE
    }

    /**
     * Opening the PTZ controls resets the zoom to 1 and hides talkdown. Closing them clears the
     * touch image and brings talkdown back if a client exists.
     */
    private fun setPtzVisibility(visible: Boolean) {
        binding.ptzLayout.ptzControlsConstraintLayout.visibility = if (visible) View.VISIBLE else View.GONE
        binding.ptzTouchConstraintLayout.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            binding.zoomLayout.zoomTo(1.0f, false)
            binding.talkdownLayout.root.visibility = View.GONE
        } else {
            binding.ptzTouchView.setImageDrawable(null)
            if (viewModel.twoWayAudioClient.value != null) {
                binding.talkdownLayout.root.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityHistoryBrowserBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setupContentDescription()
        readIntentExtras()
        // readIntentExtras may have called finish; going on would hit the cameraId !! in
        // initViews.
        if (isFinishing) {
            return
        }
        initViews()
        initViewModel()
        // Sizes the video area with the current ratio. collectAspectRatio redoes this on each
        // change.
        resizeZoomLayout()

        initControllers()
        initializeState()
        // Started after initControllers because the tick uses videoAvailableHandler.
        initTimer()
        collectPtzState()
        collectFisheyeState()
        collectIOState()
        collectAspectRatio()
        collectCamera()
        collectPreview()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        // Not initialised when onCreate returned early.
        if (::timelineDebugController.isInitialized) {
            timelineDebugController.dispose()
        }

        // The audio client lives in the view model, so it is stopped only when the activity really
        // ends, not on rotation.
        if (!isChangingConfigurations) {
            viewModel.twoWayAudioClient.value?.stopAndReset()
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so the port socket is open only while in the foreground.
        stateController.closeWebSocket()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return
        }
        // An empty result array, such as after an interrupted request, counts as denied and shows
        // the snackbar.
        val allGranted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        if (allGranted) {
            lifecycleScope.launch {
                viewModel.twoWayAudioClient.value?.start()
            }
        } else {
            showMicrophonePermissionSnackbar()
        }
    }

    override fun onResume() {
        super.onResume()
        stateController.openWebSocket()
    }

    private fun checkTalkdownPermissions() {
        // Starts the client at once when every permission is held; otherwise it asks, and
        // onRequestPermissionsResult finishes the job.
        val permissions = TALKDOWN_PERMISSIONS.asSequence().toList().toTypedArray()
        if (hasPermissions(*permissions)) {
            lifecycleScope.launch {
                viewModel.twoWayAudioClient.value?.start()
            }
        } else {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE)
        }
    }

    private fun showNoWifiDialog() {
        // The callback picks the starting mode. Skip and neutral choose history, proceed chooses
        // live, and ok leaves the screen. With no dialog needed, a mode already set is kept, or
        // else history when playable and live otherwise.
        val builder = NoWifiDialog.showIfWifiRequired(this, viewModel.historyAvailable, viewModel.liveAvailable, object :
            NoWifiDialog.Callback {
            override fun onSkipped() {
                viewModel.isLiveMode.postValue(false)
            }

            override fun onNoDialogNeeded() {
                viewModel.isLiveMode.postValue(
                    viewModel.isLiveMode.value ?: !isHistoryPlayable()
                )
            }

            override fun onOk() {
                onBackPressed()
            }

            override fun onNeutral() {
                viewModel.isLiveMode.postValue(false)
            }

            override fun onProceed() {
                viewModel.isLiveMode.postValue(true)
            }
        })
        builder?.show()
    }

    private fun collectAspectRatio(): Job {
        return lifecycleScope.launch {
            // Collectors like this one restart at each STARTED and stop at STOPPED, so views are
            // touched only while visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.aspectRatio.collect { resizeZoomLayout(it) }
            }
        }
    }

    private fun collectCamera(): Job {
        return lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each camera emission applies its permissions again, including a null camera.
                viewModel.camera.collect { applyPermissions(it?.effectivePermissions) }
            }
        }
    }

    private fun collectFisheyeState(): Job {
        return lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.fisheyeState.collect { updateViewports(it) }
            }
        }
    }

    private fun collectIOState(): Job {
        return lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Waits for a port list. Each emission rebuilds the panel and restarts
                // stateController, whose callback marks output ports active by index.
                viewModel.ioState.collect { state ->
                    val ports = state.ioPorts ?: return@collect
                    binding.ioPortsPanel.setIOPorts(viewModel.cameraId!!, ports)
                    stateController.start(this@HistoryBrowserActivity, viewModel.cameraId, ports) { isActive, index ->
                        binding.ioPortsPanel.setOutputPortActive(isActive, index)
                    }
                }
            }
        }
    }

    private fun collectPreview(): Job {
        return lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null state clears the preview image.
                viewModel.previewState.collect { binding.previewImageView.setImageBitmap(it?.image) }
            }
        }
    }

    private fun collectPtzState(): Job {
        return lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.ptzState.collect { updatePtzControls(it) }
            }
        }
    }

    /**
     * In portrait, snackbars anchor to the talkdown layout while it shows (a hidden one would put
     * them above the window). In landscape, they get no anchor.
     */
    fun getTalkdownAnchor(): View? = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
        findViewById<View>(R.id.talkdownLayout).takeIf { it.isShown }
    } else null

    /**
     * True for every permission granted, and also for an empty list.
     */
    private fun hasPermissions(vararg perms: String) = perms.all {
        ContextCompat.checkSelfPermission(
            this,
            it
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Missing camera fields become empty strings or null; the offset must be set because of !!.
     */
    private fun openExportDialog(time: DateTime) {
        ExportDialogFragment.newInstance(
            ExportDialogArgs(cameraId = viewModel.cameraId ?: "",
                cameraName = viewModel.camera.value?.name ?: "",
                retentionDays = viewModel.retentionDays,
                cameraTimezoneString = viewModel.camera.value?.timeZone?.zone ?: "",
                cameraTimezoneOffset = viewModel.timezoneOffset.value!!,
                timestamp = time,
                dewarpConfig = viewModel.camera.value?.dewarpConfig)
        ).show(supportFragmentManager, null)
    }

    /**
     * The label shows only while video is active, something plays and the camera is not ONLINE.
     * Its text is set once, when it first becomes visible. With no known status it returns null
     * and leaves the label alone; otherwise it is hidden.
     */
    private fun updateConnectionStatus(isVideoActive: Boolean): Unit? {
        val cameraStatus = binding.cameraStatus
        if (isVideoActive && viewModel.isPlaying.value == true) {
            val connectionStatus = viewModel.camera.value?.status?.connectionStatus ?: return null
            if (cameraStatus.visibility != View.VISIBLE && connectionStatus != CameraConnectionStatus.ONLINE) {
                cameraStatus.visibility = View.VISIBLE

                cameraStatus.text = getString(connectionStatus.nameRes)
                cameraStatus.setTextColor(ContextCompat.getColor(cameraStatus.context,
                    connectionStatus.textColorRes))
            }
            return Unit
        }
        cameraStatus.visibility = View.GONE
        return Unit
    }

    private fun showMicrophonePermissionSnackbar() {
        val container = findViewById<View>(R.id.talkdownLayout)
        val parent = getTalkdownAnchor()
        val snack = EenSnackbar(
            container,
            parent,
            EenSnackbar.Config(
                text = { it.getString(R.string.MicrophonePermissionRequired) },
                duration = Snackbar.LENGTH_SHORT
            )
        )
        snack.show()
    }

    /**
     * At most one permission toast per view model, even across rotations and repeated camera
     * emissions.
     */
    private fun showPermissionToast(messageRes: Int) {
        if (viewModel.shouldShowPermissionToast) {
            viewModel.shouldShowPermissionToast = false
            Toast.makeText(this, getString(messageRes), Toast.LENGTH_SHORT).show()
        }
    }

}
