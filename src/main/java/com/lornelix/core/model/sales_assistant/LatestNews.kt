package com.lornelix.core.model.sales_assistant

import android.text.SpannableString
import java.io.Serializable

/**
 * Content holds styled text as SpannableString; the date stays unparsed text. A SpannableString
 * can't be serialized, so content is left out of a serialized copy, which reads it back as null.
 */
data class LatestNews(
    val thumbnailUrl: String,
    val title: String,
    val description: String,
    @Transient val content: SpannableString?,
    val contentImageUrl: String,
    val date: String
) : Serializable
