/*
 * Describes a camera page bound to one tag, and is parcelable so it can be passed between screens.
 * Most hooks return fixed values. The allCameras flag decides both whether cameras can be selected
 * and whether the paging query is narrowed to the tag. createPagingSource hands these choices to
 * the repository.
 */
package com.lornelix.core.ui.layouts_tags_new.cameras

import android.os.Parcelable
import android.view.View
import androidx.paging.PagingSource
import com.lornelix.core.api.feeds.FeedCamera
import com.lornelix.core.api.feeds.FeedPagingApi
import com.lornelix.core.component.EenEmptyState
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.device.Tag
import com.lornelix.core.model.user.User
import kotlinx.parcelize.Parcelize

@Parcelize
class CamerasForTagSettings(
  val tag: Tag,
  val timestampPattern: String,
  private val isRefreshable: Boolean,
  val allCameras: Boolean,
  private val analyticsVisibilityInfo: User.AnalyticsVisibilityInfo,
) : CamerasPageSettings(),
  Parcelable {

  override fun isRefreshable(): Boolean = isRefreshable

  override fun getAnalyticsVisibilityInfo(): User.AnalyticsVisibilityInfo = analyticsVisibilityInfo

  override fun isLoadingEnabled(): Boolean = true

  override fun getEmptyStateReason(): EenEmptyState.Reason =
    EenEmptyState.Reason.NO_CAMERAS

  override fun isMultiSelect(): Boolean = false

  /**
   * Selection is offered only on the all-cameras page, never on a page limited to one tag.
   */
  override fun isSelectable(): Boolean = allCameras

  // Clicks on this page are ignored
  override fun getClickListener(): View.OnClickListener = View.OnClickListener { }

  override fun getSubtitle(): String {
    return timestampPattern
  }

  /**
   * The camera level is taken straight from the tag's getPaneColumns value, so it follows the tag.
   */
  override fun getCameraLevel(): Int {
    return tag.getPaneColumns()
  }

  override fun isCompact(): Boolean {
    return false
  }

  override fun createPagingSource(
    repository: FeedPagingApi,
    pageSize: Int,
    include: List<Camera.Include>,
  ): PagingSource<*, FeedCamera> {
    // With allCameras set, null goes in the tag position and the query is not limited to this tag.
    // The three earlier nulls are passed for every page.
    return repository.getCamerasPagingSource(
      include,
      pageSize,
      null,
      null,
      null,
      if (allCameras) null else tag,
    )
  }
}
