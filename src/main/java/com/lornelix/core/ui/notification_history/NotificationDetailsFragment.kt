/*
 * Shows one notification passed in through navigation arguments: actor name, formatted time, read
 * status and description, plus an image preview and a button that leads on by category.
 * onViewCreated fills the bound views once and wires the toolbar back action, the retry button and
 * the go-to button. loadPreview runs on creation and again on each retry, and its load callbacks
 * switch between the preview and error containers.
 */
package com.lornelix.core.ui.notification_history

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.data_manager.SessionManager
import app.ui.binding.FragmentNotificationDetailsBinding
import com.lornelix.core.model.notification_history.navigateByCategory
import com.lornelix.core.ui.BindingFragment
import com.lornelix.hanwha.android.R

/**
 * Detailed view of [NotificationDetailsFragmentArgs.notification].
 */
internal class NotificationDetailsFragment :
    BindingFragment<FragmentNotificationDetailsBinding>(FragmentNotificationDetailsBinding::inflate),
    EenToolbar.Listener {
    private val navArgs by navArgs<NotificationDetailsFragmentArgs>()
    /**
     * Read once when the fragment is constructed from SessionManager.dateTimePattern and passed to
     * dateTime.toString to format the timestamp.
     */
    private val timeZoneId = SessionManager.dateTimePattern

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            toolbar.listener = this@NotificationDetailsFragment
            name.value = navArgs.notification.actorName
            timestamp.value = navArgs.notification.dateTime.toString(timeZoneId)
            status.value = getString(if (navArgs.notification.read) R.string.Read else R.string.Unread)
            description.value = navArgs.notification.description

            // Categories with a null goToStringRes get an empty header instead of a missing one.
            goToButton.header = navArgs.notification.category.goToStringRes?.let(::getString).orEmpty()

            loadPreview()
            retryPreview.setOnClickListener { loadPreview() }

            goToButton.setOnClickListener { navArgs.notification.navigateByCategory() }
        }
    }

    /**
     * Only the error content is reset here; the preview and error containers keep the visibility
     * the last load left until a callback changes them. With no image link, or a category whose
     * showPreviewFor is false, nothing loads and the views stay as they are.
     */
    private fun loadPreview() = with(binding) {
        // Reset to hide error content
        previewErrorContent.isVisible = false

        // Load image if link is present
        navArgs.notification.data.links?.image?.let { link ->
            // load only if category supports it
            if (!navArgs.notification.category.showPreviewFor) return@let

            preview.loadForUrl(
                link,
                {
                    previewErrorContainer.isVisible = false
                    previewContainer.isVisible = true
                },
                {
                    previewErrorContainer.isVisible = true
                    previewErrorContent.isVisible = true
                }
            )
        }
    }

    /**
     * The toolbar back action closes this screen by popping the navigation back stack.
     */
    override fun onBackClick() {
        findNavController()
            .popBackStack()
    }
}
