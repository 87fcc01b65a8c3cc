package com.lornelix.core.ui.files

import android.content.ClipboardManager
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.lornelix.core.MainActivity
import com.lornelix.core.component.files.EenDownloadsAdapter
import com.lornelix.core.component.files.EenDownloadsRecyclerView
import com.lornelix.core.component.files.progress.EenDownloadProgressRow
import com.lornelix.core.component.row.EenTextRow
import com.lornelix.core.component.text_field.EenBoxTextField
import com.lornelix.core.model.file.MimeType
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.concurrent.TimeUnit

/**
 * The downloads area (and opening a download), from the More menu's Downloads entry against the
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

    /** Downloads' Progress tab, once it lists the failed export and the one waiting in the queue. */
    private fun openProgress(): Pair<MainActivity, DialogFragment> {
        val (activity, downloads) = openDownloads()
        click(downloads.requireView(), activity.getString(R.string.Progress))
        assertTrue(waitForTexts({ downloads.requireView() }, "front-door-0304", "lobby-0304", activity.getString(R.string.InQueue)))
        return activity to downloads
    }

    @Test
    // Text measured as drawn: with legacy graphics the rows measure short and all fit the window
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun showsADownloadsDetailsCopiesItsMd5AndSavesNotes() {
        val (activity, downloads) = openDownloads()
        AppSession.tap(rowOf(downloads.requireView(), "loading-dock-0303.mp4").findViewById(R.id.get_info_button))
        assertTrue(AppSession.waitFor { top(downloads) is DownloadDetailsFragment && top(downloads).view != null })
        val details = { top(downloads).requireView() }
        val note = "Delivery at 07:10\nSigned for by the night guard\nTwo pallets left at door 3"
        assertTrue(waitForTexts(details, "9e107d9d372bb6826bd81d3542a419d6", note, "delivery"))
        FilesScreens.assertHeaded(details(), R.string.FileName to "loading-dock-0303.mp4", R.string.Folder to "/", R.string.Size to "512.0 KB",
            R.string.Duration to "00:02:00", R.string.MD5 to "9e107d9d372bb6826bd81d3542a419d6", R.string.Notes to note, R.string.Tags to "delivery")
        // Under the three-line note the Tags value is read after scrolling down to it.
        FilesScreens.assertReadable(details().findViewById<EenTextRow>(R.id.tags_row).binding.value)

        AppSession.tap(details().findViewById<EenTextRow>(R.id.md5_row).binding.textRow)
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals("9e107d9d372bb6826bd81d3542a419d6", clipboard.primaryClip!!.getItemAt(0).text.toString())

        AppSession.tap(details().findViewById<EenTextRow>(R.id.notes_row).binding.textRow)
        assertTrue(AppSession.waitFor { innerNav(downloads).currentDestination?.id == R.id.notesFragment && top(downloads).view != null })
        top(downloads).requireView().findViewById<EenBoxTextField>(R.id.edit_extended_text).text = "Picked up by the courier"
        AppSession.tap(top(downloads).requireView().findViewById(R.id.btn_text))
        assertTrue(AppSession.waitFor {
            AppSession.server.state().get("downloads", "dl-2").get("notes").asString == "Picked up by the courier"
        })
        assertTrue(waitForTexts(details, "Picked up by the courier"))
    }

    @Test
    fun aRowReboundBetweenAFileAndAFolderShowsOnlyItsOwnProgress() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
        val holder = EenDownloadsAdapter(EenDownloadsAdapter.Args(onClick = {})).onCreateViewHolder(FrameLayout(context), 0)
        val file = EenDownloadsRecyclerView.Item(name = "front-door-0301.mp4", mimeType = MimeType.VIDEO)
        val folder = EenDownloadsRecyclerView.Item(name = "exports", mimeType = MimeType.DIRECTORY)

        // A row that showed a file downloading at 42%, scrolled back as a folder: no bar and no percentage.
        holder.bind(file.copy(progress = 42))
        holder.bind(folder)
        assertEquals(View.GONE, holder.binding.progressBar.visibility)
        assertEquals(View.GONE, holder.binding.progressText.visibility)

        // A folder row with its progress, scrolled back as a file: no folder progress.
        holder.bind(folder.copy(progress = 10))
        holder.bind(file)
        assertEquals(View.GONE, holder.binding.folderProgressText.visibility)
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
        val (activity, downloads) = openProgress()
        val root = { downloads.requireView() }
        // The failed export and the one waiting in the queue, each with its state.
        val failed = ancestor(find(root(), "front-door-0304")!!, EenDownloadProgressRow::class.java)
        assertTrue(AppSession.visibleTexts(failed).contains(activity.getString(R.string.Failed)))

        AppSession.tap(failed.findViewById(R.id.startIcon))
        assertTrue(AppSession.waitFor { AppSession.server.state().list("exports").size == 2 })
        assertTrue(AppSession.server.state().requests().contains("POST /api/v3.0/exports/exp-failed-1:copy"))
        // The copy is queued again, as a new job of the user.
        val copy = AppSession.server.state().list("exports").single { it["id"].asString != "exp-failed-1" }
        assertEquals("pending", copy["state"].asString)
        assertEquals("pending", AppSession.server.state().get("jobs", copy["id"].asString)["state"].asString)

        // Deleting the failed one leaves its copy listed under the same name, in the queue.
        AppSession.tap(failed.findViewById(R.id.endIcon))
        assertTrue(AppSession.waitFor { AppSession.server.state().get("jobs", "exp-failed-1") == null })
        assertTrue(AppSession.waitFor {
            val row = find(root(), "front-door-0304")?.let { ancestor(it, EenDownloadProgressRow::class.java) }
            row != null && AppSession.visibleTexts(row).contains(activity.getString(R.string.InQueue))
        })
    }

    @Test
    fun theProgressListKeepsItsJobsAndAppliesTheirChanges() {
        val (_, downloads) = openProgress()
        val root = { downloads.requireView() }

        // The queued export starts at the service; the list refreshes every 5 s with what changed since its last load.
        val job = AppSession.server.state().get("jobs", "exp-pending-1")
        job.addProperty("state", "started")
        job.addProperty("progress", 0.4)
        job.addProperty("updateTimestamp", OffsetDateTime.now(ZoneOffset.UTC).plusSeconds(1).toString())
        AppSession.server.state().put("jobs", job)
        val loads = jobLoads()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertTrue(AppSession.waitFor { jobLoads().size > loads.size })
        assertTrue(jobLoads().last().contains("updateTimestamp__gte="))

        // Both jobs stay, the started one with its progress; the list is still the Progress tab's.
        assertTrue(waitForTexts(root, "front-door-0304", "lobby-0304", "40%"))
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        AppSession.waitFor(1_000) { false }
        assertTrue(waitForTexts(root, "front-door-0304", "lobby-0304"))
        assertFalse(AppSession.visibleTexts(root()).contains("front-door-0301.mp4"))
    }

    @Test
    fun theProgressListHoldsJobsBeyondItsFirstPage() {
        // 21 later exports in the queue: with pages of 20, the two of the seed come on the second page.
        val queued = AppSession.server.state().get("jobs", "exp-pending-1")
        for (i in 1..21) {
            val job = queued.deepCopy()
            job.addProperty("id", "exp-queued-$i")
            job.addProperty("createTimestamp", "2024-03-05T%02d:00:00.000+00:00".format(i))
            job.getAsJsonObject("arguments").addProperty("destination", "export://archive/queued-$i")
            AppSession.server.state().put("jobs", job)
        }

        val (activity, downloads) = openDownloads()
        click(downloads.requireView(), activity.getString(R.string.Progress))
        // The seed's queued export leads the list, the oldest first.
        assertTrue(waitForTexts({ downloads.requireView() }, "lobby-0304", "queued-1"))
    }

    @Test
    fun deletingAnExportHidesTheProgressBarOnceTheServerAnswers() {
        val (_, downloads) = openProgress()
        val queued = ancestor(find(downloads.requireView(), "lobby-0304")!!, EenDownloadProgressRow::class.java)
        // The bar's container is the one child of the deletion's progress view.
        val bar = downloads.requireView().findViewById<android.view.ViewGroup>(R.id.progressBar).getChildAt(0)

        AppSession.tap(queued.findViewById(R.id.endIcon))
        assertTrue(AppSession.waitFor { AppSession.server.state().get("jobs", "exp-pending-1") == null })

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertTrue("the progress bar stays", AppSession.waitFor { !bar.isShown })
    }

    private fun jobLoads() = AppSession.server.state().requests().filter { it.startsWith("GET /api/v3.0/jobs?") }

    private fun rowOf(root: View, name: String): View {
        var row = find(root, name)!!
        while (row.findViewById<View>(R.id.get_info_button) == null) row = row.parent as View
        return row
    }
}
