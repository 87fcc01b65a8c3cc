/*
 * Shows the camera tiles of a chosen layout in a grid, with a row of chips above it for switching
 * layouts. At view creation the screen fetches layouts, builds one chip per layout and loads the
 * selected layout's panes into the grid. LiveData observers on a view model shared across the
 * navigation graph carry data from there to the chips, the grid and the loading spinner. WebSocket
 * callbacks push device, viewport and motion updates back into that view model and the adapter.
 * Whenever the grid scrolls to rest or is redrawn, the cameras on screen are sent to the WebSocket
 * manager. Edit mode turns on drag reordering and delete, and gestures zoom the grid or step
 * between chips while not editing.
 */
package com.lornelix.core.ui.layouts_tags.view.first_responder

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.component.EenEmptyState
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.chip.EenFilterChip
import com.lornelix.core.component.popup.EenListPopupWindow
import com.lornelix.core.component.popup.EenListPopupWindow.Item
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.device.Device
import com.lornelix.core.model.device.Viewport
import com.lornelix.core.model.layout.ChipText
import com.lornelix.core.model.layout.DevicePane
import com.lornelix.core.model.layout.FullLayout
import com.lornelix.core.model.layout.InitialTags
import com.lornelix.core.model.search.SearchContainer
import com.lornelix.core.model.search.SearchItem
import com.lornelix.core.network.WebSocketManager
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.layouts_tags.view.LongPressPreviewFragment
import com.lornelix.core.ui.layouts_tags.view.ReorderTouchHelper
import com.lornelix.core.ui.layouts_tags.viewmodel.FirstResponderViewModel
import com.lornelix.core.ui.layouts_tags.viewmodel.FirstResponderViewModel.LoadingStatus
import com.lornelix.core.ui.search.SearchDialogFragment
import com.lornelix.core.util.FirebaseEventsUtil
import com.lornelix.core.util.FirebaseTestLabDetector
import com.lornelix.core.util.PermissionSet
import com.lornelix.core.util.isFlagClear
import com.lornelix.core.websocket.Annotation
import com.lornelix.core.websocket.WebSocketDeviceResponse
import com.lornelix.core.websocket.WebSocketViewportResponse
import com.lornelix.hanwha.android.R
import com.lornelix.player_sdk.functional.EENDewarper
import com.google.android.material.chip.Chip
import app.ui.DateTimeUtil
import app.ui.GestureTouchListener
import app.ui.tags.TagsAdapter
import org.joda.time.DateTime
import com.lornelix.core.component.SpacingItemDecoration
import app.ui.ActivityConfigurator
import app.ui.binding.FirstResponderBinding
import navigation.NavigationDispatcher
import app.camera.state.CameraListItem
import app.camera.state.CameraSelection

/**
 * Acts as the listener for three sources: WebSocket updates, clicks on grid tiles, and picks made
 * in the search dialog that this screen opens as its child.
 */
