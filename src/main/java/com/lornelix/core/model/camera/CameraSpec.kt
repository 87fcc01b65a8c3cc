package com.lornelix.core.model.camera

import ji.c_2
import java.io.Serializable

/**
 * Every field is nullable, so callers must handle a spec that lacks a make, model or any other
 * detail.
 */
data class CameraSpec(
  @c_2("Make") val make: String?,
  @c_2("Model") val model: String?,
  @c_2("Known issues")
  val knownIssues: String?,
  @c_2("Special Features")
  val specialFeatures: String?,
  @c_2("Audio") val audio: String?,
  @c_2("Preview Resolution")
  val previewResolution: String?,
  @c_2("Video Resolution")
  val videoResolution: String?,
  @c_2("Firmware") val firmware: String?,
  @c_2("Support Date") val supportDate: String?,
  @c_2("Notes") val notes: String?,
  @c_2("Support URL") val supportUrl: String?,
) : Serializable
