/*
 * Shows the user's camera layouts as a horizontal strip of chips and a swipeable pager with one
 * camera page per layout, and keeps the two in step through the view model. Layout pages come from
 * the view model's paging flow into layoutsAdapter. Each page update is copied into
 * viewModel.layouts, which the pager reads for its item count, page ids and page cameras. Chip
 * clicks and page swipes both go through viewModel.selectLayoutAt, and selectedLayoutFlow drives
 * the toolbar title and the shown page. Pull-to-refresh, pinch zoom, the toolbar menu and results
 * from the edit and add-cameras screens all end in reloading the layouts or re-applying settings
 * to the selected page.
 */
package com.lornelix.core.ui.layouts_tags_new.layouts

import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.lornelix.core.component.EenAlertDialog
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.ScaleGestureListener
import com.lornelix.core.component.navigation.NavigationItem
import com.lornelix.core.component.navigation.setEndUserItems
import com.lornelix.core.component.popup.EenListPopupWindow
import com.lornelix.core.component.progress.EenLoadStateAdapter
import com.lornelix.core.model.camera.Camera
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.model.search.DynamicSearchItem
import com.lornelix.core.network.WebSocketManager
import com.lornelix.core.ui.layouts_tags_new.add_cameras.LayoutsAddCamerasFragment
import com.lornelix.core.ui.layouts_tags_new.cameras.CamerasFragment
import com.lornelix.core.ui.layouts_tags_new.cameras.CamerasParentFragment
import com.lornelix.core.util.FirebaseEventsUtil
import com.lornelix.core.util.showErrorToast
import com.lornelix.core.util.systemDpToPxInt
import com.lornelix.core.util.Outcome
import com.lornelix.core.websocket.WebSocketDeviceResponse
import com.lornelix.hanwha.android.R
import app.ui.binding.LayoutsHomeBinding
import app.camera.state.Navigation
import com.lornelix.core.db.VMSDatabaseViewModelFactory
import com.lornelix.core.component.SpacingItemDecoration
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import navigation.NavigationDispatcher

/**
 * Uses the base class's binding inflater and overrides its web socket hooks to feed device
 * annotations into the view model.
 */
class LayoutsHomeFragment : CamerasParentFragment<LayoutsHomeBinding>(LayoutsHomeBinding::inflate) {

    /**
     * Scoped to this fragment and built by VMSDatabaseViewModelFactory, so it outlives each view
     * of the fragment.
     */
    private val viewModel: LayoutsHomeViewModel by viewModels { VMSDatabaseViewModelFactory() }
    /**
     * A non-null layout argument puts the screen into single-layout mode: only that layout is
     * shown, with a cross icon and a back handler that both lead to the full layouts home.
     */
    private val navArgs: LayoutsHomeFragmentArgs by navArgs()
    /**
     * Assigned in setupViewPager on each new view; the page listener, zoom callbacks and refresh
     * paths call into it.
     */
    internal lateinit var pagerAdapter: LayoutsPagerAdapter
    // The list's own layout is selected: a chip not bound again after a reload holds an older copy.
    internal val layoutsAdapter = LayoutsAdapter { position, _ ->
        if (position != RecyclerView.NO_POSITION) viewModel.selectLayoutAt(position)
    }

    /**
     * Lazy because getString needs an attached context; its fixed id is what refreshLayout
     * compares against to recognise the All cameras entry, and it is handed to getLayoutsFlow.
     */
    private val allCamerasLayout: LayoutV3 by lazy {
        val layoutName = getString(com.lornelix.hanwha.android.R.string.ChipAllCameras)
        LayoutV3.createCustomLayout(layoutName, "all_cameras_layout_id")
    }

    /**
     * Retry count for fetching the layouts in case of an error.
     */
    private var retryCount: Long = 0

    /**
     * The running collector that submits layouts to the layouts adapter.
     */
    private var layoutsJob: Job? = null

