/*
 * Provides the actions behind the history browser's testing controls as companion functions, so
 * they can be bound without an instance. The actions toggle the debug panel, play or stop the view
 * model, reset tutorial flags and remove a tutorial fragment. The constructor parameters are not
 * stored. An instance only owns a CompositeDisposable, which `dispose` clears.
 */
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
            // Panel visibility and the PNG span handler's debug mode are switched together in both
            // branches. They stay in step as long as nothing else changes either one.
            if (activity.binding.testingController.root.visibility == View.VISIBLE) {
                activity.binding.testingController.root.visibility = View.GONE
                adapter.pngSpanHandler.debugMode = false
            } else {
                activity.binding.testingController.root.visibility = View.VISIBLE
                adapter.pngSpanHandler.debugMode = true
            }
        }

        fun onPrimaryClick(
            viewModel: HistoryBrowserViewModel,
            view: View
        ) {

            viewModel.play()
        }

        fun onSecondaryClick(
            viewModel: HistoryBrowserViewModel,
            view: View
        ) {
            viewModel.stop()
        }

        // Clears all three tutorial flags in SessionManager and confirms the reset with a short
        // toast.
        fun resetTutorials(activity: HistoryBrowserActivity, view: View) {
            SessionManager.isTutorialLive = false
            SessionManager.isTutorialHistorical = false
            SessionManager.isTutorialTapPlayPause = false
            Toast.makeText(activity, "Reset tutorials", Toast.LENGTH_SHORT).show()
        }

        // The commit is scheduled, not run at once, so the "after" count may still include the
        // removed fragment.
        fun removeTutorialFragment(activity: HistoryBrowserActivity, view: View) {
            ("Fragments Before: " + activity.supportFragmentManager.fragments.size).apply(::println)

            val fragment =
                activity.supportFragmentManager.findFragmentById(activity.binding.tutorialFragmentContainerView.id)

            // Only tutorial fragments are affected
            if (fragment is TutorialLiveFragment || fragment is TutorialHistoricalFragment) {
                activity.supportFragmentManager.beginTransaction()
                    .remove(fragment)
                    .commit()
            }

            ("Fragments After: " + activity.supportFragmentManager.fragments.size).apply(::println)
        }

        // The value is passed through unchanged. With a DebugInfoUpdater as the callback, it must
        // be a Long or null.
        fun invokeCallback(callback: (Any?) -> Unit, value: Any?) {
            callback.invoke(value)
        }

    }

    /**
     * After this call, RxJava disposes any disposable added to `disposables` immediately.
     */
    fun dispose() {
        disposables.dispose()
    }
}
