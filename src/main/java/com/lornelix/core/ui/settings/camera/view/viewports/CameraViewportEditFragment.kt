/*
 * Edits one dewarp viewport of a camera, or creates a new one, and saves it back as part of the
 * camera's whole set of viewports. The working copy lives in `viewport`. Each edit replaces it
 * with a modified copy and then calls updateViews, which refreshes the rows and the save button.
 * Edits come from a submitted name, from notes and tags returned by child screens as fragment
 * results, and from a pane type chosen in OptionsFragment. Save and delete both build a
 * SettingsRequest from navArgs.viewports, pass it to the shared view model and pop back to
 * homeFragment, while the camera snapshot arrives separately through LiveData.
 */
package com.lornelix.core.ui.settings.camera.view.viewports

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.navigation.fragment.navArgs
import com.lornelix.core.component.EenAlertDialog
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.text_field.EenTextField
import app.ui.binding.FragmentCameraViewportEditBinding
import com.lornelix.core.model.camera.dewarp.ViewportType
import com.lornelix.core.model.camera.request.SettingsRequest
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.settings.OptionsArgs
import com.lornelix.core.ui.settings.OptionsFragment
import com.lornelix.core.ui.settings.camera.CameraSettingsViewModel
import com.lornelix.core.util.base64Encode
import com.lornelix.hanwha.android.R
import com.lornelix.player_sdk.model.CustomPanes
import com.lornelix.player_sdk.model.DataViewport
import com.lornelix.player_sdk.model.Mount
import java.util.Locale
import kotlin.random.Random

