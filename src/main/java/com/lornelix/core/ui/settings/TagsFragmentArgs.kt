package com.lornelix.core.ui.settings

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of [TagsFragment], read from the "tags" key that CameraSettingsDirections writes.
 */
data class TagsFragmentArgs(val tags: Array<String>) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TagsFragmentArgs =
            TagsFragmentArgs(requireNotNull(bundle.getStringArray("tags")) { "Required argument \"tags\" is missing" })
    }
}
