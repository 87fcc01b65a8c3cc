package com.lornelix.core.ui.layouts_tags_new

import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import androidx.annotation.StringRes
import app.camera.state.CameraListItem
import app.camera.state.CameraSelection
import app.ui.DateTimeUtil
import com.lornelix.core.component.popup.EenListPopupWindow
import com.lornelix.core.model.device.Camera
import com.lornelix.hanwha.android.R
import navigation.NavigationDispatcher
import navigation.navigate
import org.joda.time.DateTime

object CameraOptionsPopup {
    /**
     * The options of a camera tile, in the order the popup lists them. Only the navigation options
     * carry an action; turning on and off is left to the caller's listener.
     */
    enum class Option(
        @StringRes private val labelRes: Int,
        private val isVisible: (Camera) -> Boolean,
        val action: ((View, Camera) -> Unit)? = null,
    ) {
        OPEN_LIVE_VIDEO(R.string.LiveVideo, CanViewLiveVideo, LiveVideoAction),
        OPEN_HISTORY_BROWSER(R.string.HistoryBrowser, CanViewHistoricVideo, HistoricVideoAction),
        OPEN_SETTINGS(R.string.CameraSettings, CanEditNoBillingSettings, EditSettingsAction),
        // An online camera offers turning off, an offline or disconnected one turning on.
        TURN_OFF_CAMERA(R.string.TurnOffCamera, CanTurnOff),
        TURN_ON_CAMERA(R.string.TurnOnCamera, CanTurnOn);

        @StringRes
        fun label(camera: Camera): Int = labelRes

        fun isVisibleFor(camera: Camera): Boolean = isVisible(camera)
    }

    /**
     * A popup anchored to [anchorView] with the options [camera] allows, plus those whose labels
     * are in [additionalOptions]. A chosen option closes the popup and goes to [popupListener];
     * [onReady] runs once the anchor has been laid out.
     */
    fun create(
        camera: Camera,
        anchorView: View,
        popupListener: (Option) -> Unit = OptionSelectedCallback,
        onReady: () -> Unit = NoOpAction,
        additionalOptions: List<Int> = emptyList(),
    ): ListPopupWindow {
        val context = anchorView.context
        val options = Option.entries.filter { it.isVisibleFor(camera) || it.label(camera) in additionalOptions }
        return ListPopupWindow(context).apply {
            setAnchorView(anchorView)
            val adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, options.map { context.getString(it.label(camera)) })
            setAdapter(adapter)
            // As wide as the widest option, as EenListPopupWindow is, not as narrow as the anchor.
            setContentWidth(EenListPopupWindow.measureContentWidth(context, adapter))
            setOnItemClickListener { _, _, position, _ ->
                dismiss()
                ActionWithOption(popupListener, options[position]).invoke()
            }
            anchorView.post(ActionWrapper(onReady))
        }
    }

    fun openSettings(view: View, camera: Camera) {
        NavigationDispatcher.dispatch(CameraSelection.Selected(camera.id, camera.name), view.context)
    }

    fun openHistoricVideo(camera: Camera) {
        // A start time opens the history browser in history rather than live.
        CameraListItem.CameraItem(camera, timestamp = DateTimeUtil.formatCompact(DateTime.now())).navigate()
    }

    fun openLiveVideo(camera: Camera) {
        CameraListItem.CameraItem(camera).navigate()
    }

    object NoOpAction : () -> Unit {
        override fun invoke() {}
    }
    object NoOpCallback : () -> Unit {
        override fun invoke() {}
    }
    object OptionSelectedCallback : (Option) -> Unit {
        override fun invoke(option: Option) {}
    }
    object EditSettingsAction : (View, Camera) -> Unit {
        override fun invoke(view: View, camera: Camera) {
            CameraOptionsPopup.openSettings(view, camera)
        }
    }
    /**
     * Shares the (View, Camera) signature with the settings action so the three are
     * interchangeable; only the settings action uses the view.
     */
    object HistoricVideoAction : (View, Camera) -> Unit {
        override fun invoke(view: View, camera: Camera) {
            CameraOptionsPopup.openHistoricVideo(camera)
        }
    }
    object LiveVideoAction : (View, Camera) -> Unit {
        override fun invoke(view: View, camera: Camera) {
            CameraOptionsPopup.openLiveVideo(camera)
        }
    }
    object CanTurnOff : (Camera) -> Boolean {
        override fun invoke(camera: Camera): Boolean {
            // A null permission set compares as false and hides the option, which is offered only
            // for cameras that are neither offline nor turned off.
            return camera.effectivePermissions?.turnOnOff == true && !camera.isOffline && !camera.isDisconnected
        }
    }
    object CanTurnOn : (Camera) -> Boolean {
        override fun invoke(camera: Camera): Boolean {
            // The infix `and`/`or` do not short-circuit, so isOffline() and isDisconnected() are
            // both called every time, even when the permission is missing.
            return ((camera.effectivePermissions?.turnOnOff == true) and (camera.isOffline or camera.isDisconnected))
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
