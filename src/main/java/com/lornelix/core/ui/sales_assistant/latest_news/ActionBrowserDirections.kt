/*
 * Builds the navigation directions used from the latest-news screens. One action opens a browser
 * with a URL and a title passed as bundle arguments. The folder and file actions are passed on to
 * FileNavDirections. ActionBrowserDirections itself cannot be instantiated, so callers go through
 * the companion functions.
 */
package com.lornelix.core.ui.sales_assistant.latest_news

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lornelix.core.FileNavDirections
import com.lornelix.core.ui.sales_assistant.FirebaseNode
import com.lornelix.hanwha.android.R

class ActionBrowserDirections private constructor() {
    data class ActionBrowser(
        val url: String,
        val title: String,
    ) : NavDirections {
        override val actionId: Int = R.id.actionBrowser

        /**
         * A fresh Bundle is built on each read, under the keys "url" and "title", and the
         * destination must read them by those same names.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("url", this.url)
                result.putString("title", this.title)
                return result
            }
    }

    companion object {
        fun actionBrowser(url: String, title: String): NavDirections = ActionBrowser(url, title)

        /**
         * Name and path are passed to FileNavDirections in the opposite order from this signature,
         * with path before name.
         */
        fun actionFolder(folder: FirebaseNode.Folder, name: String? = null, path: String? = null): NavDirections =
                FileNavDirections.actionFileExplorer(folder, path, name)

        fun actionFile(fileName: String, path: String): NavDirections = FileNavDirections.actionFileViewer(fileName, path)
    }
}
