/*
 * Feeds each item's non-null cluster, with its halo made visible, into the cluster manager.
 */
package com.lornelix.core.ui.maps.home

import kotlin.jvm.internal.Ref

internal fun MapsHomeFragment.updateClusterItemsFrom(items: Ref.ObjectRef<List<MapItem>>) {
    items.element.forEach { mapItem ->
        val cluster = mapItem.cluster
        if (cluster != null) {
            cluster.halo?.isVisible = true
            clusterManager.addItem(cluster)
        }
    }
    // Recomputes the clusters once, after every item has been added.
    clusterManager.cluster()
}
