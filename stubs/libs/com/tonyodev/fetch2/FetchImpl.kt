// Stand-in for Fetch2's FetchImpl (com.tonyodev.fetch2:fetch2, not served here): the downloads of one Fetch instance, kept in memory.
package com.tonyodev.fetch2

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.tonyodev.fetch2core.DownloadBlock
import com.tonyodev.fetch2core.Downloader
import com.tonyodev.fetch2core.Extras
import com.tonyodev.fetch2core.Func
import java.io.File
import java.io.FileNotFoundException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal class FetchImpl(private val configuration: FetchConfiguration) : Fetch {

    private val lock = Any()
    /**
     * Downloads live only in this map, so they end with the instance, unlike the library, which
     * keeps them in a database across instances and app restarts.
     */
    private val downloads = LinkedHashMap<Int, DownloadInfo>()
    private val activeResponses = HashMap<Int, Downloader.Response>()
    private val listeners = CopyOnWriteArraySet<FetchListener>()
    private val uiHandler = Handler(Looper.getMainLooper())
    private val executor = ThreadPoolExecutor(
        configuration.concurrentLimit,
        configuration.concurrentLimit,
        0L,
        TimeUnit.MILLISECONDS,
        PriorityBlockingQueue<Runnable>(),
    ) { runnable -> Thread(runnable, "Fetch-${configuration.namespace}").apply { isDaemon = true } }

    @Volatile
    private var closed = false

    override val namespace: String
        get() = configuration.namespace

    override val isClosed: Boolean
        get() = closed

    init {
        configuration.fetchNotificationManager?.let { listeners.add(it.fetchListener) }
    }

    override fun enqueue(request: Request, func: Func<Request>?, func2: Func<Error>?): Fetch {
        checkOpen()
        var refused: Error? = null
        val accepted = synchronized(lock) {
            val existing = downloads[request.id] ?: downloads.values.firstOrNull { it.file == request.file }
            when {
                existing == null -> newDownload(request)
                request.enqueueAction == EnqueueAction.REPLACE_EXISTING -> {
                    stop(existing)
                    downloads.remove(existing.id)
                    File(existing.file).delete()
                    newDownload(request)
                }
                request.enqueueAction == EnqueueAction.INCREMENT_FILE_NAME ->
                    newDownload(copyWithFile(request, incrementedFile(request.file)))
                request.enqueueAction == EnqueueAction.DO_NOT_ENQUEUE_IF_EXISTING -> {
                    refused = Error.REQUEST_WITH_FILE_PATH_ALREADY_EXIST
                    null
                }
                // UPDATE_ACCORDINGLY: a failed or stopped download starts again, a live one stays.
                existing.status in RESTARTABLE -> {
                    downloads.remove(existing.id)
                    newDownload(request)
                }
                else -> null
            }
        }
        if (accepted != null) {
            accepted.status = Status.QUEUED
            val queued = accepted.copy()
            dispatch { it.onAdded(queued) }
            // The waitingOnNetwork flag is always false here, unlike the library, which passes
            // true when the download waits for a network of its type.
            dispatch { it.onQueued(queued, false) }
            executor.execute(Job(accepted))
        }
        uiHandler.post {
            val error = refused
            if (error == null) func?.call(accepted?.request ?: request) else func2?.call(error)
        }
        return this
    }

    override fun cancel(id: Int): Fetch = apply { cancel(listOf(id)) }

    override fun cancelAll(): Fetch = apply { cancel(synchronized(lock) { downloads.keys.toList() }) }

    override fun remove(id: Int): Fetch = apply { drop(listOf(id), deleteFile = false) }

    override fun removeAll(): Fetch = apply { drop(synchronized(lock) { downloads.keys.toList() }, deleteFile = false) }

    override fun delete(id: Int): Fetch = apply { drop(listOf(id), deleteFile = true) }

    override fun deleteAll(): Fetch = apply { drop(synchronized(lock) { downloads.keys.toList() }, deleteFile = true) }

    override fun addListener(listener: FetchListener): Fetch = apply {
        checkOpen()
        listeners.add(listener)
    }

    override fun removeListener(listener: FetchListener): Fetch = apply { listeners.remove(listener) }

    override fun close() {
        if (closed) return
        closed = true
        synchronized(lock) { downloads.values.forEach { stop(it) } }
        executor.shutdownNow()
        configuration.httpDownloader.close()
        listeners.clear()
    }

    private fun cancel(ids: List<Int>) {
        checkOpen()
        val cancelled = synchronized(lock) {
            ids.mapNotNull { downloads[it] }
                .filter { it.status == Status.QUEUED || it.status == Status.DOWNLOADING }
                .onEach {
                    stop(it)
                    it.status = Status.CANCELLED
                }
                .map { it.copy() }
        }
        cancelled.forEach { download -> dispatch { it.onCancelled(download) } }
    }

    private fun drop(ids: List<Int>, deleteFile: Boolean) {
        checkOpen()
        val dropped = synchronized(lock) {
            ids.mapNotNull { downloads.remove(it) }.onEach {
                stop(it)
                if (deleteFile) File(it.file).delete()
                it.status = if (deleteFile) Status.DELETED else Status.REMOVED
            }.map { it.copy() }
        }
        dropped.forEach { download ->
            dispatch { if (deleteFile) it.onDeleted(download) else it.onRemoved(download) }
        }
    }

    /** Marks the download stopped and closes its connection, so its job ends without reporting. */
    private fun stop(info: DownloadInfo) {
        info.stopped = true
        activeResponses.remove(info.id)?.let { response ->
            runCatching { configuration.httpDownloader.disconnect(response) }
        }
    }

    private fun newDownload(request: Request): DownloadInfo =
        DownloadInfo(request, configuration.namespace).also { downloads[it.id] = it }

    private fun checkOpen() {
        // Calls on a closed instance throw IllegalStateException here, unlike the library, which
        // throws its own FetchException with this message.
        check(!closed) { "This fetch instance has been closed. Create a new instance using the builder." }
    }

    private fun dispatch(callback: (FetchListener) -> Unit) {
        uiHandler.post { listeners.forEach(callback) }
    }

    private fun download(info: DownloadInfo) {
        var response: Downloader.Response? = null
        synchronized(lock) {
            // The request's networkType is never checked, so a queued download starts on any
            // connection, unlike the library, which holds it until a network of that type is
            // available.
            if (info.stopped || closed || downloads[info.id] !== info) return
            info.status = Status.DOWNLOADING
        }
        val started = info.copy()
        val block = info.block()
        // Every download is reported as one block covering the whole file.
        dispatch { it.onStarted(started, listOf(block), 1) }
        try {
            val target = File(info.file)
            target.absoluteFile.parentFile?.mkdirs()
            response = configuration.httpDownloader.execute(
                Downloader.ServerRequest(info.id, info.url, info.headers, info.file, info.tag, info.extras),
            ) ?: throw IllegalStateException("No response from server")
            synchronized(lock) {
                if (info.stopped) return
                activeResponses[info.id] = response
            }
            if (!response.isSuccessful) {
                fail(info, if (response.code == 404) Error.HTTP_NOT_FOUND else Error.REQUEST_NOT_SUCCESSFUL, null)
                return
            }
            val body = response.byteStream
            if (body == null) {
                fail(info, Error.EMPTY_RESPONSE_FROM_SERVER, null)
                return
            }
            info.total = response.contentLength
            val startedAt = SystemClock.elapsedRealtime()
            var reportedAt = startedAt
            // Each run writes from the first byte and replaces any partly written file, unlike the
            // library, which can resume an interrupted download with a range request.
            target.outputStream().use { output ->
                val buffer = ByteArray(8 * 1024)
                while (!info.stopped) {
                    val read = body.read(buffer)
                    if (read == -1) break
                    output.write(buffer, 0, read)
                    info.downloaded += read
                    val now = SystemClock.elapsedRealtime()
                    if (now - reportedAt >= configuration.progressReportingIntervalMillis) {
                        reportedAt = now
                        info.updateSpeed(now - startedAt)
                        val download = info.copy()
                        dispatch { it.onProgress(download, download.etaInMilliSeconds, download.downloadedBytesPerSecond) }
                    }
                }
            }
            val download = synchronized(lock) {
                if (info.stopped) return
                if (info.total <= 0) info.total = info.downloaded
                info.status = Status.COMPLETED
                info.etaInMilliSeconds = 0
                info.copy()
            }
            dispatch { it.onProgress(download, 0, download.downloadedBytesPerSecond) }
            dispatch { it.onCompleted(download) }
        } catch (e: Exception) {
            if (info.stopped) return
            val error = when (e) {
                is UnknownHostException -> Error.UNKNOWN_HOST
                is SocketTimeoutException -> Error.CONNECTION_TIMED_OUT
                is FileNotFoundException, is SecurityException -> Error.FILE_NOT_CREATED
                is java.io.IOException -> Error.UNKNOWN_IO_ERROR
                else -> Error.UNKNOWN
            }
            fail(info, error, e)
        } finally {
            synchronized(lock) { if (activeResponses[info.id] === response) activeResponses.remove(info.id) }
            response?.let { runCatching { configuration.httpDownloader.disconnect(it) } }
        }
    }

    private fun fail(info: DownloadInfo, error: Error, throwable: Throwable?) {
        val download = synchronized(lock) {
            if (info.stopped) return
            info.status = Status.FAILED
            info.error = error
            info.copy()
        }
        error.throwable = throwable
        dispatch { it.onError(download, error, throwable) }
    }

    private fun copyWithFile(request: Request, file: String): Request = Request(request.url, file).also {
        it.headers.putAll(request.headers)
        it.priority = request.priority
        it.networkType = request.networkType
        it.tag = request.tag
        it.enqueueAction = request.enqueueAction
        it.extras = request.extras
    }

    /** "name.ext" becomes "name (1).ext", or the first free number after it. */
    private fun incrementedFile(file: String): String {
        val original = File(file)
        val base = original.nameWithoutExtension
        val extension = original.extension.let { if (it.isEmpty()) "" else ".$it" }
        var counter = 1
        while (true) {
            val candidate = File(original.parentFile, "$base ($counter)$extension").path
            if (!File(candidate).exists() && downloads.values.none { it.file == candidate }) return candidate
            counter++
        }
    }

    private inner class Job(val info: DownloadInfo) : Runnable, Comparable<Job> {
        override fun run() = download(info)

        /** Higher priority first, then the earlier request. */
        override fun compareTo(other: Job): Int =
            compareValuesBy(this, other, { -it.info.priority.value }, { it.info.created })
    }

    private class DownloadInfo(override val request: Request, override val namespace: String) : Download {
        override val id: Int = request.id
        override val url: String = request.url
        override val file: String = request.file
        override val fileUri: Uri = Uri.fromFile(File(request.file))
        override val priority: Priority = request.priority
        override val headers: Map<String, String> = request.headers.toMap()
        override val networkType: NetworkType = request.networkType
        override val tag: String? = request.tag
        override val enqueueAction: EnqueueAction = request.enqueueAction
        override val extras: Extras = request.extras
        override val created: Long = System.currentTimeMillis()

        @Volatile override var downloaded: Long = 0
        @Volatile override var total: Long = -1
        @Volatile override var status: Status = Status.NONE
        @Volatile override var error: Error = Error.NONE
        @Volatile override var etaInMilliSeconds: Long = -1
        @Volatile override var downloadedBytesPerSecond: Long = 0
        @Volatile var stopped = false

        override val progress: Int
            get() = when {
                total > 0 -> (downloaded * 100 / total).toInt()
                status == Status.COMPLETED -> 100
                else -> -1
            }

        fun updateSpeed(elapsedMillis: Long) {
            if (elapsedMillis <= 0) return
            downloadedBytesPerSecond = downloaded * 1000 / elapsedMillis
            etaInMilliSeconds = if (total > 0 && downloadedBytesPerSecond > 0) {
                (total - downloaded) * 1000 / downloadedBytesPerSecond
            } else {
                -1
            }
        }

        fun block(): DownloadBlock = object : DownloadBlock {
            override val downloadId = id
            override val blockPosition = 0
            override val startByte = 0L
            override val endByte = total
            override val downloadedBytes = downloaded
            override val progress = this@DownloadInfo.progress
        }

        override fun copy(): Download = Snapshot(this)
    }

    /** The values of a download at one moment. */
    private class Snapshot(source: Download) : Download {
        override val id = source.id
        override val namespace = source.namespace
        override val url = source.url
        override val file = source.file
        override val fileUri = source.fileUri
        override val priority = source.priority
        override val headers = source.headers
        override val downloaded = source.downloaded
        override val total = source.total
        override val status = source.status
        override val error = source.error
        override val networkType = source.networkType
        override val progress = source.progress
        override val created = source.created
        override val request = source.request
        override val tag = source.tag
        override val enqueueAction = source.enqueueAction
        override val extras = source.extras
        override val etaInMilliSeconds = source.etaInMilliSeconds
        override val downloadedBytesPerSecond = source.downloadedBytesPerSecond

        override fun copy(): Download = Snapshot(this)

        override fun toString(): String = "Download(id=$id, url='$url', file='$file', status=$status, progress=$progress)"
    }

    private companion object {
        val RESTARTABLE = setOf(Status.FAILED, Status.CANCELLED, Status.NONE)
    }
}
