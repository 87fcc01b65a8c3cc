/*
 * Carries a feedback subject and message for Gson JSON serialization.
 */
package com.lornelix.core.model.feedback

import com.google.gson.annotations.SerializedName

data class FeedbackRequest(
    @SerializedName("subject")
    var subject: String,

    @SerializedName("message")
    var message: String
)
