package com.lornelix.core.model.download

import ji.c_2

data class Download(
    val id: String,
    val status: String,
    @c_2("success_hd")
    val successHd: Boolean,
    val timestamp: Long,
    @c_2("percent_complete")
    val percentComplete: Float,
    @c_2("download_type")
    val downloadType: String,
    val checksum: String,
    @c_2("camera_id")
    val cameraId: String,
    val version: String,
    @c_2("download_size_bytes")
    val downloadSizeBytes: Long,
    @c_2("start_timestamp")
    val startTimestamp: Long,
    @c_2("camera_label")
    val cameraLabel: String,
    val episodes: Int,
    val notes: String,
    @c_2("image_url")
    val imageUrl: String,
    @c_2("expired_at")
    val expiredAt: Long,
    @c_2("end_timestamp")
    val endTimestamp: Long,
) {
    companion object {
        /**
         * Returns a new ascending list and leaves the input unchanged. The sort is stable, so
         * downloads with equal timestamps keep their input order.
         */
        fun orderByTimestamp(downloads: List<Download>): List<Download> =
            downloads.sortedBy { it.timestamp }
    }
}
