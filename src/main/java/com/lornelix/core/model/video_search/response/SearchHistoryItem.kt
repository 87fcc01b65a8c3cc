/*
 * Room row storing one user's saved search title.
 */
package com.lornelix.core.model.video_search.response

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Unique index on userId and title prevents duplicate rows for the same user.
 */
@Entity(indices = [Index(value = ["userId", "title"], unique = true)])
data class SearchHistoryItem(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val userId: String,
    val title: String
)
