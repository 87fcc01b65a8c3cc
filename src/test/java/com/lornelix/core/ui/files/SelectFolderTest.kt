package com.lornelix.core.ui.files

import android.view.View
import com.lornelix.core.component.row.EenTextRow
import com.lornelix.core.ui.files.FilesScreens.click
import com.lornelix.core.ui.files.FilesScreens.innerHost
import com.lornelix.core.ui.files.FilesScreens.innerNav
import com.lornelix.core.ui.files.FilesScreens.top
import com.lornelix.core.ui.files.FilesScreens.waitForTexts
import com.lornelix.core.ui.files.archive.select.FileSelectFragmentDirections
import com.lornelix.core.ui.files.archive.select.SelectFileFragment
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

/**
 * Job 8: picking a destination folder (SelectFileFragment) in the archive graph: only folders are listed, a folder
 * opens one level down, the header goes one level up, and Save hands the folder back under "directory_result_key".
 */
@RunWith(RobolectricTestRunner::class)
class SelectFolderTest {

    @Before
    fun setUp() = AppSession.loggedOut()

    @After
    fun tearDown() = AppSession.closeAll()

    @Test
    fun picksAFolderAndHandsItBack() {
        val (_, archive) = FilesScreens.openFromMore(R.string.Archive)
        var picked: String? = null
        innerHost(archive).childFragmentManager.setFragmentResultListener(SelectFileFragment.RESULT_KEY, archive) { _, bundle ->
            picked = bundle.getString(SelectFileFragment.RESULT_DATA_KEY)
        }
        innerNav(archive).navigate(FileSelectFragmentDirections.actionToSelectFileFragment("/"))
        assertTrue(AppSession.waitFor { top(archive) is SelectFileFragment && top(archive).view != null })

        // Folders only: the root's video is not offered.
        assertTrue(waitForTexts({ top(archive).requireView() }, "incidents"))
        assertFalse(AppSession.visibleTexts(top(archive).requireView()).contains("parking-0302.mp4"))
        assertTrue(AppSession.server.state().requests().any { "mimeType=application%2Fdirectory" in it && "directory=%2F" in it })

        click(top(archive).requireView(), "incidents")
        assertTrue(AppSession.waitFor { (top(archive) as? SelectFileFragment)?.view?.findViewById<EenTextRow>(R.id.files_header)?.header == "/incidents" })

        // The header row goes one level up, in place of this level.
        top(archive).requireView().findViewById<EenTextRow>(R.id.files_header).binding.textRow.performClick()
        assertTrue(AppSession.waitFor { top(archive).view?.findViewById<EenTextRow>(R.id.files_header)?.isShown == false })
        click(top(archive).requireView(), "incidents")
        assertTrue(AppSession.waitFor { top(archive).view?.findViewById<EenTextRow>(R.id.files_header)?.header == "/incidents" })

        top(archive).requireView().findViewById<View>(R.id.btn_text).performClick()
        assertTrue(AppSession.waitFor { innerNav(archive).currentDestination?.id == R.id.archiveHomeFragment })
        assertEquals("/incidents", picked)
    }
}
