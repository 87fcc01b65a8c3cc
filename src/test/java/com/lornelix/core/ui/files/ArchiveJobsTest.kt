/*
 * Robolectric tests of the files archive dialog opened from the More menu: browsing into a folder,
 * name search, renaming a file and editing its notes and tags, and downloads through
 * DownloadManager tracked in SessionManager's pending-downloads cache. They also cover playback in
 * VideoActivity, paging by next-page token, the back key and long durations. Most tests start with
 * openArchive, which waits for the root listing. They act through FilesScreens helpers and the
 * private helpers at the end (pickFromMenu, rename, row, startDownload), then check both the
 * screen and the test server's stored records and request log. One test skips the UI and calls two
 * update use cases on a Retrofit client whose interceptor answers every call itself with a 503.
 */
package com.lornelix.core.ui.files

import android.app.DownloadManager
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import java.util.concurrent.TimeUnit
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.row.EenTextRow
import com.lornelix.core.component.text_field.EenBoxTextField
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.use_case.api.files.UpdateDownloadNotesUseCase
import com.lornelix.core.use_case.api.files.UpdateFileNameUseCase
import com.lornelix.core.util.StatusResult
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.create
import com.lornelix.core.ui.files.FilesScreens.click
import com.lornelix.core.ui.files.FilesScreens.find
import com.lornelix.core.ui.files.FilesScreens.top
import com.lornelix.core.ui.files.FilesScreens.waitForTexts
import com.lornelix.core.ui.files.archive.details.ArchiveDetailsFragment
import com.lornelix.core.ui.files.archive.search.ArchiveFileSearchFragment
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.video.VideoActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.Robolectric
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.ui.StyledPlayerView

/**
 * The files archive, from the More menu's Archive entry against the stand-in: browse folders, search by
 * name, details (rename, notes, tags; a blank name is refused), download through DownloadManager with the pending
 * cache, and opening a video in the app's player.
 */
@RunWith(RobolectricTestRunner::class)
class ArchiveJobsTest {

    /**
     * Each test begins from a logged-out session, so the archive is always reached through a fresh
     * login.
     */
    @Before
    fun setUp() = AppSession.loggedOut()

    @After
    fun tearDown() = AppSession.closeAll()

    /**
     * Returns the activity and the archive DialogFragment only after both the incidents folder and
     * parking-0302.mp4 are shown, so tests can act on root rows right away.
     */
    private fun openArchive(): Pair<com.lornelix.core.MainActivity, DialogFragment> {
        val (activity, archive) = FilesScreens.openFromMore(R.string.Archive)
        assertTrue(waitForTexts({ archive.requireView() }, "incidents", "parking-0302.mp4"))
        return activity to archive
    }

    @Test
    fun aFileOrDownloadUpdateTheServerAnswersWithAnErrorIsReportedAsAFailure() {
        // The server is unavailable: each update is answered 503.
        val unavailable = ApiClient.buildRetrofit {
            // The interceptor builds the response and never calls chain.proceed, so no request
            // leaves the client and every call sees a 503 with an empty body.
            it.addInterceptor { chain ->
                okhttp3.Response.Builder().request(chain.request()).protocol(okhttp3.Protocol.HTTP_1_1).code(503)
                    .message("Service Unavailable").body(ByteArray(0).toResponseBody()).build()
            }
        }
        // runBlocking gives the use case calls a coroutine to run in and holds the test until both
        // results are back.
        runBlocking {
            // Both use cases must report the 503 as StatusResult.Error rather than as a success.
            assertTrue(UpdateFileNameUseCase(unavailable.create())("file-2", "parking-evening.mp4") is StatusResult.Error)
            assertTrue(UpdateDownloadNotesUseCase(unavailable.create())("dl-2", "Picked up by the courier") is StatusResult.Error)
        }
    }

