// Stand-in for Fetch2's FetchConfiguration (com.tonyodev.fetch2:fetch2, not served here): the settings a Fetch instance runs with.
package com.tonyodev.fetch2

import android.content.Context
import com.tonyodev.fetch2core.Downloader
import com.tonyodev.fetch2okhttp.OkHttpDownloader

class FetchConfiguration private constructor(
    val appContext: Context,
    val namespace: String,
    val concurrentLimit: Int,
    val progressReportingIntervalMillis: Long,
    val httpDownloader: Downloader<*, *>,
    val fetchNotificationManager: FetchNotificationManager?,
) {
    class Builder(context: Context) {
        private val appContext = context.applicationContext ?: context
        private var namespace = DEFAULT_NAMESPACE
        private var concurrentLimit = 1
        private var progressReportingIntervalMillis = DEFAULT_PROGRESS_REPORTING_INTERVAL_MILLIS
        private var httpDownloader: Downloader<*, *>? = null
        private var fetchNotificationManager: FetchNotificationManager? = null

        /** How many downloads run at the same time. */
        fun setDownloadConcurrentLimit(downloadConcurrentLimit: Int): Builder {
            require(downloadConcurrentLimit > 0) { "Concurrent limit cannot be less than 1" }
            concurrentLimit = downloadConcurrentLimit
            return this
        }

        fun setHttpDownloader(httpDownloader: Downloader<*, *>): Builder {
            this.httpDownloader = httpDownloader
            return this
        }

        /** Shows a notification for each download when set. */
        fun setNotificationManager(fetchNotificationManager: FetchNotificationManager?): Builder {
            this.fetchNotificationManager = fetchNotificationManager
            return this
        }

        /**
         * With no downloader set, OkHttpDownloader is used here, unlike the library, whose default
         * downloader is HttpUrlConnectionDownloader.
         */
        fun build(): FetchConfiguration = FetchConfiguration(
            appContext,
            namespace,
            concurrentLimit,
            progressReportingIntervalMillis,
            httpDownloader ?: OkHttpDownloader(),
            fetchNotificationManager,
        )
    }

    companion object {
        const val DEFAULT_NAMESPACE = "LibGlobalFetchLib"
        const val DEFAULT_PROGRESS_REPORTING_INTERVAL_MILLIS = 2_000L
    }
}
