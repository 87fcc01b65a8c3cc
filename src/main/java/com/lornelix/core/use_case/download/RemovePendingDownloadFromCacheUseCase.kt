/*
 * Drops every pending download with the given id by filtering a copy of the session's
 * pending-downloads set.
 */
package com.lornelix.core.use_case.download

import com.lornelix.core.data_manager.SessionManager

class RemovePendingDownloadFromCacheUseCase @JvmOverloads constructor(
    val sessionManager: SessionManager = SessionManager
) {
    fun removePendingDownload(id: Long) {
        with(sessionManager) {
            val cache = pendingDownloadsCache
            val newSet = cache.pendingDownloads.toMutableSet().apply { removeIf { it.id == id } }

            // The whole cache is replaced with a copy holding the filtered set; an unknown id
            // writes back an equal set.
            pendingDownloadsCache = cache.copy(
                pendingDownloads = newSet
            )
        }
    }
}
