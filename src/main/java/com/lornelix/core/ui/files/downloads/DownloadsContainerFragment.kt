/*
 * Shows the downloads screens as a full-screen dialog whose content is a child NavHostFragment.
 * newInstance stores the tab type in the arguments, and onViewCreated passes those arguments to
 * the navigation graph's start destination. On every API level, back presses are routed to
 * navigateBackOrDismiss, which walks the nested back stack before closing the dialog.
 */
package com.lornelix.core.ui.files.downloads

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.View
import android.window.OnBackInvokedDispatcher
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.FragmentDownloadsContainerBinding
import com.lornelix.core.ui.FullscreenBindingDialogFragment
import com.lornelix.hanwha.android.R

/**
 * Full-screen dialog that hosts the downloads navigation graph in a child [NavHostFragment].
 */
class DownloadsContainerFragment : FullscreenBindingDialogFragment<FragmentDownloadsContainerBinding>(
    FragmentDownloadsContainerBinding::inflate
) {

    companion object {
        const val ARG_TAB_TYPE = "tabType"

        /**
         * The tab is stored under the key "tabType", which is the key DownloadsHomeFragmentArgs
         * reads when it rebuilds the argument.
         */
        fun newInstance(tabType: DownloadsTabType): DownloadsContainerFragment {
            return DownloadsContainerFragment().apply {
                arguments = bundleOf(ARG_TAB_TYPE to tabType)
            }
        }
    }

    /**
     * The lookup runs on first use and reads binding, so it belongs after the view exists. A null
     * result is cached for good, and setGraph and back navigation are then skipped.
     */
    private val navController by lazy {
        val navHostFragment = childFragmentManager.findFragmentById(
            binding.navHostFragment.id
        ) as? NavHostFragment
        navHostFragment?.navController
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // From API 33 the dialog receives back gestures through its OnBackInvokedDispatcher. Older
        // versions call Dialog.onBackPressed instead, so the fallback dialog subclass overrides
        // that method. Both paths end in navigateBackOrDismiss.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            super.onCreateDialog(savedInstanceState).apply {
                onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT) {
                    navigateBackOrDismiss()
                }
            }
        } else {
            object : Dialog(requireContext(), theme) {
                @Deprecated("Deprecated in Java")
                override fun onBackPressed() {
                    navigateBackOrDismiss()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment arguments, including tabType, become the arguments of the graph's start
        // destination.
        navController?.setGraph(R.navigation.downloads_nav_graph, arguments)
    }

    // Pops the nested back stack and dismisses the dialog once there is nothing left to pop.
    private fun navigateBackOrDismiss() {
        // popBackStack returns false once nothing is left to pop. A null result, meaning there is
        // no controller, leaves the dialog open, because only false dismisses it.
        val popped = navController?.popBackStack()
        if (popped == false) {
            dismiss()
        }
    }
}
