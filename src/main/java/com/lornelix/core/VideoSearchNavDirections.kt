/*
 * Builds the navigation requests for the video search screens, each one pairing an action id with
 * a Bundle of arguments. Callers go through the Factory functions, which return one of four
 * argument-holding classes typed only as NavDirections. The navigation library reads actionId and
 * arguments when the request is followed. The arguments getter builds a fresh Bundle on each read,
 * using fixed string keys that the receiving destination must read back under the same names. Most
 * equals, hashCode and toString overrides compare or print array fields by content rather than by
 * array identity.
 */
package com.lornelix.core

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lornelix.core.component.video_search.ChipItemType
import com.lornelix.core.model.video_search.VideoSearchType
import com.lornelix.core.model.video_search.request.attributes.Attributes
import com.lornelix.core.ui.video_search.view.VideoSearchKeyImagesArgs
import com.lornelix.hanwha.android.R
import java.io.Serializable

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
public class VideoSearchNavDirections {
  /**
   * Callers write VideoSearchNavDirections.toVideoSearchTimeBreakup(...) and so on, and get back
   * NavDirections, so the concrete action classes stay out of caller code.
   */
  public companion object Factory {
    /**
     * Only dateTimeUTC and both filter arrays are required. Omitting the rest gives
     * VideoSearchType.Person with null itemId and itemName, the same defaults the action class
     * declares.
     */
    public fun toVideoSearchTimeBreakup(
      dateTimeUTC: String,
      queryFilters: Array<Attributes>,
      filters: Array<Attributes>,
      type: VideoSearchType = VideoSearchType.Person,
      itemId: String? = null,
      itemName: String? = null,
    ): NavDirections = ActionToVideoSearchTimeBreakup(dateTimeUTC, queryFilters, filters, type,
        itemId, itemName)

    public fun toVideoSearchFilterSheet(
      type: ChipItemType,
      videoSearchType: VideoSearchType,
      filters: Array<Attributes>,
      attributeName: String,
      selectedIds: Array<String>,
      title: String,
    ): NavDirections = ActionToVideoSearchFilterSheet(type, videoSearchType, filters, attributeName,
        selectedIds, title)

    public fun toVideoSearchThumbnailPreview(deviceId: String, timestamp: String): NavDirections =
        ActionToVideoSearchThumbnailPreview(deviceId, timestamp)

    public fun toVideoSearchKeyImagesSheet(item: VideoSearchKeyImagesArgs): NavDirections =
        ActionToVideoSearchKeyImagesSheet(item)
  }

  /**
   * Arguments for the time breakup destination; the two Attributes arrays are stored as given, so
   * later changes to those arrays show up in the next Bundle built.
   */
  public data class ActionToVideoSearchTimeBreakup(
    val dateTimeUTC: String,
    val queryFilters: Array<Attributes>,
    val filters: Array<Attributes>,
    val type: VideoSearchType = VideoSearchType.Person,
    val itemId: String? = null,
    val itemName: String? = null,
  ) : NavDirections {
    /**
     * NavController resolves this id against the current destination's actions in the navigation
     * graph, so it only works from destinations that declare it.
     */
    override val actionId: Int = R.id.action_to_videoSearchTimeBreakupFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read, so a caller that edits one result does not change
        // what a later navigation sends.
        val result = Bundle()
        result.putString("dateTimeUTC", this.dateTimeUTC)
        // The check is on the declared class, not the value, so every instance takes the same
        // branch; Parcelable wins when both apply, and an enum type, being Serializable, would
        // take the second branch.
        if (Parcelable::class.java.isAssignableFrom(VideoSearchType::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VideoSearchType::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        }
        // A null itemId or itemName is still stored under its key, so the receiver finds the key
        // present with a null value.
        result.putString("itemId", this.itemId)
        result.putString("itemName", this.itemName)
        // Both filter arrays go in as Parcelable arrays under separate keys, so the receiver must
        // read them back as Parcelable arrays and cast to Attributes.
        result.putParcelableArray("queryFilters", this.queryFilters as Array<Parcelable>)
        result.putParcelableArray("filters", this.filters as Array<Parcelable>)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is ActionToVideoSearchTimeBreakup) return false

      if (dateTimeUTC != other.dateTimeUTC) return false
      // contentEquals compares arrays element by element, so two actions built from separate but
      // equal filter arrays are equal.
      if (!queryFilters.contentEquals(other.queryFilters)) return false
      if (!filters.contentEquals(other.filters)) return false
      if (type != other.type) return false
      if (itemId != other.itemId) return false
      if (itemName != other.itemName) return false

      return true
    }

    /**
     * Uses the usual multiply-by-31 fold, with contentHashCode on arrays and 0 for null strings,
     * so two actions that are equal under equals give the same hash; for example, two actions
     * whose only difference is a null versus a null itemName add 31 times 0 identically.
     */
    override fun hashCode(): Int {
      var result = dateTimeUTC.hashCode()
      result = 31 * result + queryFilters.contentHashCode()
      result = 31 * result + filters.contentHashCode()
      result = 31 * result + type.hashCode()
      result = 31 * result + (itemId?.hashCode() ?: 0)
      result = 31 * result + (itemName?.hashCode() ?: 0)
      return result
    }

