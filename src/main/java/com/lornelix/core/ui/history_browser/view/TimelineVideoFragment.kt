package com.lornelix.core.ui.history_browser.view

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.lornelix.core.common.ApiManager
import com.lornelix.core.common.ScreenSize
import com.lornelix.core.data_manager.SessionManager
import app.ui.binding.TimelineVideoBinding
import com.lornelix.core.model.history_browser.EventTimestamp
import com.lornelix.core.ui.history_browser.NoWifiDialog
import com.lornelix.core.ui.history_browser.controller.DewarpVideoController
import com.lornelix.core.ui.history_browser.util.TimeUtils
import com.lornelix.core.ui.history_browser.viewmodel.HistoryBrowserViewModel
import com.lornelix.core.ui.maps.view.CameraPreviewFragment
import com.lornelix.core.util.DeviceStatusBitmaskUtil
import com.lornelix.core.util.DeviceStatusBitmaskUtil.CameraStatus
import com.lornelix.core.util.FirebaseEventsUtil
import com.lornelix.core.util.NetworkingUtil
import com.lornelix.eensdk.android.model.EENMediaPlayerPlaybackState
import com.lornelix.eensdk.android.player.EENMediaPlayer
import com.lornelix.eensdk.android.source.EENMediaSource
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import java.util.concurrent.TimeUnit

class TimelineVideoFragment : Fragment() {

    companion object {
        const val EVENT_TIMESTAMP_KEY = "event_timestamp_key"
        const val TIMESTAMP_FORMAT_PATTERN = "yyyyMMddHHmmss.SSS"
        private const val DATE_PATTERN = "YYYY-MM-dd"
        private val timestampFormatter = DateTimeFormat.forPattern(TIMESTAMP_FORMAT_PATTERN)
        /**
         * A null event selects live streaming; a non-null one selects playback between its start
         * and end.
         */
        fun newInstance(event: EventTimestamp? = null): TimelineVideoFragment {
            return TimelineVideoFragment().also {
                it.arguments = Bundle().also { attrs ->
                    attrs.putParcelable(EVENT_TIMESTAMP_KEY, event)
                }
            }
        }
    }

    private var _binding: TimelineVideoBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; access outside that throws.
     */
    private val binding get() = _binding!!

    private var start: DateTime = DateTime.now()
    private var end: DateTime? = null
    private var eventTimestamp: EventTimestamp? = null
    private lateinit var dewarpVideoController: DewarpVideoController
    private lateinit var scaleGestureDetector: ScaleGestureDetector
    private var cameraId: String? = null
    private var actualCompositeId: String? = null
    private var cameraStatus: CameraStatus? = null
    private var player: EENMediaPlayer? = null
    private lateinit var timestampPattern: String

