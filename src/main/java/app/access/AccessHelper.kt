/*
 * Builds and interprets the user's login access hours in several forms: resource ids for a
 * work-day span, reformatted times, per-day schedules and label strings. buildLoginSchedule turns
 * a chosen AccessHours mode into a seven-day LoginSchedule, and inferAccessHours reads such a
 * schedule back into a mode. classifyAccessHours matches a profile's notifyPeriod array against
 * the arrays that buildDayHours produces, and getAccessHoursLabel turns the match into localized
 * text. All of them share the label constants below as keys, so changing one string changes how
 * stored periods are matched.
 */
package app.access

import android.content.Context
import com.lornelix.core.model.profile.Profile
import com.lornelix.core.model.users.LoginSchedule
import com.lornelix.core.model.users.TimePeriod
import com.lornelix.core.ui.users.access_period.AccessPeriodViewModel.AccessHours
import com.lornelix.hanwha.android.R
import java.text.SimpleDateFormat
import java.util.Locale

object AccessHelper {
    const val emptyValue = ""
    const val workHoursLabel = "Work hours"
    const val nonWorkHoursLabel = "Non-work hours"
    const val customHoursLabel = "Custom hours"

    /**
     * Counts the '1' characters wherever they fall in the string, so "1111100" and "1010111" both
     * give 5 and map to the Monday and Friday string resources; any count other than 5, 6 or 7
     * gives null.
     */
    fun getWorkDayRange(workDays: String?): Pair<Int, Int>? =
        workDays?.count { it == '1' }?.let { count ->
            when (count) {
                5 -> R.string.Monday to R.string.Friday

                6 -> R.string.Monday to R.string.Saturday

                7 -> R.string.Monday to R.string.Sunday

                else -> null
            }
        }

    /**
     * With the default "HHmm" input, "0930" becomes something like "9:30 AM"; the AM/PM marker
     * depends on the default locale, and text that cannot be parsed gives null.
     */
    fun reformatTime(
        time: String,
        format: String = "HHmm",
    ): String? = reformatDate(time, format, "h:mm a")

    /**
     * Goes the other way from reformatTime: it parses a displayed time ("9:30" or "9:30 AM") back
     * into four-digit "0930" form.
     */
    fun toDisplayTime(
        time: String,
        is24Hour: Boolean,
    ): String? = if (is24Hour) reformatDate(time, "H:mm", "HHmm") else reformatDate(time, "h:mm a", "HHmm")

    /**
     * Pads each entry to four digits and splits it into hours and minutes, so ["800", "1700"]
     * gives "08:00" to "17:00"; a null or empty array falls back to 08:00–17:00.
     */
    fun toTimeRange(hours: Array<String>?): Pair<String, String> {
        if (hours == null || hours.isEmpty()) return "08:00" to "17:00"
        val start = hours[0].padStart(4, '0')
        val end = hours[1].padStart(4, '0')
        return "${start.substring(0, 2)}:${start.substring(2, 4)}" to "${end.substring(0, 2)}:${end.substring(2, 4)}"
    }

    fun buildLoginSchedule(
        accessHours: AccessHours,
        workingHours: Array<String>,
    ): LoginSchedule? {
        // Work hours are converted up front even for HOURS_24, where they go unused.
        val (start, end) = toTimeRange(workingHours)
        return when (accessHours) {
            AccessHours.HOURS_24 ->
                LoginSchedule(
                    createPeriodList("00:00", "23:59"),
                    createPeriodList("00:00", "23:59"),
                    createPeriodList("00:00", "23:59"),
                    createPeriodList("00:00", "23:59"),
                    createPeriodList("00:00", "23:59"),
                    createPeriodList("00:00", "23:59"),
                    createPeriodList("00:00", "23:59"),
                )

            // The first five lists get the work range and the last two stay empty;
            // inferAccessHours checks exactly this shape, so the two methods must be changed
            // together.
            AccessHours.WORK_HOURS -> {
                LoginSchedule(
                    createPeriodList(start, end),
                    createPeriodList(start, end),
                    createPeriodList(start, end),
                    createPeriodList(start, end),
                    createPeriodList(start, end),
                    emptyList(),
                    emptyList(),
                )
            }

            // The range is reversed (for example 17:00 to 08:00), so each weekday allows the
            // overnight gap outside work hours, while the last two days are open all day.
            AccessHours.NON_WORK_HOURS -> {
                LoginSchedule(
                    createPeriodList(end, start),
                    createPeriodList(end, start),
                    createPeriodList(end, start),
                    createPeriodList(end, start),
                    createPeriodList(end, start),
                    createPeriodList("00:00", "23:59"),
                    createPeriodList("00:00", "23:59"),
                )
            }

            else -> null
        }
    }

    private fun createPeriodList(
        start: String,
        end: String,
    ) = listOf(TimePeriod(start, end))

    /**
     * Any parse or format exception is caught and turned into null, so callers see null rather
     * than a crash for malformed input.
     */
    private fun reformatDate(
        value: String,
        inputPattern: String,
        outputPattern: String,
    ) = try {
        SimpleDateFormat(
            inputPattern,
            Locale.getDefault(),
        )
            .parse(value)
            ?.let { SimpleDateFormat(outputPattern, Locale.getDefault()).format(it) }
    } catch (e: Exception) {
        null
    }

    /**
     * Unknown classifications, including "24 hours", resolve to the Hours24 text; a null profile
     * returns null before any classification.
     */
    fun getAccessHoursLabel(
        context: Context,
        profile: Profile?,
    ): String? {
        if (profile == null) return null
        val hoursNaming = classifyAccessHours(profile)
        return when (hoursNaming) {
            workHoursLabel ->
                context
                    .getText(R.string.WorkHours)
                    .toString()

            nonWorkHoursLabel ->
                context
                    .getText(
                        R.string.NonWorkHours,
                    ).toString()

            customHoursLabel ->
                context
                    .getText(
                        R.string.CustomHours,
                    ).toString()

            "24 hours" ->
                context
                    .getText(
                        R.string.Hours24,
                    ).toString()

            else ->
                context
                    .getText(
                        R.string.Hours24,
                    ).toString()
        }
    }

