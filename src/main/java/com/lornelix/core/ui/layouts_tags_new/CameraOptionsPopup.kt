package com.lornelix.core.ui.layouts_tags_new

import android.view.View
import com.lornelix.core.model.device.Camera

object CameraOptionsPopup {
    object NoOpAction : () -> Unit {
        override fun invoke() {}
    }
    object NoOpCallback : () -> Unit {
        override fun invoke() {}
    }
    object OptionSelectedCallback : (Option) -> Unit {
        override fun invoke(p1: Option) {}
    }
    object EditSettingsAction : (View, Camera) -> Unit {
        override fun invoke(p1: View, p2: Camera) {
            CameraOptionsPopup.openSettings(p1, p2)
        }
    }
    /**
     * Shares the (View, Camera) signature with the settings action so the three are
     * interchangeable; only the settings action uses the view.
     */
    object HistoricVideoAction : (View, Camera) -> Unit {
        override fun invoke(p1: View, p2: Camera) {
            CameraOptionsPopup.openHistoricVideo(p2)
        }
    }
    object LiveVideoAction : (View, Camera) -> Unit {
        override fun invoke(p1: View, p2: Camera) {
            CameraOptionsPopup.openLiveVideo(p2)
        }
    }
    object EnableVisible : (Camera) -> Boolean {
        override fun invoke(camera: Camera): Boolean {
            // A null permission set compares as false and hides the option, which is offered only
            // for cameras that are not offline.
            return camera.effectivePermissions?.turnOnOff == true && !camera.isOffline()
        }
    }
    object DisableVisible : (Camera) -> Boolean {
        override fun invoke(camera: Camera): Boolean {
            // The infix `and`/`or` do not short-circuit, so isOffline() and isDisconnected() are
            // both called every time, even when the permission is missing.
            return (camera.effectivePermissions?.turnOnOff == true and (camera.isOffline() or camera.isDisconnected()))
        }
    }
    object CanEditNoBillingSettings : (Camera) -> Boolean {
        override fun invoke(camera: Camera): Boolean {
            return camera.effectivePermissions?.editNoBillingSettings == true
        }
    }
    object CanViewLiveVideo : (Camera) -> Boolean {
        override fun invoke(camera: Camera): Boolean {
            return camera.effectivePermissions?.viewLiveVideo == true
        }
    }
    object CanViewHistoricVideo: (Camera) -> Boolean {
        override fun invoke(camera: Camera): Boolean {
            return camera.effectivePermissions?.viewHistoricVideo == true
        }
    }
    class ActionWrapper(val action: () -> Unit) : () -> Unit {
        override fun invoke() {
            action()
        }
    }

    /**
     * Binds one option so the selection handler fits where a no-argument action is expected.
     */
    class ActionWithOption(val onSelect: (Option) -> Unit, val option: Option) : () -> Unit {
        override fun invoke() {
            onSelect(option)
        }

    }
}
