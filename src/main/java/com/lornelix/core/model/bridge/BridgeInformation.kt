/*
 * Carries a bridge's identity and status as Gson reads them from JSON keys such as r_make and
 * ipaddr; every field is nullable.
 */
package com.lornelix.core.model.bridge

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BridgeInformation(
    @SerializedName("r_make") val manufacturer: String?,
    @SerializedName("model") val model: String?,
    @SerializedName("mac") val mac: String?,
    @SerializedName("ipaddr") val ip: String?,
    @SerializedName("ssn") val ssn: String?,
    @SerializedName("esn") val esn: String?,
    @SerializedName("status") val status: String?
) : Serializable
