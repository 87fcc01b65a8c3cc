/*
 * Turns each search container into a page inside the search dialog, choosing the fragment type by
 * the container's subtype. Only map-camera containers get a pick callback, which posts the chosen
 * camera as a fragment result on the dialog and then closes it.
 */
package com.lornelix.core.ui.search

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.search.SearchContainer
import com.lornelix.core.ui.search.camera.CameraSearchFragment
import com.lornelix.core.ui.search.camera.DownloadableCameraSearchFragment
import com.lornelix.core.ui.search.map_camera.MapCameraSearchFragment
import com.lornelix.core.ui.search.text.TextSearchFragment

class SearchOptionsFragmentAdapter(
    val fragment: SearchDialogFragment,
    val items: List<SearchContainer<*>>,
) : FragmentStateAdapter(fragment) {

    /**
     * The page position indexes straight into items. Because the when is the return value, it must
     * cover every SearchContainer subtype, so a new subtype needs a branch here.
     */
    override fun createFragment(position: Int): Fragment {
        return when (val container = items[position]) {
            is SearchContainer.DownloadableCameras -> {
                DownloadableCameraSearchFragment.newInstance(container)
            }

            is SearchContainer.Cameras -> {
                CameraSearchFragment.newInstance(container)
            }

            is SearchContainer.Texts -> {
                TextSearchFragment.newInstance(container)
            }

            is SearchContainer.MapCameraDevices -> {
                // This is the same fragment type as the MapCameras branch below, but no pick
                // callback is passed.
                MapCameraSearchFragment.newInstance(container)
            }

            is SearchContainer.MapCameras -> {
                // Hands the picked camera back to the caller and closes the search dialog
                MapCameraSearchFragment.newInstance(container) { camera: Camera ->
                    if (fragment.fragmentManager != null) {
                        // The request key and the bundle key are the same string, so a listener
                        // must read the camera from the bundle under that key.
                        fragment.setFragmentResult(
                            requestKey = "camera_result_key",
                            result = bundleOf(
                                "camera_result_key" to camera
                            )
                        )
                        fragment.dismissSearch(cancel = false, dismiss = false, navigate = false)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
