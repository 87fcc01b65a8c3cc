/*
 * Opens the map from MainActivity after the demo user logs in, and checks what MapsHomeFragment
 * and MapsHomeViewModel show for that user's cameras. Each test starts logged out, goes through
 * AppSession.start, logInDemo and openMap, and waits for the view model's status to become a
 * Success before reading any state. The tests then reach into the map's child fragments, the
 * search dialog and the next started activity. These cover the camera popup, the search results
 * and the hand-off to the history browser, along with the requests AppSession.server recorded.
 */
package com.lornelix.core.ui.maps

import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import com.lornelix.core.HomeNavDirections
import com.lornelix.core.MainActivity
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.maps.home.MapsHomeFragment
import com.lornelix.core.ui.maps.home.MapsHomeViewModel
import com.lornelix.core.ui.maps.home.MarkerClusterItem
import com.lornelix.core.ui.maps.view.CameraPopupFragment
import com.lornelix.core.ui.search.SearchDialogFragment
import com.lornelix.core.util.ThrowableResult
import com.lornelix.hanwha.android.R
import navigation.NavigationDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The map jobs from the app's start, logged in as the demo user, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MapsJobsTest {

    /**
     * Each test begins logged out, so logInDemo runs a full login.
     */
    @Before
    fun setUp() = AppSession.loggedOut()

    @Test
    fun camerasWithPositionsComeOnTheMap() {
        val activity = AppSession.start().get()
        AppSession.logInDemo(activity)
        val map = openMap(activity)
        val viewModel = viewModelOf(map)

        // A Success status means the cameras have loaded; the camera state and floors are read
        // only after it.
        assertTrue(AppSession.waitFor { viewModel.status.value is ThrowableResult.Success })
        // The ids are sorted so the view model's order does not matter; the warehouse camera is
        // missing because it has no position.
        assertEquals(listOf("cam-front", "cam-lobby", "cam-parking"), viewModel.cameraState.value.itemList.map { it.id }.sorted())
        // The warehouse camera has no position: the map says so.
        assertEquals(ThrowableResult.Success(R.string.invalidCamerasCoordinates), viewModel.status.value)
        assertTrue(AppSession.visibleTexts(activity.window.decorView).contains(activity.getString(R.string.invalidCamerasCoordinates)))
        // Floors 1 and 2 come from the cameras that are listed.
        assertEquals(listOf(1, 2), viewModel.floors.sorted())
        // The camera request asked for devicePosition, the field the map places cameras by.
        assertTrue(AppSession.server.state().requests().any { it.startsWith("GET /api/v3.0/cameras") && it.contains("devicePosition") })
    }

    @Test
    fun tappingACameraOpensItsPopupAndThenTheCamera() {
        val activity = AppSession.start().get()
        AppSession.logInDemo(activity)
        val map = openMap(activity)
        val viewModel = viewModelOf(map)
        assertTrue(AppSession.waitFor { viewModel.status.value is ThrowableResult.Success })
        // findItem returns null for an id that is not on the map, so the !! fails the test if
        // cam-front is missing.
        val front = viewModel.cameraState.value.findItem("cam-front")!!.camera

        // What the cluster manager's marker click calls with the tapped camera's item.
        map.showInfoWindow(MarkerClusterItem(front.devicePosition!!.latitude!!, front.devicePosition!!.longitude!!, front))
        // The popup is added as a child of the fragment at R.id.map, not as a child of
        // MapsHomeFragment itself.
        val mapFragment = map.childFragmentManager.findFragmentById(R.id.map)!!
        // Waits until the popup is resumed, so its view exists before its texts are read.
        assertTrue(AppSession.waitFor { mapFragment.childFragmentManager.fragments.any { it is CameraPopupFragment && it.isResumed } })
        val popup = mapFragment.childFragmentManager.fragments.first { it is CameraPopupFragment }
        assertTrue(AppSession.visibleTexts(popup.requireView()).contains("Front Door"))
        // Showing the popup also records the tapped camera as the last pressed marker.
        assertEquals(front, viewModel.lastPressedMarker.value?.camera)

        AppSession.tap(popup.requireView().findViewById(R.id.preview_card))
        // Tapping the preview started the history browser; nextStartedActivity returns that
        // Intent, with the camera's id and name as extras.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(NavigationDispatcher.HISTORY_BROWSER_ACTIVITY, intent.component?.className)
        assertEquals("cam-front", intent.getStringExtra("cameraId"))
        assertEquals("Front Door", intent.getStringExtra("cameraName"))
    }

    @Test
    fun mapSearchFindsCamerasByNameAndSaysWhenNoneMatches() {
        val activity = AppSession.start().get()
        AppSession.logInDemo(activity)
        val map = openMap(activity)
        val viewModel = viewModelOf(map)
        assertTrue(AppSession.waitFor { viewModel.status.value is ThrowableResult.Success })

        // The search icon sits inside the map toolbar; the dialog it opens is added to the map's
        // parent fragment manager under the tag SearchDialogFragment.
        AppSession.tap(map.requireView().findViewById<View>(R.id.toolbar).findViewById(R.id.img_search))
        assertTrue(AppSession.waitFor { map.parentFragmentManager.findFragmentByTag("SearchDialogFragment")?.isResumed == true })
        val dialog = map.parentFragmentManager.findFragmentByTag("SearchDialogFragment") as SearchDialogFragment
        val search = dialog.requireView().findViewById<EditText>(R.id.search_bar)

        // A query that matches no camera name shows the NoResults text.
        search.setText("zzz")
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(dialog.requireView()).contains(activity.getString(R.string.NoResults)) })

        // lob matches only Lobby, so Front Door and the NoResults message are both gone.
        search.setText("lob")
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(dialog.requireView()).contains("Lobby") })
        val texts = AppSession.visibleTexts(dialog.requireView())
        assertFalse(texts.contains("Front Door"))
        assertFalse(texts.contains(activity.getString(R.string.NoResults)))

        // Picking a camera hands it back to the map and closes the search.
        var row: View = findText(dialog.requireView(), "Lobby")!!
        // Climbs from the matching TextView to its first clickable ancestor, the row that handles
        // the pick.
        while (!row.isClickable) row = row.parent as View
        AppSession.tap(row)
        // The dialog's removal from the fragment manager shows that the search closed.
        assertTrue(AppSession.waitFor { map.parentFragmentManager.findFragmentByTag("SearchDialogFragment") == null })
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly, or null
     * if there is none.
     */
    private fun findText(view: View, text: String): View? {
        if (view is android.widget.TextView && view.text?.toString() == text) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * Navigates with the home graph's map action, waits for mapFragment, and then takes the
     * MapsHomeFragment from the nav host's children.
     */
    private fun openMap(activity: MainActivity): MapsHomeFragment {
        AppSession.nav(activity).navigate(HomeNavDirections.actionToMap())
        assertTrue(AppSession.waitForDestination(activity, R.id.mapFragment))
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.fragments.first { it is MapsHomeFragment } as MapsHomeFragment
    }

    /**
     * Uses the fragment's own ViewModelStore, so it returns the instance already created there for
     * that class if the fragment uses the same scope.
     */
    private fun viewModelOf(fragment: MapsHomeFragment) =
        androidx.lifecycle.ViewModelProvider(fragment)[MapsHomeViewModel::class.java]
}
