/*
 * Builds the navigation actions that the sales assistant screens use. File and folder actions are
 * delegated to FileNavDirections. The university, supported cameras, genius and help dialog
 * actions carry only an action id. The news details action packs its LatestNews argument into a
 * Bundle.
 */
package com.lornelix.core.ui.sales_assistant

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lornelix.core.FileNavDirections
import com.lornelix.core.model.sales_assistant.LatestNews
import com.lornelix.hanwha.android.R
import java.io.Serializable

/**
 * The private constructor leaves the companion factory functions as the only entry point.
 */
class SalesAssistantDirections private constructor() {

    companion object {
        fun actionToFile(fileName: String, path: String): NavDirections = FileNavDirections.actionFileViewer(fileName, path)

        /**
         * A null path and name are passed through unchanged to
         * FileNavDirections.actionFileExplorer.
         */
        fun actionToFolder(folder: FirebaseNode.Folder, path: String? = null, name: String? = null): NavDirections = FileNavDirections.actionFileExplorer(folder, path, name)

        /**
         * ActionOnlyNavDirections carries the destination action id with an empty argument Bundle.
         */
        fun toUniversity(): NavDirections = ActionOnlyNavDirections(R.id.actionUniversity)

        fun toSupportedCameras(): NavDirections = ActionOnlyNavDirections(R.id.actionSupportedCameras)

        fun toGenius(): NavDirections = ActionOnlyNavDirections(R.id.actionGenius)

        fun toGetHelpDialog(): NavDirections = ActionOnlyNavDirections(R.id.actionGetHelpDialog)

        fun toLatestNewsDetails(latestNews: LatestNews): NavDirections = ActionLatestNewsDetails(latestNews)
    }

    data class ActionLatestNewsDetails(val latestNews: LatestNews) : NavDirections {
        override val actionId: Int = R.id.actionLatestNewsDetails

        /**
         * A new Bundle is built on each read of arguments, with the news item stored under the key
         * "latestNews".
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The type is checked by reflection at runtime, and Parcelable wins when
                // LatestNews implements both interfaces.
                if (Parcelable::class.java.isAssignableFrom(LatestNews::class.java)) {
                    result.putParcelable("latestNews", this.latestNews as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LatestNews::class.java)) {
                    result.putSerializable("latestNews", this.latestNews as Serializable)
                } else {
                    // The exception is thrown only when arguments is read, not when the action is
                    // created.
                    throw UnsupportedOperationException(LatestNews::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }
}
