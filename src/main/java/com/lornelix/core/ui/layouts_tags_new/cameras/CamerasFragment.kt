/*
 * Shows one page of a camera grid: a paged list of camera previews that can play RTSP streams,
 * with a full-width load-state footer and an empty state. When the view is created, the adapter is
 * built with a player pool and the dewarper, the view model is seeded with the page settings, and
 * its paging flow is collected into the adapter. The load-state listener and the `loading` flag in
 * the view model together decide when a finished load tells the parent fragment to set up its
 * WebSocket, reports the visible cameras and starts streams. The parent pushes device updates back
 * through `updateDevices`. Network changes, unauthorized errors and camera on/off events all end
 * in `refresh`, which clears the global IP, shows loading and reloads the list.
 */
package com.lornelix.core.ui.layouts_tags_new.cameras

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.component.preview.EenMixPreview
import com.lornelix.core.component.preview.exoplayer.RtspPlayerFactory
import com.lornelix.core.component.progress.EenLoadStateAdapter
import com.lornelix.core.component.snackbar.FailureSnackbar
import com.lornelix.core.component.snackbar.SuccessSnackbar
import com.lornelix.core.model.bridge.Features
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.feeds.Feed
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.layouts_tags_new.CameraOptionsPopup
import com.lornelix.core.ui.layouts_tags_new.GridSpanCalculator
import com.lornelix.core.ui.layouts_tags_new.long_press.LongPressPreviewDialogFragment
import com.lornelix.core.util.NetworkingUtil
import com.lornelix.core.util.args
import com.lornelix.core.util.getOrNull
import com.lornelix.core.websocket.Annotation
import com.lornelix.core.websocket.WebSocketDeviceResponse
import com.lornelix.hanwha.android.R
import com.lornelix.player_sdk.functional.EENDewarper
import app.ui.binding.CamerasPreviewsBinding
import com.lornelix.core.component.SpacingItemDecoration
import app.camera.state.CameraListItem.CameraItem
import com.lornelix.core.db.VMSDatabaseViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import navigation.navigate
import retrofit2.HttpException
import java.net.ConnectException
import java.net.HttpURLConnection

class CamerasFragment : BindingFragment<CamerasPreviewsBinding>(CamerasPreviewsBinding::inflate) {

    /**
     * The view model holds the page settings, the loading flag, the player pool and the error and
     * camera-change flows, and is scoped to the fragment rather than its view.
     */
    private val viewModel: CamerasViewModel by viewModels { VMSDatabaseViewModelFactory() }
    /**
     * Created in onAttach and handed to the adapter, so it exists before onViewCreated builds the
     * adapter; both onDestroy and onDetach check isInitialized before releasing it.
     */
    private lateinit var dewarper: EENDewarper
    private lateinit var camerasAdapter: CamerasAdapter
    /**
     * Read lazily from the arguments bundle under ARGS_KEY, which newInstance fills.
     */
    private val argsLazy: Lazy<Args> = args(ARGS_KEY)
    /**
     * This footer adapter's itemCount is read by the span lookup in updateGridSpanCount to make
     * the footer row span the full grid width.
     */
    private val loadingState = EenLoadStateAdapter()
    /**
     * One listener instance is kept for the fragment's life, so the network it last recorded
     * carries over from one onStop/onStart cycle to the next.
     */
    private val networkCallback = NetworkCallbackListener()

    private var lastRefreshTime: Long = 0

    @Parcelize
    data class Args(
        val position: Int,
        val settings: CamerasPageSettings,
    ) : Parcelable

    companion object {
        const val ARGS_KEY = "args_key"

        fun newInstance(position: Int, settings: CamerasPageSettings): CamerasFragment {
            return CamerasFragment().apply {
                arguments = bundleOf(ARGS_KEY to Args(position, settings))
            }
        }
    }

