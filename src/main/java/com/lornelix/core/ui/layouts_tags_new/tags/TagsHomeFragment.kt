/*
 * Shows a horizontal strip of tag chips, filled by a paging adapter, above a ViewPager2 whose
 * pages are camera grids, one per tag. The view model's selected-tag state keeps the strip and the
 * pager in step. Tags come either from the single tag passed in the navigation arguments or from
 * the view model's paged flow. Each page update pushes the loaded items back to the view model,
 * and the pager reads its size from there. Chip clicks, pager swipes and restoring the session
 * user's tag all select through the view model. Two collectors then redraw the chips and apply
 * settings to the pages. Pinch gestures and the toolbar's more menu change the zoom, while chip
 * scrolling and pager dragging turn pull-to-refresh off and on.
 */
package com.lornelix.core.ui.layouts_tags_new.tags

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.ScaleGestureListener
import com.lornelix.core.component.navigation.NavigationItem
import com.lornelix.core.component.navigation.setEndUserItems
import com.lornelix.core.component.popup.EenListPopupWindow
import com.lornelix.core.component.progress.EenLoadStateAdapter
import com.lornelix.core.model.device.Tag
import com.lornelix.core.model.search.DynamicSearchItem
import com.lornelix.core.network.WebSocketManager
import com.lornelix.core.ui.layouts_tags_new.cameras.CamerasFragment
import com.lornelix.core.ui.layouts_tags_new.cameras.CamerasParentFragment
import com.lornelix.core.ui.layouts_tags_new.layouts.LayoutsHomeFragmentDirections
import com.lornelix.core.util.showErrorToast
import com.lornelix.core.util.systemDpToPxInt
import com.lornelix.core.websocket.WebSocketDeviceResponse
import com.lornelix.hanwha.android.R
import app.ui.binding.TagsHomeBinding
import com.lornelix.core.component.SpacingItemDecoration
import navigation.NavigationDispatcher
import com.lornelix.core.db.VMSDatabaseViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.camera.state.Navigation

class TagsHomeFragment : CamerasParentFragment<TagsHomeBinding>(TagsHomeBinding::inflate) {

    private val viewModel: TagsHomeViewModel by viewModels { VMSDatabaseViewModelFactory() }
    private lateinit var pagerAdapter: TagsPagerAdapter
    private val navArgs: TagsHomeFragmentArgs by navArgs()

    /**
     * Counts consecutive refresh failures. It is reset to 0 on any NotLoading refresh and is
     * raised only in retryFetchingTags.
     */
    private var retryCount: Long = 0

    /**
     * The two lambdas are kept so onDestroyView can remove the same instances. tagsAdapter belongs
     * to the fragment and can outlive the view, so these listeners, which touch binding, would
     * otherwise stay registered.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null
    private var pagesUpdatedListener: (() -> Unit)? = null

    /**
     * A chip click only tells the view model which tag and adapter position were picked. The UI
     * changes later, when getSelectedTagState emits.
     */
    private val tagsAdapter: TagsAdapter = TagsAdapter { tag, position ->
        viewModel.selectTag(tag, position)
    }

    /**
     * This is lazy because getString needs an attached context. Tags are compared with == against
     * it to decide the all-cameras case, so the result depends on Tag's equality.
     */
    private val allCamerasTag: Tag by lazy {
        Tag(getString(R.string.ChipAllCameras))
    }

    /**
     * During a pinch, pager swiping and pull-to-refresh are off, so the two-finger gesture is not
     * read as a swipe or a refresh. When the pinch ends, both are switched back on. A null zoom
     * means no direction, so nothing changes. IN maps to -1 and OUT to +1, the same signs the more
     * menu uses.
     */
    private val scaleGestureListener: ScaleGestureListener =
        ScaleGestureListener(
            start = {
                binding.content.pager.isUserInputEnabled = false
                binding.swipeRefreshLayout.isEnabled = false
                binding.swipeRefreshLayout.isRefreshing = false
            },
            end = { zoom ->
                binding.content.pager.isUserInputEnabled = true
                binding.swipeRefreshLayout.isEnabled = true
                if (zoom == null) return@ScaleGestureListener
                viewModel.onPinchZoom(
                    scale = if (zoom == ScaleGestureListener.Zoom.IN) -1 else 1,
                    onZoomLevelChanged = { scaleGestureListener.resetPinchZoomFlag() }
                )
            }
        )

    /**
     * Opens search limited to cameras and tags. The cross icon that calls this is visible only
     * when a tag came in through the navigation arguments.
     */
    private fun onCrossIconClick(view: View) {
        findNavController().navigate(
            TagsHomeFragmentDirections.actionOpenSearch(arrayOf(DynamicSearchItem.CAMERAS, DynamicSearchItem.TAGS))
        )
    }

