package com.lornelix.core.ui.history_browser.controller

import com.lornelix.core.model.history_browser.Media
import com.lornelix.core.model.history_browser.VideoInterval
import com.lornelix.core.ui.history_browser.HistoryBrowserActivity
import com.lornelix.core.ui.history_browser.viewmodel.HistoryBrowserViewModel
import app.ui.DateTimeUtil
import java.util.SortedMap
import kotlin.math.abs
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Hours

/**
 * Tracks which time windows of video have been requested and which intervals are available around
 * a playback time, and answers "current", "next" and "previous" queries against them.
 */
class VideoAvailableHandler(val activity: HistoryBrowserActivity, val viewModel: HistoryBrowserViewModel) {

    /**
     * Playback time passed to the last update that actually triggered a request; used to detect a
     * jump of more than 3 hours.
     */
    private var lastTimeUpdated: DateTime? = null
    /**
     * Wall-clock time of the last update that triggered a request; this limits requests to one per
     * SECONDS_BETWEEN_EVERY_UPDATE seconds.
     */
    private var lastPositionUpdated: DateTime? = null

    /**
     * findInterval and the event methods treat the value order of these maps, which follows key
     * order, as time order.
     */
    val videoAvailable = sortedMapOf<String, VideoInterval>()
    /**
     * Windows already handed to fetchVideos, recorded before the fetch returns.
     */
    val videoRequested = sortedMapOf<String, VideoInterval>()
    /**
     * Passed to fetchVideos with videoAvailable; here it is only read by
     * videoAvailableRequestedSuccessfully.
     */
    val videoRequestedSuccess = sortedMapOf<String, VideoInterval>()

    enum class Position {
        CURRENT, LEFT, RIGHT
    }

    /**
     * Looks one second ahead because containment checks are strict. Inside an interval, it returns
     * a copy running from dateTime to that interval's end. Otherwise it returns the interval after
     * the gap, or null.
     */
    fun nextDateTimeForHistoricalPlay(dateTime: DateTime): VideoInterval? =
        findInterval(dateTime.plusSeconds(1), videoAvailable)?.let {
            VideoInterval(start = dateTime, end = it.end)
        } ?: findInterval(dateTime.plusSeconds(1), videoAvailable, true)


    fun update(dateTime: DateTime) {
        // Null means no update has happened yet, so the first call always requests.
        val updatePositionElapsed = lastPositionUpdated?.plusSeconds(SECONDS_BETWEEN_EVERY_UPDATE)?.isBeforeNow ?: true
        // Uses abs so backward jumps count too; hoursBetween truncates, so a jump from 10:00 back
        // to 06:30 is 3 hours and does not trigger on its own.
        val updateTimeElapsed = lastTimeUpdated?.let { last ->
            abs(Hours.hoursBetween(last, dateTime).hours).let { hours ->
                hours > 3
            }
        } ?: true

        // Both timestamps reset only when a request is actually made.
        if (updatePositionElapsed || updateTimeElapsed) {
            lastPositionUpdated = DateTime.now()
            lastTimeUpdated = dateTime

            updateRequest(dateTime)
        }
    }

    private fun updateRequest(timeCurrent: DateTime) {
        // Inside an already requested window, it extends coverage on both sides; otherwise it
        // builds a window around this time.
        when (findInterval(timeCurrent, videoRequested)) {
            null -> createVideoInterval(timeCurrent, Position.CURRENT)
            else -> createMoreVideoInterval(timeCurrent)
        }
    }

    fun videoAvailableRequestedSuccessfully(dateTime: DateTime): Boolean =
        findInterval(dateTime, videoRequestedSuccess) != null

