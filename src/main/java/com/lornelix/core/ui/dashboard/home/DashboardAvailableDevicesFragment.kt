/*
 * Shows a paged list of available devices, where tapping a row opens the add-camera flow and
 * swiping an addable row starts creating that camera in place. Paging data from the view model is
 * wrapped in AddableAvailableDevice and submitted to the adapter, and a load-state listener
 * switches between the loader, the empty state and the list. After each page update, the adapter's
 * loaded items are copied into the view model so that swipe positions and creation results can be
 * matched to rows. Finished creations redraw their row, and successes post a "refresh_key"
 * fragment result that names the cameras category.
 */
package com.lornelix.core.ui.dashboard.home

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.map
import androidx.recyclerview.widget.ItemTouchHelper
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.progress.EenLoadStateAdapter
import com.lornelix.core.component.snackbar.EenSnackbar
import com.lornelix.core.component.swipe_helper.EenSwipeHelper
import com.lornelix.core.model.device.AvailableDevice
import com.lornelix.core.model.device.AvailableDeviceState
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.dashboard.view.add_camera.AddCameraV3FragmentNavArgs
import com.lornelix.hanwha.android.R
import com.google.android.material.snackbar.BaseTransientBottomBar
import app.ui.binding.DashboardAvailableDevicesBinding
import androidx.recyclerview.widget.DividerItemDecoration
import drawables.swipeDrawable
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DashboardAvailableDevicesFragment :
    BindingFragment<DashboardAvailableDevicesBinding>(DashboardAvailableDevicesBinding::inflate),
    EenToolbar.Listener {

    companion object {
        const val REFRESH_KEY_AVAILABLE_DEVICES = "refresh_key_available_devices"
        /**
         * Every refresh result carries the ordinal of DashboardCategory.CAMERAS under
         * "refresh_destination_key", so the receiver can tell which category to reload.
         */
        val REFRESH_DESTINATION_ARGS: Bundle = bundleOf(
            "refresh_destination_key" to DashboardCategory.CAMERAS.ordinal,
        )
        val EMPTY_BUNDLE = bundleOf()
    }

    /**
     * Passes the tapped device unchanged as the navigation argument of the add-camera destination.
     */
    private val onClickAvailableCamera: (AvailableDevice) -> Unit = {
        findNavController().navigate(
            AddCameraDirections.addCameraV3(AddCameraV3FragmentNavArgs(it)),
        )
    }

    private val adapter = DashboardAvailableDevicesAdapter(onClickAvailableCamera)
    private val viewModel: DashboardAvailableDevicesViewModel by viewModels()
    /**
     * Kept so onDestroyView can detach it. The adapter is a fragment field that outlives the view,
     * and this listener captures the binding of the view that created it.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    private val itemTouchHelper = ItemTouchHelper(
        EenSwipeHelper(
            config = swipeDrawable(),
            onSwipe = { position, _ ->
                // Swiping an addable item starts adding that device, once while it is being added
                val item = viewModel.snapshot[position]
                if (item.device.state == AvailableDeviceState.ADDABLE && !item.adding) {
                    // The flag lives on the item object shared with the view model's snapshot, so
                    // the row redraw below and later swipes see it before the request finishes.
                    item.adding = true
                    viewModel.createCamera(item)
                }
                adapter.notifyItemChanged(position)
            },
        ),
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setListener(this)
        fetchData()
        view.context.initRecycler()
        initSwipeRefresh()
        setRefreshResultListener()
        collectCreateCamera()
        // Until the adapter reports its first page update, viewModel.snapshot stays unset by this
        // fragment, and the swipe handler reads it by adapter position.
        initSnapshotUpdater()
    }

    override fun onDestroyView() {
        // Without this, every view recreation would add another listener that writes into a
        // destroyed binding.
        loadStateListener?.let { adapter.removeLoadStateListener(it) }
        loadStateListener = null
        super.onDestroyView()
    }

    private fun sendRefreshResult() {
        setFragmentResult("refresh_key", REFRESH_DESTINATION_ARGS)
    }

    private fun setRefreshResultListener() {
        setFragmentResultListener(REFRESH_KEY_AVAILABLE_DEVICES) { _, bundle ->
            // Only the shared EMPTY_BUNDLE instance triggers a refresh
            if (bundle == EMPTY_BUNDLE) {
                adapter.refresh()
                sendRefreshResult()
            }
        }
    }

    private fun showAddCameraGenericError() {
        EenSnackbar(
            rootView = binding.root,
            config = EenSnackbar.Config(
                text = { context: Context -> context.getString(R.string.InternalError) },
                duration = BaseTransientBottomBar.LENGTH_SHORT,
            ),
        ).show()
    }

    /**
     * Each finished creation is located by indexOfDevice and its row is redrawn. A success asks
     * the dashboard to reload cameras, and any other outcome shows a short snackbar.
     */
    private fun collectCreateCamera() = viewLifecycleOwner.lifecycleScope.launch {
        viewModel.updates.collectLatest { created ->
            adapter.notifyItemChanged(viewModel.indexOfDevice(created))
            if (created.added) {
                sendRefreshResult()
            } else {
                showAddCameraGenericError()
            }
        }
    }

    /**
     * Each PagingData emission from the view model is handed to setAdapterData, which wraps and
     * submits it.
     */
    private fun fetchData() = viewLifecycleOwner.lifecycleScope.launch {
        viewModel.getAvailableDevices().collectLatest {
            setAdapterData(it)
        }
    }

    private fun Context.initRecycler() = with(binding) {
        val listener: (CombinedLoadStates) -> Unit = {
            when (it.refresh) {
                is LoadState.Error -> {
                    loader.visibility = View.GONE
                    swipeRefreshLayout.isRefreshing = false
                    emptyState.visibility = View.VISIBLE
                    Toast.makeText(
                        this@initRecycler,
                        this@DashboardAvailableDevicesFragment.getString(R.string.InternalError),
                        Toast.LENGTH_LONG,
                    ).show()
                }
                is LoadState.Loading -> {
                    emptyState.visibility = View.GONE
                    loader.visibility = View.VISIBLE
                    content.visibility = View.GONE
                }
                is LoadState.NotLoading -> {
                    // The empty state needs all three: refresh finished, no more pages to append,
                    // and zero rows. For example, a completed load that returned no devices shows
                    // it, while a first page of 20 items hides it.
                    emptyState.visibility = if (it.append.endOfPaginationReached && adapter.itemCount == 0) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    loader.visibility = View.GONE
                    content.visibility = View.VISIBLE
                    swipeRefreshLayout.isRefreshing = false
                }
            }
        }
        adapter.addLoadStateListener(listener)
        loadStateListener = listener
        itemTouchHelper.attachToRecyclerView(content)
        // The footer adapter displays the append load state below the last row.
        content.adapter = adapter.withLoadStateFooter(EenLoadStateAdapter())
        // The value 1 is the vertical orientation, so dividers are drawn between rows.
        content.addItemDecoration(DividerItemDecoration(this@initRecycler, 1))
    }

    private fun initSnapshotUpdater() = adapter.addOnPagesUpdatedListener {
        // ItemSnapshotList.items holds only loaded, non-null items, so the view model sees the
        // rows as currently paged in.
        viewModel.snapshot = adapter.snapshot().items
    }

    private fun initSwipeRefresh() = with(binding) {
        // The spinner is cleared by the load-state listener once the refresh reaches NotLoading or
        // Error.
        swipeRefreshLayout.setOnRefreshListener {
            adapter.refresh()
        }
    }

    private fun setAdapterData(pagingData: PagingData<AvailableDevice>) = viewLifecycleOwner.lifecycleScope.launch {
        // Each AvailableDevice becomes an AddableAvailableDevice, which carries the adding and
        // added flags used by swipe and creation updates.
        adapter.submitData(
            pagingData.map { AddableAvailableDevice(it) },
        )
    }

    override fun onCustomStartClick() = Unit

    /**
     * Back is the only toolbar action handled here. The other callbacks below do nothing.
     */
    override fun onBackClick() {
        findNavController().navigateUp()
    }

    override fun onSearchCancel() = Unit

    override fun onSearchModeChanged(searchMode: Boolean) = Unit

    override fun onSearchAreaClick() = Unit

    override fun onSnapshotClick() = Unit

    override fun onTextButtonClick() {}
}
