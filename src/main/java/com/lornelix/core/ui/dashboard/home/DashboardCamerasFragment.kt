/*
 * Shows a paged list of cameras, either for all cameras or for the one bridge passed in Args.
 * fetchData feeds the view model's paging stream into CamerasAdapter, and the adapter's load
 * states switch between the loader, the list, the swipe spinner and the empty state. After loads
 * and during scrolling, the cameras on screen are pushed to the nav-graph-shared view model, and
 * device responses update matching rows in place. Clicking a camera starts an activity for a
 * result and long-pressing opens a preview dialog; both can lead to a reload or to turning a
 * camera on or off. isReadyToUpdate is shared by the load-state collector and the scroll listener.
 */
package com.lornelix.core.ui.dashboard.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.component.EenEmptyStateDevices
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.progress.EenLoadStateAdapter
import com.lornelix.core.component.row.EenDeviceRowViewModel
import com.lornelix.core.model.Sort
import com.lornelix.core.model.VMSErrorV3
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.device.bridge.Bridge
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.layouts_tags_new.long_press.LongPressPreviewDialogFragment
import com.lornelix.core.util.getOrNull
import com.lornelix.core.util.subListClamped
import com.lornelix.core.websocket.WebSocketDeviceResponse
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import sorting.SortableFragment
import com.lornelix.core.component.SpacingItemDecoration
import app.ui.binding.DashboardCamerasBinding
import navigation.NavigationDispatcher
import app.camera.state.CameraSelection
import app.view.Refreshable
import com.lornelix.core.util.Result

/**
 * Search, device-update, refresh and sort callbacks from the host arrive here and are forwarded to
 * camerasViewModel or the adapter.
 */