    /**
     * The pager's item count and page cameras read viewModel.layouts, so that list is kept in
     * step with every new adapter page, and the pager is told of each new list. Added with each
     * view and removed when the view is destroyed.
     */
    private val pagesUpdatedListener: () -> Unit = {
        viewModel.setLayouts(layoutsAdapter.snapshot().items)
        pagerAdapter.notifyDataSetChanged()
    }

    /**
     * While a pinch is in progress the pager swipe and pull-to-refresh are turned off, so the
     * gesture is not read as a page swipe or a refresh. A null zoom result at the end only
     * restores them. IN maps to -1 and OUT to +1, the same steps the Zoom in and Zoom out menu
     * items use.
     */
    private val scaleListener = ScaleGestureListener(
        start = {
            binding.content.pager.isUserInputEnabled = false
            binding.swipeRefreshLayout.isEnabled = false
            binding.swipeRefreshLayout.isRefreshing = false
        },
        end = {
            binding.content.pager.isUserInputEnabled = true
            binding.swipeRefreshLayout.isEnabled = true
            if (it == null)
                return@ScaleGestureListener
            viewModel.selectedLayoutFlow.value?.let { data ->
                val zoomVal = if (it == ScaleGestureListener.Zoom.IN) -1 else 1
                // The callback rebuilds the selected page and re-applies camera settings made from
                // the layout after the zoom step.
                viewModel.onPinchToZoom(zoomVal) {
                    pagerAdapter.notifyItemChanged(data.position)
                    applySettings(data.position, viewModel.createCamerasForLayoutSettings(data.layout))
                }
            }
        },
    )

    /**
     * Returns null, and so no socket, when there is no active account id or the fragment is no
     * longer attached to an activity.
     */
    override fun createWebSocketManager(): WebSocketManager? {
        return viewModel.activeAccountId?.let {
            val activity = activity ?: return null
            WebSocketManager(activity, this, it)
        }
    }

    /**
     * Only each device's annotation is kept from the message; nothing else in it is used here.
     */
    override fun handleDevices(devices: List<WebSocketDeviceResponse>) {
        devices.forEach { device ->
            viewModel.cacheAnnotation(device.annotation)
        }
    }

    /**
     * Ends a pull-to-refresh spinner once the socket is ready.
     */
    override fun onWebSocketSetup() {
        binding.swipeRefreshLayout.isRefreshing = false
    }

    /**
     * layoutsAdapter is a fragment field and outlives the view, so the listener is removed here.
     * Otherwise it would keep notifying the pager adapter of a destroyed view; setupToolbar adds
     * it again for the next view.
     */
    override fun onDestroyView() {
        layoutsAdapter.removeOnPagesUpdatedListener(pagesUpdatedListener)
        super.onDestroyView()
    }

    /**
     * Collectors are all launched in the view lifecycle scope, so each is cancelled with the view
     * and started again when the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.listener = ToolbarListener()
        // Logs nothing when no layout has been selected yet.
        trackScreenView()
        setupToolbar()
        setupBottomNavigation()
        setupViewPager()
        collectSelectedLayout()
        collectPreviousLayout()
        collectViewModelState()
        collectLogOutEvent()
        setEditLayoutFragmentResultListener()
        setAddCamerasFragmentResultListener()


        // Only on first creation, so a configuration change does not run the demo-user check
        // again.
        if (savedInstanceState == null) {
            val demoUserName = getString(R.string.demo_user)
            viewModel.setShowDialogForDemoIfDemoUserLogInNow(demoUserName, navArgs.nowLogIn)
        }
    }

    /**
     * Selects the layout whose id the view model kept as selected, if it is among the loaded layouts;
     * where it is gone (deleted), the first layout is selected instead.
     */
    internal fun selectSavedLayout(): Unit? {
        // The snapshot can hold nulls for unloaded placeholders, hence the null-safe id check.
        val layouts = layoutsAdapter.snapshot()

        // indexOfFirst gives -1 both when lastLayoutId is null and when that layout is no longer
        // loaded.
        val index = layouts.indexOfFirst { it?.id == viewModel.lastLayoutId }
        if (index == -1) {
            // The first layout is chosen only when an earlier id existed. For example, with a
            // deleted layout's id kept and [A, B] loaded, A is selected at 0 and null is returned.
            // With no kept id, nothing is selected; Unit means the kept layout was found.
            if (viewModel.lastLayoutId != null) layouts.firstOrNull()?.let { viewModel.updateSelectedLayout(0, it) }
            return null
        }

        layouts[index]?.let { layout ->
            viewModel.updateSelectedLayout(index, layout)
        }
        return Unit
    }

