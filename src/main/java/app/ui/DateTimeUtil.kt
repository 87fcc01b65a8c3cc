/*
 * Formats, parses and shifts Joda DateTime values for the UI. Two fixed patterns back shared
 * formatters: a compact stamp made only of digits and a dot, and an ISO stamp with a zone offset.
 * Most helpers are independent single calls on one DateTime. formatTimeAgo combines Joda period
 * counts with getPluralString and Android string resources to pick one relative-age phrase. Zone
 * handling differs per method: some move the value to UTC, others read the device's default zone.
 */
package app.ui

import android.content.Context
import android.text.format.DateFormat
import android.util.Log
import com.lornelix.core.model.user.User
import com.lornelix.hanwha.android.R
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.Hours
import org.joda.time.Minutes
import org.joda.time.Months
import org.joda.time.Years
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Utility class to help format date and time
 */
object DateTimeUtil {

    /**
     * Fourteen digits from year down to second, a dot, then three digits of milliseconds, with no
     * zone information.
     */
    const val compactPattern = "yyyyMMddHHmmss.SSS"

    @JvmField
    val compactFormatter: DateTimeFormatter = DateTimeFormat.forPattern(compactPattern)

    /**
     * ZZ prints the offset with a colon, such as +05:30.
     */
    const val isoPattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZZ"

    @JvmField
    val isoFormatter: DateTimeFormatter = DateTimeFormat.forPattern(isoPattern)

    /**
     * Only a count of exactly 1 picks the singular resource; 0 and negative counts take the plural
     * one, and either resource receives the count as its format argument.
     */
    @JvmStatic
    fun getPluralString(context: Context, singularId: Int, pluralId: Int, count: Int): String {
        if (count == 1)
            return context.getString(singularId, count)
        return context.getString(pluralId, count)
    }

    fun plusDuration(base: DateTime, offset: Duration): DateTime = base.plusMillis(offset.inWholeMilliseconds.toInt())

    fun formatCompact(time: DateTime): String = time.toString(compactPattern)

    fun reformatCompact(txt: String): String = formatCompact(DateTime.parse(txt))

    /**
     * withZone keeps the instant and only switches to UTC; the Duration is cut to whole seconds,
     * so 90.7 seconds subtracts 90.
     */
    fun subtractSecondsUtc(time: DateTime, seconds: Duration): DateTime =
        time.withZone(DateTimeZone.UTC).minusSeconds(seconds.inWholeSeconds.toInt())

    /**
     * Moves to the next day's midnight and steps back one millisecond, so 14:25 gives 23:59:59.999
     * of the same day.
     */
    fun endOfDay(time: DateTime): DateTime = time.plusDays(1).withMillisOfDay(0).minusMillis(1)

