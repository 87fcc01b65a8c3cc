package com.lornelix.core.ui.layouts_tags_new.layouts.settings

import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.lornelix.core.model.camera.Camera
import com.lornelix.core.model.layout.LayoutPaneV3
import com.lornelix.core.model.layout.LayoutV3

/**
 * What the layout settings screen shows while a save or delete runs: in progress, back to idle
 * (the request failed, so the screen stays), or done (the screen closes).
 */
object SettingsState {
    sealed interface EventUpdate {
        object InProgressState : EventUpdate
        object IdleState : EventUpdate
        object CloseScreenState : EventUpdate
    }
}

/** The toolbar's text button: Add while the layout is new or changed, Save otherwise. */
enum class SaveButtonStateUpdate { ADD, SAVE }

// The edits the settings screen makes to the layout it holds (LayoutSettingsViewModel.updateLayout).

/** Each keystroke in the name field. */
fun LayoutV3.valueChanged(text: String): LayoutV3 = copy(name = text)

/** The name field loses focus with [text]. */
fun LayoutV3.focusChanged(text: String): LayoutV3 = copy(name = text)

fun LayoutV3.showCameraName(show: Boolean): LayoutV3 = copy(settings = settings.copy(showCameraName = show))

/** The panes chosen on the add cameras screen replace the layout's panes. */
fun LayoutV3.addCameras(panes: List<LayoutPaneV3>): LayoutV3 = copy(panes = panes)

fun LayoutV3.aspectRatio(aspectRatio: Camera.AspectRatio): LayoutV3 =
    copy(settings = settings.copy(cameraAspectRatio = aspectRatio))

fun LayoutV3.paneColumns(paneColumns: Int): LayoutV3 = copy(settings = settings.copy(paneColumns = paneColumns))

/** Ignores touches on the screen while a request runs. */
fun Fragment.lockScreen() {
    activity?.window?.setFlags(
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
    )
}

fun Fragment.unlockScreen() {
    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
}
