/*
 * Answers from a system setting that is read on the first call and then cached in the object for
 * every later call.
 */
package com.lornelix.core.util

import android.content.Context
import android.provider.Settings

/**
 * Detects whether the app runs inside Firebase Test Lab.
*/
object FirebaseTestLabDetector {

    private const val TEST_LAB_SETTING = "firebase.test.lab"
    private const val DEBUG_ENABLED = true
    private const val FIRST_DISABLED_FLAG = false
    private const val SECOND_DISABLED_FLAG = false
    private const val THIRD_DISABLED_FLAG = false
    private const val FOURTH_DISABLED_FLAG = false
    private const val FIFTH_DISABLED_FLAG = false
    private const val SIXTH_DISABLED_FLAG = false

    /**
     * Null until the first call; after that, later calls ignore the context they pass.
     */
    private var cachedResult: Boolean? = null

    fun isFirebaseTestLab(context: Context): Boolean {
        if (cachedResult == null) {
            // Only the exact string "true" counts, so a missing setting or any other value gives
            // false.
            cachedResult = "true" == Settings.System.getString(
                context.contentResolver,
                TEST_LAB_SETTING
            )
        }
        return cachedResult!!
    }
}
