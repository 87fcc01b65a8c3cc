/*
 * Shows a full-screen, transparent dialog with a thumbnail for a given device and timestamp. It
 * also shows a small non-modal popup menu whose single entry opens the history browser for that
 * camera at that moment. The popup is rebuilt on each start, shown POPUP_DELAY_MS later and
 * dismissed on stop. popupWindow holds the current popup so that an older one is closed before it
 * is replaced. A tap on the root view or a back press closes the dialog.
 */
package com.lornelix.core.ui.video_search.view

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ListPopupWindow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.ui.binding.LongPressThumbnailPreviewBinding
import app.ui.DateTimeUtil
import app.camera.state.CameraListItem.CameraItem
import navigation.navigate
import com.lornelix.core.component.FullscreenDialogFragment
import com.lornelix.core.component.popup.EenListPopupWindow
import com.lornelix.core.component.popup.EenListPopupWindow.Item
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class LongPressThumbnailPreviewDialogFragment : FullscreenDialogFragment<LongPressThumbnailPreviewBinding>(
    LongPressThumbnailPreviewBinding::inflate,
) {
    private val navArgs by navArgs<LongPressThumbnailPreviewDialogFragmentArgs>()
    private var popupWindow: ListPopupWindow? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The fade animation is set on the window here, when the dialog is created, before the
        // dialog is shown.
        dialog.window?.attributes?.windowAnimations = R.style.FadeDialogAnimation

        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // A popup left from an earlier start is dismissed first, so two popups never stack.
        popupWindow?.dismiss()
        val window = createPopupWindow()

        // Show the popup after a short delay
        lifecycleScope.launch(Dispatchers.Main) {
            delay(POPUP_DELAY_MS)
            window?.show()
        }

        popupWindow = window
    }

    override fun onStop() {
        popupWindow?.dismiss()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Joda parses the timestamp argument as an ISO-8601 string, and a malformed value throws
        // here.
        val timestamp = DateTime.parse(navArgs.timestamp)

        getBinding().preview.apply {
            loadThumbnail(navArgs.deviceId, timestamp)
            // The thumbnail is loaded with the parsed time as given, while the label shows that
            // time converted to the device's default zone.
            setTimestamp(timestamp.withZone(DateTimeZone.getDefault()))
        }

        getBinding().root.setOnClickListener(::onCloseClick)
    }

    override fun onBackPressedDismiss() {
        dismiss()
    }

    private fun createPopupWindow(): ListPopupWindow? {
        val items = listOf(
            Item(R.string.HistoryBrowser, isActionItem = true),
        )

        return EenListPopupWindow.create(
            context = context ?: return null,
            anchorView = getBinding().popupAnchor,
            items = items,
            callback = ::onMenuItemSelected,
        ).also { popup ->
            popup.isModal = false
            popup.setDropDownGravity(Gravity.START or Gravity.TOP)
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onMenuItemSelected(item: Item) {
        // Items are matched by their title resource, and any other id is ignored.
        when (item.titleRes) {
            R.string.HistoryBrowser -> {
                // The timestamp string is reformatted by DateTimeUtil.reformatCompact before it
                // goes into the camera item used for navigation. hasAudio is always passed as
                // true.
                val dateTime = DateTimeUtil.reformatCompact(navArgs.timestamp)
                CameraItem(
                    cameraId = navArgs.deviceId,
                    timestamp = dateTime,
                    hasAudio = true,
                ).navigate()
            }
        }
    }

    companion object {
        /**
         * The delay in milliseconds between onStart and showing the popup.
         */
        const val POPUP_DELAY_MS = 100L
    }
}
