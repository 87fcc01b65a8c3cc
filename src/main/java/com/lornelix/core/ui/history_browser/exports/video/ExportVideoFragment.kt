/*
 * Drives an export form for a camera's recorded video: it passes the navigation arguments to
 * ExportVideoViewModel, wires each row's clicks and returned values to view-model setters, and
 * redraws the rows from every ViewState that exportState emits. Child screens (time zone, notes,
 * playback speed, folder) send their values back as fragment results under fixed string keys, and
 * the start and end rows open a date-time picker dialog. When the view model reports success, the
 * result is passed to the enclosing dialog's fragment manager and that dialog closes. Errors are
 * shown as toasts. The view model holds all form state, and the fragment reads it back when it
 * draws the rows.
 */
package com.lornelix.core.ui.history_browser.exports.video

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lornelix.core.component.row.EenTextRow
import com.lornelix.core.component.text_field.EenConditionTextField
import com.lornelix.core.component.time.DateTimePickerDialog
import com.lornelix.core.model.exports.ExportDetails
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.history_browser.exports.playback_speed.PlaybackSpeedOption
import com.lornelix.hanwha.android.R
import app.ui.binding.ExportVideoBinding
import kotlinx.coroutines.launch
import app.view.ChangeListener
import org.joda.time.DateTime
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

