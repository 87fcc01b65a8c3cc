/*
 * Shows a title chosen by Reason, with the body and icon hidden from the start and never shown
 * here. The button stays hidden until setButtonVisible shows it; setting a listener alone does not
 * show it.
 */
package com.lornelix.core.component

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import app.ui.binding.EmptyStateItemBinding
import com.lornelix.hanwha.android.R
import kotlinx.parcelize.Parcelize
import kotlin.jvm.JvmOverloads

/**
 * What a list shows when it has nothing to show: a title telling why, and an optional button.
 */
class EenEmptyState @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Parcelable, so a reason can be kept in a Bundle or saved state.
     */
    @Parcelize
    enum class Reason(@StringRes val title: Int) : Parcelable {
        NO_LAYOUTS(R.string.NoLayouts),
        NO_RESULT(R.string.NoResults),
        NO_CAMERAS(R.string.NoCameras),
        NO_MATCHING_CAMERAS(R.string.NoMatchingCameras),
        NO_CAMERAS_IN_LAYOUT(R.string.NoCamerasInLayout),
        NO_LOCATIONS(R.string.NoLocations),
        NO_FILES(R.string.NoFiles),
        NO_FILES_IN_FOLDER(R.string.NoFilesInFolder),
    }

    private val binding = EmptyStateItemBinding.inflate(LayoutInflater.from(context), this, true)

    // Both call forms are used (reason = x and setReason(x)), so the property setter gets its own
    // JVM name.
    @set:JvmName("assignReason")
    var reason: Reason? = null
        set(value) {
            field = value
            // A null reason clears the title.
            binding.emptyStateTitle.text = value?.let { context.getString(it.title) }
        }

    init {
        binding.emptyStateBody.isVisible = false
        binding.emptyStateIcon.isVisible = false
        binding.emptyStateButton.isVisible = false
    }

    /**
     * Goes through the property setter, so the title is updated as well.
     */
    fun setReason(reason: Reason) {
        this.reason = reason
    }

    fun setButtonClickListener(listener: View.OnClickListener?) {
        binding.emptyStateButton.setOnClickListener(listener)
    }

    fun setButtonVisible(visible: Boolean) {
        // Only this call shows or hides the button.
        binding.emptyStateButton.isVisible = visible
    }

    fun setButtonEnabled(enabled: Boolean) {
        binding.emptyStateButton.isEnabled = enabled
    }
}
