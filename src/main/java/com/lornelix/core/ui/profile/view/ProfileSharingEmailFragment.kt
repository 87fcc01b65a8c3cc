/*
 * Shows the emails that the selected camera is shared with and lets the user share it with a new
 * email. onViewCreated builds the list and the add action, starts observing camera shares and only
 * then asks the view model to fetch them. The view model comes from activityViewModels, so it is
 * scoped to the activity and outlives this fragment's view. The add action opens an email input
 * dialog. It either posts an error for the signed-in user's own email or shares the selected
 * camera with the entered address.
 */
package com.lornelix.core.ui.profile.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lornelix.core.data_manager.SessionManager
import app.ui.binding.ProfileSharingEmailBinding
import com.lornelix.core.dialog.DialogFactory
import com.lornelix.core.ui.profile.adapter.SharingEmailAdapter
import com.lornelix.core.ui.profile.viewmodel.ProfileViewModel
import com.lornelix.hanwha.android.R

class ProfileSharingEmailFragment : Fragment(), SharingEmailAdapter.OnItemClickListener {

    private lateinit var binding: ProfileSharingEmailBinding

    private val viewModel: ProfileViewModel by activityViewModels()
    private lateinit var sharingEmailAdapter: SharingEmailAdapter

    private fun initView() {
        // The adapter is rebuilt on each onViewCreated, so a recreated view starts with an empty
        // list until the next cameraShares update reaches it.
        sharingEmailAdapter = SharingEmailAdapter(this, requireActivity())
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = sharingEmailAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        // action that asks for an email and shares the selected camera with it
        viewModel.setAddAction {
            viewModel.dialogEvent().send(
                DialogFactory.createInputDialog(
                    requireActivity(),
                    getString(R.string.Email),
                    ""
                ) { email ->
                    SessionManager.currentUser()?.let {
                        // Reached only when a user is signed in. With no current user, the entered
                        // email is dropped and nothing is shared or shown.
                        if (it.email == email) {
                            viewModel.messageEvent().post(R.string.CameraCannotSharedSameAccount)
                        } else {
                            // With no selected device, the email is also dropped without any
                            // message.
                            viewModel.selectedDevice()?.let {
                                viewModel.shareCamera(it.id, email)
                            }
                        }
                    }
                }
            )
        }
    }

    private fun initViewModel() {
        viewModel.cameraShares().observe(viewLifecycleOwner) {
            // With no selected device, the update is skipped and the views keep their previous
            // state.
            val device = viewModel.selectedDevice() ?: return@observe
            // update views
            if (it.getEmailsByCameraId(device.id).isEmpty()) {
                // show image
                binding.emptyLayout.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
                binding.emptyTitle.text = getString(R.string.NoUserToShareCamera)
                binding.emptyDescription.text = getString(R.string.ShareCameraInstruction)
            } else {
                // show list
                binding.emptyLayout.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                val emails = it.getEmailsByCameraId(device.id)
                sharingEmailAdapter.setEmails(emails)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.cameraShares().removeObservers(requireActivity())
    }

    /** Life Cycle **/
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProfileSharingEmailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initViewModel()
        // The fetch runs after the observer is registered in initViewModel, so its result reaches
        // the views built in initView.
        viewModel.fetchCameraShares()
    }

    override fun onItemClicked(email: String) {

    }
}
