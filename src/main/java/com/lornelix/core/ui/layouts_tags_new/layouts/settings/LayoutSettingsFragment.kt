package com.lornelix.core.ui.layouts_tags_new.layouts.settings

import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.FragmentLayoutSettingsBinding
import com.lornelix.core.component.EenAlertDialog
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.select.SelectFragment
import com.lornelix.core.component.select.SelectFragmentNavArgs
import com.lornelix.core.component.text_field.EenTextField
import com.lornelix.core.model.camera.Camera
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.layouts_tags_new.add_cameras.LayoutsAddCamerasFragment
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LayoutSettingsFragment : BindingFragment<FragmentLayoutSettingsBinding>(FragmentLayoutSettingsBinding::inflate) {

    companion object {
        /**
         * These keys serve both as the SelectFragment returnKey and as the bundle key its Result
         * is read from.
         */
        const val ASPECT_RATIO_RETURN_KEY = "aspect_ratio_return_key"
        const val PANE_COLUMNS_RETURN_KEY = "pane_columns_return_key"
    }

    private val navArgs: LayoutSettingsFragmentArgs by navArgs()

    private val viewModel: LayoutSettingsViewModel by viewModels()

    /**
     * Picker choices "1" through "6". A stored value outside this range is still shown in the row
     * but is never preselected.
     */
    private val paneColumnOptions = (1..6).map { it.toString() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        initView()
        setFragmentResultListeners()
        // Runs after the result listeners are registered. A null layout argument means a new
        // layout is being created.
        viewModel.initLayout(navArgs.layout)

        collectRequestState()
        collectLayoutData()
        collectSaveButtonState()
    }

    private fun setupToolbar() = binding.toolbar.run {
        headerText = getString(
            if (navArgs.layout != null) {
                R.string.LayoutSettings
            } else {
                R.string.NewLayout
            }
        )

        textButtonText = getString(
            if (navArgs.layout != null) {
                R.string.Save
            } else {
                R.string.Add
            }
        )

        setListener(ToolbarListener())
    }

    private fun initView() {
        binding.rowName.setListener(object : EenTextField.Listener {
            override fun onFocusChange(text: String, hasFocus: Boolean) {
                // The name is committed through focusChanged only when focus leaves the field.
                // Each keystroke goes through valueChanged.
                if (!hasFocus) viewModel.updateLayout { focusChanged(text) }
            }

            override fun onValueChanged(text: String) {
                viewModel.updateLayout { valueChanged(text) }
            }
        })

        binding.rowAspectRatio.setOnClickListener(::showAspectRatioPicker)
        binding.rowMaxCameras.setOnClickListener(::showPaneColumnsPicker)

        binding.rowShowCamerasTitle.setOnCheckedChangeListener { _, isChecked ->
            binding.rowName.clearFocus()
            viewModel.updateLayout { showCameraName(isChecked) }
        }

        binding.rowAddCameras.setOnClickListener(::openAddCameras)

        // Delete is offered only when editing an existing layout.
        binding.deleteButton.isVisible = navArgs.layout != null
        binding.deleteButton.setOnClickListener(::showDeleteConfirmation)
    }

    /**
     * Shows delete layout confirmation dialog.
     *
     * @param view The clicked view; its context is used for the dialog.
     */
    private fun showDeleteConfirmation(view: View) {
        // The deletion runs only from the Delete button; Cancel just dismisses the dialog.
        EenAlertDialog.Builder(view.context)
            .setBody(R.string.DeleteLayoutConfirmation)
            .setPositiveButton(R.string.Cancel)
            .setNegativeButton(R.string.Delete) { -> viewModel.deleteLayout() }
            .show()
    }

    /**
     * Populate input fields from provided [layout].
     *
     * @param layout The layout to populate the input fields.
     */
    private fun populateFields(layout: LayoutV3) = binding.run {
        rowName.value = layout.name
        rowShowCamerasTitle.setChecked(layout.settings.showCameraName)
        rowMaxCameras.value = layout.settings.paneColumns.toString()
        rowAspectRatio.value = layout.settings.cameraAspectRatio?.ratio
        // The camera row shows the number of panes, e.g. 4 panes shows "4".
        rowAddCameras.value = layout.panes.size.toString()
    }

    /**
     * Registers listeners for various fragment results:
     * - aspect ratio selection
     * - pane columns selection
     * - add cameras action
     */
    private fun setFragmentResultListeners() {

        // Register a result listener for aspect ratio selection
        setFragmentResultListener(ASPECT_RATIO_RETURN_KEY) { _, bundle ->
            handleAspectRatioResult(bundle)
        }

        // Register a result listener for pane columns (maximum cameras) selection
        setFragmentResultListener(PANE_COLUMNS_RETURN_KEY) { _, bundle ->
            handlePaneColumnsResult(bundle)
        }

        // Register a result listener for the "Add cameras" screen
        setFragmentResultListener("layout_add_cameras_request_key") { key, bundle ->
            handleAddCamerasResult(key, bundle)
        }
    }

    /**
     * Handles result from the LayoutsAddCamerasFragment, retrieves selected panes
     * and updates the current layout with the new panes information.
     *
     * @param key The key used to retrieve camera info from the bundle
     * @param bundle The bundle containing camera selection result
     */
    private fun handleAddCamerasResult(key: String, bundle: Bundle) {

        // API 33+ uses the typed getParcelable overload; older versions fall back to the untyped
        // one. The result is stored under the same key as the request key.
        val result = when {
            SDK_INT >= TIRAMISU -> bundle.getParcelable(
                key,
                LayoutsAddCamerasFragment.Result::class.java
            )

            else -> bundle.getParcelable<LayoutsAddCamerasFragment.Result>(key)
        }

        // Extract the panes information from the result, return early if null
        val panes = result?.data ?: return

        viewModel.updateLayout { addCameras(panes) }
    }

    /**
     * Retrieves the selected aspect ratio from the [SelectFragment] result
     * and updates the layout settings with the chosen [Camera.AspectRatio].
     *
     * @param bundle The [Bundle] containing the [SelectFragment.Result].
     */
    private fun handleAspectRatioResult(bundle: Bundle) {
        val value = when {
            SDK_INT >= TIRAMISU -> bundle.getParcelable(
                ASPECT_RATIO_RETURN_KEY,
                SelectFragment.Result::class.java
            )

            else -> bundle.getParcelable<SelectFragment.Result>(ASPECT_RATIO_RETURN_KEY)
        }?.value

        // An unrecognized ratio string maps to null, and the result is then ignored.
        val aspectRatio = Camera.AspectRatio.valueOfRatio(value) ?: return

        viewModel.updateLayout { aspectRatio(aspectRatio) }
    }

    /**
     * Retrieves the selected pane columns (maximum cameras per row) from the [SelectFragment] result
     * and updates the layout settings with the chosen value.
     *
     * @param bundle The [Bundle] containing the [SelectFragment.Result].
     */
    private fun handlePaneColumnsResult(bundle: Bundle) {
        val value = when {
            SDK_INT >= TIRAMISU -> bundle.getParcelable(
                PANE_COLUMNS_RETURN_KEY,
                SelectFragment.Result::class.java
            )

            else -> bundle.getParcelable<SelectFragment.Result>(PANE_COLUMNS_RETURN_KEY)
        }

        // A missing or non-numeric selection is dropped, so paneColumns only ever receives a
        // parsed Int.
        val paneColumns = value?.value?.toIntOrNull() ?: return

        viewModel.updateLayout { paneColumns(paneColumns) }
    }

    /**
     * Shows [Camera.AspectRatio] select dialog.
     *
     * @param view The clicked view.
     */
    private fun showAspectRatioPicker(view: View) {
        val aspectRatios = listOf(
            Camera.AspectRatio.RATIO_16x9.ratio,
            Camera.AspectRatio.RATIO_4x3.ratio,
        )
        val selectArgs = SelectFragmentNavArgs(
            title = getString(R.string.CameraAspectRatio),
            keys = aspectRatios,
            selected = aspectRatios.firstOrNull {
                // When the layout has no aspect ratio, or one not in this list, the picker opens
                // with no preselection.
                it == viewModel.layoutFlow.value?.settings?.cameraAspectRatio?.ratio
            },
            resultKey = ASPECT_RATIO_RETURN_KEY,
        )

        findNavController().navigate(
            LayoutSettingsFragmentDirections.actionOpenSelect(selectArgs)
        )
    }

    /**
     * Shows pane columns select dialog.
     *
     * @param view The clicked view.
     */
    private fun showPaneColumnsPicker(view: View) {
        val selectArgs = SelectFragmentNavArgs(
            title = getString(R.string.MaxCamerasPerRow),
            keys = paneColumnOptions,
            selected = paneColumnOptions.firstOrNull {
                // If paneColumns is null, the chain yields the string "null", which matches no
                // option, so nothing is preselected.
                it == viewModel.layoutFlow.value?.settings?.paneColumns.toString()
            },
            resultKey = PANE_COLUMNS_RETURN_KEY,
        )

        findNavController().navigate(
            LayoutSettingsFragmentDirections.actionOpenSelect(selectArgs)
        )
    }

    private fun openAddCameras(view: View) {
        // Clicks before the layout has loaded are ignored.
        val layout = viewModel.layoutFlow.value ?: return
        findNavController().navigate(
            LayoutSettingsFragmentDirections.actionOpenAddCameras(layout, true)
        )
    }

    /**
     * Collects and updates layout data in the UI when new data is available.
     *
     * @return [Job] The coroutine job that is launched to collect layout data.
     */
    private fun collectLayoutData() = viewLifecycleOwner.lifecycleScope.launch {
        // collectLatest drops a stale populate if a newer layout arrives. A null layout leaves the
        // fields unchanged.
        viewModel.layoutFlow.collectLatest { layout ->
            layout?.let { populateFields(it) }
        }
    }

    /**
     * Collects and updates request state in the UI when new data is available.
     *
     * @return [Job] Call that collects state.
     */
    private fun collectRequestState(): Job {
        return viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventFlow.collectLatest { event ->
                when (event) {
                    // While a request runs, the progress header replaces the main content and the
                    // screen is locked.
                    SettingsState.EventUpdate.InProgressState -> {
                        binding.progressBar.isVisible = true
                        binding.content.isGone = true
                        lockScreen()
                    }

                    SettingsState.EventUpdate.IdleState -> {
                        binding.progressBar.isGone = true
                        binding.content.isVisible = true
                        unlockScreen()
                    }

                    SettingsState.EventUpdate.CloseScreenState -> {
                        // When this screen was opened as part of the add-cameras flow, pop back to
                        // the layouts list. That list stays on the stack because inclusive is
                        // false. Otherwise return one step.
                        when (navArgs.openAddCameras) {
                            true -> {
                                // saveState = false discards the state of the popped screens
                                // instead of keeping it for later restoration.
                                findNavController().popBackStack(
                                    destinationId = R.id.layoutsHomeFragment,
                                    inclusive = false,
                                    saveState = false
                                )
                            }

                            else -> {
                                findNavController().navigateUp()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects and updates save button state in the UI when its value changes.
     *
     * @return [Job] Call that collects state.
     */
    private fun collectSaveButtonState(): Job {
        return viewLifecycleOwner.lifecycleScope.launch {
            // Overrides the initial text set from navArgs in setupToolbar whenever the view model
            // reports the layout's state.
            viewModel.isNewLayoutFlow.collectLatest { update ->
                binding.toolbar.textButtonText = getString(
                    when (update) {
                        SaveButtonStateUpdate.ADD -> R.string.Add
                        SaveButtonStateUpdate.SAVE -> R.string.Save
                    }
                )
            }
        }
    }

    /**
     * Listener for handling click callbacks from the [EenToolbar] in the [LayoutSettingsFragment].
     *
     * Only back navigation and the text button do anything on this screen;
     * the other callbacks are empty.
     */
    private inner class ToolbarListener : EenToolbar.Listener {
        /** Handles click on the back navigation button. Navigates to the previous screen. */
        override fun onBackClick() {
            // Back leaves without saving; only the text button persists changes.
            findNavController().navigateUp()
        }

        /** Handles click on the custom text button. Delegates save or add logic to the [LayoutSettingsViewModel]. */
        override fun onTextButtonClick() {
            // Passes true when no layout was given, so the view model creates a layout instead of
            // updating one.
            viewModel.saveChanges(navArgs.layout == null)
        }
    }
}
