package com.lornelix.core.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * The cloud preview confirmation, a view shown over the activity's content.
 */
object CloudPreviewDialog {

    /**
     * A confirmation is showing while its view is attached to a parent.
     */
    fun isShowing(confirmationView: View?): Boolean = confirmationView?.parent != null

    /**
     * Takes the confirmation view off the screen of [activity].
     */
    fun hideConfirmation(activity: Activity, confirmationView: View?) {
        activity.runOnUiThread {
            (confirmationView?.parent as? ViewGroup)?.removeView(confirmationView)
        }
    }
}
