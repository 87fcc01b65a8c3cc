package com.lornelix.core.ui.dashboard.home

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.automation.enabled
import app.ui.binding.DashboardBridgesBinding
import com.lornelix.core.component.EenEmptyStateDevices
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.progress.EenLoadStateAdapter
import com.lornelix.core.model.Sort
import com.lornelix.core.model.VMSErrorV3
import com.lornelix.core.model.device.bridge.Bridge
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.dashboard.view.LongPressBridgeDialogFragment
import com.lornelix.core.util.getOrNull
import com.lornelix.core.util.Result
import com.lornelix.core.util.subListClamped
import com.lornelix.core.websocket.WebSocketDeviceResponse
import com.lornelix.hanwha.android.R
import androidx.recyclerview.widget.DividerItemDecoration
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.view.Refreshable
import sorting.SortableFragment

/**
 * A Fragment that handles bridges. It extends [BindingFragment] with type param [DashboardBridgesBinding]
 * and implements [EenToolbar.SearchCallback], [DeviceListCallback], [Refreshable], and [SortableFragment].
 * DashboardBridgesFragment reports the currently visible bridges to [DashboardHomeViewModel.updateSelectedDevices].
 * Performs actions on bridges like turn on all cameras, turn off all cameras, reset bridge and bridge settings via [DashboardBridgesViewModel].
 * **/
