/*
 * Fetches the system ConnectivityManager from the given context on each call, then adds or removes
 * a callback that follows the device's default network.
 */
package helpers

import android.content.Context
import android.net.ConnectivityManager

/**
 * Registers and unregisters callbacks for the default network of the device.
 */
object NetworkMonitor {

    fun register(context: Context, callback: ConnectivityManager.NetworkCallback) {
        connectivityManager(context).registerDefaultNetworkCallback(callback)
    }

    /**
     * Pass the same callback instance that register received.
     */
    fun unregister(context: Context, callback: ConnectivityManager.NetworkCallback) {
        connectivityManager(context).unregisterNetworkCallback(callback)
    }

    private fun connectivityManager(context: Context): ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}
