package com.lornelix.core.component.bridge_configurator

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast

import com.lornelix.core.component.bridge_configurator.model.BridgeResponse
import com.lornelix.core.component.bridge_configurator.model.BridgeStatus
import com.lornelix.core.component.bridge_configurator.model.Personality
import com.lornelix.core.component.bridge_configurator.view.BridgeConfiguratorActivity
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.util.FirebaseEventsUtil
import com.lornelix.hanwha.android.R
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import io.reactivex.Observable
import io.reactivex.Single

import org.apache.commons.codec.digest.DigestUtils

import org.apache.commons.codec.binary.Hex

import io.reactivex.schedulers.Schedulers

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.disposables.CompositeDisposable

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.Socket
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Each request opens its own connection to the bridge (localhost:33000), completes the handshake, then sends
 * one JSON line and reads one line back.
 */
class BridgeManager(
    var activity: Activity? = null,
    var listener: ConsoleManager? = null
) {

    private val disposables = CompositeDisposable()

    // The bridge answers on this machine: localhost:33000, or where the system properties
    // "bridge.host" and "bridge.port" point, read at each connection.
    private val host get() = System.getProperty("bridge.host") ?: "localhost"
    private val hashSalt = "HANDSHAKE_SECRET_PLACEHOLDER"
    private val port get() = Integer.getInteger("bridge.port", 33000)
    private val gson = Gson()

    var configuratorActivity: BridgeConfiguratorActivity? = null
    /**
     * handleDebugSocketServer stops accepting clients once this job is cancelled.
     */
    internal var debugServerJob: Job? = null

    /**
     * Performs a single JSON request/response exchange with the bridge.
     *
     * @param json The JSON-formatted request to send to the bridge.
     * @param classType The expected response type to deserialize into.
     * @param reader Buffered reader used to receive the bridge response.
     * @param writer Print writer used to send the request payload.
     * @return The deserialized response object, or `null` on parse failure.
     */
    private fun <T> exchange(
        json: String,
        classType: Class<T>,
        reader: BufferedReader,
        writer: PrintWriter
    ): T? {
        writer.println(json)
        listener?.appendLine("Request: $json")
        val line = reader.readLine()
        listener?.appendLine("Response: $line")
        return try {
            // A null line, for example when the stream ended, gives null from Gson. Malformed JSON
            // also returns null, while other exceptions propagate.
            gson.fromJson(line, classType)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    /**
     * Performs the initial bridge handshake to validate the connection.
     *
     * @param reader Buffered reader used to receive nonce data.
     * @param writer Print writer used to send hashed handshake response.
     */
    private fun handshake(reader: BufferedReader, writer: PrintWriter) {
        val nonce = reader.readLine()
        // Hashes only the text after the first ": " with the salt appended, e.g. "Nonce: abc"
        // hashes "abc" plus hashSalt. A line without ": " throws and fails the caller's Single.
        val hash = DigestUtils.sha256(nonce.split(": ")[1] + hashSalt)
        // Hex.encodeHex gives lowercase hex, so a 32-byte SHA-256 digest is sent as 64 characters.
        val hashResponse = "Hash: " + String(Hex.encodeHex(hash))
        writer.println(hashResponse)
        listener?.appendLine("Handshake: $hashResponse")
        // The reply is read even though it is only logged, so the next readLine in exchange
        // returns the command's response and not this line.
        val handshakeResponse = reader.readLine()
        listener?.appendLine("Handshake Response: $handshakeResponse")
    }

    /**
     * Determines whether the configurator can be opened for the current bridge state.
     *
     * @param context Android context for accessing app resources and services.
     * @param state Current bridge state.
     * @return Always `false`.
     */
    fun canOpen(context: Context, state: BridgeState): Boolean {
        return false
    }

    /**
     * Determines whether the current user is allowed to open the configurator.
     *
     * @param context Android context for resolving demo user resources.
     * @return `true` if the current session is logged in and not a demo user.
     */
    private fun canAccessConfigurator(context: Context): Boolean {
        val demoEmail = context.resources.getString(R.string.demo_user)
        val isLoggedIn = SessionManager.isLoggedIn
        val currentEmail = SessionManager.user?.email
        // A blank or missing email never counts as the demo user.
        val isDemoMode = !currentEmail.isNullOrBlank() && currentEmail == demoEmail
        return isLoggedIn && !isDemoMode
    }

    private var keepAliveJob: kotlinx.coroutines.Job? = null

    /**
    * Checks whether a bridge is currently reachable.
    * 
    * On success the bridge responds to the `get_host_os` command with a nonce string containing `"Cloud-Managed Video Device Nonce:"`,
    * which dispatches [BridgeState.Connected]; a failed check dispatches [BridgeState.Disconnected].
    * 
    * @param context Android context used to present UI or resources if needed.
    */
    private fun checkConnection(context: Context) {
        keepAliveJob?.cancel()
        // Socket work runs on the IO dispatcher. The previous check is cancelled first so only the
        // newest job is tracked.
        keepAliveJob = CoroutineScope(Dispatchers.IO).launch {
            var socket: Socket? = null
            try {
                socket = Socket(host, port)
                socket.soTimeout = TimeUnit.SECONDS.toMillis(PERIOD).toInt()
                val writer = PrintWriter(socket.getOutputStream(), true)
                val reader = BufferedReader(InputStreamReader(socket.getInputStream()))

                val command = "{\"cmd\": \"get_host_os\"}\n\r"
                writer.println(command)

                val response = reader.readLine()
                socket.close()

                // Connected is dispatched only when the reply carries the nonce marker. Any other
                // reply dispatches nothing, and a null reply throws here and is reported as
                // Disconnected.
                if (response!!.isNotEmpty() &&
                    response.contains("Cloud-Managed Video Device Nonce:")
                ) {
                    handleState(context, BridgeState.Connected)
                }
            } catch (e: Exception) {
                socket?.close()
                // Any failure reports Disconnected, including a refused connection when nothing
                // listens on the port.
                handleState(context, BridgeState.Disconnected)
            }
        }
    }

    private var isConfiguratorOpen = false
    private var retryCount = 0

    /**
     * Updates UI and connection-related behavior based on the latest bridge state.
     * @param context Android context used to present UI when needed.
     * @param state Latest bridge state to process.
     */
    @Synchronized
    private fun handleState(context: Context, state: BridgeState) {
        if (state is BridgeState.Connected) {
                // Without this flag, every 3-second check would start another configurator while
                // the bridge stays connected.
                if (isConfiguratorOpen) return
                if (!canAccessConfigurator(context)) return

                FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.BRIDGE_CONFIGURATOR_OPEN)
                // The flag is set before startActivity so later Connected results are ignored
                // until a Disconnected clears it.
                isConfiguratorOpen = true

                val intent = Intent(context, BridgeConfiguratorActivity::class.java)
                // NEW_TASK is required when context is not an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)

        } else if (state is BridgeState.Disconnected) {
                // Clearing the flag lets the next Connected open the configurator again. With no
                // configuratorActivity set, this reset is the only effect.
                isConfiguratorOpen = false
            configuratorActivity?.let { configurator ->
                configurator.runOnUiThread {
                    Toast.makeText(
                        configurator,
                        configurator.getString(R.string.BridgeDisconnected),
                        Toast.LENGTH_SHORT
                    ).show()

                    configurator.finish()
                }
            }
        }
    }

    /**
     * Starts periodic bridge connectivity checks.
     *
     * @param context Android context used by connectivity checks.
     */
    fun startPeriodicCheck(context: Context) {
        // The first check runs after 10 s, then one every 3 s (at 10, 13, 16 s and so on). The
        // subscription lives in disposables.
        disposables.add(
            Observable.interval(
                INITIAL_DELAY,
                PERIOD,
                TimeUnit.SECONDS
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    checkConnection(context)
                }
        )
    }

    /**
     * Sends a request to the bridge and deserializes the result.
     *
     * @param command The bridge command to execute.
     * @param classType The Java class used for JSON deserialization.
     * @param params Optional request parameters forwarded to the bridge.
     * @return A [Single] that emits the deserialized response object.
     */
    fun <T> request(
        command: String,
        classType: Class<T>,
        params: Map<String, String>? = null
    ): Single<T> {
        if (FAKE_MODE) {
            // The canned object depends only on command, not on classType, so classType must match
            // it or the cast fails where the value is used.
            return Single.fromCallable<Any> {
                when (command) {
                    "get_lte" -> BridgeResponse.fakeLte()
                    "get_lte_usage" -> BridgeResponse.fakeLteUsage()
                    "get_personality" -> Personality.fake()
                    "netdiag" -> BridgeResponse.fakeDiagnostics()
                    "bridge_status" -> BridgeStatus.fake()
                    "change_password", "validate_password" -> BridgeResponse("OK")
                    else -> BridgeResponse()
                }
            } as Single<T>
        }
        // This runs on the subscribing thread and opens a new socket for each call, so subscribe
        // on a background scheduler. A null response makes RxJava emit a NullPointerException
        // error.
        return Single.fromCallable {
            val socket = Socket(host, port)
            val writer = PrintWriter(socket.getOutputStream(), true)
            val reader = BufferedReader(InputStreamReader(socket.getInputStream()))

            val paramsBuilder = StringBuilder()
            // Gson quotes and escapes each key and value, and the leading comma joins them after
            // "cmd". For example, {"a" to "1"} gives {"cmd": "x","a": "1"}.
            params?.forEach { (key, value) ->
                paramsBuilder.append(",").append(gson.toJson(key)).append(": ").append(gson.toJson(value))
            }

            val json = "{\"cmd\": \"$command\"$paramsBuilder}"

            // The bridge sends its nonce first, so the handshake must finish before the command
            // line is written.
            val response = try {
                handshake(reader, writer)
                exchange(json, classType, reader, writer)
            } finally {
                socket.close()
            }
            return@fromCallable response as T
        }
    }

    /**
     * Sends a raw JSON payload to the bridge and parses a [BridgeResponse].
     *
     * @param json The JSON payload sent to the bridge.
     * @return A [Single] that emits a [BridgeResponse], or fails when the response is missing or reports an error.
     */
    fun requestRaw(json: String): Single<BridgeResponse> {
        Log.d(TAG, "request():: $json")
        if (FAKE_MODE) {
            return Single.fromCallable { BridgeResponse("OK") }
        }
        return Single.fromCallable {
            val socket = Socket(host, port)
            val writer = PrintWriter(socket.getOutputStream(), true)
            val reader = BufferedReader(InputStreamReader(socket.getInputStream()))

            val response = try {
                handshake(reader, writer)
                exchange(json, BridgeResponse::class.java, reader, writer)
            } finally {
                socket.close()
            }

            // A missing, empty or unparseable reply fails the Single instead of emitting null.
            if (response == null) {
                listener?.appendLine("Error: Couldn't deserialize data or is empty")
                throw RuntimeException("Error: Couldn't deserialize data or is empty")
            }

            // A blank error, "Settings saved OK." or "OK." counts as success. Any other text fails
            // the Single with that text.
            if (!response.error.isNullOrBlank() &&
                response.error != "Settings saved OK." &&
                response.error != "OK."
            ) {
                listener?.appendLine("Error: ${response.error}")
                throw RuntimeException(response.error)
            }

            response
        }
    }

    companion object {
        private const val TAG = "BridgeManager"
        const val DEBUG_MODE = false
        const val FAKE_MODE = false
        /**
         * INITIAL_DELAY and PERIOD are in seconds.
         */
        private const val INITIAL_DELAY = 10L
        private const val PERIOD = 3L
        private const val MAX_RETRIES = 8

        /**
         * Maps raw error codes from the bridge to localized UI strings.
         *
         * @param activity The activity used to resolve localized string resources.
         * @param error The raw error code emitted by the bridge.
         * @return A localized error message when available, otherwise the original error code.
         */
        fun localizeError(activity: Activity?, error: String?): String? {
            // Matching is exact and case-sensitive. Unmapped codes come back unchanged, and mapped
            // codes give null when activity is null.
            return when (error) {
                "Default gateway is not in the local network" -> activity?.getString(
                    R.string.Defaultgatewayisnotinthelocalnetwork
                )
                "Please enter a valid secondary DNS address" -> activity?.getString(
                    R.string.PleaseenteravalidsecondaryDNSaddress
                )
                "IP address is set to the broadcast address of the network" -> activity?.getString(
                    R.string.IPaddressissettothebroadcastaddressofthenetwork
                )
                "IP address is set to the address of the network itself" -> activity?.getString(
                    R.string.IPaddressissettotheaddressofthenetworkitself
                )
                "Please enter a valid default gateway" -> activity?.getString(
                    R.string.Pleaseenteravaliddefaultgateway
                )
                "Please enter a valid primary DNS address" -> activity?.getString(
                    R.string.PleaseenteravalidprimaryDNSaddress
                )
                "Not enough IP addresses in netmask to support DHCP" -> activity?.getString(
                    R.string.NotenoughIPaddressesinnetmasktosupportDHCP
                )
                "IP address set to the same as the default gateway" -> activity?.getString(
                    R.string.IPaddresssettothesameasthedefaultgateway
                )
                "Invalid IP Address/Netmask Combination" -> activity?.getString(
                    R.string.InvalidIPAddressNetmaskCombination
                )
                "Please enter a valid IP address" -> activity?.getString(
                    R.string.PleaseenteravalidIPaddress
                )
                "Please enter a valid netmask" -> activity?.getString(
                    R.string.Pleaseenteravalidnetmask
                )
                else -> error
            }
        }
    }

}