class CameraViewportEditFragment : BindingFragment<FragmentCameraViewportEditBinding>(
    FragmentCameraViewportEditBinding::inflate
) {

    /**
     * Toggled by onVptzClick and pushed to the image view and icon tint by updateVptzState; it is
     * kept apart from viewport, so hasChanges never sees it and onVptzClick enables the save
     * button itself.
     */
    var vptzEnabled = false

    // Shared with the settings home, as its other sub-screens do, so a save outlives this screen and
    // the camera it reads again after the save reaches the home and the viewports list.
    private val viewModel by navGraphViewModels<CameraSettingsViewModel>(R.id.camera_settings_nav_graph) {
        CameraSettingsViewModel.Factory
    }
    private val navArgs by navArgs<CameraViewportEditFragmentArgs>()
    /**
     * Set only once, in onViewCreated, so a view recreated after returning from a child screen
     * keeps the edits instead of reloading the arguments.
     */
    private lateinit var viewport: DataViewport

    private val toolbarListener = object : EenToolbar.Listener {
        override fun onBackClick() {
            findNavController().navigateUp()
        }

        override fun onTextButtonClick() {
            // Drops any entry with the edited id and then puts the working copy in its place. With
            // A and B, editing B gives {A, B'}, and saving a new C gives {A, B, C}.
            val viewports = navArgs.viewports
                .filter { viewport.id != it.id }
                .associateBy { it.id }
                .toMutableMap()
            viewports[viewport.id] = viewport
            val request = SettingsRequest(dewarpComposites = viewports)
            viewModel.addCameraSettings(navArgs.cameraId, request)
            // Returns straight to the settings home, skipping the viewports list and this screen.
            findNavController().popBackStack(R.id.homeFragment, inclusive = false)
        }
    }

    private fun initListeners() {
        binding.nameTextField.setListener(object : EenTextField.Listener {
            override fun onSubmit(text: String) {
                if (viewport.name != text) binding.toolbar.textBtnEnabled = true
                // The name is stored base64-encoded in _name; updateViews then recomputes the save
                // button from hasChanges.
                viewport = viewport.copy(_name = text.base64Encode())
                updateViews()
            }
        })

        binding.tagsRow.setOnClickListener { onTagsClick(it) }
        binding.notesRow.setOnClickListener { onNotesClick(it) }
        binding.viewportRow.setOnClickListener { onTypeClick(it) }
        binding.deleteButton.setOnClickListener { onDeleteClick(it) }
        binding.vptzImageView.setOnClickListener { onVptzClick(binding, it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The result comes back through snapshotStateLive, which initObservers draws into
        // dewarpImageView.
        viewModel.fetchCameraSnapshot(navArgs.cameraId)

        if (!::viewport.isInitialized) {
            // A copy keeps edits off the argument object; hasChanges and the type listener compare
            // against a fresh copy of it.
            viewport = navArgs.value?.copy() ?: createNewViewport()
        }

        // Locale.ROOT keeps the upper-casing the same on every device locale, so the orientation
        // string maps to a Mount the same way everywhere.
        val mount = Mount.valueOfOrDefault(navArgs.orientation.uppercase(Locale.ROOT))
        binding.dewarpImageView.setViewportAndMount(viewport, mount)
        binding.toolbar.setListener(toolbarListener)
        if (navArgs.value == null) {
            binding.toolbar.headerText = getString(R.string.NewViewport)
        } else {
            binding.toolbar.headerText = viewport.name
        }
        updateViews()
        updateVptzState(view)
        initListeners()
        initObservers()
        initResultsListeners()
    }

    private fun initObservers() {
        viewModel.snapshotStateLive.observe(viewLifecycleOwner) { snapshot ->
            binding.dewarpImageView.showBitmap(snapshot.image)
        }
    }

    private fun initResultsListeners() {
        setFragmentResultListener("notes_request_key") { _, bundle ->
            viewport =
                viewport.copy(_notes = bundle.getString("notes_data_key")?.base64Encode())
            updateViews()
        }

        setFragmentResultListener("tags_request_key") { _, bundle ->
            viewport = viewport.copy(
                _tags = bundle.getStringArray("tags_data_key")?.map { it.base64Encode() }
            )
            updateViews()
        }
    }

    private fun onTagsClick(view: View) {
        val directions = CameraViewportEditFragmentDirections.actionCameraTagsFragment(viewport.tags.toTypedArray())
        findNavController().navigate(directions)
    }

    private fun onNotesClick(view: View) {
        val directions = CameraViewportEditFragmentDirections.actionCameraNotesFragment(viewport.notes)
        findNavController().navigate(directions)
    }

    /**
     * Builds a new lambda on each read; onTypeClick registers it under the request key it also
     * passes to OptionsFragment.
     */
    private val viewportTypeResultListener: (String, Bundle) -> Unit
        get() {
            return { requestKey, bundle ->
                // OptionsFragment returns the chosen entry under the request key; its key is the
                // type's number of panes.
                val entry = bundle.getSerializable(requestKey) as OptionsFragment.Entry
                // Looks the key up and reads it back, so a key that is no ViewportType throws
                // here. A key of 4 yields createPanes(4).
                val numViewports = ViewportType.valueOfKey(entry.key as Int)!!.key
                val panes =
                    CustomPanes.createPanes(numViewports)
                viewport = viewport.copy(panes = panes)
                updateViews()
                binding.dewarpImageView.updateViewport(viewport)

                //enable the toolbar's save button
                if (viewport != navArgs.value?.copy()) {
                    binding.toolbar.textBtnEnabled = true
                }
            }
        }

    private fun onTypeClick(view: View) {
        // User will receive the result to viewportTypeResultListener with requestKey
        val requestKey = getString(R.string.ViewportType) + "_request_key"
        setFragmentResultListener(requestKey, viewportTypeResultListener)

        // Null when the current pane count matches no ViewportType, leaving nothing preselected.
        val selected =
            ViewportType.valueOfKey(viewport.panes.size)?.let { viewportType ->
                OptionsFragment.Entry(getString(viewportType.stringRes), viewportType.key)
            }
        val entries = ViewportType.values().map { viewportType ->
            OptionsFragment.Entry(getString(viewportType.stringRes), viewportType.key)
        }
        val optionsArgs = OptionsArgs(
            requestKey,
            getString(R.string.ViewportType),
            selected,
            entries
        )
        val directions = CameraViewportEditFragmentDirections.actionOptionsFragment(optionsArgs)
        findNavController().navigate(directions)
    }

    private fun onDeleteClick(view: View) {
        // Deletion runs from the button labelled Yes, which is set as the negative button; No only
        // closes the dialog.
        EenAlertDialog.Builder(view.context)
            .setTitle(R.string.DeleteViewport)
            .setBody(R.string.DeleteViewportConfirmation)
            .setPositiveButton(R.string.No)
            .setNegativeButton(R.string.Yes) { _, _ ->
                val viewports = navArgs.viewports
                    .filter { viewport.id != it.id }
                val request = SettingsRequest(
                    dewarpComposites = viewports.associateBy { it.id }
                )
                viewModel.addCameraSettings(navArgs.cameraId, request)
                findNavController()
                    .popBackStack(R.id.homeFragment, inclusive = false)
            }
            .show()
    }

    private fun onVptzClick(binding: FragmentCameraViewportEditBinding, view: View) {
        vptzEnabled = !vptzEnabled
        this.binding.dewarpImageView.vptzEnabled = vptzEnabled
        binding.toolbar.textBtnEnabled = true
        updateVptzState(view)
    }

    /**
     * True only when the working copy differs both from the original and from an untouched new
     * viewport with the same id. An unedited new viewport has the same name, single pane and order
     * as createNewViewport, so this gives false.
     */
    private fun hasChanges(): Boolean {
        return viewport != navArgs.value?.copy() &&
            viewport != createNewViewport().copy(id = viewport.id)
    }

    private fun updateViews() {
        // Only a viewport passed in can be deleted; a new one has nothing saved to remove.
        binding.deleteButton.isVisible = navArgs.value != null
        binding.nameTextField.value = viewport.name
        binding.notesRow.value = viewport.notes
        binding.tagsRow.value = viewport.tags.joinToString()
        binding.viewportRow.value =
            ViewportType.valueOfKey(viewport.panes.size)?.let { getString(it.stringRes) }
        binding.toolbar.textBtnEnabled = hasChanges()
    }

    private fun updateVptzState(view: View) {
        // Tinted with the positive colour when on and white when off.
        binding.dewarpImageView.vptzEnabled = vptzEnabled
        binding.vptzImageView.setColorFilter(
            ContextCompat.getColor(
                view.context,
                if (vptzEnabled) R.color.positive else R.color.white
            )
        )
    }

    private fun createNewViewport(): DataViewport {
        return DataViewport(
            id = "${navArgs.cameraId}-${Integer.toHexString(Random.nextInt(1000000, 9999999))}",
            _name = getString(R.string.NewViewport).base64Encode(),
            panes = CustomPanes.createSingle(),
            order = navArgs.viewports.size
        )
    }
}
