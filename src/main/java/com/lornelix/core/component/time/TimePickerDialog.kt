/*
 * Shows hour, minute and, in 12-hour mode, AM/PM wheels built from ValuePickerView, and passes the
 * selected titles as strings to a callback when OK is pressed. The hour range is 0–23 or 1–12,
 * taken from is24Hour or, when that is null, from the device setting. onCreateDialog inflates the
 * binding, registers the OK handler and then fills and styles each picker with fixed default
 * selections. An instance recreated without a callback dismisses itself in onCreate.
 */
package com.lornelix.core.component.time

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import androidx.fragment.app.DialogFragment
import com.lornelix.hanwha.android.R
import com.paulrybitskyi.valuepicker.ValuePickerView
import com.paulrybitskyi.valuepicker.model.Orientation
import app.ui.binding.ValuePickerViewBinding
import com.paulrybitskyi.valuepicker.model.Item
import com.paulrybitskyi.valuepicker.model.PickerItem

class TimePickerDialog : DialogFragment {
    private lateinit var binding: ValuePickerViewBinding
    var callback: TimePickerDialog.OnTimeSelectedListener? = null
    /**
     * Null means the hour range follows the device setting. The period picker is set up only when
     * 12-hour time is in use.
     */
    var is24Hour: Boolean? = null

    constructor(callback: OnTimeSelectedListener?) : super() {
        this.callback = callback
    }
    constructor(is24Hour: Boolean, callback: OnTimeSelectedListener?) : super() {
        this.is24Hour = is24Hour
        this.callback = callback
    }
    constructor() : super()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One recreated by the framework has no callback, so its OK could not report the time.
        if (callback == null) dismiss()
    }

    private fun setupPickers() {
        setupHourPicker()
        setupMinutePicker()
        // setupPeriodPicker also returns early when 24-hour time is in use, so the period
        // can stay empty.
        if (is24Hour != true) {
            setupPeriodPicker()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let { activity ->
            binding = ValuePickerViewBinding.inflate(layoutInflater)
            val builder = AlertDialog.Builder(activity, R.style.DateTimePicker).apply {
                setView(binding.root)
            }

            // The labels are hidden only when 24-hour time is set explicitly; a null is24Hour
            // leaves them visible.
            binding.hourTv.visibility = if (is24Hour == true) View.GONE else View.VISIBLE
            binding.minuteTv.visibility = if (is24Hour == true) View.GONE else View.VISIBLE

            // Sends the titles as they are; period is empty when the period picker has no
            // selection, as in 24-hour mode.
            builder.setPositiveButton("Ok") { _, _ ->
                callback?.onTimeSelected(
                    hour = binding.hourPicker.selectedItem?.title ?: "",
                    minute = binding.minutePicker.selectedItem?.title ?: "",
                    period = binding.periodPicker.selectedItem?.title ?: ""
                )
            }

            setupPickers()

            builder.create()
        } ?: throw IllegalStateException("Activity is null")
    }

    private fun createHourItems(): List<Item> {
        val items = mutableListOf<Item>()
        // Without an explicit is24Hour, the device setting chooses the range.
        val use24Hour = is24Hour ?: DateFormat.is24HourFormat(context)
        val range = if (use24Hour) 0..23 else 1..12
        for (i in range) {
            val title = i.toString()
            items.add(PickerItem(i, title))
        }
        return items
    }

    private fun createMinuteItems(): List<Item> {
        val items = mutableListOf<Item>()
        for (i in 0..<60) {
            // Pads to two digits, so 5 becomes "05".
            val title = if (i < 10) "0$i" else "$i"
            items.add(PickerItem(i, title))
        }
        return items
    }

    private fun createPeriodItems(): List<Item> {
        val items = mutableListOf<Item>()
        items.add(PickerItem(1, "AM"))
        items.add(PickerItem(2, "PM"))
        return items
    }

    private fun setupHourPicker() {
        binding.hourPicker.run {
            styleValuePicker()
            val items = createHourItems()
            setItems(items)
            // Index 10 is "10" in the 0–23 range but "11" in the 1–12 range.
            setSelectedItem(items[10])
        }
    }

    private fun setupMinutePicker() {
        binding.minutePicker.run {
            styleValuePicker()
            val items = createMinuteItems()
            setItems(items)
            // Index 30 is "30".
            setSelectedItem(items[30])
        }
    }

    private fun setupPeriodPicker() {
        binding.periodPicker.run {
            // Returns on a 24-hour device even when is24Hour is null, so no period items exist.
            if (is24Hour ?: DateFormat.is24HourFormat(context)) return
            styleValuePicker()
            val items = createPeriodItems()
            setItems(items)
            // Index 1 preselects PM.
            setSelectedItem(items[1])
        }
    }

    /**
     * Shows three items at a time, with no wraparound past the ends.
     */
    private fun ValuePickerView.styleValuePicker() {
        setDividersEnabled(true)
        setInfiniteScrollEnabled(false)
        setMaxVisibleItems(3)
        setTextTypeface(Typeface.DEFAULT_BOLD)
        setOrientation(Orientation.VERTICAL)
    }

    fun interface OnTimeSelectedListener {
        /**
         * hour is unpadded, minute has two digits, and period is "AM", "PM" or empty.
         */
        fun onTimeSelected(hour: String, minute: String, period: String)
    }
}
