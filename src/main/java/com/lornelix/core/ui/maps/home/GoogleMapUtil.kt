/*
 * Helpers for a map screen that shows cameras on a GoogleMap. They place the compass, add one dot
 * marker per camera while growing a caller's LatLngBounds.Builder, draw a wedge-shaped range
 * polygon, check zoom limits, filter by the visible region, move the camera and apply a style. The
 * wedge is built from the great-circle destination formulas, and destinationLatitude must run
 * first because destinationLongitude takes its result as endLatitude. The object holds only
 * constants, and every method acts on the GoogleMap, View or builder passed in. Several methods
 * catch and print exceptions instead of throwing, so failures there show up only in the log.
 */
package com.lornelix.core.ui.maps.home

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.lornelix.core.model.device.CameraConnectionStatus
import com.lornelix.hanwha.android.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.clustering.Cluster
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

object GoogleMapUtil {
    /**
     * Mean radius that turns a distance in metres into an angular distance in radians (d/R).
     */
    const val EARTH_RADIUS_M = 6371000 // Earth's radius in meters
    const val DEFAULT_ZOOM = 10.0
    const val ZERO = 0.0
    /**
     * The destination functions divide by this to turn their feet argument into metres.
     */
    const val FEET_PER_METER = 3.2808

    /**
     * Padding in pixels passed to newLatLngBounds around the fitted points.
     */
    const val BOUNDS_PADDING = 200
    /**
     * Used for both anchor axes, so the icon is centred on its coordinate.
     */
    const val MARKER_ANCHOR = 0.5f

    const val MAX_ZOOM = 18f
    const val MIN_ZOOM = 10f

