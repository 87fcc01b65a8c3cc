/*
 * Gson-mapped host and port pair, where the port is kept as a String rather than a number.
 */
package com.lornelix.core.model.auth

import com.google.gson.annotations.SerializedName

data class HttpsBaseUrl(
    @SerializedName("hostname")
    val hostname: String,
    @SerializedName("port")
    val port: String
)
