/*
 * Shows every timezone ID that Joda-Time knows as a list, marks the one passed in through the
 * navigation arguments, and returns the tapped ID to the previous screen as a fragment result.
 * onViewCreated pairs each ID with whether it equals navArgs.selectedTimezone and hands those
 * pairs to TimezoneAdapter. The adapter's click callback stores the ID under RESULT_DATA_KEY,
 * posts it under RESULT_KEY, then navigates up. The caller must listen for RESULT_KEY to receive
 * the choice. The toolbar back button leaves without setting any result.
 */
package com.lornelix.core.ui.history_browser.exports.timezone

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lornelix.core.component.EenToolbar
import app.ui.binding.SelectTimezoneBinding
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.util.systemDpToPxInt
import com.lornelix.core.component.SpacingItemDecoration
import org.joda.time.DateTimeZone

class SelectTimezoneFragment : BindingFragment<SelectTimezoneBinding>(
    SelectTimezoneBinding::inflate
), EenToolbar.Listener {

    companion object {
        /**
         * The caller registers its result listener with this key, and RESULT_DATA_KEY names the
         * bundle entry that holds the chosen ID string.
         */
        const val RESULT_KEY = "timezone_result_key"
        const val RESULT_DATA_KEY = "timezone_result_data_key"
    }

    /**
     * Parsed lazily from the fragment's arguments on first access, so a missing or null
     * selectedTimezone throws only once onViewCreated reads it.
     */
    val navArgs: SelectTimezoneFragmentArgs by navArgs()

    // Overrides
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.listener = this
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(top = 1.systemDpToPxInt()))

        // Only exact string matches are marked: if selectedTimezone is "Europe/Paris", that one
        // pair gets true and the rest get false. An unknown ID leaves every row unselected.
        val timezones = DateTimeZone.getAvailableIDs().map {
            Pair(it, it == navArgs.selectedTimezone)
        }
        // Hands the picked timezone back to the caller and leaves the screen
        binding.recyclerView.adapter = TimezoneAdapter(timezones) {
            // The result is set before navigating up, so it is already waiting when the calling
            // screen becomes active again.
            setFragmentResult(RESULT_KEY, bundleOf(RESULT_DATA_KEY to it))
            findNavController().navigateUp()
        }
    }

    /**
     * The search callbacks here either do nothing or defer to the listener's defaults, so typing
     * in the toolbar never filters the list.
     */
    override fun onSearchCancel() {}
    override fun onSearchSubmit(query: String) = super.onSearchSubmit(query)
    override fun onSearchValueChange(text: String) = super.onSearchValueChange(text)
    override fun onSearchIconClick(toolbar: EenToolbar) = super.onSearchIconClick(toolbar)
    override fun onSearchModeChanged(isInSearchMode: Boolean) {}
    /**
     * Leaves without calling setFragmentResult, so the caller gets no result and keeps its
     * previous timezone.
     */
    override fun onBackClick() { findNavController().navigateUp() }
    override fun onCustomClick(view: View) = super.onCustomClick(view)
    override fun onCustomStartClick() {}
    override fun onTextButtonClick() {}
    override fun onMoreClick(view: View) = super.onMoreClick(view)
    override fun onSortClick(view: View) = super.onSortClick(view)
    override fun onSnapshotClick() {}
    override fun onSearchAreaClick() {}

}
