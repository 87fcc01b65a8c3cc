/*
 * Shows the cameras of a layout as clustered dots on a Google map, with a popup for the chosen
 * camera, live status updates over a websocket, a floor filter and a map type toggle.
 * onViewCreated starts collectors on view model flows (status, camera state, map item ids, floor
 * selection, view mode) in the view lifecycle scope. Each camera state emission gives positioned
 * cameras a MarkerClusterItem, and updateClusterItems refills the cluster manager, filtered by
 * floor. The map arrives asynchronously, so code that reads googleMap first checks that it is
 * initialized. The view model keeps the last pressed marker and last opened popup, so onResume can
 * reopen the popup.
 */
package com.lornelix.core.ui.maps.home

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.appolica.interactiveinfowindow.InfoWindow
import com.appolica.interactiveinfowindow.InfoWindowManager
import com.appolica.interactiveinfowindow.fragment.MapInfoWindowFragment
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.snackbar.EenSnackbar
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.search.SearchContainer
import com.lornelix.core.model.search.SearchItem
import com.lornelix.core.network.WebSocketManager
import com.lornelix.core.util.ThrowableResult
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.maps.view.CameraPopupFragment
import com.lornelix.core.ui.maps.view.FloorFilterDialog
import com.lornelix.core.ui.search.SearchDialogFragment
import com.lornelix.core.websocket.WebSocketDeviceResponse
import com.lornelix.hanwha.android.R
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import androidx.annotation.StringRes
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.binding.FragmentMapsHomeBinding
import com.google.maps.android.clustering.view.DefaultClusterRenderer

