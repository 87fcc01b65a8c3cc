package com.lornelix.core.ui.history_browser

import androidx.core.content.ContextCompat

/** Sets the status text color to the given color resource. */
suspend inline fun invokeWithIntValue(activity: HistoryBrowserActivity, value: Int) =
    activity.binding.statusText.setTextColor(
        ContextCompat.getColor(
            activity, value
        )
    )
