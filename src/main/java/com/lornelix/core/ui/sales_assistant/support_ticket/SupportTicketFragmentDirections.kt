/*
 * Builds the navigation actions that leave the support ticket screen. Folder and file destinations
 * are handed to FileNavDirections unchanged. The select action wraps its SelectFragmentNavArgs in
 * ActionSelect, which packs them into a Bundle under the key "data" when navigation reads its
 * arguments. The private constructor means callers only use the companion functions.
 */
package com.lornelix.core.ui.sales_assistant.support_ticket

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lornelix.core.FileNavDirections
import com.lornelix.core.component.select.SelectFragmentNavArgs
import com.lornelix.core.ui.sales_assistant.FirebaseNode
import com.lornelix.hanwha.android.R
import java.io.Serializable

class SupportTicketFragmentDirections private constructor() {
    data class ActionSelect(
        val data: SelectFragmentNavArgs
    ) : NavDirections {
        override val actionId = R.id.actionSelect

        /**
         * A new Bundle is built on each read. Any failure therefore appears when navigation reads
         * the arguments, not when the action is created.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check looks at the declared class, not the instance, so every call takes the
                // same branch. If the class implements both interfaces, the Parcelable branch
                // wins.
                if (Parcelable::class.java.isAssignableFrom(SelectFragmentNavArgs::class.java)) {
                    result.putParcelable("data", this.data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SelectFragmentNavArgs::class.java)) {
                    result.putSerializable("data", this.data as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        SelectFragmentNavArgs::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    companion object Actions {
        fun toFolder(
            folder: FirebaseNode.Folder,
            filterPreSelected: String? = null,
            sortTypePreSelected: String? = null
        ): NavDirections {
            // Null presets are passed through as they are.
            return FileNavDirections.actionFileExplorer(folder, filterPreSelected, sortTypePreSelected)
        }

        fun toFile(fileName: String, path: String): NavDirections {
            return FileNavDirections.actionFileViewer(fileName, path)
        }

        /**
         * Data-class equality means two selects with equal arguments compare equal.
         */
        fun actionSelect(data: SelectFragmentNavArgs): NavDirections = ActionSelect(data)
    }
}
