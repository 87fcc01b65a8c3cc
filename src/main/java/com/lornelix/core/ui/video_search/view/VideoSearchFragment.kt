/*
 * Runs the video-search home screen: it sets up the toolbar, search bar, date picker,
 * pull-to-refresh and three horizontal preview lists, then redraws the whole screen from every
 * state that the view model's uiState emits. A state carries the chosen dateTime and nullable
 * cameras, people and vehicles results, where null means not yet loaded and shows that section's
 * spinner. Each emission rebuilds the adapters and the view-all handlers with that state's date,
 * so navigation uses the date last shown. Searches, view-all buttons and item taps all navigate
 * through the nav controller with the date as a string.
 */
package com.lornelix.core.ui.video_search.view

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.DateTimeUtil
import app.ui.binding.VideoSearchMainBinding
import com.lornelix.core.component.date.EenDatePickerTextView
import com.lornelix.core.component.navigation.NavigationItem
import com.lornelix.core.component.navigation.setEndUserItems
import com.lornelix.core.db.VMSDatabaseViewModelFactory
import com.lornelix.core.model.video_search.VideoSearchType
import com.lornelix.core.model.video_search.request.attributes.Attributes
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.video_search.model.VideoSearchPreviewItem
import com.lornelix.core.ui.video_search.viewmodel.VideoSearchMainViewModel
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * The video-search home of the bottom navigation: the smart search bar, and the day's latest hits of
 * the cameras, of people and of vehicles, each section opening its own search.
 */
class VideoSearchFragment : BindingFragment<VideoSearchMainBinding>(VideoSearchMainBinding::inflate) {

