package com.lornelix.core.ui.search.camera

import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.model.search.SearchContainer
import com.lornelix.core.model.search.SearchItem
import com.lornelix.core.ui.search.SearchPageFragment
import com.lornelix.core.ui.search.map_camera.MapCameraSearchAdapter

/** The cameras page: the given camera devices by name; a picked one goes to the dialog's listener. */
open class CameraSearchFragment : SearchPageFragment<SearchItem.CameraDevice>() {

    private val adapter = MapCameraSearchAdapter(onDeviceItemClick = { onItemPicked(SearchItem.CameraDevice(it)) })

    override fun createAdapter(): RecyclerView.Adapter<*> = adapter

    override fun showItems(items: List<SearchItem.CameraDevice>) = adapter.setDevices(items.map { it.data })

    companion object {
        fun newInstance(container: SearchContainer.Cameras) = CameraSearchFragment().withContainer(container)
    }
}
