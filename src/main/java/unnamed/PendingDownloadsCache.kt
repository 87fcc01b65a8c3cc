package unnamed

/**
 * Downloads handed to the system download manager and not finished yet, kept in SessionManager.
 */
data class PendingDownloadsCache(
    val pendingDownloads: Set<PendingDownload> = emptySet(),
)