    private val viewModel: VideoSearchMainViewModel by viewModels { VMSDatabaseViewModelFactory() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Marks Search as the current item of the bottom navigation.
        binding.bottomNavigation.setEndUserItems(NavigationItem.Search::class)
        binding.toolbar.headerText = getString(R.string.Search)
        // Shared-element transitions match views by transition name, so this name comes from a
        // shared resource.
        binding.videoSearchBar.transitionName = getString(R.string.smart_video_search_bar_transition)
        binding.videoSearchBar.setOnSearchConfirmListener { query -> search(query) }
        binding.date.datePickerListener = object : EenDatePickerTextView.DatePickerListener {
            override fun onDateSelected(timestamp: Long) {
                // The picked timestamp is moved to the end of its day before the view model
                // changes the date.
                viewModel.changeDateTime(DateTimeUtil.endOfDay(DateTime(timestamp)))
            }
        }
        // refreshAll fetches again, and the next emission stops the refresh spinner.
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.refreshAll() }
        binding.cameras.header.setText(R.string.Cameras)
        binding.people.header.setText(R.string.Person)
        binding.vehicles.header.setText(R.string.Vehicle)
        listOf(binding.cameras.items, binding.people.items, binding.vehicles.items).forEach {
            it.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        }
        collectState()
    }

    /**
     * A query opens the results as a text search; an empty one opens the search screen without a
     * query, with its search history.
     */
    private fun search(query: String) {
        // A whitespace-only query such as "  " also counts as blank; any other query is passed
        // unchanged as a single TextFilter.
        val queryFilters = if (query.isBlank()) emptyArray() else arrayOf<Attributes>(Attributes.TextFilter(query))
        navigate(VideoSearchNavigation.actionToSearch(currentDate(), queryFilters, emptyArray(), VideoSearchType.Search))
    }

    /**
     * Uses the date of the latest emitted state, or the end of today when uiState has not emitted
     * yet.
     */
    private fun currentDate() = viewModel.uiState.replayCache.lastOrNull()?.dateTime?.toString()
        ?: DateTimeUtil.endOfDay(DateTime()).toString()

    private fun navigate(directions: NavDirections) = findNavController().navigate(directions)

    private fun collectState() = viewLifecycleOwner.lifecycleScope.launch {
        // The flag is local to this collection, so only its first emission can call refreshAll,
        // and a later state with all three results null does not call it again.
        var fetched = false
        viewModel.uiState.collect { state ->
            // The first view of this screen fetches the three searches; later views show what is held.
            if (!fetched && state.cameras == null && state.people == null && state.vehicles == null) {
                viewModel.refreshAll()
            }
            fetched = true
            binding.date.setDateTime(state.dateTime)
            // Any emission ends the pull-to-refresh spinner, whether or not the results have
            // loaded.
            binding.swipeRefreshLayout.isRefreshing = false
            binding.camerasLoading.root.isVisible = state.cameras == null
            binding.peopleLoading.root.isVisible = state.people == null
            binding.vehiclesLoading.root.isVisible = state.vehicles == null
            // A result that is still null maps to an empty list, which hides its section.
            val cameras = state.cameras?.let(viewModel::mapCameras).orEmpty()
            val people = state.people?.let(viewModel::mapGroups).orEmpty()
            val vehicles = state.vehicles?.let(viewModel::mapGroups).orEmpty()
            binding.cameras.root.isVisible = cameras.isNotEmpty()
            binding.people.root.isVisible = people.isNotEmpty()
            binding.vehicles.root.isVisible = vehicles.isNotEmpty()
            // The headline shows only for people or vehicle hits; camera previews alone do not
            // show it.
            binding.latestEventsHeadline.isVisible = people.isNotEmpty() || vehicles.isNotEmpty()
            binding.emptyState.isVisible = viewModel.hasResults()
            // Fresh adapters are built on every emission, and each one gets a listener bound to
            // its section's search type.
            binding.cameras.items.adapter = VideoSearchPreviewAdapter(cameras, PreviewListener(VideoSearchType.Cameras))
            binding.people.items.adapter = VideoSearchPreviewAdapter(people, PreviewListener(VideoSearchType.Person))
            binding.vehicles.items.adapter = VideoSearchPreviewAdapter(vehicles, PreviewListener(VideoSearchType.Vehicle))
            // The handlers capture this state's date, so view-all opens the day that is on screen.
            val date = state.dateTime.toString()
            binding.cameras.viewAll.setOnClickListener { navigate(VideoSearchNavActions.toVideoSearchCameras(date)) }
            binding.people.viewAll.setOnClickListener {
                navigate(VideoSearchNavigation.actionToSearch(date, emptyArray(), emptyArray(), VideoSearchType.Person))
            }
            binding.vehicles.viewAll.setOnClickListener {
                navigate(VideoSearchNavigation.actionToSearch(date, emptyArray(), emptyArray(), VideoSearchType.Vehicle))
            }
        }
    }

    /**
     * A camera opens the day's search on that camera; a person or vehicle hit opens its key images.
     * A long press shows the hit's frame, from where it opens in the history browser.
     */
    private inner class PreviewListener(private val type: VideoSearchType) :
        VideoSearchPreviewAdapter.VideoSearchPreviewListener {

        override fun onItemClick(item: VideoSearchPreviewItem) {
            // A preview without a camera id ignores taps.
            val cameraId = item.cameraId ?: return
            if (item.type == VideoSearchPreviewItem.Type.Cameras) {
                navigate(
                    VideoSearchNavigation.actionToSearch(
                        currentDate(), emptyArray(), emptyArray(), VideoSearchType.Cameras, cameraId, item.description,
                    )
                )
            } else {
                // People and vehicle previews both have type Groups, so the section's type picks
                // the filter: Vehicle gets VehicleFilter, and any other type gets PersonFilter.
                val filter = if (type == VideoSearchType.Vehicle) Attributes.VehicleFilter() else Attributes.PersonFilter()
                navigate(
                    VideoSearchNavigation.actionToKeyImages(
                        VideoSearchKeyImagesArgs(cameraId, item.description, item.timestamp, listOf(filter))
                    )
                )
            }
        }

        override fun onItemLongClick(item: VideoSearchPreviewItem): Boolean {
            // Returning false leaves the long press unconsumed when the preview has no camera;
            // otherwise it is consumed.
            val cameraId = item.cameraId ?: return false
            navigate(VideoSearchNavigation.actionToPreview(cameraId, item.timestamp.toString()))
            return true
        }
    }
}