class FirstResponderFragment : BindingFragment<FirstResponderBinding>(FirstResponderBinding::inflate),
    WebSocketManager.WebSocketUpdateListener, TagsAdapter.ItemClickListener,
    SearchDialogFragment.SearchListener {
    companion object {
        const val VERSION_KEY = "version"
        /**
         * Tag for the debug log written when viewport updates arrive.
         */
        const val LOG_TAG: String = "LayoutsActivity"
    }

    /**
     * Created in initGestures and fed every touch the recycler view receives, so pinches and
     * swipes on the grid turn into zoom and chip changes.
     */
    private lateinit var gestureCallback: GestureTouchListener
    /**
     * True between a finger going down and coming up on the chip strip, as set by the strip's
     * touch listener.
     */
    private var isTouching: Boolean = false

    /**
     * Chips in the order they were added to the chip group; the swipe gestures step through this
     * order.
     */
    private val chips: MutableList<Chip> = mutableListOf()

    /**
     * Lookup from layout id to chip, used to check the chip of the selected layout; chips whose
     * text has no layout id appear only in the chips list.
     */
    private val chipsByLayoutId: MutableMap<String, Chip> = mutableMapOf()

    private var accountId: String? = null

    /**
     * Keeps the raw data passed with the last non-empty viewport update.
     */
    private var webSocketsData: String? = null

    /**
     * Disposed in onDestroy together with the dewarper.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Passed to the tiles adapter; it is replaced on each view creation and released in onDestroy.
     */
    private lateinit var dewarper: EENDewarper

    /**
     * Holds the parenthesised labels for the built-in chips, filled in by buildInitialTags before
     * the observers can ask the view model to build chips.
     */
    private var initialTags = InitialTags()
    private lateinit var tagsAdapter: TagsAdapter
    private lateinit var webSocketManager: WebSocketManager
    private val toolbarListener: EenToolbar.Listener = object : EenToolbar.Listener {
        override fun onBackClick() {
            findNavController().popBackStack()
        }

        override fun onSearchAreaClick() {
        }

        override fun onSnapshotClick() {
        }

        override fun onSearchIconClick(eenToolbar: EenToolbar) {
            // Nothing opens until the device list has loaded.
            val devices = viewModel.devices.value ?: return

            // Only cameras that are shared, marked as responder cameras and have an owner account
            // name are offered in the search.
            val fdrCams = devices.filter {
                it.isShared() == 1 && it.responderCamera == 1 && it.ownerAccountName != null
            }

            val container = SearchContainer.Cameras(
                fdrCams.sortedBy { it.name }.map { SearchItem.CameraDevice(it) },
            )
            val searchFragment = SearchDialogFragment.newInstance(container)
            // Shown as this screen's child, so the dialog finds it as its listener (its parent fragment).
            searchFragment.show(childFragmentManager, "SearchDialogFragment")
        }

        // Filters the grid as the user types in the toolbar.
        override fun onSearchValueChange(value: String) {
            viewModel.search(value)
        }

        override fun onSearchModeChanged(isSearchActive: Boolean) {
        }

        // Leaving edit mode here also detaches drag reordering through the editMode observer.
        override fun onMoreClick(view: View) {
            showZoomMenu(view)
            viewModel.editMode.value = false
        }

        override fun onTextButtonClick() {
        }
    }

    /**
     * Scoped to the main navigation graph, so the layouts, selection, zoom level and edit state
     * survive this fragment's view and are shared with other screens in that graph.
     */
    private val viewModel: FirstResponderViewModel by navGraphViewModels(R.id.main_nav_graph) {
        ViewModelProvider.NewInstanceFactory()
    }
    private lateinit var itemTouchHelper: ItemTouchHelper

    /**
     * Aspect ratio label for the selected layout, which falls back to "16:9" when no chip is
     * selected or its layout has not been loaded into fullLayouts.
     */
    private val aspectRatio: String
        get() {
            var aspectRatio = "16:9"
            val layoveId = viewModel.selectedChip.value?.layoutId ?: return aspectRatio
            // When the layout exists, FullLayout.getAspectRatio decides the label, even when the
            // layout has no aspect ratio setting and gets null.
            viewModel.takeIf { it.fullLayouts.containsKey(layoveId) }?.apply {
                viewModel.fullLayouts[layoveId]?.configuration?.settings?.camera_aspect_ratio.also {
                    aspectRatio = FullLayout.getAspectRatio(it)
                }
            }
            return aspectRatio
        }

    /**
     * The order of these steps matters: the chip labels and account id must exist before the
     * observers and the recycler are set up, the dewarper before the adapter that takes it, and
     * the adapter before the item touch helper that wraps it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buildInitialTags()
        loadActiveAccount()
        val context = context ?: return
        // A recreated view reuses this fragment instance, so the dewarper from the previous view
        // is released before a new one is made.
        if (::dewarper.isInitialized) {
            dewarper.release()
        }
        dewarper = EENDewarper(context)
        initGestures()
        initView()
        initViewModel()
        // Returns early without an activity or an account id, in which case tagsAdapter and
        // webSocketManager stay uninitialised.
        setupTagsRecycler()
        setupRefresh()
        setupItemTouchHelper()
        // Posts LOADING first, so the spinner shows until the chips arrive.
        fetchLayouts()
        viewModel.loadInitialData()
        val activity = activity ?: return
        ActivityConfigurator.configure(activity)
    }

    private fun showLoading() {
        binding.progress.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        binding.progress.visibility = View.GONE
    }

    /**
     * With zoom levels 1 to 3, level 2 or an unset level offers both items, level 1 offers only
     * zoom out and level 3 offers only zoom in.
     */
    private fun showZoomMenu(view: View) {
        // Zooming in is offered unless already at level 1, zooming out unless already at level 3
        val zoomInItem = Item(
            R.string.ZoomIn,
        ).takeIf { viewModel.zoomLevel.value != 1 }
        val zoomOutItem = Item(
            R.string.ZoomOut,
        ).takeIf { viewModel.zoomLevel.value != 3 }
        val items = listOf(
            zoomInItem,
            zoomOutItem,
        ).filterNotNull()
        EenListPopupWindow.create(view, items) {
            when (it.titleRes) {
                R.string.ZoomIn -> viewModel.zoomIn()
                R.string.ZoomOut -> viewModel.zoomOut()
            }
        }.show()
    }

    private fun initView() = with(binding) {
        toolbar.setListener(toolbarListener)
        toolbar.headerText = getString(R.string.FirstResponder)
        toolbar.showBack = true
        // Cancel leaves the layout handling to the view model's cancelEdit.
        buttonEditModeCancel.setOnClickListener {
            viewModel.cancelEdit()
        }
        buttonEditModeSave.setOnClickListener {
            // Edit mode is switched off before saving, which detaches drag reordering; the grid is
            // redrawn only once the save callback runs.
            viewModel.editMode.value = false
            viewModel.saveLayout {
                refreshTags()
            }
        }
    }

    private fun setupTagsRecycler() {
        val activity = this.activity ?: return
        // Without an active account neither the WebSocket manager nor the adapter is created.
        val accoount = accountId ?: return
        // This fragment receives the manager's device, viewport and motion callbacks.
        webSocketManager = WebSocketManager(activity, this, accoount)
        tagsAdapter = TagsAdapter(this, 2, dewarper).apply {
            showNames = true
        }
        // Uses the activity's requested orientation here, while later calls pass the current
        // configuration's orientation; both go to getSpanCount, which is why its mode is typed
        // Any.
        updateGridColumns(activity.requestedOrientation, viewModel.zoomLevel.value ?: 2, tagsAdapter)
        binding.recyclerView.apply {
            // Without an animator, item changes apply at once instead of animating.
            itemAnimator = null
            // The index of -1 appends the spacing decoration at the end of the recycler's
            // decoration list.
            addItemDecoration(
                SpacingItemDecoration(
                    4,
                    4,
                    4,
                    4,
                ),
                -1,
            )
            adapter = tagsAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Visible cameras are only sent to the WebSocket manager once scrolling has
                    // stopped, not on every frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        updateVisibleDevices()
                    }
                    // Pull-to-refresh is turned off while the grid is being dragged, so a scroll
                    // is not read as a refresh; any other state turns it back on.
                    binding.swipeRefreshLayout.isEnabled = newState != RecyclerView.SCROLL_STATE_DRAGGING
                }
            })
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initGestures() {
        gestureCallback = LayoutsGestureTouchListener()

        with(binding) {
            // Every touch the recycler sees also goes to the gesture listener, which detects
            // pinches and swipes.
            recyclerView.setOnInterceptTouchListener {
                gestureCallback.onTouch(recyclerView, it)
            }
            // Returning false leaves the event to the recycler, so scrolling keeps working
            // alongside the gestures.
            recyclerView.setOnTouchListener { _, event ->
                gestureCallback.onTouch(recyclerView, event)
                false
            }
            recyclerView.setOnClickListener { _ -> }

            chipsLayout.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> isTouching = true
                    MotionEvent.ACTION_UP -> isTouching = false
                }
                false // Do not consume the event
            }
        }
    }

    /**
     * Redraws the grid from the given panes, or from the searched panes when none are given, then
     * sends the on-screen cameras to the WebSocket manager.
     */
    private fun refreshTags(deviceNavItems: List<DevicePane>? = null) {
        // initial state, set empty state
        if (isSearchedDevicesEmpty()) {
            showEmptyState()
        }

        val devices = deviceNavItems ?: viewModel.searchedDevicePanes.value

        if (devices != null) {
            applyDevicesToGrid(devices)

            tagsAdapter.updateItems(
                items = devices,
                aspectRatioLabel = aspectRatio,
                isShowNames = isCameraNameShown(),
            )
        }
        updateVisibleDevices()
    }

    /**
     * Recomputes the column count for the current orientation and zoom, then attaches loaded
     * viewports to the panes before they reach the adapter.
     */
    private fun applyDevicesToGrid(devicePanes: List<DevicePane>) {
        updateGridColumns(resources.configuration.orientation, viewModel.zoomLevel.value ?: 2, tagsAdapter)
        viewModel.viewports.value?.let { viewports ->
            bindViewports(devicePanes, viewports)
        }
    }

    private fun showEmptyState() = with(binding) {
        // Hides the spinner, since an empty result has finished loading.
        viewModel.loadingStatus.postValue(LoadingStatus.READY)
        recyclerView.visibility = View.GONE
        emptyState.setReason(EenEmptyState.Reason.NO_RESULT)
        emptyState.isVisible = true
    }

    /**
     * Takes the span count from the view model and hands the same number to the adapter and to a
     * new grid layout manager; without a context only the adapter is updated.
     */
    private fun updateGridColumns(newMode: Any, zoomLevel: Int, adapter: TagsAdapter) {
        val layoutMode = viewModel.getSpanCount(newMode, zoomLevel)
        adapter.layoutMode = layoutMode
        context?.let { context ->
            val layoutManager = GridLayoutManager(context, layoutMode)
            binding.recyclerView.layoutManager = layoutManager
        }
    }

    /**
     * Null and empty both count as empty.
     */
    private fun isSearchedDevicesEmpty(): Boolean {
        val devicePanes = viewModel.searchedDevicePanes.value
        return devicePanes == null || devicePanes.isEmpty()
    }

    /**
     * Names are shown unless the selected, loaded layout has its camera name setting explicitly
     * set to false.
     */
    private fun isCameraNameShown(): Boolean {
        val layoutId = viewModel.selectedChip.value?.layoutId
        if (layoutId != null && viewModel.fullLayouts.containsKey(layoutId)) {
            val layout = viewModel.fullLayouts[layoutId]
            val settings = layout?.configuration?.settings
            return settings?.camera_name ?: true
        }
        return true
    }

    /**
     * Rebuilds every chip from scratch: the old chips, the lookup map and the chip views are
     * cleared first so no stale chip stays clickable.
     */
    private fun rebuildChips(
        chipTexts: Array<ChipText>?,
    ) {
        chips.clear()
        chipsByLayoutId.clear()
        binding.chipsGroup.removeAllViews()
        chipTexts?.forEach { chipText ->
            context?.let { currentContext ->
                val chip = EenFilterChip(currentContext)
                chip.text = chipText.text

                chip.setOnClickListener {
                    FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.LAYOUT_CHIPS_CLICK)
                    // Each click logs the screen orientation and whether the chip's layout is 16:9
                    // before the view model handles the selection.
                    val isPortrait: Boolean = chip.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                    val isSixteenByNine = FullLayout.getAspectRatio(
                        viewModel.fullLayouts[chipText.layoutId]?.configuration?.settings?.camera_aspect_ratio,
                    ) == "16:9"
                    FirebaseEventsUtil.logLayoutOrientation(isPortrait, isSixteenByNine)
                    viewModel.onChipClick(chipText)
                }

                binding.chipsGroup.addView(chip)
                chips.add(chip)
                // Only chips with a layout id can be found again by updateSelectedChip.
                chipText.layoutId?.let { layoutId -> chipsByLayoutId[layoutId] = chip }
            }
        }
        // Rebuilding loses the checked state, so the current selection is applied again to the new
        // chips.
        updateSelectedChip()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initViewModel() {
        // Shows a long toast each time the view model reports a successful layout update.
        viewModel.layoutUpdated.observe(viewLifecycleOwner) { updated ->
            if (updated) {
                context?.let { context ->
                    Toast.makeText(context, getString(R.string.LayoutSuccessfullyUpdated), Toast.LENGTH_LONG).show()
                }
            }
        }

        // Opens the camera at the given position of the searched list, which is the order shown in
        // the grid; a null index is ignored.
        viewModel.openPaneIndex.observe(viewLifecycleOwner) { index ->
            index ?: return@observe
            viewModel.searchedDevicePanes.value?.let { panes ->
                val pane = panes[index]
                NavigationDispatcher.dispatch(
                    CameraListItem.CameraItem(
                        cameraId = pane.device.id,
                        timeZoneOffsetSeconds = pane.device.timezoneOffset,
                        name = pane.device.name,
                        viewportId = pane.compositeId,
                        canViewHistoric = PermissionSet(pane.device.permissions).hasH(),
                    ),
                )
            }
        }

        // A full redraw is needed because the view model only signals that something changed, not
        // which items did.
        viewModel.refreshAdapter.observe(viewLifecycleOwner) { fetch ->
            if (fetch) {
                tagsAdapter.notifyDataSetChanged()
            }
        }

        // Chips arriving means layouts are loaded, so the spinner is hidden before the chips are
        // rebuilt.
        viewModel.chipTexts.observe(viewLifecycleOwner) { chipTexts ->
            viewModel.loadingStatus.postValue(LoadingStatus.READY)
            rebuildChips(chipTexts)
        }

        viewModel.selectedChip.observe(viewLifecycleOwner) { chipText ->
            selectLayout(chipText)
        }

        // Every new pane list replaces the searched list, which drives the grid through
        // observeSearchedDevices.
        viewModel.devicePanes.observe(viewLifecycleOwner) { devices ->
            viewModel.searchedDevicePanes.value = devices
        }

        // The selected layout is loaded again when devices arrive, so its panes can be matched to
        // the new device list.
        viewModel.devices.observe(viewLifecycleOwner) { devices ->
            viewModel.selectedChip.value?.also {
                selectLayout(it)
            }
            viewModel.onDevicesLoaded(devices)
            FirebaseEventsUtil.logDeviceCount(devices.size)
        }

        // Any layout update rebuilds the chip texts, which then reach the chipTexts observer.
        viewModel.layouts.observe(viewLifecycleOwner) { _ ->
            viewModel.buildChips(initialTags)
        }

        viewModel.loadingStatus.observe(viewLifecycleOwner) { status ->
            when (status) {
                // A status that was never set is treated as loading.
                null, LoadingStatus.LOADING -> showLoading()
                LoadingStatus.READY -> hideLoading()
                else -> {}
            }
        }

        viewModel.zoomLevel.observe(viewLifecycleOwner) { mode ->
            viewModel.updateDevicePanes()
            // Only levels 1 and 2 pass through; anything else maps to 3, so a level of 0 or 4 gets
            // the same columns as 3.
            val zoomMode = mode.takeIf { it in 1..2 } ?: 3
            updateGridColumns(resources.configuration.orientation, zoomMode, tagsAdapter)
        }

        // The item touch helper is attached only while editing, so drag reordering works only in
        // edit mode; a null value counts as not editing.
        viewModel.editMode.observe(viewLifecycleOwner) { isEditMode ->
            tagsAdapter.deleteMode = isEditMode
            if (isEditMode == true) {
                binding.editModeLayouts.visibility = View.VISIBLE
                itemTouchHelper.attachToRecyclerView(binding.recyclerView)
            } else {
                binding.editModeLayouts.visibility = View.GONE
                itemTouchHelper.attachToRecyclerView(null)
            }
        }

        viewModel.viewports.observe(viewLifecycleOwner) { viewports ->
            viewModel.devicePanes.value?.also {
                bindViewports(it, viewports)
            }
        }

        observeSearchedDevices()
    }

    private fun observeSearchedDevices() {
        // The empty state is hidden first, and refreshTags shows it again if the list turns out to
        // be empty.
        viewModel.searchedDevicePanes.observe(viewLifecycleOwner) {
            binding.emptyState.isVisible = false

            // An empty list posts LOADING, but showEmptyState in refreshTags then posts READY, and
            // the last posted value is the one that ends up applied.
            val status: LoadingStatus = if (it.isNullOrEmpty()) {
                LoadingStatus.LOADING
            } else {
                binding.recyclerView.visibility = View.VISIBLE
                LoadingStatus.READY
            }

            viewModel.loadingStatus.postValue(status)
            refreshTags(it)
        }
    }

    private fun fetchLayouts() {
        viewModel.loadingStatus.postValue(LoadingStatus.LOADING)
        viewModel.fetchLayouts()
    }

    /**
     * Pulling down redraws from the data already held, without a new fetch; updateVisibleDevices
     * stops the spinner.
     */
    private fun setupRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshTags()
        }
    }

    /**
     * Needs an attached fragment for getString; each built-in chip label is wrapped in
     * parentheses.
     */
    private fun buildInitialTags() {
        initialTags =
            InitialTags(
                allCamerasText = "(${getString(R.string.ChipAllCameras)})",
                noTagsText = "(${getString(R.string.ChipNoTags)})",
                sharedCameras = "(${getString(R.string.ChipSharedWithMe)})",
            )
    }

    /**
     * Runs after every chip rebuild and always finishes by posting READY.
     */
    private fun updateSelectedChip() {
        val chipText = viewModel.selectedChip.value
        if (chipText != null) {
            val layoutId = chipText.layoutId
            if (layoutId != null) {
                // Marks the selected layout's chip as checked; a chip that is missing is skipped.
                chipsByLayoutId[layoutId]?.apply { isChecked = chipsByLayoutId.containsKey(layoutId) }
            } else {
                // A selection without a layout id, or no selection at all, is resolved by clicking
                // the first chip, which goes through onChipClick like a user tap.
                chips.first().performClick()
            }
        } else {
            chips.firstOrNull()?.performClick()
        }
        viewModel.loadingStatus.postValue(LoadingStatus.READY)
    }

    /**
     * Scrolls so the chip's right edge lands near the middle: a chip ending at 900 in a strip
     * whose right edge is 1080 scrolls to x = 900 - 540 = 360.
     */
    private fun scrollChipIntoView(chip: Chip) = with(binding) {
        chipsLayout.smoothScrollTo(chip.right - chipsLayout.right / 2, chip.top)
    }

    private fun updateVisibleDevices() {
        // The layout manager is always a GridLayoutManager, since updateGridColumns is the only
        // place that sets it.
        val layoutManager = binding.recyclerView.layoutManager as GridLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        println("UpdateCurrentVisibleDevices from $firstVisibleItemPosition to $lastVisibleItemPosition")
        // Both positions are -1 when nothing is laid out yet, and then the adapter's limitedItems
        // are used instead.
        val visibleItems = if (firstVisibleItemPosition != -1 && lastVisibleItemPosition != -1) {
            // The last position plus one is passed as the upper bound, so positions 3 to 8 become
            // getItemsRange(3, 9).
            tagsAdapter.getItemsRange(firstVisibleItemPosition, lastVisibleItemPosition + 1)
        } else {
            tagsAdapter.limitedItems
        }

        val visibleDeviceIds: List<String> = visibleItems.map { it.device.id }
        // The WebSocket manager receives the ids of the tiles on screen.
        webSocketManager.addDeviceIds(visibleDeviceIds)

        // Also ends a pull-to-refresh, since every refresh path finishes here.
        binding.swipeRefreshLayout.isRefreshing = false
    }

    /**
     * The check passes when bounds are null or non-empty and the camera id is set; every pane
     * showing that camera gets the calibration.
     */
    private fun updateMotionBounds(cameraId: String?, bounds: Array<FloatArray>?) {
        if (bounds?.isEmpty() != true && cameraId != null) {
            tagsAdapter.items.filter { it.device.id == cameraId }.forEach { pane ->
                tagsAdapter.setDeviceCalibration(pane.device, bounds)
            }
        }
    }

    /**
     * All five actions are always listed, and each one is enabled or disabled by the device's or
     * the current layout's permissions.
     */
    private fun showDevicePopup(devicePane: DevicePane, view: View) {
        val items = mutableListOf<Item>()
        items.add(
            Item(
                R.string.CameraSettings,
                enabled = PermissionSet(devicePane.device.permissions).hasRestrictedCode(),
            ),
        )
        items.add(
            Item(
                R.string.HistoryBrowser,
                enabled = PermissionSet(devicePane.device.permissions).hasH(),
            ),
        )
        items.add(
            Item(
                R.string.EditLayout,
                enabled = PermissionSet(viewModel.currentLayout.value?.permissions.toString()).hasW(),
            ),
        )
        items.add(
            Item(
                R.string.TurnOnCamera,
                enabled = isTurnOnAllowed(devicePane.device),
            ),
        )
        items.add(
            Item(
                R.string.TurnOffCamera,
                enabled = isTurnOffAllowed(devicePane.device),
            ),
        )
        // Without a context no popup is shown.
        EenListPopupWindow.create(
            context ?: return,
            view,
            items,
        ) {
            when (it.titleRes) {
                // Power changes go through a confirmation dialog first; the other actions run at
                // once.
                R.string.TurnOffCamera -> {
                    confirmTurnOff(devicePane, view)
                }
                R.string.TurnOnCamera -> {
                    confirmTurnOn(devicePane, view)
                }
                R.string.CameraSettings -> {
                    openCameraSettings(devicePane.device)
                }
                R.string.HistoryBrowser -> {
                    openHistoryBrowser(devicePane)
                }
                R.string.EditLayout -> {
                    viewModel.enterEditMode()
                }
            }
        }.show()
    }

    /**
     * Opens the camera at the current time, unlike openLiveView, which passes no timestamp.
     */
    private fun openHistoryBrowser(devicePane: DevicePane) {
        NavigationDispatcher.dispatch(
            CameraListItem.CameraItem(
                cameraId = devicePane.device.id,
                timeZoneOffsetSeconds = devicePane.device.timezoneOffset,
                name = devicePane.device.name,
                viewportId = devicePane.compositeId,
                timestamp = DateTimeUtil.formatCompact(DateTime.now()),
                canViewHistoric = PermissionSet(devicePane.device.permissions).hasH(),
            ),
        )
    }

    private fun openCameraSettings(device: Device) {
        NavigationDispatcher.dispatch(
            CameraSelection.Selected(
                device.id,
                device.name,
            ),
            context ?: return,
        )
    }

    /**
     * Turning on requires the F permission and a clear status flag, and turning off requires the
     * flag to be set, so at most one of the two is enabled.
     */
    private fun isTurnOnAllowed(device: Device): Boolean {
        return PermissionSet(device.permissions).hasF() && device.deviceStatus.isFlagClear()
    }

    private fun isTurnOffAllowed(device: Device): Boolean {
        return PermissionSet(device.permissions).hasF() && !device.deviceStatus.isFlagClear()
    }

    private fun openLiveView(devicePane: DevicePane) {
        NavigationDispatcher.dispatch(
            CameraListItem.CameraItem(
                cameraId = devicePane.device.id,
                timeZoneOffsetSeconds = devicePane.device.timezoneOffset,
                name = devicePane.device.name,
                viewportId = devicePane.compositeId,
                canViewHistoric = PermissionSet(devicePane.device.permissions).hasH(),
            ),
        )
    }

    private fun confirmTurnOn(
        devicePane: DevicePane,
        view: View,
    ) {
        val alertDialogBuilder = AlertDialog.Builder(context ?: return)
        alertDialogBuilder.setMessage(getString(R.string.AreYouSureYouWantToTurnOnTheCamera))
        // Only Yes calls the view model to turn the camera on.
        alertDialogBuilder.setPositiveButton(getString(R.string.Yes)) { _, _ ->
            viewModel.turnOnCamera(devicePane.device)
        }
        // No goes back to the device menu on the same anchor view, so the user can pick another
        // action.
        alertDialogBuilder.setNegativeButton(getString(R.string.No)) { _, _ ->
            showDevicePopup(
                devicePane = devicePane,
                view = view,
            )
        }
        alertDialogBuilder.show()
    }

    private fun confirmTurnOff(
        devicePane: DevicePane,
        view: View,
    ) {
        // Follows the same pattern as confirmTurnOn, for turning the camera off.
        val alertDialogBuilder = AlertDialog.Builder(context ?: return)
        alertDialogBuilder.setMessage(getString(R.string.AreYouSureYouWantToTurnOffTheCamera))
        alertDialogBuilder.setPositiveButton(getString(R.string.Yes)) { _, _ ->
            viewModel.turnOffCamera(devicePane.device)
        }
        alertDialogBuilder.setNegativeButton(getString(R.string.No)) { _, _ ->
            showDevicePopup(
                devicePane = devicePane,
                view = view,
            )
        }
        alertDialogBuilder.show()
    }

    /**
     * Must run before setupTagsRecycler, which needs the account id to create the WebSocket
     * manager.
     */
    private fun loadActiveAccount() {
        accountId = SessionManager.user?.activeAccountId
    }

    /**
     * Removes the layout pane behind a tile and saves the layout; nothing happens without a
     * current layout or a matching pane.
     */
    override fun onDeleteRequested(devicePane: DevicePane) {
        viewModel.currentLayout.value?.also { layout ->
            val paneToRemove = layout.configuration?.panes?.find { pane ->
                if (devicePane.compositeId.isNullOrEmpty()) {
                    // When several panes match, find returns the first, so only that one is
                    // removed.
                    pane.composite_id.isNullOrEmpty() && pane.cameras?.first() == devicePane.device.id
                } else {
                    pane.cameras?.first() == devicePane.device.id && pane.composite_id == devicePane.compositeId
                }
            }
            if (paneToRemove == null) {
                return
            }
            // The panes array is copied into a list, edited, and written back as a new array.
            layout.configuration?.panes?.toMutableList()?.also { panes ->
                panes.remove(paneToRemove)
                layout.configuration?.panes = panes.toTypedArray()
                // Setting the value again notifies the layout's observers before the update is
                // sent to the view model.
                viewModel.currentLayout.value = layout
                viewModel.currentLayout.value?.let { viewModel.updateLayout(it) }
            }
        }
    }

    override fun onPreviewClick(view: View, devicePane: DevicePane) {
        val context = context ?: return
        // Tile taps do nothing on Firebase Test Lab devices.
        if (FirebaseTestLabDetector.isFirebaseTestLab(context)) {
            return
        }
        showDevicePopup(
            devicePane = devicePane,
            view = view,
        )
    }

    override fun onPreviewLongClick(
        view: View,
        devicePane: DevicePane,
    ) {
        val isEditMode = viewModel.editMode.value ?: false
        // Long presses are ignored while editing.
        if (isEditMode) return

        FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.LAYOUT_CAMERA_LONG_PRESS)
        val longPressPreviewFragment = LongPressPreviewFragment.newInstance(devicePane)
        // The preview goes on the child back stack, so Back closes it before leaving this screen.
        childFragmentManager.beginTransaction().replace(
            R.id.longPressPreviewContainer,
            longPressPreviewFragment,
        ).addToBackStack(null).commit()
    }

    override fun onPreviewMenuClick(devicePane: DevicePane) {
        openLiveView(devicePane)
    }

    override fun onIoChanged() {
    }

    override fun onDevicesChanged(devices: List<WebSocketDeviceResponse>) {
        viewModel.onWebSocketDevicesUpdated(devices)
    }

    /**
     * Empty viewport lists are ignored, so the stored data is replaced only by a non-empty update.
     */
    override fun onViewportsChanged(viewports: List<WebSocketViewportResponse>, webSocketsData: String) {
        if (viewports.isNotEmpty()) {
            Log.d(LOG_TAG, "onWebSocketViewportsUpdated: ${viewports.size}")
            this.webSocketsData = webSocketsData
            viewModel.onWebSocketViewportsUpdated(viewports)
        }
    }

    override fun onMotionsChanged(motions: List<Annotation>) {
        // Only annotations with at least one bounds entry reach updateMotionBounds.
        motions.forEachIndexed { _, annotation ->
            if (annotation?.mpack?.bounds?.isNotEmpty() == true) {
                updateMotionBounds(annotation.cameraid, annotation.mpack?.bounds)
            }
        }
    }

    /**
     * Only builds the helper; the editMode observer attaches and detaches it, and it needs
     * tagsAdapter to exist.
     */
    private fun setupItemTouchHelper() {
        val reorderTouchHelper = ReorderTouchHelper(tagsAdapter)
        val callback = reorderTouchHelper.callback
        itemTouchHelper = ItemTouchHelper(callback)
    }

    /**
     * Binds viewports to device panes based on their composite IDs
     * @param devicePanes The list of device panes to bind viewports to
     * @param viewports The list of viewports to bind
     */
    private fun bindViewports(
        devicePanes: List<DevicePane>,
        viewports: List<Viewport>,
    ) {
        // Panes without a composite id are left as they are.
        val panesWithComposite = devicePanes.filter { it.compositeId != null }

        panesWithComposite.forEach { pane ->
            val matchingViewport = viewports.find { viewport ->
                viewport.id == pane.compositeId
            }

            // Panes with no matching viewport keep the viewport they already had; when ids repeat,
            // the first match wins.
            if (matchingViewport != null) {
                pane.viewport = matchingViewport
            }
        }
    }

    override fun onSearchItemSelected(
        fragment: DialogFragment?,
        item: SearchItem,
    ) {
        // The dialog is closed before the pick is handled.
        fragment?.dismiss()
        when (item) {
            is SearchItem.Text -> {
                FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.LAYOUT_SEARCH_FOR_LAYOUT)
                // Only a chip whose text equals the picked text exactly is selected; with no match
                // the pick is dropped.
                val chipFound = chips.firstOrNull { item.data == it.text.toString() } ?: return
                chipFound.performClick()
                scrollChipIntoView(chipFound)
            }
            // A picked camera opens its live video, as a tile's menu button does.
            is SearchItem.CameraDevice -> openLiveView(DevicePane(item.data))
            else -> {
                // do nothing
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Columns are recomputed for the new orientation at the current zoom, with level 2 used
        // when none is set.
        updateGridColumns(newConfig.orientation, viewModel.zoomLevel.value ?: 2, tagsAdapter)

        val isPortrait: Boolean = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        FirebaseEventsUtil.logLayoutOrientation(isPortrait, aspectRatio == "16:9")
    }

    /**
     * Clean-up happens in onDestroy, not onDestroyView; a recreated view has already released the
     * old dewarper in onViewCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::dewarper.isInitialized) {
            dewarper.release()
        }
        disposables.dispose()
    }

    override fun onPause() {
        super.onPause()
        // The WebSocket connection is closed while the screen is paused and reopened in onResume.
        if (::webSocketManager.isInitialized) {
            webSocketManager.dispose()
        }
    }

    override fun onResume() {
        super.onResume()
        if (::webSocketManager.isInitialized) {
            webSocketManager.reconnect()
        }
        // On resume the selected layout is fetched again, so changes made on other screens show
        // up.
        viewModel.selectedChip.value?.layoutId?.let { layoutId ->
            viewModel.refreshLayout(layoutId)
        }
    }

    /**
     * Loading a layout also leaves edit mode and closes any toolbar search.
     */
    private fun selectLayout(chipText: ChipText) {
        viewModel.loadingStatus.postValue(LoadingStatus.LOADING)
        viewModel.loadLayout(chipText)
        viewModel.editMode.value = false
        binding.toolbar.exitSearch()
        binding.toolbar.showBack = true
    }

    /**
     * Built with requireContext, so it may only be created while attached, which initGestures
     * ensures by running after the context check.
     */
    private inner class LayoutsGestureTouchListener : GestureTouchListener(requireContext()) {
        override fun onZoomIn() {
            // Gestures act only when editMode is exactly false; a value that was never set blocks
            // them too.
            if (viewModel.editMode.value == false) {
                FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.LAYOUT_PINCH_TO_ZOOM)
                viewModel.zoomIn()
            }
        }

        override fun onZoomOut() {
            if (viewModel.editMode.value == false) {
                FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.LAYOUT_PINCH_TO_ZOOM)
                viewModel.zoomOut()
            }
        }

        override fun onSwipeToNext() {
            if (viewModel.editMode.value == false) {
                // Next Chip
                val index = chips.indexOfFirst { it.isChecked }.let { index ->
                    if ((index + 1) < chips.size) {
                        index + 1
                    } else {
                        chips.size - 1
                    }
                }
                val chip = chips[index]
                // A click goes through the chip's listener, which logs the event and selects the
                // layout in the view model.
                chip.performClick()
                scrollChipIntoView(chip)
                FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.LAYOUT_CHIPS_SCROLL)
            }
        }

        override fun onSwipeToPrevious() {
            if (viewModel.editMode.value == false) {
                // Prev Chip
                val index = chips.indexOfFirst { it.isChecked }.let { index ->
                    if ((index - 1) >= 0) {
                        index - 1
                    } else {
                        0
                    }
                }
                val chip = chips[index]
                chip.performClick()
                scrollChipIntoView(chip)
                FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.LAYOUT_CHIPS_SCROLL)
            }
        }
    }
}
