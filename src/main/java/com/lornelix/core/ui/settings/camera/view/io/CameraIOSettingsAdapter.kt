package com.lornelix.core.ui.settings.camera.view.io

import android.annotation.SuppressLint
import android.app.TimePickerDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioButton
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.component.InputDialog
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.camera.AlertType
import com.lornelix.core.model.camera.CameraIOConfig
import com.lornelix.core.model.camera.CameraIOIcon
import com.lornelix.core.model.camera.CameraIOPolarity
import com.lornelix.core.model.camera.CameraSchedule
import com.lornelix.core.model.camera.CameraScheduleCodeName
import com.lornelix.hanwha.android.R
import app.ui.DateTimeUtil
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import app.ui.binding.CameraIoRowBinding

/**
 * RecyclerView adapter for managing Camera I/O settings.
 *
 * This adapter handles the display and interaction with different I/O settings
 * such as alert modes, user picker, time range configuration, and more. It uses
 * ViewBinding to bind data to the views and allows interaction with the items
 * through a `Listener` interface.
 *
 * @param type The type of I/O (e.g., Input or Output).
 * @param callback A callback listener for handling user interactions with the items.
 */
class CameraIOSettingsAdapter(
    val type: CameraIOType,
    val callback: Listener
) : RecyclerView.Adapter<CameraIOSettingsAdapter.IOSettingViewHolder>() {
    /**
     * Interface to handle interactions with the adapter.
     */
    interface Listener {
        fun onUsersChosen(
            position: Int,
            chosenUsers: List<String>,
            availableUsersMapped: List<Pair<String, String>>
        )

        fun onAlertModesChosen(
            position: Int,
            chosenAlertModes: List<String>,
            availableAlertsMapped: List<Pair<String, String>>
        )

        fun onOptionChanged(
            name: String,
            position: Int
        )
    }

    /**
     * Adapter positions index this list, and the position passed to every Listener call refers to
     * an entry here.
     */
    val items = arrayListOf<CameraIOEntry>()

    /**
     * Each row is read by index: [0] is the id and [1] and [2] are joined with a space for
     * display, so every row needs at least three elements. Assigning a new list also rebuilds
     * pairs.
     */
    var rows: ArrayList<ArrayList<Any>> = arrayListOf()
        set(value) {
            field = value
            // For example, the row ["u1", "Ann", "Lee"] becomes "u1" to "Ann Lee". This list is
            // handed to Listener.onUsersChosen as the available choices.
            pairs = value.map { it[0].toString() to "${it[1]} ${it[2]}" }
        }

    /**
     * This is only rebuilt by the rows setter. Mutating rows in place leaves it stale.
     */
    private var pairs: List<Pair<String, String>> = emptyList()

    /**
     * Binds the data for a specific position to the ViewHolder.
     *
     * @param holder The ViewHolder to bind the data to.
     * @param position The position of the item in the adapter.
     */
    override fun onBindViewHolder(
        holder: IOSettingViewHolder,
        position: Int
    ) = holder.bind(position)

    /**
     * Creates a new ViewHolder for a specific view type.
     *
     * @param parent The parent ViewGroup for the new view.
     * @param viewType The type of view to create.
     * @return A new instance of `IOSettingViewHolder`.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): IOSettingViewHolder {
        val binding = CameraIoRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return IOSettingViewHolder(binding)
    }

    /**
     * Returns the total number of items in the adapter.
     *
     * @return The number of items in the adapter.
     */
    override fun getItemCount(): Int = items.size

    /**
     * ViewHolder class that holds and binds the views for each I/O item.
     *
     * @param binding The view binding instance for the item.
     */
    inner class IOSettingViewHolder(binding: CameraIoRowBinding) : BindingViewHolder<CameraIoRowBinding>(binding) {
        /**
         * Binds the data to the view for the specific position in the adapter.
         *
         * @param position The position of the item in the adapter.
         */
        fun bind(position: Int) {
            val item = items[position]

            // Set the initial state of the switch to enable the I/O configuration.
            binding.switchEnableIo.setOnCheckedChangeListener(null)
            binding.switchEnableIo.isChecked = item.config.enable

            // Handle toggling the I/O enable state.
            binding.switchEnableIo.setOnCheckedChangeListener { _, checked ->
                onIoConfigToggled(item, binding, checked)
            }
            // Bind other configuration settings.
            bindConfigSection(position, item)
            // This runs after bindConfigSection on purpose. The switchAlert listener attached
            // there must already be in place when bindAlertSection restores the checked state, so
            // the restore runs onAlertsToggled and sets alertsView visibility and the schedule.
            bindAlertSection(position, item)
        }

        /**
         * Sets up the configuration section of the UI, including controls like name, polarity, icons and the test button.
         *
         * @param position The position of the item in the adapter.
         * @param item The entry containing the I/O configuration.
         */
        private fun bindConfigSection(
            position: Int,
            item: CameraIOEntry
        ) {
            val context = binding.rootLayout.context

            // Show the current name of the I/O configuration and allow editing.
            binding.textIoNameInput.text = item.config.username
            // The name changes only on the dialog's positive action. The label and config.username
            // are then updated together.
            binding.textIoNameInput.setOnClickListener {
                val onPositive = { newName: String ->
                    binding.textIoNameInput.text = newName
                    item.config.username = newName
                }
                val args = InputDialog.Args(getString(R.string.Name), item.config.username)
                InputDialog(it.context, args, onPositive).show()
            }

            // Set the initial polarity of the I/O (active-high, active-low, etc.).
            if (item.config.polarity == CameraIOPolarity.ACTIVE_HIGH.value ||
                item.config.polarity == CameraIOPolarity.NORMALLY_OPEN.value
            ) {
                // The left button stands for ACTIVE_HIGH on inputs and NORMALLY_OPEN on outputs,
                // matching updatePolarity. Any other polarity value selects the right button.
                binding.polarityRbLeft.isChecked = true
                binding.polarityRbLeft.setTextColor(ContextCompat.getColor(context, R.color.accent))
            } else {
                binding.polarityRbRight.isChecked = true
                binding.polarityRbRight.setTextColor(ContextCompat.getColor(context, R.color.accent))
            }
            // Handle polarity changes (active-high/low or normally closed/normally open).
            binding.polarityRbLeft.setOnClickListener {
                updatePolarity(it, item.config)
            }
            binding.polarityRbRight.setOnClickListener {
                updatePolarity(it, item.config)
            }

            // Show or hide the test button based on the I/O type (inputs or outputs).
            binding.btnTest.visibility = if (type == CameraIOType.OUTPUTS) View.VISIBLE else View.GONE
            // DOT is offered only for inputs, and SIREN and LIGHT only for outputs. BELL and DOOR
            // are shown for both.
            binding.iconRbDot.visibility = if (type == CameraIOType.INPUTS) View.VISIBLE else View.GONE
            binding.iconRbSiren.visibility = if (type == CameraIOType.OUTPUTS) View.VISIBLE else View.GONE
            binding.iconRbLight.visibility = if (type == CameraIOType.OUTPUTS) View.VISIBLE else View.GONE
            binding.btnTest.setOnClickListener {
                // The test action is reported through onOptionChanged with this entry's name and
                // its bind-time position.
                callback.onOptionChanged(item.name, position)
            }

            // Display the name of the I/O type and position in the UI.
            val io = getString(type.labelRes)
            // The index in the label is 1-based, so position 0 is shown as 1.
            binding.switchEnableIo.text = "${getString(R.string.EnableCamera)} $io ${position + 1}"

            binding.switchIconOnScreen.setOnCheckedChangeListener(null)
            binding.switchIconOnScreen.isChecked = item.config.isIconVisibleOnScreen
            binding.radioGrpIcons.visibility = if (item.config.isIconVisibleOnScreen) View.VISIBLE else View.GONE

            // Handle toggling of recording for the I/O.
            binding.switchTriggerVidRec.setOnCheckedChangeListener(null)
            binding.switchTriggerVidRec.isChecked = item.config.record
            binding.switchTriggerVidRec.setOnCheckedChangeListener { _, checked ->
                item.config.record = checked
            }
            // The configuration block follows the enable switch. onIoConfigToggled keeps the two
            // in step afterwards.
            binding.ioConfig.visibility = if (item.config.enable) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.switchIconOnScreen.setOnCheckedChangeListener { _, checked ->
                onIconVisibilityToggled(binding, item, checked)
            }
            // Every icon is paired with its radio button. updateIconSelection finds the clicked
            // button in this list, so each button must appear exactly once.
            val icons: List<Pair<CameraIOIcon, RadioButton>> = listOf(
                CameraIOIcon.BELL to binding.iconRbBell,
                CameraIOIcon.DOOR to binding.iconRbDoor,
                CameraIOIcon.DOT to binding.iconRbDot,
                CameraIOIcon.LIGHT to binding.iconRbLight,
                CameraIOIcon.SIREN to binding.iconRbSiren
            )

            // If the stored icon matches no entry, no icon button is checked here.
            val savedIcon = icons.firstOrNull { it.first.value == item.config.icon }?.second
            savedIcon?.isChecked = true

            binding.iconRbBell.setOnClickListener {
                updateIconSelection(it, item.config, icons)
            }

            binding.iconRbSiren.setOnClickListener {
                updateIconSelection(it, item.config, icons)
            }
            binding.iconRbDoor.setOnClickListener {
                updateIconSelection(it, item.config, icons)
            }
            binding.iconRbLight.setOnClickListener {
                updateIconSelection(it, item.config, icons)
            }
            binding.iconRbDot.setOnClickListener {
                updateIconSelection(it, item.config, icons)
            }

            // Handle the alert toggle that shows or hides alert settings.
            binding.switchAlert.setOnCheckedChangeListener { _, checked ->
                onAlertsToggled(binding, item, checked)
            }
        }

        /**
         * Binds the alert configuration section of the UI, allowing users to set up alert modes,
         * time ranges, and alert levels for the I/O.
         *
         * @param position The position of the item in the adapter.
         * @param item The entry containing the I/O configuration.
         */
        @SuppressLint("SetTextI18n")
        private fun bindAlertSection(
            position: Int,
            item: CameraIOEntry
        ) {
            // Configure the alert level radio buttons.
            val alertLevel = parseIntValue(item.alertLevels?.firstOrNull() ?: 0)
            // Only a level of 1 selects the left button. Any other value, including a missing or
            // empty alertLevels, selects the right one.
            if (alertLevel == 1) {
                binding.levelRbLeft.isChecked = true
                binding.levelRbLeft.setTextColor(ContextCompat.getColor(binding.rootLayout.context, R.color.accent))
            } else {
                binding.levelRbRight.isChecked = true
                binding.levelRbRight.setTextColor(ContextCompat.getColor(binding.rootLayout.context, R.color.accent))
            }
            // Handle level changes.
            binding.levelRbLeft.setOnClickListener {
                updateLevelColors(it, type, item)
            }
            binding.levelRbRight.setOnClickListener {
                updateLevelColors(it, type, item)
            }

            // Set up the container for choosing users for alerts.
            val usersSelected = item.notifications ?: listOf(ALL_OPTION)
            // A null notifications list means everyone and becomes ALL_OPTION. An empty list stays
            // empty and is summarised as none selected.
            binding.whoContainer.setOnClickListener {
                callback.onUsersChosen(position, usersSelected, pairs)
            }
            // This summary resolves the first id against rows, so rows should be set before
            // binding.
            binding.textItemWho.text = summarizeAlertModes(usersSelected)

            // Set up the container for choosing alert modes.
            val availableAlertsMapped = SessionManager.account?.alertModes.orEmpty().map { it to it }
            // A null modes list means all modes.
            val alertModesSelected = item.modes?.toMutableList() ?: listOf(ALL_OPTION)
            binding.textItemMode.text = summarizeUsers(alertModesSelected)

            binding.modeContainer.setOnClickListener {
                callback.onAlertModesChosen(position, alertModesSelected, availableAlertsMapped)
            }
            // Work hours and work days of the account.
            val workHours = SessionManager.account?.workHours.orEmpty()
            // Each work-day flag goes through toString().toInt(), so both 1 and "1" are accepted.
            // workHours must hold at least two entries, start then end. The time objects below
            // index [0] and [1] directly.
            val workDays = SessionManager.account?.workDays.orEmpty().map { it.toString().toInt() }

            // Define time objects for start and end times from the account's work hours.
            val start = CameraSchedule.TimeObj(
                hours = parseHourAt(workHours[0], 0),
                minutes = parseHourAt(workHours[0], 2),
                wdays = workDays
            )
            val end = CameraSchedule.TimeObj(
                hours = parseHourAt(workHours[1], 0),
                minutes = parseHourAt(workHours[1], 2),
                wdays = workDays
            )

            // With Monday-to-Friday flags this yields a label like "(Mon-Fri, <start>-<end>)",
            // which is appended to the work hours option.
            val formattedWorkingHourTime = formatWorkHoursLabel(start, end, workDays)
            // Default schedule options.
            val scheduleOptions = arrayListOf(
                getString(R.string.Hours24),
                getString(R.string.WorkHours) + " $formattedWorkingHourTime",
                getString(R.string.NonWorkHours),
                getString(R.string.CustomHours)
            )
            // Position p here is stored as throttleTypes p + 1, so Immediate is 1 and the two
            // "after" options are 2 and 3.
            val rearmOptions = arrayListOf(
                getString(R.string.Immediate),
                getString(R.string.AfterMinutes),
                getString(R.string.AfterQuietForMinutes)
            )

            // Populate the "When" spinner with schedule options.
            val whenAdapter = ArrayAdapter(
                binding.rootLayout.context,
                android.R.layout.simple_spinner_item,
                scheduleOptions
            )
            whenAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.spinnerWhen.adapter = whenAdapter

            // Default custom hour labels, replaced below when a schedule exists.
            binding.pickerCustomHourStart.text = "8:15 AM"
            // These labels match DEFAULT_START_HOUR/MINUTES and DEFAULT_END_HOUR/MINUTES, which
            // the time pickers open with when there is no schedule. Keep them in sync.
            binding.pickerCustomHourEnd.text = "10:30 AM"

            // A row reused from an item with alerts on is turned off; its listener hides the section.
            if (item.schedule == null) binding.switchAlert.isChecked = false
            item.schedule?.let {
                binding.pickerCustomHourStart.text = formatTime(it.startTime.hours, it.startTime.minutes)
                binding.pickerCustomHourEnd.text = formatTime(it.endTime.hours, it.endTime.minutes)
                // These indices must follow the order of scheduleOptions and the branches in the
                // spinner listener below. A custom schedule stores a time range as its code name,
                // so anything other than the three fixed codes maps to Custom.
                val scheduleIndex = when (it.whenCodeName) {
                    CameraScheduleCodeName.FULL_DAY.value -> 0
                    CameraScheduleCodeName.WORK_HOURS.value -> 1
                    CameraScheduleCodeName.NON_WORK_HOURS.value -> 2
                    else -> 3
                }
                binding.spinnerWhen.setSelection(scheduleIndex)
                applyAlertVisibility(scheduleIndex == 3)

                // The key must match the one createDefaultSchedule uses for activeAlerts.
                val activeAlert = it.scheduleSettings.activeAlerts[item.scheduleKey]
                if (activeAlert != null) {
                    // Setting the switch here fires onAlertsToggled through the listener attached
                    // in bindConfigSection.
                    binding.switchAlert.isChecked = CameraSchedule.Settings.getActiveAlertBoolean(activeAlert)
                }
            }

            val rearmAdapter = ArrayAdapter(
                binding.rootLayout.context,
                android.R.layout.simple_spinner_item,
                rearmOptions
            )
            rearmAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.spinnerRearm.adapter = rearmAdapter

            // Handle selection changes in the "When" spinner.
            binding.spinnerWhen.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    pos: Int,
                    id: Long
                ) {
                    // Without a schedule, positions 0 to 2 change nothing. The null-safe calls
                    // skip the assignment.
                    when (pos) {
                        0 -> {
                            item.schedule?.whenCodeName = CameraScheduleCodeName.FULL_DAY.value
                        }

                        // Work hours and non-work hours both store the account's work-hour bounds.
                        // Only the code name tells them apart.
                        1 -> {
                            item.schedule?.startTime = start
                            item.schedule?.endTime = end
                            item.schedule?.whenCodeName = CameraScheduleCodeName.WORK_HOURS.value
                        }

                        2 -> {
                            item.schedule?.startTime = start
                            item.schedule?.endTime = end
                            item.schedule?.whenCodeName = CameraScheduleCodeName.NON_WORK_HOURS.value
                        }

                        // With no schedule, the listener returns here, before the custom hour
                        // controls' visibility is updated.
                        3 -> {
                            val schedule = item.schedule ?: return
                            item.schedule?.whenCodeName = formatSchedule(schedule)
                        }
                    }
                    applyAlertVisibility(pos == 3)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

            // Handle selection changes in the "Rearm" spinner (e.g., Immediate, After Minutes, After Quiet For Minutes).
            binding.spinnerRearm.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    pos: Int,
                    id: Long
                ) {
                    // Immediate hides and disables the rearm picker, because a delay does not
                    // apply.
                    item.throttleTypes = pos + 1
                    binding.pickerRearm.isEnabled = pos != 0
                    binding.pickerRearm.visibility = if (pos == 0) View.GONE else View.VISIBLE
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            val throttleType = item.throttleTypes
            // A stored type t selects position t - 1. A null type selects position 1.
            binding.spinnerRearm.setSelection((throttleType?.let { parseIntValue(it) - 1 }) ?: 1)

            // throttleSeconds goes through minutesToHours with integer division, so 900 shows 15
            // and 90 shows 1.
            val hour = item.throttleSeconds?.let { minutesToHours(parseIntValue(it)) } ?: DEFAULT_REARM_MINUTES
            binding.pickerRearm.text = hour.toString()
            binding.pickerRearm.setOnClickListener {
                onRearmClick(item, binding, it)
            }
            // A null limit falls back to DEFAULT_MAX_PER_HOUR.
            binding.pickerMaxPerHour.text = (parseIntValue(item.throttleHourLimits ?: DEFAULT_MAX_PER_HOUR)).toString()
            binding.pickerMaxPerHour.setOnClickListener {
                showMaxPerHourDialog(item, binding, it)
            }
            // Listener to handle the time picker dialog for selecting the start time.
            val timePickerDialogListenerStart = TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                onStartTimeSet(workDays, item, binding, hourOfDay, minute)
            }
            val timePickerDialogListenerEnd = TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                onEndTimeSet(workDays, item, binding, hourOfDay, minute)
            }
            binding.pickerCustomHourStart.setOnClickListener {
                openStartTimePicker(timePickerDialogListenerStart, item, it)
            }
            // Listener to handle time picker dialog for selecting the end time.
            binding.pickerCustomHourEnd.setOnClickListener {
                openEndTimePicker(timePickerDialogListenerEnd, item, it)
            }
        }

        /**
         * Opens a time picker dialog for the start time.
         */
        private fun openStartTimePicker(
            timePickerDialogListenerStart: TimePickerDialog.OnTimeSetListener,
            item: CameraIOEntry,
            it: View
        ) {
            // The last argument false opens the picker in 12-hour mode. Without a schedule it
            // starts at the defaults that match the placeholder label.
            val timePickerDialog = TimePickerDialog(
                it.context,
                timePickerDialogListenerStart,
                item.schedule?.startTime?.hours ?: DEFAULT_START_HOUR,
                item.schedule?.startTime?.minutes ?: DEFAULT_START_MINUTES,
                false
            )
            timePickerDialog.show()
        }

        /**
         * Opens a time picker dialog for the end time.
         */
        private fun openEndTimePicker(
            timePickerDialogListenerEnd: TimePickerDialog.OnTimeSetListener,
            item: CameraIOEntry,
            it: View
        ) {
            val timePickerDialog = TimePickerDialog(
                it.context,
                timePickerDialogListenerEnd,
                item.schedule?.endTime?.hours ?: DEFAULT_END_HOUR,
                item.schedule?.endTime?.minutes ?: DEFAULT_END_MINUTES,
                false
            )
            timePickerDialog.show()
        }

        /**
         * Handles clicks on the rearm container, allowing users to set a "rearm after" time duration.
         */
        private fun onRearmClick(
            item: CameraIOEntry,
            binding: CameraIoRowBinding,
            it: View
        ) {
            // The entered number is multiplied by 60 before it is stored, so entering 3 stores
            // 180. This is the inverse of the display at bind time.
            val onPositive = { newName: String ->
                val entered = newName.toIntOrNull()
                if (entered != null) {
                    binding.pickerRearm.text = newName
                    item.throttleSeconds = hoursToMinutes(entered)
                }
            }
            val rearmRaw = item.throttleSeconds ?: DEFAULT_REARM_MINUTES
            val rearmMinutes = parseIntValue(rearmRaw)
            val rearmHours = if (item.throttleSeconds == null) rearmMinutes else minutesToHours(rearmMinutes)
            val args = InputDialog.Args(getString(R.string.ReArm), rearmHours.toString())
            val inputDialog = InputDialog(
                it.context,
                args,
                onPositive
            )
            inputDialog.show()
        }

        /**
         * Handles time selection for the end time picker.
         */
        private fun onEndTimeSet(
            workDays: List<Int>,
            item: CameraIOEntry,
            binding: CameraIoRowBinding,
            hourOfDay: Int,
            minute: Int
        ) {
            val end = CameraSchedule.TimeObj(
                hours = hourOfDay,
                minutes = minute,
                wdays = workDays
            )
            item.schedule?.endTime = end
            // The code name is recomputed so a custom range follows the new end time. With no
            // schedule, only the label changes.
            item.schedule?.let { it.whenCodeName = formatSchedule(it) }

            binding.pickerCustomHourEnd.text = formatTime(hourOfDay, minute)
        }

        /**
         * Handles time selection for the start time picker.
         */
        private fun onStartTimeSet(
            workDays: List<Int>,
            item: CameraIOEntry,
            binding: CameraIoRowBinding,
            hourOfDay: Int,
            minute: Int
        ) {
            val start = CameraSchedule.TimeObj(
                hours = hourOfDay,
                minutes = minute,
                wdays = workDays
            )
            item.schedule?.startTime = start
            // The start time follows the same rule as onEndTimeSet: the range code name is
            // rebuilt, or only the label changes when there is no schedule.
            item.schedule?.let { it.whenCodeName = formatSchedule(it) }

            binding.pickerCustomHourStart.text = formatTime(hourOfDay, minute)
        }

        /**
         * Displays a dialog that allows the user to set the maximum number of alerts per hour.
         */
        private fun showMaxPerHourDialog(
            item: CameraIOEntry,
            binding: CameraIoRowBinding,
            it: View
        ) {
            val currentVal = item.throttleHourLimits ?: DEFAULT_MAX_PER_HOUR
            val parsed = parseIntValue(currentVal)

            val title = getString(R.string.MaxPerHour)
            val hint = parsed.toString()
            val args = InputDialog.Args(title, hint)
            InputDialog(it.context, args) { newValue ->
                val entered = newValue.toIntOrNull()
                if (entered != null) {
                    binding.pickerMaxPerHour.text = newValue
                    // The typed text is stored as an Int, and the label shows it unchanged.
                    item.throttleHourLimits = entered
                }
            }.show()
        }

        /**
         * Sets the color state for the level radio buttons and stores the chosen level.
         */
        private fun updateLevelColors(
            button: View,
            ioType: CameraIOType,
            item: CameraIOEntry
        ) {
            val rb = button as AppCompatRadioButton
            // A click that leaves the button unchecked changes nothing.
            if (!rb.isChecked) return
            when (rb.id) {
                R.id.levelRbLeft -> {
                    binding.levelRbLeft.setTextColor(ContextCompat.getColor(button.context, R.color.accent))
                    binding.levelRbRight.setTextColor(ContextCompat.getColor(button.context, R.color.black))
                    item.alertLevels = listOf("1")
                }

                R.id.levelRbRight -> {
                    binding.levelRbLeft.setTextColor(ContextCompat.getColor(button.context, R.color.black))
                    binding.levelRbRight.setTextColor(ContextCompat.getColor(button.context, R.color.accent))
                    item.alertLevels = listOf("2")
                }
            }
        }

        /**
         * Sets the color state for the polarity radio buttons and stores the chosen polarity.
         */
        private fun updatePolarity(
            button: View,
            config: CameraIOConfig.CameraIOConfigEntry
        ) {
            val rb = (button as AppCompatRadioButton)
            if (!rb.isChecked) return
            when (rb.id) {
                R.id.polarityRbLeft -> {
                    binding.polarityRbLeft.setTextColor(ContextCompat.getColor(button.context, R.color.accent))
                    binding.polarityRbRight.setTextColor(ContextCompat.getColor(button.context, R.color.black))
                    // Inputs use active-high/active-low and outputs use
                    // normally-open/normally-closed. The left button is always the first of each
                    // pair, matching the check in bindConfigSection.
                    val polarityValue = if (type == CameraIOType.INPUTS) {
                        CameraIOPolarity.ACTIVE_HIGH.value
                    } else {
                        CameraIOPolarity.NORMALLY_OPEN.value
                    }
                    config.polarity = polarityValue
                }

                R.id.polarityRbRight -> {
                    binding.polarityRbLeft.setTextColor(ContextCompat.getColor(button.context, R.color.black))
                    binding.polarityRbRight.setTextColor(ContextCompat.getColor(button.context, R.color.accent))
                    val polarityValue = if (type == CameraIOType.INPUTS) {
                        CameraIOPolarity.ACTIVE_LOW.value
                    } else {
                        CameraIOPolarity.NORMALLY_CLOSED.value
                    }
                    config.polarity = polarityValue
                }
            }
        }

        /**
         * Stores the icon that belongs to the clicked radio button.
         */
        private fun updateIconSelection(
            button: View,
            config: CameraIOConfig.CameraIOConfigEntry,
            icons: List<Pair<CameraIOIcon, View>>
        ) {
            // The clicked view is matched against the list's buttons. A view not in the list
            // stores an empty icon value.
            val rb = icons.firstOrNull { (_, v) -> v == button }
            config.icon = rb?.first?.value.orEmpty()
        }

        /**
         * Shows or hides the icon choice and stores whether the icon is visible on screen.
         */
        private fun onIconVisibilityToggled(
            binding: CameraIoRowBinding,
            item: CameraIOEntry,
            checked: Boolean
        ) {
            binding.radioGrpIcons.visibility = if (checked) View.VISIBLE else View.GONE
            item.config.isIconVisibleOnScreen = checked
        }

        /**
         * Toggles the visibility and configuration of the alert section when alerts are enabled or disabled.
         */
        private fun onAlertsToggled(
            binding: CameraIoRowBinding,
            item: CameraIOEntry,
            checked: Boolean
        ) {
            // Turning alerts off discards the schedule entirely. Turning them on again reuses a
            // schedule only if one still exists, otherwise it builds a fresh default, so earlier
            // custom times are lost.
            binding.alertsView.visibility = if (checked) View.VISIBLE else View.GONE
            if (checked) {
                // Use item's existing schedule if available, otherwise create default schedule
                val schedule = item.schedule ?: createDefaultSchedule(item.scheduleKey, item.name)

                item.schedule = schedule
            } else {
                item.schedule = null
            }
        }

        /**
         * Creates a default schedule for the alert.
         */
        private fun createDefaultSchedule(scheduleKey: String, name: String): CameraSchedule {
            // Create the alert object
            val alert = CameraSchedule.AlertObj(
                roi = scheduleKey,
                type = AlertType.IO_ALERT.value,
                id = name
            )

            val startTime = CameraSchedule.TimeObj(
                wdays = CameraScheduleCodeName.FULL_DAY.value
            )

            val endTime = CameraSchedule.TimeObj(
                wdays = CameraScheduleCodeName.FULL_DAY.value
            )

            // Create the active alerts map
            val activeAlerts = mapOf(scheduleKey to alert)

            // Create the checked state map
            val checked = mapOf(scheduleKey to true)

            // Both maps are keyed by scheduleKey, the same key bindAlertSection uses to read
            // activeAlerts, so the new alert is found on the next bind.
            return CameraSchedule(
                scheduleSettings = CameraSchedule.Settings(
                    alerts = activeAlerts,
                    activeAlerts = checked
                ),
                startTime = startTime,
                endTime = endTime
            )
        }

        /**
         * Toggles the I/O configuration enablement and shows/hides the configuration section.
         */
        private fun onIoConfigToggled(
            item: CameraIOEntry,
            binding: CameraIoRowBinding,
            checked: Boolean
        ) {
            item.config.enable = checked
            binding.ioConfig.visibility = if (checked) View.VISIBLE else View.GONE
        }

        /**
         * Shows or hides the custom hour controls.
         */
        private fun applyAlertVisibility(visible: Boolean) {
            // These are the custom hour controls. Callers show them only when the "When" spinner
            // is at index 3 (Custom).
            listOf<View>(
                binding.pickerCustomHourStart,
                binding.pickerCustomHourEnd,
                binding.textTimeSeparator,
                binding.textCustomHours,
                binding.textEnd,
                binding.textStart
            ).forEach {
                it.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }

        /**
         * Formats the starting and ending times of an alert into a string.
         */
        private fun formatSchedule(schedule: CameraSchedule): String {
            return "${schedule.startTime.toHHMM()}-${schedule.endTime.toHHMM()}"
        }

        /**
         * Parses the integer value from a string or number.
         */
        private fun parseIntValue(value: Any): Int {
            // An empty string gives 0, and a non-numeric string throws NumberFormatException. A
            // Double is truncated toward zero (2.9 gives 2), and any other type gives 0.
            return when (value) {
                is String -> if (value.isNotEmpty()) {
                    value.toInt()
                } else {
                    0
                }

                is Int -> value
                is Double -> value.toInt()
                else -> 0
            }
        }

        /**
         * Retrieves a string resource from the context.
         *
         * @param resId The resource ID.
         * @return The corresponding string value.
         */
        private fun getString(
            @StringRes resId: Int
        ): String {
            return binding.rootLayout.context.getString(resId)
        }

        /**
         * Converts hours to minutes.
         */
        private fun hoursToMinutes(it: Int): Int = it * 60

        /**
         * Converts minutes to hours.
         */
        private fun minutesToHours(it: Int): Int = it / 60

        /**
         * Parses the hours (i == 0) or the minutes (i == 2) from a work hours string.
         */
        private fun parseHourAt(
            time: String,
            i: Int
        ) = if (time[i] == '0') {
            // The input is a four-character time such as "0830", with hours at index 0 and minutes
            // at index 2. A leading '0' keeps only the next digit. "0830" gives 8 and 30, and
            // "1005" gives 10 and 5.
            time[i + 1].toString().toInt()
        } else {
            if (i == 0) {
                time.take(2).toInt()
            } else {
                time.takeLast(2).toInt()
            }
        }

        private fun summarizeUsers(selected: List<String>): String {
            return when {
                // ALL_OPTION or SELECT_ALL_OPTION wins over any other entries and is checked
                // before emptiness. Otherwise the entries are listed in order, separated by
                // commas.
                selected.contains(ALL_OPTION) || selected.contains(SELECT_ALL_OPTION) -> {
                    getString(R.string.All)
                }

                selected.isEmpty() -> {
                    getString(R.string.NoneSelected)
                }

                else -> {
                    selected.joinToString(", ")
                }
            }
        }

        /**
         * Creates a readable summary of the selected users.
         */
        private fun summarizeAlertModes(selectedIds: List<String>): String {
            return when {
                selectedIds.contains(ALL_OPTION) ||
                        selectedIds.contains(SELECT_ALL_OPTION) -> {
                    getString(R.string.All)
                }

                selectedIds.isEmpty() -> {
                    getString(R.string.NoneSelected)
                }

                else -> {
                    // Only the first id is resolved against rows, and the rest are counted. Ids
                    // ["u1", "u2", "u3"] with the row ["u1", "Ann", "Lee"] give "Ann Lee (2 " +
                    // More + ")".
                    val firstRow = rows.find { it[0] == selectedIds[0] }
                    buildString {
                        append(firstRow?.get(1)?.toString())
                        append(" ${firstRow?.get(2)?.toString()}")
                        if (selectedIds.size > 1) {
                            append(" (${selectedIds.size - 1} ${getString(R.string.More)})")
                        }
                    }
                }
            }
        }

        /**
         * Formats the work hours and days label for display.
         */
        private fun formatWorkHoursLabel(
            start: CameraSchedule.TimeObj,
            end: CameraSchedule.TimeObj,
            workDays: List<Int>
        ): String {
            val dayFmt = DateTimeFormat.forPattern("E")
            // Flags are Monday-first, and the index + 1 gives the Joda day-of-week (1 is Monday, 7
            // is Sunday). [1,1,1,1,1,0,0] gives 1 and 5. At least one flag must equal 1, because 0
            // is not a valid day-of-week.
            val firstWorkDay = workDays.indexOfFirst { it == 1 } + 1
            val lastWorkDay = workDays.indexOfLast { it == 1 } + 1
            // The current date only supplies a week to pick the day from. Pattern "E" prints the
            // short day name in the default locale.
            val dayRange = "${dayFmt.print(DateTime().withDayOfWeek(firstWorkDay))}" +
                "-${dayFmt.print(DateTime().withDayOfWeek(lastWorkDay))}"
            return "($dayRange, ${start.toHHMMA()}-${end.toHHMMA()})"
        }

        private fun formatTime(hour: Int, minute: Int): String {
            return DateTimeUtil.formatTimeAmPm(hour, minute)
        }
    }

    companion object {
        /**
         * The start and end defaults are the time picker fallbacks. They match the "8:15 AM" and
         * "10:30 AM" placeholder labels.
         */
        const val DEFAULT_START_HOUR = 8
        const val DEFAULT_END_HOUR = 10
        const val DEFAULT_START_MINUTES = 15
        const val DEFAULT_END_MINUTES = 30
        const val DEFAULT_REARM_MINUTES = 15
        const val DEFAULT_MAX_PER_HOUR = 5
        const val SELECT_ALL_OPTION = "select-all-option"
        const val ALL_OPTION = "all"
    }
}
