/*
 * Bottom sheet that edits notification filters through an only-unread switch and a two-option
 * sort, both seeded from the filters passed as navigation arguments. bindViews sets the starting
 * state and listeners, and applyFilters builds a new NotificationFilters from the views. It posts
 * them as a fragment result under RESULT_KEY only when they differ from the input, then closes the
 * sheet. Closing from the header icon posts nothing, so the caller keeps its current filters.
 */
package com.lornelix.core.ui.notification_history

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.NotificationFiltersBinding
import com.lornelix.core.model.Sort
import com.lornelix.core.model.notification_history.NotificationFilters
import com.lornelix.core.ui.ExpandedBottomSheetDialogFragment

class NotificationFilterBottomSheet :
    ExpandedBottomSheetDialogFragment<NotificationFiltersBinding>(NotificationFiltersBinding::inflate) {
    private val navArgs: NotificationFilterBottomSheetArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    private fun bindViews() = with(binding) {
        // header
        header.setOnEndIconClickListener {
            // close without result
            findNavController()
                .popBackStack()
        }
        apply.setOnClickListener { applyFilters() }

        // only unread switch
        onlyUnreadSwitch.setChecked(navArgs.filters.onlyUnread)
        // The handler flips the checked state itself, and applyFilters later reads that state.
        onlyUnreadSwitch.setOnClickListener { onlyUnreadSwitch.setChecked(!onlyUnreadSwitch.isChecked) }

        // sort options
        listOf(
            mostRecentFirstOption,
            oldestFirstOption
        ).forEach { option ->
            option.setOnClickListener {
                // Tapping the selected option does nothing; tapping the other flips both through
                // toggleSortSelection, which keeps exactly one selected as long as exactly one was
                // selected at the start.
                if (!option.isSelected) toggleSortSelection()
            }
        }
        // Only DESCENDING or ASCENDING selects an option; any other sort value leaves both
        // unselected.
        mostRecentFirstOption.isSelected = navArgs.filters.sort == Sort.DESCENDING
        oldestFirstOption.isSelected = navArgs.filters.sort == Sort.ASCENDING
    }

    private fun toggleSortSelection() = with(binding) {
        mostRecentFirstOption.isSelected = !mostRecentFirstOption.isSelected
        oldestFirstOption.isSelected = !oldestFirstOption.isSelected
    }

    private fun applyFilters() = with(binding) {
        // create filters object from chosen options
        val onlyUnread = onlyUnreadSwitch.isChecked
        // With neither option selected this falls to ASCENDING, since only mostRecentFirstOption
        // is checked.
        val sort = if (mostRecentFirstOption.isSelected) Sort.DESCENDING else Sort.ASCENDING
        val filters = NotificationFilters(
            sort = sort,
            onlyUnread = onlyUnread
        )

        // return filters if there is an actual change
        val hasFilterChanges = navArgs.filters.onlyUnread != filters.onlyUnread || navArgs.filters.sort != filters.sort
        // Example: input onlyUnread=false, sort=DESCENDING; turning the switch on makes
        // hasFilterChanges true and posts a result, while switching sort away and back again posts
        // nothing.
        if (hasFilterChanges) {
            setFragmentResult(RESULT_KEY, bundleOf(RESULT_DATA_KEY to filters))
        }

        findNavController()
            .popBackStack()
    }

    companion object {
        /**
         * The caller listens under this key and reads the NotificationFilters from the bundle
         * under RESULT_DATA_KEY.
         */
        const val RESULT_KEY = "notification_filters_result_key"
        const val RESULT_DATA_KEY = "notification_filters_result_data_key"
    }
}
