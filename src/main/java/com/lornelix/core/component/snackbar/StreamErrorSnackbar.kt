/*
 * A view that shows or hides its inflated error layout by toggling the root's visibility. show
 * makes it visible, restarts a 30-second auto-hide on the main looper and sets the reconnect
 * callback. The close button and the timeout both go through hideSnackbar, which also cancels any
 * pending auto-hide.
 */
package com.lornelix.core.component.snackbar

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ui.binding.StreamErrorBinding

class StreamErrorSnackbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: StreamErrorBinding = StreamErrorBinding.inflate(
        LayoutInflater.from(context),
        this,
        true,
    )

    private val handler = Handler(Looper.getMainLooper())
    private val hideRunnable = Runnable { hideSnackbar() }

    init {
        binding.close.setOnClickListener { hideSnackbar() }
    }

    private fun setSnackbarVisible(visible: Boolean) {
        binding.root.isGone = !visible
    }

    fun hideSnackbar() {
        setSnackbarVisible(false)
        handler.removeCallbacks(hideRunnable)
    }

    fun isSnackbarVisible(): Boolean {
        return binding.root.isVisible
    }

    fun show(onReconnectClick: () -> Unit) {
        setSnackbarVisible(true)

        // hides the snackbar again after the timeout
        handler.removeCallbacks(hideRunnable)
        // The pending hide was just removed, so repeated show calls restart the 30-second window
        // instead of stacking hides.
        handler.postDelayed(hideRunnable, reconnectTimeoutMs)

        // This replaces the listener from any earlier show, so only the latest callback runs.
        binding.reconnect.setOnClickListener { onReconnectClick() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops a pending hide so it never runs after detach.
        handler.removeCallbacks(hideRunnable)
    }

    companion object {
        private const val reconnectTimeoutMs = 30000L
    }
}
