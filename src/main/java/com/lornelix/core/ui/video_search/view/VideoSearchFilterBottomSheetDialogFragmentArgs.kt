/*
 * Holds the six required arguments of the video search filter sheet and converts them to and from
 * a Bundle or a SavedStateHandle under the fixed keys "type", "videoSearchType", "filters",
 * "attributeName", "selectedIds" and "title". toBundle pairs with fromBundle, and
 * toSavedStateHandle pairs with fromSavedStateHandle. Writer and reader must use identical key
 * strings, so renaming a key in one place breaks the round trip. The two single-value types are
 * stored as Parcelable when their class allows it and as Serializable otherwise. Readers reject a
 * missing or null value with IllegalArgumentException, checked in field order, so the first absent
 * key is the one reported.
 */
package com.lornelix.core.ui.video_search.view

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.component.video_search.ChipItemType
import com.lornelix.core.model.video_search.VideoSearchType
import com.lornelix.core.model.video_search.request.attributes.Attributes
import java.io.Serializable

/**
 * Because filters and selectedIds are arrays, the data class equals and hashCode compare them by
 * reference, not content: two instances built from separate arrays with equal elements are not
 * equal.
 */
data class VideoSearchFilterBottomSheetDialogFragmentArgs(
    val type: ChipItemType,
    val videoSearchType: VideoSearchType,
    val filters: Array<Attributes>,
    val attributeName: String,
    val selectedIds: Array<String>,
    val title: String
) : NavArgs {
  /**
   * Builds a Bundle that fromBundle can read back, with every field present and non-null.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    // The test is on the declared class, not the runtime value, so the same branch is taken for
    // every instance; Parcelable wins when a class implements both.
    if (Parcelable::class.java.isAssignableFrom(ChipItemType::class.java)) {
      result.putParcelable("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ChipItemType::class.java)) {
      result.putSerializable("type", this.type as Serializable)
    } else {
      // Reached only when ChipItemType implements neither interface; Kotlin enum classes are
      // Serializable, so an enum always takes the second branch.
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
    // Accepted as a Parcelable array only because Attributes is a Parcelable subtype; the element
    // type is lost here and restored by casting in fromBundle.
    result.putParcelableArray("filters", this.filters)
    result.putString("attributeName", this.attributeName)
    result.putStringArray("selectedIds", this.selectedIds)
    result.putString("title", this.title)
    return result
  }

  /**
   * Writes the same keys and values as toBundle, but into a SavedStateHandle, which keeps the
   * objects themselves rather than marshalling them.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ChipItemType::class.java)) {
      result.set("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ChipItemType::class.java)) {
      result.set("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(ChipItemType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(VideoSearchType::class.java)) {
      result.set("videoSearchType", this.videoSearchType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(VideoSearchType::class.java)) {
      result.set("videoSearchType", this.videoSearchType as Serializable)
    } else {
      throw UnsupportedOperationException(VideoSearchType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("filters", this.filters)
    result.set("attributeName", this.attributeName)
    result.set("selectedIds", this.selectedIds)
    result.set("title", this.title)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): VideoSearchFilterBottomSheetDialogFragmentArgs {
      // Setting the class loader lets the bundle unmarshal Parcelable classes defined in the app,
      // such as Attributes, which the default loader may not resolve.
      bundle.classLoader = VideoSearchFilterBottomSheetDialogFragmentArgs::class.java.classLoader
      val __type : ChipItemType?
      if (!bundle.containsKey("type")) {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      } else {
        if (Parcelable::class.java.isAssignableFrom(ChipItemType::class.java) ||
            Serializable::class.java.isAssignableFrom(ChipItemType::class.java)) {
          // Cast to a nullable type so a stored null reaches the explicit null check below instead
          // of failing inside the cast.
          __type = bundle.get("type") as ChipItemType?
        } else {
          throw UnsupportedOperationException(ChipItemType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      }
      val __videoSearchType : VideoSearchType?
      if (!bundle.containsKey("videoSearchType")) {
        throw IllegalArgumentException("Required argument \"videoSearchType\" is missing and does not have an android:defaultValue")
      } else {
        if (Parcelable::class.java.isAssignableFrom(VideoSearchType::class.java) ||
            Serializable::class.java.isAssignableFrom(VideoSearchType::class.java)) {
          __videoSearchType = bundle.get("videoSearchType") as VideoSearchType?
        } else {
          throw UnsupportedOperationException(VideoSearchType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__videoSearchType == null) {
          throw IllegalArgumentException("Argument \"videoSearchType\" is marked as non-null but was passed a null value.")
        }
      }
      val __filters : Array<Attributes>?
      if (!bundle.containsKey("filters")) {
        throw IllegalArgumentException("Required argument \"filters\" is missing and does not have an android:defaultValue")
      } else {
        // Each element is then cast to Attributes; an element of another type throws
        // ClassCastException. An empty stored array gives empty filters, not an error.
        val __parcelables = bundle.getParcelableArray("filters")
        if (__parcelables == null) {
          throw IllegalArgumentException("Argument \"filters\" is marked as non-null but was passed a null value.")
        } else {
          __filters = __parcelables.map { it as Attributes }.toTypedArray()
        }
      }
      val __attributeName : String?
      if (!bundle.containsKey("attributeName")) {
        throw IllegalArgumentException("Required argument \"attributeName\" is missing and does not have an android:defaultValue")
      } else {
        // getString also returns null when the key holds a non-String value, so a wrong type is
        // reported as a null value.
        __attributeName = bundle.getString("attributeName")
        if (__attributeName == null) {
          throw IllegalArgumentException("Argument \"attributeName\" is marked as non-null but was passed a null value.")
        }
      }
      val __selectedIds : Array<String>?
      if (!bundle.containsKey("selectedIds")) {
        throw IllegalArgumentException("Required argument \"selectedIds\" is missing and does not have an android:defaultValue")
      } else {
        // As with getString, a value that is not a String array comes back as null and fails the
        // non-null check.
        __selectedIds = bundle.getStringArray("selectedIds")
        if (__selectedIds == null) {
          throw IllegalArgumentException("Argument \"selectedIds\" is marked as non-null but was passed a null value.")
        }
      }
      val __title : String?
      if (!bundle.containsKey("title")) {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      } else {
        __title = bundle.getString("title")
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      }
      // Arguments are passed positionally in constructor order, and each has already been checked
      // to be non-null.
      return VideoSearchFilterBottomSheetDialogFragmentArgs(__type, __videoSearchType, __filters,
          __attributeName, __selectedIds, __title)
    }

    /**
     * Reads the keys written by toSavedStateHandle; no class loader step is needed because the
     * handle returns stored objects directly.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        VideoSearchFilterBottomSheetDialogFragmentArgs {
      val __type : ChipItemType?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(ChipItemType::class.java) ||
            Serializable::class.java.isAssignableFrom(ChipItemType::class.java)) {
          // The generic type argument is not checked at runtime, so a value of another type
          // surfaces as a ClassCastException where it is first used as ChipItemType.
          __type = savedStateHandle.get<ChipItemType?>("type")
        } else {
          throw UnsupportedOperationException(ChipItemType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      val __videoSearchType : VideoSearchType?
      if (savedStateHandle.contains("videoSearchType")) {
        if (Parcelable::class.java.isAssignableFrom(VideoSearchType::class.java) ||
            Serializable::class.java.isAssignableFrom(VideoSearchType::class.java)) {
          __videoSearchType = savedStateHandle.get<VideoSearchType?>("videoSearchType")
        } else {
          throw UnsupportedOperationException(VideoSearchType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__videoSearchType == null) {
          throw IllegalArgumentException("Argument \"videoSearchType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"videoSearchType\" is missing and does not have an android:defaultValue")
      }
      val __filters : Array<Attributes>?
      if (savedStateHandle.contains("filters")) {
        // An Attributes array stored by toSavedStateHandle is accepted here because JVM arrays are
        // covariant; the map below re-types each element to Attributes.
        val __parcelables = savedStateHandle.get<Array<Parcelable>>("filters")
        if (__parcelables == null) {
          throw IllegalArgumentException("Argument \"filters\" is marked as non-null but was passed a null value")
        } else {
          __filters = __parcelables.map { it as Attributes }.toTypedArray()
        }
      } else {
        throw IllegalArgumentException("Required argument \"filters\" is missing and does not have an android:defaultValue")
      }
      val __attributeName : String?
      if (savedStateHandle.contains("attributeName")) {
        // Unlike Bundle.getString, this does not turn a wrong type into null; a non-String value
        // fails later with a ClassCastException.
        __attributeName = savedStateHandle.get<String>("attributeName")
        if (__attributeName == null) {
          throw IllegalArgumentException("Argument \"attributeName\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"attributeName\" is missing and does not have an android:defaultValue")
      }
      val __selectedIds : Array<String>?
      if (savedStateHandle.contains("selectedIds")) {
        // A present key holding null is rejected below, so contains alone does not guarantee a
        // usable value.
        __selectedIds = savedStateHandle.get<Array<String>?>("selectedIds")
        if (__selectedIds == null) {
          throw IllegalArgumentException("Argument \"selectedIds\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selectedIds\" is missing and does not have an android:defaultValue")
      }
      val __title : String?
      if (savedStateHandle.contains("title")) {
        __title = savedStateHandle.get<String>("title")
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      // Same positional order as in fromBundle, so both readers yield equal field values from
      // equivalent stored data.
      return VideoSearchFilterBottomSheetDialogFragmentArgs(__type, __videoSearchType, __filters,
          __attributeName, __selectedIds, __title)
    }
  }
}
