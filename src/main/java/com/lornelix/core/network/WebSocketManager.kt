/*
 * Keeps one websocket open to an account's device-events endpoint and turns each incoming JSON
 * message into listener callbacks posted to the activity's UI thread. Callers replace the wanted
 * device set through addDeviceIds, subscribeDevice or resetSubscription. A request is sent only
 * while the socket is open and only when that set differs from the last-sent set. When the socket
 * opens, resubscribe forgets the last-sent set and resends either the events subscription or the
 * device subscription, so the wanted set survives reconnects. A mutex keeps dispose and reconnect
 * from running at the same time.
 */
package com.lornelix.core.network

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.websocket.Annotation
import com.lornelix.core.websocket.WebSocketDeviceResponse
import com.lornelix.core.websocket.WebSocketIOResponse
import com.lornelix.core.websocket.WebSocketLayoutResponse
import com.lornelix.core.websocket.WebSocketRequest
import com.lornelix.core.websocket.WebSocketResponse
import com.lornelix.core.websocket.WebSocketViewportResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import java.net.URI

/**
 * Constructing the manager starts connecting at once; the activity supplies the UI thread for
 * callbacks and, when it is an AppCompatActivity, the coroutine scope for reconnects.
 */
class WebSocketManager(
    var activity: Activity,
    var onWebSocketUpdate: WebSocketUpdateListener,
    val activeAccountId: String
) {
    companion object {
        const val TAG = "WebSocketManager"
        const val DEBUG = false

        /**
         * The socket address is built as SCHEME, then a subdomain, then BASE_PATH, then the
         * account id and "/Events".
         */
        const val SCHEME = "wss://"
        const val BASE_PATH = ".vms-cloud.example/api/v2/Device/"
    }

    /**
     * A value of -1 means no IO subscription was requested; resubscribe checks it to choose the IO
     * path.
     */
    private var ioIndex = -1
    private var ioEnabled = false

    private val gson = Gson()

    /**
     * Device ids the callers currently want; each setter replaces the whole list.
     */
    private var requestedDevices = mutableListOf<String>()
    /**
     * Device ids last sent to the server; comparing them with requestedDevices stops the same
     * subscription being sent twice.
     */
    private var resources: MutableList<String> = mutableListOf()

    private var socketClient: ManagedWebSocketClient
    /**
     * Non-null while the events subscription is the active mode; onClose and onError set it back
     * to null.
     */
    private var subscribedDevices: MutableList<String>? = null
    private var events: List<String>? = null
    private val mutex = Mutex()

    init {
        // The subdomain falls back to "login" when there is no user or brand subdomain; the setting
        // device.events.url points the socket at another host.
        val webSocketUri = (System.getProperty("device.events.url")
            ?: "$SCHEME${SessionManager.user?.brandSubdomain ?: "login"}$BASE_PATH") + "$activeAccountId/Events"
        // The session cookies go in the handshake headers.
        val headers = mapOf("Cookie" to CoreHolder.getInstance().networkManager.getSimplifiedCookiesString())

        socketClient = ManagedWebSocketClient(URI(webSocketUri), headers, this)
        // The connect call does not wait for the socket to open, so subscribe calls made before
        // onOpen return early; onOpen then sends the subscription through resubscribe.
        socketClient.connect()
    }

    /**
     * While the socket is closed this returns without storing the events or the resources.
     */
    fun subscribeEvents(resources: List<String>, events: List<String>) {
        if (!socketClient.isOpen) return

        this.events = events
        this.subscribedDevices = resources.toMutableList()

        // A request is sent when the two sets differ. For example, requested [A, B] and sent [A,
        // C] have the same size, but [A, B] does not contain C, so a request goes out.
        if (this.requestedDevices.size != this.resources.size ||
            !this.requestedDevices.containsAll(this.resources)
        ) {

            // The last-sent set is updated before sending, so repeating the call with the same ids
            // sends nothing.
            this.resources.clear()
            this.resources.addAll(requestedDevices)

            val request = WebSocketRequest()

            // Each device id in the last-sent set is subscribed to the given resource and event
            // names.
            request.addEvents(
                resources,
                events,
                devices = *this.resources.toTypedArray()
            )

            socketClient.send(request.toString())
        }
    }

    fun sendSubscription(isIo: Boolean = false) {
        if (!socketClient.isOpen) return

        if ((requestedDevices.size != resources.size) ||
            (!requestedDevices.containsAll(resources))
        ) {

            resources.clear()
            resources.addAll(requestedDevices)

            // The IO request uses only the first id; subscribeDevice leaves exactly one id in the
            // list. The listener is told synchronously, on the calling thread.
            if (isIo) {
                val webSocketRequest = WebSocketRequest()

                webSocketRequest.addIO(resources[0], ioIndex, ioEnabled)

                socketClient.send(webSocketRequest.toString())
                onWebSocketUpdate.onIoChanged()
                return
            }

            // Without IO, one request covers every device in the set and adds the account's
            // layouts.
            val webSocketRequest = WebSocketRequest(devices = *resources.toTypedArray())
            webSocketRequest.addLayouts(activeAccountId)

            socketClient.send(webSocketRequest.toString())
        }
    }

    /**
     * Because the comparison only looks at ids, calling this with device "D" and index 0, then
     * again with "D" and index 1, sends nothing the second time.
     */
    fun subscribeDevice(deviceID: String, index: Int, enabled: Boolean = false) {
        requestedDevices.clear()
        requestedDevices.add(deviceID)
        ioIndex = index
        ioEnabled = enabled
        sendSubscription(true)
    }

    fun addDeviceIds(deviceIdsRequest: List<String>) {
        requestedDevices.clear()
        // Ids that arrive as the literal text "null" are skipped
        requestedDevices.addAll(deviceIdsRequest.filter { it != "null" }.distinct())
        sendSubscription()
    }

    /**
     * With subscribeIO set, the last-sent set is cleared first, so a request goes out even when
     * the device ids are unchanged.
     */
    fun resetSubscription(
        deviceIdsRequest: List<String>,
        resources: List<String>,
        events: List<String> = emptyList(),
        subscribeIO: Boolean = false
    ) {
        if (subscribeIO) {
            this.resources.clear()
        }

        requestedDevices.clear()
        requestedDevices.addAll(deviceIdsRequest.filter { it != "null" }.distinct())

        subscribeEvents(resources, events)
    }


    fun dispose() {
        // This blocks the calling thread until any reconnect that holds the lock has finished.
        runBlocking {
            // The mutex keeps close and reconnect from interleaving. The work runs whatever the
            // activity type or state.
            mutex.withLock {
                // The client is closed only when it has a socket, that is once it has connected.
                if (socketClient.socket != null) {
                    try {
                        socketClient.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Called from the client's onMessage, so every listener call here is posted with
     * runOnUiThread.
     */
    fun handleMessage(msg: String) {
        // A message that does not parse as a WebSocketResponse is dropped with no callback at all.
        val response = try {
            gson.fromJson(msg, WebSocketResponse::class.java)
        } catch (e: Exception) {
            return
        }

        // IO port events are keyed like "IOI0", "IOA1" or "IOH3"
        val regex = Regex("\"IO[IAH][0-3]\"")
        if (regex.containsMatchIn(msg)) {
            // Only the first IO key is reported; for a message containing "IOA1" the match is
            // IOA1. The timestamp comes from the last event of the last device in the parsed IO
            // data.
            val match = regex.find(msg)!!.value.replace("\"", "")
            val ioResponse: WebSocketIOResponse = try {
                gson.fromJson(msg, WebSocketIOResponse::class.java)
            } catch (e: Exception) {
                return
            }

            activity.runOnUiThread {
                onWebSocketUpdate.onIoEventReceived(
                    match,
                    ioResponse.data.values.last().event.values.last().timestamp
                )
            }
        }

        // One viewport entry is built for each dewarp composite of each device that carries czts
        // settings, tagged with that device's czts id and its mount value.
        val devices = mutableListOf<WebSocketViewportResponse>()
        response.data.filter { it.value.event?.czts != null }.map { deviceResponse ->
            deviceResponse.value.event?.czts?.settings?.active_settings?.dewarpComposites?.v?.forEach { viewport ->
                devices.add(
                    WebSocketViewportResponse(
                        viewport.value.id,
                        viewport.value.name,
                        deviceResponse.value.event!!.czts.id,
                        panes = viewport.value.panes.toTypedArray(),
                        composite = viewport.value,
                        mount = deviceResponse.value.event?.czts?.settings?.active_settings?.dewarpConfig?.v?.get(
                            "mount"
                        )
                    )
                )
            }
        }

        // An entry is kept when it has an event, a status or a pre value, and each kept entry
        // becomes one device response keyed by its device id.
        val ioResponse =
            response.data.filter { it.value.event != null || it.value.status != null || it.value.pre != null || it.value.event?.czts?.settings?.user_settings?.settings?.activeApplication?.eenIvi?.features != null || it.value.event?.czts?.settings?.user_settings?.settings?.outputState != null || it.value.event?.annt != null }
                .map {
                    WebSocketDeviceResponse(
                        id = it.key,
                        pre = it.value.pre,
                        analytics = it.value.event?.czts?.settings?.user_settings?.settings?.activeApplication?.eenIvi?.features,
                        status = it.value.status,
                        annotation = it.value.event?.annt,
                        settings = it.value.event?.czts?.settings
                    )
                }

        // New layouts are run through initValues and kept only when the id has five hyphen-joined
        // groups; "a1-b2-c3-d4-e5" passes and "abc" does not.
        val newLayouts = response.data.filter { it.value.event?.aeel != null }
            .map { it.value.event?.aeel!!.initValues(gson) }
            .filter { !it.id.isNullOrBlank() && Regex("[A-z0-9]+-[A-z0-9]+-[A-z0-9]+-[A-z0-9]+-[A-z0-9]+").matches(it.id) }

        // Deleted and created layouts need only a non-blank id.
        val deletedLayouts = response.data.filter { it.value.event?.aeed != null }
            .map { it.value.event?.aeed!! }
            .filter { !it.id.isNullOrBlank() }

        val createdLayouts = response.data.filter { it.value.event?.aeec != null }
            .map { it.value.event?.aeec!! }
            .filter { !it.id.isNullOrBlank() }

        val motions = response.data.filter { it.value.event?.annt != null }
            .map { it.value.event?.annt }

        // Motions and viewports are posted for every parsed message, even when empty; the other
        // lists are posted only when non-empty.
        activity.runOnUiThread { onWebSocketUpdate.onMotionsChanged(motions.filterNotNull()) }

        if (ioResponse.isNotEmpty())
            activity.runOnUiThread {
                onWebSocketUpdate.onDevicesChanged(ioResponse)
            }

        if (newLayouts.isNotEmpty())
            activity.runOnUiThread {
                onWebSocketUpdate.onLayoutsChanged(newLayouts)
            }

        if (deletedLayouts.isNotEmpty())
            activity.runOnUiThread {
                onWebSocketUpdate.onLayoutsDeleted(deletedLayouts)
            }

        if (createdLayouts.isNotEmpty())
            activity.runOnUiThread {
                onWebSocketUpdate.onLayoutsCreated(createdLayouts)
            }


        // The raw message text is passed along with the viewports.
        activity.runOnUiThread { onWebSocketUpdate.onViewportsChanged(devices, msg) }
    }

    fun resubscribe() {
        // A new connection holds no subscription, so the last sent set is forgotten.
        resources.clear()
        // The events subscription is resent when one is recorded; otherwise the device
        // subscription is sent, on the IO path once subscribeDevice has set an index.
        if (subscribedDevices != null) subscribeEvents(subscribedDevices!!, events!!)
        else sendSubscription(ioIndex != -1)
    }

    fun reconnect() {
        // Only an AppCompatActivity provides the scope, so with any other activity this does
        // nothing.
        if (activity.isDestroyed) return
        (activity as? AppCompatActivity)?.lifecycleScope?.launch(Dispatchers.Main) {
            mutex.withLock {
                // The open check runs under the lock, so a socket that another caller has already
                // reopened is left as it is.
                if (!socketClient.isOpen) {
                    try {
                        socketClient.reconnect()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Only onDevicesChanged has to be implemented; the other callbacks default to doing nothing.
     */
    interface WebSocketUpdateListener {
        fun onDevicesChanged(devices: List<WebSocketDeviceResponse>)
        fun onViewportsChanged(viewports: List<WebSocketViewportResponse>, webSocketsData: String) {}
        fun onMotionsChanged(motions: List<Annotation>) {}
        fun onLayoutsChanged(layouts: List<WebSocketLayoutResponse>) {}
        fun onIoEventReceived(devices: String, timestamp: String) {}
        fun onIoChanged() {}
        fun onLayoutsDeleted(layouts: List<WebSocketLayoutResponse>) {}
        fun onLayoutsCreated(layouts: List<WebSocketLayoutResponse>) {}
    }

    // Socket client that forwards its connection events to the owning manager
    private class ManagedWebSocketClient(
        uri: URI,
        headers: Map<String, String>,
        private val manager: WebSocketManager,
    ) : WebSocketClient(uri, headers) {

        override fun onOpen(handshakedata: ServerHandshake?) {
            // The resubscribe is posted to the UI thread, where the subscribe methods are also
            // expected to run.
            manager.activity.runOnUiThread { manager.resubscribe() }
        }

        override fun onMessage(message: String?) {
            // Null messages are ignored.
            if (message != null) {
                manager.handleMessage(message)
            }
        }

        /**
         * The events subscription is dropped on every close, so a reconnect sends the device
         * subscription; only a remote close reconnects.
         */
        override fun onClose(code: Int, reason: String?, remote: Boolean) {
            manager.subscribedDevices = null

            if (remote) {
                manager.reconnect()
            }
        }

        /**
         * Errors drop the events subscription without reconnecting.
         */
        override fun onError(ex: Exception?) {
            manager.subscribedDevices = null
        }
    }
}
