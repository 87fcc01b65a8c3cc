package unnamed

/**
 * A file handed to the system download manager: its download manager [id] and the [url] it is
 * fetched from.
 */
data class PendingDownload(
    val id: Long,
    val url: String,
)
