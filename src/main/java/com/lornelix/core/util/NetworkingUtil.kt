/*
 * Classifies the device's current connection as Wi-Fi, mobile, Ethernet or none, and wraps
 * registering and removing a network callback. getNetworkType uses the capabilities API from
 * Android M and the older NetworkInfo type below it, while hasInternetConnection and hasWifi only
 * compare its result. The callback instance given to registerNetworkCallback is the one
 * unregisterNetworkCallback must receive.
 */
package com.lornelix.core.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

object NetworkingUtil {

    fun hasInternetConnection(context: Context): Boolean {
        // A network with none of the three known transports maps to NONE, so this reports no
        // connection for it.
        return getNetworkType(context) != NetworkType.NONE
    }

    fun hasWifi(context: Context): Boolean {
        return getNetworkType(context) == NetworkType.WIFI
    }

    fun getNetworkType(context: Context): NetworkType {
        val connectivityManager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Android level >= M
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = connectivityManager.activeNetwork ?: return NetworkType.NONE
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return NetworkType.NONE

            // The transports are checked in this order, so a network reporting both Wi-Fi and
            // cellular is classed as WIFI.
            return when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.MOBILE
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
                else -> NetworkType.NONE
            }
        }

        // Android level < M
        val activeNetworkInfo = connectivityManager.activeNetworkInfo ?: return NetworkType.NONE

        return when (activeNetworkInfo.type) {
            ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
            ConnectivityManager.TYPE_MOBILE -> NetworkType.MOBILE
            ConnectivityManager.TYPE_ETHERNET -> NetworkType.ETHERNET
            else -> NetworkType.NONE
        }
    }

    enum class NetworkType {
        NONE, WIFI, MOBILE, ETHERNET
    }

    fun registerNetworkCallback(context: Context?, callback: ConnectivityManager.NetworkCallback) {
        // A null context leaves the callback unregistered and raises no error.
        val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        // From Android N the callback follows the system default network; earlier versions get
        // calls for every network with internet capability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager?.registerDefaultNetworkCallback(callback)
        } else {
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            connectivityManager?.registerNetworkCallback(request, callback)
        }
    }

    fun unregisterNetworkCallback(context: Context?, networkCallback: ConnectivityManager.NetworkCallback) {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        cm?.unregisterNetworkCallback(networkCallback)
    }
}
