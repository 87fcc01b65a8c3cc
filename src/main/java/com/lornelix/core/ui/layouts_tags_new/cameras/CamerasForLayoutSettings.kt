/*
 * Describes how a camera page behaves for one layout. It chooses the paging source, empty state,
 * column count, selection modes, subtitle and click action from the layout and the values passed
 * in. The special id "all_cameras_layout_id" switches the source to all cameras with no filters
 * and makes the page selectable. Otherwise cameras are paged by layout. Being Parcelable lets
 * these settings be passed between screens.
 */
package com.lornelix.core.ui.layouts_tags_new.cameras

import android.os.Parcelable
import android.view.View
import androidx.navigation.findNavController
import androidx.paging.PagingSource
import com.lornelix.core.api.feeds.FeedCamera
import com.lornelix.core.api.feeds.FeedPagingApi
import com.lornelix.core.component.EenEmptyState
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.model.user.User
import com.lornelix.core.ui.layouts_tags_new.layouts.LayoutsHomeFragmentDirections
import kotlinx.parcelize.Parcelize

@Parcelize
class CamerasForLayoutSettings(
    val layout: LayoutV3,
    private val timestampPattern: String,
    private val readOnly: Boolean,
    private val analyticsVisibilityInfo: User.AnalyticsVisibilityInfo
) : CamerasPageSettings(), Parcelable {

    override fun getAnalyticsVisibilityInfo(): User.AnalyticsVisibilityInfo = analyticsVisibilityInfo

    override fun getClickListener(): View.OnClickListener =
        View.OnClickListener { view -> navigateToLayoutEdit(this, view) }

    override fun createPagingSource(
        repository: FeedPagingApi,
        pageSize: Int,
        include: List<Camera.Include>
    ): PagingSource<*, FeedCamera> {
        // The four nulls leave every optional filter of the all-cameras source unset.
        return if (layout.id == "all_cameras_layout_id")
            repository.getCamerasPagingSource(include, pageSize, null, null, null, null)
        else
            repository.getCamerasByLayoutPagingSource(layout, include, pageSize)
    }

    override fun getEmptyStateReason(): EenEmptyState.Reason =
        EenEmptyState.Reason.NO_CAMERAS_IN_LAYOUT

    override fun getCameraLevel(): Int =
        layout.settings.paneColumns

    /**
     * Multi-select applies only to a layout that has no panes and is not the all-cameras layout.
     * For example, an empty custom layout allows it, but the all-cameras layout never does.
     */
    override fun isMultiSelect(): Boolean =
        layout.panes.isEmpty() && !isSelectable()

    override fun isCompact(): Boolean =
        true

    override fun isSelectable(): Boolean =
        layout.id == "all_cameras_layout_id"

    /**
     * Loading is enabled from the layout's showCameraName setting.
     */
    override fun isLoadingEnabled(): Boolean =
        layout.settings.showCameraName

    override fun getSubtitle(): String =
        timestampPattern

    /**
     * The page is refreshable exactly when readOnly was passed as true.
     */
    override fun isRefreshable(): Boolean =
        readOnly

    companion object {
        /**
         * Opens the add-cameras screen for this settings object's layout, using the navigation
         * controller found from the clicked view.
         */
        private fun navigateToLayoutEdit(settings: CamerasForLayoutSettings, view: View){
             val cameraAddAction = LayoutsHomeFragmentDirections.openAddCameras(settings.layout)
            view.findNavController().navigate(cameraAddAction)
        }
    }
}