internal class DashboardBridgesFragment :
    BindingFragment<DashboardBridgesBinding>(DashboardBridgesBinding::inflate),
    EenToolbar.SearchCallback,
    DeviceListCallback,
    Refreshable,
    SortableFragment {

    private val onBridgeClick: (Bridge) -> Unit = { bridge ->
        findNavController().navigate(
            HomeFragmentDirections.openBridgeDevices(bridge)
        )
    }

    private val onBridgeLongClick: (Bridge) -> Unit = { bridge ->
        LongPressBridgeDialogFragment.newInstance(bridge).show(parentFragmentManager, null)
    }

    private val viewModel: DashboardBridgesViewModel by viewModels()
    /**
     * Scoped to the dashboard home nav graph, so it is shared with other destinations in that
     * graph.
     */
    private val sharedViewModel: DashboardHomeViewModel by navGraphViewModels(R.id.dashboard_home_nav_graph)

    /** [bridgeAdapter] is used to attach paged bridges **/
    private val bridgeAdapter = BridgesAdapter(onBridgeClick, onBridgeLongClick)

    /**
     * When true, the next onScrolled call reports visible bridges once; it is reset after every
     * completed load.
     */
    private var trackingVisibility = true

    /** The data observer currently registered on [bridgeAdapter], if any. */
    private var bridgeDataObserver: RecyclerView.AdapterDataObserver? = null

    override fun onDevicesReceived(devices: List<WebSocketDeviceResponse>) {
        devices.filter { it.status != null }
            .forEach { item ->
                val position = bridgeAdapter.snapshot().indexOfFirst { item.id == it?.id }
                // indexOfFirst gives -1 when the bridge is not in the loaded snapshot; only a
                // non-null item at that position is updated and redrawn.
                bridgeAdapter.snapshot()
                    .getOrNull(position)
                    ?.apply {
                        // Redraws the row only when updateStatus returns true; a bridge without a
                        // status, or a response without one, is skipped.
                        if (status?.updateStatus(item.status?.toLong() ?: return@apply) == true) {
                            bridgeAdapter.notifyItemChanged(position)
                        }
                    }
            }
    }

    override fun refreshSorting() {
        // Re-reads the sort stored in the session rather than refreshing the adapter directly.
        viewModel.updateSortFromSession()
    }

    override fun updateSort(sortOptions: List<Sort>) {
        viewModel.sortBy(sortOptions)
    }

    override fun refresh() {
        bridgeAdapter.refresh()
    }

    override fun onQueryChanged(value: String) {
        viewModel.setSearchQuery(value)
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        // not used
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fetchData()
        initRecycler(view.context)
        setUpRefreshListener()
        collectBridgeDialogRequest()
        setUpFragmentResultListeners()
    }

    /**
     * Sets up an empty state in case returned data from API call is empty or API call failed
     * otherwise set up [bridgeAdapter] loading and refresh states and provides footer to display
     * [com.lornelix.core.component.progress.EenLoadStateAdapter] item during the loading phase.
     * Also registers a data observer that tells the parent fragment whether items were inserted.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun initRecycler(context: Context) {
        // Collected with the view: a view made again over a kept (cached) result is given that result's
        // state at once, which paging does not report again to a listener.
        viewLifecycleOwner.lifecycleScope.launch { bridgeAdapter.loadStateFlow.collect { loadState ->
            when (loadState.refresh) {
                is LoadState.Error -> {
                    binding!!.loader.isVisible = false
                    binding!!.content.isVisible = true
                    binding!!.swipeRefreshLayout.isRefreshing = false
                    // After an error, previously loaded items stay visible; the empty state
                    // appears only if nothing is loaded.
                    binding!!.emptyState.isVisible = bridgeAdapter.itemCount == 0
                    // Errors other than VMSErrorV3 fall back to the generic internal error
                    // message.
                    val errorMsg = (loadState.refresh as LoadState.Error).error as? VMSErrorV3
                    Toast.makeText(
                        context,
                        errorMsg?.generalMessage ?: getString(R.string.InternalError),
                        Toast.LENGTH_LONG
                    ).show()
                }

                is LoadState.Loading -> {
                    binding!!.emptyState.isVisible = false
                    binding!!.loader.isVisible = true
                    binding!!.content.isVisible = false
                }

                is LoadState.NotLoading -> {
                    if (enabled) bridgeAdapter.notifyDataSetChanged()
                    updateEmptyState(loadState.append.endOfPaginationReached)
                    binding!!.loader.isVisible = false
                    binding!!.content.isVisible = true
                    binding!!.swipeRefreshLayout.isRefreshing = false
                    // Re-arms the one-shot report so the first scroll after this load publishes
                    // the new visible set.
                    trackingVisibility = true
                    refreshVisibleBridges()
                }
            }
        } }
        bridgeDataObserver?.let { bridgeAdapter.unregisterAdapterDataObserver(it) }
        bridgeDataObserver = object : RecyclerView.AdapterDataObserver() {
            // Requires the parent fragment to be DashboardHomeFragment; any other parent throws
            // ClassCastException here.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                (parentFragment as DashboardHomeFragment).setCustomEnabled(itemCount > 0)
            }
        }.also { bridgeAdapter.registerAdapterDataObserver(it) }

        // The footer shows the load-state item while further pages are appended.
        binding!!.content.adapter =
            bridgeAdapter
                .withLoadStateFooter(EenLoadStateAdapter())
        binding!!.content.addItemDecoration(DividerItemDecoration(context, 1))

        // report visible bridges when scrolling settles and on the first scroll after a load
        binding!!.content.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refreshVisibleBridges()
                }
            }

            // Fires at most once per load while the flag is set; later reports wait for the scroll
            // to go idle.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (trackingVisibility) {
                    trackingVisibility = false
                    refreshVisibleBridges()
                }
            }
        })
    }

    /**
     * Sets up SwipeRefreshLayout listener to perform a refresh action to get latest bridges from API
     * */
    private fun setUpRefreshListener() {
        binding!!.swipeRefreshLayout.setOnRefreshListener {
            bridgeAdapter.refresh()
        }
    }

    /**
     * Collects the paged bridges from [DashboardBridgesViewModel.bridges] and submits them to [bridgeAdapter].
     *
     * @return job reference to the data collector
     */
    private fun fetchData() = viewLifecycleOwner.lifecycleScope.launch {
        // collectLatest cancels a pending submitData when newer paging data arrives.
        viewModel.bridgesFlow.collectLatest {
            bridgeAdapter.submitData(it)
        }
    }

    /**
     * Collects data from bridge dialog message flow from [DashboardBridgesViewModel.messages].
     *
     * @return job reference to the data collector
     */
    private fun collectBridgeDialogRequest() = viewLifecycleOwner.lifecycleScope.launch {
        viewModel.messages.collectLatest {
            val message = when (it) {
                is Result.Success -> getString(it.data)
                is Result.Error -> (it.error as? VMSErrorV3)?.generalMessage ?: getString(R.string.InternalError)

                Result.ResultLoading -> return@collectLatest
            }
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Sets up fragment result listeners for turn on all cameras, turn off all cameras, reset bridge, bridge settings
     */
    private fun setUpFragmentResultListeners() {
        // Each action key is checked on its own, so one result bundle can trigger several actions.
        setFragmentResultListener("long_press_bridge_dialog_key") { _, bundle ->
            bundle.getString("turn_on_all_cameras_action")?.let { bridgeId ->
                viewModel.turnOnAllCameras(bridgeId)
            }

            bundle.getString("turn_off_all_cameras_action")?.let { bridgeId ->
                viewModel.turnOffAllCameras(bridgeId)
            }

            bundle.getString("reset_bridge_action")?.let { bridgeId ->
                viewModel.restart(bridgeId)
            }

            // The list must hold at least two entries, organization id first and bridge id second;
            // a shorter list throws.
            bundle.getStringArrayList("open_settings_action")?.let { info ->
                val organizationId = info[0]
                val bridgeId = info[1]
                findNavController().navigate(
                    HomeFragmentDirections.toBridgeSettingsNavGraph(organizationId, bridgeId)
                )
            }
        }
    }

    private fun updateEmptyState(endOfPagination: Boolean) {
        binding!!.emptyState.apply {
            // The empty state needs both the end of pagination and zero items, so a list still
            // paging in is never shown as empty.
            isVisible = endOfPagination && bridgeAdapter.itemCount == 0
            // Pull-to-refresh is disabled exactly while the empty state is shown.
            binding!!.swipeRefreshLayout.isEnabled = !endOfPagination || bridgeAdapter.itemCount != 0
            setReasonDevices(
                if (viewModel.requestSettings.value.searchQuery.isEmpty()) {
                    EenEmptyStateDevices.Reason.NO_DEVICES
                } else {
                    EenEmptyStateDevices.Reason.NO_MATCHING_BRIDGES
                }
            )
            setFirstButtonClickListener { navigateToAddBridge() }
            setSecondButtonClickListener { navigateToSecondAction() }
            setFirstButtonEnabled(sharedViewModel.isRefreshing)
            setSecondButtonEnabled(sharedViewModel.isSyncing)
        }
    }

    private fun navigateToAddBridge() {
        findNavController().navigate(HomeFragmentDirections.addBridge())
    }

    private fun navigateToSecondAction() {
        findNavController().navigate(HomeFragmentDirections.addCameraDirect())
    }

    /** Update the [DashboardHomeViewModel] with visible bridge devices based on the first visible item and the number of visible children*/
    private fun refreshVisibleBridges() {
        // With any layout manager other than LinearLayoutManager, no visible bridges are reported.
        val layoutManager = binding!!.content.layoutManager as? LinearLayoutManager
        layoutManager?.let {
            // childCount counts partly visible rows, and the end index is exclusive: first visible
            // 3 with 5 children reports positions 3 to 7.
            val visibleCount = it.childCount
            val firstVisible = it.findFirstVisibleItemPosition()

            sharedViewModel.updateSelectedDevices(
                bridges = bridgeAdapter.snapshot().subListClamped(firstVisible, visibleCount + firstVisible)
                    .filterNotNull()
            )
        }
    }
}
