package com.lornelix.core.ui.history_browser.exports

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.lornelix.core.MainActivity
import com.lornelix.core.component.text_field.EenBoxTextField
import com.lornelix.core.ui.files.archive.select.SelectFileFragment
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.ui.history_browser.exports.notes.NotesFragment
import com.lornelix.core.ui.history_browser.exports.playback_speed.PlaybackSpeedFragment
import com.lornelix.core.ui.history_browser.exports.timezone.SelectTimezoneFragment
import com.lornelix.core.ui.history_browser.exports.video.ExportVideoFragment
import com.lornelix.core.ui.history_browser.exports.video.ExportVideoViewModel
import com.lornelix.core.ui.login.AppSession
import com.lornelix.hanwha.android.R
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import kotlin.time.Duration.Companion.seconds

/**
 * Job 9: exporting a clip from the export dialog (its nav graph, the export form, the notes,
 * playback-speed and time-zone pickers) to POST /api/v3.0/exports, and a period the validator
 * refuses.
 */
@RunWith(RobolectricTestRunner::class)
class ExportVideoTest {

    private val timeline = DateTime.now(DateTimeZone.UTC).minusHours(2).withMillisOfSecond(0)

    @Before
    fun setUp() {
        AppSession.loggedOut()
        // A recording of the camera ten minutes after the timeline's time: the export runs up to its end.
        val iso = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZ")
        AppSession.server.state().put("media", JsonObject().apply {
            addProperty("id", "media-front-1")
            addProperty("accountId", "acc-demo")
            addProperty("deviceId", "cam-front")
            addProperty("type", "main")
            addProperty("mediaType", "video")
            addProperty("startTimestamp", timeline.plusMinutes(10).toString(iso))
            addProperty("endTimestamp", timeline.plusMinutes(25).toString(iso))
        })
    }

    @After
    fun tearDown() = ApiClient.okHttpClient.dispatcher.cancelAll()

    private fun openExport(): MainActivity {
        val activity = AppSession.start().get()
        AppSession.logInDemo(activity)
        ExportDialogFragment.newInstance(
            ExportDialogArgs("cam-front", "Front Door", 7, "America/New_York", -5 * 3600, timeline, null)
        ).show(activity.supportFragmentManager, null)
        assertTrue(AppSession.waitFor { current(activity) is ExportVideoFragment })
        return activity
    }

    /** The destination the export dialog's own nav host shows, once resumed. */
    private fun current(activity: MainActivity): Fragment? {
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ExportDialogFragment>().firstOrNull() ?: return null
        val host = dialog.childFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull() ?: return null
        return host.childFragmentManager.primaryNavigationFragment
            ?.takeIf { it.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) }
    }

    /** Clicks a row: its own view or the first view inside it that has the row's listener. */
    private fun clickRow(row: View) {
        fun listening(view: View): View? {
            if (view.hasOnClickListeners()) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) listening(view.getChildAt(i))?.let { return it }
            return null
        }
        listening(row)!!.performClick()
    }

    private inline fun <reified T : Fragment> clickAndWait(activity: MainActivity, id: Int): T {
        clickRow(current(activity)!!.requireView().findViewById(id))
        assertTrue("opens ${T::class.simpleName}", AppSession.waitFor { current(activity) is T })
        return current(activity) as T
    }

    private fun pick(activity: MainActivity, list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        AppSession.waitFor { list.findViewHolderForAdapterPosition(position) != null }
        clickRow(list.findViewHolderForAdapterPosition(position)!!.itemView)
        assertTrue("back to the form", AppSession.waitFor { current(activity) is ExportVideoFragment })
    }

    @Test
    fun exportsATimeLapseWithNotesSpeedAndTimeZoneToAnArchiveFolder() {
        val activity = openExport()
        val form = current(activity)!!.requireView()
        val viewModel = ViewModelProvider(current(activity)!!)[ExportVideoViewModel::class.java]
        assertTrue(AppSession.waitFor { viewModel.exportState.value.details.period?.endTimestamp != null })

        clickRow(form.findViewById(R.id.preview_timelapse_selection_row))
        val notes = clickAndWait<NotesFragment>(activity, R.id.notes_row)
        notes.requireView().findViewById<EenBoxTextField>(R.id.edit_extended_text).text = "Van at the gate"
        notes.requireView().findViewById<View>(R.id.btn_text).performClick()
        assertTrue("notes saved", AppSession.waitFor { current(activity) is ExportVideoFragment })

        val speeds = clickAndWait<PlaybackSpeedFragment>(activity, R.id.speed_row)
        pick(activity, speeds.requireView().findViewById(R.id.recycler_view), 3)
        val zones = clickAndWait<SelectTimezoneFragment>(activity, R.id.timezone_row)
        pick(activity, zones.requireView().findViewById(R.id.recycler_view), DateTimeZone.getAvailableIDs().indexOf("Europe/Berlin"))
        val shown = AppSession.visibleTexts(current(activity)!!.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("8x", "Europe/Berlin")))

        // Into the archive's "incidents" folder, chosen in the folder picker.
        val root = clickAndWait<SelectFileFragment>(activity, R.id.archive_destination_row)
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(root.requireView()).contains("incidents") })
        AppSession.clickText(root.requireView(), "incidents")
        assertTrue(AppSession.waitFor { current(activity).let { it is SelectFileFragment && it !== root } })
        current(activity)!!.requireView().findViewById<View>(R.id.btn_text).performClick()
        assertTrue("folder chosen", AppSession.waitFor { current(activity) is ExportVideoFragment })

        current(activity)!!.requireView().findViewById<View>(R.id.confirm).performClick()
        assertTrue(AppSession.waitFor { AppSession.server.state().requests().any { it.startsWith("POST /api/v3.0/exports") } })
        val export = AppSession.server.state().list("exports").last()
        assertEquals("timeLapse", export.get("type").asString)
        assertEquals(8, export.get("playbackMultiplier").asInt)
        assertEquals("Europe/Berlin", export.getAsJsonObject("osd").get("timeZone").asString)
        assertEquals("Van at the gate", export.getAsJsonObject("info").get("notes").asString)
        assertEquals(false, export.get("autoDelete").asBoolean)
        assertEquals("/incidents", export.getAsJsonObject("info").get("directory").asString)
        val period = export.getAsJsonObject("period")
        assertEquals(timeline.millis, DateTime(period.get("startTimestamp").asString).millis)
        assertEquals(timeline.plusMinutes(25).millis, DateTime(period.get("endTimestamp").asString).millis)
    }

    @Test
    fun aPeriodEndingBeforeItStartsIsRefused() {
        val activity = openExport()
        val form = current(activity) as ExportVideoFragment
        val viewModel = ViewModelProvider(form)[ExportVideoViewModel::class.java]
        assertTrue(AppSession.waitFor { viewModel.exportState.value.details.period?.endTimestamp != null })
        viewModel.setEndDateTime(timeline.minusMinutes(5), 0.seconds)

        form.requireView().findViewById<View>(R.id.confirm).performClick()

        assertTrue(AppSession.waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.StartTimeBeforeEnd) })
        assertTrue(AppSession.server.state().requests().none { it.startsWith("POST /api/v3.0/exports") })
    }
}
