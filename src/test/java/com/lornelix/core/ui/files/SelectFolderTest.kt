package com.lornelix.core.ui.files

import com.google.gson.JsonObject
import com.lornelix.core.component.row.EenTextRow
import com.lornelix.core.ui.files.FilesScreens.click
import com.lornelix.core.ui.files.FilesScreens.waitForTexts
import com.lornelix.core.ui.files.archive.select.SelectFileFragment
import com.lornelix.core.ui.history_browser.exports.ExportScreens
import com.lornelix.core.ui.history_browser.exports.video.ExportVideoFragment
import com.lornelix.core.ui.login.AppSession
import com.lornelix.hanwha.android.R
import org.joda.time.DateTime
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Picking a destination folder (SelectFileFragment), from the export form's archive row: only folders are
 * listed, a folder opens one level down, the header goes one level up, and Save hands the folder back to the form.
 */
@RunWith(RobolectricTestRunner::class)
class SelectFolderTest {

    @Before
    fun setUp() {
        AppSession.loggedOut()
        // Casey's archive: the folder "incidents" and a video at the root, a video in the folder.
        listOf(
            Triple("incidents", "application/directory", "/"),
            Triple("gate-0301.mp4", "video/mp4", "/"),
            Triple("gate-incident.mp4", "video/mp4", "/incidents"),
        ).forEachIndexed { i, (name, type, directory) ->
            AppSession.server.state().put("files", JsonObject().apply {
                addProperty("id", "file-harbor-$i")
                addProperty("accountId", "acc-harbor")
                addProperty("name", name)
                addProperty("mimeType", type)
                addProperty("directory", directory)
            })
        }
    }

    @After
    fun tearDown() = AppSession.closeAll()

    @Test
    fun picksAFolderAndHandsItBack() {
        val time = DateTime.now().minusHours(1)
        ExportScreens.recorded(time, time.plusMinutes(5))
        val activity = ExportScreens.open(time)
        ExportScreens.clickRow(ExportScreens.current(activity)!!.requireView().findViewById(R.id.archive_destination_row))
        assertTrue(AppSession.waitFor { ExportScreens.current(activity) is SelectFileFragment })
        val picker = { ExportScreens.current(activity)!!.requireView() }

        // Folders only: the root's video is not offered.
        assertTrue(waitForTexts(picker, "incidents"))
        assertFalse(AppSession.visibleTexts(picker()).contains("gate-0301.mp4"))
        assertTrue(AppSession.server.state().requests().any { "mimeType=application%2Fdirectory" in it && "directory=%2F" in it })

        click(picker(), "incidents")
        assertTrue(AppSession.waitFor { picker().findViewById<EenTextRow>(R.id.files_header)?.header == "/incidents" })

        // The header row goes one level up, in place of this level.
        AppSession.tap(picker().findViewById<EenTextRow>(R.id.files_header).binding.textRow)
        assertTrue(AppSession.waitFor { picker().findViewById<EenTextRow>(R.id.files_header)?.isShown == false })
        click(picker(), "incidents")
        assertTrue(AppSession.waitFor { picker().findViewById<EenTextRow>(R.id.files_header)?.header == "/incidents" })

        AppSession.tap(picker().findViewById(R.id.btn_text))
        assertTrue(AppSession.waitFor { ExportScreens.current(activity) is ExportVideoFragment })
        assertTrue(waitForTexts({ ExportScreens.current(activity)!!.requireView() }, "Folder: incidents"))
    }
}
