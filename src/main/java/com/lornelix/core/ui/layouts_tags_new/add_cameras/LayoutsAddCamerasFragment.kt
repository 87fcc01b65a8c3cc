/*
 * Shows a paged list of cameras, lets the user pick them as layout panes, and then either hands
 * the panes back to the caller as a fragment result or saves them to the layout and returns them
 * once that succeeds. The view model supplies paging data that feeds the adapter. Taps toggle
 * selection in the adapter and update the pane list in the view model. Web socket device updates
 * patch row statuses in the adapter's current snapshot, and after loads and scrolls the visible
 * cameras are reported back to the view model. The view model's layout must be loaded before the
 * recycler is built, because the initial selection is read from it.
 */
package com.lornelix.core.ui.layouts_tags_new.add_cameras

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.component.EenEmptyState
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.popup.EenListPopupWindow
import com.lornelix.core.component.progress.EenLoadStateAdapter
import com.lornelix.core.component.row.EenDeviceRowViewModel
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.Sort
import com.lornelix.core.model.VMSErrorV3
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.layout.LayoutPaneV3
import com.lornelix.core.network.WebSocketManager
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.util.Outcome
import com.lornelix.core.util.getOrNull
import com.lornelix.core.util.showErrorToast
import com.lornelix.core.util.subListClamped
import com.lornelix.core.websocket.WebSocketDeviceResponse
import com.lornelix.hanwha.android.R
import app.ui.binding.AddCamerasBinding
import com.lornelix.core.component.SpacingItemDecoration
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

/**
 * The fragment is its own toolbar listener and web socket listener; it registers itself in
 * onViewCreated and in initWebSocketSubscribers.
 */
