/*
 * Gson-mapped token response in which access_token is required, while refresh_token and
 * httpsBaseUrl are nullable and default to null.
 */
package com.lornelix.core.model.auth

import com.google.gson.annotations.SerializedName

data class TokenResponseV3(
  @SerializedName("access_token")
  val accessToken: String,
  @SerializedName("refresh_token")
  val refreshToken: String? = null,
  @SerializedName("httpsBaseUrl")
  val httpsBaseUrl:HttpsBaseUrl?=null)
