/*
 * Shows a full-screen bottom sheet that hosts the export navigation graph and pins the activity's
 * orientation while attached. newInstance stores an ExportDialogArgs under ARGS_KEY. onViewCreated
 * reads it back, inflates export_nav_graph into the child NavHostFragment and starts that graph
 * with the args wrapped as ExportVideoFragmentArgs. onAttach fixes the activity to whatever
 * orientation it has at that moment, and onDetach returns it to unspecified.
 */
package com.lornelix.core.ui.history_browser.exports

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.ExportDialogBinding
import com.lornelix.core.ui.FullscreenBottomSheetDialogFragment
import com.lornelix.core.ui.history_browser.exports.video.ExportVideoFragmentArgs
import com.lornelix.hanwha.android.R

/**
 * Export Dialog
 *
 * A dialog for exporting a clip (video)
 */
class ExportDialogFragment :
    FullscreenBottomSheetDialogFragment<ExportDialogBinding>(ExportDialogBinding::inflate) {

    companion object {
        const val ARGS_KEY = "export_dialog_args"

        fun newInstance(args: ExportDialogArgs): ExportDialogFragment =
            ExportDialogFragment().apply {
                arguments = bundleOf(ARGS_KEY to args)
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        activity?.apply {
            // Portrait or landscape at attach time becomes a fixed request. Any other value,
            // including a null resources or configuration, leaves the orientation unspecified.
            requestedOrientation = when (resources?.configuration?.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                Configuration.ORIENTATION_LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
        }
    }

    override fun onDetach() {
        // Undoes the fixed orientation requested in onAttach.
        activity?.apply { requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED }
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let { bundle ->
            val args = if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARGS_KEY, ExportDialogArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable(ARGS_KEY)
            }

            args?.let {
                // The safe cast yields null if the container does not hold a NavHostFragment, and
                // in that case no graph is set.
                val navHostFragment = childFragmentManager.findFragmentById(binding.exportNavHostFragment.id) as? NavHostFragment
                if (navHostFragment != null) {
                    val navController = navHostFragment.navController
                    val graph = navController.navInflater.inflate(R.navigation.export_nav_graph)
                    // The whole ExportDialogArgs becomes the one start argument of the graph's
                    // start destination.
                    navController.setGraph(graph, ExportVideoFragmentArgs(it).toBundle())
                }
            }
        }
    }
}
