// Stand-in for Fetch2's Request (com.tonyodev.fetch2:fetch2, not served here): what to download (url) and where to (file), with its settings.
package com.tonyodev.fetch2

import com.tonyodev.fetch2core.Extras

open class Request(val url: String, val file: String) {

    /** The same url and file always give the same id. */
    val id: Int = url.hashCode() * 31 + file.hashCode()

    val headers: MutableMap<String, String> = mutableMapOf()
    var priority: Priority = Priority.NORMAL
    var networkType: NetworkType = NetworkType.ALL
    var tag: String? = null
    var enqueueAction: EnqueueAction = EnqueueAction.UPDATE_ACCORDINGLY
    var extras: Extras = Extras.emptyExtras

    fun addHeader(key: String, value: String) {
        headers[key] = value
    }

    override fun toString(): String =
        "Request(url='$url', file='$file', id=$id, priority=$priority, networkType=$networkType, tag=$tag, " +
            "enqueueAction=$enqueueAction, extras=$extras)"
}