    /**
     * Builds the arrays a profile would hold for each preset and returns the first key whose array
     * equals notifyPeriod element for element. For work days "1111100" and hours ["0800","1700"],
     * work hours are "0-0800-1700" … "4-0800-1700", and non-work hours are "0-1700-0800" …
     * "4-1700-0800", "5", "6".
     */
    fun classifyAccessHours(profile: Profile): String {
        val definedHours = linkedMapOf<String, Array<String>>()
        val workHoursList = mutableListOf<String>()
        val nonWorkHoursList = mutableListOf<String>()
        // An empty notifyPeriod means unrestricted access; a null one falls through and ends as
        // custom hours, since no array equals null.
        if (profile.notifyPeriod?.isEmpty() == true) {
            return "24 hours"
        }
        val accountWorkHours = profile.accountWorkHours
        if (accountWorkHours != null && accountWorkHours.size > 1) {
            profile.accountWorkDays?.forEachIndexed { index, workDay ->
                if (workDay == '1') {
                    workHoursList.add("$index-${accountWorkHours[0]}-${accountWorkHours[1]}")
                    nonWorkHoursList.add("$index-${accountWorkHours[1]}-${accountWorkHours[0]}")
                } else {
                    // Days off hold just their index, matching the trailing entries buildDayHours
                    // appends for non-work hours.
                    nonWorkHoursList.add("$index")
                }
            }
        }
        profile.accountWorkHours?.let {
            if (it.size > 1) {
                definedHours["24 hours"] = Array(7) { "$it" }
                definedHours[workHoursLabel] = workHoursList.toTypedArray()
                definedHours[nonWorkHoursLabel] = nonWorkHoursList.toTypedArray()
            }
        } ?: run {
            // No work hours on the account: fall back to the default day sets
            definedHours["24 hours"] = Array(7) { "$it" }
            definedHours[workHoursLabel] = arrayOf("", "", "", "", "", "")
            definedHours[nonWorkHoursLabel] = arrayOf("", "", "", "", "", "", "")
        }
        // The map is insertion-ordered, so when several presets produce the same array, "24 hours"
        // wins over work and non-work hours.
        val filteredHours =
            definedHours.filterValues { it.contentEquals(profile.notifyPeriod) }
        val hoursParameter = filteredHours.keys.toList().firstOrNull()
        return hoursParameter?.takeIf { it.isNotBlank() } ?: customHoursLabel
    }

    /**
     * Work days are numbered from 0 up to count − 1 whatever positions the '1' characters hold,
     * and missing inputs default to 07:00–17:30 over six days.
     */
    fun buildDayHours(
        dayType: String?,
        hours: Array<String>?,
        workDays: String?,
        custom: String,
    ): Array<String> {
        val from = hours?.getOrNull(0) ?: "0700"
        val to = hours?.getOrNull(1) ?: "1730"
        val count = workDays?.count { it == '1' } ?: 6

        return when (dayType) {
            workHoursLabel -> Array(count) { "$it-$from-$to" }
            // For count 5 this gives five reversed ranges followed by "5" and "6", seven entries
            // in all.
            nonWorkHoursLabel -> Array(count) { "$it-$to-$from" } + Array(7 - count) { "${count + it}" }
            customHoursLabel -> Array(7) { "$it-$custom" }
            else -> Array(7) { "$it" }
        }
    }

    fun inferAccessHours(
        schedule: LoginSchedule?,
        workHours: Array<String>?,
    ): AccessHours? {
        // Returns null instead of a mode when there is nothing to compare, so callers can tell an
        // unset schedule from custom hours.
        if (schedule == null || !schedule.hasAnyPeriod() || workHours.isNullOrEmpty()) return null

        val days =
            listOf(
                schedule.monday,
                schedule.tuesday,
                schedule.wednesday,
                schedule.thursday,
                schedule.friday,
                schedule.saturday,
                schedule.sunday,
            )

        val (start, end) = toTimeRange(workHours)

        // The checks are tested in order, so a schedule open all day every day is reported as
        // HOURS_24 even when it might fit another shape.
        val isHours24 = days.all { it.periodsMatch("00:00", "23:59") }
        val isWorkHours =
            days.subList(0, 5).all {
                it.periodsMatch(start, end)
            } && days.subList(5, 7).all { it.isNullOrEmpty() }
        val isNonWorkHours =
            days.subList(0, 5).all {
                it.periodsMatch(end, start)
            } && days.subList(5, 7).all { it.periodsMatch("00:00", "23:59") }

        return when {
            isHours24 -> AccessHours.HOURS_24
            isWorkHours -> AccessHours.WORK_HOURS
            isNonWorkHours -> AccessHours.NON_WORK_HOURS

            // Else custom hours
            else -> AccessHours.CUSTOM_HOURS
        }
    }

    private fun LoginSchedule.hasAnyPeriod() =
        listOf(
            monday, tuesday, wednesday, thursday, friday,
            saturday, sunday,
        ).any { !it.isNullOrEmpty() }

    /**
     * A day matches only if it has at least one period and every period has exactly these start
     * and end strings, so "8:00" does not match "08:00".
     */
    private fun List<TimePeriod>?.periodsMatch(
        start: String,
        end: String,
    ): Boolean {
        if (this == null) return false
        if (isEmpty()) return false
        return all { it.start == start && it.end == end }
    }
}
