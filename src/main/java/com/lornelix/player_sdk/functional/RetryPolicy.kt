/*
 * Load-error policy with a fixed retry schedule. The first three errors wait 5, 15 and 30 seconds,
 * and the minimum retry count for every data type is 3.
 */
package com.lornelix.player_sdk.functional

import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy

open class RetryPolicy :
    DefaultLoadErrorHandlingPolicy(-1) {


    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
        return when (loadErrorInfo.errorCount) {
            1 -> {
                5000
            }
            2 -> {
                15000
            }
            3 -> {
                30000
            }
            else -> {
                // From the fourth error on, the parent policy's default delay applies.
                super.getRetryDelayMsFor(loadErrorInfo)
            }
        }
    }


    override fun getMinimumLoadableRetryCount(dataType: Int): Int {
        return maxRetryCount
    }

    companion object {
        private const val maxRetryCount = 3
        private const val defaultRetryDelayMs = 1000L
    }

}
