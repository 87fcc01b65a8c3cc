package com.lornelix.core.util

import android.content.Context
import com.lornelix.hanwha.android.R

/**
 * Options for the retention picker and a helper to format days as text.
 */
object RetentionDaysProvider {

    private const val DAYS_PER_YEAR = 365

    /** Options shown in the retention picker. */
    val RETENTION_OPTIONS = arrayOf(2, 3, 7, 14, 30, 60, 90, 180, 365, 730, 1095, 1825)


    val PICKER_VALUES: Array<Int> = arrayOf(1, 28, 30, 31, 60, 90, 180, DAYS_PER_YEAR, 730)

    fun normalizeDays(date: Int): Int{
        // Days above 730 map to 1, so 1095 gives 1; 730 and below pass through unchanged.
        val days = if(date > 730) 1 else date
        return days
    }

    fun getOptions() = RETENTION_OPTIONS

    fun getOptionsWithZero(showNone: Boolean) : Array<Int>{
        val mutableOptions = RETENTION_OPTIONS.toMutableList()
        if (showNone) {
            // When showNone is set, 0 and 1 go in front, so index 0 is 0 and index 1 is 1.
            // RETENTION_OPTIONS itself stays unchanged.
            mutableOptions.addAll(0, listOf(0, 1))
        }
        val options = mutableOptions.toTypedArray()
        return options
    }

    fun getPickerValues() = PICKER_VALUES

    /** Formats retention days with unit label (e.g, "30 days", "2 years"). Safe with [context] null. */
    fun formatDays(days: Int, context: Context?): String {
        return when (days) {
            // With a null context, the string template inserts the text "null" where the label
            // would be.
            0 -> "${context?.getString(R.string.None)} (M10)"
            1 -> "1 ${context?.getString(R.string.Day)} (M10)"
            else -> {
                // Integer division truncates: 364 gives "364 days", 400 gives "1 year", and 1095
                // gives "3 years".
                return when (val years = days/ DAYS_PER_YEAR) {
                    0 -> "$days ${context?.getString(R.string.Days)}"
                    1 -> "$years ${context?.getString(R.string.Year)}"
                    else -> "$years ${context?.getString(R.string.Years)}"
                }
            }
        }
    }



    /**
     * Retention value in days and its display label
     */
    data class Retention(
        val value: Int,
        val text: String
    )

    /**
     * Gives one item per RETENTION_OPTIONS entry, in the same order.
     */
    fun buildRetentionItems(context: Context?): List<Retention> =
        RETENTION_OPTIONS.map { days ->
            Retention(
                value = days,
                text = formatDays(days, context)
            )
        }

    val COMMON_OPTIONS = arrayOf( 7,14, 30, 60, 90, 180, 365)

    fun getCommonOptions() = COMMON_OPTIONS

}
