package com.lornelix.core.ui.files

import android.content.ClipboardManager
import android.view.View
import androidx.fragment.app.DialogFragment
import com.lornelix.core.MainActivity
import com.lornelix.core.component.files.progress.EenDownloadProgressRow
import com.lornelix.core.component.row.EenTextRow
import com.lornelix.core.component.text_field.EenBoxTextField
import com.lornelix.core.ui.files.FilesScreens.ancestor
import com.lornelix.core.ui.files.FilesScreens.click
import com.lornelix.core.ui.files.FilesScreens.find
import com.lornelix.core.ui.files.FilesScreens.innerNav
import com.lornelix.core.ui.files.FilesScreens.top
import com.lornelix.core.ui.files.FilesScreens.waitForTexts
import com.lornelix.core.ui.files.downloads.details.DownloadDetailsFragment
import com.lornelix.core.ui.login.AppSession
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Jobs 5 and 6 of the files area (and 7 from a download), from the More menu's Downloads entry against the
 * stand-in: the exported files, a download's details (MD5 copied, notes saved), and the export jobs in progress
 * (a failed one retried, then deleted).
 */
@RunWith(RobolectricTestRunner::class)
class DownloadsJobsTest {

    @Before
    fun setUp() = AppSession.loggedOut()

    @After
    fun tearDown() = AppSession.closeAll()

    private fun openDownloads(): Pair<MainActivity, DialogFragment> {
        val (activity, downloads) = FilesScreens.openFromMore(R.string.Downloads)
        assertTrue(waitForTexts({ downloads.requireView() }, "front-door-0301.mp4", "loading-dock-0303.mp4"))
        return activity to downloads
    }

    @Test
    fun showsADownloadsDetailsCopiesItsMd5AndSavesNotes() {
        val (activity, downloads) = openDownloads()
        rowOf(downloads.requireView(), "loading-dock-0303.mp4").findViewById<View>(R.id.get_info_button).performClick()
        assertTrue(AppSession.waitFor { top(downloads) is DownloadDetailsFragment && top(downloads).view != null })
        val details = { top(downloads).requireView() }
        assertTrue(waitForTexts(details, "9e107d9d372bb6826bd81d3542a419d6", "Delivery at 07:10", "delivery"))

        details().findViewById<EenTextRow>(R.id.md5_row).binding.textRow.performClick()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals("9e107d9d372bb6826bd81d3542a419d6", clipboard.primaryClip!!.getItemAt(0).text.toString())

        details().findViewById<EenTextRow>(R.id.notes_row).binding.textRow.performClick()
        assertTrue(AppSession.waitFor { innerNav(downloads).currentDestination?.id == R.id.notesFragment && top(downloads).view != null })
        top(downloads).requireView().findViewById<EenBoxTextField>(R.id.edit_extended_text).text = "Picked up by the courier"
        top(downloads).requireView().findViewById<View>(R.id.btn_text).performClick()
        assertTrue(AppSession.waitFor {
            AppSession.server.state().get("downloads", "dl-2").get("notes").asString == "Picked up by the courier"
        })
        assertTrue(waitForTexts(details, "Picked up by the courier"))
    }

    @Test
    fun playsADownloadedVideo() {
        val (activity, downloads) = openDownloads()

        click(downloads.requireView(), "loading-dock-0303.mp4")

        val (_, args) = FilesScreens.startedVideo(activity)
        assertTrue(args.url.endsWith("/api/v3.0/downloads/dl-2:download"))
    }

    @Test
    fun retriesAFailedExportThenDeletesIt() {
        val (activity, downloads) = openDownloads()
        click(downloads.requireView(), activity.getString(R.string.Progress))

        // The failed export and the one waiting in the queue, each with its state.
        val root = { downloads.requireView() }
        assertTrue(waitForTexts(root, "front-door-0304", "lobby-0304", activity.getString(R.string.InQueue)))
        val failed = ancestor(find(root(), "front-door-0304")!!, EenDownloadProgressRow::class.java)
        assertTrue(AppSession.visibleTexts(failed).contains(activity.getString(R.string.Failed)))

        failed.findViewById<View>(R.id.startIcon).performClick()
        assertTrue(AppSession.waitFor { AppSession.server.state().list("exports").size == 2 })
        assertTrue(AppSession.server.state().requests().contains("POST /api/v3.0/exports/exp-failed-1:copy"))

        failed.findViewById<View>(R.id.endIcon).performClick()
        assertTrue(AppSession.waitFor { AppSession.server.state().get("jobs", "exp-failed-1") == null })
        assertTrue(AppSession.waitFor { find(root(), "front-door-0304") == null })
        assertNull(AppSession.server.state().get("jobs", "exp-failed-1"))
    }

    private fun rowOf(root: View, name: String): View {
        var row = find(root, name)!!
        while (row.findViewById<View>(R.id.get_info_button) == null) row = row.parent as View
        return row
    }
}
