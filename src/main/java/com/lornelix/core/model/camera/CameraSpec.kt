/*
 * Holds one camera's descriptive details as nullable text, read by Gson from JSON keys that
 * contain spaces and capitals, and marked Serializable.
 */
package com.lornelix.core.model.camera

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is a nullable String, so an absent JSON key leaves null; the search extension reads
 * only make and model.
 */
data class CameraSpec(
  @SerializedName("Make") val make: String?,
  @SerializedName("Model") val model: String?,
  @SerializedName("Known issues")
  val knownIssues: String?,
  @SerializedName("Special Features")
  val specialFeatures: String?,
  @SerializedName("Audio") val audio: String?,
  @SerializedName("Preview Resolution")
  val previewResolution: String?,
  @SerializedName("Video Resolution")
  val videoResolution: String?,
  @SerializedName("Firmware") val firmware: String?,
  @SerializedName("Support Date") val supportDate: String?,
  @SerializedName("Notes") val notes: String?,
  @SerializedName("Support URL") val supportUrl: String?,
) : Serializable
