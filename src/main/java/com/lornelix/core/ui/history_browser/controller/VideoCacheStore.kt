/*
 * A process-wide registry holding one VideoAvailableCache per camera id in a concurrent map, so a
 * camera's cache outlives any single screen.
 */
package com.lornelix.core.ui.history_browser.controller

import java.util.concurrent.ConcurrentHashMap

object VideoCacheStore {
    private val cachesByCamera = ConcurrentHashMap<String, VideoAvailableCache>()

    fun getCache(cameraId: String): VideoAvailableCache {
        var cache = cachesByCamera[cameraId]
        if (cache == null) {
            cache = VideoAvailableCache()
            // If another thread inserted a cache first, `putIfAbsent` returns that one instead, so
            // every caller shares a single instance.
            cache = cachesByCamera.putIfAbsent(cameraId, cache) ?: cache
        }
        return cache
    }

    /**
     * Replaces any existing cache. Holders of the old instance keep using it, unlinked from the
     * store.
     */
    fun putCache(cameraId: String, videoCache: VideoAvailableCache) {
        cachesByCamera[cameraId] = videoCache
    }
}
