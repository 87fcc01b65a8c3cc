// Stand-in for Fetch2's Fetch (com.tonyodev.fetch2:fetch2, not served here): enqueues downloads, runs them on background threads through the configured downloader and reports to listeners on the main thread.
package com.tonyodev.fetch2

import com.tonyodev.fetch2core.Func

interface Fetch {
    val namespace: String
    val isClosed: Boolean

    /** Queues the request; func gets the accepted request, func2 the error when it is refused. */
    fun enqueue(request: Request, func: Func<Request>? = null, func2: Func<Error>? = null): Fetch

    /** Stops a queued or running download; the partly written file stays. */
    fun cancel(id: Int): Fetch
    fun cancelAll(): Fetch

    /** Forgets the download (stopping it if needed); its file stays. */
    fun remove(id: Int): Fetch
    fun removeAll(): Fetch

    /** Forgets the download (stopping it if needed) and deletes its file. */
    fun delete(id: Int): Fetch
    fun deleteAll(): Fetch

    fun addListener(listener: FetchListener): Fetch
    fun removeListener(listener: FetchListener): Fetch

    /** Stops every download; the instance takes no more calls. */
    fun close()

    companion object Impl {
        @JvmStatic
        fun getInstance(fetchConfiguration: FetchConfiguration): Fetch = FetchImpl(fetchConfiguration)
    }
}
