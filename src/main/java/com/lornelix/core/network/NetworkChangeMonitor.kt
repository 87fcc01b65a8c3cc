package com.lornelix.core.network

import android.app.Application
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.lornelix.core.use_case.network.ClearIpAddressCacheUseCase
import com.lornelix.core.util.FirebaseEventsUtil

/**
 * Monitor that listens to network connection changes.
 * It also removes cache that was stored for getting global IP address.
 *
 * Capability changes arriving within [DEBOUNCE_MS] of the last handled one are not reported.
 */
internal class NetworkChangeMonitor(
    private val application: Application,
    private val removeGlobalIpAddress: ClearIpAddressCacheUseCase = ClearIpAddressCacheUseCase(),
) {

    /**
     * This flag distinguishes the first reported network from later switches.
     */
    var initialized = false

    /**
     * Starting at 0 means the first callback is never debounced.
     */
    var lastChangeTime = 0L

    private companion object {
        const val DEBOUNCE_MS = 1000
    }

    private val networkRequest: NetworkRequest =
        NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build()

    /**
     * A private property to hold a [ConnectivityManager.NetworkCallback] instance. This callback monitors the
     * availability of networks and the changes in their capabilities.
     *
     * [onCapabilitiesChanged] is triggered whenever there's a change in the capabilities of an existing network. This
     * includes changes in the type of transport (e.g. switching between WiFi and cellular) or the overall
     * connectivity status.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities,
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            // The IP cache is cleared on every capability change, before the debounce check, so
            // even dropped events clear it.
            removeGlobalIpAddress.clearCache()

            val currentTime = System.currentTimeMillis()
            // Example: with lastChangeTime 10000, a call at 11000 (gap 1000) is dropped and one at
            // 11001 is reported; dropped calls leave lastChangeTime unchanged.
            if ((currentTime - lastChangeTime) <= DEBOUNCE_MS) return
            lastChangeTime = currentTime

            // WiFi is checked first, so a network with both transports is reported as WiFi; other
            // transports report nothing but still move lastChangeTime.
            when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> reportWifiConnection()
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> reportCellularConnection()
            }
        }
    }

    init {
        // This init block comes after networkRequest and networkCallback, so both are set before
        // registration.
        requestNetwork()
    }

    private fun reportCellularConnection() {
        // The first report of either transport sets initialized, so every later report logs a
        // SWITCH event.
        if (!initialized) {
            initialized = true
            FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.NETWORK_CAPABILITIES_INIT_CELLULAR)
        } else {
            FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.NETWORK_CAPABILITIES_SWITCH_CELLULAR)
        }
    }

    private fun reportWifiConnection() {
        if (!initialized) {
            initialized = true
            FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.NETWORK_CAPABILITIES_INIT_WIFI)
        } else {
            FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.NETWORK_CAPABILITIES_SWITCH_WIFI)
        }
    }

    /**
     * Function to register the network callback for observing network availability and changes
     * in network capabilities.
     */
    private fun requestNetwork() {
        val connectivityManager = application.getSystemService(ConnectivityManager::class.java)
        connectivityManager.requestNetwork(networkRequest, networkCallback)
    }
}
