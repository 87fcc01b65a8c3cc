/*
 * Exercises NotificationPagingSource against an in-memory NotificationPagingApi. The fake's pages
 * are keyed by page token, and it records every token it is asked for. Each load builds a fresh
 * source with a page size of 3 and issues a Refresh with the given key, so the test drives paging
 * by hand: it feeds one result's nextKey into the next load, then checks the keys and the recorded
 * token sequence.
 */
package com.lornelix.core.api.notification_history

import androidx.paging.PagingData
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import com.lornelix.core.model.notification_history.Notification
import com.lornelix.core.model.notification_history.NotificationCategory
import com.lornelix.core.model.notification_history.NotificationData
import com.lornelix.core.model.notification_history.NotificationFilters
import com.lornelix.core.model.notification_history.NotificationsResponse
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response

/**
 * The paging rule: the server's next token is followed only after a full page; a short page or a
 * missing token ends the list, the first page has no previous key, and a failed call is an error page.
 */
class NotificationPagingSourceTest {

    /** Serves [pages] by page token ("" = first page) and records the tokens asked for. */
    private class FakeApi(private val pages: Map<String, NotificationsResponse>) : NotificationPagingApi {
        /**
         * Tokens in call order. A null load key reaches the API as "", as the first test's
         * expected list shows.
         */
        val tokens = mutableListOf<String?>()
        override suspend fun getNotifications(
            notificationCategory: NotificationCategory?,
            notificationFilters: NotificationFilters,
            userId: String?,
            pageSize: Int,
            pageToken: String?,
        ): NotificationsResponse {
            tokens += pageToken
            // Any token missing from the map throws IOException, which the source must turn into
            // LoadResult.Error.
            return pages[pageToken] ?: throw IOException("no page $pageToken")
        }
        /**
         * The tests pass only if the source calls nothing but getNotifications; the other members
         * throw.
         */
        override suspend fun setNotificationRead(id: String, read: Boolean): Response<ResponseBody> = throw UnsupportedOperationException()
        override suspend fun setAllNotificationsRead(read: Boolean): Response<ResponseBody> = throw UnsupportedOperationException()
        override fun getNotificationsPaging(
            notificationCategory: NotificationCategory?,
            notificationFilters: NotificationFilters,
            pageSize: Int,
        ): Flow<PagingData<Notification>> = throw UnsupportedOperationException()
    }

    /**
     * Ids run from n-from up to n-(from+count-1); for example, notifications(2, from = 3) gives
     * n-3 and n-4.
     */
    private fun notifications(count: Int, from: Int = 0) = (from until from + count).map {
        Notification("n-$it", DateTime(0), null, "alert", "cam-1", "Front door", "camera", "user-1",
            "acc-1", false, NotificationCategory.VIDEO, "Motion", NotificationData(null))
    }

    /**
     * A page size of 3 makes a 3-item page full and a 2-item page short.
     */
    private fun source(api: FakeApi) = NotificationPagingSource(api, null, NotificationFilters(), pageSize = 3)

    /**
     * A new source per call, so nothing carries between loads except the key passed in.
     */
    private fun load(api: FakeApi, key: String?) = runBlocking {
        source(api).load(LoadParams.Refresh(key, 3, false))
    }

    @Test
    fun aFullPageLeadsToTheNextTokenAndAShortPageEndsTheList() {
        // The first page has 3 items and the token page-2. page-2 has 2 items and a token, page-3,
        // that must never be requested.
        val api = FakeApi(mapOf(
            "" to NotificationsResponse("page-2", null, 5, notifications(3)),
            "page-2" to NotificationsResponse("page-3", "", 5, notifications(2, from = 3)),
        ))

        val first = load(api, null) as LoadResult.Page
        assertEquals(listOf("n-0", "n-1", "n-2"), first.data.map { it.id })
        assertNull(first.prevKey)
        assertEquals("page-2", first.nextKey)

        // Two of three: the last page, even though the server sent a token
        val second = load(api, first.nextKey) as LoadResult.Page
        assertEquals(2, second.data.size)
        // The previous key is "", the first page's token, so paging back from page-2 asks for the
        // first page again.
        assertEquals("", second.prevKey)
        assertNull(second.nextKey)
        // Exactly two calls: the short page stopped the source before page-3.
        assertEquals(listOf<String?>("", "page-2"), api.tokens)
    }

    @Test
    fun aFullPageWithoutATokenIsTheLastAndAFailureIsAnErrorPage() {
        // A full page, 3 of 3, with a null token: the list still ends.
        val api = FakeApi(mapOf("" to NotificationsResponse(null, null, 3, notifications(3))))
        assertNull((load(api, null) as LoadResult.Page).nextKey)

        // "gone" is not in the map, so the fake throws instead of returning a page.
        val error = load(api, "gone")
        assertTrue(error is LoadResult.Error && error.throwable is IOException)
    }
}