    @Test
    fun browsesTheArchiveIntoAFolder() {
        val (_, archive) = openArchive()

        click(archive.requireView(), "incidents")

        // The archive has its own inner navigation, so the folder's screen is checked on innerNav,
        // not on the activity's graph.
        assertTrue(AppSession.waitFor { FilesScreens.innerNav(archive).currentDestination?.id == R.id.archiveListFragment })
        assertTrue(waitForTexts({ top(archive).requireView() }, "incidents", "lobby-incident.mp4"))
        // The directory query value is URL-encoded, with %2F standing for "/", so this matches a
        // listing of /incidents.
        assertTrue(AppSession.server.state().requests().any { it.startsWith("GET /api/v3.0/files?") && "directory=%2Fincidents" in it })
    }

    @Test
    fun searchesTheArchiveByName() {
        val (_, archive) = openArchive()
        AppSession.tap(archive.requireView().findViewById(R.id.img_search))
        // top(archive) is the inner host's top fragment; both its type and its view are awaited,
        // since the view is made after the fragment is added.
        assertTrue(AppSession.waitFor { top(archive) is ArchiveFileSearchFragment && top(archive).view != null })

        val search = top(archive).requireView()
        // Setting the toolbar's searchText alone starts the query; the request log must then show
        // name__contains=lobby.
        search.findViewById<EenToolbar>(R.id.toolbar).searchText = "lobby"

        assertTrue(waitForTexts({ search }, "lobby-incident.mp4"))
        assertFalse(AppSession.visibleTexts(search).contains("parking-0302.mp4"))
        assertTrue(AppSession.server.state().requests().any { "name__contains=lobby" in it })
    }

    @Test
    // Text measured as drawn: with legacy graphics the rows measure short and all fit the window
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun renamesAFileAndEditsItsNotesAndTags() {
        val (activity, archive) = openArchive()
        // Get info is picked from the file row's More menu through pickFromMenu.
        pickFromMenu(archive, "parking-0302.mp4", activity.getString(R.string.GetInfo))
        assertTrue(AppSession.waitFor { top(archive) is ArchiveDetailsFragment && top(archive).view != null })
        // details is a lambda because returning from each editor brings a new details fragment;
        // each call reads top(archive) again.
        val details = { top(archive).requireView() }

        // A blank name is refused: the screen says so and the server keeps the name.
        rename(archive, details, "   ")
        // The message is searched from the window's root view, so it is found wherever in that
        // window it is drawn.
        assertTrue(waitForTexts({ archive.requireView().rootView }, activity.getString(R.string.ValidationError)))
        // The server record still holds the old name after the blank one is refused.
        assertEquals("parking-0302.mp4", file("file-2").get("name").asString)

        rename(archive, details, "parking-evening.mp4")
        assertTrue(AppSession.waitFor { file("file-2").get("name").asString == "parking-evening.mp4" })
        assertTrue(waitForTexts(details, "parking-evening.mp4"))

        // Ten lines joined by newlines make a note long enough to push the Tags row below the
        // visible part of the screen.
        val note = listOf("Car left at 18:31", "18:29 grey estate with a roof box at the barrier", "18:30 driver speaks to the guard",
            "18:31 barrier opens, the car leaves", "18:38 driver back on foot", "18:40 bag collected by the lift",
            "18:41 driver leaves by the side gate", "18:45 guard closes the gate", "Plate hidden by a bike rack", "Kept for the insurer")
            .joinToString("\n")
        row(details(), R.id.notes_row)
        assertTrue(AppSession.waitFor { FilesScreens.innerNav(archive).currentDestination?.id == R.id.notesFragment })
        // The note is typed into the notes editor and saved with its button; the server must then
        // store the exact multi-line text.
        top(archive).requireView().findViewById<EenBoxTextField>(R.id.edit_extended_text).text = note
        AppSession.tap(top(archive).requireView().findViewById(R.id.btn_text))
        assertTrue(AppSession.waitFor { file("file-2").get("notes")?.asString == note })

        row(details(), R.id.tags_row)
        assertTrue(AppSession.waitFor { FilesScreens.innerNav(archive).currentDestination?.id == R.id.addCameraTagsDialogFragment })
        // The tags editor is a DialogFragment added last under the archive's inner host.
        val tags = FilesScreens.innerHost(archive).childFragmentManager.fragments.last() as DialogFragment
        // The chip container's EditText is created after the dialog opens, so it is searched for
        // until found.
        assertTrue(AppSession.waitFor { tags.view?.findViewById<View>(R.id.container_extended_text_chips)?.let(::findEditText) != null })
        val field = findEditText(tags.requireView().findViewById(R.id.container_extended_text_chips))!!
        field.setText("evening")
        // The Done editor action turns the typed word into a tag before the save button is tapped.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        AppSession.tap(tags.requireView().findViewById(R.id.btn_text))
        // The server stores tags as a JSON array; its text equal to ["evening"] means exactly one
        // tag was saved.
        assertTrue(AppSession.waitFor { file("file-2").get("tags").toString() == "[\"evening\"]" })
        assertTrue(waitForTexts(details, "evening"))
        // assertHeaded pairs each header with its value; size 3.0 MB and duration 00:02:00 come
        // from the seeded file-2 record.
        FilesScreens.assertHeaded(details(), R.string.FileName to "parking-evening.mp4", R.string.Folder to "/",
            R.string.Size to "3.0 MB", R.string.Duration to "00:02:00", R.string.Notes to note, R.string.Tags to "evening")
        // Under the long note the Tags value is read after scrolling down to it.
        FilesScreens.assertReadable(details().findViewById<EenTextRow>(R.id.tags_row).binding.value)
    }

