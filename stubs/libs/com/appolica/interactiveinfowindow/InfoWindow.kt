// Stand-in for appolica's InfoWindow (com.appolica:interactive-info-window-android, not served here): a fragment shown above a map position or marker.
package com.appolica.interactiveinfowindow

import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

class InfoWindow private constructor(
    private val marker: Marker?,
    private val latLng: LatLng,
    val markerSpec: MarkerSpecification,
    val windowFragment: Fragment,
) {
    constructor(position: LatLng, markerSpec: MarkerSpecification, windowFragment: Fragment) :
        this(null, position, markerSpec, windowFragment)

    /** The window follows the marker it was made for. */
    constructor(marker: Marker, markerSpec: MarkerSpecification, windowFragment: Fragment) :
        this(marker, marker.position, markerSpec, windowFragment)

    /** Where the window points. */
    val position: LatLng
        get() = marker?.position ?: latLng

    var windowState: State = State.HIDDEN
        internal set

    enum class State { SHOWING, SHOWN, HIDING, HIDDEN }

    /**
     * How the window sits on its point, in pixels: its bottom edge is offsetY above the point, and
     * its middle is over the point (centerX) or its left edge is offsetX right of it.
     */
    class MarkerSpecification(val offsetX: Int, val offsetY: Int) {
        var centerX: Boolean = true
        var centerY: Boolean = false
    }
}
