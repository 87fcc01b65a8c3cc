/*
 * Draws a preview image and its timestamp. When a view mode is set, the image goes to the dewarp
 * view; otherwise the dewarp view is hidden and the plain image view is used.
 */
package com.lornelix.core.ui.history_browser

import android.view.View
import com.lornelix.core.model.device.Preview
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

fun HistoryBrowserActivity.collectPreviewItem(preview: Preview?) {
    // A set view mode shows the preview in the dewarp view
    val viewMode = viewModel.uiState.value.viewMode
    if(viewMode != null) {
        binding.previewImageViewDewarp.visibility = View.VISIBLE
        // A null preview or image returns after visibility is set but before the timestamp text
        // changes.
        binding.previewImageViewDewarp.showBitmap(preview?.image ?: return)
    } else {
        binding.previewImageViewDewarp.visibility = View.GONE
        binding.previewImageView.setImageBitmap(preview?.image ?: return)
    }
    // The timestamp is taken as UTC, and x1 receives 0 when timeOffset is null.
    binding.previewTimestampTextView.text = DateTime(preview.timestamp, DateTimeZone.UTC).x1(
        sharedViewModel.timeOffset.value ?: 0
    )
        .h2("YYYY-MM-dd $timestampPattern")
}
