/*
 * Builds navigation directions for the file screens. Each nested data class pairs an action
 * resource id with a freshly built argument Bundle. The companion factories hand these back typed
 * only as NavDirections. The explorer action carries a folder with an optional path and title, and
 * the viewer action carries a file name and path.
 */
package com.lornelix.core

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lornelix.core.ui.sales_assistant.FirebaseNode
import com.lornelix.hanwha.android.R
import java.io.Serializable

/**
 * The private constructor leaves the outer class as a namespace only.
 */
class FileNavDirections private constructor() {
    data class ActionFileExplorer(val folder: FirebaseNode.Folder, val path: String? = null, val title: String? = null) : NavDirections {
        override val actionId: Int = R.id.actionFileExplorer
        override val arguments: Bundle
            get() = Bundle().apply {
                // The test is on the declared class, not on the value, so every call takes the
                // same branch; reading arguments throws if the folder type is neither Parcelable
                // nor Serializable.
                if (Parcelable::class.java.isAssignableFrom(FirebaseNode.Folder::class.java)) {
                    putParcelable("folder", folder as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(FirebaseNode.Folder::class.java)) {
                    putSerializable("folder", folder as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        FirebaseNode.Folder::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                putString("path", path)
                putString("title", title)
            }
    }

    data class ActionFileViewer(val fileName: String, val path: String) : NavDirections {
        override val actionId: Int = R.id.actionFileViewer
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("fileName", fileName)
                putString("path", path)
            }
    }

    companion object {
        fun actionFileExplorer(folder: FirebaseNode.Folder, path: String? = null, title: String? = null): NavDirections = ActionFileExplorer(folder, path, title)

        fun actionFileViewer(fileName: String, path: String): NavDirections = ActionFileViewer(fileName, path)
    }
}
