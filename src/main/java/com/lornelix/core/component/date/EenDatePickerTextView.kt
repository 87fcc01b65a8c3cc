/*
 * Shows a formatted date label that opens a Material date picker when tapped. setDateTime stores a
 * DateTime, writes the label, and sets the earliest day the next picker allows. Each tap builds a
 * new picker through buildDatePicker and buildConstraints. A confirmed choice goes to
 * datePickerListener as epoch milliseconds, while the stored date and the label stay unchanged
 * until setDateTime is called again.
 */
package com.lornelix.core.component.date

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.ui.binding.DatePickerTextViewBinding
import com.lornelix.hanwha.android.R
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import org.joda.time.DateTime

class EenDatePickerTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The binding inflates with attachToRoot true, so the layout becomes a child of this
     * FrameLayout.
     */
    private val binding = DatePickerTextViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Stays null until setDateTime is called. While it is null the label is blank and the picker
     * has no range limits.
     */
    private var dateTime: DateTime? = null


    var datePickerListener: DatePickerListener? = null

    init {
        // Shows the picker only when hosted by a FragmentActivity
        binding.date.setOnClickListener {
            // If the context is not a FragmentActivity, the cast gives null and the tap does
            // nothing.
            val activity = context as? FragmentActivity
            val fragmentManager = activity?.supportFragmentManager
            fragmentManager?.let {
                val picker = buildDatePicker()
                picker.show(it,
                    DATE_PICKER_TAG)
            }
        }
    }

    /**
     * Formats with DATE_PATTERN: abbreviated month, two-digit day, comma, four-digit year. It
     * returns null when no date has been set.
     */
    private fun getTextFromDateTime() : String? {
        val startDate = dateTime?.toString(DATE_PATTERN)
        return startDate
    }


    /**
     * With no stored date this returns default, unbounded constraints. Otherwise the calendar runs
     * from the stored date up to today.
     */
    fun buildConstraints(): CalendarConstraints {

        val contraintsBuilder = CalendarConstraints.Builder()

        dateTime?.let {
            val minOffsetDateMilli = dateTime!!.millis
            // Today's UTC millisecond value is used because MaterialDatePicker works with UTC
            // days.
            val maxOffsetDateMilli = MaterialDatePicker.todayInUtcMilliseconds()

            // users cannot choose future dates
            contraintsBuilder.setValidator(DateValidatorPointBackward.now())
            // The start and end bound which months can be shown, while the validator blocks any
            // day after now inside that range.
            contraintsBuilder.setStart(minOffsetDateMilli)
            contraintsBuilder.setEnd(maxOffsetDateMilli)
        }

        return contraintsBuilder.build()
    }

    fun buildDatePicker(): MaterialDatePicker<Long> {
        val datePickerBuilder = MaterialDatePicker.Builder.datePicker()
        datePickerBuilder.setCalendarConstraints(buildConstraints())
        datePickerBuilder.setTheme(R.style.MaterialCalendarTheme)

        val datePicker = datePickerBuilder.build()
        // The lambda parameter hides the field of the same name. It is the chosen day in UTC
        // milliseconds and is only passed on to the listener.
        datePicker!!.addOnPositiveButtonClickListener { dateTime ->
            datePickerListener?.onDateSelected(dateTime)
        }

        return datePicker
    }



    /**
     * Also moves the picker's lower bound, which takes effect on the next tap.
     */
    fun setDateTime(dateTime: DateTime) {
        this.dateTime = dateTime
        binding.date.text =  getTextFromDateTime()
    }

    companion object {
        const val DATE_PATTERN = "MMM dd, yyyy"
        /**
         * The tag under which the picker fragment is added to the fragment manager.
         */
        const val DATE_PICKER_TAG = "DATE_TAG"
    }

    interface DatePickerListener {
        fun onDateSelected(dateTime: Long)
    }
}
