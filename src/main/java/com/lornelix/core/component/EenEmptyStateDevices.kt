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

    /**
     * The title, and the words of the buttons (each shows only where its list gives it an action): the
     * bridges' list adds a bridge or a direct-to-cloud camera, the cameras' list a camera.
     */
    enum class Reason(
        @StringRes val title: Int,
        @StringRes val firstButton: Int = R.string.AddCamera,
        @StringRes val secondButton: Int = R.string.AddDirectToCloudCamera,
    ) {
        NO_DEVICES(R.string.NoBridgesDetectedWouldYouLikeToAddABridge, R.string.AddBridge),
        NO_MATCHING_BRIDGES(R.string.NoMatchingBridges, R.string.AddBridge),
        NO_CAMERAS(R.string.NoCameras),
        NO_CAMERAS_YET(R.string.NoCamerasYet),
        NO_MATCHING_CAMERAS(R.string.NoMatchingCameras),
        NO_RESULT(R.string.NoResults),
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
        binding.emptyStateFirstButton.setText(reason.firstButton)
        binding.emptyStateSecondButton.setText(reason.secondButton)
    }

    /** A button shows only with an action to do. */
    fun setFirstButtonClickListener(listener: View.OnClickListener?) {
        binding.emptyStateFirstButton.setOnClickListener(listener)
        binding.emptyStateFirstButton.isVisible = listener != null
    }

    fun setSecondButtonClickListener(listener: View.OnClickListener?) {
        binding.emptyStateSecondButton.setOnClickListener(listener)
        binding.emptyStateSecondButton.isVisible = listener != null
    }

    fun setFirstButtonEnabled(enabled: Boolean) {
        binding.emptyStateFirstButton.isEnabled = enabled
    }

    fun setSecondButtonEnabled(enabled: Boolean) {
        binding.emptyStateSecondButton.isEnabled = enabled
    }
}
