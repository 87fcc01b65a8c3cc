/*
 * Bundles a list of search items with the header and filter hint string resources shown for them.
 * Being Serializable, a whole container can travel as one argument. Texts takes its strings from
 * the caller, while every camera variant fixes them to the camera header and hint.
 */
package com.lornelix.core.model.search

import com.lornelix.hanwha.android.R
import androidx.annotation.StringRes
import java.io.Serializable

sealed class SearchContainer<T: SearchItem>(
    @StringRes val header: Int,
    @StringRes val filterHint: Int,
    val items: List<T>,
): Serializable {

    class Texts(
        @StringRes header: Int,
        @StringRes filterHint: Int,
        items: List<SearchItem.Text>,
    ) : SearchContainer<SearchItem.Text>(
        header,
        filterHint,
        items,
    ), Serializable

    /**
     * Always holds an empty list, so only its type and the camera strings carry meaning.
     */
    class DownloadableCameras : SearchContainer<SearchItem.CameraDevice>(
        R.string.Cameras,
        R.string.FilterCameras,
        emptyList(),
    ), Serializable

    class Cameras(
        items: List<SearchItem.CameraDevice>
    ) : SearchContainer<SearchItem.CameraDevice>(
        R.string.Cameras,
        R.string.FilterCameras,
        items,
    ), Serializable

    /**
     * Has the same item type and strings as Cameras, so a receiver can tell the two apart only by
     * class.
     */
    class MapCameraDevices(
        items: List<SearchItem.CameraDevice>
    ) : SearchContainer<SearchItem.CameraDevice>(
        R.string.Cameras,
        R.string.FilterCameras,
        items,
    ), Serializable

    class MapCameras(
        items: List<SearchItem.Camera>
    ) : SearchContainer<SearchItem.Camera>(
        R.string.Cameras,
        R.string.FilterCameras,
        items,
    ), Serializable
}
