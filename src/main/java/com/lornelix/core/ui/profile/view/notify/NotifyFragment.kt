/*
 * Lets the user choose when a profile's notifications apply, from four period options, with start
 * and end time fields shown only for the custom option. On view creation the profile from the
 * navigation arguments sets the starting period, the work-hours text and the time fields, then the
 * picker and toolbar are wired and the view model is observed. Save builds a period from the
 * chosen option, the profile's work hours and days and the custom range, and hands it to the view
 * model. On success the returned period is written into the profile, sent back as a fragment
 * result, and the screen closes.
 */
package com.lornelix.core.ui.profile.view.notify

import app.access.AccessHelper
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.time.TimePickerDialog
import app.ui.binding.NotifyBinding
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.util.Result

class NotifyFragment : BindingFragment<NotifyBinding>(NotifyBinding::inflate) {

    private val allDayLabel by lazy { resources.getText(com.lornelix.hanwha.android.R.string.Hours24) }
    private val workHoursLabel by lazy { resources.getText(com.lornelix.hanwha.android.R.string.WorkHours) }
    private val nonWorkHoursLabel by lazy { resources.getText(com.lornelix.hanwha.android.R.string.NonWorkHours) }
    private val customHoursLabel by lazy { resources.getText(com.lornelix.hanwha.android.R.string.CustomHours) }

