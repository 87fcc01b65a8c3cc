package com.lornelix.core.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import app.ui.binding.EmptyStateDevicesBinding
import com.lornelix.hanwha.android.R
import kotlin.jvm.JvmOverloads

/**
 * Empty state of the device lists: a title telling why the list is empty and two action buttons.
 */
class EenEmptyStateDevices @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class Reason(@StringRes val title: Int) {
        NO_DEVICES(R.string.NoBridgesDetectedWouldYouLikeToAddABridge),
        NO_MATCHING_BRIDGES(R.string.NoMatchingBridges),
        NO_CAMERAS(R.string.NoCameras),
        NO_CAMERAS_YET(R.string.NoCamerasYet),
        NO_MATCHING_CAMERAS(R.string.NoMatchingCameras),
    }

    private val binding = EmptyStateDevicesBinding.inflate(LayoutInflater.from(context), this, true)

    var reason: Reason? = null
        private set

    init {
        binding.emptyStateBody.isVisible = false
        binding.emptyStateIcon.isVisible = false
    }

    fun setReasonDevices(reason: Reason) {
        this.reason = reason
        binding.emptyStateTitle.text = context.getString(reason.title)
    }

    fun setFirstButtonClickListener(listener: View.OnClickListener?) {
        binding.emptyStateFirstButton.setOnClickListener(listener)
    }

    fun setSecondButtonClickListener(listener: View.OnClickListener?) {
        binding.emptyStateSecondButton.setOnClickListener(listener)
    }

    fun setFirstButtonEnabled(enabled: Boolean) {
        binding.emptyStateFirstButton.isEnabled = enabled
    }

    fun setSecondButtonEnabled(enabled: Boolean) {
        binding.emptyStateSecondButton.isEnabled = enabled
    }
}
