/*
 * Shows the devices of one bridge, which arrives through navigation arguments, as tabs and a pager
 * with one page per device category. It passes toolbar search text, sort choices, refresh results
 * and live web-socket device updates to each attached child page that implements the matching
 * callback interface. The category list is built once from the bridge's capabilities and sets tab
 * visibility, swipe enabling and toolbar styling. onViewCreated must give the pager its adapter
 * before the tab mediator attaches. The socket is disposed on pause and reconnected on resume, and
 * its subscription follows the shared view model's UI state.
 */
package com.lornelix.core.ui.dashboard.home

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.viewpager2.widget.ViewPager2
import app.view.Refreshable
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.popup.EenListPopupWindow
import app.ui.binding.DashboardBridgeDevicesBinding
import com.lornelix.core.model.Sort
import com.lornelix.core.network.WebSocketManager
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.websocket.Annotation
import com.lornelix.core.websocket.WebSocketDeviceResponse
import com.lornelix.core.websocket.WebSocketLayoutResponse
import com.lornelix.core.websocket.WebSocketViewportResponse
import com.lornelix.hanwha.android.R
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import sorting.SortableFragment

class DashboardBridgeDevicesFragment :
    BindingFragment<DashboardBridgeDevicesBinding>(
        inflate = DashboardBridgeDevicesBinding::inflate,
    ),
    EenToolbar.Listener,
    WebSocketManager.WebSocketUpdateListener {

    /**
     * Scoped to the dashboard home navigation graph, so this instance is shared with the other
     * fragments in that graph rather than owned by this one.
     */
    private val viewModel: DashboardHomeViewModel by navGraphViewModels(R.id.dashboard_home_nav_graph)

    private val navArgs by navArgs<DashboardBridgeDevicesFragmentArgs>()
    /**
     * Cameras always come first, and speakers and multi-cameras are added only when the bridge
     * reports them, so the list holds one to three entries. A bridge with neither gives a single
     * category.
     */
    private val _categories: List<BridgeDevicesCategory> by lazy {
        buildList {
            add(BridgeDevicesCategory.CAMERAS)
            if (navArgs.bridge.hasSpeakers()) add(BridgeDevicesCategory.SPEAKERS)
            if (navArgs.bridge.hasMultiCameras()) add(BridgeDevicesCategory.MULTI_CAMERAS)
        }
    }
    private lateinit var adapter: BridgeDevicesPagerAdapter
    /**
     * Assigned in connectWebSocket only when the view model has an active account id, which is why
     * onPause and onResume check isInitialized before using it.
     */
    private lateinit var webSocketManager: WebSocketManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupViewPager()
        setupTabLayout()
        connectWebSocket()
        registerRefreshListener()
    }

    override fun onPause() {
        super.onPause()
        if (::webSocketManager.isInitialized) {
            webSocketManager.dispose()
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume after view creation also reaches here, because onViewCreated has
        // already built the manager by then.
        if (::webSocketManager.isInitialized) {
            webSocketManager.reconnect()
        }
    }

    // <editor-fold desc="Toolbar">

    private fun setupToolbar() {
        with(binding.toolbar) {
            listener = this@DashboardBridgeDevicesFragment
            delayedSearch = true
            // Direct-to-cloud bridges show a localized label instead of their own name.
            val headerText = if (navArgs.bridge.isDirectToCloud) {
                getString(R.string.DirectToCloud)
            } else {
                navArgs.bridge.name
            }
            this.headerText = headerText
            // The custom image opens bridge settings through onCustomClick, so it is shown only
            // when the flag is exactly true. A null permissions object hides it.
            getCustomImageView().isVisible = navArgs.bridge.effectivePermissions?.editNoBillingSettings == true
            // With a single category the tab layout is hidden (see setupTabLayout), so the toolbar
            // itself takes the rounded corners and elevation.
            showRoundedCorners = _categories.size == 1
            showElevation = _categories.size == 1
        }
    }

    override fun onBackClick() {
        findNavController().popBackStack()
    }

    override fun onSearchAreaClick() {
        // Not Used
    }

    override fun onSearchValueChange(newQuery: String) {
        // Sends each query change to every attached child page that implements SearchCallback. The
        // safe cast skips pages that don't.
        childFragmentManager.fragments.forEach { fragment ->
            if (fragment.isAdded) {
                (fragment as? EenToolbar.SearchCallback)?.onQueryChanged(newQuery)
            }
        }
    }

    override fun onSearchSubmit(query: String) {
        super.onSearchSubmit(query)
    }

    override fun onSearchModeChanged(isSearchMode: Boolean) {
        // Not Used
    }

    override fun onIoChanged() {
        // Not Used
    }

    override fun onSnapshotClick() {
        // Not Used
    }

    override fun onTextButtonClick() {
        // Not Used
    }

    fun onHeaderClick() {
        // Not Used
    }

    override fun onSearchIconClick(toolbar: EenToolbar) {
        super.onSearchIconClick(toolbar)
    }

    override fun onCustomClick(view: View) {
        // Opens the bridge settings graph with this bridge's id and name.
        val action = HomeFragmentDirections.toBridgeSettingsNavGraph(
            bridgeId = navArgs.bridge.id,
            bridgeName = navArgs.bridge.name,
        )
        findNavController().navigate(action)
    }

    override fun onCustomStartClick() {
    }

    override fun onMoreClick(view: View) {
        super.onMoreClick(view)
    }

    override fun onSortClick(view: View) {
        // The sort direction that is already selected is disabled, so only the other one can be
        // picked.
        val items = listOf(
            EenListPopupWindow.Item(
                titleRes = R.string.AscendingSort,
                enabled = !viewModel.isHeaderSelected(R.string.AscendingSort)
            ),
            EenListPopupWindow.Item(
                titleRes = R.string.DescendingSort,
                enabled = !viewModel.isHeaderSelected(R.string.DescendingSort)
            )
        )

        EenListPopupWindow.create(
            anchorView = view,
            items = items
        ) { item ->
            val selectedOrder = Sort.entries.first { it.header == item.titleRes }
            applySort(selectedOrder)
        }.show()
    }

    // </editor-fold>

    // <editor-fold desc="Tab Layout">

    private fun setupTabLayout() {
        binding.tabLayout.apply {
            // Tabs are shown only for two or more categories. The mediator is still attached
            // below, so tabs stay in step with the pager.
            isVisible = _categories.size > 1
        }
        // The true argument makes the mediator rebuild tabs when the adapter's data changes.
        // position indexes _categories, the same list that backs the adapter.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, true) { tab, position ->
            tab.text = getString(_categories[position].titleRes)
        }.attach()
    }

    // </editor-fold>

    // <editor-fold desc="View Pager">

    private fun setupViewPager() {
        with(binding.viewPager) {
            // A single page cannot be swiped.
            isUserInputEnabled = _categories.size > 1
            this@DashboardBridgeDevicesFragment.adapter = BridgeDevicesPagerAdapter(
                owner = this@DashboardBridgeDevicesFragment,
                bridge = navArgs.bridge,
                categories = _categories
            )
            // There are at most three categories, so a limit of 2 keeps every page alive around
            // the current one. Search, sort and device updates sent through childFragmentManager
            // then reach all pages, not just the visible one.
            offscreenPageLimit = 2
            this.adapter = this@DashboardBridgeDevicesFragment.adapter
            registerPageChangeListener(this)
        }
    }

    private fun registerPageChangeListener(viewPager: ViewPager2) {
        viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    binding.toolbar.apply {
                        // getOrNull ignores a position outside the category list.
                        val currentCategory = _categories.getOrNull(position)
                        currentCategory?.let { category ->
                            showSearchButton = category.searchable
                            // When moving to a searchable page while text is already typed, search
                            // is re-entered so the query stays active. Otherwise search is closed.
                            if (category.searchable && searchText.isNotEmpty()) {
                                enterSearch()
                            } else {
                                exitSearch(false)
                            }
                            searchHint = getString(category.searchHintRes)
                        }
                    }
                }
            }
        )
    }

    // </editor-fold>

    // <editor-fold desc="Sorting">

    fun applySort(sort: Sort) {
        // The fragment is used only while it is added, because childFragmentManager cannot be
        // reached once it is detached.
        if (!isAdded) return
        childFragmentManager.fragments.forEach { fragment ->
            if (fragment.isAdded) {
                (fragment as? SortableFragment)?.updateSort(listOf(sort))
            }
        }
        // Posts an empty result under refreshSortingKey after the child pages have their new sort,
        // for any listener registered for that key.
        setFragmentResult(refreshSortingKey, emptyBundle)
    }

    // </editor-fold>

    // <editor-fold desc="Web Socket">

    private fun connectWebSocket() {
        // With no active account id, the elvis return leaves before the manager is built and
        // before collection starts.
        webSocketManager = WebSocketManager(
            activity = requireActivity(),
            onWebSocketUpdate = this,
            activeAccountId = viewModel.activeAccountId ?: return,
        )
        collectWebSocketSubscribers()
    }

    override fun onIoEventReceived(bridgeId: String, eventId: String) {
        super.onIoEventReceived(bridgeId, eventId)
    }

    private fun collectWebSocketSubscribers() =
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest resets the subscription on every new UI state, combining bridge ids,
            // camera ids and the refresh id into one request for the status resource with no
            // events. Collection ends with the view's lifecycle.
            viewModel.getUiState().collectLatest { state ->
                webSocketManager.resetSubscription(
                    deviceIdsRequest = state.run { bridgeIds + cameraIds + refreshId },
                    resources = statusList,
                    events = emptyList()
                )
            }
        }

    override fun onDevicesChanged(devices: List<WebSocketDeviceResponse>) {
        // Stops sending updates once the fragment is detached, so childFragmentManager is not
        // touched then.
        if (!isAdded) return
        childFragmentManager.fragments.forEach { fragment ->
            if (fragment.isAdded) {
                (fragment as? DeviceListCallback)?.onDevicesReceived(devices)
            }
        }
    }

    override fun onViewportsChanged(viewports: List<WebSocketViewportResponse>, parentId: String) {
        super.onViewportsChanged(viewports, parentId)
    }

    override fun onLayoutsChanged(layouts: List<WebSocketLayoutResponse>) {
        super.onLayoutsChanged(layouts)
    }

    override fun onLayoutsCreated(layouts: List<WebSocketLayoutResponse>) {
        super.onLayoutsCreated(layouts)
    }

    override fun onLayoutsDeleted(layouts: List<WebSocketLayoutResponse>) {
        super.onLayoutsDeleted(layouts)
    }

    override fun onMotionsChanged(motions: List<Annotation>) {
        super.onMotionsChanged(motions)
    }

    // </editor-fold>

    // <editor-fold desc="Refresh">

    private fun registerRefreshListener() {
        // Bundle does not override equals, so child pages refresh only when the result is that
        // same REFRESH_DESTINATION_ARGS instance. Other results under this key are ignored.
        setFragmentResultListener("refresh_key") { _, args ->
            if (args == DashboardAvailableDevicesFragment.REFRESH_DESTINATION_ARGS) {
                childFragmentManager.fragments.forEach { fragment ->
                    if (fragment.isAdded) {
                        (fragment as? Refreshable)?.refresh()
                    }
                }
            }
        }
    }

    // </editor-fold>

    companion object {
        /**
         * Public so that listeners can register for the result posted after a sort change.
         */
        const val refreshSortingKey = "refresh_sorting"
        val emptyBundle = bundleOf()
        /**
         * The only resource name requested each time the subscription is reset.
         */
        private val statusList = listOf("status")
    }
}
