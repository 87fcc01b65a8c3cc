package com.lornelix.core.ui.maps

import android.view.View
import android.widget.NumberPicker
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.lornelix.core.HomeNavDirections
import com.lornelix.core.MainActivity
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.maps.home.GoogleMapUtil
import com.lornelix.core.ui.maps.home.MapsHomeFragment
import com.lornelix.core.ui.maps.home.MapsHomeViewModel
import com.lornelix.core.util.ThrowableResult
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import kotlin.math.PI
import kotlin.math.cos

/** The rules the map jobs rest on: the floor filter, the map of one layout, the field-of-view geometry. */
@RunWith(RobolectricTestRunner::class)
class MapsRulesTest {

    @Test
    fun floorFilterOffersTheCamerasFloorsAndKeepsTheChoice() {
        AppSession.loggedOut()
        val activity = AppSession.start().get()
        AppSession.logInDemo(activity)
        val (map, viewModel) = openMap(activity, HomeNavDirections.actionToMap())
        assertTrue(AppSession.waitFor { viewModel.status.value is ThrowableResult.Success })

        var picker = pickFloor(map)
        assertArrayEquals(arrayOf("All floors", "Floor 1", "Floor 2"), picker.displayedValues)
        picker.value = 2
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnApply))
        assertEquals(2, viewModel.messageRes.value)

        // Opened again, the picker stands on the chosen floor; "All floors" clears the filter.
        picker = pickFloor(map)
        assertEquals(2, picker.value)
        picker.value = 0
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnApply))
        assertNull(viewModel.messageRes.value)

        // The satellite toggle switches between the normal (1) and satellite (2) map types.
        AppSession.tap(map.requireView().findViewById(R.id.mapStyleButton))
        assertEquals(2, viewModel.viewMode.value)
        AppSession.tap(map.requireView().findViewById(R.id.mapStyleButton))
        assertEquals(1, viewModel.viewMode.value)
    }

    @Test
    fun mapOfALayoutShowsOnlyThatLayoutsCameras() {
        AppSession.loggedOut()
        val activity = AppSession.start().get()
        AppSession.logInDemo(activity)
        val layout = Gson().fromJson(AppSession.server.state().get("layouts", "lay-outside"), LayoutV3::class.java)
        val (map, viewModel) = openMap(activity, HomeNavDirections.actionToMap(layout))
        assertTrue(AppSession.waitFor { viewModel.status.value is ThrowableResult.Success })

        // Its panes: Parking Lot, Warehouse (no position) and Front Door; Lobby is not in it.
        assertEquals(listOf("cam-front", "cam-parking"), viewModel.cameraState.value.itemList.map { it.id }.sorted())
        assertTrue(AppSession.visibleTexts(map.requireView()).contains("Outside"))
        assertTrue(AppSession.server.state().requests().any { it.startsWith("GET /api/v3.0/cameras") && it.contains("layoutId=lay-outside") })
    }

    @Test
    fun fieldOfViewPointsLieAtTheRangeAlongTheBearing() {
        val lat = 47.6205
        val lng = -122.3493
        val metersPerDegree = 6371000 * PI / 180
        // 30 m due north: the latitude grows by 30 m, the longitude stays.
        val north = GoogleMapUtil.destinationLatitude(lat, 0.0, 30 * GoogleMapUtil.FEET_PER_METER)
        assertEquals(lat + 30 / metersPerDegree, north, 1e-9)
        assertEquals(lng, GoogleMapUtil.destinationLongitude(lat, lng, north, 0.0, 30 * GoogleMapUtil.FEET_PER_METER), 1e-9)
        // 30 m due east: the longitude grows by 30 m at this latitude.
        val east = GoogleMapUtil.destinationLatitude(lat, 90.0, 30 * GoogleMapUtil.FEET_PER_METER)
        val eastLng = GoogleMapUtil.destinationLongitude(lat, lng, east, 90.0, 30 * GoogleMapUtil.FEET_PER_METER)
        assertEquals(lng + 30 / (metersPerDegree * cos(lat * PI / 180)), eastLng, 1e-7)
        // No range, or a zero one, falls back to 10 feet.
        assertEquals(lat + 10 / GoogleMapUtil.FEET_PER_METER / metersPerDegree, GoogleMapUtil.destinationLatitude(lat, null, null), 1e-9)
        assertEquals(GoogleMapUtil.destinationLatitude(lat, 0.0, 0.0), GoogleMapUtil.destinationLatitude(lat, null, null), 0.0)
        // Crossing the antimeridian wraps into [-180, 180).
        assertEquals(-170.0, GoogleMapUtil.normalizeLongitude(190.0), 1e-9)
        assertEquals(170.0, GoogleMapUtil.normalizeLongitude(-190.0), 1e-9)
    }

    private fun openMap(activity: MainActivity, directions: androidx.navigation.NavDirections): Pair<MapsHomeFragment, MapsHomeViewModel> {
        AppSession.nav(activity).navigate(directions)
        assertTrue(AppSession.waitForDestination(activity, R.id.mapFragment))
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        val map = host.childFragmentManager.fragments.first { it is MapsHomeFragment } as MapsHomeFragment
        return map to ViewModelProvider(map)[MapsHomeViewModel::class.java]
    }

    /** Opens the floor filter from the map's toolbar and returns its picker. */
    private fun pickFloor(map: MapsHomeFragment): NumberPicker {
        AppSession.tap(map.requireView().findViewById<View>(R.id.toolbar).findViewById(R.id.img_custom))
        AppSession.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog().findViewById(R.id.floorPicker)
    }
}
