/*
 * Hosts a tabbed pager of dashboard child fragments and passes toolbar, sort, search, websocket
 * and fragment-result events down to whichever children implement the matching callback interface.
 * onViewCreated wires the toolbar listener, then the pager and its tabs, then a websocket
 * subscription driven by the view model's UI state, then the result listeners. The
 * WebSocketManager is created only when the session has an active account id, and the resume and
 * pause handlers touch it only if it was created. Children are reached through
 * childFragmentManager.fragments, filtered by isAdded and interface type, so only attached pages
 * receive events.
 */
package com.lornelix.core.ui.dashboard.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.viewpager2.widget.ViewPager2
import ui.automation.setTabDescription
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.popup.EenListPopupWindow
import com.lornelix.core.data_manager.SessionManager
import app.ui.binding.DashboardHomeBinding
import com.lornelix.core.model.Sort
import com.lornelix.core.network.WebSocketManager
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.websocket.WebSocketDeviceResponse
import com.lornelix.hanwha.android.R
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.view.Refreshable
import sorting.SortableFragment

@Suppress("unused")
class DashboardHomeFragment :
    BindingFragment<DashboardHomeBinding>(
        inflate = DashboardHomeBinding::inflate
    ), EenToolbar.Listener, WebSocketManager.WebSocketUpdateListener {

    /**
     * Scoped to dashboard_home_nav_graph, so every destination in that graph shares this instance
     * while the graph is on the back stack.
     */
    private val viewModel: DashboardHomeViewModel by navGraphViewModels(R.id.dashboard_home_nav_graph)

    /**
     * Assigned only in initWebSocketSubscribers when an account id exists, which is why onResume
     * and onPause check isInitialized first.
     */
    private lateinit var webSocketManager: WebSocketManager
    private lateinit var adapter: DashboardPagerAdapter


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setListener(this)
        binding.toolbar.delayedSearch = true
        // Runs before the pager exists. It only sets the toolbar's custom button from the view
        // model's current isBusy value.
        updateCustomVisibility()

        setupViewPager()
        setupTabLayout()
        initWebSocketSubscribers()
        setRefreshResultListeners()
    }

    private fun setupViewPager() {
        // Reads the page before the adapter is attached. After attaching, it jumps back there
        // without animation, so assigning the adapter does not change the selected page.
        val initialIndex = binding.viewPager.currentItem
        adapter = DashboardPagerAdapter(this)
        // Keeps up to two pages on each side alive, so more children sit in childFragmentManager
        // and receive the broadcasts below.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = adapter
        binding.viewPager.setCurrentItem(initialIndex, false)

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Maps the page position to a DashboardCategory by ordinal. first throws if no entry
            // matches, so the adapter must not have more pages than there are categories.
            override fun onPageSelected(position: Int) {
                // update toolbar search hint
                binding.toolbar.searchHint =
                    getString(DashboardCategory.entries.first { it.ordinal == position }.searchHintResId)

                // Sort is offered on every page except the SWITCHES one.
                binding.toolbar.showSort =
                    position != DashboardCategory.SWITCHES.ordinal
            }
        })
    }

    private fun setupTabLayout() {
        val tabLayout = binding.tabLayout
        TabLayoutMediator(
            tabLayout, binding.viewPager, true, true,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                val category = DashboardCategory.entries.first { it.ordinal == position }
                // Tab titles use the same ordinal-to-category mapping as the search hint, so tab
                // order follows the enum order.
                tab.text = getString(category.tabTitleResId)
                tab.setTabDescription(tabLayout)
            }
        ).attach()
    }

    private fun initWebSocketSubscribers() {
        val context = requireActivity()
        // With no user or no active account, the method returns early. No websocket is created and
        // device updates never arrive.
        val accountId = SessionManager.user?.activeAccountId ?: return
        webSocketManager = WebSocketManager(context, this, accountId)

        // This runs on the view's lifecycle and collects only while the view is resumed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // collectLatest drops handling of an older state when a newer one arrives. Each state
            // resubscribes to the bridge, camera and refresh ids concatenated in that order, for
            // example [b1] + [c1, c2] + r.
            viewModel.getUiState().collectLatest { viewModel ->
                val resources =
                    viewModel.bridgeIds + viewModel.cameraIds + viewModel.refreshId

                // Only the "status" resource is requested and no events are asked for.
                webSocketManager.resetSubscription(
                    deviceIdsRequest = resources,
                    resources = listOf("status"),
                    events = emptyList()
                )
            }
            }
        }
    }

    private fun applySortToChildren(sort: Sort) {
        // childFragmentManager throws when this fragment is not attached, so the guard must stay
        // ahead of the lookup.
        if (!isAdded) return

        childFragmentManager.fragments
            .filter { it.isAdded && it is SortableFragment }
            .forEach { (it as SortableFragment).updateSort(listOf(sort)) }
    }

    /**
     * Public entry point for callers outside this fragment. It applies the same single-sort update
     * as the sort menu.
     */
    fun applySort(sort: Sort) {
        applySortToChildren(sort)
    }

    fun onLayoutsChangedHook() {
    }

    fun onStopHook() {
    }

    override fun onResume() {
        super.onResume()
        // Paired with dispose in onPause, so the socket is live only while this fragment is
        // resumed.
        if (::webSocketManager.isInitialized) {
            webSocketManager.reconnect()
        }
    }

    override fun onPause() {
        super.onPause()
        if (::webSocketManager.isInitialized) {
            webSocketManager.dispose()
        }
    }

    override fun onDevicesChanged(devices: List<WebSocketDeviceResponse>) {
        // Called by WebSocketManager with device updates, which are forwarded to every attached
        // DeviceListCallback child, offscreen pages included.
        if (!isAdded) return

        childFragmentManager.fragments
            .filter { it.isAdded && it is DeviceListCallback }
            .forEach { (it as DeviceListCallback).onDevicesReceived(devices) }
    }

    override fun onSnapshotClick() {
        // Intentionally empty.
    }

    override fun onSearchModeChanged(enabled: Boolean) {
        // Intentionally empty.
    }

    override fun onSearchValueChange(value: String) {
        // Unlike the other broadcasts, this has no isAdded guard on the host. Every attached
        // SearchCallback child gets the same query text.
        childFragmentManager.fragments
            .filter { it.isAdded && it is EenToolbar.SearchCallback }
            .forEach { (it as EenToolbar.SearchCallback).onQueryChanged(value) }
    }

    override fun onSearchSubmit(value: String) {
        super.onSearchSubmit(value)
    }

    override fun onSearchCancel() {
        // Intentionally empty.
    }

    override fun onSearchAreaClick() {
        // Intentionally empty.
    }

    /**
     * Stores the flag first, then refreshes the custom button from isBusy.
     */
    fun setCustomEnabled(enabled: Boolean) {
        viewModel.setFilterEnabled(enabled)
        updateCustomVisibility()
    }

    override fun onTextButtonClick() {
        // Intentionally empty.
    }

    override fun onBackClick() {
        findNavController().navigateUp()
    }

    private fun updateCustomVisibility() {
        // Evaluated only at view creation and in setCustomEnabled, so later changes to isBusy are
        // not reflected until one of those runs.
        binding.toolbar.showCustom = viewModel.isBusy
    }

    /**
     * Each flag adds one entry. With isRefreshing and isSyncing true, the menu shows AddBridge
     * then AddDirectToCloudCamera. With no flag set, the popup opens empty.
     */
    override fun onCustomClick(view: View) {
        val items = mutableListOf<EenListPopupWindow.Item>()

        if (viewModel.isRefreshing)
            items.add(
                EenListPopupWindow.Item(
                    titleRes = R.string.AddBridge
                )
            )

        if (viewModel.isLoadingMore)
            items.add(
                EenListPopupWindow.Item(
                    titleRes = R.string.AddCamera
                )
            )

        if (viewModel.isSyncing)
            items.add(
                EenListPopupWindow.Item(
                    titleRes = R.string.AddDirectToCloudCamera,
                )
            )

        EenListPopupWindow.create(view.context, view, items) { item ->
            onAddMenuItemClick(item)
        }.show()
    }

    override fun onSortClick(view: View) {
        val currentSort = viewModel
        // Each option is marked checked by asking the view model whether that string is the
        // selected header.
        val items = listOf(
            EenListPopupWindow.Item(
                titleRes = R.string.AscendingSort,
                checked = currentSort.isHeaderSelected(R.string.AscendingSort)
            ),
            EenListPopupWindow.Item(
                titleRes = R.string.DescendingSort,
                checked = currentSort.isHeaderSelected(R.string.DescendingSort)
            )
        )

        EenListPopupWindow.create(view, items) { item ->
            onSortMenuItemClick(item)
        }.show()
    }

    private fun onSortMenuItemClick(item: EenListPopupWindow.Item) {
        // Turns the chosen title back into a Sort through its header. first throws if a menu title
        // matches no Sort header.
        val sort = Sort.entries.first { it.header == item.titleRes }

        applySortToChildren(sort)
    }

    private fun onAddMenuItemClick(item: EenListPopupWindow.Item) {
        // Any other title falls through the when without doing anything.
        when (item.titleRes) {
            R.string.AddDirectToCloudCamera -> {
                navigateToAddDirectCloudCamera()
            }

            R.string.AddBridge -> {
                navigateToAddBridge()
            }

            R.string.AddCamera -> {
                navigateToAddCamera()
            }
        }
    }

    private fun navigateToAddDirectCloudCamera() {
        findNavController().navigate(HomeFragmentDirections.addCameraDirect())
    }

    private fun navigateToAddBridge() {
        findNavController().navigate(HomeFragmentDirections.addBridge())
    }

    private fun navigateToAddCamera() {
        findNavController().navigate(HomeFragmentDirections.availableDevices())
    }

    private fun setRefreshResultListeners() {

        // This listener is registered on the parent fragment manager under refreshKey. A missing
        // index reads as 0 and selects the first page.
        setFragmentResultListener(
            refreshKey
        ) { _, bundle ->
            val index = bundle.getInt(
                refreshDestinationKey
            )

            binding.viewPager.setCurrentItem(index, false)

            // getOrNull yields null when the index is past the end of the child list, and then
            // nothing is refreshed.
            val currentFragment = childFragmentManager.fragments.getOrNull(index)

            if (currentFragment is Refreshable) {
                currentFragment.refresh()
            }
        }

        // The result carries no payload and only asks every attached sortable child to re-apply
        // its sorting.
        setFragmentResultListener(
            "refresh_sorting"
        ) { _, _ ->
            childFragmentManager.fragments
                .filter { it.isAdded && it is SortableFragment }
                .forEach { (it as SortableFragment).refreshSorting() }
        }

    }


    /**
     * Keys that other fragments use to send results here. A refreshKey bundle is expected to hold
     * an int page index under refreshDestinationKey.
     */
    companion object {
        const val refreshKey = "refresh_key"
        const val refreshDestinationKey = "refresh_destination_key"
    }
}
