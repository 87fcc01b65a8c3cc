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
import com.lornelix.core.MainActivity
import com.lornelix.core.ui.dashboard.currentFragment
import com.lornelix.core.ui.dashboard.openDashboard
import com.lornelix.core.ui.dashboard.tapRow
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.settings.camera.view.CameraSettingsHomeFragment
import com.lornelix.core.ui.settings.camera.view.CameraSettingsHomeFragmentArgs
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Logs in, More → Dashboard, waits for the camera to be listed and taps its row; the settings activity is started
 * with the intent the row launched (DashboardCamerasFragment.openCameraDetails); returns it with its home resumed.
 */
internal fun openCameraSettings(
    cameraId: String,
    cameraName: String,
    email: String = "demo@example.com",
    password: String = "demo-password",
): CameraSettingsActivity {
    val main = openDashboard(email, password)
    assertTrue(AppSession.waitFor { texts(currentFragment(main).requireView()).contains(cameraName) })
    tapRow(currentFragment(main).requireView(), cameraName)
    val intent = shadowOf(main).peekNextStartedActivityForResult().intent
    assertEquals(cameraId, CameraSettingsHomeFragmentArgs.fromBundle(intent.extras!!).cameraId)
    val activity = Robolectric.buildActivity(CameraSettingsActivity::class.java, intent).setup().also { AppSession.opened += it }.get()
    resumed<CameraSettingsHomeFragment>(activity)
    return activity
}

/** The dashboard that started the settings: the result the settings activity finished with goes back to it. */
internal fun returnToDashboard(activity: CameraSettingsActivity): MainActivity {
    val main = AppSession.opened.first().get() as MainActivity
    val shadow = shadowOf(activity)
    shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, shadow.resultCode, shadow.resultIntent)
    return main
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
    AppSession.tap(field)
    val input = edit(field)!!
    input.setText(text)
    input.onEditorAction(EditorInfo.IME_ACTION_DONE)
}

internal fun edit(v: View): EditText? = v as? EditText ?: (v as? android.view.ViewGroup)?.let { g ->
    (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) }
}
