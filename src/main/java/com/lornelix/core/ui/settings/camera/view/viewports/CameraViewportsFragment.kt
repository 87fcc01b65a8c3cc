/*
 * Shows the viewports passed in the navigation arguments, sorted by their order, in a
 * RecyclerView. Tapping a row opens the edit screen with that viewport, and the toolbar's custom
 * button opens it with null. A dewarper is created for each view, passed to the adapter, and
 * released in onDestroyView.
 */
package com.lornelix.core.ui.settings.camera.view.viewports

import android.os.Bundle
import android.view.View
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lornelix.core.component.EenToolbar
import app.ui.binding.CameraViewportsBinding
import com.lornelix.core.ui.BindingFragment
import com.lornelix.player_sdk.functional.EENDewarper
import com.lornelix.player_sdk.model.DataViewport

class CameraViewportsFragment : BindingFragment<CameraViewportsBinding>(CameraViewportsBinding::inflate) {

    private val args: CameraViewportsFragmentArgs by navArgs()

    private lateinit var dewarper: EENDewarper

    private lateinit var adapter: CameraViewportsAdapter

    /**
     * The edit screen always gets the full viewport list and the camera's orientation along with
     * the chosen viewport, or null when nothing was picked.
     */
    private val onClickViewport = { viewport: DataViewport? ->
        val navDirections: NavDirections = CameraViewportEditFragmentDirections.actionCameraViewportEditFragment(
            cameraId = args.cameraId,
            orientation= args.orientation,
            value = viewport,
            viewports = args.viewports
        )
        findNavController().navigate(navDirections)
    }

    /**
     * Only back and the custom button do anything here, and every other toolbar callback is a
     * no-op.
     */
    private val toolbarListener = object : EenToolbar.Listener {
        override fun onSearchCancel() = Unit
        override fun onSnapshotClick() = Unit
        override fun onSearchAreaClick() = Unit
        override fun onSearchModeChanged(isEnabled: Boolean) = Unit
        override fun onTextButtonClick() = Unit
        override fun onCustomStartClick() = Unit

        override fun onBackClick() {
            findNavController().navigateUp()
        }

        override fun onCustomClick(view: View) =
            onClickViewport(null)

    }

    private fun setupRecycler() {
        // Reads the lateinit dewarper, so it must run after the dewarper is assigned in
        // onViewCreated.
        adapter = CameraViewportsAdapter(onClickViewport, args.cameraId, dewarper)

        binding.recyclerSettingViewports.adapter = adapter
        val settingsViewports = args.viewports.sortedBy { it.order }

        adapter.viewports.clear()
        adapter.viewports.addAll(settingsViewports)

        // Reports every sorted item as inserted from position 0, for example 3 viewports give the
        // range 0 to 2.
        adapter.notifyItemRangeInserted(0, settingsViewports.size)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dewarper.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setListener(toolbarListener)
        // Created before setupRecycler because the adapter takes this instance.
        dewarper = EENDewarper(view.context)

        setupRecycler()
    }
}
