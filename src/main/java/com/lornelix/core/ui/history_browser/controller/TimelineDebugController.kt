package com.lornelix.core.ui.history_browser.controller

import android.view.View
import android.widget.Toast
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.ui.history_browser.HistoryBrowserActivity
import com.lornelix.core.ui.history_browser.TimelineAdapter
import com.lornelix.core.ui.history_browser.view.TutorialHistoricalFragment
import com.lornelix.core.ui.history_browser.view.TutorialLiveFragment
import com.lornelix.core.ui.history_browser.viewmodel.HistoryBrowserViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * Constructor arguments are not kept; the debug actions live in the companion and receive what
 * they need on each call.
 */
class TimelineDebugController(
    activity: HistoryBrowserActivity,
    viewModel: HistoryBrowserViewModel,
    adapter: TimelineAdapter,
) {
    val disposables = CompositeDisposable()

    companion object {

        fun toggleDebugPanel(
            activity: HistoryBrowserActivity,
            adapter: TimelineAdapter,
            view: View
        ) {
            // The downloader's debug mode follows the panel: on while the panel is shown, off
            // while it is hidden.
            if (activity.binding.debugLayout.debugPanel.visibility == View.VISIBLE) {
                activity.binding.debugLayout.debugPanel.visibility = View.GONE
                adapter.downloader.debugMode = false
            } else {
                activity.binding.debugLayout.debugPanel.visibility = View.VISIBLE
                adapter.downloader.debugMode = true
            }
        }

        fun onPrimaryClick(
            viewModel: HistoryBrowserViewModel,
            view: View
        ) {

            viewModel.debugPrimaryAction()
        }

        fun onSecondaryClick(
            viewModel: HistoryBrowserViewModel,
            view: View
        ) {
            viewModel.debugSecondaryAction()
        }

        // Clears all three tutorial flags in SessionManager, and a short toast confirms the reset.
        fun resetTutorials(activity: HistoryBrowserActivity, view: View) {
            SessionManager.tutorialLive = false
            SessionManager.tutorialHistorical = false
            SessionManager.tutorialTapPlayPause = false
            Toast.makeText(activity, "Reset tutorials", Toast.LENGTH_SHORT).show()
        }

        fun removeTutorialFragment(activity: HistoryBrowserActivity, view: View) {
            ("Fragments Before: " + activity.supportFragmentManager.fragments.size).apply(::println)

            // Null when the tutorial container is empty, in which case the type check below skips
            // the transaction.
            val fragment =
                activity.supportFragmentManager.findFragmentById(activity.binding.tutorialContainer.id)

            // Only tutorial fragments are affected
            if (fragment is TutorialLiveFragment || fragment is TutorialHistoricalFragment) {
                activity.supportFragmentManager.beginTransaction()
                    .x(fragment)
                    .m()
            }

            ("Fragments After: " + activity.supportFragmentManager.fragments.size).apply(::println)
        }

        fun invokeCallback(callback: (Any?) -> Unit, value: Any?) {
            callback.invoke(value)
        }

    }

    fun dispose() {
        disposables.f()
    }
}
