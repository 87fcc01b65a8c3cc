/*
 * Drives the video export dialog end to end under Robolectric: each test opens the history browser
 * at a fixed time through ExportScreens, taps Export, then moves through the form and its child
 * pickers by waiting for the dialog's nav host to resume each destination before touching it. The
 * recordings and the archive folder are written into the server state in setUp, before any screen
 * opens, because the form looks up the recording around its time as soon as it appears. Each
 * outcome is checked on the server side (the last entry of the "exports" list and the request log
 * for POST /api/v3.0/exports) and on screen through visible texts, toasts and dialogs.
 */
package com.lornelix.core.ui.history_browser.exports

import android.view.View
import android.widget.DatePicker
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.lornelix.core.component.text_field.EenBoxTextField
import com.lornelix.core.component.text_field.EenConditionTextField
import com.lornelix.core.component.row.EenTextRow
import com.lornelix.core.ui.files.archive.select.SelectFileFragment
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.ui.files.downloads.DownloadsContainerFragment
import com.lornelix.core.ui.history_browser.HistoryBrowserActivity
import com.lornelix.core.ui.history_browser.exports.notes.NotesFragment
import com.lornelix.core.ui.history_browser.exports.playback_speed.PlaybackSpeedFragment
import com.lornelix.core.ui.history_browser.exports.timezone.SelectTimezoneFragment
import com.lornelix.core.ui.history_browser.exports.video.ExportVideoFragment
import com.lornelix.core.ui.history_browser.exports.video.ExportVideoViewModel
import com.lornelix.core.ui.login.AppSession
import com.lornelix.hanwha.android.R
import org.robolectric.shadows.ShadowDialog
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

/**
 * Exporting a clip from the history browser's Export button (ExportScreens) through the export dialog (its nav
 * graph, the export form, the notes, playback-speed, time-zone and folder pickers) to POST /api/v3.0/exports, the
 * progress it then offers, and a period the validator refuses.
 */
@RunWith(RobolectricTestRunner::class)
class ExportVideoTest {

    /**
     * Two hours before now in UTC, with milliseconds cleared so that millis parsed back from the
     * posted period do not depend on sub-second digits; JUnit builds a new instance per test, so
     * each test gets its own value.
     */
    private val timeline = DateTime.now(DateTimeZone.UTC).minusHours(2).withMillisOfSecond(0)

    @Before
    fun setUp() {
        // Each test starts logged out, and ExportScreens.open logs in by itself.
        AppSession.loggedOut()
        // A recording of the camera ten minutes after the timeline's time: the export runs up to its end.
        ExportScreens.recorded(timeline.plusMinutes(10), timeline.plusMinutes(25))
        // Casey's archive: a folder at its root.
        AppSession.server.state().put("files", JsonObject().apply {
            // A directory entry at "/" is what the folder picker lists at its root; the first test
            // expects the posted directory "/incidents" built from this name and that parent.
            addProperty("id", "file-harbor-dir")
            addProperty("accountId", "acc-harbor")
            addProperty("name", "incidents")
            addProperty("mimeType", "application/directory")
            addProperty("directory", "/")
        })
    }

    @After
    fun tearDown() {
        AppSession.closeAll()
        // Any HTTP call still queued is cancelled, so a late response cannot land in the next
        // test's server state.
        ApiClient.okHttpClient.dispatcher.cancelAll()
    }

    private fun openExport() = ExportScreens.open(timeline)

    /**
     * Returns null while the dialog or its nav host is missing, or while the destination is not
     * yet resumed, so callers wait on it first and only then use !!.
     */
    private fun current(activity: HistoryBrowserActivity) = ExportScreens.current(activity)

    private fun clickRow(row: View) = ExportScreens.clickRow(row)

    /**
     * Finds the row by id in the resumed form, clicks it through clickRow, then waits until the
     * resumed destination has type T; reified T makes both the `is T` check and the failure
     * message work at runtime, and the new destination is returned for the caller's next step.
     */
    private inline fun <reified T : Fragment> clickAndWait(activity: HistoryBrowserActivity, id: Int): T {
        clickRow(current(activity)!!.requireView().findViewById(id))
        assertTrue("opens ${T::class.simpleName}", AppSession.waitFor { current(activity) is T })
        return current(activity) as T
    }

