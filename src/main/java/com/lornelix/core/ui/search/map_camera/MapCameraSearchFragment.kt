/*
 * Serves two containers with one page and one adapter, and showItems chooses devices or cameras by
 * the type of the first item. Clicks go through onItemPicked unless the cameras variant was built
 * with its own callback.
 */
package com.lornelix.core.ui.search.map_camera

import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.search.SearchContainer
import com.lornelix.core.model.search.SearchItem
import com.lornelix.core.ui.search.SearchPageFragment

/**
 * The map's search page: the map's cameras (or devices) by name; a picked camera goes to
 * onCameraClick when one is given, else to the dialog's listener.
 */
class MapCameraSearchFragment : SearchPageFragment<SearchItem>() {

    /**
     * Only the MapCameras newInstance sets this; while it is null, camera clicks go to the dialog
     * instead.
     */
    private var onCameraClick: ((Camera) -> Unit)? = null
    private val adapter = MapCameraSearchAdapter(
        onDeviceItemClick = { onItemPicked(SearchItem.CameraDevice(it)) },
        onCameraItemClick = { camera -> onCameraClick?.invoke(camera) ?: onItemPicked(SearchItem.Camera(camera)) },
    )

    override fun createAdapter(): RecyclerView.Adapter<*> = adapter

    override fun showItems(items: List<SearchItem>) {
        // The list is treated as holding one kind, and its first item decides which. An empty list
        // takes the camera branch with no cameras.
        if (items.firstOrNull() is SearchItem.CameraDevice) {
            adapter.setDevices(items.map { (it as SearchItem.CameraDevice).data })
        } else {
            adapter.setCameras(items.filterIsInstance<SearchItem.Camera>().map { it.data })
        }
    }

    companion object {
        fun newInstance(container: SearchContainer.MapCameraDevices) =
            MapCameraSearchFragment().withContainer(container)

        fun newInstance(container: SearchContainer.MapCameras, onCameraClick: (Camera) -> Unit) =
            MapCameraSearchFragment().withContainer(container).apply { this.onCameraClick = onCameraClick }
    }
}