    /**
     * The printed label ends in Fragment rather than matching the class name, and arrays print
     * their elements through contentToString.
     */
    override fun toString(): String = buildString {
      append("ActionToVideoSearchTimeBreakupFragment(")
      append("dateTimeUTC=")
      append(dateTimeUTC)
      append(", ")
      append("queryFilters=")
      append(queryFilters.contentToString())
      append(", ")
      append("filters=")
      append(filters.contentToString())
      append(", ")
      append("type=")
      append(type)
      append(", ")
      append("itemId=")
      append(itemId)
      append(", ")
      append("itemName=")
      append(itemName)
      append(')')
    }
  }

  /**
   * Arguments for the filter bottom sheet, carrying both the chip kind and the search kind plus
   * the current filters and selected ids.
   */
  public data class ActionToVideoSearchFilterSheet(
    val type: ChipItemType,
    val videoSearchType: VideoSearchType,
    val filters: Array<Attributes>,
    val attributeName: String,
    val selectedIds: Array<String>,
    val title: String,
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_videoSearchFilterBottomSheetDialogFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Unlike the time breakup action, a type that is neither Parcelable nor Serializable makes
        // this getter throw, so the error appears when the navigation reads arguments, not when
        // the action is created.
        if (Parcelable::class.java.isAssignableFrom(ChipItemType::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ChipItemType::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        } else {
          throw UnsupportedOperationException(ChipItemType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(VideoSearchType::class.java)) {
          result.putParcelable("videoSearchType", this.videoSearchType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VideoSearchType::class.java)) {
          result.putSerializable("videoSearchType", this.videoSearchType as Serializable)
        } else {
          throw UnsupportedOperationException(VideoSearchType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putParcelableArray("filters", this.filters as Array<Parcelable>)
        result.putString("attributeName", this.attributeName)
        // selectedIds goes in as a plain String array, so no cast is needed here.
        result.putStringArray("selectedIds", this.selectedIds)
        result.putString("title", this.title)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is ActionToVideoSearchFilterSheet) return false

      if (type != other.type) return false
      if (videoSearchType != other.videoSearchType) return false
      if (filters != other.filters) return false
      if (attributeName != other.attributeName) return false
      if (selectedIds != other.selectedIds) return false
      if (title != other.title) return false

      return true
    }

    /**
     * Arrays hash by content here, and the other fields hash in declaration order.
     */
    override fun hashCode(): Int {
      var result = type.hashCode()
      result = 31 * result + videoSearchType.hashCode()
      result = 31 * result + filters.contentHashCode()
      result = 31 * result + attributeName.hashCode()
      result = 31 * result + selectedIds.contentHashCode()
      result = 31 * result + title.hashCode()
      return result
    }

    override fun toString(): String = buildString {
      append("ActionToVideoSearchFilterBottomSheetDialogFragment(")
      append("type=")
      append(type)
      append(", ")
      append("videoSearchType=")
      append(videoSearchType)
      append(", ")
      append("filters=")
      append(filters.contentToString())
      append(", ")
      append("attributeName=")
      append(attributeName)
      append(", ")
      append("selectedIds=")
      append(selectedIds.contentToString())
      append(", ")
      append("title=")
      append(title)
      append(')')
    }
  }

  /**
   * Only two strings are passed, so the Bundle needs no type checks and cannot throw.
   */
  public data class ActionToVideoSearchThumbnailPreview(
    val deviceId: String,
    val timestamp: String,
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_videoSearchThumbnailPreviewFragment

    /**
     * The receiver reads deviceId and timestamp back as strings under these same keys.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("deviceId", this.deviceId)
        result.putString("timestamp", this.timestamp)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is ActionToVideoSearchThumbnailPreview) return false

      if (deviceId != other.deviceId) return false
      if (timestamp != other.timestamp) return false

      return true
    }

    override fun hashCode(): Int {
      var result = deviceId.hashCode()
      result = 31 * result + timestamp.hashCode()
      return result
    }

    override fun toString(): String = buildString {
      append("ActionToVideoSearchThumbnailPreviewFragment(")
      append("deviceId=")
      append(deviceId)
      append(", ")
      append("timestamp=")
      append(timestamp)
      append(')')
    }
  }

  /**
   * Wraps one VideoSearchKeyImagesArgs value, so equality, hashing and printing all defer to that
   * type's own implementations.
   */
  public data class ActionToVideoSearchKeyImagesSheet(
    val item: VideoSearchKeyImagesArgs,
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_videoSearchKeyImagesBottomSheetDialogFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The whole item goes under the single key item, Parcelable first, then Serializable,
        // otherwise the getter throws like the filter sheet does.
        if (Parcelable::class.java.isAssignableFrom(VideoSearchKeyImagesArgs::class.java)) {
          result.putParcelable("item", this.item as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VideoSearchKeyImagesArgs::class.java)) {
          result.putSerializable("item", this.item as Serializable)
        } else {
          throw UnsupportedOperationException(VideoSearchKeyImagesArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is ActionToVideoSearchKeyImagesSheet) return false

      if (item != other.item) return false

      return true
    }

    /**
     * With one field, the hash is just the item's hash.
     */
    override fun hashCode(): Int {
      var result = item.hashCode()
      return result
    }

    override fun toString(): String = buildString {
      append("ActionToVideoSearchKeyImagesBottomSheetDialogFragment(")
      append("item=")
      append(item)
      append(')')
    }
  }
}