class MapsHomeFragment :
    BindingFragment<FragmentMapsHomeBinding>(FragmentMapsHomeBinding::inflate),
    EenToolbar.Listener,
    WebSocketManager.WebSocketUpdateListener {

    companion object {
        /**
         * Used both as the request key of the result listener and as the bundle key of the Camera
         * inside the result, so the sender must store the Camera under this same key.
         */
        private const val CAMERA_RESULT_KEY = "camera_result_key"
        private const val TAG = "MapsHomeFragment"
        /**
         * Zoom level used by selectCamera when moving the map onto a chosen camera.
         */
        private const val MAP_ZOOM = 22f
    }

    /**
     * Assigned in setupClusterManager inside the map callback.
     */
    internal lateinit var clusterManager: com.google.maps.android.clustering.ClusterManager<MarkerClusterItem>
    private lateinit var infoWindowManager: InfoWindowManager
    private val viewModel: MapsHomeViewModel by viewModels()
    /**
     * Stays null when there is no active account; every use is a safe call, so websocket
     * subscriptions and updates are then skipped.
     */
    private var webSocketManager: WebSocketManager? = null
    private lateinit var googleMap: com.google.android.gms.maps.GoogleMap
    private val navArgs: MapsHomeFragmentArgs by navArgs()

    private val toolbarListener =
        object : EenToolbar.Listener {
            override fun onBackClick() {
                findNavController().navigateUp()
            }

            // The search dialog lists every camera in the current camera state; if the fragment
            // has no fragment manager, the click returns without showing anything.
            override fun onSearchIconClick(toolbar: EenToolbar) {
                val fragment =
                    SearchDialogFragment.newInstance(
                        SearchContainer.MapCameras(
                            viewModel.cameraState.value.itemList.map { SearchItem.Camera(it.camera) }
                        )
                    )
                fragment.show(
                    this@MapsHomeFragment.fragmentManager ?: return,
                    "SearchDialogFragment",
                )
            }

            fun onCloseClick() {}

            fun onShareClick() {}

            fun onSelectClick() {}

            fun onCheckedChange(checked: Boolean) {}

            fun onEditClick() {}

            fun onClearClick() {}

            // The open popup is hidden first; the dialog gets the current floor selection and
            // floor list, and its choices go to the view model through CustomClickForwarder.
            override fun onCustomClick(view: View) {
                val model = viewModel
                hideInfoWindow()
                val filterFloorDialog =
                    FloorFilterDialog(
                        view.context,
                        FloorFilterDialog.Args(model.messageRes.value, model.floors),
                        CustomClickForwarder(model),
                    )

                filterFloorDialog.show()
            }
        }
    private val infoWindowAdapter = InfoWindowAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setListener(toolbarListener)
        // Falls back to the Map string when the nav args carry no layout or the layout has no
        // name.
        binding.toolbar.headerText = navArgs.layout?.name ?: getString(R.string.Map)
        // The collectors start before setupMap, so early emissions can arrive before the map
        // exists; methods that need the map check for it.
        initRequest()
        initWebSocketSubscribers()
        initCameras()
        setupMap(view.context)
        initMapStyleButton()
        initFloorSelected()
        initCameraResultListener()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val fragmentActivity = requireActivity()
        // The manager needs an activity, this fragment as listener and the account id, so it is
        // only created when a signed-in user has an active account.
        SessionManager.user?.activeAccountId?.let {
            webSocketManager = WebSocketManager(fragmentActivity, this, it)
        }
    }

    override fun onPause() {
        super.onPause()
        webSocketManager?.dispose()
    }

    override fun onResume() {
        super.onResume()
        webSocketManager?.reconnect()
        // Rebuilds the info window manager on each resume and reopens the popup of the last
        // pressed marker.
        setupInfoWindowManager()
    }

    override fun onBackClick() {}

    fun onShareClick() {}

    fun onSelectClick() {}

    fun onCheckedChange(checked: Boolean) {}

    fun onEditClick() {}

    fun onClearClick() {}

    fun onCloseClick() {}

    fun onConnected() {}

    /**
     * Devices with a null status are dropped; each remaining device's status is written into the
     * matching camera's status in place, and the clusters are rebuilt after each device in the
     * list.
     */
    override fun onDevicesChanged(devices: List<WebSocketDeviceResponse>) {
        devices
            .filter { it.status != null }
            .forEach { camera ->
                viewModel.cameraState.value
                    .findItem(camera.id)
                    ?.camera
                    ?.status
                    ?.updateStatus(camera.status?.toLong() ?: return@forEach)
                updateClusterItems()
            }
    }

    private fun updateClusterItems() {
        // viewLifecycleOwner throws when there is no view, so a rebuild requested after the view
        // is gone returns here.
        if (!isAdded || view == null) {
            return
        }
        if (!::googleMap.isInitialized) {
            return
        }

        // Every halo is hidden before the rebuild; the renderer's shouldRenderAsCluster turns
        // halos back on for items that end up drawn individually.
        clusterManager.clearItems()
        viewModel.cameraState.value.itemList.forEach { it.cluster?.halo?.isVisible = false }

        // Keep only the cameras on the selected floor, if one is selected.
        var copy = viewModel.cameraState.value.itemList
        // With a floor selected, cameras with no position or another floor are left out; with no
        // selection every camera that has a cluster item is added.
        viewModel.messageRes.value?.let { floorSelected ->
            copy = copy.filter { it.camera.devicePosition?.floor == floorSelected }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Items without a cluster item, that is without coordinates, are skipped; cluster()
            // then re-renders the map.
            copy.mapNotNull { it.cluster }.forEach { clusterManager.addItem(it) }
            clusterManager.cluster()
        }
    }

    private fun updateMapType() {
        if (::googleMap.isInitialized) {
            // viewMode holds the map type value applied directly to the map.
            googleMap.mapType = viewModel.viewMode.value
        }
    }

    /**
     * This collects in the view's lifecycle scope. It therefore stops when the view is destroyed,
     * and it starts again on each onViewCreated.
     */
    fun initRequest(): Job =
        viewLifecycleOwner.lifecycleScope.launch {
            // On success the websocket is subscribed to every current camera id and, when data is
            // present, it is shown as a string resource in a snackbar; loading and error states do
            // nothing.
            viewModel.status.collectLatest {
                when (it) {
                    is ThrowableResult.ThrowableLoading -> Unit
                    is ThrowableResult.Success -> {
                        webSocketManager?.addDeviceIds(viewModel.cameraState.value.itemList.map { item -> item.id })
                        it.data?.let { messageRes -> showSnackBar(messageRes) }
                    }
                    is ThrowableResult.Error -> Unit
                }
            }
        }

    private fun onCamerasUpdated(mapItems: List<MapItem>) {
        // Only items without a cluster item get one, so existing items keep their halo; an item
        // lacking latitude or longitude, or arriving before the map is ready, stays without one
        // until a later emission.
        mapItems.filter { it.cluster == null }.forEach { mapItem ->
            (mapItem.camera.devicePosition?.latitude to
                    mapItem.camera.devicePosition?.longitude)
                .let { (latitude, longitude) ->
                    if (latitude != null && longitude != null && ::googleMap.isInitialized) {
                        mapItem.cluster = MarkerClusterItem(latitude, longitude, mapItem.camera, null)
                    }
                }
        }
        updateClusterItems()
    }

    fun initCameras() {
        // The layout id is null when the nav args carry no layout.
        viewModel.fetchCameras(navArgs.layout?.id)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.cameraState.collectLatest { newCameraState ->
                onCamerasUpdated(newCameraState.itemList)
            }
        }
    }

    fun initWebSocketSubscribers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // showInfoWindow narrows the map item ids to the shown camera, and each new set is
            // added to the websocket subscription here.
            viewModel.mapItemIds.collectLatest { mapItemIds ->
                webSocketManager?.addDeviceIds(mapItemIds.toList())
            }
        }
    }

    fun setupMap(context: Context) {
        // The cast throws if the R.id.map container holds anything other than a
        // MapInfoWindowFragment.
        val mapInfoWindowFragment =
            childFragmentManager.findFragmentById(R.id.map) as MapInfoWindowFragment
        infoWindowManager = mapInfoWindowFragment.infoWindowManager()
        infoWindowManager.setHideOnFling(true)
        infoWindowManager.setWindowShowListener(infoWindowAdapter)
        // googleMap is set first because updateMapType, setupClusterManager and the
        // ClusterRenderer all read it; the last pressed marker's popup is reopened once the
        // cluster manager exists.
        mapInfoWindowFragment.getMapAsync { map ->
            googleMap = map
            viewModel.setLoading(true)
            GoogleMapUtil.positionCompass(binding.root)
            GoogleMapUtil.applyMapStyle(context, googleMap)
            updateMapType()
            setupClusterManager(map, context)
            viewModel.lastPressedMarker.value?.let {
                showInfoWindow(it)
            }
        }
    }

    fun initFloorSelected(): Job =
        viewLifecycleOwner.lifecycleScope.launch {
            // Each floor selection change re-filters the clusters.
            viewModel.messageRes.collectLatest {
                updateClusterItems()
            }
        }

    fun initCameraResultListener() {
        setFragmentResultListener(CAMERA_RESULT_KEY) { key, bundle ->
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(key, Camera::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Camera>(key)
                })
                ?.let { selectCamera(SearchItem.Camera(it)) }
        }
    }

    private fun selectCamera(camera: SearchItem.Camera) {
        // Only cameras that already have a cluster item can be selected; a camera without
        // coordinates is ignored.
        viewModel.cameraState.value
            .itemList
            .find { it.cluster?.camera?.id == camera.data.id }
            ?.cluster
            ?.let {
                googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(it.position, MAP_ZOOM))
                viewModel.updateLastPressedMarker(it)
                showInfoWindow(it)
            }
    }

    fun setupClusterManager(map: com.google.android.gms.maps.GoogleMap, context: Context) {
        clusterManager = com.google.maps.android.clustering.ClusterManager(context, map)

        // Idle and marker-click events go to the cluster manager, and every camera move
        // reclusters, which reruns shouldRenderAsCluster so halos follow the zoom.
        map.setOnCameraIdleListener(clusterManager)
        map.setOnMarkerClickListener(clusterManager)
        map.setOnCameraChangeListener { clusterManager.cluster() }

        // showInfoWindow always returns true, marking the item click as handled.
        clusterManager.setOnClusterItemClickListener { marker -> showInfoWindow(marker) }

        // Returning true marks the cluster tap handled after zooming in on the cluster.
        clusterManager.setOnClusterClickListener { cluster ->
            GoogleMapUtil.zoomToCluster(map, cluster)
            true
        }

        // Set last because ClusterRenderer's superclass constructor reads googleMap and
        // clusterManager, which must both be assigned by now.
        clusterManager.renderer = ClusterRenderer(context)
    }

    /**
     * The camera is looked up again in the current camera state; if it is gone, nothing is shown
     * but true is still returned. The popup is anchored at the marker with a camera_dot_size
     * square, recorded in the view model, shown animated, and the marker becomes the last pressed
     * one.
     */
    fun showInfoWindow(marker: MarkerClusterItem): Boolean {
        viewModel.cameraState.value
            .findItem(marker.camera.id)
            ?.let { mapItem ->
                val size = resources.getDimension(R.dimen.camera_dot_size).toInt()
                val infoWindow =
                    InfoWindow(
                        LatLng(marker.lat, marker.lng),
                        InfoWindow.MarkerSpecification(size, size),
                        CameraPopupFragment.newInstance(mapItem.camera),
                    )

                viewModel.updateLastOpenedInfoWindow(infoWindow)
                infoWindowManager.show(infoWindow, true)
                viewModel.updateLastPressedMarker(marker)
                // Narrows the map item ids to this one camera, which the collector in
                // initWebSocketSubscribers then subscribes.
                viewModel.updateMapItemIds(listOf(mapItem))
            }
        return true
    }

    /**
     * Returns null when no popup has been recorded; otherwise it hides it and clears the last
     * pressed marker.
     */
    private fun hideInfoWindow(): Job? {
        val model = viewModel
        return model.lastOpenedInfoWindow.value?.let {
            infoWindowManager.hide(it)
            model.updateLastPressedMarker(null)
        }
    }

    /**
     * Same info window manager setup as setupMap; in the map callback the last pressed marker is
     * stored again and its popup reopened.
     */
    fun setupInfoWindowManager() {
        val mapInfoWindowFragment =
            childFragmentManager.findFragmentById(R.id.map) as MapInfoWindowFragment
        infoWindowManager = mapInfoWindowFragment.infoWindowManager()
        infoWindowManager.setHideOnFling(true)
        infoWindowManager.setWindowShowListener(infoWindowAdapter)
        mapInfoWindowFragment.getMapAsync { map ->
            googleMap = map
            viewModel.lastPressedMarker.value?.let {
                viewModel.updateLastPressedMarker(it)
                showInfoWindow(it)
            }
        }
    }

    fun initMapStyleButton() {
        // The click only toggles the view model; the collector below applies the new map type.
        binding.mapStyleButton.setOnClickListener { viewModel.toggleViewMode() }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewMode.collectLatest {
                updateMapType()
            }
        }
    }

    fun showSnackBar(@StringRes messageRes: Int) {
        EenSnackbar(
                binding.root,
                binding.mapStyleButton,
                EenSnackbar.Config(text = { it.getString(messageRes) }, iconRes = 0),
            )
            .show()
    }

    /**
     * Follows the popups the info window manager shows and hides: a popup closed by the map itself
     * (a tap on the map, a fling) is no longer the last pressed marker, so it is not shown again on
     * resume.
     */
    inner class InfoWindowAdapter : InfoWindowManager.WindowShowListener {
        override fun onWindowShowStarted(infoWindow: InfoWindow) {}

        override fun onWindowShown(infoWindow: InfoWindow) {}

        override fun onWindowHideStarted(infoWindow: InfoWindow) {}

        override fun onWindowHidden(infoWindow: InfoWindow) {
            // Compared by identity, so hiding an older popup does not clear the marker of the one
            // currently recorded.
            if (viewModel.lastOpenedInfoWindow.value === infoWindow) {
                viewModel.updateLastPressedMarker(null)
            }
        }
    }

    inner class ClusterRenderer(
        private val context: Context,
    ) : DefaultClusterRenderer<MarkerClusterItem>(context, googleMap, clusterManager) {

        /**
         * Built once per renderer, on the first item render, and shared by every item marker.
         */
        private val markerIcon: com.google.android.gms.maps.model.BitmapDescriptor? by lazy {
            GoogleMapUtil.createCameraDotIcon(context)
        }

        override fun onBeforeClusterItemRendered(item: MarkerClusterItem, markerOptions: MarkerOptions) {
            markerOptions.icon(markerIcon)
        }

        /**
         * The map checks must run on the UI thread, so they are posted there and the calling
         * thread waits on the latch; with no activity nothing is posted and super's decision is
         * returned unchanged.
         */
        override fun shouldRenderAsCluster(cluster: com.google.maps.android.clustering.Cluster<MarkerClusterItem>): Boolean {
            var result = super.shouldRenderAsCluster(cluster)
            val latch = CountDownLatch(1)
            val posted = activity?.runOnUiThread {
              try {
                // At or above the maximum zoom a cluster is never drawn as a group, so its cameras
                // show individually.
                result = result && GoogleMapUtil.isBelowMaxZoom(googleMap)
                cluster.items.forEach { item ->
                    // Range polygons are only created for visible cameras at a sufficient zoom.
                    if (item.halo == null && !result) {
                        if (
                            GoogleMapUtil.isInVisibleRegion(googleMap, item) &&
                                GoogleMapUtil.isAboveMinZoom(googleMap)
                        ) {
                            item.halo =
                                GoogleMapUtil.addRangePolygon(
                                    googleMap,
                                    item.camera.id,
                                    item.lat,
                                    item.lng,
                                    item.camera.devicePosition?.azimuth,
                                    item.camera.devicePosition?.rangeInMeters,
                                )
                        }
                    }

                    // Halos show when items are drawn individually and hide when they are grouped.
                    item.halo?.isVisible = !result
                }
              } finally {
                // Counted down in finally so the waiting thread is released even if the block
                // throws.
                latch.countDown()
              }
            }
            if (posted != null) latch.await()

            return result
        }
    }
}
