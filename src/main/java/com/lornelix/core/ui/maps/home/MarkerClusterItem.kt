/*
 * Adapts a camera and its coordinates to the clustering library's ClusterItem. It also holds a
 * halo polygon that can be attached later, such as the Polygon returned by
 * GoogleMapUtil.addRangePolygon.
 */
package com.lornelix.core.ui.maps.home

import com.lornelix.core.model.device.Camera
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import com.google.maps.android.clustering.ClusterItem

data class MarkerClusterItem(
    val lat: Double,
    val lng: Double,
    val camera: Camera,
    var halo: Polygon? = null
) : ClusterItem {
    /**
     * Built once from lat and lng at construction, so every getPosition call returns the same
     * object.
     */
    private val position: LatLng = LatLng(lat, lng)

    override fun getPosition() = position
    override fun getTitle() = camera.name
    override fun getSnippet() = camera.id
    override fun getZIndex() = 0f

    fun getLatitude(): Double = lat
    fun getLongitude(): Double = lng
    fun getCameraInfo(): Camera = camera
    fun getHaloValue() = halo
    fun setHaloValue(halo: Polygon?) {
        this.halo = halo
    }
}
