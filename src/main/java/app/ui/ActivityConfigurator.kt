package app.ui

import android.app.Activity
import android.content.pm.ActivityInfo

/**
 * Lets a screen's grid follow the device as it turns (its column count is per orientation).
 */
object ActivityConfigurator {
    fun configure(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