class DashboardCamerasFragment :
    BindingFragment<DashboardCamerasBinding>(DashboardCamerasBinding::inflate),
    EenToolbar.SearchCallback,
    DeviceListCallback,
    Refreshable,
    SortableFragment {

    /**
     * Set in onViewCreated from the fragment arguments; a null bridge means the list is not
     * limited to one bridge.
     */
    private var args: Args? = null

    private val camerasViewModel by viewModels<DashboardCamerasViewModel>()
    /**
     * Scoped to the dashboard home navigation graph, so other destinations in that graph see the
     * same instance and the cameras pushed by loadVisibleItems.
     */
    private val sharedViewModel by navGraphViewModels<DashboardHomeViewModel>(R.id.dashboard_home_nav_graph)

    /**
     * Only its cache is touched here, and it is cleared on every refresh.
     */
    private val deviceRowViewModel by viewModels<EenDeviceRowViewModel>()

    /**
     * Registered in a property initializer so that it exists before the fragment is created, as
     * the result API requires. Result codes other than the two handled are ignored.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                // The activity returns -2 for its negative button (and a deleted camera). The stack
                // is first popped back to dashboardHome, keeping that screen, then the list is read again.
                NEGATIVE_BUTTON_RESULT -> {
                    findNavController().popBackStack(R.id.dashboardHomeFragment, false)
                    onRetryRequested()
                }

                // A plain success only reloads the list and leaves the back stack as it is.
                Activity.RESULT_OK -> onRetryRequested()
            }
        }

    private val onCameraClick: (Camera) -> Unit = this::openCameraDetails
    private val onCameraLongClick: (Camera) -> Unit = { camera ->
        LongPressPreviewDialogFragment.newInstance(camera).show(parentFragmentManager, null)
    }

    /**
     * Belongs to the fragment, not to the view, so its paged data outlives a recreated view.
     */
    private val adapter = CamerasAdapter(
        onCameraClick,
        onCameraLongClick,
    )

    /**
     * Lets only the first onScrolled call after each finished load push the visible cameras; the
     * NotLoading branch sets it back to true.
     */
    private var isReadyToUpdate = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // load data
        args = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and later the typed overload is used, and older versions fall back to
                // the deprecated one.
                bundle.getParcelable(ARGS_KEY, Args::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Args>(ARGS_KEY)
            }
        }
        // Runs on the view lifecycle scope, so collection stops when the view is destroyed.
        fetchData()

        // recycler view
        val context = view.context
        initRecycler(context)

        initSwipeRefresh()
        updateHeaderVisibility()

        collectDialogRequest()

        setUpFragmentListeners()
    }

    private fun initRecycler(context: Context) {
        // Collected with the view: a view made again over a kept (cached) result is given that result's
        // state at once, which paging does not report again to a listener.
        viewLifecycleOwner.lifecycleScope.launch { adapter.loadStateFlow.collect { states ->
            when (val refresh = states.refresh) {
                is LoadState.Error -> {
                    // On an error the list stays visible with whatever it held, and the spinner is
                    // stopped.
                    binding.loader.isVisible = false
                    binding.content.isVisible = true
                    binding.swipeRefreshLayout.isRefreshing = false

                    // Falls back to the generic text when the error is not VMSErrorV3 or its
                    // generalMessage is null.
                    val errorMessage =
                        (refresh.error as? VMSErrorV3)?.generalMessage
                            ?: getString(R.string.InternalError)

                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
                }

                is LoadState.Loading -> {
                    // The list and empty state stay hidden until the refresh finishes.
                    binding.emptyState.isVisible = false
                    binding.loader.isVisible = true
                    binding.content.isVisible = false
                }

                is LoadState.NotLoading -> {
                    // Passes whether appending has reached the end; updateEmptyState also checks
                    // that the adapter holds no items.
                    updateEmptyState(states.append.endOfPaginationReached)

                    binding.loader.isVisible = false
                    binding.content.isVisible = true
                    binding.swipeRefreshLayout.isRefreshing = false
                    isReadyToUpdate = true
                    // Rows now exist, so the visible cameras are pushed at once instead of waiting
                    // for a scroll.
                    loadVisibleItems()
                }
            }
        } }
        // The footer shows the load state of the appended pages below the last camera.
        binding.content.adapter = adapter.withLoadStateFooter(EenLoadStateAdapter())
        binding.content.addItemDecoration(SpacingItemDecoration(context, 1))

        binding.content.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    // Each time scrolling comes to rest, the cameras now on screen are pushed.
                    RecyclerView.SCROLL_STATE_IDLE -> loadVisibleItems()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // onScrolled fires many times per gesture, so the flag limits the push to one per
                // finished load.
                if (isReadyToUpdate) {
                    isReadyToUpdate = false
                    loadVisibleItems()
                }
            }
        })
    }

    /**
     * Responses without a status are dropped. Each remaining one is matched to a loaded row by id;
     * an id that is not in the snapshot gives index -1.
     */
    override fun onDevicesReceived(devices: List<WebSocketDeviceResponse>) {
        val filteredDevices = devices.filter { it.status != null }
        filteredDevices.forEach {
            val indexOfFirst = adapter.snapshot().indexOfFirst { item -> item?.id == it.id }
            val camera = adapter.snapshot().getOrNull(indexOfFirst)
            // Only a row whose updateStatus reports true is redrawn, so unchanged statuses cost no
            // rebind.
            if (camera?.status?.updateStatus(it.status?.toLong() ?: return@forEach) == true) {
                adapter.notifyItemChanged(indexOfFirst)
            }
        }
    }

    /**
     * The range is the first visible position plus the number of laid-out children. For example,
     * first visible 10 with 6 children asks for positions 10 until 16. Placeholders that are not
     * loaded yet are removed by filterNotNull.
     */
    private fun loadVisibleItems() {
        val layoutManager = binding.content.layoutManager as? LinearLayoutManager

        if (layoutManager != null) {
            val numberCurrentItem = layoutManager.childCount
            // Gives -1 when nothing is laid out, and that range is left to subListClamped.
            val currentPage = layoutManager.findFirstVisibleItemPosition()
            val visibleItemsIds =
                adapter.snapshot()
                    .subListClamped(currentPage, currentPage + numberCurrentItem)
                    .filterNotNull()

            sharedViewModel.updateSelectedDevices(cameras = visibleItemsIds)
        }
    }

    private fun initSwipeRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            refresh()
        }
    }

    /**
     * The row cache is cleared first. retry re-runs any failed load, and refresh reloads the paged
     * list from its start.
     */
    override fun refresh() {
        deviceRowViewModel.clearCache()
        adapter.retry()
        adapter.refresh()
    }

    /**
     * A direct-to-cloud bridge sends no bridge id, only directToCloud = true. Any other bridge
     * sends its id with its flag. Without a bridge both values are null.
     */
    private fun fetchData() = viewLifecycleOwner.lifecycleScope.launch {
        val isDirectToCloud = args?.bridge?.isDirectToCloud
        val bridgeId = args?.bridge?.id.takeIf { isDirectToCloud != true }
        // collectLatest cancels the submission of older paging data when the view model emits new
        // data.
        camerasViewModel.getCameras(
            bridgeId = bridgeId,
            directToCloud = isDirectToCloud,
        ).collectLatest { pagingData ->
            adapter.submitData(pagingData)
        }
    }

    /**
     * Returns without doing anything if the fragment is detached or no intent can be built. The
     * description is the bridge's serial number, which is null without a bridge.
     */
    private fun openCameraDetails(camera: Camera) {
        val context = context ?: return
        val intent =
            NavigationDispatcher.createIntent(
                context,
                CameraSelection.Selected(
                    cameraId = camera.id,
                    cameraName = camera.name,
                    description = args?.bridge?.deviceInfo?.serialNumber,
                ),
            ) ?: return
        resultLauncher.launch(intent)
    }

    /**
     * Success results show their data in a short toast and errors show a long toast; all other
     * results are ignored.
     */
    private fun collectDialogRequest() = viewLifecycleOwner.lifecycleScope.launch {
        camerasViewModel.errors.collect { error ->
            when (error) {
                is Result.Success -> Toast.makeText(context, error.data, Toast.LENGTH_SHORT).show()
                is Result.Error -> Toast.makeText(
                    context,
                    (error.error as? VMSErrorV3)?.generalMessage ?: getString(R.string.InternalError),
                    Toast.LENGTH_LONG
                ).show()

                else -> Unit
            }
        }
    }

    private fun setUpFragmentListeners() {
        // The preview dialog posts under this key. Both action keys are checked on their own, so a
        // bundle holding both would turn a camera on and then off.
        setFragmentResultListener("long_press_preview_dialog_key") { _, bundle ->
            with(bundle) {
                getString("turn_on_camera_action")?.let { cameraId ->
                    camerasViewModel.turnOnOffCamera(cameraId, isOn = true)
                }
                getString("turn_off_camera_action")?.let { cameraId ->
                    camerasViewModel.turnOnOffCamera(cameraId, isOn = false)
                }
            }
        }
    }

    private fun updateHeaderVisibility() {
        // Only a bridge whose speaker and multi-camera counts are both exactly 0 shows the header.
        // Without a bridge both comparisons are false, so the header is left as it is.
        if (args?.bridge?.resourceCounts?.speakers == 0 && args?.bridge?.resourceCounts?.multiCameras == 0) {
            binding.header.isVisible = true

            binding.content.setPadding(
                binding.content.paddingLeft,
                0, // top padding is set to 0
                binding.content.paddingRight,
                binding.content.paddingBottom,
            )
        }
    }

    private fun updateEmptyState(emptyList: Boolean) {
        binding.emptyState.apply {
            // Visible only when appending has ended and the adapter holds nothing; the button
            // always opens the available-devices screen.
            isVisible = emptyList && adapter.itemCount == 0
            setFirstButtonClickListener { navigateToDestination() }
            when {
                // An empty query picks a reason based on whether a bridge is given. Any query text
                // gives the no-match reason.
                camerasViewModel.settings.value.searchQuery.isEmpty() -> {
                    setReasonDevices(
                        if (args?.bridge == null) {
                            EenEmptyStateDevices.Reason.NO_CAMERAS
                        } else {
                            EenEmptyStateDevices.Reason.NO_CAMERAS_YET
                        },
                    )
                }
                else -> {
                    setReasonDevices(EenEmptyStateDevices.Reason.NO_MATCHING_CAMERAS)
                }
            }
            setFirstButtonEnabled(sharedViewModel.isLoadingMore)
        }
    }

    private fun navigateToDestination() {
        val action = HomeFragmentDirections.availableDevices()
        findNavController().navigate(action)
    }

    override fun refreshSorting() {
        // Sort changes go to the view model, whose paging stream reaches the adapter through
        // fetchData.
        camerasViewModel.updateSortFromSession()
    }

    override fun updateSort(sortOptions: List<Sort>) {
        camerasViewModel.sortBy(sortOptions)
    }

    // A camera changed or deleted in its settings: the list is read again.
    fun onRetryRequested() = refresh()

    override fun onVisibilityChanged(isVisible: Boolean) {
        // Not needed.
    }

    override fun onQueryChanged(value: String) {
        // The query is stored in the view model settings, which updateEmptyState reads to choose
        // its reason.
        camerasViewModel.setSearchQuery(value)
    }

    /**
     * Parcelable so that it can travel in the arguments bundle under ARGS_KEY.
     */
    @Parcelize
    data class Args(val bridge: Bridge?) : Parcelable

    companion object {
        const val ARGS_KEY = "args_key"
        /**
         * The result code that pops back to dashboard home before reloading.
         */
        const val NEGATIVE_BUTTON_RESULT = -2

        /**
         * With the default null bridge, the fragment lists cameras that are not limited to one
         * bridge.
         */
        fun newInstance(bridge: Bridge? = null): DashboardCamerasFragment =
            DashboardCamerasFragment().apply {
                arguments =
                    bundleOf(
                        ARGS_KEY to Args(bridge),
                    )
            }
    }
}
