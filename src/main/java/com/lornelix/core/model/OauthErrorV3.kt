/*
 * Gson-mapped OAuth error whose error string also becomes the IOException message.
 */
package com.lornelix.core.model

import com.google.gson.annotations.SerializedName
import java.io.IOException

data class OauthErrorV3(@SerializedName("error") val error: String) : IOException(error)
