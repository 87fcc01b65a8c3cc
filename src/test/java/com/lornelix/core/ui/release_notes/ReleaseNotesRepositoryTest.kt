package com.lornelix.core.ui.release_notes

import com.lornelix.core.model.notes.ReleseNotes
import com.lornelix.core.util.State
import java.util.Locale
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The release notes of a version, read from Firebase Storage (here the storage stand-in's local
 * folder, stubs/firebase/storage/default): the files under {version}/layouts are listed by name,
 * and the note in the device's language is read, else the English one. Only the older layouts
 * screen (LayoutsTagsActivity, not in the build) calls the repository.
 */
@RunWith(RobolectricTestRunner::class)
class ReleaseNotesRepositoryTest {

    private val defaultLocale = Locale.getDefault()

    @After
    fun tearDown() = Locale.setDefault(defaultLocale)

    @Test
    fun notesOfAVersionAreListedByFileName() = runBlocking {
        val listed = ReleaseNotesRepository().getReleaseNotes("8.0.9").last()
        assertEquals(State.success(listOf("release_notes_de.json", "release_notes_en.json")), listed)

        assertEquals(State.success(emptyList<String>()), ReleaseNotesRepository().getReleaseNotes("0.0.1").last())
    }

    @Test
    fun theNoteInTheDeviceLanguageIsReadElseEnglish() = runBlocking {
        val files = listOf("8.0.9/layouts/release_notes_de.json", "8.0.9/layouts/release_notes_en.json")

        Locale.setDefault(Locale.GERMANY)
        assertEquals("Neuigkeiten", (ReleaseNotesRepository().getReleaseNote(files).last() as State.Success<ReleseNotes>).data.title)

        Locale.setDefault(Locale.JAPAN)
        val english = ReleaseNotesRepository().getReleaseNote(files).last() as State.Success<ReleseNotes>
        assertEquals(ReleseNotes(1764547200000, 4102444800000, "What's new", "Layouts can now be shared with other users."), english.data)

        // No file at all: the missing object is an error state.
        assertTrue(ReleaseNotesRepository().getReleaseNote(listOf("8.0.9/layouts/release_notes_en_GB.json")).last() is State.Error)
    }
}
