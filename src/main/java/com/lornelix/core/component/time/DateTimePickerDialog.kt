/*
 * Shows a dialog with a date picker on one tab and hour, minute and second number pickers on
 * another, then reports the chosen moment as a Joda DateTime through a callback. newInstance puts
 * a DateTimePickerDialogArgs into the fragment arguments, and onCreateDialog inflates the binding,
 * reads those args back and seeds every picker from the start date. On OK, getSelectedDateTime
 * reads the pickers back, and getHour turns a 12-hour reading into 0–23. The result uses the start
 * date's zone, or UTC when there is none. The binding lives from onCreateDialog until
 * onDestroyView, and any stop dismisses the dialog.
 */
package com.lornelix.core.component.time

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.widget.NumberPicker
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import ui.automation.describeAll
import ui.automation.setAllTabDescriptions
import com.google.android.material.tabs.TabLayout
import com.lornelix.hanwha.android.R
import app.ui.binding.DialogDateTimePickerBinding
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.ui.DateTimeUtil
import app.view.ChangeListener

class DateTimePickerDialog: DialogFragment(), ChangeListener {

    private var _binding: DialogDateTimePickerBinding? = null
    /**
     * Throws if used before onCreateDialog inflates the binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    /**
     * Filled in onCreateDialog from the fragment arguments, and null if they hold nothing of this
     * type; then the pickers use fallback values and the buttons report nothing.
     */
    var args: DateTimePickerDialogArgs? = null

    val bindingValue get() = binding

    private fun setupTabListener() {
        binding.tabsHolder.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Position 0 shows the date, 1 shows the time; INVISIBLE rather than GONE keeps
                // both holders taking up space, and other positions change nothing.
                when (tab?.position) {
                    0 -> {
                        binding.dateHolder.visibility = View.VISIBLE
                        binding.timeHolder.visibility = View.INVISIBLE
                    }

                    1 -> {
                        binding.dateHolder.visibility = View.INVISIBLE
                        binding.timeHolder.visibility = View.VISIBLE
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })
    }

    private fun setupTimePickers(use24Hour: Boolean): NumberPicker {
        val hoursNumPickerAmPm = binding.pickerAmpm

        binding.numpickerHours.run {
            minValue = if (use24Hour) 0 else 1
            maxValue = if (use24Hour) 23 else 12
            // In 12-hour mode, hour 0 shows as 12, 12 as 12 and 15 as 3; with no start date the
            // picker starts at 1.
            value = args?.startDate?.hourOfDay?.let { if (use24Hour) it else if (it % 12 == 0) 12 else it % 12 } ?: 1
        }

        binding.numpickerMinutes.run {
            minValue = 0
            maxValue = 59
            value = args?.startDate?.minuteOfHour ?: 0
        }

        binding.numpickerSeconds.run {
            minValue = 0
            maxValue = 59
            value = args?.startDate?.secondOfMinute ?: 0
        }

        hoursNumPickerAmPm.apply {
            visibility = if (use24Hour) View.GONE else View.VISIBLE
            minValue = 0
            maxValue = 1
            displayedValues = arrayOf("AM", "PM")
            // Index 0 is AM and 1 is PM, matching displayedValues.
            value = args?.startDate?.let { DateTimeUtil.amPmIndex(it) } ?: 0
        }
        return hoursNumPickerAmPm
    }

    private fun initDatePicker() {
        val cal = args?.startDate ?: DateTime()

        args?.maxDate?.let { binding.datePicker.maxDate = it }
        args?.minDate?.let { binding.datePicker.minDate = it }

        // DatePicker months count from 0 while Joda's run 1–12, so March (3) becomes 2; without a
        // start date the current date is shown.
        binding.datePicker.init(cal.year, cal.monthOfYear - 1, cal.dayOfMonth, null)
    }

    private fun getHour(use24Hour: Boolean): Int {
        return if (use24Hour) {
            binding.numpickerHours.value
        } else {
            when {
                // Traces: AM 12 gives 0, AM 5 gives 5, PM 3 gives 15 and PM 12 stays 12.
                binding.pickerAmpm.value == 0 && binding.numpickerHours.value == 12 -> 0
                binding.pickerAmpm.value == 0 -> binding.numpickerHours.value
                else -> {
                    val amOrPm = binding.numpickerHours.value in 1..11
                    val hour = if (amOrPm) {
                        binding.numpickerHours.value + 12
                    } else {
                        binding.numpickerHours.value
                    }
                    hour
                }
            }
        }
    }