    private val periodOptions by lazy {
        listOf(allDayLabel.toString(), workHoursLabel.toString(), nonWorkHoursLabel.toString(), customHoursLabel.toString())
    }
    private val viewModel: NotifyViewModel by viewModels()
    private val navArgs: NotifyFragmentArgs by navArgs()
    /**
     * Holds a localized picker label while the user browses, but Save overwrites it with one of
     * the fixed names from getSelectedPeriodName.
     */
    private var selectedPeriod: String = "24 hours"
    /**
     * Period at screen start; updateSaveButton compares selectedPeriod with it to enable Save.
     */
    private var initialPeriod: String = "24 hours"
    private var startTime: String? = null
    private var endTime: String? = null
    private var workDaysLabel: String? = null
    /**
     * Set by any time pick, even one that repeats the shown value, and never cleared, so Save
     * stays enabled afterwards.
     */
    private var hasEdited = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setupToolbar, because the picker setup reads selectedPeriod, and the
        // description reads startTime, endTime and workDaysLabel, all set here.
        initFromAccount(view.context)
        setupToolbar()
        observeViewModel()
    }

    private fun initPeriodPicker() {
        binding.accessTypesPicker.setValues(periodOptions)
        binding.accessTypesPicker.setOnSelectListener { updatePeriodUi(getPeriodOption(it)) }
        binding.accessTypesPicker.setSelectedValue(periodOptions.indexOf(selectedPeriod))
        // Applies the visibility and description for the starting period directly, without waiting
        // for a selection event.
        updatePeriodUi(selectedPeriod)
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            initPeriodPicker()
            // Overrides the state that updatePeriodUi just set; at this point nothing has changed,
            // so Save starts disabled.
            textBtnEnabled = false
            setListener(object : EenToolbar.Listener {
                override fun onBackClick() { findNavController().popBackStack() }
                override fun onTextButtonClick() {
                    // Turns the picker index into a fixed period name, which is what
                    // AccessHelper.buildDayHours receives as dayType.
                    selectedPeriod = getSelectedPeriodName()
                    val is24h = android.text.format.DateFormat.is24HourFormat(this@NotifyFragment.context)
                    val rawStart = binding.pickerCustomHourStart.getText().toString()
                    val rawEnd = binding.pickerCustomHourEnd.getText().toString()
                    val start = AccessHelper.toDisplayTime(rawStart, is24h)
                    val end = AccessHelper.toDisplayTime(rawEnd, is24h)
                    // The custom range is built from the two fields whatever period is chosen;
                    // buildDayHours gets it together with the profile's work hours and days.
                    val s1 = "$start-$end"
                    val period = AccessHelper.buildDayHours(
                        dayType = selectedPeriod,
                        hours = navArgs.profile.accountWorkHours,
                        workDays = navArgs.profile.accountWorkDays,
                        custom = s1
                    )
                    // Without a profile id nothing is sent, though selectedPeriod has already been
                    // replaced by the fixed name.
                    val profileId = navArgs.profile.id ?: return

                    viewModel.setNotifyAccess(profileId, period)
                }
            })
        }
        setupTimeClickListeners()
    }

    private fun setupTimeClickListeners() {
        // The 12- or 24-hour setting is read once, when the listeners are attached, and reused for
        // every later pick.
        val is24h = android.text.format.DateFormat.is24HourFormat(
                context
                                                     )
        binding.pickerCustomHourStart.setOnClickListener {
            TimePickerDialog { hour, min, ampm ->
                hasEdited = true
                updateSaveButton()
                binding.pickerCustomHourStart.setText(viewModel.formatTime(hour, min, ampm, is24h))
            }.show(childFragmentManager, "dialog")
        }
        binding.pickerCustomHourEnd.setOnClickListener {
            TimePickerDialog { hour, min, ampm ->
                hasEdited = true
                updateSaveButton()
                binding.pickerCustomHourEnd.setText(viewModel.formatTime(hour, min, ampm, is24h))
            }.show(childFragmentManager, "dialog")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun populateTimeFields() {
        val isCustom = selectedPeriod == customHoursLabel
        val is24h = android.text.format.DateFormat.is24HourFormat(context)
        // The fields are preset to 8:00 AM and 5:00 PM, so switching to custom hours shows that
        // range, and so do custom hours that have no stored period (a profile without one).
        binding.pickerCustomHourStart.setText(viewModel.formatTime("8", "00", "AM", is24h))
        binding.pickerCustomHourEnd.setText(viewModel.formatTime("5", "00", "PM", is24h))
        if (isCustom) {
            // Populate from existing notify access hours if available
            val existing = navArgs.profile.notifyPeriod
            if (existing != null) {
                val s1 = existing.getOrNull(0)
                if (s1 != null) {
                    // Start and end times sit at fixed offsets of the stored period
                    val start = s1.substring(2, 6)
                    val end = s1.substring(7)
                    // At 24 hours a stored time is written as the wheels write it, which Save reads back.
                    fun shown(time: String) = if (!is24h) AccessHelper.reformatTime(time) else viewModel.formatTime(time.substring(0, 2), time.substring(2), "", is24h)
                    binding.pickerCustomHourStart.setText(shown(start))
                    binding.pickerCustomHourEnd.setText(shown(end))
                }
            }
        }
    }

    private fun updatePeriodUi(newValue: String) {
        selectedPeriod = newValue
        updateSaveButton()

        // Visibility
        binding.emptyContent.visibility = if (newValue != customHoursLabel) View.VISIBLE else View.GONE
        binding.customHoursContent.visibility = if (newValue == customHoursLabel) View.VISIBLE else View.GONE

        // Description
        with(binding.tvAccessDescription) {
            // The custom label matches no branch, so the description keeps whatever text it had
            // before.
            when (newValue) {
                allDayLabel -> text = resources.getText(com.lornelix.hanwha.android.R.string.NotifyAlertAllTime).toString()
                workHoursLabel -> {
                    // The detailed text uses the values computed in initFromAccount; workDaysLabel
                    // can be empty when the day count is not 5, 6 or 7.
                    text = if (navArgs.profile.accountWorkHours != null) {
                        "${resources.getText(com.lornelix.hanwha.android.R.string.NotifyAlertWorking)}\n($workDaysLabel, $startTime - $endTime)"
                    } else {
                        resources.getText(com.lornelix.hanwha.android.R.string.AccessPeriodWorking)
                    }
                }
                nonWorkHoursLabel -> text = resources.getText(com.lornelix.hanwha.android.R.string.NotifyAlertNotWorking).toString()
            }
        }
    }

    private fun updateSaveButton() {
        // Save is enabled when the period differs from the starting one or a time has been picked.
        binding.toolbar.textBtnEnabled = selectedPeriod != initialPeriod || hasEdited
    }

    private fun getPeriodOption(i: Int): String {
        // Index must be 0 to 3, the positions of the four labels.
        return periodOptions[i]
    }

    private fun getSelectedPeriodName(): String {
        val picker = binding.accessTypesPicker
        val selected = getPeriodOption(picker.selectedValue)

        // Maps a localized label back to a fixed name; anything unmatched falls back to "24
        // hours", the same default used at start.
        return when (selected) {
            resources.getText(
                com.lornelix.hanwha.android.R.string.Hours24
                             ).toString() -> "24 hours"
            resources.getText(
                com.lornelix.hanwha.android.R.string.WorkHours
                             ).toString() -> "Work hours"
            resources.getText(
                com.lornelix.hanwha.android.R.string.NonWorkHours
                             ).toString() -> "Non-work hours"
            resources.getText(
                com.lornelix.hanwha.android.R.string.CustomHours
                             ).toString() -> "Custom hours"
            else -> "24 hours"
        }
    }

    private fun observeViewModel() {
        viewModel.result.observe(viewLifecycleOwner) {
            // Clears the spinner on every emission, so only a loading result leaves it showing.
            binding.progressBar.setLoading(false)
            when (it) {
                is Result.ResultLoading -> binding.progressBar.setLoading(true)
                is Result.Success -> {
                    Toast.makeText(
                        context,
                        resources.getText(
                            com.lornelix.hanwha.android.R.string.NotifyUpdated
                                         ), Toast.LENGTH_LONG
                                  ).show()
                    // Updates the navigation argument's profile in place, so the bundle below
                    // carries the new period.
                    navArgs.profile.notifyPeriod = it.data
                    setFragmentResult(
                        RESULT_KEY,
                        bundleOf(RESULT_DATA_KEY to navArgs.profile)
                                     )
                    // Closes the screen only after the result has been set, so the previous screen
                    // receives it.
                    findNavController().popBackStack()
                }
                is Result.Error -> {
                    Toast.makeText(context, it.error, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun initFromAccount(context: Context) {
        // A null label from AccessHelper falls back to the fixed "24 hours" name.
        selectedPeriod = AccessHelper.getAccessHoursLabel(context, navArgs.profile) ?: "24 hours"
        initialPeriod = selectedPeriod

        computeWorkDaysLabel()

        val is24h = android.text.format.DateFormat.is24HourFormat(context)
        // Without stored work hours the range defaults to 00:00–23:59; in 12-hour mode stored
        // times go through AccessHelper.reformatTime.
        startTime = navArgs.profile.accountWorkHours?.getOrNull(0)?.let { st ->
            if (!is24h) AccessHelper.reformatTime(st) else st
        } ?: "00:00"
        endTime = navArgs.profile.accountWorkHours?.getOrNull(1)?.let { et ->
            if (!is24h) AccessHelper.reformatTime(et) else et
        } ?: "23:59"

        // Relies on selectedPeriod set above to decide whether the stored custom range is shown.
        populateTimeFields()
    }

    private fun computeWorkDaysLabel() {
        workDaysLabel = navArgs.profile.accountWorkDays?.let { wd ->
            var count = 0
            // Only the number of '1' characters counts, not their positions: "1111100" and
            // "0111110" both give 5, so both read "Mon - Fri".
            for (i in wd.indices) {
                if (wd[i] == '1') count++
            }

            when (count) {
                5 -> "Mon - Fri"
                6 -> "Mon - Sat"
                7 -> "Mon - Sun"
                else -> ""
            }
        }
    }

    companion object {

        /**
         * Keys the previous screen uses to read the updated profile from the fragment result.
         */
        const val RESULT_KEY = "result_key"
        const val RESULT_DATA_KEY = "result_data_key"
    }
}
