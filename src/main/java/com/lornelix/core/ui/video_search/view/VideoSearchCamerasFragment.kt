/*
 * Shows the cameras with search hits for one date as a paged thumbnail grid, with filter chips, a
 * date picker, pull-to-refresh and a toolbar search. onViewCreated first makes sure the view model
 * holds a date, then wires the views and starts collectors on the view lifecycle scope. The view
 * model's date and filter flows drive the screen: each date emission restarts the camera search,
 * and date, filter or load-state changes rebuild the chips. Tapping a camera or the search icon
 * navigates to search results, carrying the current date and filters.
 */
package com.lornelix.core.ui.video_search.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.date.EenDatePickerTextView
import com.lornelix.core.component.thumbnail.EenThumbnailGridRecyclerView
import com.lornelix.core.component.video_search.EenVideoSearchFilterChipGroup
import com.lornelix.core.db.VMSDatabaseViewModelFactory
import com.lornelix.core.model.video_search.VideoSearchType
import com.lornelix.core.model.video_search.request.attributes.Attributes
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.video_search.viewmodel.VideoSearchCamerasViewModel
import app.ui.binding.VideoSearchCamerasBinding
import androidx.paging.PagingData
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import app.ui.DateTimeUtil

internal class VideoSearchCamerasFragment :
    BindingFragment<VideoSearchCamerasBinding>(VideoSearchCamerasBinding::inflate) {
    /**
     * The view model is built by VMSDatabaseViewModelFactory and scoped to the fragment, so its
     * date and filters outlive a recreated view.
     */
    private val viewModel: VideoSearchCamerasViewModel by viewModels { VMSDatabaseViewModelFactory() }
    private val navArgs: VideoSearchCamerasFragmentArgs by navArgs()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before any collector starts, so the collectors first see the argument's date rather
        // than an unset value.
        ensureDateSet()
        initViews()
        collectFilters()
        collectDate()
        collectLoading()
        collectHits()
    }

    /**
     * The cameras' hits of the chosen date, searched again whenever the date is set or refreshed.
     */
    private fun collectHits() =
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the running search and its paging collection when a new date
            // arrives, so only the newest date's hits reach the grid.
            viewModel.dateTimeFlow.collectLatest {
                // Each PagingData emission also ends the refresh spinner; a null mapping submits
                // an empty page, which clears the grid.
                viewModel.searchCameras().collectLatest { hits ->
                    binding.swipeRefreshLayout.isRefreshing = false
                    (binding.content.hits.adapter as? ThumbnailGridPagingAdapter)
                        ?.submitData(viewModel.mapToViewPagerItems(hits) ?: PagingData.empty())
                }
            }
        }

    private fun initViews() {
        with(binding) {
            toolbar.setListener(ToolbarListener())
            content.hits.apply {
                setOnItemClickListener { cameraUiModel ->
                    val date = viewModel.dateTimeFlow.value.toString()
                    val searchType = VideoSearchType.Cameras
                    val filters = viewModel.filtersFlow.value.toTypedArray()
                    // The grid item holds the camera's id where a thumbnail url would be, and its name
                    // as the header.
                    val hitId = cameraUiModel.thumbnailUrl
                    val pictureId = cameraUiModel.header
                    // A camera tap sends no query filters, only the active filters plus the tapped
                    // camera's id and name, with type Cameras.
                    val action =
                        VideoSearchActions.toSearchResults(
                            dateTimeUTC = date,
                            queryFilters = emptyArray(),
                            filters = filters,
                            type = searchType,
                            deviceId = hitId,
                            selectedCameraName = pictureId,
                        )
                    findNavController().navigate(action)
                }
            }
            content.hits.setOnPinchListener(PinchListener())
            content.date.datePickerListener =
                object : EenDatePickerTextView.DatePickerListener {
                    override fun onDateSelected(dateMillis: Long) {
                        // The picked millis are passed through DateTimeUtil.endOfDay before being
                        // stored, and the new value re-runs the search through collectHits.
                        viewModel.setDateTime(DateTimeUtil.endOfDay(DateTime(dateMillis)))
                    }
                }

            content.filterChipGroup.setOnCrossIconClickListener {
                // Filters are reset before the chips are rebuilt, so getFilterChipItems finds no
                // person or vehicle filter and returns the default camera chips.
                viewModel.resetFilters()
                binding.content.filterChipGroup.clearChips()
                updateFilterChips()
            }

            swipeRefreshLayout.setOnRefreshListener {
                // Re-emitting the date restarts the search in collectHits, and that path turns the
                // spinner off again.
                viewModel.refreshDateTime()
            }
        }
        // Builds the first set of chips before any collector has emitted.
        updateFilterChips()
    }

    /**
     * Adds the type's default attributes only when the view model has them, and then refreshes the
     * date so the search re-runs. With no default, nothing is added and no search runs, but the
     * chips still switch to the type's own items.
     */
    private fun onFilterTypeSelected(type: VideoSearchType) {
        val filter = viewModel.defaultAttributesFor(type)
        if (filter != null) {
            viewModel.addFilters(listOf(filter))
            viewModel.refreshDateTime()
        }
        binding.content.filterChipGroup.clearChips()
        binding.content.filterChipGroup.setupChips(
            fragmentManager = parentFragmentManager,
            viewLifecycleOwner = viewLifecycleOwner,
            chipItems = viewModel.getChipItemsForType(type) ?: emptyList(),
            type = EenVideoSearchFilterChipGroup.Type.CAMERAS,
        )
    }

    /**
     * Sets the date from the navigation arguments when none has been set yet.
     */
    private fun ensureDateSet() {
        // A date already held by the view model wins over the navigation argument.
        if (viewModel.dateTimeFlow.value == null) {
            viewModel.setDateTime(DateTime.parse(navArgs.dateTimeUTC))
        }
    }

    private fun collectDate() =
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.dateTimeFlow.collect {
                updateFilterChips()
            }
        }

    private fun collectFilters() =
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.filtersFlow.collect {
                updateFilterChips()
            }
        }

    private fun collectLoading() =
        viewLifecycleOwner.lifecycleScope.launch {
            // When the grid exposes no load-state flow, this coroutine ends at once without
            // collecting.
            binding.content.hits.getLoadStateFlow()?.collect {
                updateFilterChips()
            }
        }

    private fun updateFilterChips() {
        binding.content.filterChipGroup.setupChips(
            fragmentManager = parentFragmentManager,
            viewLifecycleOwner = viewLifecycleOwner,
            chipItems = getFilterChipItems(),
            type = EenVideoSearchFilterChipGroup.Type.CAMERAS,
        )
    }

    /**
     * Person filters are checked before vehicle filters, so if both are present the person chips
     * are shown.
     */
    private fun getFilterChipItems(): List<EenVideoSearchFilterChipGroup.ChipItem> =
        when {
            viewModel.filtersFlow.value.any { it is Attributes.PersonFilter } ->
                viewModel.getPersonChipItems()
            viewModel.filtersFlow.value.any { it is Attributes.VehicleFilter } ->
                viewModel.getVehicleChipItems()
            else -> getDefaultCamerasChipItems()
        }

    /**
     * Each default chip reports its type back to onFilterTypeSelected.
     */
    private fun getDefaultCamerasChipItems() =
        viewModel.getChipItems { onFilterTypeSelected(it) }

    private inner class ToolbarListener : EenToolbar.Listener {
        override fun onBackClick() {
            findNavController().popBackStack()
        }

        override fun onTextButtonClick() {}

        override fun onCustomStartClick() {}

        override fun onSnapshotClick() {}

        override fun onSearchIconClick(toolbar: EenToolbar) {
            // Both arrays come from getOtherFilters and are sent as query filters and filters,
            // with type Search and no device id.
            val time = viewModel.dateTimeFlow.value.toString()
            val cameras = viewModel.getOtherFilters().toTypedArray()
            val filters = viewModel.getOtherFilters().toTypedArray()
            val searchType = VideoSearchType.Search
            findNavController().navigate(
                VideoSearchActions
                    .toSearchResults(
                        dateTimeUTC = time,
                        queryFilters = cameras,
                        filters = filters,
                        type = searchType,
                    ),
            )
        }

        override fun onSearchCancel() {}

        override fun onSearchAreaClick() {}

        override fun onSearchModeChanged(enabled: Boolean) {}
    }

    private inner class PinchListener :
        EenThumbnailGridRecyclerView.PinchListener {
        /**
         * Swipe refresh is off during a pinch so the pinch is not taken as a pull-to-refresh;
         * onPinchEnd turns it back on.
         */
        override fun onPinchStart() {
            binding.swipeRefreshLayout.isEnabled = false
        }

        override fun onPinchEnd() {
            binding.swipeRefreshLayout.isEnabled = true
        }
    }
}
