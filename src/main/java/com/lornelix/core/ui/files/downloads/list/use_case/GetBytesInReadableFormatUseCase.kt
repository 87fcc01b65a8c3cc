package com.lornelix.core.ui.files.downloads.list.use_case

import java.util.Locale
import kotlin.math.log10
import kotlin.math.pow

/**
 * Formats a byte count with the largest 1024-based unit that keeps the value at least 1, e.g.
 * 1536 -> "1.5 KB" and 500 -> "500 B".
 */
class GetBytesInReadableFormatUseCase(private val locale: Locale = Locale.getDefault()) {

    fun format(sizeInBytes: Long): String {
        if (sizeInBytes <= 0) return "0 B"
        val group = (log10(sizeInBytes.toDouble()) / log10(UNIT)).toInt().coerceAtMost(UNITS.lastIndex)
        val value = sizeInBytes / UNIT.pow(group)
        return if (group == 0) "$sizeInBytes B" else String.format(locale, "%.1f %s", value, UNITS[group])
    }

    private companion object {
        const val UNIT = 1024.0
        val UNITS = listOf("B", "KB", "MB", "GB", "TB")
    }
}
