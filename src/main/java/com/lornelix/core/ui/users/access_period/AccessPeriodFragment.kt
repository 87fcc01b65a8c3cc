/*
 * Shows a user's login access period and lets the user change it, either by choosing a preset
 * access-hours option or by editing a list of custom periods. Navigation args seed the ViewModel
 * state, and the collected state drives `render`. The picker and adapter callbacks send edits back
 * to the ViewModel. The toolbar text button always publishes a `Result` to the caller. With a user
 * id it then saves, and the `isSaving` collector navigates up. Without one it navigates up
 * straight away.
 */
package com.lornelix.core.ui.users.access_period

import android.os.Bundle
import android.os.Parcelable
import android.text.format.DateFormat
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FragmentAccessPeriodBinding
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.SpacingItemDecoration
import com.lornelix.core.component.snackbar.SuccessSnackbar
import com.lornelix.core.model.users.LoginSchedule
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.users.access_period.AccessPeriodViewModel.AccessHours
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

@Suppress("TooManyFunctions")
class AccessPeriodFragment : BindingFragment<FragmentAccessPeriodBinding>(FragmentAccessPeriodBinding::inflate) {
    companion object {
        /**
         * Request key for `setFragmentResult`; the caller listens on it and reads the `Result`
         * stored under `ACCESS_KEY`.
         */
        const val RESULT_KEY = "Result"
        const val ACCESS_KEY = "Access"
    }

    /**
     * Payload returned to the caller: the localized label of the chosen hours and the schedule to
     * apply.
     */
    @Parcelize
    data class Result(
        val userSelectedAccess: String?,
        val loginSchedule: LoginSchedule?,
    ) : Parcelable

    private val args: AccessPeriodFragmentArgs by navArgs()

    private val viewModel: AccessPeriodViewModel by viewModels()