    @Test
    fun downloadsAFileThroughDownloadManager() {
        val (activity, archive) = openArchive()
        // startDownload confirms the dialog and returns the one pending download the app records.
        val pending = startDownload(activity, archive)

        // The download goes to the file's :download endpoint under /api/v3.0/files.
        assertTrue(pending.url.endsWith("/api/v3.0/files/file-2:download"))
        val manager = activity.getSystemService(DownloadManager::class.java)
        val request = shadowOf(manager).getRequest(pending.id)
        assertEquals(pending.url, shadowOf(request).uri.toString())
        // DownloadManager carries the session's v3 bearer token, since it fetches the file outside
        // the app's own HTTP client.
        assertTrue(shadowOf(request).requestHeaders.any { it.first == "Authorization" && it.second == "Bearer ${SessionManager.accessTokenV3}" })

        // DownloadManager's broadcast at the end takes the download off the pending cache.
        ApplicationProvider.getApplicationContext<android.app.Application>().sendBroadcast(
            Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, pending.id),
        )
        // Only the completion broadcast for this download id clears it from the pending cache.
        assertTrue(AppSession.waitFor { SessionManager.pendingDownloadsCache.pendingDownloads.isEmpty() })
    }

    @Test
    fun opensAVideoInTheAppsPlayer() {
        val (activity, archive) = openArchive()

        click(archive.requireView(), "parking-0302.mp4")

        // startedVideo gives the intent VideoActivity was started with and the arguments it
        // carries, whose url points at the file's download endpoint.
        val (started, args) = FilesScreens.startedVideo(activity)
        assertTrue(args.url.endsWith("/api/v3.0/files/file-2:download"))

        // The player asks the stand-in for the file with the session's bearer: it passes the token check (a 401
        // otherwise) and gets the stand-in's 404, as the stand-in holds no video bytes to decode.
        val player = Robolectric.buildActivity(VideoActivity::class.java, started).setup().get()
            .findViewById<StyledPlayerView>(R.id.player_view).player!!
        // The player's loading thread keeps time by the emulated clock: let it run.
        assertTrue(AppSession.waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); player.playerError != null })
        // The player error's cause is an HTTP response-code failure, which shows the request
        // reached the server.
        val failure = player.playerError!!.cause as HttpDataSource.InvalidResponseCodeException
        assertEquals(args.url, failure.dataSpec.uri.toString())
        // The 404 comes after the token check has passed; without the bearer the answer would be
        // 401.
        assertEquals(404, failure.responseCode)
    }

    @Test
    fun pagesThroughTheArchiveWithTheNextPageToken() {
        // 23 more videos at the root: 25 files, more than the first page of 20.
        (1..23).forEach {
            // Each bulk record is put straight into the server's files collection under acc-demo
            // at the root directory.
            AppSession.server.state().put("files", JsonObject().apply {
                addProperty("id", "file-bulk-$it")
                addProperty("accountId", "acc-demo")
                addProperty("name", "bulk-$it.mp4")
                addProperty("mimeType", "video/mp4")
                addProperty("directory", "/")
                // The minute is the loop index padded by %02d, so bulk-5 gets 10:05:00 and bulk-23
                // gets 10:23:00, giving each file its own time.
                addProperty("createTimestamp", "2024-03-05T10:%02d:00.000+00:00".format(it))
            })
        }
        val (_, archive) = FilesScreens.openFromMore(R.string.Archive)
        assertTrue(waitForTexts({ archive.requireView() }, "bulk-23.mp4"))
        val list = archive.requireView().findViewById<RecyclerView>(R.id.files)
        // The first page holds at least 20 rows before the list is scrolled.
        assertTrue(AppSession.waitFor { (list.adapter?.itemCount ?: 0) >= 20 })

        // Scrolling to the last row is what makes the list ask for its next page.
        list.scrollToPosition(list.adapter!!.itemCount - 1)

        // The regex requires a non-empty pageToken value in a files listing request.
        assertTrue(AppSession.waitFor { AppSession.server.state().requests().any { it.startsWith("GET /api/v3.0/files?") && Regex("pageToken=[^&]+").containsMatchIn(it) } })
        // 25 rows means the two root entries seen at the start plus all 23 bulk files, with no
        // duplicates after the second page.
        assertTrue(AppSession.waitFor { list.adapter!!.itemCount == 25 })
    }

    @Test
    fun aFailedDownloadIsReportedAndLeavesThePendingDownloads() {
        val (activity, archive) = openArchive()
        val pending = startDownload(activity, archive)
        val manager = activity.getSystemService(DownloadManager::class.java)
        // The download is marked failed in DownloadManager's shadow before any screen looks at the
        // pending downloads.
        shadowOf(shadowOf(manager).getRequest(pending.id)).status = DownloadManager.STATUS_FAILED

        // The search screen follows the pending downloads: a failed one is reported once and dropped.
        AppSession.tap(archive.requireView().findViewById(R.id.img_search))
        assertTrue(AppSession.waitFor { top(archive) is ArchiveFileSearchFragment && top(archive).view != null })
        // The failure message is searched from the window's root view, wherever in that window it
        // is drawn.
        assertTrue(waitForTexts({ archive.requireView().rootView }, activity.getString(R.string.DownloadFailed)))
        assertTrue(AppSession.waitFor { SessionManager.pendingDownloadsCache.pendingDownloads.isEmpty() })
    }

    @Test
    fun theBackKeyOnAFilesDetailsReturnsToTheList() {
        val (activity, archive) = openArchive()
        pickFromMenu(archive, "parking-0302.mp4", activity.getString(R.string.GetInfo))
        assertTrue(AppSession.waitFor { top(archive) is ArchiveDetailsFragment && top(archive).view != null })

        pressBack(archive)

        // The dialog must still be showing: back pops the inner navigation rather than closing the
        // archive.
        assertTrue("the archive closed", archive.dialog?.isShowing == true)
        assertTrue(AppSession.waitFor { FilesScreens.innerNav(archive).currentDestination?.id == R.id.archiveHomeFragment })
        assertTrue(waitForTexts({ top(archive).requireView() }, "incidents", "parking-0302.mp4"))
    }

    @Test
    fun aRecordingOfMoreThanADayShowsItsWholeDuration() {
        val recording = file("file-2")
        // The end timestamp is moved so the recording runs longer than a day, and the changed
        // record is stored back on the server.
        recording.getAsJsonObject("details").addProperty("endTimestamp", "2024-03-03T19:30:00.000+00:00")
        AppSession.server.state().put("files", recording)
        val (activity, archive) = openArchive()
        pickFromMenu(archive, "parking-0302.mp4", activity.getString(R.string.GetInfo))
        assertTrue(AppSession.waitFor { top(archive) is ArchiveDetailsFragment && top(archive).view != null })

        // The expected 25:00:00 shows hours counted past 24 rather than wrapped into days.
        FilesScreens.assertHeaded(top(archive).requireView(), R.string.Duration to "25:00:00")
    }

    /** Downloads parking-0302.mp4 from its row's menu; returns the download the app keeps pending. */
    private fun startDownload(activity: com.lornelix.core.MainActivity, archive: DialogFragment): unnamed.PendingDownload {
        pickFromMenu(archive, "parking-0302.mp4", activity.getString(R.string.Download))
        // The confirmation names the file and its size; Download (the negative button) starts it.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(AppSession.visibleTexts(dialog.window!!.decorView).contains("parking-0302.mp4 (3.0 MB)"))
        AppSession.tap(dialog.findViewById(R.id.negative_button))
        // single() fails unless exactly one pending download was recorded.
        return SessionManager.pendingDownloadsCache.pendingDownloads.single()
    }

    /** The device's back key, pressed while the archive dialog has the focus. */
    private fun pressBack(archive: DialogFragment) {
        // The key events go to the dialog window's decor view because that window holds the focus,
        // not the activity's.
        val window = archive.requireDialog().window!!.decorView
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        // Idling the main looper runs the navigation the back key started.
        ShadowLooper.idleMainLooper()
    }

    private fun file(id: String) = AppSession.server.state().get("files", id)

    /**
     * Opens the name editor from the details row, saves name, then waits to be back on details.
     */
    private fun rename(archive: DialogFragment, details: () -> View, name: String) {
        row(details(), R.id.file_name_row)
        assertTrue(AppSession.waitFor { FilesScreens.innerNav(archive).currentDestination?.id == R.id.fileNameFragment })
        val screen = top(archive).requireView()
        screen.findViewById<EenBoxTextField>(R.id.edit_extended_text).text = name
        AppSession.tap(screen.findViewById(R.id.btn_text))
        // Blank and valid names both end back on the details screen, so this wait also holds for a
        // refused name.
        assertTrue(AppSession.waitFor { top(archive) is ArchiveDetailsFragment && top(archive).view != null })
    }

    /**
     * The tap goes to the row's inner textRow view rather than the EenTextRow itself.
     */
    private fun row(root: View, id: Int) = AppSession.tap(root.findViewById<EenTextRow>(id).binding.textRow)

    /** Opens the row's More menu and picks [item] in it. */
    private fun pickFromMenu(archive: DialogFragment, name: String, item: String) {
        var row = find(archive.requireView(), name)!!
        // The match is the text view, so the loop climbs through its parents to the first one that
        // holds the More icon.
        while (row.findViewById<View>(R.id.more_icon) == null) row = row.parent as View
        AppSession.tap(row.findViewById(R.id.more_icon))
        // The popup's list is built after the tap, so its content view is searched until a
        // ListView is there.
        assertTrue(AppSession.waitFor { shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow?.contentView?.let(::findList) != null })
        val list = findList(shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow!!.contentView)!!
        assertTrue(AppSession.waitFor { list.childCount > 0 })
        // The first entry whose views show item is chosen, and FilesScreens.tapListItem taps it at
        // that position.
        val position = (0 until list.childCount).first { find(list.getChildAt(it), item) != null }
        FilesScreens.tapListItem(list, position)
    }

    /**
     * A depth-first search that returns the first ListView in view's tree, or null when there is
     * none.
     */
    private fun findList(view: View): ListView? = when (view) {
        is ListView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    /**
     * A depth-first search that returns the first EditText in view's tree, or null when there is
     * none.
     */
    private fun findEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
        else -> null
    }
}
