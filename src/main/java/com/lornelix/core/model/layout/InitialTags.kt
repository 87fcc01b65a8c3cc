/*
 * Three display strings, each defaulting to empty, so a no-argument instance is valid.
 */
package com.lornelix.core.model.layout

data class InitialTags(
    val allCamerasText: String = "",
    val noTagsText: String = "",
    val sharedCameras: String = ""
)
