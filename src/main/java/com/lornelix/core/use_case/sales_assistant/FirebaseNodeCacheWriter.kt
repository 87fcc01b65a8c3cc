package com.lornelix.core.use_case.sales_assistant

import com.lornelix.core.ui.sales_assistant.FirebaseNode
import com.lornelix.core.ui.sales_assistant.FirebaseNodeCache

class FirebaseNodeCacheWriter(
    private val firebaseNodeCache: FirebaseNodeCache = FirebaseNodeCache
) {
    // Cache key is the path, then "EN", then the folder's id
    fun cachePath(path: String, rootFolder: FirebaseNode.Folder) {
        // Drops this path's entry for this root folder; path "/a" with id 7 gives key "/aEN7".
        firebaseNodeCache.remove("${path}EN${rootFolder.id}")
    }
}
