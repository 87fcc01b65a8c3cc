/*
 * Allows a preview quality only when it ranks no higher than the default, in the order low < med <
 * high < any other string.
 */
package com.lornelix.core.ui.settings.camera.view

private fun String.qualityRank(): Int = when (this) {
    "low" -> 0
    "med" -> 1
    "high" -> 2
    else -> 3
}

internal fun isPreviewQualityAllowed(quality: String, defaultQuality: String): Boolean = quality.qualityRank() <= defaultQuality.qualityRank()
