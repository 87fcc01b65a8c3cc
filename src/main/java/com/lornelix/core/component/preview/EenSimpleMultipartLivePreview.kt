/*
 * Shows a camera's live multipart preview by collecting preview frames and video-size updates from
 * a view model it looks up through the view tree. The view model is found only once this view sits
 * under a ViewModelStoreOwner; until then, every call that goes through it does nothing. `bind`
 * stores the callbacks, restarts both collectors and then binds the view model. Each frame goes
 * through `updatePreview`, which draws it in either the dewarped view or the plain view and then
 * reports the frame's timestamp.
 */
package com.lornelix.core.component.preview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import app.ui.binding.SimpleMultipartLivePreviewBinding
import extensions.lifecycleScope
import com.lornelix.core.model.device.Preview
import com.lornelix.player_sdk.model.DataViewport
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class EenSimpleMultipartLivePreview
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: SimpleMultipartLivePreviewBinding =
        SimpleMultipartLivePreviewBinding
            .inflate(
                LayoutInflater.from(context),
                this,
                true,
            )

    private var onNewTimestamp: (DateTime) -> Unit = {}
    private var onNewVideoSize: (EenSimpleMultipartLivePreviewViewModel.VideoSize) -> Unit = {}
    private var imagesJob: Job? = null
    private var videoSizeJob: Job? = null

    // Looked up on every access rather than cached, and null until an owner is found up the view
    // tree.
    private val viewModel: EenSimpleMultipartLivePreviewViewModel?
        get() = findViewTreeViewModelStoreOwner()?.let {
            ViewModelProvider(it)[EenSimpleMultipartLivePreviewViewModel::class.java]
        }

    // Exactly one child is visible: the dewarped view when a viewport exists, otherwise the plain
    // preview. The default argument is read at call time.
    private fun setupPreviewVisibility(viewport: DataViewport? = viewModel?.viewport) {
        binding.devicePreviewDewarped.visibility = if (viewport != null) View.VISIBLE else View.GONE
        binding.devicePreview.visibility = if (viewport != null) View.GONE else View.VISIBLE
    }

    private fun setupViewForViewport(viewport: DataViewport?) {
        viewport?.run {
            with(binding) {
                // The dewarp view is mounted only once; later calls just update its viewport.
                if (!devicePreviewDewarped.hasDewarpView()) {
                    devicePreviewDewarped.setViewportAndMount(this@run)
                }
                devicePreviewDewarped.updateViewport(this@run)
            }
        }
    }

    fun bind(
        cameraId: String,
        multipartUrl: String?,
        viewport: DataViewport? = null,
        onNewTimestamp: (DateTime) -> Unit,
        onNewVideoSize: (EenSimpleMultipartLivePreviewViewModel.VideoSize) -> Unit,
        onMultipartStreamError: () -> Unit = {},
    ) {
        // Callbacks are stored before the collectors start, so the first frames already use the
        // new callbacks.
        this.onNewTimestamp = onNewTimestamp
        this.onNewVideoSize = onNewVideoSize
        // Each call cancels the previous collectors and launches a new pair in lifecycleScope.
        imagesJob?.cancel()
        videoSizeJob?.cancel()
        imagesJob = collectImages()
        videoSizeJob = collectVideoSizeChange()
        // The view model is bound only after the new collectors are launched.
        viewModel?.bind(cameraId, multipartUrl, viewport, onMultipartStreamError)
    }

    fun updateViewport(viewport: DataViewport) {
        setupViewForViewport(viewport)
        viewModel?.updateViewport(viewport)
    }

    // `collectLatest` drops work on an older frame when a newer one arrives. Null frames are
    // skipped, and with no view model the coroutine ends at once.
    fun collectImages() = lifecycleScope.launch {
        viewModel?.previews?.collectLatest {
            it ?: return@collectLatest

            updatePreview(it)
            // Visibility is refreshed on every frame, because the view model's viewport can change
            // between frames.
            setupPreviewVisibility()
        }
    }

    fun collectVideoSizeChange() = lifecycleScope.launch {
        viewModel?.videoSize?.collectLatest {
            it ?: return@collectLatest
            onNewVideoSize(it)
        }
    }

    // False when no view model can be found.
    val isStreamActive: Boolean
        get() = (viewModel?.isStreaming == true)

    fun isDewarpEnabled(): Boolean {
        return binding.devicePreviewDewarped.vptzEnabled
    }

    fun updatePreview(preview: Preview, viewport: DataViewport? = viewModel?.viewport) {
        if (viewport != null) {
            binding.devicePreviewDewarped.showBitmap(preview.image)
        } else {
            binding.devicePreview.setPreview(preview)
        }

        // The timestamp is read as UTC, and any exception from the conversion or the callback is
        // only printed, so frame handling continues.
        try {
            this.onNewTimestamp.invoke(DateTime(preview.timestamp, DateTimeZone.UTC))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stopStreaming() {
        viewModel?.stop()
    }

    // This sets the same flag that `isDewarpEnabled` reads back.
    fun setVptzEnabled(enabled: Boolean) {
        binding.devicePreviewDewarped.vptzEnabled = enabled
    }
}