    /**
     * Each row action is forwarded unchanged to the ViewModel, so row changes come back to the
     * screen only through the state flow.
     */
    private val adapter =
        AccessPeriodAdapter(
            onDeleteClick = { item -> viewModel.deleteItem(item) },
            onDaySelected = { day, item -> viewModel.selectDay(day, item) },
            onStartHourSelected = { hour, item -> viewModel.selectStartHour(hour, item) },
            onEndHourSelected = { hour, item -> viewModel.selectEndHour(hour, item) }
        )

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // `initViews` runs before the collectors start, so the schedule from the args and the
        // 24-hour flag are already in state when collection begins.
        initViews()
        setupToolbar()
        collectState()
        collectSavingState()
    }

    private fun requestAddPeriod() {
        viewModel.addPeriod()
    }

    private fun collectSavingState() =
        viewLifecycleOwner.lifecycleScope.launch {
            // Every `false` emission shows the saved message (only when there is a user id) and
            // leaves the screen.
            viewModel.isSaving.collect { saving ->
                if (!saving) {
                    showSaved()
                    findNavController().navigateUp()
                }
            }
        }

    private fun collectState() =
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { render(it) }
        }

    private fun setupToolbar() {
        binding.toolbar.setListener(ToolbarListener())
        binding.addPeriod.setOnClickListener { requestAddPeriod() }
    }

    private fun setupPicker() {
        binding.accessTypesPicker.apply {
            setValues(hoursLabels(viewModel.accessHourOptions))
            setOnSelectListener { hoursIndex ->
                viewModel.selectHours(hoursIndex)
            }
        }
    }

    private fun setupAdapter() =
        with(binding.accessRecyclerView) {
            adapter = this@AccessPeriodFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
            // Only the second spacing argument is nonzero, so items are separated on a single
            // side.
            val margin32 = 32
            addItemDecoration(
                SpacingItemDecoration(
                    0,
                    margin32,
                    0,
                    0
                )
            )
        }

    /**
     * Does nothing when the args carry no schedule. Otherwise it stores the schedule and its hours
     * category, and loads the editable periods only for the custom category.
     */
    private fun setupArgs() =
        args.loginSchedule?.let { ls ->
            viewModel.updateState {
                it.copy(
                    hours = viewModel.accessHoursFor(ls),
                    loginSchedule = ls
                )
            }
            if (viewModel.accessHoursFor(ls) == AccessHours.CUSTOM_HOURS) {
                viewModel.updateState { it.copy(periods = viewModel.customItemsFor(ls)) }
            }
        }

    private fun initViews() {
        setupPicker()
        setupArgs()
        setupAdapter()
        // The screen starts with the empty content visible. `render` may switch this once the
        // hours are known.
        updateContentVisibility(true)
        viewModel.updateState { it.copy(is24Hour = DateFormat.is24HourFormat(requireContext())) }
    }

    private fun hoursLabels(list: List<AccessHours>) = list.map { getString(it.labelRes) }

    private fun render(state: AccessPeriodViewModel.UiState) {
        // The empty content shows only for a chosen non-custom option. When `hours` is not null,
        // `hoursLabel` on the next line sets the visibility again.
        binding.emptyContent.isVisible = state.hours != null && state.hours != AccessHours.CUSTOM_HOURS
        binding.accessDescription.text = state.hours?.let { hoursLabel(it) }
        binding.accessTypesPicker.setSelectedValue(
            state.hours?.key ?: AccessHours.HOURS_24.key
        )
        adapter.submitCustomList(state.periods)
        binding.toolbar.textBtnEnabled = state.textButtonEnabled
    }

    /**
     * Toggles visibility as a side effect as well as returning text. The custom option shows the
     * period list and returns no description.
     */
    private fun hoursLabel(hours: AccessHours): String? =
        when (hours) {
            AccessHours.CUSTOM_HOURS -> {
                updateContentVisibility(false)
                null
            }
            AccessHours.WORK_HOURS -> {
                updateContentVisibility(true)
                val customHoursFormat =
                    viewModel.customHoursRange()?.let { (start, end) ->
                        val startTime = getString(start)
                        val endTime = getString(end)
                        startTime to endTime
                    }
                val customHoursFrom = customHoursFormat?.first.orEmpty()
                val customHoursTo = customHoursFormat?.second.orEmpty()
                // Produces the working-hours label, a line break, then "(start - end zone)". If
                // `customHoursRange` is null, both times are empty, giving " ( - zone)".
                getText(R.string.AccessPeriodWorking).toString() + "\n (${customHoursFrom} - $customHoursTo ${viewModel.timeZoneLabel()})"
            }
            else -> {
                updateContentVisibility(true)
                hours.customLabelRes?.let { getString(it) }
            }
        }

    private fun updateContentVisibility(emptyVisible: Boolean) {
        binding.addPeriod.isVisible = !emptyVisible
        binding.accessRecyclerView.isVisible = !emptyVisible
        binding.emptyContent.isVisible = emptyVisible
    }

    private fun publishResult() {
        // The result is built from the current state value at click time.
        val s = viewModel.state.value
        // userSelectedAccess is the localized label, or null when no hours are selected.
        val ui = s.hours?.labelRes?.let { getString(it) }
        // Falls back to the ViewModel's default schedule when no schedule is set, so the result
        // always carries a schedule.
        val ls = viewModel.currentSchedule() ?: viewModel.defaultSchedule()
        setFragmentResult(
            RESULT_KEY,
            bundleOf(
                ACCESS_KEY to Result(ui, ls)
            )
        )
    }

    private fun showSaved() {
        // The confirmation appears only when a user's schedule was saved, not when the choice is
        // only returned to the caller.
        if (args.userId == null) return
        val msg = getString(R.string.SavedSuccessfully)
        SuccessSnackbar(
            rootView = binding.root,
            message = msg
        ).show()
    }

    /**
     * Only back and the text button act; the other toolbar callbacks are no-ops.
     */
    inner class ToolbarListener : EenToolbar.Listener {
        override fun onSnapshotClick() = Unit

        override fun onSearchAreaClick() = Unit

        override fun onSearchModeChanged(enabled: Boolean) = Unit

        override fun onBackClick() {
            findNavController().navigateUp()
        }

        override fun onCustomStartClick() = Unit

        override fun onTextButtonClick() {
            // The result is published before saving, so the caller receives it even if the save
            // never completes.
            publishResult()
            val userId = args.userId
            // With a user id, navigation waits for the `isSaving` collector. Without one, the
            // screen closes at once.
            if (userId != null) viewModel.saveSchedule(userId) else findNavController().navigateUp()
        }
    }
}
