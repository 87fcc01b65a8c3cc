package com.lornelix.core.model.sales_assistant

import android.text.SpannableString
import java.io.Serializable

/**
 * Content holds styled text as SpannableString; the date stays unparsed text.
 */
data class LatestNews(
    val thumbnailUrl: String,
    val title: String,
    val description: String,
    val content: SpannableString,
    val contentImageUrl: String,
    val date: String
) : Serializable
