package com.lornelix.core.component.preview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ui.DateTimeUtil
import app.ui.binding.LivePreviewBinding
import app.view.ChangeListener
import com.google.android.exoplayer2.ExoPlayer
import com.lornelix.core.component.preview.exoplayer.EenExoPlayerView
import com.lornelix.core.model.device.AnalyticsCounting
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.device.CameraRecordingStatus
import com.lornelix.core.model.device.Preview
import com.lornelix.player_sdk.functional.EENDewarper
import helpers.viewScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.joda.time.DateTimeZone
import ui.automation.setCellSuffixDescription

/**
 * Card with the live preview of one camera: name, status, recording dot, timestamp, analytics and
 * the frames of a stream that the implementation binds ([bindStream]). A local RTSP stream can be
 * shown over the frames ([startStream]).
 *
 * Streams are bound while the view is attached and a camera is bound; detaching unbinds them.
 */
abstract class EenLivePreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ChangeListener {

    protected val binding: LivePreviewBinding =
        LivePreviewBinding.inflate(LayoutInflater.from(context), this, true)

    var onActionListener: OnActionListener? = null
        @JvmName("assignOnActionListener") set

    fun setOnActionListener(listener: OnActionListener?) {
        onActionListener = listener
    }

    /**
     * Called when the local RTSP stream fails; the frames of [bindStream] are shown again.
     */
    var onLocalRTSPError: () -> Unit = {}

    var showMoreButton: Boolean = true
        set(value) {
            field = value
            binding.btnMore.isVisible = value
        }

    private var showMotionBoxes = false
    private var showAnalytics = false
    private var showName = true
    private var refreshEnabled = false

    private var camera: Camera? = null
    private var timestampPattern: String = DEFAULT_TIMESTAMP_PATTERN
    private var dewarper: EENDewarper? = null

    /**
     * One tag per view, so two previews of the same camera under one owner keep separate streams.
     */
    private val streamTag = View.generateViewId().toString()
    private var streamJob: Job? = null
    private var analyticsJob: Job? = null

    private var exoPlayerView: EenExoPlayerView? = null

    init {
        binding.previewCard.setOnClickListener {
            camera?.let { onActionListener?.onCardClick(it) }
        }
        binding.previewCard.setOnLongClickListener { view ->
            val camera = camera ?: return@setOnLongClickListener false
            onActionListener?.onCardLongClick(view, camera)
            true
        }
        binding.btnMore.setOnClickListener { view ->
            camera?.let { onActionListener?.onMoreButtonClick(view, it) }
        }
    }

    abstract fun bindStream(deviceId: String, tag: String?, reconnect: Boolean): Flow<Preview>?

    abstract fun unbindStream(deviceId: String, tag: String?)

    abstract fun observeAnalyticsCounting(camera: Camera): Flow<AnalyticsCounting>?

    fun setShowMotionBoxes(show: Boolean) {
        showMotionBoxes = show
    }

    fun setShowAnalytics(show: Boolean) {
        showAnalytics = show
        val analyticsInfo = camera?.analyticsInfo
        binding.analyticsView.isVisible = show && analyticsInfo?.features != null
        if (show && analyticsInfo != null) {
            binding.analyticsView.bindAnalytics(analyticsInfo)
        }
    }

    fun setShowName(show: Boolean) {
        showName = show
        binding.previewName.visibility = if (show) VISIBLE else INVISIBLE
    }

    /**
     * Lets the user reconnect a stream that ended, from the stream error bar.
     */
    fun enableRefresh() {
        refreshEnabled = true
    }

    override fun onItemChanged(item: Int, suffix: String) {
        setCellSuffixDescription(item, suffix)
    }

    fun bindForCamera(camera: Camera, timestampPattern: String, dewarper: EENDewarper? = null) {
        // A different camera shows the placeholder until its first frame arrives.
        if (this.camera?.id != camera.id) {
            unbindCurrentCamera()
            binding.devicePreview.showPlaceholder()
            binding.timestamp.text = ""
        }
        this.camera = camera
        this.timestampPattern = timestampPattern
        this.dewarper = dewarper

        binding.previewName.text = camera.viewport?.let { "${camera.name} (${it.name})" } ?: camera.name
        binding.deviceId.text = camera.id
        binding.devicePrivateOverlay.isVisible = camera.isPrivate
        binding.greenDot.isVisible = camera.status?.recordingStatus == CameraRecordingStatus.RECORDING
        binding.streamErrorView.hideSnackbar()
        updateStatus(camera)
        setShowAnalytics(showAnalytics)

        if (isAttachedToWindow) {
            bindCurrentCamera(reconnect = false)
        }
    }

