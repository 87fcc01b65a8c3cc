package com.lornelix.core.ui.files.use_case

/**
 * Which v3 collection a downloadable item lives in: the archive's files or the user's downloads.
 */
enum class DownloadType(val path: String) {
    FILES("files"),
    DOWNLOADS("downloads")
}
