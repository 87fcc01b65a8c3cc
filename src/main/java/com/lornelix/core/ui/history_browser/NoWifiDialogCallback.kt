package com.lornelix.core.ui.history_browser

import com.lornelix.core.model.history_browser.VideoInterval

/**
 * Callback implementation for handling actions from [NoWifiDialog].
 *
 * @property activity The [HistoryBrowserActivity] instance that shows the interval.
 * @property interval The [VideoInterval] to show.
 */
class NoWifiDialogCallback(
    private val activity: HistoryBrowserActivity,
    private val interval: VideoInterval
) : NoWifiDialog.Callback {

    /** Does nothing here. **/
    override fun onSkipped() {
    }

    /** Callback when no dialog is needed to be shown. */
    override fun onNoDialogNeeded() {
        // Both this and onProceed show the interval and then complete onboarding; onSkipped, onOk
        // and onNeutral start nothing.
        activity.showTimelineVideo(interval)
        activity.completeOnboarding()
    }

    /** Does nothing here. **/
    override fun onOk() {
    }

    /** Does nothing here. **/
    override fun onNeutral() {
    }

    /** Callback when the user chooses to proceed. */
    override fun onProceed() {
        // These are the same two steps as onNoDialogNeeded, so proceeding past the dialog matches
        // never seeing it.
        activity.showTimelineVideo(interval)
        activity.completeOnboarding()
    }
}
