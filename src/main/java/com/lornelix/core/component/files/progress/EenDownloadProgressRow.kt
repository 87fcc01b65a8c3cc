/*
 * A list row for one download job, built on an inflated item binding, showing a thumbnail, a title
 * and a status area. bind fills the thumbnail, title and status, then calls onProgress with the
 * row index. ProgressStateMapper picks the status, and each state branch sets the visibility of
 * statusText, progressFrame and startIcon together so that only that state's views show. A click
 * on the start icon runs the caller's action and then spins the icon until the next bind clears
 * it. Click listeners are set apart from bind and stay through rebinds.
 */
package com.lornelix.core.component.files.progress

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.ui.binding.ProgressItemBinding
import app.view.ChangeListener
import com.lornelix.core.model.jobs.DownloadJob
import com.lornelix.core.util.GlideTool
import com.lornelix.hanwha.android.R
import ui.automation.describeCellChildren

class EenDownloadProgressRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ChangeListener {

    private val binding = ProgressItemBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    fun bind(downloadJob: DownloadJob, index: Int) {
        updateThumbnail(downloadJob)
        updateTitle(downloadJob)
        updateStatus(downloadJob)
        onProgress(index)
    }

    private fun updateStatus(job: DownloadJob) {
        // The animation is cleared before the new state is applied, so a spin started by a
        // start-icon click ends when the row is bound again; a reused row would otherwise keep
        // spinning.
        binding.startIcon.clearAnimation()
        when (val state = ProgressStateMapper.map(job)) {
            ProgressState.InQueue -> showInQueue()
            ProgressState.Failed -> showFailed()
            // Idle hides startIcon, statusText and progressFrame.
            ProgressState.Idle -> {
                binding.startIcon.visibility = View.GONE
                binding.statusText.visibility = GONE
                binding.progressFrame.visibility = GONE
            }
            is ProgressState.Started -> showProgress(state.progress)
            is ProgressState.PartiallyFailed -> showPartiallyFailed(state.successRate)
        }
    }

    private fun updateThumbnail(job: DownloadJob) {
        val deviceId = job.arguments.deviceId
        binding.cardView.visibility = View.VISIBLE
        // Bundle exports get a fixed placeholder image on the elements background colour instead
        // of a preview loaded by device id.
        if (job.isBundleExport) {
            binding.imageView.setBackgroundColor(ContextCompat.getColor(context, R.color.elements))
            binding.imageView.setImageResource(R.drawable.ic_no_image)
        } else {
            GlideTool.loadPreviewInto(context, deviceId, binding.imageView, null)
        }
    }

    private fun updateTitle(job: DownloadJob) {
        binding.title.text = job.title
    }

    fun setOnCardClickListener(action: () -> Unit) {
        // The card-click action is attached to endIcon, not to the card view.
        binding.endIcon.setOnClickListener { action() }
    }

    fun setOnStartClickListener(action: () -> Unit) {
        binding.startIcon.setOnClickListener {
            action()
            // The spin starts only after the action returns and runs until updateStatus clears it.
            spinIcon(binding.startIcon)
        }
    }

    private fun showFailed() {
        binding.statusText.text = context.getString(R.string.Failed)
        val attention = ContextCompat.getDrawable(context, R.drawable.ic_attention)
        binding.statusText.setCompoundDrawablesWithIntrinsicBounds(attention, null, null, null)
        binding.statusText.visibility = View.VISIBLE
        binding.progressFrame.visibility = GONE
        binding.startIcon.visibility = View.VISIBLE
    }

    private fun showPartiallyFailed(rate: Int) {
        // The bar is filled to the success rate, with the positive colour over a negative track,
        // so a rate of 75 shows three quarters positive and one quarter negative.
        binding.progressBar.progress = rate
        binding.progressText.text = context.getString(R.string.PartiallyFailed)
        binding.progressBar.setIndicatorColor(context.getColor(R.color.positive))
        binding.progressBar.setTrackColor(context.getColor(R.color.negative))

        binding.statusText.visibility = GONE
        binding.progressFrame.visibility = View.VISIBLE
        binding.startIcon.visibility = View.VISIBLE
    }

    private fun showInQueue() {
        binding.statusText.text = context.getString(R.string.InQueue)
        binding.progressFrame.visibility = GONE
        val hourglass = ContextCompat.getDrawable(context, R.drawable.ic_hourglass)
        binding.statusText.setCompoundDrawablesWithIntrinsicBounds(hourglass, null, null, null)
        binding.statusText.visibility = View.VISIBLE
        // INVISIBLE keeps the icon's layout space, unlike GONE in the Idle branch, so the row's
        // layout does not shift between queued, started and failed.
        binding.startIcon.visibility = View.INVISIBLE
    }

    @SuppressLint("SetTextI18n")
    private fun showProgress(progress: Int) {
        binding.progressBar.progress = progress
        // The raw percentage is shown with a sign, so 42 becomes "42%".
        binding.progressText.text = "$progress%"
        binding.progressBar.setIndicatorColor(context.getColor(R.color.accent))
        binding.progressBar.setTrackColor(context.getColor(R.color.elements))

        binding.progressFrame.visibility = View.VISIBLE
        binding.statusText.visibility = GONE
        binding.startIcon.visibility = View.INVISIBLE
    }

    private fun spinIcon(view: ImageView) {
        val rotate = RotateAnimation(
            /* fromDegrees = */ ROTATE_FROM,
            /* toDegrees = */ ROTATE_TO,
            /* pivotXType = */ Animation.RELATIVE_TO_SELF,
            /* pivotXValue = */ PIVOT_X,
            /* pivotYType = */ Animation.RELATIVE_TO_SELF,
            /* pivotYValue = */ PIVOT_Y
        )
        // Rotating from 0 to 359 degrees about the icon's centre, once per second, restarts
        // forever until clearAnimation is called.
        rotate.repeatCount = Animation.INFINITE
        rotate.repeatMode = Animation.RESTART
        rotate.duration = 1000L // Duration in milliseconds
        view.startAnimation(rotate)
    }

    override fun onStart() {
        // no-impl
    }

    override fun onStop() {
        // no-impl
    }

    override fun onProgress(index: Int) {
        // bind calls this last, so it runs after all views for the current state are set.
        binding.rootView.describeCellChildren(index)
    }

    companion object {
        private const val ROTATE_FROM = 0f
        private const val ROTATE_TO = 359f
        private const val PIVOT_X = 0.5f
        private const val PIVOT_Y = 0.5f
    }
}
