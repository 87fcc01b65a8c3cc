/*
 * Shows an account's cameras on a Google map and keeps their status icons current while the screen
 * is in the foreground. Camera data flows from MapsViewModel's cameras state into camerasToDraw,
 * and drawCameras rebuilds one marker and one view-cone polygon per camera from it. Filter
 * buttons, the floor dialog and the search screen change view-model state and then redraw. Tapping
 * a marker or a polygon opens an info window holding a CameraPreviewFragment. Status pushes from
 * WebSocketManager swap marker icons without a full redraw, and the socket connects in onResume
 * and disconnects in onPause.
 */
package com.lornelix.core.ui.maps.view

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.appolica.interactiveinfowindow.InfoWindow
import com.appolica.interactiveinfowindow.InfoWindowManager
import com.appolica.interactiveinfowindow.fragment.MapInfoWindowFragment
import com.lornelix.core.SideMenuController
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.network.WebSocketManager
import com.lornelix.core.ui.common.time.TimeUtils
import com.lornelix.core.ui.maps.dialog.CameraOptionsDialog
import com.lornelix.core.ui.maps.view.FloorFilterDialog
import com.lornelix.core.ui.maps.viewmodel.MapsViewModel
import com.lornelix.core.util.CameraPermissions
import com.lornelix.core.util.DeviceStatusBitmaskUtil
import com.lornelix.core.util.FirebaseEventsUtil
import com.lornelix.core.util.State
import com.lornelix.core.util.events.CameraEventLogger
import com.lornelix.core.util.events.requests.CameraSettingsEvent.CameraInfoRequest
import com.lornelix.core.util.events.requests.CameraVideoEvent.CameraSnapshotRequest
import com.lornelix.core.websocket.WebSocketDeviceResponse
import com.lornelix.hanwha.android.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import io.reactivex.disposables.CompositeDisposable
import org.joda.time.DateTime

/**
 * The activity is its own map-ready callback, marker-click listener, info-window listener and
 * socket listener, so all of these callbacks share the marker and polygon lists below.
 */