    /**
     * The returned Job is stored in layoutsJob so refreshLayout can cancel it. collectLatest lets
     * a newer PagingData from the view model replace an older one.
     */
    private fun fetchLayouts() = viewLifecycleOwner.lifecycleScope.launch {
        val layout = navArgs.layout
        if (layout != null) {
            // In single-layout mode the list is exactly the argument layout and is never paged
            // from the view model.
            layoutsAdapter.submitData(PagingData.from(listOf(layout)))
            return@launch
        }

        viewModel.getLayoutsFlow(allCamerasLayout)
            .collectLatest {
                layoutsAdapter.submitData(it)
            }
    }

    private fun setupToolbar() {
        // The callback is enabled only in single-layout mode; otherwise back presses go to other
        // handlers.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(navArgs.layout != null) {
            override fun handleOnBackPressed() {
                val navArgs = LayoutsHomeFragmentDirections.openLayoutsHome()
                findNavController().navigate(navArgs)
            }
        })

        // The cross icon is only shown when a single layout was opened
        binding.content.crossIcon.isVisible = navArgs.layout != null
        // Navigates to a fresh layouts home instead of popping, matching the back handler above.
        binding.content.crossIcon.setOnClickListener {
            val navArgs = LayoutsHomeFragmentDirections.openLayoutsHome()
            findNavController().navigate(navArgs)
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshLayout()
        }

        binding.content.layoutsRecycler.apply {
            // The footer shows the paging load state after the chips.
            adapter = layoutsAdapter.withLoadStateFooter(EenLoadStateAdapter(0))
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(SpacingItemDecoration(bottom = 2.systemDpToPxInt()))
            // No item animator, so rebinding chips after each resubmit shows no change animation.
            itemAnimator = null
        }
        // A horizontal drag on the chips would otherwise also start pull-to-refresh; refresh is
        // turned back on for any other scroll state.
        binding.content.layoutsRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                binding.swipeRefreshLayout.isEnabled = newState != RecyclerView.SCROLL_STATE_DRAGGING
            }
        })
        observeLoadStates()

        // Paired with the removal in onDestroyView; each view adds it once.
        layoutsAdapter.addOnPagesUpdatedListener(pagesUpdatedListener)

        binding.container.setListener(scaleListener)
        // Started last so the recycler, load-state observer and page listener are in place before
        // the first data arrives.
        layoutsJob = fetchLayouts()
    }

    private fun setupBottomNavigation() {
        binding.bottomNavigation.setEndUserItems(NavigationItem.Layouts::class)
    }

    private fun setupViewPager() {
        binding.content.pager.apply {
            pagerAdapter = LayoutsPagerAdapter(this@LayoutsHomeFragment).also {
                adapter = it
            }
            // Mirrors the chip strip: dragging a page turns off pull-to-refresh and stops its
            // spinner, and any other state turns it back on.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    when (state) {
                        ViewPager2.SCROLL_STATE_DRAGGING -> {
                            binding.swipeRefreshLayout.isEnabled = false
                            binding.swipeRefreshLayout.isRefreshing = false
                        }
                        else -> {
                            binding.swipeRefreshLayout.isEnabled = true
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    // The pager position and the chip position are the same index into the layouts
                    // list.
                    viewModel.selectLayoutAt(position)
                    refreshFragment(position)
                }
            })
        }
    }

    private fun trackScreenView() {
        val data = viewModel.selectedLayoutFlow.value ?: return
        FirebaseEventsUtil.logLayoutScreenView(
            isPortraitOrientation = resources.configuration.orientation == ORIENTATION_PORTRAIT,
            isLayoutRatio16x9 = data.layout.settings.cameraAspectRatio == Camera.AspectRatio.RATIO_16x9
        )
    }

    /**
     * collectLatest keeps only the newest load states; the refresh state alone decides the spinner
     * and retries.
     */
    private fun observeLoadStates() {
        viewLifecycleOwner.lifecycleScope.launch {
            layoutsAdapter.loadStateFlow.collectLatest { loadStates ->
                when (val refreshState = loadStates.refresh) {
                    is LoadState.Loading -> {
                        binding.swipeRefreshLayout.isRefreshing = true
                    }

                    is LoadState.NotLoading -> {
                        // Resetting the count here makes the next error start the back-off again
                        // at one second.
                        retryCount = 0
                        // Hides the loader, shows the content and looks the kept selection up
                        // again, as every finished refresh resubmits the list.
                        handleLoadState(this@LayoutsHomeFragment, refreshState)
                    }

                    is LoadState.Error -> {
                        binding.swipeRefreshLayout.isRefreshing = false
                        // Schedules a delayed refresh, or shows the error once the retries are
                        // used up.
                        retryFetchingLayouts(refreshState.error)
                    }
                }
            }
        }
    }

    /**
     * The collector is its own type and receives this fragment to act on each state.
     */
    private fun collectViewModelState() = viewLifecycleOwner.lifecycleScope.launch {
        viewModel.state.collect(ViewModelStateCollector(this@LayoutsHomeFragment))
    }

    /**
     * Null selections are skipped. The toolbar header is blank for the All cameras layout and
     * shows the layout's name otherwise.
     */
    private fun collectSelectedLayout() = viewLifecycleOwner.lifecycleScope.launch {
        viewModel.selectedLayoutFlow.collectLatest { state ->
            state ?: return@collectLatest
            handleSelectedLayout(this@LayoutsHomeFragment, state)
            binding.toolbar.apply {
                if (viewModel.isAllCamerasLayout()) {
                    headerText = ""
                } else {
                    headerText = state.layout.name
                }
            }
        }
    }

    /**
     * Each value from layoutToPositionFlow is handed to handlePreviousLayout, and collectLatest
     * drops work for an older value once a newer one arrives.
     */
    private fun collectPreviousLayout() = viewLifecycleOwner.lifecycleScope.launch {
        viewModel.layoutToPositionFlow.collectLatest {
            handlePreviousLayout(this@LayoutsHomeFragment, it)
        }
    }

    /**
     * Retries at 1 to 6 counts wait 1, 2, 3, 4, 5 and 6 seconds, 21 seconds in all. At the seventh
     * error retryCount is 6, which passes the check, so only the toast is shown and no refresh
     * follows until a successful load resets the count.
     */
    internal fun retryFetchingLayouts(c: Throwable) = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
        if (retryCount > 5) {
            // Toasts need the main thread while this coroutine runs on IO.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                showErrorToast(c)
            }
            return@launch
        }

        // Each retry waits one second longer than the previous one
        retryCount += 1
        val delayTime = 1000 * retryCount
        delay(delayTime)
        layoutsAdapter.refresh()
    }

    /**
     * Only start, search, more and the popup actions do anything; the other toolbar events are
     * left empty.
     */
    inner class ToolbarListener : EenToolbar.Listener {
        override fun onSnapshotClick() {}
        override fun onSearchAreaClick() {}
        override fun onSearchModeChanged(isSearchMode: Boolean) {}

        override fun onCustomStartClick() {
            val activity = activity ?: return
            // The start button leaves this screen through the shared NavigationDispatcher rather
            // than the nav controller.
            NavigationDispatcher.dispatch(Navigation.Back, activity)
        }

        override fun onSearchIconClick(eenToolbar: EenToolbar) {
            val fragment = findNavController()
            // Search on this screen is limited to cameras and layouts.
            val navArgs = LayoutsHomeFragmentDirections.openSearch(
                arrayOf(DynamicSearchItem.CAMERAS, DynamicSearchItem.LAYOUTS)
            )
            fragment.navigate(navArgs)
        }

        override fun onMoreClick(v: View) {
            // Items are built on each click, so they reflect the layout selected at that moment.
            EenListPopupWindow.create(v.context, v, buildPopupItems(), createPopupCallback()).show()
        }


        override fun onTextButtonClick() {}
        override fun onBackClick() {}
        override fun onSearchCancel() {}

        /**
         * Actions are matched by title resource. Add cameras does nothing when no layout is
         * selected. Layout settings passes the selected layout, possibly null, while New layout
         * always passes null.
         */
        fun createPopupCallback(): EenListPopupWindow.Callback {
            return EenListPopupWindow.Callback { item ->
                when (item.titleRes) {
                    com.lornelix.hanwha.android.R.string.AddCameras -> viewModel.selectedLayoutFlow.value?.layout?.let {
                        openAddCameras(it)
                    }
                    com.lornelix.hanwha.android.R.string.EditLayout -> openEditLayout()
                    com.lornelix.hanwha.android.R.string.LayoutSettings -> openLayoutSettings(viewModel.selectedLayoutFlow.value?.layout)
                    com.lornelix.hanwha.android.R.string.MapView -> openMapView()
                    com.lornelix.hanwha.android.R.string.NewLayout -> openLayoutSettings()
                    com.lornelix.hanwha.android.R.string.ZoomIn -> viewModel.onPinchToZoom(-1) {
                        refreshCurrentPage()
                    }
                    com.lornelix.hanwha.android.R.string.ZoomOut -> viewModel.onPinchToZoom(1) {
                        refreshCurrentPage()
                    }
                }
            }
        }

        /**
         * New layout and Map view are always listed. Add cameras, Edit layout and Layout settings
         * appear only for layouts other than All cameras, and the two edit items also need
         * canEditLayout. Edit layout is disabled when the layout has no panes. Zoom items appear
         * only when the view model allows that step.
         */
        fun buildPopupItems(): List<EenListPopupWindow.Item> {
            return buildList {
                add(
                    EenListPopupWindow.Item(
                        titleRes = com.lornelix.hanwha.android.R.string.NewLayout,
                    )
                )
                if (!viewModel.isAllCamerasLayout()) {
                    add(
                        EenListPopupWindow.Item(
                            titleRes = com.lornelix.hanwha.android.R.string.AddCameras,
                        )
                    )

                    if (viewModel.canEditLayout()) {
                        add(
                            EenListPopupWindow.Item(
                                titleRes = com.lornelix.hanwha.android.R.string.EditLayout,
                                enabled = !viewModel.isPanesEmpty()
                            )
                        )
                    }

                    if (viewModel.canEditLayout()) {
                        add(
                            EenListPopupWindow.Item(
                                titleRes = com.lornelix.hanwha.android.R.string.LayoutSettings,
                            )
                        )
                    }
                }

                add(
                    EenListPopupWindow.Item(
                        titleRes = com.lornelix.hanwha.android.R.string.MapView,
                        enabled = !(viewModel.isPanesEmpty() && !viewModel.isAllCamerasLayout())
                    )
                )

                if (viewModel.canZoomIn()) {
                    add(
                        EenListPopupWindow.Item(
                            titleRes = com.lornelix.hanwha.android.R.string.ZoomIn,
                        )
                    )
                }

                if (viewModel.canZoomOut()) {
                    add(
                        EenListPopupWindow.Item(
                            titleRes = com.lornelix.hanwha.android.R.string.ZoomOut,
                        )
                    )
                }
            }
        }

        /**
         * Used after a menu zoom step: the selected page is rebuilt and given settings from the
         * updated layout. The bottom navigation's scroll behaviour is bound again.
         */
        internal fun refreshCurrentPage() {
            val data = viewModel.selectedLayoutFlow.value ?: return
            binding.bottomNavigation.bindScrollBehavior()
            pagerAdapter.notifyItemChanged(data.position)
            applySettings(data.position, viewModel.createCamerasForLayoutSettings(data.layout))
        }

        fun openAddCameras(layout: LayoutV3) {
            val navArgs = LayoutsHomeFragmentDirections.openAddCameras(layout)
            findNavController().navigate(navArgs)
        }

        fun openLayoutSettings(layout: LayoutV3? = null) {
            val navArgs = LayoutsHomeFragmentDirections.openSettings(layout)
            findNavController().navigate(navArgs)
        }

    }

    /**
     * All cameras opens the map with no layout. Any other layout must be selected, or the method
     * returns without navigating.
     */
    private fun openMapView() {
        val fragment = findNavController()
        val isAllCameras = viewModel.isAllCamerasLayout()

        val pItem: LayoutV3? = if (isAllCameras) {
            null
        } else {
            val item = viewModel.selectedLayoutFlow.value
            item?.layout ?: return
        }

        val navArgs = LayoutsHomeFragmentDirections.openMaps(pItem)
        fragment.navigate(navArgs)
    }

    /**
     * Three paths. All cameras only re-applies its settings to the current page. A single opened
     * layout reloads its pages. Any other case restarts the layout fetch.
     */
    private fun refreshLayout() = viewLifecycleOwner.lifecycleScope.launch {
        val viewPagerPosition = binding.content.pager.currentItem
        val layout = viewModel.selectedLayoutFlow.value
        if (layout?.layout?.id == allCamerasLayout.id) {
            // The page used is the pager's current item, not the selected layout's stored
            // position.
            applySettings(viewPagerPosition, viewModel.createCamerasForLayoutSettings(layout!!.layout))
            return@launch
        }
        // A layout opened alone is not paged either: its cameras are reloaded, which ends the spinner.
        if (navArgs.layout != null) {
            refreshPages()
            return@launch
        }

        // Cancelling first keeps two collectors from submitting to the same adapter.
        layoutsJob?.cancel()
        layoutsJob = fetchLayouts()
    }

    private fun openEditLayout() {
        // Registering again replaces the listener for the same key, so only one handler gets the
        // edit result.
        setEditLayoutFragmentResultListener()

        val fragment = findNavController()
        val data = viewModel.selectedLayoutFlow.value ?: return
        val layout = data.layout ?: return
        val navArgs = LayoutsHomeFragmentDirections.openEditMode(layout)
        fragment.navigate(navArgs)
    }

    private fun setAddCamerasFragmentResultListener() {
        // Only the presence of a result matters; any result triggers a reload of the layouts.
        setFragmentResultListener("layout_add_cameras_request_key") { key, bundle ->
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(key, LayoutsAddCamerasFragment.Result::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable(key) as LayoutsAddCamerasFragment.Result?
            }
            result ?: return@setFragmentResultListener
            refreshLayout()
        }
    }

    private fun setEditLayoutFragmentResultListener() {
        // A missing or unreadable layout in the bundle leaves the screen as it is.
        setFragmentResultListener("layout_edit_mode_result_key") { key, bundle ->
            val layout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(key, LayoutV3::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable(key) as LayoutV3?
            }
            layout ?: return@setFragmentResultListener
            // The edited layout is applied at once, then its panes are saved and, once saved, its
            // cameras are shown again from the server.
            updateLayoutIfCurrent(layout)
            updateLayoutPanes(layout)
        }
    }

    internal fun showDemoUserDialog() {
        // Not cancelable, so the user must choose Continue, which hides the dialog, or Logout.
        EenAlertDialog.Builder(requireContext()).apply {
            setCancelable(false)
            setTitle(R.string.DemoAccount)
            setBody(R.string.DemoAccountDescription)
            setPositiveButton(R.string.Continue) { ->
                viewModel.hideDemoDialog()
            }
            setNegativeButton(R.string.Logout) { ->
                viewModel.logout()
            }
        }.show()
    }

    /**
     * Does nothing when no layout is selected. Only an edited layout with the selected id but
     * different content is written into viewModel.layouts at the selected index; for example,
     * editing X selected at position 2 replaces index 2 only. Settings built from the edited
     * layout are applied at the selected position in every case.
     */
    private fun updateLayoutIfCurrent(e: LayoutV3) = viewModel.selectedLayoutFlow.value?.let { data ->
        if (e != data.layout) {
            if (e.id == data.layout.id) {
                val newLayouts = viewModel.layouts.mapIndexed { index, layout ->
                    if (index == data.position) {
                        e
                    } else {
                        layout
                    }
                }
                viewLifecycleOwner.lifecycleScope.launch {
                    layoutsAdapter.submitData(PagingData.from(newLayouts))
                    pagerAdapter.notifyItemChanged(data.position)

                    // Checked inside the coroutine because the pager may have moved on before
                    // submitData returns; the selection is only updated if that page is still
                    // shown.
                    if (data.position == binding.content.pager.currentItem) {
                        viewModel.updateSelectedLayout(data.position, e)
                    }
                }
            }
        }
        applySettings(data.position, viewModel.createCamerasForLayoutSettings(e))
    }

    /**
     * A failure shows a toast. Any other outcome runs updateLayoutIfCurrent again; when the first
     * call already replaced the selection, the layouts match and only the settings are applied
     * again.
     */
    private fun updateLayoutPanes(c: LayoutV3) = viewLifecycleOwner.lifecycleScope.launch {
        viewModel.updateLayoutPanes(c).collectLatest {
            if (it is Outcome.Failure) showErrorToast(it.error) else updateLayoutIfCurrent(c)
        }
    }

    private fun collectLogOutEvent() = viewLifecycleOwner.lifecycleScope.launch {
        // Session-revocation events go to LogOutEventCollector with this fragment.
        viewModel.revokeSessionFlow.collect(LogOutEventCollector(this@LayoutsHomeFragment))
    }

    /**
     * Bound to the view's lifecycle: the home's view is made again on each return, and the adapter of
     * an earlier view would otherwise still drop, at the end of its grace period, pages the new one
     * has taken back (the page added again keeps its cleared view model and never loads).
     */
    inner class LayoutsPagerAdapter(
        fragment: Fragment,
    ) : FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {
        override fun getItemCount(): Int {
            // Counts the list copied from the adapter's pages, so the pager changes size only
            // after the page listener notifies it.
            return viewModel.layouts.size
        }

        override fun createFragment(position: Int): Fragment {
            // Each page gets its position and the camera settings the view model builds for that
            // position.
            return CamerasFragment.newInstance(position, viewModel.getCamerasForLayoutSettings(position))
        }

        /**
         * A page is known by its position, its layout and that layout's panes, so a layout whose panes
         * changed (cameras added) or that moved (a layout before it deleted) gets a new page built from
         * them when its item is changed: a page is registered under the position it was built for.
         */
        override fun getItemId(position: Int): Long =
            viewModel.layouts.getOrNull(position)?.let { pageId(position, it) } ?: position.toLong()

        /**
         * A page whose id no longer matches any current position, layout id and panes is treated
         * as removed, so its fragment is dropped and a new one built.
         */
        override fun containsItem(itemId: Long): Boolean = viewModel.layouts.withIndex().any { pageId(it.index, it.value) == itemId }

        /**
         * For example, adding a camera to the layout at position 1 changes its panes and so its
         * hash. The old page then fails containsItem and is rebuilt.
         */
        private fun pageId(position: Int, layout: LayoutV3): Long = Objects.hash(position, layout.id, layout.panes).toLong()
    }
}
