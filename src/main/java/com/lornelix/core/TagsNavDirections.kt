/*
 * Builds the directions that open the tags home screen, optionally carrying a Tag in the argument
 * Bundle under the key tag.
 */
package com.lornelix.core

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lornelix.core.model.device.Tag
import com.lornelix.hanwha.android.R
import java.io.Serializable

class TagsNavDirections private constructor() {

    data class ActionOpenTagsHome(val tag: Tag? = null) : NavDirections {
        override val actionId: Int = R.id.action_open_tags_home
        override val arguments: Bundle
            get() = Bundle().apply {
                // With no tag, the nullable cast writes a null entry; a Tag type that is neither
                // Parcelable nor Serializable writes none.
                if (Parcelable::class.java.isAssignableFrom(Tag::class.java)) {
                    putParcelable("tag", tag as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Tag::class.java)) {
                    putSerializable("tag", tag as Serializable?)
                }
            }
    }

    companion object {
        fun actionOpenTagsHome(tag: Tag? = null): NavDirections = ActionOpenTagsHome(tag)
    }
}
