/*
 * Defines the app's one Room database: its entities, schema version 10, the converters its columns
 * need and the path from older versions. getInstance builds it once under a lock and gives every
 * caller the same object, which exposes one DAO per table group. clear() empties the hit,
 * aggregate and zoom caches together in one transaction, leaving search history, cameras and
 * download jobs untouched.
 */
package com.lornelix.core.db

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.withTransaction
import cache.ExpirableCache
import app.camera.data.CameraDao
import app.videosearch.cache.AggregatesResponseCacheDao
import app.videosearch.cache.SearchHistoryDao
import zoom.ZoomCacheDao
import app.downloads.DownloadJobDao
import app.videosearch.cache.HitsPageCacheDao
import com.lornelix.core.model.PagedResponseConverter
import com.lornelix.core.model.cache.ZoomCache
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.device.CameraCapabilitiesConverter
import com.lornelix.core.model.device.CameraDeviceInfoConverter
import com.lornelix.core.model.device.CameraDevicePositionConverter
import com.lornelix.core.model.device.CameraDewarpConfigConverter
import com.lornelix.core.model.device.CameraEffectivePermissionsConverter
import com.lornelix.core.model.device.CameraNetworkInfoConverter
import com.lornelix.core.model.device.CameraShareDetailsConverter
import com.lornelix.core.model.device.CameraStatusConverter
import com.lornelix.core.model.device.DataViewportConverter
import com.lornelix.core.model.device.TimeZoneConverter
import com.lornelix.core.model.jobs.DetailedStateConverter
import com.lornelix.core.model.jobs.DownloadJob
import com.lornelix.core.model.jobs.DownloadJobArgumentsConverter
import com.lornelix.core.model.jobs.DownloadJobResultConverter
import com.lornelix.core.model.video_search.request.FiltersConverter
import com.lornelix.core.model.video_search.response.AggregatesResponseCache
import com.lornelix.core.model.video_search.response.GroupsAggregatesResponseConverter
import com.lornelix.core.model.video_search.response.GroupsHitsResponseConverter
import com.lornelix.core.model.video_search.response.HitsPageCache
import com.lornelix.core.model.video_search.response.SearchHistoryItem

@TypeConverters(
    FiltersConverter::class,
    GroupsHitsResponseConverter::class,
    GroupsAggregatesResponseConverter::class,
    CameraStatusConverter::class,
    CameraDeviceInfoConverter::class,
    CameraCapabilitiesConverter::class,
    CameraEffectivePermissionsConverter::class,
    CameraShareDetailsConverter::class,
    CameraDevicePositionConverter::class,
    TimeZoneConverter::class,
    DataViewportConverter::class,
    PagedResponseConverter::class,
    DownloadJobResultConverter::class,
    DownloadJobArgumentsConverter::class,
    DetailedStateConverter::class,
    CameraNetworkInfoConverter::class,
    CameraDewarpConfigConverter::class,
    DateTimeConverter::class
)
/**
 * Auto migrations cover 1→2 through 4→5 and 6→7; 5→6 and 7→8 onward have none here and must come
 * from addMigrations below, and this package holds Migration classes for 5→6, 7→8, 8→9 and 9→10.
 */
@Database(
    entities = [
        HitsPageCache::class,
        AggregatesResponseCache::class,
        ZoomCache::class,
        SearchHistoryItem::class,
        Camera::class,
        DownloadJob::class
    ],
    version = 10,
    autoMigrations = [
        AutoMigration(from = 1, to = 2),
        AutoMigration(from = 2, to = 3),
        AutoMigration(
            from = 3, to = 4,
            spec = LayoutZoomMigrationSpec::class
        ),
        AutoMigration(from = 4, to = 5),
        AutoMigration(from = 6, to = 7)
    ]
)
abstract class VMSDatabase : RoomDatabase() {
    abstract val hitsPageDao: HitsPageCacheDao
    abstract val aggregatesDao: AggregatesResponseCacheDao
    abstract val zoomCacheDao: ZoomCacheDao
    abstract val searchHistoryDao: SearchHistoryDao
    abstract val cameraDao: CameraDao
    abstract val downloadJobDao: DownloadJobDao

    // Caches emptied by clear()
    private val daoList: List<ExpirableCache>
        get() = listOf(
            hitsPageDao,
            aggregatesDao,
            zoomCacheDao
        )

    suspend fun clear() {
        // With one transaction, if any cache's clear throws, the deletes already made by the
        // others roll back too, so the caches are not left half emptied.
        withTransaction {
            daoList.forEach {
                it.clear()
            }
        }
    }

    companion object {
        fun getInstance(context: Context): VMSDatabase {
            // Double-checked locking: the outer test skips the lock once the database exists, and
            // the inner one stops two threads that both saw it unset from building two databases.
            // @Volatile on instance makes the finished object visible to other threads.
            if (!::instance.isInitialized) {
                synchronized(this) {
                    if (!::instance.isInitialized) {
                        instance = buildDatabase(context)
                    }
                }
            }
            return instance
        }

        private fun buildDatabase(context: Context): VMSDatabase {
            return Room.databaseBuilder(
                context, VMSDatabase::class.java, "vms.db"
            )
                .fallbackToDestructiveMigration()
                .enableMultiInstanceInvalidation()
                .addMigrations(*DatabaseMigrations.getMigrations())
                .build()
        }

        @Volatile
        private lateinit var instance: VMSDatabase
    }
}
