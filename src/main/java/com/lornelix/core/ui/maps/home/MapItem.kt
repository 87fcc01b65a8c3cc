/*
 * Pairs a camera with the id it is stored under in MapItemContainer, plus an optional cluster item
 * that can be replaced later.
 */
package com.lornelix.core.ui.maps.home

import com.lornelix.core.model.device.Camera

data class MapItem(
    val id: String,
    val camera: Camera,
    var cluster: MarkerClusterItem? = null,
) {
    fun getItemId() = id
    fun getCameraInfo() = camera
    fun getClusterItem() = cluster
    fun setClusterItem(clusterItem: MarkerClusterItem?) {
        cluster = clusterItem
    }
}
