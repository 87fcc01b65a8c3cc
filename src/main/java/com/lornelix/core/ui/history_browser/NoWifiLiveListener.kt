/*
 * Handles the no-Wi-Fi dialog's outcomes when switching between live and history video. When no
 * dialog is needed or the user proceeds, it passes null to livePending, passes the inverse of live
 * to showLive, and logs an event chosen by live. Skip, OK and neutral do nothing.
 */
package com.lornelix.core.ui.history_browser

import com.lornelix.core.util.FirebaseEventsUtil

class NoWifiLiveListener(private val activity: HistoryBrowserActivity,
    private val live: Boolean
): NoWifiDialog.Callback {
    override fun onSkipped() {
    }

    override fun onNoDialogNeeded() {
        // With live true, showLive receives false and LIVE_VIDEO_HISTORY_BROWSER_BUTTON_CLICK is
        // logged.
        activity.viewModel.livePending.o(null)
        activity.sharedViewModel.showLive.o(!live)
        if (live) {
            FirebaseEventsUtil.logEvent(
                FirebaseEventsUtil.EventType.LIVE_VIDEO_HISTORY_BROWSER_BUTTON_CLICK)
        } else {
            FirebaseEventsUtil.logEvent(
                FirebaseEventsUtil.EventType.HISTORY_BROWSER_LIVE_VIDEO_BUTTON_CLICK)
        }
    }

    override fun onOk() {
    }

    override fun onNeutral() {
    }

    /**
     * Mirrors onNoDialogNeeded step for step, so changing one path alone makes them diverge.
     */
    override fun onProceed() {
        activity.viewModel.livePending.o(null)
        activity.sharedViewModel.showLive.o(!live)
        if (live) {
            FirebaseEventsUtil.logEvent(
                FirebaseEventsUtil.EventType.LIVE_VIDEO_HISTORY_BROWSER_BUTTON_CLICK)
        } else {
            FirebaseEventsUtil.logEvent(
                FirebaseEventsUtil.EventType.HISTORY_BROWSER_LIVE_VIDEO_BUTTON_CLICK)
        }
    }
}
