package com.lornelix.core.util.notifications

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/**
 * Every PendingIntent made here has FLAG_IMMUTABLE added to the caller's flags, so callers cannot
 * get a mutable one. Android 12 (API 31) and above require the mutability to be stated. The other
 * flags pass through unchanged.
 */
object PendingIntentFactory {

    /**
     * Get an Activity PendingIntent instance.
     *
     * @param context The Context in which this PendingIntent should start the activity.
     * @param requestCode Private request code for the sender.
     * @param intent The Intent used to launch the Activity the PendingIntent will start.
     *               This may not be null.
     * @param flags May be FLAG_ONE_SHOT, FLAG_NO_CREATE, FLAG_CANCEL_CURRENT, FLAG_UPDATE_CURRENT,
     *              FLAG_IMMUTABLE, or any of the flags as supported by [Intent.fillIn]
     *              to control which unspecified parts of the intent that can be supplied when
     *              the actual send happens.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    fun getActivityIntent(
        context: Context,
        requestCode: Int,
        intent: Intent,
        flags: Int
    ): PendingIntent {
        // always marked immutable
        return PendingIntent.getActivity(context, requestCode, intent, flags or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Get an Broadcast PendingIntent instance.
     *
     * @param context The Context in which this PendingIntent should perform the broadcast.
     * @param requestCode Private request code for the sender.
     * @param intent The Intent to be broadcast.
     *               This may not be null.
     * @param flags May be FLAG_ONE_SHOT, FLAG_NO_CREATE, FLAG_CANCEL_CURRENT, FLAG_UPDATE_CURRENT,
     *              FLAG_IMMUTABLE, or any of the flags as supported by [Intent.fillIn]
     *              to control which unspecified parts of the intent that can be supplied when
     *              the actual send happens.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    fun getBroadcastIntent(
        context: Context,
        requestCode: Int,
        intent: Intent,
        flags: Int
    ): PendingIntent {
        // always marked immutable
        return PendingIntent.getBroadcast(context, requestCode, intent, flags or PendingIntent.FLAG_IMMUTABLE)
    }

}
