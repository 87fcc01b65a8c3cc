/*
 * Shows the values one search filter can take in a bottom sheet and hands back the user's choice.
 * onViewCreated asks the view model to fetch the values for the search type, the current filters
 * and the attribute name, then renders every state the view model emits: loading, error, or the
 * fetched values in either a multi-selection or a single-selection list, depending on the chip's
 * type. Ticks in the multi-selection list are held by that list's own items, while each
 * single-selection tap replaces the view model's selectedItems. confirm reads whichever of the two
 * applies, posts it with the attribute name and dismisses the sheet.
 */
package com.lornelix.core.ui.video_search.view

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.ui.binding.VideoSearchFilterBottomSheetBinding
import com.lornelix.core.component.select.EenMultiSelectionRecyclerView
import com.lornelix.core.component.select.EenSingleSelectionRecyclerView
import com.lornelix.core.component.video_search.ChipItemType
import com.lornelix.core.component.video_search.EenVideoSearchFilterChipGroup
import com.lornelix.core.model.video_search.response.CamerasFilterValue
import com.lornelix.core.ui.ExpandedBottomSheetDialogFragment
import com.lornelix.core.ui.video_search.viewmodel.VideoSearchFilterBottomSheetDialogViewModel
import com.lornelix.core.ui.video_search.viewmodel.VideoSearchFilterBottomSheetDialogViewModel.FilterState
import com.lornelix.core.util.createBottomSheetDialog
import kotlinx.coroutines.launch

/**
 * The values one filter chip can take, offered for the search's other filters. Done hands the chosen
 * values back to the chip group as a fragment result; with nothing chosen, the wildcard goes back.
 */
class VideoSearchFilterBottomSheetDialogFragment :
    ExpandedBottomSheetDialogFragment<VideoSearchFilterBottomSheetBinding>(VideoSearchFilterBottomSheetBinding::inflate) {

    private val args: VideoSearchFilterBottomSheetDialogFragmentArgs by navArgs()
    private val viewModel: VideoSearchFilterBottomSheetDialogViewModel by viewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = createBottomSheetDialog()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.text = args.title
        binding.crossIcon.setOnClickListener { dismiss() }
        binding.doneButton.setOnClickListener { confirm() }
        viewModel.fetchData(args.videoSearchType, args.filters.toList(), args.attributeName)
        // Collection is tied to the view's lifecycle, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { render(it) }
        }
    }

    private fun render(state: FilterState) {
        // Any chip type other than MultiSelection uses the single-selection list.
        val multiple = args.type == ChipItemType.MultiSelection
        binding.loading.root.isVisible = state is FilterState.Loading
        binding.emptyState.isVisible = state is FilterState.Error
        binding.contentMultiSelection.isVisible = state is FilterState.Fetched && multiple
        binding.contentSingleSelection.isVisible = state is FilterState.Fetched && !multiple
        // Only Fetched carries values, so Loading and Error end here once visibility is set.
        if (state !is FilterState.Fetched) return
        // These are the ids the chip held when the sheet opened.
        val chosen = args.selectedIds.toSet()
        if (multiple) {
            // The list is filled only once, because the user's ticks live in its items and a later
            // Fetched emission would otherwise overwrite them.
            if (binding.contentMultiSelection.items.isEmpty()) {
                binding.contentMultiSelection.submitItems(state.filters.map {
                    EenMultiSelectionRecyclerView.Entry(it.name, it.id in chosen, it)
                })
            }
        } else {
            val items = state.filters.map { EenSingleSelectionRecyclerView.TaggedItem(it.name, it) }
            // The first value whose id was chosen is preselected, or none when no id matches; the
            // tag is always the CamerasFilterValue the item was built from.
            val selected = items.firstOrNull { (it.tag as CamerasFilterValue).id in chosen }
            binding.contentSingleSelection.setItems(items, selected) { item ->
                viewModel.updateSelectedItems(listOf(item.tag as CamerasFilterValue))
            }
        }
    }

    private fun confirm() {
        // Before the values load, or after an error, Done only closes the sheet and posts no
        // result.
        val state = viewModel.state.value as? FilterState.Fetched ?: return dismiss()
        // An empty choice becomes the wildcard alone; for example, unticking every camera sends
        // back only ANY_FILTER_VALUE.
        val selected = if (args.type == ChipItemType.MultiSelection) {
            binding.contentMultiSelection.items.filter { it.isSelected }.map { it.value as CamerasFilterValue }
        } else {
            state.selectedItems
        }.ifEmpty { listOf(VideoSearchFilterBottomSheetDialogViewModel.ANY_FILTER_VALUE) }
        // A listener registered on the parent fragment manager under REQUEST_KEY receives the
        // bundle, and the attribute name tells it which filter the values belong to.
        parentFragmentManager.setFragmentResult(
            EenVideoSearchFilterChipGroup.REQUEST_KEY,
            bundleOf(
                EenVideoSearchFilterChipGroup.KEY_ATTRIBUTE_NAME to args.attributeName,
                EenVideoSearchFilterChipGroup.KEY_SELECTED_ITEMS to ArrayList(selected),
            )
        )
        dismiss()
    }
}