    /**
     * Private cameras and cameras whose status allows no live preview show no stream.
     */
    protected fun canShowLivePreview(): Boolean {
        val camera = camera ?: return false
        return !camera.isPrivate && camera.status?.isLivePreviewAvailable() != false
    }

    /**
     * Stops the stream and the analytics of the bound camera; the camera itself stays bound.
     */
    protected fun unbindCurrentCamera() {
        streamJob?.cancel()
        streamJob = null
        analyticsJob?.cancel()
        analyticsJob = null
        camera?.let { unbindStream(it.id, streamTag) }
    }

    /**
     * Plays [url] on [player] over the preview frames.
     */
    protected fun startStream(url: String, player: ExoPlayer) {
        val playerView = exoPlayerView ?: EenExoPlayerView(context).also {
            binding.previewCard.addView(
                it,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
            )
            exoPlayerView = it
        }
        playerView.bind(
            player = player,
            url = url,
            onError = {
                setLocalStreamVisibility(visibility = false)
                onLocalRTSPError()
            },
            timerTick = ::showTimestamp,
        )
        setLocalStreamVisibility(visibility = true)
    }

    /**
     * Shows the local stream instead of the preview frames, or hides it again; hiding it also
     * unbinds its player.
     */
    protected fun setLocalStreamVisibility(visibility: Boolean) {
        val playerView = exoPlayerView ?: return
        if (!visibility) {
            playerView.unbind()
        }
        playerView.isVisible = visibility
        binding.devicePreview.isVisible = !visibility
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (streamJob?.isActive != true) {
            bindCurrentCamera(reconnect = false)
        }
    }

    override fun onDetachedFromWindow() {
        unbindCurrentCamera()
        super.onDetachedFromWindow()
    }

    private fun bindCurrentCamera(reconnect: Boolean) {
        val camera = camera ?: return
        if (!canShowLivePreview()) {
            unbindCurrentCamera()
            return
        }

        streamJob?.cancel()
        val previews = bindStream(camera.id, streamTag, reconnect) ?: return
        streamJob = viewScope.launch {
            previews.collect(::showPreview)
            // The stream ended without being unbound.
            if (refreshEnabled) {
                binding.streamErrorView.show {
                    binding.streamErrorView.hideSnackbar()
                    bindCurrentCamera(reconnect = true)
                }
            }
        }

        analyticsJob?.cancel()
        analyticsJob = if (showAnalytics && camera.analyticsInfo.features?.counting != null) {
            observeAnalyticsCounting(camera)?.let { counts ->
                viewScope.launch {
                    counts.collect {
                        binding.analyticsView.bindAnalytics(camera.analyticsInfo.copy(counting = it))
                    }
                }
            }
        } else {
            null
        }
    }

    private fun showPreview(preview: Preview) {
        val camera = camera ?: return
        // A frame of a camera bound before is dropped.
        if (preview.deviceId != camera.id) return
        binding.devicePreview.setPreview(
            preview,
            if (showMotionBoxes) preview.mPack else null,
            dewarper,
            camera.viewport,
        )
        try {
            showTimestamp(DateTimeUtil.parseWithFormatter(preview.timestamp, DateTimeUtil.compactFormatter.withZoneUTC()))
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    /**
     * The time is shown in the camera's time zone when it has one.
     */
    private fun showTimestamp(time: org.joda.time.DateTime) {
        val zone = camera?.timeZone?.zone?.let(DateTimeUtil::parseZone) ?: DateTimeZone.getDefault()
        binding.timestamp.text = time.withZone(zone).toString(timestampPattern)
    }

    private fun updateStatus(camera: Camera) {
        val status = camera.status?.connectionStatus
        // The status is shown only while it keeps the camera from streaming.
        binding.deviceStatusHolder.isVisible = status != null && camera.status?.isLivePreviewAvailable() == false
        if (status != null) {
            binding.deviceStatusText.text = context.getString(status.nameRes)
            binding.deviceStatusText.setTextColor(ContextCompat.getColor(context, status.textColorRes))
            binding.deviceStatusHolder.setBackgroundColor(ContextCompat.getColor(context, status.colorRes))
        }
    }

    /**
     * Empty default bodies let implementers override only the events they need.
     */
    interface OnActionListener {
        fun onCardClick(camera: Camera) {}

        fun onCardLongClick(view: View, camera: Camera) {}

        fun onMoreButtonClick(view: View, camera: Camera) {}
    }

    companion object {
        private const val DEFAULT_TIMESTAMP_PATTERN = "HH:mm:ss"
    }
}
