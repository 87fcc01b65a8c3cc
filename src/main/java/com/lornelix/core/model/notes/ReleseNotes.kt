/*
 * Release note mapped by Gson: a title, content and two Long timestamps, updatedAt and endDate.
 */
package com.lornelix.core.model.notes

import com.google.gson.annotations.SerializedName

data class ReleseNotes(
    @SerializedName("updatedAt") val updatedAt: Long,
    @SerializedName("endDate") val endDate: Long,
    @SerializedName("title") val title: String,
    @SerializedName("content") val content: String
)
