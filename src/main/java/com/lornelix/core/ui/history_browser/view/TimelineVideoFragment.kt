/*
 * Shows one camera's video in the history browser: its live stream when built without an interval,
 * or a recorded clip when built with one. onViewCreated reads the arguments, observes the shared
 * view model, registers for network changes, builds the player and starts a 100 ms timer that
 * turns the player position into a wall-clock time. initPlayer is the one place a player is built;
 * Try again, the stream-state observer, the retry timer and a returning network all rebuild
 * through it. Camera status, the last stream URL and the start time are fields shared between the
 * observers, the timer and the player listener, which reports loading and errors to the view
 * model.
 */
package com.lornelix.core.ui.history_browser.view

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lornelix.core.data_manager.SessionManager
import app.ui.binding.TimelineVideoBinding
import com.lornelix.core.model.device.CameraConnectionStatus
import com.lornelix.core.model.history_browser.VideoInterval
import com.lornelix.core.ui.history_browser.NoWifiDialog
import com.lornelix.core.ui.history_browser.viewmodel.HistoryBrowserViewModel
import com.lornelix.core.util.FirebaseEventsUtil
import com.lornelix.core.util.NetworkingUtil
import com.lornelix.player_sdk.EENMediaPlayer
import com.lornelix.player_sdk.StreamMediaItem
import com.lornelix.player_sdk.functional.PlayerListener
import com.lornelix.player_sdk.functional.RetryPolicy
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.io.IOException
import java.util.concurrent.TimeUnit

class TimelineVideoFragment : Fragment() {

    /**
     * Which stream the live player shows: the cloud stream, or the camera's own RTSP stream on
     * its LAN.
     */
    enum class StreamType(val value: Int) {
        NORMAL(0),
        LOCAL_RTSP(1)
    }

    companion object {
        const val EVENT_TIMESTAMP_KEY = "event_timestamp_key"
        const val MULTIPART_URL_KEY = "multipart_url_key"
        private const val DATE_PATTERN = "YYYY-MM-dd"

        /**
         * A null interval selects live streaming; a non-null one selects playback of its recorded
         * clip from its start.
         */
        fun newInstance(event: VideoInterval? = null): TimelineVideoFragment {
            return TimelineVideoFragment().also {
                it.arguments = Bundle().also { attrs ->
                    attrs.putSerializable(EVENT_TIMESTAMP_KEY, event)
                }
            }
        }

        /**
         * Live streaming; the multipart URL is the stream shown when the camera has no RTSP feed.
         */
        fun newLiveInstance(multipartUrl: String?): TimelineVideoFragment {
            return newInstance(null).also {
                // newInstance has already set a Bundle, so requireArguments does not throw here.
                it.requireArguments().putString(MULTIPART_URL_KEY, multipartUrl)
            }
        }
    }

    private var _binding: TimelineVideoBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; callbacks that may outlive the view use
     * _binding instead.
     */
    private val binding get() = _binding!!

    /**
     * Base time for the timer: the clip start in playback, or the UTC time of the last rebuild in
     * live mode, to which the player position in ms is added.
     */
    private var start: DateTime = DateTime.now()
    /**
     * Set only for recorded playback, so checkStop does nothing in live mode.
     */
    private var end: DateTime? = null
    private var eventTimestamp: VideoInterval? = null
    private var multipartUrl: String? = null
    private var cameraId: String? = null
    /**
     * Null until the camera observer delivers a camera; the listener treats null as not yet known.
     */
    private var cameraStatus: CameraConnectionStatus? = null
    private var player: EENMediaPlayer? = null
    /**
     * URL of the last build, or null when the multipart fallback is shown; compared with liveUrl
     * to skip needless rebuilds and used in the retry's load info.
     */
    private var streamUrl: String? = null
    private lateinit var timestampPattern: String

