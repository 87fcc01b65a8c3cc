/*
 * Runs LocalSearchHistoryRepository over an in-memory VMSDatabase under a plain Application, so
 * none of the app's own start-up runs. Three saves for one user, one of them blank, are read back
 * with limits of 10 and 1. The blank title is absent, the last save comes first, and a limit of 1
 * keeps only that newest title.
 */
package com.lornelix.core.api.video_search.repository

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.model.video_search.response.SearchHistoryItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Search history: blank searches are not kept, and a user's history comes back newest first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalSearchHistoryRepositoryTest {

    @Test
    fun blankSearchesAreNotKept() = runBlocking {
        // Main-thread queries are allowed because runBlocking runs the suspend calls on the test's
        // own thread.
        val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), VMSDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        val repository = LocalSearchHistoryRepository(database)

        repository.saveSearchHistoryItem(SearchHistoryItem(userId = "user-1", title = "red car"))
        repository.saveSearchHistoryItem(SearchHistoryItem(userId = "user-1", title = ""))
        repository.saveSearchHistoryItem(SearchHistoryItem(userId = "user-1", title = "person"))

        assertEquals(listOf("person", "red car"), repository.getSearchHistory("user-1", "", 10))
        assertEquals(listOf("person"), repository.getSearchHistory("user-1", "", 1))
        // Closed at the end; each run builds its own in-memory database.
        database.close()
    }
}