    private val viewModel: HistoryBrowserViewModel by activityViewModels()
    private val compositeDisposable = CompositeDisposable()
    private val networkCallback = NetworkStateCallback()
    private val eventCallback = EventCallback()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TimelineVideoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initExtras must run first, because initView and observeViewModel branch on
        // eventTimestamp, and initPlayer needs cameraId.
        initExtras()
        initView()
        observeViewModel(view.context)
        // initController must run before initPlayer, which calls createMediaSource and
        // attachPlayer on dewarpVideoController.
        initController()
        // Seeding actualCompositeId here means the compositeId observer does not rebuild the
        // player when it first receives the same id. Only a real change rebuilds it.
        actualCompositeId = viewModel.compositeId.value
        registerNetworkCallback(view.context)
        initPlayer(view.context)
        // timestampPattern is lateinit and is read from the timer callback through setTimestamp.
        initTimer()
        initTimestamp()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing and nulling player makes the network callback and the timer skip their work
        // after teardown.
        NetworkingUtil.unregisterNetworkCallback(context, networkCallback)
        compositeDisposable.a()
        player?.release()
        player = null
        viewModel.isLoading.value = false
        // Cleared last, because the steps above may still touch views through binding.
        _binding = null
    }

    private fun initController() {
        dewarpVideoController = DewarpVideoController(requireContext(), viewModel)
        scaleGestureDetector =
            ScaleGestureDetector(requireContext(), dewarpVideoController.ScaleListener())
    }

    private fun initExtras() {
        arguments?.let {
            if (it.containsKey(EVENT_TIMESTAMP_KEY))
                eventTimestamp = it.getParcelable(EVENT_TIMESTAMP_KEY)
        }
        cameraId = viewModel.cameraId
    }

    // Polls the playback position every 100 ms.
    private fun initTimer() {
        compositeDisposable.b(
            Observable.interval(100, TimeUnit.MILLISECONDS)
                .a(AndroidSchedulers.mainThread())
                .c(io.reactivex.schedulers.Schedulers.computation())
                .i {
                    // The tick is skipped while no player exists.
                    val value = player?.simpleExoPlayer?.currentPosition?.toInt() ?: return@i
                    checkStop(value)
                    // Live mode shows formatted text, while event mode publishes currentTime for
                    // the timeline.
                    if (eventTimestamp == null) {
                        setTimestamp(value)
                    } else {
                        viewModel.currentTime.value =
                            start.M(TimeUtils.getTimezoneOffset(start)).J(value)
                    }
                }
        )
    }

    private fun initTimestamp() {
        val user = SessionManager.currentUser()
        // "HH:mm:ss" is used when there is no user or the user has no pattern.
        timestampPattern = user?.timestampPattern ?: "HH:mm:ss"
    }

    private fun initView() {
        if (eventTimestamp != null) {
            // Event mode starts as playing because initPlayer calls play on the new player.
            viewModel.isPlaying.value = true
            binding.playPauseButton.setOnClickListener {
                val exoPlayer = player?.simpleExoPlayer ?: return@setOnClickListener
                if (exoPlayer.B2()) {
                    pause()
                } else {
                    // Resuming goes through NoWifiDialog, and both confirm paths play. If
                    // createDialog returns null, nothing plays.
                    NoWifiDialog
                        .createDialog(
                            it.context,
                            false,
                            true,
                            object : NoWifiDialog.Listener {
                                override fun onConfirm() {
                                    play()
                                }

                                override fun onConfirmAlways() {
                                    play()
                                }
                            }
                        )
                        ?.show()
                }
            }
        }
    }

    private fun play() {
        FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.HISTORY_BROWSER_PLAY_BUTTON_CLICK)
        val player = player
        // Repeated taps while buffering or already playing do nothing, so the event is logged but
        // state is not reset.
        if (player?.playbackState == EENMediaPlayerPlaybackState.Buffering || player?.playbackState == EENMediaPlayerPlaybackState.Playing) {
            return
        }
        player?.play()
        viewModel.isPlaying.value = true
        viewModel.isPlaybackActive.value = true
    }

    private fun pause() {
        FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.HISTORY_BROWSER_PAUSE_BUTTON_CLICK)
        val player = player
        // Pausing is ignored while buffering or when already paused or stopped.
        if (player?.playbackState == EENMediaPlayerPlaybackState.Buffering
            || player?.playbackState == EENMediaPlayerPlaybackState.Paused
            || player?.playbackState == EENMediaPlayerPlaybackState.Stopped
        ) {
            return
        }
        player?.pause()
        viewModel.isPlaying.value = false
        viewModel.isPlaybackActive.value = false
    }

    private fun checkStop(value: Int) {
        end?.let {
            // end is set only in event mode, so live playback never reports playbackFinished.
            if (start.J(value + 500).b(it)) {
                viewModel.playbackFinished.value = true
            }
        }
    }

    private fun setTimestamp(position: Int): Job {
        return lifecycleScope.launch(Dispatchers.Default) {
            val dateTime = start.J(position)
            // From initTimer this runs only in live mode, so offset is 0 and the pattern is
            // timestampPattern alone.
            val offset = if (eventTimestamp == null) 0 else viewModel.cameraTimezone.value!!
            val fromTimeZonePropText =
                dateTime.M(offset).toString(formatTimestamp(eventTimestamp))
            viewModel.timestampText.value = fromTimeZonePropText
        }
    }

    private fun formatTimestamp(timestamp: EventTimestamp?): String {
        // With an event, "HH:mm:ss" becomes "YYYY-MM-dd   HH:mm:ss", with three spaces between.
        return if (timestamp != null) "$DATE_PATTERN   $timestampPattern" else timestampPattern
    }

    private fun observeViewModel(context: Context) {
        viewModel.camera.observe(viewLifecycleOwner) {
            // Recorded event video is treated as playable whatever the camera's current status.
            val cameraStatus = if (eventTimestamp == null)
                it.cameraInformation?.cameraStatus?.let { cs ->
                    DeviceStatusBitmaskUtil.getCameraStatus(cs.toLong())
                } ?: CameraStatus.ONLINE
            else
                CameraStatus.ONLINE
            showStatus(context, cameraStatus)
            this.cameraStatus = cameraStatus
            // An offline camera stops the loading state and pauses any running player.
            if (cameraStatus != CameraStatus.ONLINE) {
                viewModel.isLoading.value = false
                player?.pause()
            }
        }
        viewModel.cameraTimezone.observe(viewLifecycleOwner) {
            if (eventTimestamp == null)
                // In event mode, start comes from eventTimestamp and must not be overwritten.
                start =
                    DateTime(
                        DateTimeZone.UTC
                    ).M(it)
        }
        viewModel.compositeId.observe(viewLifecycleOwner) {
            if (it != actualCompositeId) {
                actualCompositeId = it
                initPlayer(context)
            }
        }
        viewModel.touchEvent.observe(viewLifecycleOwner) {
            dewarpVideoController.handleTouchEvent(it, scaleGestureDetector)
        }
    }

    private fun showStatus(context: Context, cameraStatus: CameraStatus) {
        CameraPreviewFragment.configCameraPreviewStatus(context, cameraStatus, binding.cameraStatus)
    }

    private fun registerNetworkCallback(context: Context) {
        NetworkingUtil.registerNetworkCallback(context, networkCallback)
    }

    /**
     * create and attach player
     */
    private fun initPlayer(context: Context) {
        viewModel.isLoading.value = true
        // The old player is released and removed before the new one is added, so the container
        // holds one player.
        player?.release()
        binding.playerContainer.removeView(player)
        // The old reference is kept so its playback position can still be read below after the
        // field points to the new player.
        val previousPlayer = player
        player = EENMediaPlayer(context)
        player?.layoutParams = ViewGroup.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        player?.setElevation(0f)
        binding.cameraStatus.bringToFront()
        binding.playerContainer.addView(player)
        val baseUrl1 = "https://${SessionManager.currentUser()?.brandSubdomain ?: "login"}.vms-cloud.example"

        val baseUrl = baseUrl1
        val token = ApiManager.instance().credentials().token()
        val mediaSource = if (eventTimestamp == null) {
            // In live mode, start is reset on every rebuild. cameraTimezone must already hold a
            // value here, or the !! throws.
            start =
                DateTime(
                    DateTimeZone.UTC
                )
                    .M(viewModel.cameraTimezone.value!!)

            EENMediaSource.Builder.live(cameraId, baseUrl)
        } else {
            // On a rebuild during event playback, such as a retry or reconnect, the event start
            // moves forward by the position already played. Playback then resumes there instead of
            // at the original start; end is unchanged.
            if ((previousPlayer?.simpleExoPlayer?.currentPosition?.toInt() ?: -1) > 0) {
                eventTimestamp =
                    EventTimestamp(
                        start = TimeUtils.formatEventTimestamp(
                            DateTime.parse(eventTimestamp!!.start, timestampFormatter)
                                .J(
                                    previousPlayer?.simpleExoPlayer?.currentPosition?.toInt() ?: 0
                                )
                        ),
                        end = eventTimestamp!!.end
                    )
            }
            // Both bounds use TIMESTAMP_FORMAT_PATTERN; end is set only in event mode.
            start = DateTime.parse(eventTimestamp!!.start, timestampFormatter)
            end = DateTime.parse(eventTimestamp!!.end, timestampFormatter)
            EENMediaSource.Builder.playback(
                cameraId,
                baseUrl,
                start.toDate(),
                end!!.toDate()
            )
        }
        val streamer =
            dewarpVideoController.createMediaSource(mediaSource, token, viewModel, requireContext())
        streamer.addPlayerListener(eventCallback)
        player!!.setMediaSource(streamer)
        player!!.play()
        player!!.prepare()
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        dewarpVideoController.attachPlayer(player, ScreenSize(
            displayMetrics.heightPixels,
            displayMetrics.widthPixels
        ))
        player?.simpleExoPlayer?.b(
            object : VideoListener {

                override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
                    // 1920×1080 gives 1080/1920 = 0.5625, which equals 9/16. The view model is
                    // written only when the ratio differs from 9/16 and from its current value.
                    val aspectRatio = height.toFloat() / width
                    val isProperAspectRatio =
                        aspectRatio == 9.0f / 16.0f || aspectRatio == viewModel.aspectRatio.value
                    com.google.android.exoplayer2.util.Log.d("Video", "aspectRatio: $aspectRatio size: $width:$height isProperAspectRatio $isProperAspectRatio"
                    )
                    if (!isProperAspectRatio) {
                        viewModel.aspectRatio.value = aspectRatio
                    }
                }
            }
        )
        player?.simpleExoPlayer?.b(PlayerListener(context))
    }

    private inner class PlayerListener constructor(
        val context: Context,
        var retryTryCount: Int = 0,
        var progressBarUpdateJob: Job? = null,
        var retryJob: Job? = null,
        var lastPlayerError: Long = System.currentTimeMillis()
    ) : Player.EventListener {

        /**
         * Shows or hides the progress indicator; showing it is delayed by 200 ms.
         */
        private fun updateProgressUI(value: Boolean) {
            progressBarUpdateJob?.cancel()
            // Showing is delayed 200 ms and hiding is immediate. Cancelling the previous job means
            // a quick buffering-to-ready change never shows the indicator.
            progressBarUpdateJob = GlobalScope.launch(Dispatchers.Default) {
                if (value) {
                    delay(200)
                }
                if (viewModel.isLoading.value != value) {
                    viewModel.isLoading.value = value
                }
            }.apply { start() }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {}

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // While the camera is not online, the indicator is always hidden, whatever the player
            // state.
            if (cameraStatus != CameraStatus.ONLINE) {
                updateProgressUI(false)
                return
            }
            when (playbackState) {
                Player.STATE_IDLE -> updateProgressUI(false)
                Player.STATE_BUFFERING -> updateProgressUI(true)
                Player.STATE_READY -> updateProgressUI(false)
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            if (error.Y == 1) return
            retry()
        }

        private fun retry() {
            // Only one retry is pending at a time, and errors that arrive meanwhile are dropped.
            if (retryJob != null) return
            // An offline camera is never retried; the status overlay covers that case.
            if (cameraStatus != CameraStatus.ONLINE) return
            retryJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
                viewModel.isLoading.value = true
                // tries 0–9 wait 1000 ms, 10–19 wait 2000 ms, 25 waits 3000 ms.
                val timeout = ((retryTryCount / 10 + 1) * 1000).toLong()
                // The wait applies only when the previous error is older than the timeout; an
                // error inside that window retries without waiting.
                if (lastPlayerError + timeout < System.currentTimeMillis()) {
                    delay(timeout)
                }
                lastPlayerError = System.currentTimeMillis()
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    retryTryCount++
                    initPlayer(context)
                }
                retryJob = null
            }.apply { start() }
        }
    }

    private inner class NetworkStateCallback : ConnectivityManager.NetworkCallback() {
        private var availableCount = 0
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // The first onAvailable is skipped because initPlayer already ran in onViewCreated.
            // Only later callbacks, after a reconnect, rebuild the player.
            if (availableCount++ == 0) return
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                // player is null after onDestroyView, so a callback arriving after teardown does
                // not rebuild anything.
                if (player != null) context?.let { initPlayer(it) }
            }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // Playback stays paused with the loading state shown until onAvailable rebuilds the
            // player.
            viewModel.errorMessage.value = com.lornelix.hanwha.android.R.string.NoInternetConnection
            player?.pause()
            viewModel.isLoading.value = true
        }
    }

    private inner class EventCallback : Player.EventListener {
        override fun onPlayerError(error: ExoPlaybackException) {

            // Until the camera observer has delivered a status, errors show no toast. Live errors
            // from an offline camera are also silent.
            if (cameraStatus == null) return
            if (eventTimestamp == null && cameraStatus != CameraStatus.ONLINE) return

            if (error.Y == ExoPlaybackException.TYPE_RENDERER)
                Toast.makeText(context, "Video playback not possible, the resolution is too high for your mobile device", Toast.LENGTH_LONG).show()
            else
                Toast.makeText(context, "Failed to load video", Toast.LENGTH_LONG).show()
        }
    }
}