class ExportVideoFragment : BindingFragment<ExportVideoBinding>(ExportVideoBinding::inflate),
    ChangeListener {

    // region Companion
    companion object {
        // section SaveToRequestKey
        const val SUCCESS_REQUEST_KEY = "success_request"
        /**
         * Whoever listens for the export result must use SUCCESS_REQUEST_KEY and read the payload
         * under SUCCESS_DATA_KEY.
         */
        const val SUCCESS_DATA_KEY = "success_data"
        // endsection
        const val DATE_TIME_PICKER_TAG = "DateTimePickerDialog"
    }
    // endregion

    // region Variables

    private val navArgs by navArgs<ExportVideoFragmentArgs>()
    private val viewModel by viewModels<ExportVideoViewModel>()

    /**
     * The getter builds a new map on every access and reads binding, so it only works while the
     * view exists. A type with no entry here has no row to select.
     */
    private val exportTypeViews: Map<ExportDetails.Type, View>
        get() = mapOf(
            ExportDetails.Type.Video to binding.videoSelectionRow,
            ExportDetails.Type.Bundle to binding.bundleSelectionRow,
            ExportDetails.Type.Timelapse to binding.previewTimelapseSelectionRow
        )

    // endregion

    // region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first so the view model has the camera id and timeline timestamp before any row
        // setup or collector calls into it.
        loadExportArgs()
        initViews()
        // The three collectors start only after the rows are wired, and each one restarts whenever
        // the view returns to STARTED.
        collectSuccess()
        collectState()
        collectErrors()
        onViewsReady()
    }

    // endregion

    // region Initialize

    private fun initViews() {
        initHeaderRows()
        initExportTypeRows()
        initSaveDestinationRow()
        initStartDateTimeRow()
        initEndDateTimeRow()
        initIncludeAudioRow()
        initTimeZoneRow()
        initNotesRow()
        initPlaybackSpeedRow()
        initFileNameRow()
    }

    private fun initHeaderRows() = with(binding) {
        title.text = navArgs.exportArgs.cameraName
        // Closes the DialogFragment two levels up. If that grandparent is not a DialogFragment,
        // tapping the icon does nothing.
        crossIcon.setOnClickListener { (parentFragment?.parentFragment as? DialogFragment)?.dismiss() }
        confirmButton.setOnClickListener { viewModel.confirm() }
    }

    private fun initExportTypeRows() {
        viewModel.loadExportTypes()
        exportTypeViews.forEach { (type, view) ->
            view.setOnClickListener { viewModel.setExportType(type) }
        }
    }

    private fun initIncludeAudioRow() = with(binding.timestampSwitchRow) {
        // The switch is checked before the listener is attached, so this first check does not call
        // setIncludeAudio. The view model's own default applies until the user toggles the switch.
        setChecked(true)
        setOnCheckedChangeListener { _, isChecked -> viewModel.setIncludeAudio(isChecked) }
    }

    /**
     * The start and end rows share setupDateTimeRow and differ only in which view-model functions
     * they pass.
     */
    private fun initStartDateTimeRow() = with(binding.startTimeRow) {
        setupDateTimeRow(
            getLocalizedDateTime = viewModel::localizedStartDateTime,
            setDateTimeResult = viewModel::setStartDateTime
        )
    }

    private fun initEndDateTimeRow() = with(binding.endTimeRow) {
        setupDateTimeRow(
            getLocalizedDateTime = viewModel::localizedEndDateTime,
            setDateTimeResult = viewModel::setEndDateTime
        )
    }

    private fun initFileNameRow() = with(binding.fileNameRow) {
        // One list of conditions sets both the validity flag and the inline errors. A name is
        // valid only when no condition's check returns true, so if any check fires on "", an empty
        // name is reported as invalid.
        val conditions = ExportVideoViewModel.NameErrorCondition.entries
        setMaxLength(64)
        doOnTextChanged = { text ->
            viewModel.setFileName(text)
            viewModel.setFileNameValid(conditions.none { condition -> condition.check(text) })
        }
        this.conditions = conditions.map {
            EenConditionTextField.ErrorCondition(
                condition = it.check,
                error = getString(it.errorRes)
            )
        }
    }

    private fun initTimeZoneRow() = with(binding.timezoneRow) {
        viewModel.initTimeZone(navArgs.exportArgs.cameraTimezoneString)
        // The listener is registered during setup, so a time zone picked on the next screen is
        // delivered on return. A result without the data key is ignored.
        setFragmentResultListener("timezone_result_key") { _, result ->
            result.getString("timezone_result_data_key")
                ?.let { viewModel.setTimeZone(it) }
        }
        setOnClickListener {
            // The click navigates only when the current state already has an on-screen time zone;
            // otherwise it does nothing.
            viewModel.exportState.value.details.onScreenDisplay?.timeZone
                ?.let { findNavController().navigate(ExportVideoFragmentDirections.actionToSelectTimezoneFragment(it)) }
        }
    }

    private fun initNotesRow() = with(binding.notesRow) {
        setFragmentResultListener("notes_result_key") { _, result ->
            result.getString("notes_result_data_key")?.let(viewModel::setNotes)
        }
        setOnClickListener {
            findNavController().navigate(
                ExportVideoFragmentDirections.actionToNotesFragment(viewModel.exportState.value.details.info.notes ?: "")
            )
        }
    }

    private fun initPlaybackSpeedRow() = with(binding.speedRow) {
        setFragmentResultListener("playback_speed_result_key") { _, result ->
            val speed =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The value is read under the same string as the request key. On API 33 and
                    // later the typed lookup is used; older versions use the untyped lookup with a
                    // safe cast. Either way, a missing or mistyped value gives null and is
                    // ignored.
                    result.getSerializable("playback_speed_result_key", PlaybackSpeedOption::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    result.getSerializable("playback_speed_result_key") as? PlaybackSpeedOption
                }
            speed?.let(viewModel::setPlaybackSpeed)
        }
        setOnClickListener {
            findNavController().navigate(
                ExportVideoFragmentDirections.actionToSaveVideoPlaybackSpeedFragment(
                    viewModel.playbackSpeed()
                )
            )
        }
    }

    private fun initSaveDestinationRow() = with(binding) {
        archiveDestinationRow.isGone = !viewModel.isArchiveAvailable()
        archiveDestinationRow.setOnClickListener {
            // The folder result listener is registered on each tap, just before navigating, and it
            // replaces any earlier listener for the same key.
            setFragmentResultListener("directory_result_key") { _, result ->
                result.getString("directory_result_data_key")?.let {
                    viewModel.saveTo(ExportVideoViewModel.ExportDestination.ARCHIVE, it)
                }
            }
            findNavController().navigate(
                ExportVideoFragmentDirections.actionToSelectFileFragment(
                    viewModel.exportState.value.details.info.directory ?: "/"
                )
            )
        }
        downloadsDestinationRow.setOnClickListener {
            viewModel.saveTo(ExportVideoViewModel.ExportDestination.DOWNLOADS)
        }
    }

    // endregion

    // region Listeners

    private fun collectSuccess() = viewLifecycleOwner.lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.success.collect { result ->
                // The result goes where the export dialog was shown (the history browser listens
                // there), and the dialog closes.
                val dialog = parentFragment?.parentFragment as? DialogFragment
                (dialog?.parentFragmentManager ?: parentFragmentManager)
                    .setFragmentResult(SUCCESS_REQUEST_KEY, bundleOf(SUCCESS_DATA_KEY to result))
                // When there is no hosting dialog, the result goes to this fragment's own
                // parentFragmentManager and nothing is dismissed.
                dialog?.dismiss()
            }
        }
    }

    private fun collectErrors() = viewLifecycleOwner.lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each error is shown as a short toast.
            viewModel.errors.collect { error ->
                Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun collectState() = viewLifecycleOwner.lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The previous state lets render skip rewriting an unchanged file name
            var previous: ExportVideoViewModel.ViewState? = null
            // previous starts as null each time collection restarts, so the first state after a
            // restart is compared against null.
            viewModel.exportState.collect { state ->
                render(state, previous)
                previous = state
            }
        }
    }

    // endregion

    // region Behavior

    private fun render(state: ExportVideoViewModel.ViewState, previous: ExportVideoViewModel.ViewState?) {
        updateNotes(state)
        updateExportType(state)
        // The time rows read their text from view-model formatters, not from the state passed to
        // render.
        updateTimeRows()
        updateTimeZone(state)
        updatePlaybackSpeed(state)
        updateFileName(state, previous)
        updateSaveDestination(state)
    }

    private fun updateSaveDestination(state: ExportVideoViewModel.ViewState) = with(binding) {
        val isArchive = state.destination == ExportVideoViewModel.ExportDestination.ARCHIVE
        archiveDestinationRow.setHeaderColorRes(
            if (isArchive) R.color.accent else R.color.primary)
        archiveDestinationRow.setEndIconTint(
            if (isArchive) R.color.accent else EenTextRow.defaultEndIconTint)
        archiveDestinationRow.subHeader =
            state.details.destination?.let { "Folder: $it" }
        downloadsDestinationRow.isSelected =
            state.destination == ExportVideoViewModel.ExportDestination.DOWNLOADS
    }

    private fun updateFileName(
        state: ExportVideoViewModel.ViewState,
        previous: ExportVideoViewModel.ViewState?
    ) = with(binding) {
        // The file name is rebuilt only when the export type or either period timestamp changes.
        // For example, switching from Video to Timelapse rebuilds it, while editing notes does
        // not, so a name the user typed survives unrelated changes. When previous is null, the
        // fields are compared against null, so the name is rebuilt unless the type and both
        // timestamps are also null.
        if ((state.details.type != previous?.details?.type) ||
            (state.details.period?.startTimestamp != previous?.details?.period?.startTimestamp) ||
            (state.details.period?.endTimestamp != previous?.details?.period?.endTimestamp)
        ) {
            fileNameRow.text = viewModel.fileNameFor(
                cameraName = navArgs.exportArgs.cameraName,
                timeZoneOffset = navArgs.exportArgs.cameraTimezoneOffset.seconds
            )
        }
    }

    private fun updatePlaybackSpeed(state: ExportVideoViewModel.ViewState) = with(binding) {
        val isTimelapse = state.details.type == ExportDetails.Type.Timelapse
        // The speed header and row are shown only for Timelapse exports. The row's label is still
        // updated while it is hidden.
        speedHeader.isGone = !isTimelapse
        speedRow.isGone = !isTimelapse
        speedRow.value = viewModel.playbackSpeed().label
    }

    private fun updateTimeZone(state: ExportVideoViewModel.ViewState) = with(binding) {
        val label = state.details.onScreenDisplay?.timeZone.orEmpty()
        // Visibility comes from state.timeZoneVisible. The label is empty when the details carry
        // no on-screen display.
        timezoneRow.isGone = !state.timeZoneVisible
        timezoneRow.value = label
    }

    private fun updateExportType(state: ExportVideoViewModel.ViewState) {
        // Every row is cleared before the current type is selected. If the current type has no
        // row, none stays selected.
        exportTypeViews.values.forEach { it.isSelected = false }
        exportTypeViews[state.details.type]?.isSelected = true
    }

    private fun updateNotes(state: ExportVideoViewModel.ViewState) = with(binding) {
        // Despite its name, updateNotes only shows or hides the loading indicator according to
        // state.isLoading.
        if (state.isLoading) loadingView.showProgress() else loadingView.hideProgress()
    }

    private fun updateTimeRows() = with(binding) {
        // Start and end are formatted in the camera's time zone offset taken from the navigation
        // arguments.
        startTimeRow.value =
            viewModel.formatStart(navArgs.exportArgs.cameraTimezoneOffset.seconds)
        endTimeRow.value =
            viewModel.formatEnd(navArgs.exportArgs.cameraTimezoneOffset.seconds)
        durationRow.value = viewModel.formatDuration()
    }

    private fun loadExportArgs() {
        viewModel.loadArgs(
            ExportVideoViewModel.InitialArgs(
                cameraId = navArgs.exportArgs.cameraId,
                timelineTimestamp = navArgs.exportArgs.timestamp
            )
        )
    }

    /**
     * The picker opens on the stored time, converted to the camera's offset. Both bounds are
     * computed at tap time: with retentionDays = 30, the earliest choice is 30 days before the tap
     * and the latest is the moment of the tap. The second callback argument is ignored, and the
     * chosen date is returned together with the same offset. The dialog is shown in
     * childFragmentManager under DATE_TIME_PICKER_TAG.
     */
    private fun View.setupDateTimeRow(
        getLocalizedDateTime: (Duration) -> DateTime,
        setDateTimeResult: (DateTime, Duration) -> Unit
    ) {
        setOnClickListener {
            DateTimePickerDialog.newInstance(
                getLocalizedDateTime(navArgs.exportArgs.cameraTimezoneOffset.seconds),
                DateTime().minusDays(navArgs.exportArgs.retentionDays).millis,
                DateTime().millis
            ) { localizedDate, _ ->
                setDateTimeResult(
                    localizedDate,
                    navArgs.exportArgs.cameraTimezoneOffset.seconds
                )
            }.show(childFragmentManager, DATE_TIME_PICKER_TAG)
        }
    }
    // endregion

    override fun onStart() = super<BindingFragment>.onStart()

    override fun onStop() = super<BindingFragment>.onStop()

    fun onViewsReady() = with(binding) {
    }
}
