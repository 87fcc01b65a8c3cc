/*
 * Gson-mapped settings that hold one nested HttpsBaseUrl, read from the JSON key httpsBaseUrl.
 */
package com.lornelix.core.model.auth

import com.google.gson.annotations.SerializedName

data class ClientSettings(
  @SerializedName("httpsBaseUrl")
  val httpsBaseUrl: HttpsBaseUrl
)
