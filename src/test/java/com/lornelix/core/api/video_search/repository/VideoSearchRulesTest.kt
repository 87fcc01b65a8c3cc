package com.lornelix.core.api.video_search.repository

import android.app.Application
import androidx.paging.PagingSource
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.lornelix.core.api.VideoSearchApiV3
import com.lornelix.core.api.video_search.paging_source.GroupsHitsPagingSource
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.model.video_search.request.attributes.Attributes
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.ui.login.AppSession
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException

/**
 * The rules the video-search jobs rest on, against the stand-in: free text to filters, the day's
 * aggregates answered from the cache until a refresh, and the hits' page keys.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoSearchRulesTest {

    private lateinit var api: VideoSearchApiV3
    private lateinit var database: VMSDatabase

    @Before
    fun setUp() {
        AppSession.loggedOut()
        AppSession.signIn("demo@example.com", "demo-password")
        api = ApiClient.retrofit.create(VideoSearchApiV3::class.java)
        database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), VMSDatabase::class.java)
            .allowMainThreadQueries().build()
    }

    @Test
    fun freeTextBecomesPersonVehicleOrTextFilters() = runBlocking {
        val filters = FiltersRepositoryV3(api)
        val person = filters.getFiltersFromQuery("woman in blue").filters.single()
        assertEquals("person", person.type)
        assertEquals("female", person.attributes!!.get("gender").asString)
        assertEquals("blue", person.attributes!!.get("ubcColor").asString)
        val vehicle = filters.getFiltersFromQuery("white ford truck").filters.single()
        assertEquals(listOf("truck", "ford", "white"), listOf("class", "make", "color").map { vehicle.attributes!!.get(it).asString })
        assertEquals("text", filters.getFiltersFromQuery("umbrella").filters.single().type)
        val empty = runCatching { filters.getFiltersFromQuery(" ") }.exceptionOrNull()
        assertEquals(400, (empty as HttpException).code())
    }

    @Test
    fun aggregatesOfADayComeFromTheCacheUntilRefreshed() = runBlocking {
        val repository = AggregatesRepositoryV3(database, api)
        val day = DateTime()
        fun served() = AppSession.server.state().requests().count { it.contains("groups/aggregates") }
        val before = served()
        // The view model asks with includeSubgroups (the repository's useCache) true, and false on a refresh.
        val first = repository.getGroupsAggregatesForWholeDay(toDate = day, filters = listOf(Attributes.PersonFilter()), includeSubgroups = true)
        val again = repository.getGroupsAggregatesForWholeDay(toDate = day, filters = listOf(Attributes.PersonFilter()), includeSubgroups = true)
        assertEquals(before + 1, served())
        assertEquals(first, again)
        assertEquals(4, first.results.sumOf { it.count ?: 0 })
        // Other filters are another entry; a refresh skips the cache.
        repository.getGroupsAggregatesForWholeDay(toDate = day, filters = listOf(Attributes.VehicleFilter()), includeSubgroups = true)
        assertEquals(before + 2, served())
        repository.getGroupsAggregatesForWholeDay(toDate = day, filters = listOf(Attributes.PersonFilter()), includeSubgroups = false)
        assertEquals(before + 3, served())
    }

    @Test
    fun hitsPagesFollowTheServersTokens() = runBlocking {
        val repository = HitsRepositoryV3(database, api)
        val source = GroupsHitsPagingSource(repository, DateTime().withTimeAtStartOfDay().plusDays(1), DateTime().withTimeAtStartOfDay(), 2, listOf(Attributes.PersonFilter()), true)
        val first = source.load(PagingSource.LoadParams.Refresh(null, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(2, first.data.size)
        assertNull(first.prevKey)
        assertEquals("2", first.nextKey)
        val second = source.load(PagingSource.LoadParams.Append("2", 2, false)) as PagingSource.LoadResult.Page
        assertEquals("0", second.prevKey)
        // The last page is full but the server has no further token.
        assertNull(second.nextKey)
        assertTrue(second.data.map { it.id } .none { it in first.data.map { hit -> hit.id } })
    }
}
