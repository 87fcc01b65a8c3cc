package com.lornelix.core.model.feedback

import ji.c_2

/**
 * Both fields are non-null, so subject and message must be given when building one.
 */
data class FeedbackRequest(
    @c_2("subject")
    var subject: String,

    @c_2("message")
    var message: String
)
