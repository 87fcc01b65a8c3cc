/*
 * Applies a newly selected day to the fragment: it shows the date, sets up the previous and next
 * arrows, and then asks the view model for that day's aggregates. The arrow handlers in the
 * companion shift the date by one day and pass it to setDateTime.
 */
package com.lornelix.core.ui.video_search.view

import android.view.View
import androidx.core.content.ContextCompat
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.flow.FlowCollector
import org.joda.time.DateTime

internal class DateFlowCollector(
    private val fragment: VideoSearchTimeBreakupFragment
) : FlowCollector<DateTime?> {

    override suspend fun emit(value: DateTime?) {
        // The loading flag is cleared even when the date is null, so a null date leaves the view
        // as it was without a fetch.
        fragment.viewModel.setLoading(false)
        val date = fragment.binding!!.content.date
        if (value == null) {
            return
        }
        date.setDateTime(value)
        // If the fragment has no context, it returns before the arrows are set up and before the
        // fetch.
        val context = fragment.context ?: return
        val primaryColor = ContextCompat.getColor(context, R.color.primary_light)
        val secondaryContext = fragment.context ?: return
        val secondaryColor = ContextCompat.getColor(secondaryContext, R.color.secondary_light)
        val leftArrow = fragment.binding!!.content.leftArrow
        leftArrow.setColorFilter(primaryColor)
        leftArrow.setOnClickListener { onPreviousDayClick(fragment, value, it) }
        val rightArrow = fragment.binding!!.content.rightArrow
        // Moving forward is only possible for days that already started
        if (value.plusDays(1).withTimeAtStartOfDay().isBeforeNow) {
            rightArrow.setColorFilter(primaryColor)
            rightArrow.setOnClickListener { onNextDayClick(fragment, value, it) }
        } else {
            rightArrow.setColorFilter(secondaryColor)
            // The arrow is greyed out and made non-interactive; setOnClickListener in the other
            // branch makes it clickable again.
            rightArrow.isClickable = false
            rightArrow.isFocusable = false
        }
        fragment.viewModel.fetchAggregates(value)
    }

    companion object {
        internal fun onNextDayClick(
            fragment: VideoSearchTimeBreakupFragment,
            it: DateTime,
            v: View
        ) {
            navigateNextDay(fragment, it, v)
        }

        internal fun onPreviousDayClick(
            fragment: VideoSearchTimeBreakupFragment,
            it: DateTime,
            v: View
        ) {
            navigatePreviousDay(fragment, it, v)
        }

        private fun navigatePreviousDay(
            fragment: VideoSearchTimeBreakupFragment,
            it: DateTime,
            v: View
        ) {
            // minusDays keeps the time of day, so 10 March 15:00 becomes 9 March 15:00.
            val date = it.minusDays(1)
            fragment.viewModel.setDateTime(date)
        }

        private fun navigateNextDay(
            fragment: VideoSearchTimeBreakupFragment,
            it: DateTime,
            v: View
        ) {
            // The new date feeds the same check at the next emission, which decides whether the
            // right arrow can move forward again.
            val date = it.plusDays(1)
            fragment.viewModel.setDateTime(date)
        }
    }
}
