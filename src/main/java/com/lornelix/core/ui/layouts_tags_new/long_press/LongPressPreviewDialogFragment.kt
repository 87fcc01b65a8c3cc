/*
 * Shows one camera's live preview in a fullscreen dialog, then opens that camera's options popup
 * just after the dialog starts. The camera comes from an Args parcel stored in the fragment
 * arguments. On view creation the window is configured and a dewarper is built, then the preview
 * is bound to that dewarper. Picking an option either runs the option's own action or posts a
 * fragment result carrying the camera id, and then closes the dialog. The popup is created again
 * on every start and dropped on stop.
 */
package com.lornelix.core.ui.layouts_tags_new.long_press

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.ListPopupWindow
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.lornelix.core.component.FullscreenDialogFragment
import com.lornelix.core.component.preview.EenLivePreview
import com.lornelix.core.data_manager.SessionManager
import app.ui.binding.DialogLongPressPreviewBinding
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.ui.layouts_tags_new.CameraOptionsPopup
import com.lornelix.core.util.WindowHelper
import com.lornelix.hanwha.android.R
import com.lornelix.player_sdk.functional.EENDewarper
import app.camera.state.CameraListItem as Destination
import navigation.navigate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

/**
 * A DialogFragment that displays a long press preview of a video stream from a camera.
 * This fragment has a [DialogLongPressPreviewBinding] which is used to bind the views in the layout file.
 *
 * @property args Arguments passed to the fragment of type [Args].
 *
 * @property dewarper An instance of [EENDewarper] which is used to dewarp the video stream.
 * @property popupWindow A [ListPopupWindow] that displays the camera options.
 * @property timestampPattern A string pattern that specifies the timestamp format for live preview video, defaults to "HH:mm:ss".
 */

class LongPressPreviewDialogFragment :
	FullscreenDialogFragment<DialogLongPressPreviewBinding>(DialogLongPressPreviewBinding::inflate) {

	private var popupWindow: ListPopupWindow? = null

	private lateinit var dewarper: EENDewarper
	private lateinit var cameraCallback: (Camera) -> Unit

	/**
	 * Read once, when the fragment is constructed; if there is no user or no pattern, it falls
	 * back to the fixed pattern.
	 */
	private val timestampPattern: String = SessionManager.user?.timestampPattern ?: "HH:mm:ss"

	/**
	 * Resolved on first use. It throws if the fragment has no arguments or if no Args parcel is
	 * stored under ARGS_KEY.
	 */
	private val args: Args by lazy {
		arguments?.let {
			// API 33 and later use the class-typed lookup; older versions use the untyped,
			// deprecated call.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				it.getParcelable(ARGS_KEY, Args::class.java)
			} else {
				@Suppress("DEPRECATION")
				it.getParcelable(ARGS_KEY)
			}
		} ?: error("Fragment $this has null arguments")
	}

	/**
	 * Must run after setupView. Reading the lateinit dewarper before it is assigned throws
	 * UninitializedPropertyAccessException.
	 */
	private fun setupLivePreview() {
		getBinding().preview.showMoreButton = false
		getBinding().preview.bindCamera(args.camera, timestampPattern, dewarper)

		getBinding().preview.onActionListener = PreviewActionListener()
	}

	private inner class PreviewActionListener : EenLivePreview.OnActionListener {
		override fun onCardClick(camera: Camera) {
			Destination.CameraItem(camera).navigate()
		}
	}

	private fun setupView() {
		context?.let { dewarper = EENDewarper(it) }

		dialog?.window?.let {
			// Fullscreen mode is turned on only in landscape orientation.
			with(WindowHelper) { it.setFullscreen(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) }
			it.attributes.windowAnimations = R.style.FadeDialogAnimation
		}

		setTransparentBackground()

		// A tap anywhere on the root view that the content does not consume closes the dialog.
		getBinding().root.setOnClickListener { dismiss() }
	}

	private fun openOptionsPopup() {
		val camera = args.camera
		val anchor = getBinding().popupAnchor
		// The first callback handles the chosen option. The second callback shows whatever
		// popupWindow holds at the moment it runs, so clearing the field stops it.
		popupWindow = CameraOptionsPopup.create(
			camera,
			anchor,
			{
				when (it) {
					CameraOptionsPopup.Option.OPEN_HISTORY_BROWSER,
					CameraOptionsPopup.Option.OPEN_LIVE_VIDEO -> {
						it.action?.invoke(getBinding().popupAnchor, args.camera)
						dismiss()
					}

					CameraOptionsPopup.Option.OPEN_SETTINGS -> {
						it.action?.invoke(getBinding().popupAnchor, args.camera)
						dismiss()
					}

					CameraOptionsPopup.Option.TURN_OFF_CAMERA -> {
						// Listeners on RESULT_KEY can tell turn-off from turn-on by which key is
						// present; the value is the camera id.
						setFragmentResult(RESULT_KEY, bundleOf(TURN_OFF_CAMERA_ACTION to args.camera.id))
						dismiss()
					}

					CameraOptionsPopup.Option.TURN_ON_CAMERA -> {
						setFragmentResult(RESULT_KEY, bundleOf(TURN_ON_CAMERA_ACTION to args.camera.id))
						dismiss()
					}

					else -> {}
				}
			},
			{ popupWindow?.show() }
		).apply {
			// Non-modal, so touches outside the list still reach the dialog, including the root
			// click that dismisses it.
			isModal = false
			setDropDownGravity(Gravity.TOP or Gravity.START)
		}
		popupWindow?.show()
	}

	override fun onDestroy() {
		super.onDestroy()
		dewarper.release()
	}

	override fun onDetach() {
		super.onDetach()
		dewarper.release()
	}

	override fun onStart() {
		super.onStart()
		// Tied to the view lifecycle, so it is cancelled if the view is destroyed within the 100
		// ms wait. Each start schedules a fresh popup.
		viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
			delay(PREVIEW_DELAY_MS)
			openOptionsPopup()
		}
	}

	override fun onStop() {
		super.onStop()
		// Forgotten first, so its dismiss listener does not show it again over a closed dialog.
		popupWindow?.also { popupWindow = null }?.dismiss()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Order matters: setupView creates the dewarper that setupLivePreview passes to the
		// preview.
		setupView()
		setupLivePreview()
	}

	override fun onBackPressedDismiss() {
		dismiss()
	}

	@Parcelize
	data class Args(
		val camera: Camera,
		val layout: LayoutV3? = null,
	) : Parcelable

	companion object {
		const val RESULT_KEY = "long_press_preview_dialog_key"

		const val TURN_ON_CAMERA_ACTION = "turn_on_camera_action"
		const val TURN_OFF_CAMERA_ACTION = "turn_off_camera_action"

		const val PREVIEW_DELAY_MS = 100L

		const val ARGS_KEY = "args_key"
		/**
		 * Stores Args under ARGS_KEY, the only key that args reads back.
		 */
		fun newInstance(camera: Camera, layout: LayoutV3? = null) = LongPressPreviewDialogFragment().apply {
			arguments = bundleOf(
				ARGS_KEY to Args(camera, layout)
			)
		}
	}
}
