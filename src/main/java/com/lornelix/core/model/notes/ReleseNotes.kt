package com.lornelix.core.model.notes

import ji.c_2

/**
 * All four fields are non-null without defaults, so every value must be supplied.
 */
data class ReleseNotes(
    @c_2("updatedAt") val updatedAt: Long,
    @c_2("endDate") val endDate: Long,
    @c_2("title") val title: String,
    @c_2("content") val content: String
)
