/*
 * Shows one camera's live preview and name inside a small fragment. The camera travels as a
 * Parcelable in the arguments Bundle under CAMERA_KEY: newInstance writes it, onAttach reads it,
 * and onViewCreated binds it. The preview's callbacks are routed through CameraActionListener. A
 * card tap navigates to that camera's list item, and the more button opens an options popup.
 */
package com.lornelix.core.ui.maps.view

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import com.lornelix.core.component.preview.EenLivePreview
import com.lornelix.core.data_manager.SessionManager
import app.ui.binding.CameraPopupBinding
import com.lornelix.core.model.device.Camera
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.layouts_tags_new.CameraOptionsPopup
import app.camera.state.CameraListItem
import navigation.NavigationDispatcher

class CameraPopupFragment : BindingFragment<CameraPopupBinding>(CameraPopupBinding::inflate) {

    /**
     * Read once when the fragment is constructed; falls back to "HH:mm:ss" when there is no user
     * or no pattern.
     */
    private val timestampPattern = SessionManager.user?.timestampPattern ?: "HH:mm:ss"
    private lateinit var camera: Camera

    override fun onAttach(context: Context) {
        super.onAttach(context)

        arguments?.let {
            // From API 33 the typed overload is used; older releases only have the untyped,
            // deprecated one.
            val cameraObject = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(CAMERA_KEY, Camera::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable(CAMERA_KEY)
            }
            // Camera is lateinit and is only assigned here, so the fragment must get its arguments
            // from newInstance before onViewCreated reads it.
            if (cameraObject != null) {
                camera = cameraObject
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.preview.showMoreButton = true
        binding.preview.bindCamera(camera, timestampPattern)
        binding.preview.onActionListener = CameraActionListener()

        binding.cameraName.text = camera.name
    }

    /**
     * Inner class so it can call showCameraOptions on this fragment.
     */
    private inner class CameraActionListener : EenLivePreview.OnActionListener {

        override fun onCardClick(camera: Camera) {
            NavigationDispatcher.navigate(CameraListItem.CameraItem(camera))
        }

        override fun onMoreButtonClick(view: View, camera: Camera) {
            showCameraOptions(view, camera)
        }
    }

    private fun showCameraOptions(view: View, camera: Camera) {
        // The popup gets labels built for this camera for settings, live video and history. A
        // chosen item runs its action only if it is one of those three and its action is non-null;
        // any other option is ignored.
        CameraOptionsPopup.create(
            camera = camera,
            anchorView = view,
            popupListener = { item ->
                when (item) {
                    CameraOptionsPopup.Option.OPEN_LIVE_VIDEO,
                    CameraOptionsPopup.Option.OPEN_HISTORY_BROWSER,
                    CameraOptionsPopup.Option.OPEN_SETTINGS -> item.action?.invoke(view, camera)
                    else -> {}
                }
            },
            additionalOptions = listOf(
                CameraOptionsPopup.Option.OPEN_SETTINGS,
                CameraOptionsPopup.Option.OPEN_LIVE_VIDEO,
                CameraOptionsPopup.Option.OPEN_HISTORY_BROWSER
            ).map { it.label(camera) }
        ).show()
    }

    companion object {
        const val CAMERA_KEY = "camera_key"

        /**
         * Arguments are set before the fragment is attached, which is what lets onAttach find the
         * camera.
         */
        fun newInstance(camera: Camera): CameraPopupFragment {
            return CameraPopupFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(CAMERA_KEY, camera)
                }
            }
        }
    }
}
