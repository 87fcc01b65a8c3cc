/*
 * Keeps search history in the local database: reads return only the titles of matching rows, and
 * saves skip items with an empty title.
 */
package com.lornelix.core.api.video_search.repository

import app.videosearch.cache.SearchHistoryDao
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.model.video_search.response.SearchHistoryItem

class LocalSearchHistoryRepository(
    private val database: VMSDatabase,
    private val searchHistoryDao: SearchHistoryDao = database.searchHistoryDao,
) : VideoSearchHistoryRepository {

    override suspend fun getSearchHistory(
        userId: String,
        searchText: String,
        limit: Int
    ): List<String> {
        // A null result from the DAO becomes an empty list.
        return searchHistoryDao.searchHistory(userId, searchText, limit).orEmpty().map {
            it.title
        }
    }

    override suspend fun saveSearchHistoryItem(item: SearchHistoryItem) {
        if (item.title.isNotEmpty()) {
            searchHistoryDao.insertOrReplace(item)
        }
    }
}
