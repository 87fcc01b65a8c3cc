/*
 * Shows video search hits broken down by time. It turns navigation arguments into view model
 * state, wires the toolbar, date picker, filter chips and thumbnail list, and then starts
 * coroutines that feed view model flows to collector objects holding this fragment. Most state
 * lives in the view model, including the search type, date time, the primary and secondary (query)
 * attributes, the loading flag and isLocal. So it survives the view being rebuilt when the user
 * comes back from a later screen. Order matters in onViewCreated: arguments must be applied before
 * the views are set up, because the toolbar setup branches on the search type those arguments set.
 */
package com.lornelix.core.ui.video_search.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.animation.createTransitionSet
import app.ui.DateTimeUtil
import app.ui.binding.VideoSearchTimeBreakupBinding
import com.lornelix.core.component.EenEmptyState
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.date.EenDatePickerTextView
import com.lornelix.core.component.thumbnail.EenThumbnailViewPager
import com.lornelix.core.component.video_search.EenSearchHistoryRecyclerView
import com.lornelix.core.component.video_search.EenVideoSearchFilterChipGroup
import com.lornelix.core.db.VMSDatabaseViewModelFactory
import com.lornelix.core.model.video_search.VideoSearchType
import com.lornelix.core.model.video_search.request.attributes.Attributes
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.video_search.viewmodel.VideoSearchTimeBreakupViewModel
import com.lornelix.core.util.FirebaseEventsUtil
import com.lornelix.hanwha.android.R
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class VideoSearchTimeBreakupFragment :
    BindingFragment<VideoSearchTimeBreakupBinding>(VideoSearchTimeBreakupBinding::inflate) {

    /**
     * Scoped to this fragment and built by the database factory; internal so the collector classes
     * given this fragment can reach it.
     */
    internal val viewModel: VideoSearchTimeBreakupViewModel by viewModels { VMSDatabaseViewModelFactory() }

    private val args: VideoSearchTimeBreakupFragmentArgs by navArgs()

    /**
     * Each argument group is applied only while the view model still holds default or empty values
     * for it. When the view is recreated, the state the user has changed is therefore not
     * overwritten by the original arguments.
     */
    private fun applyArguments() {
        // Set first: the branches below, and setupToolbar later, read searchType.
        viewModel.searchType = args.type
        if (viewModel.searchType == VideoSearchType.Search) {
            binding.toolbar.showVideoSearchBar = true
        } else {
            binding.toolbar.showSearchButton = true
        }

        // For example, queryFilters of [TextFilter("red car"), …] sets the secondary attributes
        // and builds the toolbar text from their chip labels. It then derives filters from "red
        // car" at the argument's time and runs performSearch, which logs the query and may add it
        // to history.
        args.queryFilters.takeIf { it.isNotEmpty() }?.let { queryFilters ->
            if (viewModel.hasDefaultSecondaryAttributes()) {
                binding.content.filterChipGroup.setCrossIconVisibility(true)
                viewModel.setSecondaryAttributes(queryFilters.toList())
                binding.toolbar.searchText = buildQueryText()
                (queryFilters[0] as? Attributes.TextFilter)?.let { queryText ->
                    viewModel.setFiltersFromQuery(queryText.text, DateTime.parse(args.dateTimeUTC))
                    performSearch(queryText.text)
                }
            }
        }

        // Without a TextFilter query filter, use the given date time
        if (viewModel.dateTimeFlow.value == null && args.queryFilters.getOrNull(0) !is Attributes.TextFilter) {
            // Joda's DateTime.parse expects an ISO-8601 string and throws on anything it cannot
            // parse.
            viewModel.setDateTime(DateTime.parse(args.dateTimeUTC))
        }

        args.filters.takeIf { it.isNotEmpty() }?.let { filters ->
            if (viewModel.hasDefaultAttributes()) {
                binding.content.filterChipGroup.setCrossIconVisibility(true)
                viewModel.setAttributes(filters.toList())
            }
        }
        // A camera name from the arguments becomes the cameras filter only when no camera is
        // selected yet.
        args.itemName?.let { itemName ->
            if (!viewModel.hasCameras()) {
                binding.content.filterChipGroup.setCrossIconVisibility(true)
                viewModel.replaceCamerasFilter(Attributes.CamerasFilter(listOf(itemName)))
            }
        }
    }

    internal fun renderSearchHistory(items: List<EenSearchHistoryRecyclerView.Item>) {
        // Tapping a history row runs a new search with that row's title as the query.
        binding.content.searchHistory.setItems(items) { performSearch(it.title) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        // The platform's short animation time, in milliseconds, sets the length of the shared
        // element transitions.
        val duration = resources.getInteger(android.R.integer.config_shortAnimTime)
            .toDuration(DurationUnit.MILLISECONDS)
        val sharedElementTransition = createTransitionSet(duration)
        sharedElementEnterTransition = sharedElementTransition
        sharedElementReturnTransition = sharedElementTransition
        // The enter transition stays postponed until setupToolbar calls
        // startPostponedEnterTransition, just before the toolbar is first drawn.
        postponeEnterTransition()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyArguments()
        initRecyclerView()
        setupViews()
        collectDate()
        collectAggregates()
        collectFilters()
        collectQueryFilters()
        collectSearchHistory()
        collectIsSearchHistoryEnabled()
        clearSearchFocusIfNeeded()
    }

    private fun setupToolbar() {
        // Started here so the shared element transition runs only once the toolbar has been laid
        // out.
        binding.toolbar.doOnPreDraw { startPostponedEnterTransition() }
        binding.toolbar.smartVideoSearchBar.setOnSearchFocusChangedListener {
            // Search bar focus drives the view model's loading flag, which
            // collectIsSearchHistoryEnabled observes.
            viewModel.setLoading(it)
        }
        binding.toolbar.smartVideoSearchBar.setOnTextChangedListener {
            viewModel.getLatestSearchHistoryTitles(query = it)
        }
        binding.toolbar.listener = object : EenToolbar.Listener {

            override fun onSearchSubmit(value: String) {
                performSearch(value)
            }

            override fun onSearchIconClick(eenToolbar: EenToolbar) {
                // Cameras mode passes getOtherAttributes instead of the current attributes. The
                // same array is passed both as the secondary and as the primary filters of the new
                // Search screen.
                val searchAttributes =
                    viewModel.attributesFlow.value.takeIf { viewModel.searchType != VideoSearchType.Cameras }
                        ?.toTypedArray()
                        ?: viewModel.getOtherAttributes().toTypedArray()

                val action = VideoSearchNavActions.toSearchResults(
                    viewModel.dateTimeFlow.value.toString(),
                    searchAttributes,
                    searchAttributes,
                    VideoSearchType.Search
                )

                findNavController().navigate(action)
            }

            override fun onBackClick() {
                findNavController().navigateUp()
            }
        }

        if (viewModel.searchType == VideoSearchType.Search) {
            binding.toolbar.smartVideoSearchBar.transitionName =
                getString(R.string.smart_video_search_bar_transition)
            // The search bar gets focus only when no query came in, so a pre-filled search does
            // not open the keyboard.
            if (args.queryFilters.isEmpty()) {
                binding.toolbar.updateSearchFocus()
            }
        } else {
            // In filter modes set the title instead
            val title = when (viewModel.searchType) {
                VideoSearchType.Person -> getString(R.string.Person)
                VideoSearchType.Vehicle -> getString(R.string.Vehicle)
                // In Cameras mode a camera name passed in the arguments replaces the generic
                // title.
                VideoSearchType.Cameras -> args.itemName ?: getString(R.string.Cameras)
                else -> ""
            }
            binding.toolbar.headerText = title
        }
    }

    private fun setupViews() {
        setupToolbar()
        // Loading is switched on at once for searchable states, before any collector has delivered
        // data.
        if (viewModel.isSearchable()) {
            viewModel.setLoading(true)
        }

        binding.content.date.datePickerListener = object :
            EenDatePickerTextView.DatePickerListener {
            override fun onDateSelected(timestamp: Long) {
                // The picked timestamp goes through endOfDay before it becomes the view
                // model's date time.
                viewModel.setDateTime(DateTimeUtil.endOfDay(DateTime(timestamp)))
            }
        }

        updateFilterChips()

        // The cross icon clears the view model filters, rebuilds the chips from the reset state,
        // and empties the search text.
        binding.content.filterChipGroup.setOnCrossIconClickListener {
            viewModel.resetFilters()
            binding.content.filterChipGroup.clearChips()
            updateFilterChips()
            binding.toolbar.searchText = ""
        }

        // Pull to refresh goes through refreshDateTime; the new date time reaches the view through
        // the dateTimeFlow collector.
        binding.refreshLayout.setOnRefreshListener { viewModel.refreshDateTime() }
    }

    private fun navigateToResults(from: DateTime, to: DateTime) {
        // The selected range is passed as ISO strings from DateTime.toString, together with the
        // current secondary and primary attributes and the search type.
        val action =
            VideoSearchFragmentDirections.timeRangeDirections(
                from.toString(),
                to.toString(),
                viewModel.secondaryAttributesFlow.value.toTypedArray(),
                viewModel.attributesFlow.value.toTypedArray(),
                viewModel.searchType
            )
        findNavController().navigate(action)
    }

    private fun clearSearchFocusIfNeeded() {
        // In Search mode, clear focus when returning from VideoSearchResults fragment
        if (viewModel.searchType == VideoSearchType.Search) {
            // isLocal lives in the view model and is set to true after the first pass. So the
            // keyboard is hidden only when the view is built again for an existing view model, not
            // on the first creation.
            if (viewModel.isLocal) {
                with(binding.toolbar.smartVideoSearchBar) {
                    hideKeyboard()
                    clearFocus()
                }
            }
            viewModel.isLocal = true
        }
    }

    /**
     * The query is logged, written into the search bar, and turned into filters. Focus and
     * keyboard are then dropped, and the query is stored in history unless a matching title is
     * already offered.
     */
    private fun performSearch(value: String) {
        FirebaseEventsUtil.logEvent(
            FirebaseEventsUtil.EventType.VIDEOSEARCH_SEARCH_QUERY,
            value
        )

        binding.toolbar.smartVideoSearchBar.searchText = value
        viewModel.setFiltersFromQuery(value)

        binding.toolbar.clearFocus()
        binding.toolbar.smartVideoSearchBar.clearFocus()
        binding.toolbar.smartVideoSearchBar.hideKeyboard()

        val items = getSearchHistoryItems()
        // Titles are compared exactly, so "Person" and "person" count as different entries.
        if (items.none { it.title == value }) {
            viewModel.addSearchHistoryItem(title = value)
        }
    }

    /**
     * The chips of the query's filters, then those of the search type.
     */
    internal fun updateFilterChips() {
        // Secondary chips always come first; the type-specific chips follow, and none are added
        // for other search types.
        binding.content.filterChipGroup.setChipItems(
            parentFragmentManager, viewLifecycleOwner, viewModel.getSecondaryChipItems() + when (viewModel.searchType) {
                VideoSearchType.Person -> viewModel.getPersonChipItems()
                VideoSearchType.Vehicle -> viewModel.getVehicleChipItems()
                VideoSearchType.Search -> viewModel.getSharedChipItems()
                VideoSearchType.Cameras -> getFilterChipItems()
                else -> emptyList()
            }
        )
    }

    /**
     * When the type yields an attribute, it is inserted and the date time refreshed, so results
     * follow the new type. The chip group is then rebuilt with the type's chips in the CAMERAS
     * style.
     */
    private fun updateChipsForType(type: VideoSearchType = viewModel.searchType) {
        viewModel.createAttributesForType(type)?.let {
            viewModel.insertAttributes(listOf(it))
            viewModel.refreshDateTime()
        }

        binding.content.filterChipGroup.clearChips()
        val chipItems = viewModel.getChipItemsForType(type)
        binding.content.filterChipGroup.setChipItems(
            parentFragmentManager,
            viewLifecycleOwner,
            chipItems ?: emptyList(),
            EenVideoSearchFilterChipGroup.Type.CAMERAS
        )
    }

    private fun buildQueryText(): String {
        // Labels are joined with no separator: labels "Person" and "Red" give "PersonRed".
        return viewModel.getSecondaryChipItems().fold(StringBuilder()) { sb, it ->
            sb.append(it.label)
        }.toString()
    }

    /**
     * Each collector runs in the view lifecycle scope, so it is cancelled when the view is
     * destroyed and started again with the new view.
     */
    private fun collectDate() = viewLifecycleOwner.lifecycleScope.launch {
        viewModel.dateTimeFlow.collect(
            DateFlowCollector(this@VideoSearchTimeBreakupFragment)
        )
    }

    private fun collectAggregates() = viewLifecycleOwner.lifecycleScope.launch {
        viewModel.aggregatesFlow.collect(
            AggregatesFlowCollector(this@VideoSearchTimeBreakupFragment)
        )
    }

    private fun collectFilters() = viewLifecycleOwner.lifecycleScope.launch {
        // The collector runs when either the primary or the secondary attributes emit.
        merge(viewModel.attributesFlow, viewModel.secondaryAttributesFlow).collect(
            FiltersFlowCollector(this@VideoSearchTimeBreakupFragment)
        )
    }

    private fun collectQueryFilters() = viewLifecycleOwner.lifecycleScope.launch {
        viewModel.secondaryAttributesFlow.collect(
            QueryFiltersCollector(this@VideoSearchTimeBreakupFragment)
        )
    }

    private fun collectSearchHistory() = viewLifecycleOwner.lifecycleScope.launch {
        viewModel.searchHistoryTitlesFlow.collect(
            SearchHistoryCollector(this@VideoSearchTimeBreakupFragment)
        )
    }

    private fun collectIsSearchHistoryEnabled() = viewLifecycleOwner.lifecycleScope.launch {
        // Flag shared across emissions of the collector
        val firstTime = Ref.BooleanRef()
        viewModel.loadingFlow.collect(
            SearchHistoryToggleCollector(
                this@VideoSearchTimeBreakupFragment,
                firstTime
            )
        )
    }

    private fun initRecyclerView() {
        binding.content.emptyState.reason = EenEmptyState.Reason.NO_RESULT
        // For each key the adapter asks for, the lambda builds the hits paging flow, drops null
        // emissions, and maps it to pager items.
        binding.content.aggregates.initAdapter(
            viewLifecycleOwner.lifecycleScope,
            { viewModel.mapHitsItemFlowToViewPagerItemFlow(viewModel.getHitsPagingFlow(it).filterNotNull()) },
            object : ThumbnailRecyclerViewAdapter.TimeRangeListener {
                override fun onTimeRangeSelected(from: DateTime, to: DateTime) {
                    navigateToResults(from, to)
                }

                override fun onThumbnailClick(item: EenThumbnailViewPager.PagerItem) {
                    // Thumbnails without a device id do nothing when clicked.
                    val deviceId = item.deviceId ?: return
                    val time = DateTime.parse(item.timestamp)
                    val args =
                        VideoSearchKeyImagesArgs(
                            deviceId,
                            item.deviceName,
                            time,
                            listOfNotNull(viewModel.createAttributesForType()) + viewModel.attributesFlow.value
                        )
                    val action = VideoSearchFragmentDirections.keyImagesDirections(args)
                    findNavController().navigate(action)
                }
            }
        )
    }

    /**
     * A person filter takes precedence over a vehicle filter. With neither, the default camera
     * chips are used, and choosing one of them calls updateChipsForType.
     */
    private fun getFilterChipItems(): List<EenVideoSearchFilterChipGroup.ChipItem> {
        val filterAttributes = viewModel.attributesFlow.value

        // Pick relevant camera chip items
        return if (filterAttributes.any { it is Attributes.PersonFilter }) {
            viewModel.getCamerasPersonChipItems()
        } else if (filterAttributes.any { it is Attributes.VehicleFilter }) {
            viewModel.getCamerasVehicleChipItems()
        } else {
            getDefaultCamerasChipItems()
        }
    }

    private fun getDefaultCamerasChipItems(): List<EenVideoSearchFilterChipGroup.ChipItem> {
        return viewModel.getCamerasChipItems { type -> updateChipsForType(type) }
    }

    internal fun getSearchHistoryItems(): List<EenSearchHistoryRecyclerView.Item> {
        // Five fixed suggestions with icons, filtered by the view model against the text now in
        // the search bar.
        val allItems = listOf(
            EenSearchHistoryRecyclerView.Item(
                R.drawable.ic_person,
                getString(R.string.video_search_person)
            ),
            EenSearchHistoryRecyclerView.Item(
                R.drawable.ic_person,
                getString(R.string.video_search_man)
            ),
            EenSearchHistoryRecyclerView.Item(
                R.drawable.ic_person,
                getString(R.string.video_search_woman)
            ),
            EenSearchHistoryRecyclerView.Item(
                R.drawable.ic_vehicle,
                getString(R.string.video_search_vehicle)
            ),
            EenSearchHistoryRecyclerView.Item(
                R.drawable.ic_backpack,
                getString(R.string.video_search_backpack)
            )
        )

        return viewModel.filterSearchHistory(allItems, binding.toolbar.smartVideoSearchBar.searchText)
    }


}
