/*
 * Gathers device facts: processor family from the supported ABIs, core count, the first core's
 * maximum clock read from sysfs, and memory for the device, the native heap and the Java heap. All
 * three memory readers divide bytes by BYTES_PER_MB and return MemoryInfo with total, used and
 * available whole megabytes plus a used percentage. Network types are checked against a fixed
 * two-entry list.
 */
package com.lornelix.core.util

import android.app.ActivityManager
import android.os.Build
import android.os.Debug
import java.io.RandomAccessFile

object SystemInfoHelper {
    const val BYTES_PER_MB = 1024 * 1024
    const val CPU_MAX_FREQ_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"

    val supportedNetworkTypes: List<NetworkingUtil.NetworkType> = listOf(
        NetworkingUtil.NetworkType.ETHERNET,
        NetworkingUtil.NetworkType.WIFI
    )

    fun getAbiName(): String {
        val abis = Build.SUPPORTED_ABIS
        return when {
            // The arm64 check comes first because an "arm64-v8a" entry also contains "arm"; any
            // list with no arm entry is reported as x86_64.
            abis.any { it.contains("arm64") } -> "ARM64"
            abis.any { it.contains("arm") } -> "ARM"
            else -> "x86_64"
        }
    }

    fun getCpuCount(): Int = Runtime.getRuntime().availableProcessors()

    fun getMaxCpuFrequency(): String {
        val file = RandomAccessFile(CPU_MAX_FREQ_PATH, "r")
        val line = file.readLine()
        file.close()
        return line!!
    }

    fun getSystemMemory(memoryInfo: ActivityManager.MemoryInfo): MemoryInfo {
        val total = memoryInfo.totalMem
        val avail = memoryInfo.availMem
        val used = total - avail
        val totalMb = total / BYTES_PER_MB
        val usedMb = used / BYTES_PER_MB
        val availableMb = avail / BYTES_PER_MB
        return MemoryInfo(
            totalMb,
            usedMb,
            availableMb,
            100 * usedMb / totalMb
        )

    }

    fun getNativeHeapMemory(): MemoryInfo {
        val total = Debug.getNativeHeapSize() / BYTES_PER_MB
        val available = Debug.getNativeHeapFreeSize() / BYTES_PER_MB
        val used = total - available
        return MemoryInfo(
            total,
            used,
            available,
            100 * used / total
        )
    }

    fun getJavaHeapMemory(): MemoryInfo {
        val max = Runtime.getRuntime().maxMemory() / BYTES_PER_MB
        // Java heap use is allocated minus free memory, measured against maxMemory rather than the
        // current allocation.
        val used = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / BYTES_PER_MB
        val available = max - used
        return MemoryInfo(
            max,
            used,
            available,
            100 * used / max
        )
    }

    fun isSupportedNetworkType(type: NetworkingUtil.NetworkType) = supportedNetworkTypes.contains(type)

}