class MapsActivity :
    AppCompatActivity(),
    OnMapReadyCallback,
    GoogleMap.OnMarkerClickListener,
    InfoWindowManager.WindowShowListener,
    WebSocketManager.OnWebSocketUpdate {

    /**
     * activeAccountIdKey is the only extra the activity requires; camerasListKey and
     * resultCameraIdKey form the contract with MapsSearchActivity, and searchRequestCode tells
     * that result apart in onActivityResult.
     */
    companion object {
        const val activeAccountIdKey = "activeAccountId"
        const val resultCameraIdKey = "result_data_camera_id"
        const val camerasListKey = "extra_cameras_list"
        const val searchRequestCode = 1000
        const val defaultZoom = 22f
    }

    private var activeAccountId: String? = null
    /**
     * Set only when the launching intent carries the account id, which is why onPause and onResume
     * check isInitialized before using it.
     */
    private lateinit var webSocketManager: WebSocketManager

    private lateinit var googleMap: GoogleMap
    private lateinit var sideMenuController: SideMenuController
    private lateinit var infoWindowManager: InfoWindowManager
    /**
     * Holds the view returned by CameraOptionsDialog.show in the selectedCamera observer; a
     * non-null value means that dialog is open and is closed by the back button.
     */
    private var floorFilterView: View? = null
    /**
     * Holds the view returned by FloorFilterDialog.show from the floors button, with the same
     * non-null-means-open rule.
     */
    private var moreOptionsView: View? = null

    /**
     * Shared with SideMenuController, so disposables added by the side menu belong to this
     * activity's lifetime.
     */
    private val compositeDisposable = CompositeDisposable()

    private val viewModel: MapsViewModel by viewModels()

    // Objects on Map
    private val halosOnMap = ArrayList<Polygon>()
    /**
     * Marker lookups by camera id (polygon taps, search results, socket updates) all scan this
     * list, so it must always hold exactly the markers currently on the map.
     */
    private val markersOnMap = ArrayList<Marker>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before setContentView because Android only accepts requestWindowFeature before the
        // content is set.
        hideStatusBar()

        setContentView(R.layout.activity_maps)

        // Without the account id the activity finishes, but initView and initViewModel still run
        // for this pass.
        if (intent.hasExtra(activeAccountIdKey)) {
            activeAccountId = intent.getStringExtra(activeAccountIdKey)

            webSocketManager = WebSocketManager(this, this, activeAccountId!!)
        } else {
            finish()
        }

        initView()
        initViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()

        compositeDisposable.a()
    }

    /**
     * Disconnecting in onPause and reconnecting in onResume confines status pushes to while the
     * map is visible.
     */
    override fun onPause() {
        super.onPause()

        if (::webSocketManager.isInitialized) {
            webSocketManager.disconnect()
        }
    }

    override fun onResume() {
        super.onResume()

        if (::webSocketManager.isInitialized) {
            webSocketManager.connect()
        }
    }

    /**
     * Each back press closes only one layer, in this order: side drawer, camera options view,
     * floor filter view, and otherwise the normal back action.
     */
    override fun onBackPressed() {
        if (sideMenuController.closeDrawer()) {
            return
        } else if (floorFilterView != null) {
            CameraOptionsDialog.dismiss(this@MapsActivity, floorFilterView!!)
            floorFilterView = null
        } else if (moreOptionsView != null) {
            FloorFilterDialog.dismiss(this@MapsActivity, moreOptionsView!!)
            moreOptionsView = null
        } else {
            super.onBackPressed()
        }
    }

    // MAP SETUP - START
    override fun onMapReady(googleMap: GoogleMap?) {
        // With a null map, googleMap stays uninitialized, and drawCameras and the map-style button
        // return early because of their isInitialized checks.
        if (googleMap == null) {
            return
        }

        googleMap.setOnMarkerClickListener(this)

        this.googleMap = googleMap

        viewModel.mapReady.a(true)

        configCompassPosition()
    }

    /**
     * Moves the built-in compass by finding it through its tag, pinning it to the top end corner
     * and removing start alignment. Any failure, such as a missing view or layout params that are
     * not RelativeLayout params, is caught and printed so map setup carries on.
     */
    private fun configCompassPosition() {
        try {
            val mapFragment = supportFragmentManager.findFragmentById(R.id.map).Z()

            if (mapFragment != null) {
                val location = "GoogleMapCompass"

                val compassButton: View = mapFragment.findViewWithTag(location)

                val rlp: RelativeLayout.LayoutParams =
                    compassButton.layoutParams as RelativeLayout.LayoutParams

                rlp.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
                rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                rlp.addRule(RelativeLayout.ALIGN_PARENT_START, 0)

                rlp.topMargin = 340
                rlp.marginEnd = 20
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the whole map from scratch. It removes every marker and polygon, then adds one
     * marker and one polygon per camera left after toLocations and filterByStatus. It subscribes
     * the socket to those ids and fits the camera to them. Requires camerasToDraw to already hold
     * a value.
     */
    private fun drawCameras() {
        if (!::googleMap.isInitialized) return

        val camerasForList = viewModel.camerasToDraw.value!!

        val camerasLocations = viewModel.toLocations(camerasForList)

        val camerasWithStatus = viewModel.filterByStatus(camerasLocations)

        val bounds = LatLngBounds.builder()

        // Both lists are emptied here so later id lookups never match a marker left over from an
        // earlier draw.
        markersOnMap.forEach { it.n() }
        markersOnMap.clear()

        halosOnMap.forEach { it.n() }
        halosOnMap.clear()

        // Each camera must have lat, lng and id by this point; azimuth and range may be null and
        // are passed through to drawHalo.
        camerasWithStatus.forEach {
            bounds.include(LatLng(it.lat!!.toDouble(), it.lng!!.toDouble()))

            val markerOnMap = googleMap.addMarker(
                MarkerOptions()
                    .position(LatLng(it.lat!!.toDouble(), it.lng!!.toDouble()))
                    .a(0.5f, 0.5f)
                    .f(it.id)
                    .g(it.name)
                    .icon(getMarkerIcon(it.status))
            )!!

            markersOnMap.add(markerOnMap)

            drawHalo(
                it.lat!!.toDouble(),
                it.lng!!.toDouble(),
                it.azimuth?.toDouble(),
                it.range?.toDouble(),
                it.id!!
            )
        }

        val cameraIds = camerasWithStatus.map { it.id!! }

        // The status subscription is re-sent with the current id set on every redraw, so filter
        // changes also change which cameras push status.
        webSocketManager.subscribe(cameraIds, listOf("status"), emptyList())

        // LatLngBounds.Builder.build throws when no point was included, so the camera moves only
        // when at least one camera is drawn. The try also covers newLatLngBounds failing before
        // the map has a size. The 200 is padding in pixels around the fitted area.
        if (camerasWithStatus.isNotEmpty()) {
            try {
                val cu = CameraUpdateFactory.newLatLngBounds(bounds.build(), 200)

                googleMap.a(cu)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        openInfoWindow(marker)

        // Returning true consumes the click, so the map's default behaviour of centering and
        // showing its own info window does not run; only the custom window opens.
        return true
    }

    // MAP SETUP - END

    private fun hideStatusBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    /**
     * Wires the side menu, map-style, status-filter, floor and search controls, then registers
     * this activity with the map fragment and configures its InfoWindowManager.
     */
    private fun initView() {
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawerLayout)

        sideMenuController = SideMenuController(
            this,
            compositeDisposable,
            SideMenuController.ButtonSelected.MAP,
            drawerLayout
        )

        findViewById<ImageView>(R.id.icMenu).setOnClickListener {
            sideMenuController.openDrawer()
        }

        // The map type and button image both follow the view model's state after the toggle: when
        // isSatellite() reports true the map becomes normal and the button shows the satellite
        // icon, otherwise the map becomes satellite.
        findViewById<ImageView>(R.id.mapStyleButton).setOnClickListener {
            if (!::googleMap.isInitialized) return@setOnClickListener

            viewModel.toggleMapStyle()

            var mapType = GoogleMap.MAP_TYPE_SATELLITE

            if (viewModel.isSatellite()) {
                findViewById<ImageView>(R.id.mapStyleButton).setImageResource(R.drawable.ic_map_satellite)

                mapType = GoogleMap.MAP_TYPE_NORMAL
            } else {
                findViewById<ImageView>(R.id.mapStyleButton).setImageResource(R.drawable.ic_map_normal)
            }

            googleMap.setMapType(mapType)
        }

        // Each tap flips the offline-only filter, restyles the button to match the new state,
        // announces it in a snackbar, and redraws so filterByStatus applies the new state.
        findViewById<FrameLayout>(R.id.filterStatusButton).setOnClickListener {
            FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.MAPS_SORT_STATUS_CLICK)

            viewModel.toggleOfflineOnly()

            if (viewModel.isOfflineOnly()) {
                ViewCompat.setBackgroundTintList(
                    findViewById(R.id.filterStatusButton),
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this@MapsActivity,
                            R.color.light
                        )
                    )
                )
                findViewById<ImageView>(R.id.filterStatusImageView).setImageResource(R.drawable.ic_status_sort_all)
                findViewById<ImageView>(R.id.filterStatusImageView).setColorFilter(ContextCompat.getColor(this@MapsActivity, R.color.white))

                val snackbar = Snackbar.make(
                    findViewById<ConstraintLayout>(R.id.content),
                    getString(R.string.DisplayingOnlyNonWorkingCameras),
                    Snackbar.LENGTH_LONG
                )
                snackbar.a(it)

                snackbar.q()
            } else {
                ViewCompat.setBackgroundTintList(
                    findViewById(R.id.filterStatusButton),
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this@MapsActivity,
                            R.color.white
                        )
                    )
                )
                findViewById<ImageView>(R.id.filterStatusImageView).setImageResource(R.drawable.ic_status_sort_offline)
                findViewById<ImageView>(R.id.filterStatusImageView).setColorFilter(ContextCompat.getColor(this@MapsActivity, R.color.light))

                val snackbar = Snackbar.make(
                    findViewById<ConstraintLayout>(R.id.content),
                    getString(R.string.DisplayingAllCameras),
                    Snackbar.LENGTH_LONG
                )
                snackbar.a(it)

                snackbar.q()
            }

            drawCameras()
        }

        // Choosing a floor stores it and redraws; the second callback clears the floor (null) and
        // redraws every floor.
        findViewById<ImageView>(R.id.icFloors).setOnClickListener {
            moreOptionsView = FloorFilterDialog.show(
                this@MapsActivity,
                viewModel.selectedFloor(),
                viewModel.floors(),
                {
                    viewModel.setFloor(it)
                    drawCameras()
                },
                {
                    viewModel.setFloor(null)
                    drawCameras()
                }
            )
        }

        // Filters are cleared and the map redrawn before launching search, so the markers match
        // the unfiltered list handed to the search screen and its result can be found in
        // markersOnMap.
        findViewById<ConstraintLayout>(R.id.searchBar).setOnClickListener {
            resetFilters()
            drawCameras()
            val intent = Intent(this, MapsSearchActivity::class.java).apply {
                putParcelableArrayListExtra(camerasListKey, ArrayList(viewModel.camerasToDraw.value!!))
            }

            startActivityForResult(intent, searchRequestCode)
        }

        // The cast assumes the map fragment in the layout is a MapInfoWindowFragment; info windows
        // are shown through that fragment's manager.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as MapInfoWindowFragment

        mapFragment.a(this)

        infoWindowManager = mapFragment.infoWindowManager().apply {
            a(true)
            a(this@MapsActivity)
        }
    }

    /**
     * Loading and Error states change nothing on screen, so the progress overlay stays up until a
     * Success arrives.
     */
    private fun initViewModel() {
        viewModel.cameras.observe(this) { netResponse ->
            when (netResponse) {
                is State.Loading -> {
                }

                is State.Error -> {
                }

                is State.Success -> {
                    findViewById<FrameLayout>(R.id.filterStatusButton).visibility = View.VISIBLE

                    viewModel.setCameras(netResponse.items)

                    // The floors button appears only when there are at least two floors; the
                    // camerasToDraw observer hides it again when there are zero or one.
                    if (viewModel.floors().size > 1) {
                        findViewById<ImageView>(R.id.icFloors).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.icFloorsShadow).visibility = View.VISIBLE
                    }

                    findViewById<FrameLayout>(R.id.progressBar).visibility = View.GONE

                    viewModel.updateCameras(netResponse.items)
                }
            }
        }

        viewModel.camerasToDraw.observe(this) {
            if (viewModel.floors().isEmpty() || viewModel.floors().size == 1) {
                findViewById<ImageView>(R.id.icFloors).visibility = View.GONE
                findViewById<ImageView>(R.id.icFloorsShadow).visibility = View.GONE
            }
            drawCameras()
        }

        // For a non-null selected camera this opens the options view. Each action logs its request
        // through CameraEventLogger, and the permission checks decide which buttons show. Null
        // values are skipped by the guard.
        viewModel.selectedCamera.observe(this) {
            if (it != null) {
                floorFilterView = CameraOptionsDialog.show(
                    this@MapsActivity,
                    cameraName = it.name,
                    moreInfo = {
                        CameraEventLogger.log(
                            CameraInfoRequest(
                                cameraLocalID = it.id!!,
                                cameraName = it.name ?: "",
                                timezoneOffset = it.timezoneOffset,
                                applicationAccountPermission = SessionManager.getAccount()?.accountPermissions.toString(),
                                applicationUserPermission = SessionManager.getUser()?.permissions?.joinToString() ?: ""
                            ),
                            this
                        )
                    },
                    cameraSettings = {
                        CameraEventLogger.log(
                            CameraSnapshotRequest(
                                it.id!!,
                                it.timezoneOffset ?: 0,
                                it.name ?: "",
                                null,
                                viewModel.getSessionToken()
                            )
                        )
                    },
                    signIn = {
                        CameraEventLogger.log(
                            CameraSnapshotRequest(
                                it.id!!,
                                it.timezoneOffset ?: 0,
                                it.name,
                                null,
                                viewModel.getCameraLabel(it.id!!),
                                TimeUtils.formatTime(
                                    DateTime.now()
                                ),
                                CameraPermissions(it.permissions).canViewHistory(),
                                CameraPermissions(it.permissions).canViewLive()
                            )
                        )
                    },
                    title = getString(R.string.CameraSettings),
                    cameraLiveVideo = getString(R.string.LiveVideo),
                    searchVideo = getString(R.string.HistoryBrowser),
                    signInShow = CameraPermissions(it.permissions).canViewSettings(),
                    searchVideoShow = CameraPermissions(it.permissions).canViewLive(),
                    anchorVisibility = CameraPermissions(it.permissions).canViewHistory()
                )

                // Hides the second button when isLiveVideoVisible is false, which happens for
                // OFFLINE, DISCONNECTED and INTERNET_OFFLINE.
                if (!isLiveVideoVisible(it.status)) {
                    floorFilterView!!.findViewById<MaterialButton>(R.id.more_options_dialog_second).visibility = View.GONE
                }

                viewModel.selectedCamera.a(null)
            }
        }
    }

    /**
     * Builds a fan polygon with its tip at the camera: the first point is the camera itself,
     * followed by 90 points at distance along bearings around the camera's bearing. A null bearing
     * is treated as 0.0.
     */
    private fun drawHalo(lat: Double, lng: Double, bearing: Double?, distance: Double?, cameraID: String) {
        val points = mutableListOf<LatLng>()

        points.add(LatLng(lat, lng))

        // Fan of points spanning about 45 degrees around the camera's bearing
        for (i in 0..89) {
            // Offsets step by 0.5 from i = 0 giving -22.0 to i = 89 giving -22.5 + 45 = 22.5, so
            // bearing 90 spans 68.0 to 112.5.
            val degree = -22.5 + (i + 1) * 0.5

            val latDegree = MapsViewModel.calculateLatitude(lat, (bearing ?: 0.0) + degree, distance)

            val lngDegree = MapsViewModel.calculateLongitude(lat, lng, latDegree, (bearing ?: 0.0) + degree, distance)

            points.add(LatLng(latDegree, lngDegree))
        }

        // Outline width and fill colour are set through the builder, and the polygon is tagged
        // with the camera id so a tap can be traced back to its marker.
        val polygon =
            googleMap.addPolygon(
                PolygonOptions()
                    .c(true)
                    .add(*points.toTypedArray())
                    .A(0x800091DA.toInt())
                    .B(0)
            )

        polygon.setTag(cameraID)

        halosOnMap.add(polygon)

        // Setting the listener in every drawHalo call replaces the previous one. Every copy does
        // the same lookup over the shared lists, so the last one set serves all polygons. The
        // marker is matched by comparing its e() with the polygon's i().
        googleMap.setOnPolygonClickListener { clickedHalo ->
            val marker = markersOnMap.firstOrNull { it.e() == clickedHalo.i() }

            openInfoWindow(marker!!)
        }
    }

    /**
     * OFF and DISCONNECTED share the disconnected dot; any status not listed, OFFLINE included,
     * falls to the offline dot.
     */
    private fun getMarkerIcon(status: DeviceStatusBitmaskUtil.CameraStatus): BitmapDescriptor {
        val drawable = when (status) {
            DeviceStatusBitmaskUtil.CameraStatus.ONLINE ->
                ContextCompat.getDrawable(this, R.drawable.camera_dot_online)!!
            DeviceStatusBitmaskUtil.CameraStatus.INTERNET_OFFLINE ->
                ContextCompat.getDrawable(this, R.drawable.camera_dot_internet_offline)!!
            DeviceStatusBitmaskUtil.CameraStatus.OFF, DeviceStatusBitmaskUtil.CameraStatus.DISCONNECTED ->
                ContextCompat.getDrawable(this, R.drawable.camera_dot_disconnected)!!
            else ->
                ContextCompat.getDrawable(this, R.drawable.camera_dot_offline)!!
        }
        return getMarkerIconFromDrawable(drawable)
    }

    /**
     * Renders the drawable into an ARGB_8888 bitmap at its intrinsic size, because map marker
     * icons must be bitmaps rather than drawables.
     */
    private fun getMarkerIconFromDrawable(drawable: Drawable): BitmapDescriptor {
        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        canvas.setBitmap(bitmap)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)

        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Only OFFLINE, DISCONNECTED and INTERNET_OFFLINE give false; ONLINE and OFF, for example,
     * give true.
     */
    private fun isLiveVideoVisible(status: DeviceStatusBitmaskUtil.CameraStatus) =
        !(status == DeviceStatusBitmaskUtil.CameraStatus.OFFLINE || status == DeviceStatusBitmaskUtil.CameraStatus.DISCONNECTED || status == DeviceStatusBitmaskUtil.CameraStatus.INTERNET_OFFLINE)

    /**
     * The camera-dot dimension is used for both marker-spec values. The preview fragment is given
     * the marker's e() and g() plus the timezone offset and status that the view model looks up
     * from that same e() value.
     */
    private fun openInfoWindow(
        marker: Marker
    ) {
        val dotRadius = resources.getDimension(R.dimen.camera_dot_size).toInt()

        val markerSpec = InfoWindow.MarkerSpecification(dotRadius, dotRadius)

        val cameraPreviewFragment = CameraPreviewFragment.newInstance(
            marker.e()!!,
            marker.g(),
            activeAccountId!!,
            viewModel.getCameraTimezoneOffset(marker.e()!!),
            viewModel.getCameraStatus(marker.e()!!)
        )

        val infoWindow = InfoWindow(
            marker,
            markerSpec,
            cameraPreviewFragment
        )

        infoWindowManager.c(infoWindow, true)
    }

    /**
     * Puts the status button back in its show-all look and clears both the floor and the
     * offline-only filter; the caller must redraw.
     */
    private fun resetFilters() {
        viewModel.setFloor(null)

        ViewCompat.setBackgroundTintList(
            findViewById(R.id.filterStatusButton),
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    this@MapsActivity,
                    R.color.white
                )
            )
        )
        findViewById<ImageView>(R.id.filterStatusImageView).setImageResource(R.drawable.ic_status_sort_offline)
        findViewById<ImageView>(R.id.filterStatusImageView).setColorFilter(
            ContextCompat.getColor(
                this@MapsActivity,
                R.color.light
            )
        )
        viewModel.setOfflineOnly(false)
    }

    /**
     * Only a successful search result is handled. The returned id must match a marker on the map.
     * The camera then moves to it at defaultZoom and its info window opens, just as if the marker
     * had been tapped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == searchRequestCode && resultCode == Activity.RESULT_OK) {
            data?.let {
                val id = it.getStringExtra(resultCameraIdKey)

                val cameraMarkerOnMap = markersOnMap.firstOrNull { p -> p.e() == id }!!

                val cu = CameraUpdateFactory.newLatLngZoom(cameraMarkerOnMap.c(), defaultZoom)

                googleMap.b(cu)

                openInfoWindow(cameraMarkerOnMap)
            }
        }
    }

    override fun a(infoWindow: InfoWindow) {
        /* NO-OP, InfoWindow Lifecycle */
    }

    override fun b(infoWindow: InfoWindow) {
        /* NO-OP, InfoWindow Lifecycle */
    }

    override fun c(infoWindow: InfoWindow) {
        /* NO-OP, InfoWindow Lifecycle */
    }

    /**
     * The only listener callback with an effect: it clears the view model's camera selection.
     */
    override fun d(infoWindow: InfoWindow) {
        viewModel.clearSelection()
    }

    /**
     * Only the icon changes, not position or polygon; items with no status, or whose id matches no
     * drawn marker, are skipped. The raw status number is turned into a CameraStatus by
     * DeviceStatusBitmaskUtil and then into the same dot icons used when drawing.
     */
    override fun onWebSocketUpdated(devices: List<WebSocketDeviceResponse>) {
        for (responseItem in devices) {
            if (responseItem.status != null) {
                val status = DeviceStatusBitmaskUtil.getCameraStatus(responseItem.status.toInt())

                val marker = markersOnMap.firstOrNull { it.e() == responseItem.id }

                marker?.setIcon(getMarkerIcon(status))
            }
        }
    }
}
