package com.lornelix.core.ui.history_browser

import androidx.core.content.ContextCompat

/** Sets the status text color to the given color resource. */
suspend inline fun setStatusTextColor(activity: HistoryBrowserActivity, colorRes: Int) =
    activity.binding.statusText.setTextColor(
        ContextCompat.getColor(
            activity, colorRes
        )
    )
