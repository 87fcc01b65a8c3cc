package com.lornelix.core.use_case.component.preview

import android.app.ActivityManager

/**
 * Calculates the number of camera streams that can run in parallel on a device.
 */
class StreamConcurrencyCalculator {
    companion object {
        const val BYTES_PER_GB = 1_073_741_824L
        const val RESERVED_GB = 2
        const val MAX_STREAMS = 8
    }

    /**
     * Computes the maximum number of concurrent streams the device can handle.
     */
    fun computeMaxStreams(
        manager: ActivityManager,
        memoryInfo: ActivityManager.MemoryInfo = ActivityManager.MemoryInfo(),
        cpuCount: Int = Runtime.getRuntime().availableProcessors(),
    ): Int {
        return try {
            manager.getMemoryInfo(memoryInfo)
            // Integer division truncates, so 7.6 GB counts as 7. For example, 6 GB with 4 CPUs
            // gives 2*2 + 2 = 6 streams.
            val totalGb = (memoryInfo.totalMem / BYTES_PER_GB).toInt()
            // Memory above the reserve counts in whole pairs of gigabytes
            val effectiveRamGb = maxOf(0, (totalGb - RESERVED_GB) / 2)
            (effectiveRamGb * 2 + cpuCount / 2).coerceAtMost(MAX_STREAMS)
        } catch (ex: Exception) {
            // If reading memory info fails, zero streams are allowed.
            0
        }
    }
}
