/*
 * Lookup helpers that map text names to fields of the video config models, returning null for a
 * null or unknown name.
 */
@file:JvmName("VideoConfigsKt")

package com.lornelix.core.model.camera.video

// <-- MARK: Camera Video Configs -->

fun VideoConfigQualities.getQuality(quality: String?): VideoConfigQualityItem? {
    if (quality != null) {
        // Matching is exact and case-sensitive, so "Low" returns null.
        return when (quality) {
            "low" -> this.low
            "med" -> this.med
            "high" -> this.high
            "max-fps" -> this.maxFps
            else -> null
        }
    }
    return null
}

fun VideoQualitySettings.getResolution(resolution: String?): VideoConfigResolutionItem? {
    if (resolution != null) {
        // Only the text before the first space is matched, so "UHD extra" selects uhd, while a
        // leading space gives an empty token and null.
        val resolutionValue = resolution.split(" ").first()
        return when (resolutionValue) {
            "std-4x3" -> std4x3
            "high-4x3" -> high4x3
            "UHD" -> uhd
            "10MP" -> tenMp
            "5MP" -> fiveMp
            "4MP" -> fourMp
            "3MP" -> threeMp
            "1080P" -> hd
            "std" -> std
            "high" -> high
            "cif" -> cif
            "cif-4x3" -> cif4x3
            else -> {
                return null
            }
        }
    }
    return null
}
