// Stand-in for Fetch2's Download (com.tonyodev.fetch2:fetch2, not served here): the state of one enqueued request.
package com.tonyodev.fetch2

import android.net.Uri
import com.tonyodev.fetch2core.Extras

interface Download {
    val id: Int
    val namespace: String
    val url: String
    val file: String
    val fileUri: Uri
    val priority: Priority
    val headers: Map<String, String>
    /** Bytes written so far. */
    val downloaded: Long
    /** Size of the file, -1 while unknown. */
    val total: Long
    val status: Status
    val error: Error
    val networkType: NetworkType
    /** Percent done, -1 while the size is unknown. */
    val progress: Int
    /** When it was enqueued, in milliseconds. */
    val created: Long
    val request: Request
    val tag: String?
    val enqueueAction: EnqueueAction
    val extras: Extras
    /** -1 while unknown. */
    val etaInMilliSeconds: Long
    val downloadedBytesPerSecond: Long

    /** A snapshot of this download that later changes don't touch. */
    fun copy(): Download
}