    /**
     * Takes the interval containing dateTime+1s and returns the one after it, or null if that is
     * the last. Outside every interval, it returns the interval after the gap instead.
     */
    fun nextEvent(dateTime: DateTime) = findInterval(dateTime.plusSeconds(1), videoAvailable).let {
        when (it) {
            null -> findInterval(dateTime.plusSeconds(1), videoAvailable, true) //return the next whenever no interval exists.
            else -> {
                val index = videoAvailable.values.indexOf(it)
                videoAvailable.size.let { size ->
                    if (index < size - 1) {
                        videoAvailable.values.toList()[index + 1]
                    } else {
                        null
                    }
                }
            }
        }
    }

    /**
     * Takes the interval containing dateTime-1s and returns the one before it. Outside every
     * interval, it finds the interval ahead and steps back one.
     */
    fun previousEvent(dateTime: DateTime) = findInterval(dateTime.minusSeconds(1), videoAvailable).let {
        when (it) {
            null -> findInterval(dateTime.minusSeconds(1), videoAvailable, true).let { interval ->
                when (interval) {
                    // No interval lies ahead of the time, so the last interval counts as the
                    // previous one.
                    null -> videoAvailable.values.let { vas ->
                        when (vas.isNotEmpty()) {
                            true -> vas.last()
                            else -> null
                        }
                    }
                    else -> {
                        val index = videoAvailable.values.indexOf(interval)
                        when (index > 0) {
                            true -> videoAvailable.values.toList()[index - 1]
                            else -> null
                        }
                    }
                }
            }
            else -> {
                val index = videoAvailable.values.indexOf(it)
                when (index > 0) {
                    true -> videoAvailable.values.toList()[index - 1]
                    else -> null
                }
            }
        }
    }

    /**
     * Probes 12 hours on each side. Each probe point not yet inside a requested window gets its
     * own window, so coverage grows as playback nears an edge.
     */
    private fun createMoreVideoInterval(timeCurrent: DateTime) {
        // full/normal window for overflow
        timeCurrent.minusHours(MAX_HOURS_OFFSET).let { tc ->
            findInterval(tc, videoRequested).let {
                when (it) {
                    null -> createVideoInterval(tc, Position.LEFT)
                    else -> Unit
                }
            }
        }
        timeCurrent.plusHours(MAX_HOURS_OFFSET).let { tc ->
            findInterval(tc, videoRequested).let {
                when (it) {
                    null -> createVideoInterval(tc, Position.RIGHT)
                    else -> Unit
                }
            }
        }
    }

    /**
     * Starts from 12 hours either side of timeCurrent, then clips to the gap between neighbouring
     * requested windows so they do not overlap.
     */
    private fun createVideoInterval(timeCurrent: DateTime, position: Position) {
        // calculation interval window around time requested, requests a full interval or between
        // intervals

        val allVideoIntervals = videoRequested.values.toList()
        // orNext returns the requested window containing timeCurrent or the window after the gap
        // it falls in.
        val original = findInterval(timeCurrent, videoRequested, true)
        var start = timeCurrent.minusHours(MAX_HOURS_OFFSET)  //(12) hours
        var end = timeCurrent.plusHours(MAX_HOURS_OFFSET)  //(12) hours

        //overlap check, get previous and following boundaries
        var previous: DateTime? = null
        var following: DateTime? = null
        when {
            original != null -> {
                // The new window must end 1 ms before that window starts.
                following = original.start.minusMillis(1)
                original.let { interval ->
                    val index = allVideoIntervals.indexOf(interval)
                    if (index > 0) {
                        previous = allVideoIntervals[index - 1].end.plusMillis(1)
                    } else {
                        previous = null
                    }
                }
            }
            // Nothing was found at or after timeCurrent, so the last requested window becomes the
            // left neighbour.
            allVideoIntervals.isNotEmpty() -> {
                previous = allVideoIntervals[allVideoIntervals.size - 1].end.plusMillis(1)
                following = null
            }
            else -> Unit
        }

        if (previous == null) {
            // Without a left neighbour, the bound sits 24 hours back, so it never clips the
            // 12-hour start.
            previous = timeCurrent.minusHours(MAX_HOURS_OFFSET * 2)
        }
        if (following == null) {
            // Without a right neighbour, the bound is 24 hours ahead but never later than now in
            // UTC. Example: with timeCurrent two hours ago, the end is clipped from now+10h to
            // now.
            following = timeCurrent.plusHours(MAX_HOURS_OFFSET * 2)
            val max = DateTimeUtil.nowUtc()
            if (following!!.isAfter(max)) {
                // cap the window end at the latest allowed time
                following = max
            }
        }

        // keep the window start within the previous boundary
        if (!start.isAfter(previous!!)) {
            start = previous!!
        }

        // keep the window end within the following boundary
        if (!end.isBefore(following!!)) {
            end = following!!
        }

        val range = VideoInterval(start = start, end = end)
        // Recorded before fetching so the next update sees this window as already requested.
        videoRequested[range.id] = range
        viewModel.fetchVideos(range, videoAvailable, videoRequestedSuccess)
    }

