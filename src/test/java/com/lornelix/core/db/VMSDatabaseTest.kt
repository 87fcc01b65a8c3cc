/*
 * Exercises the DAOs of VMSDatabase against an in-memory Room database. The database is built
 * before each test and closed after it, so no rows carry over between tests. Main-thread queries
 * are allowed because the test thread calls the DAOs directly. The coroutine tests wrap their
 * calls in runBlocking. The tests cover camera caching by fetch time and an update mark, zoom
 * levels replaced per id and user, search history ordering and filtering per user, and download
 * jobs replaced and deleted by id.
 */
package com.lornelix.core.db

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.lornelix.core.model.cache.ZoomCache
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.device.CameraConnectionStatus
import com.lornelix.core.model.device.CameraStatus
import com.lornelix.core.model.jobs.DownloadJob
import com.lornelix.core.model.video_search.response.SearchHistoryItem
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VMSDatabaseTest {

    private lateinit var database: VMSDatabase

    @Before
    fun setUp() {
        // An in-memory database holds its data only until it is closed, which gives every test an
        // empty schema.
        database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), VMSDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun tearDown() {
        database.close()
    }

    @Test
    fun cameraComesBackFromTheCacheUntilItIsMarkedForUpdate() {
        // The same value serves as the camera's lastFetchTime and as the time passed to
        // getCachedCameras and deleteExpired. The row's fetch time therefore equals the reference
        // time in each query.
        val now = System.currentTimeMillis()
        val camera = Camera(
            id = "cam-1",
            accountId = "acc-1",
            name = "Front door",
            createTimestamp = DateTime(2024, 3, 1, 10, 0, DateTimeZone.UTC),
            lastFetchTime = now,
            bridgeId = "bridge-1",
            status = CameraStatus(connectionStatus = CameraConnectionStatus.OFF),
        )
        database.cameraDao.insertAll(camera)

        // "cam-2" was never inserted, so only one row comes back. Ids with no row are left out
        // rather than returned empty.
        val cached = database.cameraDao.getCachedCameras(listOf("cam-1", "cam-2"), now)
        assertEquals(1, cached.size)
        assertEquals("Front door", cached[0].name)
        assertEquals("bridge-1", cached[0].bridgeId)
        assertEquals(CameraConnectionStatus.OFF, cached[0].status?.connectionStatus)
        // Compared as millis because Joda DateTime equality also compares chronology and zone, and
        // only the instant is asserted here.
        assertEquals(camera.createTimestamp.millis, cached[0].createTimestamp.millis)

        // A camera marked for update no longer counts as cached and goes with the expired rows
        database.cameraDao.updateCameras(listOf("cam-1"))
        // Same id and time as before, yet now empty: the update mark alone takes the row out of
        // the cached set.
        assertTrue(database.cameraDao.getCachedCameras(listOf("cam-1"), now).isEmpty())
        database.cameraDao.deleteExpired(now)
        database.cameraDao.insertAll(camera.copy(id = "cam-3"))
        // cam-3 was inserted with the same bridge-1, so deleting by bridge removes it too. The
        // query below then finds neither cam-1 nor cam-3.
        database.cameraDao.deleteCamerasForBridge("bridge-1")
        assertTrue(database.cameraDao.getCachedCameras(listOf("cam-1", "cam-3"), now).isEmpty())
    }

    @Test
    fun zoomLevelIsReplacedPerIdAndUser() = runBlocking {
        database.zoomCacheDao.insert(ZoomCache("layout-1", "user-1", 2))
        // Same layout and user as the line above. The single row with zoom 3 asserted below shows
        // this insert replaced the zoom-2 row.
        database.zoomCacheDao.insert(ZoomCache("layout-1", "user-1", 3))
        database.zoomCacheDao.insert(ZoomCache("layout-2", "user-1", 1))

        val zoom = database.zoomCacheDao.getZoomCache("layout-1")
        // Only layout-1's row is returned. The layout-2 row for the same user is not part of it.
        assertEquals(listOf(ZoomCache("layout-1", "user-1", 3)), zoom)

        database.zoomCacheDao.clear()
        // The layout-2 row inserted above is gone after clear, so clear is not limited to one id.
        assertTrue(database.zoomCacheDao.getZoomCache("layout-2").isEmpty())
    }

    @Test
    fun repeatedSearchMovesToTheTopOfTheHistory() = runBlocking {
        val dao = database.searchHistoryDao
        dao.insertOrReplace(SearchHistoryItem(userId = "user-1", title = "red car"))
        dao.insertOrReplace(SearchHistoryItem(userId = "user-1", title = "person"))
        dao.insertOrReplace(SearchHistoryItem(userId = "user-2", title = "red truck"))
        // Same user and title: the unique index makes REPLACE drop the old row
        dao.insertOrReplace(SearchHistoryItem(userId = "user-1", title = "red car"))

        // The empty filter returns every title of user-1, newest first: the re-inserted "red car"
        // is ahead of "person". user-2's "red truck" is excluded.
        val history = dao.searchHistory("user-1", "", 10)
        assertEquals(listOf("red car", "person"), history?.map { it.title })

        // The filter "red" keeps "red car" but not "red truck", because that row belongs to
        // user-2.
        val red = dao.searchHistory("user-1", "red", 10)
        assertEquals(listOf("red car"), red?.map { it.title })
    }

    @Test
    fun downloadJobIsStoredAndDeletedById() {
        val job = DownloadJob(id = "job-1", type = "export", state = "pending", progress = 0.5, userId = "user-1",
            createTimestamp = DateTime(2024, 3, 1, 10, 0, DateTimeZone.UTC))
        database.downloadJobDao.insert(job)
        // Same id with a new state and progress. getAll then holds one row with the new values, so
        // the second insert replaced the first.
        database.downloadJobDao.insert(job.copy(state = "success", progress = 1.0))

        val jobs = database.downloadJobDao.getAll()
        assertEquals(1, jobs.size)
        assertEquals("success", jobs[0].state)
        // The delta of 0.0 demands exactly 1.0 back from the stored double.
        assertEquals(1.0, jobs[0].progress, 0.0)

        database.downloadJobDao.delete("job-1")
        assertTrue(database.downloadJobDao.getAll().isEmpty())
    }
}
