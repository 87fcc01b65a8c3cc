package com.lornelix.core.ui.maps

import androidx.navigation.fragment.NavHostFragment
import com.lornelix.core.HomeNavDirections
import com.lornelix.core.MainActivity
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.maps.home.MapsHomeFragment
import com.lornelix.core.ui.maps.home.MapsHomeViewModel
import com.lornelix.core.util.ThrowableResult
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The map jobs from the app's start, logged in as the demo user, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MapsJobsTest {

    @Before
    fun setUp() = AppSession.loggedOut()

    @Test
    fun camerasWithPositionsComeOnTheMap() {
        val activity = AppSession.start().get()
        AppSession.logInDemo(activity)
        val map = openMap(activity)
        val viewModel = viewModelOf(map)

        assertTrue(AppSession.waitFor { viewModel.status.value is ThrowableResult.Success })
        assertEquals(listOf("cam-front", "cam-lobby", "cam-parking"), viewModel.cameraState.value.itemList.map { it.id }.sorted())
        // The warehouse camera has no position: the map says so.
        assertEquals(ThrowableResult.Success(R.string.invalidCamerasCoordinates), viewModel.status.value)
        assertTrue(AppSession.visibleTexts(activity.window.decorView).contains(activity.getString(R.string.invalidCamerasCoordinates)))
        assertEquals(listOf(1, 2), viewModel.floors.sorted())
        assertTrue(AppSession.server.state().requests().any { it.startsWith("GET /api/v3.0/cameras") && it.contains("devicePosition") })
    }

    private fun openMap(activity: MainActivity): MapsHomeFragment {
        AppSession.nav(activity).navigate(HomeNavDirections.actionToMap())
        assertTrue(AppSession.waitForDestination(activity, R.id.mapFragment))
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.fragments.first { it is MapsHomeFragment } as MapsHomeFragment
    }

    private fun viewModelOf(fragment: MapsHomeFragment) =
        androidx.lifecycle.ViewModelProvider(fragment)[MapsHomeViewModel::class.java]
}