class LayoutsAddCamerasFragment :
    BindingFragment<AddCamerasBinding>(AddCamerasBinding::inflate),
    EenToolbar.Listener,
    WebSocketManager.WebSocketUpdateListener {
    /**
     * Wraps the pane list so the whole selection travels in the result bundle as one Parcelable
     * under REQUEST_KEY.
     */
    @Parcelize
    data class Result(val data: List<LayoutPaneV3>) : Parcelable

    private val args: LayoutsAddCamerasFragmentArgs by navArgs()

    private val viewModel: LayoutsAddCamerasViewModel by viewModels()

    /**
     * Stays null when no user or active account id is available, so the safe calls in onResume and
     * onPause then do nothing.
     */
    private var webSocketManager: WebSocketManager? = null

    /**
     * Holds the selected row ids and a cache that onRefresh clears.
     */
    private val deviceRowViewModel: EenDeviceRowViewModel by viewModels()

    /**
     * Passed to the adapter as a function reference; the adapter selection and the view model's
     * panes are updated together so the highlighted rows match the panes that are returned or
     * saved.
     */
    fun onCameraClick(
        device: EenDeviceRowViewModel.DeviceSelected,
        isSelected: Boolean,
        name: String,
    ) {
        adapter.toggleSelection(device)

        viewModel.updatePane(isSelected, name, device.id, device.compositeId)
    }

    // region - Refresh Layout -------------------------------------------------------------------

    private fun updateLayoutIfNeeded() {
        // Saving happens only when the arguments carry a layout with an id; the progress bar is
        // hidden again when collectUpdateResult receives the outcome.
        args.layout?.id?.let { layoutId ->
            binding.progressBar.showProgress()
            viewModel.updateLayout(layoutId)
        }
    }

    // endregion - Refresh Layout ----------------------------------------------------------------

    // region - Lifecycle ------------------------------------------------------------------------

    override fun onResume() {
        super.onResume()
        // Reconnects on every resume and disposes on pause, so no device updates are handled while
        // the fragment is paused.
        webSocketManager?.reconnect()
    }

    override fun onPause() {
        super.onPause()
        webSocketManager?.dispose()
    }

    // endregion - Lifecycle ---------------------------------------------------------------------

    // region - Toolbar --------------------------------------------------------------------------

    override fun onBackClick() {
        findNavController().navigateUp()
    }

    private fun onSortSelected(sort: Sort) {
        viewModel.sortBy(listOf(sort))
    }

    override fun onSearchValueChange(value: String) {
        viewModel.setSearchQuery(value)
    }

    override fun onSearchAreaClick() {
    }

    override fun onSearchCancel() {
    }

    override fun onSearchModeChanged(isSearching: Boolean) {
    }

    /**
     * The check marks come from the current sort; a picked item is mapped back to the Sort whose
     * header equals its title, and first throws if no entry matches.
     */
    override fun onSortClick(view: View) {
        val items = listOf(
            EenListPopupWindow.Item(R.string.AscendingSort, checked = viewModel.isSortHeader(R.string.AscendingSort)),
            EenListPopupWindow.Item(R.string.DescendingSort, checked = viewModel.isSortHeader(R.string.DescendingSort))
        )

        EenListPopupWindow.create(view, items) { item ->
            onSortSelected(Sort.entries.first { it.header == item.titleRes })
        }.show()
    }

    override fun onSnapshotClick() {
    }

    // Either hands the chosen panes back to the caller or saves them to the layout
    override fun onTextButtonClick() {
        if (args.returnResult) {
            closeWithResult()
        } else {
            updateLayoutIfNeeded()
        }
    }

    override fun onCustomStartClick() {
    }

    // endregion - Toolbar -----------------------------------------------------------------------

    // region - WebSocket ------------------------------------------------------------------------

    override fun onIoChanged() = Unit

    /**
     * Updates without a status are skipped; for a device missing from the snapshot indexOfFirst
     * gives -1, getOrNull(-1) gives null, and nothing happens. A row is redrawn only when
     * updateStatus reports a change.
     */
    override fun onDevicesChanged(devices: List<WebSocketDeviceResponse>) {
        devices.filter { it.status != null }.forEach { deviceResponse ->
            val devicePositionInAdapter = adapter.snapshot().indexOfFirst { deviceResponse.id == it?.id }
            val device = adapter.snapshot().getOrNull(devicePositionInAdapter)
            val deviceStatus = device?.status
            if (deviceStatus != null && deviceResponse.status != null) {
                val changed = deviceStatus.updateStatus(deviceResponse.status!!.toLong())
                if (changed) {
                    adapter.notifyItemChanged(devicePositionInAdapter)
                }
            }
        }
    }

    // endregion - WebSocket ---------------------------------------------------------------------

    // region - Cameras --------------------------------------------------------------------------

    private lateinit var adapter: AddCamerasAdapter

    /**
     * The selection is read before the adapter is built so rows start with the right highlight,
     * and the camera count starts at its size, e.g. 3 preselected ids give a count of 3.
     */
    private fun initRecycler(context: Context) {
        val selectedViewIds = viewModel.getSelectedDeviceRows()
        deviceRowViewModel.setSelectedIds(selectedViewIds)

        viewModel.setCameraCount(selectedViewIds.size)
        adapter = AddCamerasAdapter(::onCameraClick, selectedViewIds)
        adapter.addLoadStateListener { loadState -> handleLoadState(context, loadState) }

        binding.content.adapter = adapter.withLoadStateFooter(
            footer = EenLoadStateAdapter()
        )
        binding.content.addItemDecoration(
            SpacingItemDecoration(context, 1)
        )

        // Both the idle state after a scroll and an onScrolled call with zero deltas, which
        // RecyclerView sends when a layout changes the visible range, re-report the visible
        // cameras.
        binding.content.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fetchVisibleCameras()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dx == 0 && dy == 0) {
                    fetchVisibleCameras()
                }
            }
        })
    }

    /**
     * Only the refresh state is examined; append errors are left to the footer's load state
     * adapter.
     */
    private fun handleLoadState(context: Context, loadState: CombinedLoadStates) {
        when (val refresh = loadState.refresh) {
            is LoadState.Error -> {
                binding.loader.visibility = View.GONE
                binding.content.visibility = View.VISIBLE
                binding.swipeRefreshLayout.isRefreshing = false
                // After a failed refresh, the empty state appears only if no rows remain from an
                // earlier load.
                binding.emptyState.isVisible = adapter.itemCount == 0

                val error = refresh.error as? VMSErrorV3
                // A non-VMSErrorV3 error, or one without a general message, falls back to the
                // generic internal error text.
                val message = error?.generalMessage ?: getString(R.string.InternalError)

                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }

            is LoadState.Loading -> {
                binding.emptyState.visibility = View.GONE
                binding.loader.visibility = View.VISIBLE
                binding.content.visibility = View.GONE
            }

            is LoadState.NotLoading -> {
                // The empty state appears only when paging has reached its end with zero items;
                // for example, a query such as "lobby" with no hits gives NO_MATCHING_CAMERAS,
                // while an empty query gives NO_CAMERAS.
                binding.emptyState.isVisible = loadState.append.endOfPaginationReached && adapter.itemCount == 0
                binding.emptyState.setButtonVisible(false)
                binding.emptyState.setReason(
                    if (viewModel.getRequestSettings().value.searchQuery.isNotEmpty()) {
                        EenEmptyState.Reason.NO_MATCHING_CAMERAS
                    } else {
                        EenEmptyState.Reason.NO_CAMERAS
                    }
                )

                binding.loader.visibility = View.GONE
                binding.content.visibility = View.VISIBLE
                binding.swipeRefreshLayout.isRefreshing = false
                // Newly loaded rows may now be on screen, so the visible range is reported again.
                fetchVisibleCameras()
            }
        }
    }

    /**
     * Takes the snapshot slice for the on-screen rows, e.g. first visible 10 with 6 children gives
     * indices 10 to 16 passed to subListClamped, and drops null placeholders that are not loaded
     * yet.
     */
    private fun fetchVisibleCameras() {
        (binding.content.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
            val visibleItemCount = layoutManager.childCount
            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            val visibleCameras = adapter.snapshot()
                .subListClamped(firstVisiblePosition, firstVisiblePosition + visibleItemCount)
                .filterNotNull()
            viewModel.setSelectedCameras(visibleCameras)
        }
    }

    // endregion - Cameras -----------------------------------------------------------------------

    // region - Settings -------------------------------------------------------------------------

    private fun initDeselectAll() {
        binding.deselectAllText.setOnClickListener(::onDeselectAllClick)
    }

    /**
     * Every row may change highlight, so the whole list is redrawn, and the view model's panes are
     * emptied to match.
     */
    private fun onDeselectAllClick(view: View) {
        adapter.clearSelection()
        adapter.notifyDataSetChanged()
        viewModel.clearPanes()
    }

    // endregion - Settings ----------------------------------------------------------------------

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setListener(this)

        // Must run before initRecycler, which reads the selected rows from the view model.
        viewModel.loadLayout(args.layout)

        initRecycler(view.context)
        initRefresh()
        initRequest()
        initSelectionCount()
        initDeselectAll()
        initWebSocketSubscribers()
        collectUpdateResult()
        // Runs last, so the adapter exists when the first paging data arrives.
        fetchData()
    }

    /** The save's outcome: on success the panes go back to the caller and the screen closes; on failure a message. */
    private fun collectUpdateResult() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getErrors().collect { outcome ->
                binding.progressBar.hideProgress()
                when (outcome) {
                    is Outcome.Failure -> showErrorToast(outcome.error)
                    Outcome.Idle -> closeWithResult()
                }
            }
        }
    }

    private fun initRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener(::onRefresh)
    }

    /**
     * The row cache is cleared before paging reloads, so refreshed rows are not drawn from stale
     * cached state; notifyDataSetChanged redraws the rows already bound.
     */
    private fun onRefresh() {
        deviceRowViewModel.clearCache()
        adapter.refresh()
        adapter.notifyDataSetChanged()
    }

    private fun initRequest() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getRequestSettings().collectLatest {
            }
        }
    }

    private fun initSelectionCount() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getCameraCountFlow().collectLatest {
            }
        }
    }

    private fun initWebSocketSubscribers() {
        val activity = requireActivity()
        // Without an active account no web socket manager is created and live status updates are
        // not received.
        val activeAccountId = SessionManager.user?.activeAccountId ?: return
        webSocketManager = WebSocketManager(activity, this, activeAccountId)

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getSelectedCameraIdsFlow().collectLatest {
            }
        }
    }

    private fun fetchData() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getCameras().collectLatest {
                setAdapterData(it)
            }
        }
    }

    private fun setAdapterData(data: PagingData<Camera>) {
        // submitData suspends while this data is in use, so it runs in its own coroutine and the
        // collectLatest block in fetchData returns right away.
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.submitData(data)
        }
    }

    private fun closeWithResult() {
        // The same constant is both the request key and the bundle key, so the caller reads Result
        // from the bundle under REQUEST_KEY.
        setFragmentResult(REQUEST_KEY, bundleOf(REQUEST_KEY to Result(viewModel.getPanes())))
        findNavController().navigateUp()
    }

    companion object {
        const val REQUEST_KEY = "layout_add_cameras_request_key"
    }
}