    private fun init() {
        // The callback is enabled only when a tag was passed in, so back then goes to search;
        // otherwise the default back handling applies. It is bound to viewLifecycleOwner, so it is
        // dropped together with the view.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(navArgs.tag != null) {
                override fun handleOnBackPressed() {
                    findNavController().navigate(TagsHomeFragmentDirections.actionOpenSearch(arrayOf(DynamicSearchItem.CAMERAS, DynamicSearchItem.TAGS)))
                }
            }
        )

        binding.bottomNavigation.setEndUserItems(NavigationItem.Tags::class)

        binding.content.crossIcon.run {
            visibility = if (navArgs.tag != null) View.VISIBLE else View.GONE
            setOnClickListener(::onCrossIconClick)
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshTags()
        }

        binding.content.tagsRecycler.run {
            // The load state footer follows the adapter's append state, so it shows progress or
            // errors while later pages of tags load.
            adapter = tagsAdapter
                .withLoadStateFooter(
                    EenLoadStateAdapter(0)
                )

            layoutManager = LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )

            addItemDecoration(
                SpacingItemDecoration(0, 0, 2.systemDpToPxInt(), 0)
            )

            // With no item animator, the notifyItemChanged calls made on selection redraw chips
            // without a change animation.
            itemAnimator = null

            // Pull-to-refresh is off only while the chips are being dragged. It is switched back
            // on for the idle and settling states.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    binding.swipeRefreshLayout.isEnabled = newState != RecyclerView.SCROLL_STATE_DRAGGING
                }
            })
        }

        // Only the refresh state is handled. Loading blocks another pull. NotLoading resets the
        // retries, swaps the loader for the content, stops the spinner and reselects the session
        // user's tag. Error hands the exception to retryFetchingTags.
        val onLoadState: (CombinedLoadStates) -> Unit = { state: CombinedLoadStates ->
            when (val mediator = state.refresh) {
                is LoadState.Loading -> {
                    binding.swipeRefreshLayout.isEnabled = false
                }

                is LoadState.NotLoading -> {
                    retryCount = 0
                    binding.loader.root.visibility = View.GONE
                    binding.content.root.visibility = View.VISIBLE
                    binding.swipeRefreshLayout.isRefreshing = false
                    binding.swipeRefreshLayout.isEnabled = true
                    restoreSelectedTag()
                }

                is LoadState.Error -> {
                    retryFetchingTags(mediator.error)
                }
            }
        }
        loadStateListener = onLoadState
        tagsAdapter.addLoadStateListener(onLoadState)

        // Every page update sends the adapter's loaded items to the view model.
        // TagsPagerAdapter.getItemCount reads its count from viewModel.getTags().
        val onPagesUpdated: () -> Unit = {
            viewModel.setTags(tagsAdapter.snapshot().items)
        }
        pagesUpdatedListener = onPagesUpdated
        tagsAdapter.addOnPagesUpdatedListener(onPagesUpdated)

        binding.container.setListener(
            scaleGestureListener
        )

        // The fetch starts after both adapter listeners are registered, so the first load state
        // and page update reach them.
        fetchTags()
    }

    private fun setupPager() {
        binding.content.pager.run {
            // This assigns the lateinit pagerAdapter, which applyTagState uses. onViewCreated
            // therefore calls setupPager before collectSelectedTag.
            adapter = TagsPagerAdapter(this@TagsHomeFragment).also {
                pagerAdapter = it
            }

            // This uses the same refresh gating as the chip strip: dragging a page disables and
            // stops the refresh, and any other state enables it again.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        binding.swipeRefreshLayout.isEnabled = false
                        binding.swipeRefreshLayout.isRefreshing = false
                    } else {
                        binding.swipeRefreshLayout.isEnabled = true
                    }
                }

                override fun onPageSelected(position: Int) {
                    // Pager index and chip index are treated as the same, so a swipe selects the
                    // tag at that index.
                    viewModel.selectTagAt(position)
                }
            })
        }
    }

    /**
     * Reads the current selected state rather than taking a parameter, so the zoom menu callbacks
     * can reapply it. It returns early when nothing is selected. It marks and redraws the chip,
     * moves the pager without animation only when the pager is elsewhere, redraws that page and
     * applies its settings.
     */
    private fun applyTagState() {
        val tagState = viewModel.getSelectedTagState().value ?: return
        binding.bottomNavigation.bindScrollBehavior()
        tagsAdapter.selectedTag = tagState.tag
        tagsAdapter.notifyItemChanged(tagState.position)
        // The pager shows the selected tag's page, as the layouts home does for its layouts.
        if (binding.content.pager.currentItem != tagState.position)
            binding.content.pager.setCurrentItem(tagState.position, false)
        pagerAdapter.notifyItemChanged(tagState.position)

        // Inside with, this is the Boolean telling whether the selected tag is the all-cameras
        // tag. It is passed as buildCamerasSettings' second argument.
        with(tagState.tag == allCamerasTag) {
            applySettings(
                tagState.position,
                viewModel.buildCamerasSettings(tagState.tag, this)
            )
        }
    }

    private fun navigateToMap() {
        findNavController().navigate(
            LayoutsHomeFragmentDirections.openMaps()
        )
    }

    /**
     * Pull-to-refresh reapplies settings to the page on screen, using the view model's settings
     * for that index. It does not reload the tag list.
     */
    private fun refreshTags() {
        val currentItem = binding.content.pager.currentItem
        applySettings(
            currentItem,
            viewModel.getCamerasSettings(currentItem, allCamerasTag)
        )
    }

    // Gives up after five retries; otherwise refreshes after a delay that grows with each attempt.
    private fun retryFetchingTags(throwable: Throwable) = with(viewLifecycleOwner) {
        lifecycleScope.launch(Dispatchers.Default) {
            if (retryCount > 5) {
                // The toast is posted on Main because the surrounding coroutine runs on Default.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    showErrorToast(throwable)
                }
            } else {
                // ++retryCount increments before the multiply, so the waits are 1000, 2000 … 6000
                // ms for the first six failures. Once the count passes 5, later errors show a toast
                // instead.
                delay(1000 * ++retryCount)
                // The refresh reloads the tags. Its outcome reaches onLoadState again, so a
                // success resets retryCount and a failure comes back here.
                tagsAdapter.refresh()
            }
        }
    }

    /**
     * Searches the loaded tags for one whose name equals the session user id and selects it at
     * that index. Null placeholders never match. With no match the selection is left unchanged.
     * This runs after every successful refresh.
     */
    private fun restoreSelectedTag() {
        val snapshot = tagsAdapter.snapshot()
        val tagIndex = snapshot
            .indexOfFirst { it?.name == viewModel.getSessionUserId() }
        if (tagIndex == -1) return

        snapshot[tagIndex]?.let { tag ->
            viewModel.selectTag(tag, tagIndex)
        }
    }

    /**
     * A manager is created only when the view model has an account id and the fragment is attached
     * to an activity; otherwise this returns null.
     */
    override fun createWebSocketManager(): WebSocketManager? =
        viewModel.getAccountId()?.let { accountId ->
            activity?.let { activity ->
                WebSocketManager(activity, this, accountId)
            }
        }

    /**
     * Each device update only caches its annotation in the view model.
     */
    override fun handleDevices(devices: List<WebSocketDeviceResponse>) {
        devices.forEach {
            viewModel.cacheAnnotation(it.annotation)
        }
    }

    /**
     * Any pull-to-refresh spinner stops once the socket is set up.
     */
    override fun onWebSocketSetup() {
        binding.swipeRefreshLayout.isRefreshing = false
    }

    /**
     * The order matters. init wires the adapters and starts the fetch, setupPager assigns
     * pagerAdapter, and only then do the collectors start, because their applyTagState needs the
     * pager adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.listener = ToolbarListener()
        init()
        setupPager()
        collectSelectedTag()
        collectPreviousTag()
    }

    /**
     * The adapter listeners are removed before super, while the view is still being torn down.
     */
    override fun onDestroyView() {
        loadStateListener?.let { tagsAdapter.removeLoadStateListener(it) }
        pagesUpdatedListener?.let { tagsAdapter.removeOnPagesUpdatedListener(it) }
        loadStateListener = null
        pagesUpdatedListener = null
        super.onDestroyView()
    }

    private fun collectPreviousTag() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Null values are skipped. For each earlier selection reported, its chip is redrawn
            // and its page gets settings for that tag.
            viewModel.getTagChanges().collectLatest { previousTagSetting ->
                previousTagSetting ?: return@collectLatest
                migrateSettings(previousTagSetting.tag, previousTagSetting.position)
            }
        }
    }

    /**
     * The chip of the tag left behind is redrawn unchecked, and its page takes that tag's settings.
     */
    private fun migrateSettings(tag: Tag, position: Int) {
        tagsAdapter.notifyItemChanged(position)
        applySettings(position, viewModel.buildCamerasSettings(tag, tag == allCamerasTag))
    }

    private fun collectSelectedTag() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Null states are ignored. applyTagState rereads the latest value instead of using the
            // emitted one.
            viewModel.getSelectedTagState().collectLatest { tagState ->
                if (tagState == null) return@collectLatest
                applyTagState()
            }
        }
    }

    private fun fetchTags() {
        viewLifecycleOwner.lifecycleScope.launch {
            // A tag passed in becomes a single-item PagingData, so the strip holds only that chip.
            // Otherwise the view model's flow is collected, and collectLatest lets each new
            // PagingData replace the one before.
            navArgs.tag?.let {
                tagsAdapter.submitData(PagingData.from(listOf(it)))
            } ?: viewModel.getTagsFlow(allCamerasTag).collectLatest {
                tagsAdapter.submitData(it)
            }
        }
    }

    /**
     * The page count comes from the tags the view model holds. Each page is a CamerasFragment
     * built with its index and the settings for that index at the time it is created.
     */
    inner class TagsPagerAdapter(owner: Fragment) : FragmentStateAdapter(owner) {

        override fun getItemCount(): Int = viewModel.getTags().size

        override fun createFragment(position: Int): Fragment {
            return CamerasFragment.newInstance(
                position,
                viewModel.getCamerasSettings(position, allCamerasTag)
            )
        }
    }

    /**
     * Only the search icon, the custom start button and the more button are handled. The other
     * callbacks do nothing or fall back to the interface defaults.
     */
    inner class ToolbarListener : EenToolbar.Listener {

        override fun onSnapshotClick() = Unit

        override fun onSearchIconClick(eenToolbar: EenToolbar) {
            findNavController().navigate(
                TagsHomeFragmentDirections.actionOpenSearch(
                    arrayOf(
                        DynamicSearchItem.CAMERAS,
                        DynamicSearchItem.TAGS
                    )
                )
            )
        }

        override fun onSearchModeChanged(isStartSearch: Boolean) = Unit

        override fun onCustomStartClick() {
            // Back is dispatched through NavigationDispatcher only while the fragment has an
            // activity.
            activity?.also { activity ->
                NavigationDispatcher.dispatch(Navigation.Back, activity)
            }
        }

        override fun onSearchAreaClick() = Unit

        override fun onBackClick() = Unit

        override fun onSearchCancel() = Unit

        override fun onSearchValueChange(value: String) {
            super.onSearchValueChange(value)
        }

        override fun onCustomClick(view: View) {
            super.onCustomClick(view)
        }

        override fun onSearchSubmit(value: String) {
            super.onSearchSubmit(value)
        }

        override fun onSortClick(view: View) {
            super.onSortClick(view)
        }

        override fun onTextButtonClick() = Unit

        /**
         * Map View is always listed but is enabled only at the first position. Zoom In is listed
         * only with a multi-column layout, and Zoom Out only with custom pane columns. takeIf
         * turns a hidden item into null, and filterNotNull then removes it.
         */
        override fun onMoreClick(view: View) {
            val tf = viewModel
            val tagsHomeFragment = this@TagsHomeFragment
            EenListPopupWindow.create(
                view.context,
                view,
                listOf(
                    EenListPopupWindow.Item(
                        titleRes = R.string.MapView,
                        enabled = tf.isFirstPosition()
                    ),
                    EenListPopupWindow.Item(
                        titleRes = R.string.ZoomIn
                    ).takeIf { tf.hasMultiColumnLayout() },
                    EenListPopupWindow.Item(
                        titleRes = R.string.ZoomOut
                    ).takeIf { tf.hasCustomPaneColumns() }
                ).filterNotNull(),
                { item ->
                    handleMoreItemSelection(tagsHomeFragment, tf, item)
                }
            ).show()
        }

        /**
         * Dispatches on the item's title resource and uses the pinch signs, -1 for in and +1 for
         * out. Unlike the pinch path, the callback reapplies the selected tag state before
         * resetting the pinch flag.
         */
        private fun handleMoreItemSelection(
            fragment: TagsHomeFragment,
            tf: TagsHomeViewModel,
            item: EenListPopupWindow.Item
        ) = with(fragment) {
            when (item.titleRes) {
                R.string.MapView -> {
                    navigateToMap()
                }

                R.string.ZoomIn -> {
                    tf.onPinchZoom(scale = -1, onZoomLevelChanged = {
                        applyTagState()
                        scaleGestureListener.resetPinchZoomFlag()
                    })
                }

                R.string.ZoomOut -> {
                    tf.onPinchZoom(scale = 1, onZoomLevelChanged = {
                        applyTagState()
                        scaleGestureListener.resetPinchZoomFlag()
                    })
                }
            }
        }
    }
}
