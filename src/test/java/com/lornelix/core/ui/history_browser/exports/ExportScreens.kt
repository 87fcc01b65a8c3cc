package com.lornelix.core.ui.history_browser.exports

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.JsonObject
import com.lornelix.core.ui.history_browser.HistoryBrowserActivity
import com.lornelix.core.ui.history_browser.exports.video.ExportVideoFragment
import com.lornelix.core.ui.login.AppSession
import com.lornelix.hanwha.android.R
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The export's way in: Casey (Harbor Storage, whose cameras have a time zone and the download right; the demo user
 * may not export) opens Harbor Gate at a time through the camera-history link a notification opens, and taps Export
 * left of the clock; then finding and clicking what the export dialog's own navigation host shows.
 */
object ExportScreens {

    /** A recording of Harbor Gate from [start] to [end]. */
    fun recorded(start: DateTime, end: DateTime, id: String = "media-gate-1") {
        val iso = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZ")
        AppSession.server.state().put("media", JsonObject().apply {
            addProperty("id", id)
            addProperty("accountId", "acc-harbor")
            addProperty("deviceId", "cam-harbor-gate")
            addProperty("type", "main")
            addProperty("mediaType", "video")
            addProperty("startTimestamp", start.toString(iso))
            addProperty("endTimestamp", end.toString(iso))
        })
    }

    fun open(time: DateTime): HistoryBrowserActivity {
        val controller = AppSession.start()
        val main = controller.get()
        assertTrue(AppSession.logIn(main, "casey.nguyen@harbor.example", "harbor-pass-1"))
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(
            "een://videoportal.example/#/camera_history/cam-harbor-gate/" + time.toString("yyyyMMddHHmmss.SSS"))))
        val intent = shadowOf(main).nextStartedActivity
        val activity = Robolectric.buildActivity(HistoryBrowserActivity::class.java, intent).setup().also { AppSession.opened += it }.get()
        assertTrue(AppSession.waitFor { activity.binding.saveConstraintLayout.isShown })
        AppSession.clickText(activity.window.decorView, activity.getString(R.string.HistoryBrowserExport))
        assertTrue(AppSession.waitFor { current(activity) is ExportVideoFragment })
        return activity
    }

    /** The destination the export dialog's own nav host shows, once resumed. */
    fun current(activity: HistoryBrowserActivity): Fragment? {
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ExportDialogFragment>().firstOrNull() ?: return null
        val host = dialog.childFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull() ?: return null
        return host.childFragmentManager.primaryNavigationFragment
            ?.takeIf { it.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) }
    }

    /** Clicks a row, once the form has settled: its own view or the first view inside it that has the row's listener. */
    fun clickRow(row: View) {
        AppSession.waitFor { !row.rootView.isLayoutRequested }
        fun listening(view: View): View? {
            if (view.hasOnClickListeners()) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) listening(view.getChildAt(i))?.let { return it }
            return null
        }
        AppSession.tap(listening(row)!!)
    }
}