    /**
     * The first network this listener sees is only recorded. A later onAvailable with a different
     * hash code counts as a network switch and reloads the page, while the same network reported
     * again does nothing.
     */
    inner class NetworkCallbackListener : ConnectivityManager.NetworkCallback() {

        private var lastNetworkId: Int? = null

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            if (lastNetworkId == null) {
                lastNetworkId = network.hashCode()
            } else if (network.hashCode() != lastNetworkId) {
                lastNetworkId = network.hashCode()
                refresh()
            }
        }
    }

    /**
     * Settings are seeded from the arguments only when the view model has none, so settings
     * applied later through applySettings survive view recreation.
     */
    private fun initState() {
        if (viewModel.state.value.settings == null) {
            viewModel.updateSettings(getArgs().settings)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        dewarper = EENDewarper(context)
    }

    override fun onDestroy() {
        super.onDestroy()

        if (::dewarper.isInitialized) {
            dewarper.release()
        }
    }

    override fun onDetach() {
        super.onDetach()

        if (::dewarper.isInitialized) {
            dewarper.release()
        }
    }

    /**
     * Visible cameras are reported again on every resume. Streams are restarted only when the
     * adapter exists and already holds items; otherwise the load-state listener starts them after
     * the first load.
     */
    override fun onResume() {
        super.onResume()
        reportVisibleCameras()
        if (::camerasAdapter.isInitialized && camerasAdapter.itemCount > 0) {
            showRtspStreamsWithDelay()
        }
    }

    override fun onStart() {
        super.onStart()
        val parent = (parentFragment as? CamerasParentFragment<*>)
        // The page registers itself with the parent under its pager position on every start.
        parent?.registerFragment(getArgs().position, this)
        NetworkingUtil.registerNetworkCallback(context, networkCallback)
    }

    override fun onStop() {
        super.onStop()
        NetworkingUtil.unregisterNetworkCallback(context, networkCallback)
    }

    /**
     * The order matters: bindAdapter assigns the lateinit camerasAdapter that initCamerasRecycler
     * then attaches its load-state listener to.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEmptyState()
        bindAdapter(view.context)
        initCamerasRecycler()
        collectDialogRequests()
        collectCameraChanges()
        registerFragmentResultListeners()
    }

    // region INIT
    private fun initAdapter(context: Context) {
        // The settings passed to the adapter prefer the view model's copy over the arguments,
        // matching updateGridSpanCount.
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val rtspPlayerFactory = RtspPlayerFactory(context)
        camerasAdapter = CamerasAdapter(
            onActionListener = PreviewListener(),
            settings = viewModel.state.value.settings ?: getArgs().settings,
            playerPool = viewModel.getOrCreatePlayerPool(activityManager, rtspPlayerFactory),
            dewarper = dewarper,
            onUnauthorized = {
                // An unauthorized stream clears the global IP and refreshes the whole list with
                // loading shown.
                viewModel.apply {
                    showLoading()
                    removeGlobalIp()
                    camerasAdapter.refresh()
                }
            },
            onLocalRTSPLoaded = {
                showRtspLoaded()
            },
            onLocalRTSPError = {
                showRtspError()
            },
        )
    }

    private fun initCamerasRecycler() {
        binding.recycler.apply {
            setHasFixedSize(true)
            addItemDecoration(SpacingItemDecoration(4, 4, 4, 4))

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // RecyclerView calls onScrolled with zero deltas after a layout changes the
                    // visible range, so this reports the cameras shown after a layout right away
                    // rather than waiting for a scroll.
                    if (dx == 0 && dy == 0) {
                        reportVisibleCameras(true)
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Subscribers and streams are updated only once scrolling has stopped, not on
                    // every scroll step.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        reportVisibleCameras()
                        tryShowRtspStreams()
                    }
                }
            })
        }

        camerasAdapter.addLoadStateListener { loadState ->
            when (val refresh = loadState.refresh) {
                is LoadState.NotLoading -> {
                    // The empty state shows only when paging has reached its end and no camera was
                    // loaded; an empty first page with more to append keeps it hidden.
                    binding.emptyState.isVisible =
                        loadState.append.endOfPaginationReached && camerasAdapter.itemCount == 0
                    binding.loader.animate().alpha(0f)
                    binding.recycler.animate().alpha(1f)

                    // The loading flag makes this post-refresh work run once per showLoading call;
                    // later NotLoading updates, for example after appends, skip it.
                    if (viewModel.loading.value) {
                        (parentFragment as? CamerasParentFragment<*>)?.onWebSocketSetup()
                        viewModel.hideLoading()
                        reportVisibleCameras(true)
                        showRtspStreamsWithDelay()
                    }
                }

                is LoadState.Error -> retryFetchingCameras(refresh.error)
                else -> {}
            }
        }
    }

    /**
     * The empty state is configured from the argument settings: its button is enabled only for
     * non-selectable pages and shown only on compact ones.
     */
    private fun initEmptyState() {
        binding.emptyState.apply {
            with(getArgs().settings) {
                setReason(emptyStateReason)
                setButtonClickListener(clickListener)
                setButtonEnabled(!isSelectable)
                setButtonVisible(isCompact)
            }
        }
    }

    /**
     * initState runs before fetchCameras and updateGridSpanCount, so both find the view model's
     * settings already set.
     */
    private fun bindAdapter(context: Context) {
        initAdapter(context)
        binding.recycler.adapter = camerasAdapter.withLoadStateFooter(loadingState)
        initState()
        fetchCameras()
        updateGridSpanCount()
    }

    private fun showCameraOptions(view: View, camera: Camera) {
        CameraOptionsPopup.create(camera, view, {
            when (it) {
                // Turning a camera on or off goes through the view model; every other option runs
                // its own action with the anchor view and the camera.
                CameraOptionsPopup.Option.TURN_OFF_CAMERA -> viewModel.updateCamera(camera.id, false)

                CameraOptionsPopup.Option.TURN_ON_CAMERA -> viewModel.updateCamera(camera.id, true)

                else -> {
                    it.action?.invoke(view, camera)
                }

            }
        }).show()
    }

    private fun registerFragmentResultListeners() {
        // The preview dialog is this page's own child, so its result comes back to this page
        // (the pages of a pager share one parent fragment manager).
        childFragmentManager.setFragmentResultListener("long_press_preview_dialog_key", this) { _, bundle ->
            bundle.getString("turn_on_camera_action")?.let { viewModel.turnOnOffCamera(it, true) }
            // The two keys are read independently, so a bundle holding both would turn the camera
            // on and then off.
            bundle.getString("turn_off_camera_action")?.let { viewModel.turnOnOffCamera(it, false) }
        }
    }
    // endregion

    // region CALLBACKS

    private fun retryFetchingCameras(error: Throwable): Job {
        // Launched in the view's lifecycle scope, so a retry is dropped if the view is destroyed
        // first. A 401 triggers a full refresh, which also clears the global IP, and a
        // ConnectException re-runs the failed load. Any other error leaves the error state in
        // place.
        return viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            when (error) {
                is HttpException -> {
                    if (error.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        viewModel.showLoading()
                        refresh()
                    }
                }

                is ConnectException -> {
                    camerasAdapter.retry()
                }

                else -> Unit
            }
        }
    }
    // endregion

    // The level of the settings the page holds (the arguments' until others are applied): a kept page's
    // arguments may hold an older copy of its layout.
    fun updateGridSpanCount(cameraLevel: Int = (viewModel.state.value.settings ?: getArgs().settings).cameraLevel) {
        val recycler = binding.recycler
        val spanCount = GridSpanCalculator.getSpanCount(recycler.resources, cameraLevel)
        val layoutManager = recycler.layoutManager as? GridLayoutManager

        // The layout manager is replaced only when it is missing or its span count differs, so
        // repeated calls with the same level keep the current layout.
        if (layoutManager == null || layoutManager.spanCount != spanCount) {
            recycler.layoutManager = GridLayoutManager(
                recycler.context,
                spanCount
            ).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // The footer sits right after the camera items, at position
                        // camerasAdapter.itemCount. For example, with 3 spans and 10 cameras
                        // loading more, position 10 takes all 3 spans and every camera takes 1.
                        return if (
                            position == camerasAdapter.itemCount
                            && loadingState.itemCount > 0
                        ) spanCount else 1
                    }
                }
            }
        }
    }

    private inner class PreviewListener : EenMixPreview.ActionListener {
        override fun onMoreButtonClick(view: View, camera: Camera) {
            showCameraOptions(view, camera)
        }

        override fun onCardLongClick(view: View, camera: Camera) {
            // Shown on the child fragment manager so that its result reaches the listener
            // registered in registerFragmentResultListeners.
            LongPressPreviewDialogFragment.newInstance(camera)
                .show(childFragmentManager, null)
        }

        override fun onCameraWithFeed(camera: Camera, feed: Feed?) {
            // Tapping a preview wraps the camera in a list item and navigates from that item.
            val item = CameraItem(camera)

            item.navigate()
        }
    }

    fun getArgs(): Args = argsLazy.value

    /**
     * The view model is updated first because updateGridSpanCount reads its settings. Calling this
     * requires the view to exist, since it touches the binding and the lateinit adapter.
     */
    fun applySettings(settings: CamerasPageSettings) {
        viewModel.updateSettings(settings)
        updateGridSpanCount()
        camerasAdapter.settings = settings
    }

    private fun showRtspError() {
        // The failure message is pinned to the top centre of the page; the success snackbar uses
        // its default placement.
        FailureSnackbar(
            binding.root,
            message = getString(R.string.LocalRTSPStreamGlobalError),
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        ).show()
    }

    private fun showRtspLoaded() {
        SuccessSnackbar(
            binding.root,
            message = getString(R.string.LocalRTSPLoaded)
        ).show()
    }

    /**
     * Applies the RTSP stream handling to each visible preview,
     * only while this fragment is visible
     */
    internal fun tryShowRtspStreams() {
        // Pages of the pager that are not visible start no streams.
        if (!isVisible) return
        forEachVisiblePreview { preview ->
            preview.startStreamIfIdle()
        }
    }

    /**
     * The delay gives freshly bound previews time to attach before streams start. The job belongs
     * to the view lifecycle, so it is cancelled if the view goes away.
     */
    fun showRtspStreamsWithDelay(delayMillis: Long = 1000L): Job {
        return viewLifecycleOwner.lifecycleScope.launch {
            delay(delayMillis)
            tryShowRtspStreams()
        }
    }

    /**
     * Updates [camera]'s analytics info by [annotation] when it is not `null`
     * and refreshes the item only if the analytics info changed
     */
    fun updateAnnotation(camera: Camera, annotation: Annotation?, position: Int) =
        annotation?.let {
            // The old info is kept so only a real change rebinds the item. The non-null payload
            // reaches the adapter's bind call as a non-empty payload list.
            val oldAnnotation = camera.analyticsInfo
            camera.analyticsInfo = camera.analyticsInfo.updateByAnnotation(it)
            if (oldAnnotation != camera.analyticsInfo) {
                camerasAdapter.notifyItemChanged(position, Any())
            }
        }

    /**
     * Updates [camera]'s features ONLY if it does not already have some [Features]
     * and only if new [features] are not `null`
     */
    fun updateFeatures(camera: Camera, features: Features?, position: Int) =
        features?.let {
            // Features are filled in only once: the first non-null value is kept, and later ones
            // are ignored.
            val oldFeatures = camera.analyticsInfo.features
            if (oldFeatures == null) {
                camera.analyticsInfo = camera.analyticsInfo.copy(features = it)
                camerasAdapter.notifyItemChanged(position, Any())
            }
        }

    /**
     * Updates status, analytics and annotations of the cameras
     * using the new information retrieved from the WebSocket responses
     */
    fun updateDevices(devices: List<WebSocketDeviceResponse>) {
        // The snapshot keeps adapter positions, with unloaded placeholders as null, so an index
        // into it is also the position passed to notifyItemChanged.
        val cameras = camerasAdapter.snapshot().map { it?.camera }

        // Devices carrying none of status, analytics or annotation are skipped. For the rest,
        // indexOfFirst yields -1 when no camera on this page has the device's id.
        devices.asSequence().filter { device ->
            (device.status != null || device.analytics != null || device.annotation != null)
        }.forEach { device ->
            val idx = cameras.indexOfFirst { device.id == it?.id }
            cameras.getOrNull(idx)?.let { camera ->
                updateStatus(camera, device.status, idx)
                updateFeatures(camera, device.analytics, idx)
                updateAnnotation(camera, device.annotation, idx)
            }
        }
    }

    fun updateStatus(camera: Camera, status: Int?, position: Int) =
        status?.let {
            // Both updates are evaluated before the check, so status and recording status are each
            // applied even when the first one reports a change. A true result from either rebinds
            // the item and stores the camera in the database.
            val mStatus = camera.status?.updateStatus(it.toLong())
            val mRecordingStatus = camera.status?.updateRecordingStatus(it.toLong())
            if (mStatus == true || mRecordingStatus == true) {
                camerasAdapter.notifyItemChanged(position, Any())
                viewModel.updateCameraInDatabase(camera)
            }
        }

    /**
     * The visible range comes from the child count and the first visible position; the view model
     * decides which of those snapshot entries are previewable.
     */
    fun reportVisibleCameras(isNeedUpdateImmediately: Boolean = false) {
        val layoutManager = binding.recycler.layoutManager as? GridLayoutManager ?: return
        val visibleItemCount = layoutManager.childCount
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val visibleCameras =
            viewModel.filterPreviewable(camerasAdapter.snapshot(), firstVisible, visibleItemCount)
        (parentFragment as? CamerasParentFragment<*>)
            ?.updateWebSocketSubscribers(visibleCameras, isNeedUpdateImmediately)
    }

    /**
     * Clears the global IP first and raises the loading flag before reloading, so the load-state
     * listener runs its one-time post-load work when the reload settles.
     */
    fun refresh() {
        viewModel.apply {
            removeGlobalIp()
            showLoading()
            camerasAdapter.refresh()
        }
    }

    /**
     * Only completely visible items are visited. Positions without a view, and footer views, are
     * dropped by filterIsInstance.
     */
    fun forEachVisiblePreview(action: (EenMixPreview) -> Unit) =
        (binding.recycler.layoutManager as? GridLayoutManager)?.let { layoutManager ->
            val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
            val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            (firstVisibleItemPosition..lastVisibleItemPosition).asSequence()
                .map { position -> layoutManager.findViewByPosition(position) }
                .filterIsInstance<EenMixPreview>()
                .forEach(action)
        }

    /**
     * collectLatest drops a request that is still being shown once a newer one arrives.
     */
    private fun collectDialogRequests(): Job {
        return viewLifecycleOwner.lifecycleScope.launch {
            viewModel.errors.collectLatest { request ->
                request.show(this@CamerasFragment)
            }
        }
    }

    /**
     * A camera turned on or off is read again on every page (the page follows status changes only from the
     * device-events socket, and only for cameras it previews), so each tile of it shows the new state.
     */
    private fun collectCameraChanges(): Job {
        // When the parent is not a CamerasParentFragment, only this page reloads.
        return viewLifecycleOwner.lifecycleScope.launch {
            viewModel.cameraChanges.collect {
                (parentFragment as? CamerasParentFragment<*>)?.refreshPages() ?: refresh()
            }
        }
    }

    /**
     * collectLatest cancels submitting older paging data as soon as the flow emits newer data.
     */
    private fun fetchCameras(): Job {
        return viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getCamerasFlow()
                .collectLatest { pagingData -> camerasAdapter.submitData(pagingData) }
        }
    }
}
