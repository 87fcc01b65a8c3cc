/*
 * Shows a paged grid of search hits between the start and end times passed in. onViewCreated
 * copies the search type and time range into the view model and seeds the filters from the
 * arguments only while the view model still holds its defaults. It then starts three collectors:
 * filter changes redraw the chip group, the hits paging flow feeds the adapter, and the adapter's
 * load state drives the spinner and the empty view. Tapping a hit opens its key images with the
 * current filters, and a long press opens the video at the hit's time.
 */
package com.lornelix.core.ui.video_search.view

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import androidx.paging.PagingData
import app.ui.binding.VideoSearchTimeSectionBinding
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.thumbnail.EenThumbnailGridRecyclerView.ThumbnailItem
import com.lornelix.core.db.VMSDatabaseViewModelFactory
import com.lornelix.core.model.video_search.VideoSearchType
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.video_search.viewmodel.VideoSearchTimeSectionViewModel
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * The hits of one time section of the day's breakdown, as a grid. A hit opens its key images; a long
 * press shows its frame, from where it opens in the history browser.
 */
class VideoSearchTimeSectionFragment :
    BindingFragment<VideoSearchTimeSectionBinding>(VideoSearchTimeSectionBinding::inflate) {

    private val viewModel: VideoSearchTimeSectionViewModel by viewModels { VMSDatabaseViewModelFactory() }
    private val args: VideoSearchTimeSectionFragmentArgs by navArgs()
    /**
     * The adapter belongs to the fragment rather than to a view, so it is reattached to the grid
     * each time a view is created.
     */
    private val adapter = ThumbnailGridPagingAdapter(::openKeyImages, ::openFrame)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.searchType = args.type
        // Joda's DateTime.parse throws if either argument is not a date-time string it can parse.
        viewModel.from = DateTime.parse(args.startDateTimeUTC)
        viewModel.to = DateTime.parse(args.endDateTimeUTC)
        // A recreated view keeps the filters changed on this screen.
        if (viewModel.isDefaultFilters) viewModel.addFilters(args.filters.toList())
        // Query filters from the arguments also seed the view model only while its extra filters
        // are still the defaults.
        if (viewModel.isExtraFiltersDefault) viewModel.setExtraFilters(args.queryFilters.toList())

        binding.toolbar.showBack = true
        // The view model builds the header text, receiving the localized word for now.
        binding.toolbar.headerText = viewModel.formatTimeRange(getString(R.string.Now))
        binding.toolbar.listener = object : EenToolbar.Listener {
            override fun onBackClick() {
                findNavController().navigateUp()
            }
        }
        binding.content.date.text = viewModel.midDateText
        // Resetting makes selectedFiltersFlow emit, which redraws the chips and hides this cross
        // icon.
        binding.content.filterChipGroup.setOnCrossIconClickListener { viewModel.resetFilters() }
        binding.content.hits.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.refresh() }
        collectFilters()
        collectHits()
        collectLoadState()
    }

    /**
     * Search combines the selected chips with the extra ones, and types not listed get no chips.
     */
    private fun chipItems() = when (viewModel.searchType) {
        VideoSearchType.Person -> viewModel.locationChipItems
        VideoSearchType.Vehicle -> viewModel.selectedSummaryChipItems
        VideoSearchType.Search -> viewModel.selectedChipItems + viewModel.extraChipItems
        VideoSearchType.Cameras -> viewModel.getCamerasChipItems()
        else -> emptyList()
    }

    private fun collectFilters() = viewLifecycleOwner.lifecycleScope.launch {
        // Only selectedFiltersFlow triggers a redraw; extraFiltersFlow is read for its current
        // value at that moment.
        viewModel.selectedFiltersFlow.collect { filters ->
            binding.content.filterChipGroup.setFilters(filters + viewModel.extraFiltersFlow.value)
            // The cross icon shows only once the filters differ from the defaults.
            binding.content.filterChipGroup.setCrossIconVisibility(!viewModel.isDefaultFilters)
            binding.content.filterChipGroup.setChipItems(parentFragmentManager, viewLifecycleOwner, chipItems())
        }
    }

    private fun collectHits() = viewLifecycleOwner.lifecycleScope.launch {
        // submitData suspends while its PagingData is in use, so collectLatest cancels the old
        // submission when new data arrives.
        viewModel.hitsPagingFlow.collectLatest { hits ->
            val items = with(viewModel) { hits.mapHitsItemToThumbnailRecyclerViewItem() }
            // A null mapping shows an empty grid.
            adapter.submitData(items ?: PagingData.empty())
        }
    }

    private fun collectLoadState() = viewLifecycleOwner.lifecycleScope.launch {
        adapter.loadStateFlow.collect { states ->
            val loading = states.refresh is LoadState.Loading
            // The spinner shows only while a refresh runs on an empty grid, so hits already shown
            // stay visible during a refresh; the empty state needs both no loading and no items.
            binding.loading.root.isVisible = loading && adapter.itemCount == 0
            binding.swipeRefreshLayout.isRefreshing = false
            binding.content.emptyState.isVisible = !loading && adapter.itemCount == 0
        }
    }

    private fun openKeyImages(item: ThumbnailItem) {
        // The item's thumbnailUrl is passed as the camera id, and an item without one does
        // nothing.
        val cameraId = item.thumbnailUrl ?: return
        // The filters passed on are the type filter first, when createTypeFilter returns one,
        // followed by the filters currently selected.
        val args = VideoSearchKeyImagesArgs(
            cameraId,
            item.header,
            item.timestamp?.let(DateTime::parse),
            listOfNotNull(viewModel.createTypeFilter()) + viewModel.selectedFiltersFlow.value,
        )
        findNavController().navigate(VideoSearchTimeSectionFragmentDirections.actionToKeyImages(args))
    }

    private fun openFrame(item: ThumbnailItem) {
        val cameraId = item.thumbnailUrl ?: return
        // Opening the video needs both a camera and a timestamp; an item missing either does
        // nothing.
        val timestamp = item.timestamp ?: return
        findNavController().navigate(VideoSearchTimeSectionFragmentDirections.actionToVideoAt(cameraId, timestamp))
    }
}
