package com.lornelix.core.ui.settings.camera

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import app.camera.state.CameraSelection
import com.lornelix.core.component.text_field.EenTextField
import com.lornelix.core.ui.dashboard.currentFragment
import com.lornelix.core.ui.dashboard.host
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.more.view.MoreDialogFragment
import com.lornelix.core.ui.settings.camera.view.CameraSettingsHomeFragment
import com.lornelix.hanwha.android.R
import navigation.NavigationDispatcher
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric

/**
 * Logs in, More → Dashboard, waits for the camera to be listed, then starts the settings activity with the intent the
 * dashboard's camera row launches (DashboardCamerasFragment.openCameraDetails); returns it with its home resumed.
 */
internal fun openCameraSettings(
    cameraId: String,
    cameraName: String,
    email: String = "demo@example.com",
    password: String = "demo-password",
): CameraSettingsActivity {
    val main = AppSession.start().get()
    assertTrue(AppSession.logIn(main, email, password))
    AppSession.clickText(main.window.decorView, main.getString(R.string.More))
    assertTrue(AppSession.waitForDestination(main, R.id.moreDialog))
    val more = host(main).childFragmentManager.fragments.first { it is MoreDialogFragment } as MoreDialogFragment
    AppSession.clickText(more.requireView(), main.getString(R.string.Dashboard))
    assertTrue(AppSession.waitForDestination(main, R.id.dashboardHomeFragment))
    assertTrue(AppSession.waitFor { texts(currentFragment(main).requireView()).contains(cameraName) })
    val intent = NavigationDispatcher.createIntent(main, CameraSelection.Selected(cameraId, cameraName))!!
    val activity = Robolectric.buildActivity(CameraSettingsActivity::class.java, intent).setup().also { AppSession.opened += it }.get()
    resumed<CameraSettingsHomeFragment>(activity)
    return activity
}

/** The settings activity's current screen. */
internal fun screen(activity: CameraSettingsActivity): Fragment =
    (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.fragments.last()

/** Waits for the current screen to be a resumed [T]; returns its view. */
internal inline fun <reified T : Fragment> resumed(activity: CameraSettingsActivity): View {
    assertTrue(AppSession.waitFor { (screen(activity) as? T)?.isResumed == true })
    return screen(activity).requireView()
}

/** The view model the settings screens share (camera_settings_nav_graph). */
internal fun model(activity: CameraSettingsActivity) = ViewModelProvider(
    screen(activity).findNavController().getBackStackEntry(R.id.camera_settings_nav_graph),
    CameraSettingsViewModel.Factory,
)[CameraSettingsViewModel::class.java]

internal fun texts(view: View) = AppSession.visibleTexts(view)

/** Types [text] into the field and presses the keyboard's Done, as the user submits it. */
internal fun submit(field: EenTextField, text: String) {
    field.performClick()
    val input = edit(field)!!
    input.setText(text)
    input.onEditorAction(EditorInfo.IME_ACTION_DONE)
}

internal fun edit(v: View): EditText? = v as? EditText ?: (v as? android.view.ViewGroup)?.let { g ->
    (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) }
}
