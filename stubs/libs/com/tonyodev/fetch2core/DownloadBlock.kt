// Stand-in for Fetch2's DownloadBlock (com.tonyodev.fetch2:fetch2core, not served here): a byte range of a download; downloads here are fetched in one block.
package com.tonyodev.fetch2core

interface DownloadBlock {
    val downloadId: Int
    val blockPosition: Int
    val startByte: Long
    val endByte: Long
    val downloadedBytes: Long
    val progress: Int
}