    /**
     * use24Hour must match the mode setupTimePickers used, or a 12-hour reading is taken as a
     * 24-hour one. The fields are read as wall time in the start date's zone or UTC, and Joda
     * throws if that time falls in a daylight-saving gap.
     */
    fun getSelectedDateTime(use24Hour: Boolean): DateTime {
        val year: Int = binding.datePicker.year
        val month: Int = binding.datePicker.month + 1
        val day: Int = binding.datePicker.dayOfMonth
        val hour: Int = getHour(use24Hour)
        val minute: Int = binding.numpickerMinutes.value
        val second: Int = binding.numpickerSeconds.value
        return DateTime(year, month, day, hour, minute, second, args?.startDate?.zone ?: DateTimeZone.UTC)
    }

    // DialogFragment and ChangeListener both bring an onStart; the dialog's own one runs here.
    override fun onStart() {
        super<DialogFragment>.onStart()
    }

    fun describeViews() {
        binding.rootView.describeAll()
        binding.tabsHolder.setAllTabDescriptions()
    }

    private fun setupButtons() {
        binding.btnNow.apply {
            visibility = if (args?.showNowBtn == true) View.VISIBLE else View.GONE
            setOnClickListener {
                // Ignores the pickers and reports the current instant in the start date's zone
                // with isNow true.
                args?.callback?.onDateTimeSelected(DateTime.now(args?.startDate?.zone ?: DateTimeZone.UTC), true)
                dismiss()
            }
        }

        binding.btnOk.setOnClickListener {
            // The 24-hour setting is read again at click time, so a change made while the dialog
            // is open would misread the hour picker.
            args?.callback?.onDateTimeSelected(getSelectedDateTime(is24HourFormat(binding.root.context)), false)
            dismiss()
        }
    }

    private fun is24HourFormat(context: Context): Boolean {
        return DateFormat.is24HourFormat(context)
    }

    /**
     * Order matters: the binding must exist before any setup, and args must be read before the
     * pickers and buttons use them; throws without an activity.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let { activity ->
            _binding = DialogDateTimePickerBinding.inflate(LayoutInflater.from(context))
            val builder = AlertDialog.Builder(activity, R.style.DateTimePicker).apply {
                setView(binding.root)
            }
            setupTabListener()
            args = arguments?.getSerializable(ARGS_KEY) as? DateTimePickerDialogArgs
            setupTimePickers(is24HourFormat(builder.context))
            initDatePicker()
            setupButtons()
            describeViews()
            builder.create()
        } ?: throw IllegalStateException("Activity is null")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the binding getter cannot reach a destroyed view.
        _binding = null
    }

    override fun onStop() {
        super<DialogFragment>.onStop()
        // Dismisses on every stop, so the dialog does not survive backgrounding; state loss is
        // allowed because onStop may run after state is saved.
        dismissAllowingStateLoss()
    }

    companion object {
        private const val ARGS_KEY = "date_time_picker_args_key"
        /**
         * Create a DateTimePickerDialog
         * @param startDate the date to show in the pickers
         * @param minDate optional min date to be enabled
         * @param maxDate optional max date to be enabled
         * @param showNowBtn show a "now" button in the ui
         * @param callback callback from ui
         */
        fun newInstance(
            startDate: DateTime? = DateTime(),
            minDate: Long? = null,
            maxDate: Long? = null,
            showNowBtn: Boolean = false,
            callback: OnDateTimeSelectedListener? = null,
        ): DateTimePickerDialog {
            return DateTimePickerDialog().apply {
                // The callback travels inside the serializable args together with the dates.
                arguments = bundleOf(
                    ARGS_KEY to DateTimePickerDialogArgs(startDate, minDate, maxDate, showNowBtn, callback),
                )
            }
        }
    }

    /**
     * ChangeListener hooks with no behaviour here.
     */
    override fun onProgress(progress: Int) {
    }

    fun onFinish() {
    }

    fun interface OnDateTimeSelectedListener {
        /**
         * isNow is true only for the Now button and false for OK.
         */
        fun onDateTimeSelected(dateTime: DateTime, isNow: Boolean)
    }
}