    /**
     * A RecyclerView binds holders only near the viewport, so findViewHolderForAdapterPosition
     * stays null for an unbound position; scrolling and then waiting lets the holder exist before
     * it is clicked, and every picker is expected to pop back to the export form after a choice.
     */
    private fun pick(activity: HistoryBrowserActivity, list: RecyclerView, position: Int) {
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
        // A non-null period end means the form has finished its recording lookup; only after that
        // do the later steps act on a complete period.
        assertTrue(AppSession.waitFor { viewModel.exportState.value.details.period?.endTimestamp != null })

        // Selecting time-lapse stays on the form, so there is no destination to wait for; it shows
        // up later as the posted type "timeLapse".
        clickRow(form.findViewById(R.id.preview_timelapse_selection_row))
        val notes = clickAndWait<NotesFragment>(activity, R.id.notes_row)
        notes.requireView().findViewById<EenBoxTextField>(R.id.edit_extended_text).text = "Van at the gate"
        AppSession.tap(notes.requireView().findViewById(R.id.btn_text))
        // Tapping the button saves the text and pops back to the form, and the note then arrives
        // as info.notes.
        assertTrue("notes saved", AppSession.waitFor { current(activity) is ExportVideoFragment })

        val speeds = clickAndWait<PlaybackSpeedFragment>(activity, R.id.speed_row)
        // Position 3 is the row the form later shows as "8x" and posts as playbackMultiplier 8.
        pick(activity, speeds.requireView().findViewById(R.id.recycler_view), 3)
        val zones = clickAndWait<SelectTimezoneFragment>(activity, R.id.timezone_row)
        // The position relies on the picker listing zones in the order of Joda's available IDs.
        pick(activity, zones.requireView().findViewById(R.id.recycler_view), DateTimeZone.getAvailableIDs().indexOf("Europe/Berlin"))
        val shown = AppSession.visibleTexts(current(activity)!!.requireView())
        // The visible texts also serve as the failure message, so a failure shows what the form
        // did show.
        assertTrue(shown.toString(), shown.containsAll(listOf("8x", "Europe/Berlin")))

        // Into the archive's "incidents" folder, chosen in the folder picker.
        val root = clickAndWait<SelectFileFragment>(activity, R.id.archive_destination_row)
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(root.requireView()).contains("incidents") })
        AppSession.clickText(root.requireView(), "incidents")
        // Opening the folder pushes another SelectFileFragment, and `!== root` tells the new
        // instance apart from the root one, which has the same type.
        assertTrue(AppSession.waitFor { current(activity).let { it is SelectFileFragment && it !== root } })
        // Confirms the folder now shown, returning to the form, which names it as "Folder:
        // incidents".
        AppSession.tap(current(activity)!!.requireView().findViewById(R.id.btn_text))
        assertTrue("folder chosen", AppSession.waitFor { current(activity) is ExportVideoFragment })
        assertTrue(AppSession.visibleTexts(current(activity)!!.requireView()).contains("Folder: incidents"))

        AppSession.tap(current(activity)!!.requireView().findViewById(R.id.confirm))
        // Waiting on the request log proves the POST was sent; only then is the last stored export
        // read.
        assertTrue(AppSession.waitFor { AppSession.server.state().requests().any { it.startsWith("POST /api/v3.0/exports") } })
        val export = AppSession.server.state().list("exports").last()
        assertEquals("timeLapse", export.get("type").asString)
        assertEquals(8, export.get("playbackMultiplier").asInt)
        assertEquals("Europe/Berlin", export.getAsJsonObject("osd").get("timeZone").asString)
        assertEquals("Van at the gate", export.getAsJsonObject("info").get("notes").asString)
        assertEquals(false, export.get("autoDelete").asBoolean)
        assertEquals("/incidents", export.getAsJsonObject("info").get("directory").asString)
        val period = export.getAsJsonObject("period")
        // The start is the time the history browser was opened at, even though the recording
        // starts ten minutes later; the end, +25 minutes, is the recording's end.
        assertEquals(timeline.millis, DateTime(period.get("startTimestamp").asString).millis)
        assertEquals(timeline.plusMinutes(25).millis, DateTime(period.get("endTimestamp").asString).millis)
        // The dialog closes once the export is under way.
        assertTrue(AppSession.waitFor { activity.supportFragmentManager.fragments.none { it is ExportDialogFragment } })
    }

    @Test
    fun anExportToDownloadsClosesTheDialogAndOffersItsProgress() {
        val activity = openExport()
        val viewModel = ViewModelProvider(current(activity)!!)[ExportVideoViewModel::class.java]
        assertTrue(AppSession.waitFor { viewModel.exportState.value.details.period?.endTimestamp != null })
        // A name of the user's own, typed over the one the form made up.
        current(activity)!!.requireView().findViewById<EenConditionTextField>(R.id.file_name_row).text = "gate-van-archive"

        // Confirming with the typed name replaces the generated one; the server later holds it as
        // info.name.
        AppSession.tap(current(activity)!!.requireView().findViewById(R.id.confirm))

        // The dialog closes and the snackbar says the footage is being exported, with its progress a tap away.
        assertTrue(AppSession.waitFor { activity.supportFragmentManager.fragments.none { it is ExportDialogFragment } })
        // The snackbar text is searched in the activity's whole window, since the dialog is gone
        // by then.
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(activity.window.decorView).contains(activity.getString(R.string.TheFootageIsExporting)) })
        val export = AppSession.server.state().list("exports").last()
        assertEquals("cam-harbor-gate", export.get("deviceId").asString)
        // SeeProgress opens DownloadsContainerFragment in the activity's own fragment manager;
        // waiting until its view exists makes the requireView below succeed.
        AppSession.clickText(activity.window.decorView, activity.getString(R.string.SeeProgress))
        assertTrue(AppSession.waitFor { activity.supportFragmentManager.fragments.any { it is DownloadsContainerFragment && it.view != null } })
        val progress = activity.supportFragmentManager.fragments.first { it is DownloadsContainerFragment } as DownloadsContainerFragment
        val name = export.getAsJsonObject("info").get("name").asString
        assertEquals("gate-van-archive", name)
        // The queued export is listed by the typed name together with the in-queue status.
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(progress.requireView()).containsAll(listOf(name, activity.getString(R.string.InQueue))) })
    }

    @Test
    fun aFormOpenedInsideARecordingRunsFromThereToTheRecordingsEnd() {
        // The recording began five minutes before the time the history browser shows.
        ExportScreens.recorded(timeline.minusMinutes(5), timeline.plusMinutes(20))
        // Two recordings now exist: the one from setUp (+10 to +25 minutes) and this one (−5 to
        // +20), which covers the opened time.
        val activity = openExport()
        val form = current(activity)!!.requireView()
        assertTrue(AppSession.waitFor { !form.findViewById<EenTextRow>(R.id.end_time_row).value.isNullOrBlank() })
        assertFalse(form.findViewById<EenTextRow>(R.id.start_time_row).value.isNullOrBlank())
        // No VideoNotFound toast shows that the recording covering the opened time was found.
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.VideoNotFound)))

        AppSession.tap(form.findViewById(R.id.confirm))
        assertTrue(AppSession.waitFor { AppSession.server.state().requests().any { it.startsWith("POST /api/v3.0/exports") } })
        val period = AppSession.server.state().list("exports").last().getAsJsonObject("period")
        // The start stays at the opened time rather than the recording's start at −5 minutes, and
        // the end is that recording's end at +20, not the later one's end at +25.
        assertEquals(timeline.millis, DateTime(period.get("startTimestamp").asString).millis)
        assertEquals(timeline.plusMinutes(20).millis, DateTime(period.get("endTimestamp").asString).millis)
    }

    @Test
    fun theRecordingIsFoundAmongMoreThanAPageOfRecordings() {
        // 120 more short recordings later in the hour the form looks in: the stand-in serves them in two pages.
        val later = timeline.plusMinutes(26)
        // i runs 2..121, so 120 recordings: for i = 2 the recording spans +26:30 to +26:40, for i
        // = 121 it spans +56:15 to +56:25, each ten seconds long; the ids start at "media-gate-2"
        // so none clashes with the default "media-gate-1".
        for (i in 2..121) ExportScreens.recorded(later.plusSeconds(15 * i), later.plusSeconds(15 * i + 10), "media-gate-$i")
        val activity = openExport()
        val form = current(activity)!!.requireView()
        assertTrue(AppSession.waitFor { !form.findViewById<EenTextRow>(R.id.end_time_row).value.isNullOrBlank() })

        AppSession.tap(form.findViewById(R.id.confirm))
        assertTrue(AppSession.waitFor { AppSession.server.state().requests().any { it.startsWith("POST /api/v3.0/exports") } })
        val period = AppSession.server.state().list("exports").last().getAsJsonObject("period")
        // Among all these, the end still comes from the recording from setUp, which ends at +25
        // minutes.
        assertEquals(timeline.plusMinutes(25).millis, DateTime(period.get("endTimestamp").asString).millis)
    }

    @Test
    fun aLateEveningStartConfirmedInItsPickerIsKept() {
        // Yesterday at 23:00 at the camera (US/Pacific), on a device set to 12-hour time.
        ShadowSettings.set24HourTimeFormat(false)
        // 23:00 yesterday at the camera, converted to UTC; at a seven-hour offset this becomes
        // 06:00 UTC on the following day, which crosses a date boundary.
        val evening = DateTime.now(DateTimeZone.forID("US/Pacific")).minusDays(1).withTime(23, 0, 0, 0).withZone(DateTimeZone.UTC)
        ExportScreens.recorded(evening, evening.plusMinutes(25))
        val activity = ExportScreens.open(evening)
        val form = current(activity) as ExportVideoFragment
        val viewModel = ViewModelProvider(form)[ExportVideoViewModel::class.java]
        assertTrue(AppSession.waitFor { viewModel.exportState.value.details.period?.endTimestamp != null })
        clickRow(form.requireView().findViewById(R.id.start_time_row))
        assertTrue(AppSession.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        // OK is pressed without changing anything, so the posted start must equal the value the
        // picker opened with.
        AppSession.clickText(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.OK))

        AppSession.tap(form.requireView().findViewById(R.id.confirm))
        assertTrue(AppSession.waitFor { AppSession.server.state().requests().any { it.startsWith("POST /api/v3.0/exports") } })
        val period = AppSession.server.state().list("exports").last().getAsJsonObject("period")
        assertEquals(evening.millis, DateTime(period.get("startTimestamp").asString).millis)
    }

    @Test
    fun aPeriodEndingBeforeItStartsIsRefused() {
        val activity = openExport()
        val form = current(activity) as ExportVideoFragment
        val viewModel = ViewModelProvider(form)[ExportVideoViewModel::class.java]
        assertTrue(AppSession.waitFor { viewModel.exportState.value.details.period?.endTimestamp != null })
        // The end moved to the day before, in the end row's date and time picker.
        clickRow(form.requireView().findViewById(R.id.end_time_row))
        assertTrue(AppSession.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        val date = picker.findViewById<DatePicker>(R.id.date_picker)
        // DatePicker months count from 0 and Joda months from 1: month index 2, day 1 becomes Joda
        // month 3, day 1, and one day earlier lands on the last day of Joda month 2, which is
        // written back as index 1.
        val dayBefore = DateTime(date.year, date.month + 1, date.dayOfMonth, 0, 0).minusDays(1)
        date.updateDate(dayBefore.year, dayBefore.monthOfYear - 1, dayBefore.dayOfMonth)
        AppSession.clickText(picker, activity.getString(R.string.OK))

        AppSession.tap(form.requireView().findViewById(R.id.confirm))

        // The validator refuses with a toast, and the request log then holds no export POST.
        assertTrue(AppSession.waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.StartTimeBeforeEnd) })
        assertTrue(AppSession.server.state().requests().none { it.startsWith("POST /api/v3.0/exports") })
    }
}