    /**
     * Activity-scoped, so loading, playing and time values are shared with other screens of the
     * same activity.
     */
    private val viewModel: HistoryBrowserViewModel by activityViewModels()
    private val compositeDisposable = CompositeDisposable()
    private val networkCallback = NetworkStateCallback()
    /**
     * One policy and one listener for all the players this view builds, so a rebuilt player's error
     * counts on from the last one's.
     */
    private val retryPolicy = RetryPolicy()
    private val playerStateListener = PlayerStateListener()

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
        initExtras()
        initView()
        observeViewModel(view.context)
        registerNetworkCallback(view.context)
        initPlayer(view.context)
        // initTimestamp must run before initTimer, because setTimestamp reads the lateinit
        // timestampPattern on the first tick.
        initTimestamp()
        initTimer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stopping network callbacks and the timer first keeps them from rebuilding or polling a
        // player whose view is gone.
        NetworkingUtil.unregisterNetworkCallback(context, networkCallback)
        compositeDisposable.clear()
        player?.release()
        player = null
        // The listener outlives the view, so a job left from the old view's scope would block
        // every retry in the next view; the count and failure flag are kept.
        playerStateListener.retryJob = null
        // Clears a spinner left on by buffering or a lost network, since the activity-scoped flag
        // outlives this view.
        viewModel.isLoading.value = false
        _binding = null
    }

    private fun initExtras() {
        arguments?.let {
            // Without the key the interval stays null and the view runs live.
            if (it.containsKey(EVENT_TIMESTAMP_KEY))
                eventTimestamp = it.getSerializable(EVENT_TIMESTAMP_KEY) as? VideoInterval
            multipartUrl = it.getString(MULTIPART_URL_KEY)
        }
        cameraId = viewModel.cameraId
    }

    // Polls the playback position every 100 ms.
    private fun initTimer() {
        compositeDisposable.add(
            Observable.interval(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .subscribe {
                    // Ticks before a player exists are skipped.
                    val value = player?.getCurrentPosition()?.toInt() ?: return@subscribe
                    checkStop(value)
                    // Live mode publishes a formatted clock string; playback publishes the
                    // DateTime itself.
                    if (eventTimestamp == null) {
                        setTimestamp(value)
                    } else {
                        viewModel.currentTime.value = start.plusMillis(value)
                    }
                }
        )
    }

    private fun initTimestamp() {
        val user = SessionManager.user
        timestampPattern = user?.timestampPattern ?: "HH:mm:ss"
    }

    private fun initView() {
        binding.tryAgain.setOnClickListener { context?.let { initPlayer(it) } }
        if (eventTimestamp != null) {
            viewModel.isPlaying.value = true
            binding.eenPlayer.setOnSurfaceClick {
                if (player?.getPlayer()?.isPlaying == true) {
                    pause()
                } else {
                    // Resuming goes through the Wi-Fi check, and confirming plays.
                    NoWifiDialog.showIfNeeded(it.context, true) { play() }
                }
            }
        }
    }

    private fun play() {
        FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.HISTORY_BROWSER_PLAY_BUTTON_CLICK)
        player?.play()
        viewModel.isPlaying.value = true
        viewModel.isPlaybackActive.value = true
    }

    private fun pause() {
        FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.HISTORY_BROWSER_PAUSE_BUTTON_CLICK)
        player?.pause()
        viewModel.isPlaying.value = false
        viewModel.isPlaybackActive.value = false
    }

    private fun checkStop(value: Int) {
        end?.let {
            // Finishes half a second early: for a clip from 10:00:00 to 10:00:30, position 29,600
            // ms gives 10:00:30.1, after the end, so playbackFinished is set; it is set again on
            // each later tick.
            if (start.plusMillis(value + 500).isAfter(it)) {
                viewModel.playbackFinished.value = true
            }
        }
    }

    private fun setTimestamp(position: Int) {
        // In live mode start is the rebuild time, so position 12,000 ms after a rebuild at
        // 09:00:00 UTC gives 09:00:12.
        val dateTime = start.plusMillis(position)
        // Live time is shown in camera time.
        val offset = viewModel.timezoneOffset.value ?: 0
        viewModel.liveTimestamp.value = dateTime.plusSeconds(offset).toString(formatTimestamp(eventTimestamp))
    }

    private fun formatTimestamp(timestamp: VideoInterval?): String {
        // Recorded clips show the date, three spaces, then the user's time pattern; live shows the
        // time only.
        return if (timestamp != null) "$DATE_PATTERN   $timestampPattern" else timestampPattern
    }

    private fun observeViewModel(context: Context) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors run only while the view is started and start again on each return to
            // the foreground.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.camera.collect {
                        it ?: return@collect
                        // Recorded playback is always treated as online, so an offline camera does
                        // not block its stored clips; a live camera without a reported status
                        // counts as online.
                        val status = if (eventTimestamp == null)
                            it.status?.connectionStatus ?: CameraConnectionStatus.ONLINE
                        else
                            CameraConnectionStatus.ONLINE
                        showStatus(context, status)
                        cameraStatus = status
                        // Any non-online status hides the spinner and pauses, leaving the status
                        // label as the only feedback.
                        if (status != CameraConnectionStatus.ONLINE) {
                            viewModel.isLoading.value = false
                            player?.pause()
                        }
                    }
                }
                // A new feed or a change between the cloud and the LAN stream rebuilds the live
                // player; recorded playback keeps its clip.
                launch {
                    viewModel.streamState.collect {
                        // Comparing with streamUrl means a state delivered again with the same URL
                        // does not restart playback.
                        if (eventTimestamp == null && liveUrl() != streamUrl) initPlayer(context)
                    }
                }
                launch {
                    // A null viewport leaves the player's current viewport unchanged.
                    viewModel.fisheyeState.collect { state ->
                        state.selectedViewport?.let { player?.setViewport(it) }
                    }
                }
            }
        }
    }

    private fun showStatus(context: Context, status: CameraConnectionStatus) {
        // The label appears only for a non-online status, with that status's text and colour.
        binding.cameraStatus.visibility = if (status == CameraConnectionStatus.ONLINE) View.GONE else View.VISIBLE
        binding.cameraStatus.text = context.getString(status.nameRes)
        binding.cameraStatus.setTextColor(ContextCompat.getColor(context, status.textColorRes))
    }

    private fun registerNetworkCallback(context: Context) {
        NetworkingUtil.registerNetworkCallback(context, networkCallback)
    }

    /**
     * The camera's LAN stream when the view model found this device on the camera's network,
     * otherwise the cloud RTSPS stream. Null until the feeds are loaded.
     */
    private fun liveUrl(): String? {
        val state = viewModel.streamState.value
        val feed = state.feed ?: return null
        return if (state.isLocalRtspPossible && feed.localRtspUrl != null) feed.localRtspUrl else feed.rtspsUrl
    }

    /**
     * create and attach player
     */
    private fun initPlayer(context: Context) {
        // The spinner stays on until the listener reports ready, idle or an error, or the fallback
        // path clears it.
        viewModel.isLoading.value = true
        binding.errorContainer.visibility = View.GONE
        // The same player view is released and initialised again rather than replaced.
        player?.release()
        player = binding.eenPlayer
        val token = SessionManager.accessTokenV3
        val url = if (eventTimestamp == null) {
            // In live mode, start is reset on every rebuild.
            start = DateTime(DateTimeZone.UTC)
            liveUrl()
        } else {
            // Playback always restarts from the interval, so rebuilds after errors or network
            // changes begin the clip again at its start position.
            start = eventTimestamp!!.start
            end = eventTimestamp!!.end
            eventTimestamp!!.mp4Url
        }
        // Saved before the null check, so a fallback build stores null and a later feed with a URL
        // will differ from it.
        streamUrl = url
        if (url == null) {
            // Without an RTSP feed the live view falls back to the multipart stream.
            viewModel.isLoading.value = false
            if (eventTimestamp == null && multipartUrl != null) {
                binding.eenMultipartPlayer.visibility = View.VISIBLE
                binding.eenMultipartPlayer.bind(cameraId.orEmpty(), multipartUrl, onNewTimestamp = {}, onNewVideoSize = {})
            }
            return
        }
        binding.eenMultipartPlayer.visibility = View.GONE
        // The multipart stream is stopped whenever an RTSP or clip URL is available, so only one
        // view streams.
        binding.eenMultipartPlayer.stopStreaming()
        // A URL that already carries the token (the cloud RTSPS one) does not get it twice.
        val item = StreamMediaItem(url, token.takeUnless { url.contains("access_token=") })
        binding.eenPlayer.setPlayerStateListener(playerStateListener)
        binding.eenPlayer.init(item, retryPolicy, false)
        // A start position of zero or less keeps the player at the beginning.
        if (eventTimestamp != null && eventTimestamp!!.startPosition > 0) {
            binding.eenPlayer.onPosition(eventTimestamp!!.startPosition)
        }
        binding.eenPlayer.play()
    }

    /**
     * Holds state for all builds: retryTryCount caps retries, retryJob marks a pending retry, and
     * isFailureShown keeps the failure toast to one per listener.
     */
    private inner class PlayerStateListener(
        var retryTryCount: Int = 0,
        var retryJob: Job? = null,
        var isFailureShown: Boolean = false
    ) : PlayerListener {

        /**
         * Called as the player starts or stalls loading.
         */
        override fun onBuffering() {
            // While the camera is not online, the indicator is always hidden.
            viewModel.isLoading.value = cameraStatus == null || cameraStatus == CameraConnectionStatus.ONLINE
        }

        override fun onReady() {
            viewModel.isLoading.value = false
        }

        override fun onIdle() {
            viewModel.isLoading.value = false
        }

        override fun onPlayerError(error: PlaybackException) {
            viewModel.isLoading.value = false
            // Until the camera observer has delivered a status, errors show no toast. Live errors
            // from an offline camera are also silent. The message shows once; the retries fail
            // quietly.
            if (!isFailureShown && cameraStatus != null && (eventTimestamp != null || cameraStatus == CameraConnectionStatus.ONLINE)) {
                isFailureShown = true
                if (error.errorCode == PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES)
                    Toast.makeText(context, "Video playback not possible, the resolution is too high for your mobile device", Toast.LENGTH_LONG).show()
                else
                    Toast.makeText(context, "Failed to load video", Toast.LENGTH_LONG).show()
            }
            // Through the nullable binding, an error reported after the view is destroyed changes
            // no view.
            _binding?.errorContainer?.visibility = View.VISIBLE
            retry(error)
        }

        /**
         * Retries as the player's RetryPolicy retries a load: after its delay for this error's
         * count (5, 15, then 30 s), up to its retry count; then the failure stays with Try again.
         */
        private fun retry(error: PlaybackException) {
            // Only one retry is pending at a time; errors arriving during its delay do not stack
            // more.
            if (retryJob != null) return
            // A camera known to be offline is never retried; the status overlay covers that case.
            if (cameraStatus != null && cameraStatus != CameraConnectionStatus.ONLINE) return
            // The cap comes from the same policy the player uses; the count is never reset here,
            // so with a cap of 3 the fourth failure of this listener stops retrying.
            if (retryTryCount >= retryPolicy.getMinimumLoadableRetryCount(C.DATA_TYPE_MEDIA)) return
            // Counted before asking for the delay, so the first retry asks with an error count of
            // 1.
            retryTryCount++
            val delayMs = retryPolicy.getRetryDelayMsFor(
                LoadErrorHandlingPolicy.LoadErrorInfo(
                    LoadEventInfo(LoadEventInfo.getNewId(), DataSpec(Uri.parse(streamUrl.orEmpty())), SystemClock.elapsedRealtime()),
                    MediaLoadData(C.DATA_TYPE_MEDIA),
                    error.cause as? IOException ?: IOException(error),
                    retryTryCount
                )
            )
            // The policy answers TIME_UNSET when it will not retry; the error container then stays
            // with Try again.
            if (delayMs == C.TIME_UNSET) return
            retryJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                delay(delayMs)
                // Cleared before rebuilding, so a failure of the rebuilt player can schedule the
                // next retry.
                retryJob = null
                // Skipped if the fragment is detached by then.
                context?.let { initPlayer(it) }
            }
        }
    }

    private inner class NetworkStateCallback : ConnectivityManager.NetworkCallback() {
        /**
         * Only the first onAvailable is ignored; it is never decremented, so every later one
         * rebuilds.
         */
        private var availableCount = 0
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            if (availableCount++ == 0) return
            // Network callbacks are not delivered on the main thread, so view and player work is
            // posted there; without a player there is nothing to rebuild.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                if (player != null) context?.let { initPlayer(it) }
            }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                viewModel.toastMessage.value = com.lornelix.hanwha.android.R.string.NoInternetConnection
                player?.pause()
                // The spinner stays on after the pause until a returning network rebuilds the
                // player and it reports ready.
                viewModel.isLoading.value = true
            }
        }
    }
}
