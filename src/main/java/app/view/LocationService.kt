package app.view

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.IBinder

@Suppress("DEPRECATION")
open class LocationService(context: Context) : Service(), LocationListener {
    /**
     * Taken from the constructor's context, not from this Service's own context; a
     * non-LocationManager result throws ClassCastException.
     */
    var locationManager: LocationManager? = context.getSystemService(LOCATION_SERVICE) as LocationManager
    lateinit var lastLocation: Location

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onLocationChanged(location: Location) {}

    override fun onStatusChanged(
            provider: String,
            status: Int,
            extras: Bundle
    ) {
    }

    override fun onProviderEnabled(provider: String) {}

    override fun onProviderDisabled(provider: String) {}

    @SuppressLint("MissingPermission")
    fun findLastLocation(provider: String?): Location? {
        // Returns null without requesting updates when the provider is null or disabled.
        if (provider != null && locationManager!!.isProviderEnabled(provider)) {
            // Registers this as the listener until the last known fix is read; onLocationChanged
            // ignores updates, so only the last known fix is returned.
            locationManager!!.requestLocationUpdates(
                    provider,
                    MIN_TIME,
                    MIN_DISTANCE.toFloat(),
                    this
            )
            if (locationManager != null) {
                val location = locationManager!!.getLastKnownLocation(provider)
                locationManager!!.removeUpdates(this)
                // Keeps the previous lastLocation when no fix exists; reading it before any
                // assignment throws.
                if (location != null) {
                    lastLocation = location
                }
                return location
            }
        }
        return null
    }

    /**
     * MIN_TIME is 1000 * 60 * 2 = 120000 ms.
     */
    companion object {
        // The minimum distance to change updates in meters
        const val MIN_DISTANCE = 10L

        // The minimum time between updates in milliseconds
        const val MIN_TIME = (1000 * 60 * 2 // 2 minutes
                ).toLong()
    }
}