    companion object {
        /**
         * Half-width, in hours, of each requested window.
         */
        const val MAX_HOURS_OFFSET = 12
        /**
         * Minimum wall-clock spacing, in seconds, between requests.
         */
        const val SECONDS_BETWEEN_EVERY_UPDATE = 30

        /**
         * Returns the interval strictly containing dateTime, excluding endpoints. With orNext, it
         * also returns the first interval when dateTime precedes it, or the interval directly
         * after a gap containing dateTime.
         */
        fun findInterval(
            dateTime: DateTime,
            map: SortedMap<String, VideoInterval>,
            orNext: Boolean = false
        ): VideoInterval? {

            val intervals = map.values.toList()

            val fullBufferedCurrentVideo = if (orNext) {
                // The gap rule needs index > 0, so the first interval is handled here.
                if (intervals.isNotEmpty() && intervals.first().start.isAfter(dateTime)) {
                    intervals.first()
                } else {
                    null
                }
            } else {
                null
            }

            return fullBufferedCurrentVideo ?: kotlin.run {
                // Assumes non-overlapping intervals in time order; -1 moves the search right.
                // indexOf makes every comparison a linear scan.
                intervals.binarySearch { interval ->
                    val index = intervals.indexOf(interval)
                    when {
                        interval.start.isBefore(dateTime) && interval.end.isAfter(dateTime) -> 0
                        orNext && index > 0 && interval.start.isAfter(dateTime) && intervals[index - 1].end.isBefore(
                            dateTime
                        ) -> 0 // time falls in the gap before this interval
                        // An interval starting exactly at dateTime falls through to 1, the search
                        // moves left, and it is not matched.
                        interval.start.isBefore(dateTime) -> -1
                        else -> 1
                    }
                }.let {
                    when {
                        it >= 0 -> intervals[it]
                        else -> null
                    }
                }
            }
        }

        /**
         * Parses each timestamp, converts it to UTC and stores it by id; an entry with the same id
         * is replaced.
         */
        fun addAvailableVideos(list: List<Media>, map: SortedMap<String, VideoInterval>) {
            list.forEach { video ->

                val start = DateTime.parse(video.startTimestamp).withZone(DateTimeZone.UTC)
                val end = DateTime.parse(video.endTimestamp).withZone(DateTimeZone.UTC)

                VideoInterval(start, end, video.mp4Url).let { interval ->
                    map.put(interval.id, interval)
                }
            }

            // Trims across the whole map, not only the entries just added.
            fixOverlapEndTimestamps(map)
        }

        /**
         * Mutates interval objects in place; keys and order are untouched.
         */
        private fun fixOverlapEndTimestamps(videoIntervals: SortedMap<String, VideoInterval>) {
            videoIntervals.values.toList().let { videos ->
                videos.forEachIndexed { index, first ->
                    if (index + 1 < videos.size) {
                        videos[index + 1].let { second ->
                            if (first.end.plusMillis(1).isAfter(second.start)) {
                                first.end = second.start.minusMillis(1)
                            }
                        }
                    }
                }
            }
        }
    }
}
