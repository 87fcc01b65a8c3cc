/*
 * Holds the optional tag navigation argument and converts it to and from a Bundle or
 * SavedStateHandle under the key "tag". Writing checks Tag's class at runtime and picks Parcelable
 * first, then Serializable, and stores nothing if Tag is neither. Reading gives a null tag when
 * the key is absent and throws UnsupportedOperationException when the key is present but Tag is
 * neither type.
 */
package com.lornelix.core.ui.layouts_tags_new.tags

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.component.select.hasArgument
import com.lornelix.core.model.device.Tag
import java.io.Serializable

data class TagsHomeFragmentArgs(
  val tag: Tag? = null,
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check is on the Tag class, not on the value, so a null tag is still written under the
    // key as null.
    if (Parcelable::class.java.isAssignableFrom(Tag::class.java)) {
      result.putParcelable("tag", this.tag as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Tag::class.java)) {
      result.putSerializable("tag", this.tag as Serializable?)
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Tag::class.java)) {
      result.set("tag", this.tag as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Tag::class.java)) {
      result.set("tag", this.tag as Serializable?)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TagsHomeFragmentArgs {
      val __tag : Tag?
      if (bundle.hasArgument(TagsHomeFragmentArgs::class.java, "tag")) {
        if (Parcelable::class.java.isAssignableFrom(Tag::class.java) ||
            Serializable::class.java.isAssignableFrom(Tag::class.java)) {
          // The untyped getter is cast to Tag, so a stored value of another type fails with
          // ClassCastException.
          __tag = bundle.get("tag") as Tag?
        } else {
          throw UnsupportedOperationException(Tag::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __tag = null
      }
      return TagsHomeFragmentArgs(__tag)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TagsHomeFragmentArgs {
      val __tag : Tag?
      if (savedStateHandle.contains("tag")) {
        if (Parcelable::class.java.isAssignableFrom(Tag::class.java) || Serializable::class.java.isAssignableFrom(Tag::class.java)) {
          // As in fromBundle, a key stored with a null value yields a null tag.
          __tag = savedStateHandle.get<Tag?>("tag")
        } else {
          throw UnsupportedOperationException(Tag::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __tag = null
      }
      return TagsHomeFragmentArgs(__tag)
    }
  }
}
