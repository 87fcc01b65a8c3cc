/*
 * Gson-mapped error body with a numeric code; the message field becomes the IOException message,
 * which is null when absent.
 */
package com.lornelix.core.model

import com.google.gson.annotations.SerializedName
import java.io.IOException

data class VMSErrorV3(
    @SerializedName("code") val code: Int,
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val generalMessage: String? = null
) : IOException(generalMessage)
