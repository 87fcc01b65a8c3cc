/*
 * Shows a bottom sheet with sales and support phone numbers loaded by the view model, and places a
 * call when one of them is tapped. onViewCreated sets up the clicks, starts three collectors and
 * then asks for the contacts, whose states switch between the loader and the two texts. A tap
 * reports the CALL_PHONE check to the view model, whose permissionResult flow then decides between
 * calling and asking for the permission. An error state or an empty list dismisses the sheet, and
 * every dismissal also navigates up.
 */
package com.lornelix.core.ui.sales_assistant.get_help

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.ui.binding.GetHelpBinding
import com.lornelix.core.model.sales_assistant.GetHelp
import com.lornelix.core.ui.ExpandedBottomSheetDialogFragment
import com.lornelix.core.util.ThrowableResult
import com.lornelix.core.util.createBottomSheetDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SalesAssistantGetHelpBottomSheetFragment : ExpandedBottomSheetDialogFragment<GetHelpBinding>(GetHelpBinding::inflate) {

        private val viewModel: SalesAssistantGetHelpViewModel by viewModels()

        /**
         * Registered when the fragment is constructed, since an activity-result launcher must be
         * registered before the fragment is created; a grant asks the view model to dial again
         * instead of calling here.
         */
        private val permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) {
                    viewModel.dialPhoneNumber()
                } else {
                    Toast.makeText(requireContext(), "Permission denied", Toast.LENGTH_SHORT).show()
                }
            }

        /**
         * Only checks the permission and never calls; the number travels with the result so a
         * later permissionResult can act on it.
         */
        private fun dialPhoneNumber(number: String) {
            val permission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE)
            val isGranted = permission == PackageManager.PERMISSION_GRANTED
            viewModel.checkCallPermission(
                result = isGranted,
                number = number
            )
        }

        private fun collectFlows() {
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection runs only while the view is at least STARTED and restarts on each
                // return, and collectLatest drops an older state's handling once a newer one
                // arrives.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.contact.collectLatest { state ->
                        when (state) {
                            is ThrowableResult.Success -> {
                                // Texts are bound before the container is shown, so the numbers
                                // never appear blank after loading.
                                bindHelpItems(state)
                                hideLoading()
                            }
                            is ThrowableResult.Error -> dismiss()
                            is ThrowableResult.ThrowableLoading -> showLoading()
                        }
                    }
                }
            }

            // Unlike the contact collector, these two are not bound to STARTED and stay active
            // until the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.dialNumber.collect {
                    dialPhoneNumber(it)
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.permissionResult.collectLatest {
                    handlePermissionRequest(permissionLauncher, it)
                }
            }
        }

        /**
         * With the permission held the number kept by the view model is called; without it the
         * permission is asked for, and the launcher's result dials again.
         */
        private fun handlePermissionRequest(launcher: ActivityResultLauncher<String>, isGranted: Boolean) {
            if (isGranted) {
                // With no number kept, the call is silently skipped.
                val number = viewModel.phoneNumber ?: return
                // ACTION_CALL dials at once instead of opening the dialer, which is why CALL_PHONE
                // must be held first.
                startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$number")))
            } else {
                launcher.launch(Manifest.permission.CALL_PHONE)
            }
        }

        /**
         * first() is shown under sales and last() under support; with one item both show the same
         * text, and an empty list is handled like an error state.
         */
        private fun bindHelpItems(it: ThrowableResult.Success<List<GetHelp>>) {
            // Guards first() and last(), which throw on an empty list.
            if (it.data.isEmpty()) {
                dismiss()
                return
            }
            binding.salesDescription.setText(it.data.first().description)
            binding.supportDescription.setText(it.data.last().description)
        }

        private fun showLoading() {
            binding.loader.showProgress()
            // GONE hides the container while loading; hideLoading reverses both steps.
            binding.getHelpContainer.visibility = View.GONE
        }

        private fun hideLoading() {
            binding.loader.hideProgress()
            binding.getHelpContainer.visibility = View.VISIBLE
        }

        private fun setupClickListeners() {
            binding.close.setOnClickListener {
                dismiss()
            }

            binding.contactSalesContainer.setOnClickListener {
                // The number is read back from the shown text, so whatever description was bound
                // becomes the tel: number.
                dialPhoneNumber(binding.salesDescription.text.toString())
            }

            binding.contactSupportContainer.setOnClickListener {
                dialPhoneNumber(binding.supportDescription.text.toString())
            }

            binding.contactTicketContainer.setOnClickListener {
                // Opening a support ticket needs no phone permission.
                findNavController().navigate(GetHelpNavigationDirections.actionToSupportTicket())
            }
        }

        /**
         * Landscape gets the dialog from createBottomSheetDialog; other orientations keep the base
         * class dialog.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                createBottomSheetDialog()
            } else {
                super.onCreateDialog(savedInstanceState)
            }

        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            // Runs after every dismissal, whether from the close button, an error, an empty list
            // or the user, so the sheet's destination is always left.
            findNavController().navigateUp()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            setupClickListeners()
            collectFlows()
            // Fetching starts only after the click listeners and collectors are set up.
            viewModel.fetchContact()
        }
    }
