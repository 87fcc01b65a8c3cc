package com.lornelix.core.api.video_search

import androidx.paging.PagingSource
import com.lornelix.core.api.VideoSearchApiV3
import com.lornelix.core.api.video_search.paging_source.SingleCameraHitsPagingSource
import com.lornelix.core.api.video_search.repository.AggregatesRepository
import com.lornelix.core.api.video_search.repository.AggregatesRepositoryV3
import com.lornelix.core.api.video_search.repository.FiltersRepositoryV3
import com.lornelix.core.api.video_search.repository.HitsRepositoryV3
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.model.video_search.request.attributes.Attributes
import com.lornelix.core.model.video_search.response.SortType
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.ui.login.AppSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the video search jobs rest on, through the app's repositories against the stand-in, logged in
 * with the demo account from the app's start (today: people at 8:15, 8:40, 9:05 and 13:45, vehicles on the
 * Parking Lot at 9:20, 13:10 and 17:30; yesterday a man at 7:00).
 */
@RunWith(RobolectricTestRunner::class)
class VideoSearchRulesTest {

    private lateinit var database: VMSDatabase
    private lateinit var api: VideoSearchApiV3

    @Before
    fun setUp() {
        AppSession.loggedOut()
        val activity = AppSession.start().get()
        AppSession.logInDemo(activity)
        assertTrue(AppSession.waitFor { SessionManager.account != null })
        database = VMSDatabase.getInstance(activity)
        api = ApiClient.retrofit.create(VideoSearchApiV3::class.java)
    }

    private fun requests(path: String) = AppSession.server.state().requests().count { it.contains(path) }

    @Test
    fun queryBecomesPersonVehicleOrTextFilters() = runBlocking(Dispatchers.IO) {
        val filters = FiltersRepositoryV3(api)

        val person = filters.getFiltersFromQuery("man in red jacket").filters.single()
        assertEquals("person", person.type)
        assertEquals("male", person.attributes!!["gender"].asString)
        assertEquals("red", person.attributes!!["ubcColor"].asString)

        val vehicle = filters.getFiltersFromQuery("blue honda").filters.single()
        assertEquals("vehicle", vehicle.type)
        assertEquals("honda", vehicle.attributes!!["make"].asString)
        assertEquals("blue", vehicle.attributes!!["color"].asString)

        // Words that are no person or vehicle stay a text filter.
        assertEquals(listOf("text"), filters.getFiltersFromQuery("umbrella").filters.map { it.type })
    }

    @Test
    fun aggregatesOfADayAreServedFromTheCacheOnTheSecondAsk() = runBlocking(Dispatchers.IO) {
        val aggregates: AggregatesRepository = AggregatesRepositoryV3(database, api)
        val morning = DateTime.now().withTime(8, 0, 0, 0)
        val people = listOf<Attributes>(Attributes.PersonFilter())

        val first = aggregates.getGroupsAggregatesForWholeDay(filters = people, toDate = morning, includeSubgroups = true)
        val asked = requests("groups/aggregates")
        assertTrue(asked > 0)
        assertEquals(4, first.results.sumOf { it.count ?: 0 })

        // Later the same day: the same whole-day filters, so the device's cache answers.
        val again = aggregates.getGroupsAggregatesForWholeDay(filters = people, toDate = morning.withHourOfDay(20), includeSubgroups = true)
        assertEquals(asked, requests("groups/aggregates"))
        assertEquals(first.results, again.results)

        // Another day is another key: the server is asked, and it has yesterday's one man.
        val yesterday = aggregates.getGroupsAggregatesForWholeDay(filters = people, toDate = morning.minusDays(1), includeSubgroups = true)
        val askedAgain = requests("groups/aggregates")
        assertTrue(askedAgain > asked)
        assertEquals(1, yesterday.results.sumOf { it.count ?: 0 })

        // Without the cache (a pull to refresh) the server is asked again.
        aggregates.getGroupsAggregatesForWholeDay(filters = people, toDate = morning, includeSubgroups = false)
        assertTrue(requests("groups/aggregates") > askedAgain)
    }

    @Test
    fun hitsPagesCarryTheNextKeyUntilTheLastPage() = runBlocking(Dispatchers.IO) {
        val today = DateTime.now().withMillisOfDay(0)
        val source = SingleCameraHitsPagingSource(
            HitsRepositoryV3(database, api), "cam-parking", today, today.plusDays(1).minusMillis(1), 2,
            emptyList(), SortType.TimestampAscending,
        )

        // Three vehicles on the Parking Lot, two a page: the first page is full and points at the next.
        val first = source.load(PagingSource.LoadParams.Refresh(null, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(2, first.data.size)
        assertNull(first.prevKey)
        val next = first.nextKey!!

        // The second page is short: it is the last, and points back at the first.
        val last = source.load(PagingSource.LoadParams.Append(next, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(1, last.data.size)
        assertNull(last.nextKey)
        assertEquals("0", last.prevKey)
        assertEquals(3, (first.data + last.data).map { it.result.id }.distinct().size)
    }
}
