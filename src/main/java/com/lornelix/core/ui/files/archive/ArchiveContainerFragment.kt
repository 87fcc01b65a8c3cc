/*
 * Hosts the archive screens in a fullscreen dialog that holds its own nested navigation graph.
 * newInstance stores the tab type in the arguments, and onViewCreated passes those arguments to
 * the graph's start destination. Back presses are routed to navigateBackOrDismiss on every API
 * level, so back first pops nested screens and closes the dialog only at the root.
 */
package com.lornelix.core.ui.files.archive

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.FragmentArchiveContainerBinding
import com.lornelix.core.ui.FullscreenBindingDialogFragment
import com.lornelix.hanwha.android.R

class ArchiveContainerFragment :
  FullscreenBindingDialogFragment<FragmentArchiveContainerBinding>(FragmentArchiveContainerBinding::inflate) {

  /**
   * Resolved lazily on first use, which must come after the binding exists. It is null if the
   * container does not hold a NavHostFragment.
   */
  private val navController: NavController? by lazy {
    val navHostFragment =
      childFragmentManager.findFragmentById(binding.navHostContainer.id) as? NavHostFragment
    navHostFragment?.navController
  }

  @Suppress("DEPRECATION")
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // On API 33 and up, back is handled through the dialog's OnBackInvokedDispatcher with priority
    // 0.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      val dialog = super.onCreateDialog(savedInstanceState)
      dialog.onBackInvokedDispatcher.registerOnBackInvokedCallback(0) {
        navigateBackOrDismiss()
      }
      return dialog
    }
    // Below API 33 a plain Dialog with the fragment's theme is built, overriding onBackPressed to
    // reach the same handler.
    return object : Dialog(requireContext(), theme) {
      @Deprecated("Deprecated in Java")
      override fun onBackPressed() {
        navigateBackOrDismiss()
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Passing the fragment arguments gives the start destination the tabType entry set in
    // newInstance.
    navController?.setGraph(R.navigation.archive_nav_graph, arguments)
  }

  // Dismisses the dialog once the nested back stack can't be popped any further
  private fun navigateBackOrDismiss() {
    // With a null navController, back neither pops nor dismisses.
    val controller = navController ?: return
    // With no previous entry we are at the start destination, so the dialog closes. A failed pop
    // also closes it.
    if (controller.previousBackStackEntry == null || !controller.popBackStack()) {
      dismiss()
    }
  }

  companion object {
    const val TAB_TYPE_KEY = "tabType"

    /**
     * The key's value "tabType" matches the key ArchiveHomeFragmentArgs reads, so fromBundle can
     * parse these arguments.
     */
    fun newInstance(tabType: FilesTabType) = ArchiveContainerFragment().apply {
      arguments = bundleOf(TAB_TYPE_KEY to tabType)
    }
  }
}