    /**
     * Returns the last millisecond of the hour that contains time: 14:25:10 becomes 15:00:00.000,
     * then 14:59:59.999.
     */
    fun previousDayStart(time: DateTime): DateTime =
        time.plusHours(1).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0).minusMillis(1)

    fun startOfDay(time: DateTime): DateTime = time.withMillisOfDay(0)

    fun truncateToHour(time: DateTime): DateTime = time.withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0)

    /**
     * The offset comes from a fresh DateTime's zone, which is the device default, evaluated at
     * dateTime's instant rather than taken from dateTime's own zone; dividing by 1000 turns +05:30
     * into 19800.
     */
    fun zoneOffsetSeconds(dateTime: DateTime): Int = (DateTime().zone.getOffset(dateTime.toInstant())) / 1000

    fun nowUtc(): DateTime = DateTime(DateTimeZone.UTC)

    fun parseWithFormatter(timestamp: String, formatter: DateTimeFormatter = compactFormatter): DateTime =
        formatter.parseDateTime(timestamp)

    /**
     * Whether the timestamp parses with the compact pattern (yyyyMMddHHmmss.SSS).
     */
    fun isValidTimestamp(timestamp: String): Boolean = runCatching { parseWithFormatter(timestamp) }.isSuccess

    /**
     * The result is moved to UTC before millis are added, and any parse failure returns null
     * instead of throwing.
     */
    fun parseUtcPlusMillis(txt: String, millis: Int): DateTime? = try {
        DateTime.parse(txt).withZone(DateTimeZone.UTC).plusMillis(millis)
    } catch (e: Exception) {
        null
    }

    fun formatDayTime(time: DateTime): String = time.toString("dd HH:mm:ss")

    fun formatDayTime12(time: DateTime): String = time.toString("dd hh:mm:ss a")
    /**
     * Hours above 23 and minutes above 59 are clamped, so 25:70 prints as 11:59 PM; negative
     * values reach withTime unchanged.
     */
    fun formatTimeAmPm(hour: Int, minute: Int): String {
        return DateTimeFormat.forPattern("hh:mm a").print(
            DateTime().withTime(
                if (hour > 23) 23 else hour,
                if (minute > 59) 59 else minute,
                0,
                0
            )
        )
    }

    /**
     * Clamps like formatTimeAmPm, but hh without a marker prints 12-hour digits only, so 13:05
     * gives 01:05.
     */
    fun formatTime(hour: Int, minute: Int): String {
        return DateTimeFormat.forPattern("hh:mm").print(
            DateTime().withTime(
                if (hour > 23) 23 else hour,
                if (minute > 59) 59 else minute,
                0,
                0
            )
        )
    }

    fun formatDateTime(time: DateTime): String = time.toString("yyyy-MM-dd HH:mm:ss")

    /**
     * The choice follows the device's 24-hour setting.
     */
    fun formatTimeByLocale(time: DateTime, context:Context): String {
        return if(DateFormat.is24HourFormat(context)) formatDateTime(time) else formatDateTime12(time)
    }
    fun formatIso(time: DateTime): String = time.toString(isoPattern)

    const val dateTimePattern = "yyyy-MM-dd HH:mm:ss"


    const val dateTime12hFormat = "yyyy-MM-dd hh:mm:ss a"
    const val dateTimeFormatPattern = "yyyy-MM-dd HH:mm:ss"
    fun formatDateTime12(time: DateTime): String = time.toString(dateTime12hFormat)

    fun parseCompact(txt: String): DateTime = parseWithFormatter(txt, DateTimeFormat.forPattern(compactPattern))

    fun parseWithIsoFormatter(timestamp: String, formatter: DateTimeFormatter = isoFormatter): DateTime =
        formatter.parseDateTime(timestamp)

    /**
     * Hour 12 and later count as PM.
     */
    fun amPmIndex(time: DateTime): Int =
        if (time.hourOfDay < 12) {
            Calendar.AM
        } else {
            Calendar.PM
        }

    fun dateTimePatternFor(user: User): String =
        when (user.showTimeInFormatAMPM) {
            true -> dateTime12hFormat
            false -> dateTimeFormatPattern
        }

    /**
     * An unknown identifier is logged and replaced by the device default zone instead of being
     * thrown to the caller.
     */
    fun parseZone(zoneId: String): DateTimeZone = try {
        // Use US/Pacific in place of US/Pacific-New
        DateTimeZone.forID(if (zoneId == "US/Pacific-New") "US/Pacific" else zoneId)
    } catch (e: Exception) {
        e.printStackTrace()
        Log.e("DateTimeUtil", "Zone identifier $zoneId does not exist")
        DateTimeZone.getDefault()
    }

    /**
     * Measures against now in dateTime's own zone and reports only the largest unit whose whole
     * count is positive, checking years first and minutes last.
     */
    fun formatTimeAgo(dateTime: DateTime, context: Context): String {
        val now = DateTime.now(dateTime.zone)

        val years = Years.yearsBetween(dateTime, now).years
        val months = Months.monthsBetween(dateTime, now).months
        val days = Days.daysBetween(dateTime, now).days
        val hours = Hours.hoursBetween(dateTime, now).hours
        val minutes = Minutes.minutesBetween(dateTime, now).minutes

        val yearStr =
            context.getString(if (years == 1) R.string.YearAgo else R.string.YearsAgo, years)
        // Example: 2 hours 30 minutes ago gives zero years, months and days and 2 hours, so
        // HoursAgo with 2 is returned; anything under a minute old, or in the future, has no
        // positive count and yields JustNow.
        val result: String = if (years > 0)
            getPluralString(context, R.string.YearAgo, R.string.YearsAgo, years)
        else
            if (months > 0)
                getPluralString(context, R.string.MonthAgo, R.string.MonthsAgo, months)
            else
                if (days > 0)
                    getPluralString(context, R.string.DayAgo, R.string.DaysAgo, days)
                else
                    if (hours > 0)
                        getPluralString(context, R.string.HourAgo, R.string.HoursAgo, hours)
                    else
                        if (minutes > 0)
                            getPluralString(
                                context,
                                R.string.MinuteAgo,
                                R.string.MinutesAgo,
                                minutes
                            )
                        else
                            context.getString(R.string.JustNow)


        return result

    }

    /**
     * monthOfYear runs from 1 to 12 while the array is zero-based.
     */
    fun shortMonthName(time: DateTime): String =
        DateFormatSymbols(Locale.getDefault()).shortMonths[time.monthOfYear - 1]

    fun isCompactParsable(txt: String?): Boolean =
        try {
            compactFormatter.parseDateTime(txt)
            true
        } catch (e: Exception) {
            false
        }

    /**
     * rawOffset leaves out daylight saving, so this is the standard offset even in summer.
     */
    val defaultOffsetMillis: Duration
        get() = DateTimeZone.getDefault().toTimeZone().rawOffset.milliseconds

    val currentMillis: Long
        get() = DateTime().minusDays(1).millis

}
