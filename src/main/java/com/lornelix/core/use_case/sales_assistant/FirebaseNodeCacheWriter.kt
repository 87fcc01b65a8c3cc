package com.lornelix.core.use_case.sales_assistant

import com.lornelix.core.ui.sales_assistant.FirebaseNode
import com.lornelix.core.ui.sales_assistant.FirebaseNodeCache

class FirebaseNodeCacheWriter(
    private val firebaseNodeCache: FirebaseNodeCache = FirebaseNodeCache
) {
    // Cache key is the path, then "EN", then the folder's path
    fun cachePath(path: String, rootFolder: FirebaseNode.Folder) {
        // Drops this path's entry for this root folder; path "/a" with folder path "/b" gives key "/aEN/b".
        firebaseNodeCache.remove("${path}EN${rootFolder.path}")
    }
}