    /**
     * Finds the compass view by COMPASS_TAG under rootView and pins it to the top-end corner, and
     * does nothing if no view carries the tag. The cast requires the compass's parent to be a
     * RelativeLayout; any exception, including a failed cast, is only printed.
     */
    fun positionCompass(rootView: View) {
        try {
            val compass = rootView.findViewWithTag<View?>(COMPASS_TAG)

            if (compass != null) {
                val rlp = compass.layoutParams as RelativeLayout.LayoutParams

                rlp.addRule(RelativeLayout.ALIGN_PARENT_END)
                rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                // A rule value of 0 removes ALIGN_PARENT_START, which would otherwise conflict
                // with ALIGN_PARENT_END.
                rlp.addRule(RelativeLayout.ALIGN_PARENT_START, 0)

                // Layout param margins are raw pixels, so this offset does not scale with screen
                // density.
                rlp.topMargin = 340
                rlp.marginEnd = 20
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun toRadians(degrees: Double): Double {
        return degrees * PI / 180
    }

    fun toDegrees(radians: Double): Double {
        return radians * 180 / PI
    }

    /**
     * Wraps inputs in [-540, 180) into [-180, 180). For example, 190 gives (730 % 360) - 180 =
     * -170, and -190 gives 350 - 180 = 170.
     */
    fun normalizeLongitude(longitude: Double): Double {
        return (longitude + 540) % 360 - 180
    }

    /**
     * Calculate the latitude of a destination point given a starting point, bearing, and distance.
     *
     * Uses the formula:
     *   φ₂ = asin(sin(φ₁) * cos(d/R) + cos(φ₁) * sin(d/R) * cos(θ))
     */
    fun destinationLatitude(
        latitude: Double,
        bearing: Double?,
        radiusFeet: Double?,
    ): Double {
        // A null or exactly 0.0 distance falls back to 10 feet, about 3.05 m.
        val radiusMeters = when (radiusFeet) {
            null, 0.0 -> {
                10 / FEET_PER_METER
            }

            else -> {
                radiusFeet / FEET_PER_METER
            }
        }

        val angularDistance = radiusMeters / EARTH_RADIUS_M
        val lat1 = toRadians(latitude)
        // A null bearing counts as 0, which is due north in this formula.
        val bearingRad = toRadians(bearing ?: ZERO)

        // Example: from latitude 0, bearing 0, with the 10-foot fallback, d/R is about 3.048 /
        // 6371000 ≈ 4.78e-7 rad, so lat2 ≈ 2.74e-5 degrees.
        val lat2 = asin(
            sin(lat1) * cos(angularDistance)
                    + cos(lat1) * sin(angularDistance) * cos(bearingRad)
        )

        return toDegrees(lat2)
    }

    /**
     * Calculate the longitude of a destination point given a starting point, bearing, and distance.
     *
     * Uses the formula:
     *   λ₂ = λ₁ + atan2(sin(θ) * sin(d/R) * cos(φ₁), cos(d/R) - sin(φ₁) * sin(φ₂))
     */
    fun destinationLongitude(
        startLatitude: Double,
        startLongitude: Double,
        endLatitude: Double,
        bearing: Double?,
        radiusFeet: Double?,
    ): Double {
        // Uses the same feet-to-metres rule and 10-foot fallback as destinationLatitude. Keep the
        // two matched, or one point's latitude and longitude will come from different distances.
        val radiusMeters = when (radiusFeet) {
            null, 0.0 -> {
                10 / FEET_PER_METER
            }

            else -> {
                radiusFeet / FEET_PER_METER
            }
        }

        val lon1 = toRadians(startLongitude)
        val angularDistance = radiusMeters / EARTH_RADIUS_M
        val bearingRad = toRadians(bearing ?: ZERO)
        val lat1 = toRadians(startLatitude)
        // endLatitude must come from destinationLatitude for the same bearing and distance,
        // because the formula's sin(φ₂) term depends on it.
        val lat2 = toRadians(endLatitude)

        val lon2 = lon1 + atan2(
            sin(bearingRad) * sin(angularDistance) * cos(lat1),
            cos(angularDistance) - sin(lat1) * sin(lat2)
        )

        // Adding atan2 to lon1 can carry the result past ±180, so the degrees are wrapped back
        // into range.
        return normalizeLongitude(toDegrees(lon2))
    }

    /**
     * The comparison is strict, so at exactly MIN_ZOOM (10) this returns false.
     */
    fun isAboveMinZoom(googleMap: GoogleMap): Boolean {
        val zoom = googleMap.cameraPosition.zoom
        return (zoom > MIN_ZOOM)
    }

    /**
     * The comparison is strict, so at exactly MAX_ZOOM (18) this returns false.
     */
    fun isBelowMaxZoom(googleMap: GoogleMap): Boolean {
        val zoom = googleMap.cameraPosition.zoom
        return (zoom < MAX_ZOOM)
    }

    /**
     * Reads the projection's current visible bounds, so the answer changes whenever the camera
     * moves.
     */
    fun isInVisibleRegion(googleMap: GoogleMap, clusterItem: MarkerClusterItem): Boolean {
        val visibleRegion = googleMap.projection.visibleRegion
        val bounds = visibleRegion.latLngBounds

        return bounds.contains(clusterItem.position)
    }

    /**
     * Adds the point to the caller's builder before adding the marker, so the bounds grow even if
     * addMarker returns null. The snippet carries the camera id and the title the name, the same
     * pairing MarkerClusterItem reports. The icon is null when the dot drawable cannot be loaded.
     */
    fun addCameraMarker(
        context: Context,
        googleMap: GoogleMap,
        builder: LatLngBounds.Builder,
        lat: Double,
        lng: Double,
        cameraId: String,
        cameraName: String,
        cameraStatus: CameraConnectionStatus?
    ): Marker? {
        val location = LatLng(lat, lng)

        builder.include(location)

        val markerOptions = MarkerOptions().position(location)
        markerOptions.anchor(MARKER_ANCHOR, MARKER_ANCHOR)
            .snippet(cameraId)
            .title(cameraName)
            .icon(
                createCameraDotIcon(context)
            )

        return googleMap.addMarker(markerOptions)
    }

    /**
     * Applies the same bounds test as isInVisibleRegion to a whole list, reading the bounds once
     * and keeping the input order.
     */
    fun filterVisibleItems(googleMap: GoogleMap, clusterItems: List<MarkerClusterItem>): List<MarkerClusterItem> {
        val visibleRegion = googleMap.projection.visibleRegion
        val bounds = visibleRegion.latLngBounds

        return clusterItems.filter { bounds.contains(it.position) }
    }

    /**
     * Fits the camera to all of the cluster's items at once, without animation.
     * LatLngBounds.Builder.build throws if nothing was included, and newLatLngBounds throws if the
     * map has no layout yet; unlike zoomToBounds, neither is caught here.
     */
    fun zoomToCluster(googleMap: GoogleMap, cluster: Cluster<MarkerClusterItem>) {
        val boundsBuilder = LatLngBounds.Builder()

        for (item in cluster.items) {
            boundsBuilder.include(item.position)
        }

        val bounds = boundsBuilder.build()

        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, BOUNDS_PADDING))
    }

    /**
     * Draws a wedge from the camera position. The first vertex is the centre, followed by 90 arc
     * points whose bearings run from fov - 22 to fov + 22.5 degrees in 0.5-degree steps, because
     * fraction starts at -22.5 and is raised before each use. fov serves as the centre bearing,
     * with null meaning 0. radius is multiplied by FEET_PER_METER and the helpers divide by it
     * again, so the arc lies radius metres out; null or 0 gives the 10-foot fallback.
     */
    fun addRangePolygon(
        googleMap: GoogleMap,
        cameraId: String,
        lat: Double,
        lng: Double,
        fov: Double?,
        radius: Double?
    ): Polygon {
        val marker = LatLng(lat, lng)

        val polygonPoints = mutableListOf<LatLng>()
        polygonPoints.add(marker)
        var fraction = -22.5

        for (i in 0..<90) {
            fraction += 0.5
            val heading = fov ?: 0.0

            val angle = heading + fraction

            val destLatitude = destinationLatitude(
                latitude = lat,
                bearing = angle,
                radiusFeet = (radius ?: ZERO) * FEET_PER_METER
            )

            val destLongitude = destinationLongitude(
                startLatitude = lat,
                startLongitude = lng,
                endLatitude = destLatitude,
                bearing = angle,
                radiusFeet = (radius ?: ZERO) * FEET_PER_METER
            )

            val endPoint = LatLng(destLatitude, destLongitude)
            polygonPoints.add(endPoint)
        }

        val polygonOptions = PolygonOptions()
            .geodesic(true)
            .add(*polygonPoints.toTypedArray())
            .strokeColor(0x800091DA.toInt())
            .fillColor(Color.TRANSPARENT)

        val polygon = googleMap.addPolygon(polygonOptions)
        // Clears whatever camera-move listener the map had, so anything relying on one must set it
        // again after this call.
        googleMap.setOnCameraMoveListener(null)
        // Tags the polygon with the camera id so it can be matched back to its camera.
        polygon.tag = cameraId

        return polygon
    }

    /**
     * Only checks that mapItems is non-empty; the camera fits the bounds the caller built, for
     * example through addCameraMarker. Any exception, such as a map that is not laid out yet, is
     * printed and the camera stays where it was.
     */
    fun zoomToBounds(googleMap: GoogleMap, mapItems: List<MapItem>, bounds: LatLngBounds) {
        if (mapItems.isNotEmpty()) {
            try {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, BOUNDS_PADDING))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns null when the drawable resource cannot be loaded.
     */
    fun createCameraDotIcon(context: Context): BitmapDescriptor? {
        val drawable =
            ContextCompat.getDrawable(context, R.drawable.camera_dot_accent) ?: return null
        return drawableToBitmapDescriptor(drawable)
    }

    /**
     * Rasterises the drawable at its intrinsic size into an ARGB_8888 bitmap. Drawables without an
     * intrinsic size report -1, and createBitmap throws for a width or height below 1, so only
     * sized drawables work here.
     */
    fun drawableToBitmapDescriptor(drawable: Drawable): BitmapDescriptor {
        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Applies the map style configuration to the given GoogleMap instance.
     *
     * @param context The context used to load the raw resource for the map style.
     * @param googleMap The GoogleMap instance to which the style will be applied.
     */
    fun applyMapStyle(context: Context, googleMap: GoogleMap) {
        // A missing or unreadable style resource is printed, and the map keeps its current style.
        try {
            val styleOptions = MapStyleOptions.loadRawResourceStyle(
                context, R.raw.map_style
            )

            googleMap.setMapStyle(styleOptions)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Tag that positionCompass looks for under the root view.
     */
    const val COMPASS_TAG = "GoogleMapCompass"
    const val COMPASS_ID = 0x800091DA
}
