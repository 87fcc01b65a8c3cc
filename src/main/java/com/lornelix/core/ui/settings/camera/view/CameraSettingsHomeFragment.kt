/*
 * Shows the settings of one camera as rows in several sections, and turns row taps, text submits
 * and picker results into update requests on a shared view model. onViewCreated reads the
 * arguments from the activity intent, registers observers and fixed-key result listeners, and
 * fetches the camera and snapshot only when the view model has none cached. Each camera emission
 * runs updateUi, which redraws every section and then rebinds that section's click and submit
 * listeners, so handlers always capture the latest Camera. Picker rows go through goToOptions,
 * which registers a result listener and then navigates to the Options screen; the picked entry is
 * sent back as a SettingsRequest or CameraRequest, and a finished delete closes the activity.
 */
package com.lornelix.core.ui.settings.camera.view

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.lornelix.core.MainActivity
import com.lornelix.core.component.EenAlertDialog
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.colorRes
import com.lornelix.core.component.titleRes
import com.lornelix.core.component.row.EenTextRow
import com.lornelix.core.component.text_field.EenTextField
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.bridge.Bridge
import com.lornelix.core.model.camera.Camera
import com.lornelix.core.model.camera.dewarp.Mount
import com.lornelix.core.model.camera.request.CameraRequest
import com.lornelix.core.model.camera.request.SettingsRequest
import com.lornelix.core.model.camera.video.getQuality
import com.lornelix.core.model.camera.video.getResolution
import com.lornelix.core.model.device.DeviceType
import com.lornelix.core.model.device.DewarpConfig
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.settings.OptionsArgs
import com.lornelix.core.ui.settings.OptionsFragment
import com.lornelix.core.ui.settings.camera.CameraSettingsViewModel
import com.lornelix.core.ui.settings.camera.view.io.CameraIOType
import com.lornelix.core.ui.settings.information.InformationArgs
import com.lornelix.core.util.DeviceStatusBitmaskUtil
import com.lornelix.core.util.LocationSceneProvider
import com.lornelix.core.util.ResolutionLabels
import com.lornelix.core.util.Result
import com.lornelix.core.util.RetentionDaysProvider
import com.lornelix.core.util.StatusResult
import com.lornelix.core.util.showErrorToast
import com.lornelix.hanwha.android.R
import app.ui.binding.CameraSettingsHomeBinding
import navigation.NavigationDispatcher
import app.camera.state.CameraListItem
import org.joda.time.DateTimeZone

/**
 * Screen fragment that also acts as its own toolbar listener, so snapshot, back and search
 * callbacks from the toolbar arrive at the overrides near the end of the class.
 */
class CameraSettingsHomeFragment :
    BindingFragment<CameraSettingsHomeBinding>(CameraSettingsHomeBinding::inflate),
    EenToolbar.Listener {

    companion object {
        /** Result request key used when launching the timezone [OptionsFragment] picker. */
        const val TIMEZONE_REQUEST_KEY = "timezone_request_key"

        const val REQUEST_CODE = 1
    }

    /**
     * Assigned only when the host activity's intent has extras; any handler that reads args before
     * that throws UninitializedPropertyAccessException, so every use depends on onViewCreated
     * having taken the extras branch.
     */
    private lateinit var args: CameraSettingsHomeFragmentArgs
    /**
     * Scoped to the camera settings navigation graph, so the same instance is shared with the
     * other destinations of that graph and outlives this fragment's view; that is why
     * onViewCreated can test the cached live values before fetching.
     */
    private val viewModel: CameraSettingsViewModel by navGraphViewModels(
        R.id.camera_settings_nav_graph,
        factoryProducer = { CameraSettingsViewModel.Factory },
    )
    /**
     * The reference is taken when the fragment instance is created, and every visibility check
     * below reads its permission methods through it.
     */
    private val featureFlags = SessionManager.permissionSummary

    /** Whether the camera currently being edited is a cloud camera; set on every camera update. */
    private var isCloudCamera: Boolean = false

    // region Entry Point

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Nothing below runs when the activity intent carries no extras: no observers, no result
        // listeners and no fetch, and the screen stays empty.
        super.onViewCreated(view, savedInstanceState)
        activity?.intent?.extras?.let { extras ->
            args = CameraSettingsHomeFragmentArgs.fromBundle(extras)
            // A serial the camera's bridge gave earlier stays when the intent carries none (view rebuilt on return).
            args.bridgeSerial?.let { viewModel.bridgeSerial = it }
            // Header shows the name from the arguments until the first camera arrives, when
            // updateUi replaces it with camera.name.
            binding.toolbar.setListener(this)
            binding.toolbar.headerText = args.cameraName
            // Observers and result listeners are registered before any fetch is started, so the
            // loading state and the result of that fetch reach the UI.
            initObservers()
            initResultsListeners()
            // Fetches only when nothing is cached; when the view is rebuilt on returning from a
            // child screen, the kept view model replays its last values instead of loading again.
            if (viewModel.snapshotStateLive.value == null)
                viewModel.fetchCameraSnapshot(args.cameraId)
            if (viewModel.cameraStateLive.value == null)
                viewModel.fetchCamera(args.cameraId)
        }
    }

    // endregion

    // region Observers & Result Listeners

    private fun initObservers() {
        // Each observer first clears the spinner and turns it back on only for a loading state, so
        // any result other than loading leaves it hidden.
        viewModel.run {
            // A successful camera result redraws every section through updateUi, which also
            // rebinds all listeners with that camera instance.
            cameraStateLive.observe(viewLifecycleOwner) { state ->
                binding.progressBar.setLoading(false)
                when (state) {
                    is Result.Success -> updateUi(state.data)
                    is Result.Error -> showErrorToast(state.error)
                    is Result.ResultLoading -> binding.progressBar.setLoading(true)
                }
            }
            // Update success may carry a message; a null message shows nothing, while errors go
            // through the shared error toast.
            updateStateLive.observe(viewLifecycleOwner) { state ->
                binding.progressBar.setLoading(false)
                when (state) {
                    is Result.Success -> state.data?.let { message ->
                        Toast.makeText(context, message, Toast.LENGTH_LONG)
                            .show()
                    }
                    is Result.Error -> showErrorToast(state.error)
                    is Result.ResultLoading -> binding.progressBar.setLoading(true)
                }
            }
            // An idle status from the delete call is taken as the end of the deletion and closes
            // the screen with a result.
            deleteStateLive.observe(viewLifecycleOwner) { state ->
                binding.progressBar.setLoading(false)
                when (state) {
                    is StatusResult.StatusIdle -> finishWithResult()
                    is StatusResult.Error<Throwable> -> showErrorToast(state.error)
                    is StatusResult.StatusLoading -> binding.progressBar.setLoading(true)
                }
            }
            // The snapshot image is passed straight to the toolbar each time it changes.
            snapshotStateLive.observe(viewLifecycleOwner) { snapshot ->
                binding.toolbar.setSnapshotBitmap(snapshot.image)
            }
        }
    }

    /**
     * getSerializable(String) is deprecated from API 33, and the branch below still uses it on
     * older versions.
     */
    @Suppress("DEPRECATION")
    private fun initResultsListeners() {
        // Registered once for the fixed timezone key; onTimezoneClick opens the picker with this
        // key rather than through goToOptions, so the result always arrives here.
        setFragmentResultListener(TIMEZONE_REQUEST_KEY) { requestKey, bundle ->
            val entry = when {
                // API 33 and later use the typed overload; older versions use the untyped call
                // with a safe cast, so a value of any other type becomes null.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> bundle.getSerializable(
                    requestKey,
                    OptionsFragment.Entry::class.java,
                )
                else -> bundle.getSerializable(requestKey) as? OptionsFragment.Entry
            }
            // A missing entry still sends a CameraRequest, with timezone null.
            viewModel.updateCamera(
                CameraRequest(
                    args.cameraId,
                    timezone = entry?.value,
                ),
            )
            // Only the timezone result calls this right after queuing the update; the notes and
            // tags results below do not.
            viewModel.clearCamerasCacheForBridge()
        }
        // The request and data keys are plain strings that must match the ones the notes screen
        // sets when it returns its result.
        setFragmentResultListener("notes_request_key") { _, bundle ->
            val notes = bundle.getString("notes_data_key")
            viewModel.updateCameraSettings(
                args.cameraId,
                SettingsRequest(notes = notes),
            )
        }
        // Tags come back as a String array; a missing key gives null, which is passed in the
        // CameraRequest unchanged.
        setFragmentResultListener("tags_request_key") { _, bundle ->
            val tags = bundle.getStringArray("tags_data_key")
            viewModel.updateCamera(
                CameraRequest(
                    args.cameraId,
                    tags = tags,
                ),
            )
        }
    }

    // endregion

    // region Refresh Logic

    private fun updateUi(camera: Camera) {
        // Must be set before the refresh calls below, because the general, preview, IO and metrics
        // sections read it to hide rows for cloud cameras.
        isCloudCamera = camera.cameraInformation?.type == DeviceType.CLOUD_CAMERA.type
        binding.toolbar.headerText = camera.name
        // Each refresh method writes its rows and then rebinds its listeners, so the order here
        // only matters for values one section leaves in the view model for another.
        refreshGeneralSection(camera)
        refreshRetentionSection(camera)
        refreshPreviewVideoSection(camera)
        refreshFullVideoRecordingSubSection(camera)
        refreshAudioSection(camera)
        refreshLocationSection(camera)
        refreshMetricsSection(camera)
        refreshFisheyeSection(camera)
        refreshCameraIoSection(camera)
        refreshButtons(camera)
    }

    /**
     * The audio row is shown only when live viewing is permitted and the camera reports an audio
     * setting at all; the checked state falls back to false when the current value is missing.
     */
    private fun refreshAudioSection(camera: Camera) {
        binding.run {
            audioSubSection.isVisible =
                featureFlags.canStartLive() && camera.cameraParameters?.cameraActiveSettings?.audioEnabled != null
            audio.setChecked(camera.cameraParameters?.cameraActiveSettings?.audioEnabled?.current ?: false)
        }
        // The click handler is bound after the checked state is set, and reads that state when
        // tapped.
        bindAudioToggle(camera)
    }

    /**
     * The delete action asks for confirmation first; only the positive button calls deleteCamera,
     * and the outcome comes back through deleteStateLive.
     */
    private fun refreshButtons(camera: Camera) {
        binding.run {
            deleteButton.isVisible = featureFlags.canEditLimited()
            deleteButton.setOnClickListener { view ->
                EenAlertDialog.Builder(view.context)
                    .setTitle(getString(R.string.DeleteCamera))
                    .setBody(getString(R.string.DeleteCameraConfirmation))
                    .setNegativeButton(R.string.Cancel)
                    .setPositiveButton(R.string.Delete) { _, _ -> viewModel.deleteCamera(camera.id) }
                    .show()
            }
        }
    }

    /**
     * The pair holds whether any inputs exist and whether any outputs exist; with no default IO
     * configuration both are false.
     */
    private fun refreshCameraIoSection(camera: Camera) {
        val ioTypes = camera.cameraParameters?.cameraActiveSettings?.cameraIO?.default?.run {
            inputs.any() to outputs.any()
        } ?: false to false
        binding.run {
            // Example: inputs present, outputs empty, non-cloud camera gives a visible section
            // with only the inputs row; a cloud camera hides the whole section even when entries
            // exist.
            cameraIOSubSection.isVisible = (ioTypes.first || ioTypes.second) && !isCloudCamera
            ioInputs.isVisible = ioTypes.first
            ioOutputs.isVisible = ioTypes.second
        }
        bindIoClicks(camera)
    }

    /**
     * Writes the general rows; each visibility rule checks a different permission, and some also
     * exclude cloud cameras.
     */
    private fun refreshGeneralSection(camera: Camera) {
        binding.run {
            // The enable switch appears only when the camera reports a current enabled value; it
            // is checked only for exactly 1, so 0 or any other number shows it off.
            on.isVisible = featureFlags.hasAnyCloudAccess() &&
                camera.cameraParameters?.cameraActiveSettings?.enabled?.current != null
            on.setChecked(camera.cameraParameters?.cameraActiveSettings?.enabled?.current == 1)
            name.value = camera.name
            name.isVisible = featureFlags.canUseFeatures()
            // Status is written only when the raw status parses as a Long; a value such as "abc"
            // leaves the previous status text and color untouched.
            camera.cameraInformation?.cameraStatus?.toLongOrNull()?.let {
                val cameraStatus = DeviceStatusBitmaskUtil.INSTANCE.getCameraStatus(it)
                status.value = getString(cameraStatus.titleRes)
                cameraStatus.colorRes.let { colorRes ->
                    status.setStatusColorRes(colorRes)
                }
            }
            // Username is overwritten only when the camera has one, so a value from an earlier
            // emission stays when the new one is null.
            camera.settings.username?.let { username.value = it }
            // A blank username shows a prompt hint instead of an empty field.
            if (username.value.isBlank()) {
                username.hint = getString(R.string.SetCameraUsername)
            }
            username.isVisible =
                featureFlags.canStreamVideo() && !isCloudCamera
            // Shows one asterisk per password character, e.g. a six-character password shows
            // "******", and a null password shows an empty value.
            password.value = "*".repeat(camera.settings.password?.length ?: 0)
            password.isVisible =
                featureFlags.canStreamVideo() && !isCloudCamera
            timezone.value = camera.timezone
            // Tags are joined with the default ", " separator; an empty list gives an empty row.
            tags.value = camera.tags.joinToString()
            tags.isVisible = featureFlags.canManage()
            notes.isVisible = featureFlags.canExport()
        }
        bindGeneralListeners(camera)
    }

    /**
     * The retention section depends on the download permission; the preview-only switch depends
     * instead on the bridge serial kept in the view model.
     */
    private fun refreshRetentionSection(camera: Camera) {
        binding.run {
            retentionSubSection.isVisible = featureFlags.canDownload()
            cloudRetention.value = RetentionDaysProvider.formatDays(
                camera.settings.cloudSetting,
                context,
            )
            // Bridge.isCMVR decides from the serial in the view model, which onViewCreated fills
            // from the arguments when they carry one.
            cloudPreviewOnly.isVisible = Bridge.isCMVR(viewModel.bridgeSerial)
            cloudPreviewOnly.setChecked(camera.settings.previewOnlyCloudRetention == 1)
        }
        setListenersForRetentionSubSection(camera)
    }

    /**
     * Preview video rows are hidden for cloud cameras and need the PTZ control permission.
     */
    private fun refreshPreviewVideoSection(camera: Camera) {
        binding.run {
            previewVideoSubSection.isVisible =
                featureFlags.canControlPtz() && !isCloudCamera
            aspectRatio.value = camera.settings.previewAspectRatio ?: ""
            // When the camera has no active settings, the rows in this block keep whatever values
            // they showed before.
            camera.cameraParameters?.cameraActiveSettings?.let { settings ->
                resolution.isVisible = settings.previewResolution != null
                // With no preview resolution the label is computed for an empty string, but the
                // row is already hidden by the line above.
                resolution.value = ResolutionLabels.getResolutionLabel(
                    settings.previewResolution?.current ?: "",
                    root.context,
                )

                // Transmit mode
                transmitMode.setValueOrHide(settings.previewTransmitMode?.current)

                // Quality
                quality.setValueOrHide(settings.previewQuality?.current)

                // Update rate
                val currentUpdateRate =
                    settings.previewUpdateRate?.current?.let { it.toDouble() }

                // A rate held in the view model wins over the camera value; otherwise milliseconds
                // become seconds and a ".0" part is dropped, e.g. 3000 gives "3.0", split gives
                // "3", shown as "3 s", while 2500 gives "2.5 s".
                updateRate.setValueOrHide(
                    viewModel.rateFlow.value ?: currentUpdateRate?.div(1000f)
                        ?.toString()?.split(".0")?.let { it[0] + " s" },
                )
            }
        }
        // Listeners are rebound with the camera just drawn, so each picker opens with its current
        // values.
        setListenersForPreviewVideoSubSection(camera)
    }

    /**
     * Unlike the preview section, this section is not hidden for cloud cameras; it depends only on
     * the PTZ control permission.
     */
    private fun refreshFullVideoRecordingSubSection(camera: Camera) {
        binding.run {
            fullVideoRecordingSubSection.isVisible = featureFlags.canControlPtz()
            camera.cameraParameters?.cameraActiveSettings?.let { settings ->
                // Resolution
                fullVideoResolution.isVisible = settings.videoResolution != null
                // The shown value is the human label made by ResolutionLabels, not the raw
                // resolution key.
                fullVideoResolution.value =
                    ResolutionLabels.getResolutionLabel(settings.videoResolution?.current ?: "", root.context)

                // Set resolution to view model
                fullVideoResolution.value?.let { viewModel.setResolution(it) }

                // Transmit mode
                fullVideoTransmitMode.setValueOrHide(settings.videoTransmitMode?.current)

                // Quality
                fullVideoQuality.setValueOrHide(settings.videoQuality?.current)

                // Set quality to view model
                fullVideoQuality.value?.let { viewModel.setQuality(it) }

                // Record when
                videoCaptureMode.setValueOrHide(settings.videoCaptureMode?.current)

                // Both flows are read after the setters above; if either is null, the bitrate row
                // is not touched and keeps its previous state.
                val currentResolution = viewModel.resolutionFlow.value
                val currentDataRate = viewModel.qualityFlow.value

                if (currentResolution != null && currentDataRate != null) {
                    // Lazy, so the lookup only runs when bitrateFlow has no value, because the
                    // elvis operator below evaluates its right side only on null.
                    val bitrate by lazy {
                        // kbps is found by walking the video configs for the current resolution
                        // and then the current quality; any missing link gives null.
                        val kbps = settings.videoConfigs?.videoConfig?.videoQualitySettings
                            ?.getResolution(currentResolution)?.items?.getQuality(currentDataRate)?.kbps
                        val bandwidthFactor = settings.videoBandwidthFactor?.current
                        // With both values, kbps is multiplied by the factor, e.g. "2000" and
                        // factor 2 give "4000"; with no factor the raw kbps text is used, and with
                        // no kbps the row is hidden.
                        if (kbps != null && bandwidthFactor != null) {
                            (kbps.toInt() * bandwidthFactor).toString()
                        } else {
                            kbps
                        }
                    }

                    // Bitrate
                    videoBitRate.setValueOrHide(viewModel.bitrateFlow.value ?: bitrate)
                }
            }
        }
        // Bound after the flows are updated, so onBitRateClick sees the same resolution and
        // quality used for the displayed bitrate.
        setListenersForFullVideoRecordingSubSection(camera)
    }

    /**
     * The section exists only when the camera has a dewarp configuration.
     */
    private fun refreshFisheyeSection(camera: Camera) {
        binding.run {
            fisheyeSubSection.isVisible =
                camera.cameraParameters?.cameraActiveSettings?.dewarpConfig != null
            // Show the current mount translated to its user-facing label.
            fisheyeOrientation.value = Mount.valueOfKey(
                camera.cameraParameters?.cameraActiveSettings?.dewarpConfig?.mount?.name?.lowercase(),
            )?.let { getString(it.stringRes) }
        }
        setListenersForFisheyeSubSection(camera)
    }

    /**
     * Location rows are always redrawn, whatever the permissions; missing text values show as
     * empty strings.
     */
    private fun refreshLocationSection(camera: Camera) {
        binding.run {
            // Region Info
            locationName.value = camera.settings.siteName ?: ""

            // A display id of 0 means no scene matched the stored key, and in that case the row
            // shows empty text.
            val selectedSceneStringRes = LocationSceneProvider.INSTANCE
                .getDisplayValueId(camera.settings.scene ?: "")
            val selectedSceneString = selectedSceneStringRes.takeIf { it != 0 }?.let(::getString) ?: ""
            locationScene.value = selectedSceneString

            // Region Physical Address
            streetAddress.value = camera.settings.streetAddress ?: ""
            // A missing floor shows as "0", so it cannot be told apart from a real floor 0; the
            // coordinate rows below do the same with "0.0".
            floor.value = (camera.settings.floor ?: 0).toString()

            // Region Location
            latitude.value = (camera.settings.latitude ?: 0.0).toString()
            longitude.value = (camera.settings.longitude ?: 0.0).toString()
            azimuth.value = (camera.settings.azimuth ?: 0.0).toString()
            range.value = (camera.settings.range ?: 0.0).toString()
        }
        setListenersForLocationSubSection(camera)
    }

    /**
     * Metrics need alert access and are never shown for cloud cameras.
     */
    private fun refreshMetricsSection(camera: Camera) {
        binding.run {
            metricsSubSection.isVisible = featureFlags.hasAlertAccess() && !isCloudCamera
        }
        bindMetricsClick(camera)
    }

    // endregion

    // region Navigation Helpers

    /** Opens the Options screen and passes the picked entry to [onSelection]. */
    @Suppress("DEPRECATION")
    private fun goToOptions(
        title: String,
        initialSelection: OptionsFragment.Entry?,
        options: List<OptionsFragment.Entry>,
        onSelection: (OptionsFragment.Entry) -> Unit,
    ) {
        // The key comes from the localized title, so pickers that share a title, such as both
        // Resolution or both Quality pickers, share a key; registering again for a key replaces
        // the earlier listener, so the latest onSelection is the one that runs.
        val requestKey = title + "_request_key"
        // Registered before navigating, so the result set by the Options screen is delivered once
        // this fragment is started again.
        setFragmentResultListener(requestKey) { key, bundle ->
            val entry = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> bundle.getSerializable(
                    key,
                    OptionsFragment.Entry::class.java,
                )
                else -> bundle.getSerializable(key) as? OptionsFragment.Entry
            }
            // An entry that cannot be read is ignored, and no request is sent.
            entry?.let(onSelection)
        }
        // OptionsArgs carries the key back to the Options screen, which must set its result under
        // the same key for the listener above to fire.
        findNavController().navigate(
            CameraSettingsDirections.actionOptionsFragment(
                OptionsArgs(requestKey, title, initialSelection, options),
            ),
        )
    }

    /** Shows [value] in the row, or hides the row when there is none. */
    private fun EenTextRow.setValueOrHide(value: String?) {
        // A null value becomes an empty string before hiding, so a hidden row never keeps stale
        // text.
        this.value = value ?: ""
        isVisible = value != null
    }

    // endregion

    // region Functions

    private fun finishWithResult() {
        // Runs only while attached to an activity; the activity is finished after the result is
        // set.
        activity?.run {
            setResult(
                Activity.RESULT_OK,
                Intent(this, MainActivity::class.java),
            )
            setResult(-2)
            finish()
        }
    }

    // endregion

    // region Click Handlers

    private fun setListenersForLocationSubSection(camera: Camera) {

        // Each text field sends its own SettingsRequest when submitted; the camera id comes from
        // the camera that was drawn, not from args.
        binding.run {

            // Region Info
            // Site.
            locationName.setListener(object : EenTextField.Listener {
                // The site name is sent exactly as typed, including an empty string.
                override fun onSubmit(result: String) {
                    viewModel.updateCameraSettings(
                        camera.id,
                        SettingsRequest(siteName = result),
                    )
                }
            })

            // The scene list is built on each tap: an Indoor header, every indoor scene, an
            // Outdoor header, then every outdoor scene; headers carry no key.
            locationScene.setOnClickListener { view ->
                val scenes = ArrayList<OptionsFragment.Entry>().apply {
                    // Indoor section header + entries
                    add(
                        OptionsFragment.Entry(
                            getString(R.string.Indoor),
                            isHeader = true,
                        ),
                    )
                    // Each scene entry shows its localized label and carries the scene key, which
                    // is what gets sent back.
                    addAll(
                        LocationSceneProvider.IndoorLocationScene.values().map {
                            OptionsFragment.Entry(
                                getString(it.displayValueId),
                                it.key,
                            )
                        },
                    )
                    // Outdoor section header + entries
                    add(
                        OptionsFragment.Entry(
                            getString(R.string.Outdoor),
                            isHeader = true,
                        ),
                    )
                    addAll(
                        LocationSceneProvider.OutdoorLocationScene.values().map {
                            OptionsFragment.Entry(
                                getString(it.displayValueId),
                                it.key,
                            )
                        },
                    )
                }
                // Recomputes the same label as refreshLocationSection, so the picker opens on the
                // scene that is shown; an unknown scene gives an empty label.
                val selectedSceneStringRes = LocationSceneProvider.INSTANCE
                    .getDisplayValueId(camera.settings.scene ?: "")
                val selectedSceneString = selectedSceneStringRes.takeIf { it != 0 }?.let(::getString) ?: ""

                val selected = OptionsFragment.Entry(
                    selectedSceneString,
                    camera.settings.scene,
                )

                // The picked key is cast to String, and a non-String key sends scene as null.
                goToOptions(
                    title = getString(R.string.Scene),
                    initialSelection = selected,
                    options = scenes,
                    onSelection = {
                        viewModel.updateCameraSettings(
                            camera.id,
                            SettingsRequest(scene = it.key as? String),
                        )
                    },
                )
            }

            // Region Physical Address
            // Street Address.
            streetAddress.setListener(object : EenTextField.Listener {
                override fun onSubmit(result: String) {
                    viewModel.updateCameraSettings(
                        camera.id,
                        SettingsRequest(streetAddress = result),
                    )
                }
            })
            // Floor.
            floor.setListener(object : EenTextField.Listener {
                // A non-numeric entry such as "2a" gives null, which is sent as the floor.
                override fun onSubmit(result: String) {
                    viewModel.updateCameraSettings(
                        camera.id,
                        SettingsRequest(floor = result.toIntOrNull()),
                    )
                }
            })

            // Region Location
            // Latitude.
            latitude.setListener(object : EenTextField.Listener {
                // Coordinates are shown as Double text but sent as Float; "12.5" becomes 12.5f,
                // and text that does not parse sends null.
                override fun onSubmit(result: String) {
                    viewModel.updateCameraSettings(
                        camera.id,
                        SettingsRequest(latitude = result.toFloatOrNull()),
                    )
                }
            })
            // Longitude.
            longitude.setListener(object : EenTextField.Listener {
                override fun onSubmit(result: String) {
                    viewModel.updateCameraSettings(
                        camera.id,
                        SettingsRequest(longitude = result.toFloatOrNull()),
                    )
                }
            })
            // Azimuth.
            azimuth.setListener(object : EenTextField.Listener {
                override fun onSubmit(result: String) {
                    viewModel.updateCameraSettings(
                        camera.id,
                        SettingsRequest(azimuth = result.toFloatOrNull()),
                    )
                }
            })
            // Range.
            range.setListener(object : EenTextField.Listener {
                override fun onSubmit(result: String) {
                    viewModel.updateCameraSettings(
                        camera.id,
                        SettingsRequest(range = result.toFloatOrNull()),
                    )
                }
            })
        }
    }

    /**
     * Sends the opposite of the checked state read at tap time; this handler does not change the
     * switch itself, which is set again by refreshAudioSection whenever a camera arrives.
     */
    private fun bindAudioToggle(camera: Camera) {
        binding.run {
            audio.setOnClickListener {
                viewModel.addCameraSettings(
                    camera.id,
                    SettingsRequest(audioEnabled = !audio.isChecked),
                )
            }
        }
    }

    /**
     * Each row first posts that IO type's items to the shared view model and then navigates to the
     * IO screen with the same type and camera.
     */
    private fun bindIoClicks(camera: Camera) {
        binding.run {
            ioInputs.setOnClickListener { view ->
                viewModel.postIoItems(camera, CameraIOType.INPUTS)
                onInputsClick(camera, view)
            }
            ioOutputs.setOnClickListener { view ->
                viewModel.postIoItems(camera, CameraIOType.OUTPUTS)
                onOutputsClick(camera, view)
            }
        }
    }

    /**
     * Opens the IO screen for inputs, passing the type and the whole Camera as navigation
     * arguments.
     */
    private fun onInputsClick(camera: Camera, view: View) = findNavController().navigate(
        CameraSettingsDirections.actionCameraIOFragment(
            CameraIOType.INPUTS,
            camera,
        ),
    )

    private fun onOutputsClick(camera: Camera, view: View) = findNavController().navigate(
        CameraSettingsDirections.actionCameraIOFragment(
            CameraIOType.OUTPUTS,
            camera,
        ),
    )

    /**
     * Rebinds the general rows; text fields submit straight to the view model, while section rows
     * open their own screens.
     */
    private fun bindGeneralListeners(camera: Camera) {
        binding.run {
            // Enable
            on.setOnClickListener { view ->
                on.setChecked(!on.isChecked)
                // The switch is flipped first, so onEnableClick reads the new state: off becomes
                // on and sends enabled = 1.
                onEnableClick(camera, view)
            }
            // Camera name
            name.setListener(object : EenTextField.Listener {
                // The name goes through updateCamera as a CameraRequest, unlike username, which
                // uses a SettingsRequest.
                override fun onSubmit(result: String) {
                    viewModel.updateCamera(
                        CameraRequest(
                            camera.id,
                            name = result,
                        ),
                    )
                }
            })
            // Username - User edited TextField
            username.setListener(object : EenTextField.Listener {
                override fun onSubmit(result: String) {
                    viewModel.updateCameraSettings(
                        camera.id,
                        SettingsRequest(username = result),
                    )
                }
            })
            // Password - Section row, click -> screen
            password.setOnClickListener { view ->
                onCredentialsClick(camera, view)
            }
            // Timezone - Section row, click -> screen
            timezone.setOnClickListener { view ->
                onTimezoneClick(camera, view)
            }
            // Tags - Section row, click -> screen
            tags.setOnClickListener { view ->
                onTagsClick(camera, view)
            }
            // Notes - Section row, click -> screen
            notes.setOnClickListener { view ->
                onNotesClick(camera, view)
            }
            // Info - Section row, click -> screen
            information.setOnClickListener { view ->
                onInformationClick(camera, view)
            }
        }
    }

    /**
     * Maps the switch state to 1 when checked and 0 otherwise.
     */
    private fun onEnableClick(camera: Camera, view: View) = viewModel.addCameraSettings(
        camera.id,
        SettingsRequest(enabled = if (binding.on.isChecked) 1 else 0),
    )

    /**
     * Opens the password screen only when the camera has a username; the password may be null and
     * is passed as is.
     */
    private fun onCredentialsClick(camera: Camera, view: View) {
        camera.settings.username?.let { username ->
            findNavController().navigate(
                CameraSettingsDirections.actionCameraPasswordFragment(
                    camera.id,
                    username,
                    camera.settings.password,
                ),
            )
        }
    }

    /**
     * Offers every Joda time zone id as an option, in the order the returned set gives them; the
     * pick returns through the timezone key registered in initResultsListeners.
     */
    private fun onTimezoneClick(camera: Camera, view: View) {
        findNavController().navigate(
            CameraSettingsDirections.actionOptionsFragment(
                OptionsArgs(
                    TIMEZONE_REQUEST_KEY,
                    getString(R.string.TimeZone),
                    OptionsFragment.Entry(camera.timezone),
                    DateTimeZone.getAvailableIDs().map { OptionsFragment.Entry(it) },
                ),
            ),
        )
    }

    /**
     * The edited tags return through the "tags_request_key" listener registered in
     * initResultsListeners.
     */
    private fun onTagsClick(camera: Camera, view: View) {
        findNavController().navigate(
            CameraSettingsDirections.actionCameraTagsFragment(
                camera.tags,
            ),
        )
    }

    /**
     * The edited notes return through the "notes_request_key" listener registered in
     * initResultsListeners.
     */
    private fun onNotesClick(camera: Camera, view: View) {
        findNavController().navigate(
            CameraSettingsDirections.ActionCameraNotesFragment(
                camera.settings.notes,
            ),
        )
    }

    /**
     * Each row pairs a label resource with a value that may be null when the camera has no
     * information block.
     */
    private fun onInformationClick(camera: Camera, view: View) {
        val information = camera.cameraInformation
        val rows = listOf(
            R.string.Manufacturer to information?.manufacturer,
            R.string.Model to information?.model,
            R.string.Firmware to information?.firmware,
            R.string.MACAddress to information?.mac,
            R.string.IPAddress to information?.ip,
            R.string.ESN to information?.esn,
            R.string.DefaultWebUsername to information?.adminUser,
            R.string.DefaultWebPassword to information?.adminPassword,
        )
        findNavController().navigate(
            CameraSettingsDirections.actionCameraInformationFragment(
                InformationArgs(rows),
            ),
        )
    }

    /**
     * Retention taps are bound only when the retention edit permission allows it, while the
     * preview-only switch is always bound.
     */
    private fun setListenersForRetentionSubSection(camera: Camera) {
        binding.run {
            // Retention - Section row, click -> screen
            if (featureFlags.canEditRetention()) {
                cloudRetention.setOnClickListener { view ->
                    onCloudRetentionClick(camera, view)
                }
            }
            // Preview Only
            cloudPreviewOnly.setOnClickListener { view ->
                onCloudPreviewOnlyClick(camera, view)
            }
        }
    }

    private fun onCloudRetentionClick(camera: Camera, view: View) {
        // When preview-only retention is on, only the common options are offered; otherwise the
        // list with a zero option is used, built according to whether the bridge is CMVR.
        val options = if (camera.settings.previewOnlyCloudRetention == 1) {
            RetentionDaysProvider.COMMON_OPTIONS
        } else {
            RetentionDaysProvider.getOptionsWithZero(Bridge.isCMVR(viewModel.bridgeSerial))
        }
        // The current day count is both the label source and the key of the initial entry.
        val selected = camera.settings.cloudSetting
        goToOptions(
            title = getString(R.string.CloudRetention),
            initialSelection = OptionsFragment.Entry(
                RetentionDaysProvider.formatDays(
                    selected,
                    context,
                ),
                selected,
            ),
            options = options.map {
                // Each option shows formatted days and carries the Int day count, which is the
                // value sent back.
                OptionsFragment.Entry(
                    RetentionDaysProvider.formatDays(
                        it,
                        context,
                    ),
                    it,
                )
            },
            onSelection = { entry ->
                (entry.key as? Int)?.let { days ->
                    viewModel.addCameraSettings(
                        args.cameraId,
                        SettingsRequest(cloudSetting = days),
                    )
                }
            },
        )
    }

    private fun onCloudPreviewOnlyClick(camera: Camera, view: View) {
        // Turning preview-only on from 0 needs a confirmation that cannot be dismissed by tapping
        // outside; any other stored value, 1 included, is switched to 0 directly.
        if (camera.settings.previewOnlyCloudRetention == 0) {
            EenAlertDialog.Builder(view.context)
                .setBody(R.string.WarningCloudPreviewMessage)
                .setPositiveButton(R.string.Yes) { dialog, _ ->
                    dialog.dismiss()
                    setPreviewOnlyCloudRetention(camera, 1)
                }
                .setNegativeButton(R.string.No)
                .setCancelable(false)
                .show()
        } else {
            setPreviewOnlyCloudRetention(camera, 0)
        }
    }

    /**
     * Sends only the preview-only flag; the switch shown follows the next camera refresh.
     */
    private fun setPreviewOnlyCloudRetention(camera: Camera, value: Int) = viewModel.addCameraSettings(
        camera.id,
        SettingsRequest(
            previewOnlyCloudRetention = value,
        ),
    )

    private fun setListenersForPreviewVideoSubSection(camera: Camera) {
        binding.resolution.setOnClickListener { view ->
            onPreviewResolutionClick(camera, view)
        }
        binding.transmitMode.setOnClickListener { view ->
            onPreviewTransmitClick(camera, view)
        }
        binding.aspectRatio.setOnClickListener { view ->
            onAspectRatioClick(camera, view)
        }
        binding.quality.setOnClickListener { view ->
            onPreviewQualityClick(camera, view)
        }
        binding.updateRate.setOnClickListener { view ->
            onUpdateRateClick(camera, view)
        }
    }

    /**
     * The setting's options must be an array of strings; the casts below throw if they are not.
     */
    private fun onPreviewResolutionClick(camera: Camera, view: View) {
        // Resolution
        val previewResolution = camera.cameraParameters?.cameraActiveSettings?.previewResolution
        previewResolution?.let {
            goToOptions(
                title = getString(R.string.Resolution),
                initialSelection = OptionsFragment.Entry(
                    ResolutionLabels.getResolutionLabel(
                        it.current,
                        view.context,
                    ),
                    it.current,
                ),
                options = (it.options as Array<*>).map { option ->
                    val value = option as String
                    // Entries show the readable label and carry the raw resolution, and the raw
                    // value is what gets sent back.
                    OptionsFragment.Entry(ResolutionLabels.getResolutionLabel(value, view.context), value)
                },
                onSelection = { entry ->
                    viewModel.addCameraSettings(
                        args.cameraId,
                        SettingsRequest(
                            previewResolution = entry.key as? String,
                        ),
                    )
                },
            )
        }
    }

    /**
     * Removes "event" unless it is the current mode and "background" unless it is the current
     * mode; e.g. options [live, event, background] with current "event" give [live, event].
     */
    private fun onPreviewTransmitClick(camera: Camera, view: View) {
        // Transmit Mode
        val previewTransmitMode = camera.cameraParameters?.cameraActiveSettings?.previewTransmitMode
        previewTransmitMode?.let {
            goToOptions(
                title = getString(R.string.TransmitMode),
                initialSelection = OptionsFragment.Entry(it.current),
                options = (it.options as Array<*>).map { option -> option as String }.filterNot { option ->
                    (option == "event" && it.current != "event") ||
                        (option == "background" && it.current != "background")
                }.map { value -> OptionsFragment.Entry(value) },
                onSelection = { entry ->
                    viewModel.addCameraSettings(
                        args.cameraId,
                        SettingsRequest(
                            previewTransmitMode = entry.value,
                        ),
                    )
                },
            )
        }
    }

    /**
     * Offers only the two fixed aspect ratios, and sends the picked entry's value.
     */
    private fun onAspectRatioClick(camera: Camera, view: View) {
        goToOptions(
            title = getString(R.string.CameraAspectRatio),
            initialSelection = OptionsFragment.Entry(camera.settings.previewAspectRatio ?: ""),
            options = listOf(
                OptionsFragment.Entry(Camera.AspectRatio.RATIO_4x3.ratio),
                OptionsFragment.Entry(Camera.AspectRatio.RATIO_16x9.ratio),
            ),
            onSelection = { entry ->
                viewModel.addCameraSettings(
                    args.cameraId,
                    SettingsRequest(
                        previewAspectRatio = entry.value,
                    ),
                )
            },
        )
    }

    private fun onPreviewQualityClick(camera: Camera, view: View) {
        // Live Quality
        camera.cameraParameters?.cameraActiveSettings?.previewQuality?.let {
            // Keeps only the options for which isPreviewQualityAllowed returns true when given the
            // setting's def value.
            goToOptions(
                title = getString(R.string.Quality),
                initialSelection = OptionsFragment.Entry(it.current),
                options = (it.options as Array<*>)
                    .map { option -> option as String }
                    .filter { value -> isPreviewQualityAllowed(value, it.def) }
                    .map { value -> OptionsFragment.Entry(value) },
                onSelection = { entry ->
                    viewModel.addCameraSettings(
                        args.cameraId,
                        SettingsRequest(
                            previewQuality = entry.value,
                        ),
                    )
                },
            )
        }
    }

    private fun onUpdateRateClick(camera: Camera, view: View) {
        // Update Rate
        camera.cameraParameters?.cameraActiveSettings?.previewUpdateRate?.let {
            // Initial label converts milliseconds to seconds, e.g. 3000 gives "3.0", then "3",
            // shown as "3 s".
            goToOptions(
                title = getString(R.string.UpdateRate),
                initialSelection = OptionsFragment.Entry(
                    ("${it.current.toDouble().div(1000f)}".removeSuffix(".0") + " s"),
                ),
                options = (
                    listOf<Any>(
                        0.25,
                        0.5,
                    ) +
                        (2..17).map {
                            // The range 2..17 shifted down by one gives whole seconds 1 to 16,
                            // which follow 0.25 and 0.5 for 18 options in all.
                            it - 1
                        }
                    )
                    .map {
                        "$it s"
                    }
                    .map { value -> OptionsFragment.Entry(value) },
                onSelection = { entry ->
                    val rate = entry.value.split(" s")[0].toFloat()
                    viewModel.addCameraSettings(
                        args.cameraId,
                        SettingsRequest(
                            previewUpdateRate = (rate * 1000).toInt(),
                        ),
                    )
                },
            )
        }
    }

    /**
     * The mount is resolved once when binding, so both handlers use the mount of the camera drawn
     * last.
     */
    private fun setListenersForFisheyeSubSection(camera: Camera) {
        val currentMount = Mount.valueOfKey(
            camera.cameraParameters?.cameraActiveSettings?.dewarpConfig?.mount?.name?.lowercase(),
        )
        binding.run {
            // Position - dewarp mount
            fisheyeOrientation.setOnClickListener { view ->
                onMountClick(currentMount, camera, view)
            }
            // Dewarp viewports
            fisheyeViewports.setOnClickListener { view ->
                onDewarpViewClick(camera, currentMount, view)
            }
        }
    }

    /**
     * The initial entry is null when the stored mount matches no known Mount.
     */
    private fun onMountClick(currentMount: Mount?, camera: Camera, view: View) = goToOptions(
        title = getString(R.string.Orientation),
        initialSelection = currentMount?.let { OptionsFragment.Entry(getString(it.stringRes), it.key) },
        options = Mount.values().map { OptionsFragment.Entry(getString(it.stringRes), it.key) },
        onSelection = { entry ->
            viewModel.addCameraSettings(
                camera.id,
                SettingsRequest(
                    dewarpConfig = (entry.key as? String)?.let { mount ->
                        DewarpConfig(mount, camera.cameraParameters?.cameraActiveSettings?.dewarpConfig?.composites ?: emptyList())
                    },
                ),
            )
        },
    )

    private fun onDewarpViewClick(camera: Camera, currentMount: Mount?, view: View) {
        // Viewports come from dewarpComposites, not from dewarpConfig, and an absent list gives an
        // empty array.
        val viewports = camera.cameraParameters?.cameraActiveSettings?.dewarpComposites?.composites
            ?.toTypedArray() ?: emptyArray()
        // With no recognized mount, the viewport screen is opened as a Ceiling mount.
        val mount = currentMount?.key ?: Mount.Ceiling.key
        findNavController().navigate(
            CameraSettingsDirections.actionCameraViewportsFragment(
                camera.id,
                mount,
                viewports,
            ),
        )
    }

    /**
     * Binds every full-video row to its picker, each reading the camera drawn last.
     */
    private fun setListenersForFullVideoRecordingSubSection(camera: Camera) {
        binding.run {
            fullVideoResolution.setOnClickListener { view ->
                onFullResolutionClick(camera, view)
            }
            fullVideoTransmitMode.setOnClickListener { view ->
                onFullTransmitModeClick(camera, view)
            }
            fullVideoQuality.setOnClickListener {
                onFullQualityClick(camera, it)
            }
            videoCaptureMode.setOnClickListener { view ->
                onFullCaptureModeClick(camera, view)
            }
            videoBitRate.setOnClickListener { view ->
                onBitRateClick(camera, view)
            }
        }
    }

    /**
     * Same shape as the preview resolution picker, but it sends videoResolution; the options must
     * again be strings.
     */
    private fun onFullResolutionClick(camera: Camera, view: View) {
        // Region Resolution
        val resolution = camera.cameraParameters?.cameraActiveSettings?.videoResolution
        resolution?.let {
            goToOptions(
                title = getString(R.string.Resolution),
                initialSelection = OptionsFragment.Entry(
                    ResolutionLabels.getResolutionLabel(it.current, view.context),
                    it.current,
                ),
                options = (it.options as Array<*>)
                    .map { option ->
                        val value = option as String
                        OptionsFragment.Entry(ResolutionLabels.getResolutionLabel(value, view.context), value)
                    },
                onSelection = { entry ->
                    viewModel.addCameraSettings(
                        args.cameraId,
                        SettingsRequest(videoResolution = entry.key as? String),
                    )
                },
            )
        }
    }

    /**
     * Removes "event" unless current and "always" unless current, so those modes are offered only
     * to keep the present value.
     */
    private fun onFullTransmitModeClick(camera: Camera, view: View) {
        val transmit = camera.cameraParameters?.cameraActiveSettings?.videoTransmitMode
        transmit?.let {
            goToOptions(
                title = getString(R.string.TransmitMode),
                initialSelection = OptionsFragment.Entry(it.current),
                options = (it.options as Array<*>)
                    .map { option -> option as String }
                    .filterNot { option ->
                        (option == "event" && it.current != "event") ||
                            (option == "always" && it.current != "always")
                    }
                    .map { value -> OptionsFragment.Entry(value) },
                onSelection = { entry ->
                    viewModel.addCameraSettings(
                        args.cameraId,
                        SettingsRequest(videoTransmitMode = entry.value),
                    )
                },
            )
        }
    }

    /**
     * Unlike the preview quality picker, the options are used without casting or filtering.
     */
    private fun onFullQualityClick(camera: Camera, view: View) {
        camera.cameraParameters?.cameraActiveSettings?.videoQuality?.let {
            goToOptions(
                title = getString(R.string.Quality),
                initialSelection = OptionsFragment.Entry(it.current),
                options = it.options
                    .map { value -> OptionsFragment.Entry(value) },
                onSelection = { entry ->
                    viewModel.addCameraSettings(
                        args.cameraId,
                        SettingsRequest(videoQuality = entry.value),
                    )
                },
            )
        }
    }

    /**
     * Offers the camera's capture modes as listed, and sends the picked value.
     */
    private fun onFullCaptureModeClick(camera: Camera, view: View) {
        val mode = camera.cameraParameters?.cameraActiveSettings?.videoCaptureMode
        mode?.let {
            goToOptions(
                title = getString(R.string.RecordWhen),
                initialSelection = OptionsFragment.Entry(it.current),
                options = it.options
                    .map { value -> OptionsFragment.Entry(value) },
                onSelection = { entry ->
                    viewModel.addCameraSettings(
                        args.cameraId,
                        SettingsRequest(videoCaptureMode = entry.value),
                    )
                },
            )
        }
    }

    /**
     * Offers the base bitrate and its double and quadruple, and sends the picked multiple back as
     * a bandwidth factor.
     */
    private fun onBitRateClick(camera: Camera, view: View) {
        val currentResolution = viewModel.resolutionFlow.value
        val currentDataRate = viewModel.qualityFlow.value

        // Returns without opening anything when there are no active settings or no kbps for the
        // current resolution and quality.
        val settings = camera.cameraParameters?.cameraActiveSettings ?: return
        val kbps = settings.videoConfigs?.videoConfig?.videoQualitySettings
            ?.getResolution(currentResolution)?.items?.getQuality(currentDataRate)?.kbps ?: return
        // The shown bitrate is kbps times the current factor; with no factor it stays null and
        // falls back to raw kbps.
        val bitRate = settings.videoBandwidthFactor?.let { factor ->
            (kbps.toInt() * factor.current).toString()
        }
        // For kbps "1500" the options are "1500", "3000" and "6000".
        val kbpsList = listOf(kbps, (kbps.toInt() * 2).toString(), (kbps.toInt() * 4).toString())

        goToOptions(
            title = getString(R.string.BitRate),
            initialSelection = OptionsFragment.Entry(viewModel.bitrateFlow.value ?: bitRate ?: kbps),
            options = kbpsList.map { OptionsFragment.Entry(it) },
            onSelection = { entry ->
                viewModel.setBitrate(entry.value)
                viewModel.addCameraSettings(
                    args.cameraId,
                    SettingsRequest(videoBandwidthFactor = entry.value.toInt() / kbps.toInt()),
                )
            },
        )
    }

    private fun bindMetricsClick(camera: Camera) {
        binding.metrics.setOnClickListener { view ->
            onMetricsClick(camera, view)
        }
    }

    private fun onMetricsClick(camera: Camera, view: View) = findNavController().navigate(
        CameraSettingsDirections.actionCameraMetricsFragment(
            getString(R.string.Metrics),
            camera.id,
        ),
    )

    /**
     * Builds a list item from the arguments and the view model's UTC offset, and hands it to the
     * app-wide dispatcher to open the camera.
     */
    override fun onSnapshotClick() {
        val camera = CameraListItem.CameraItem(
            args.cameraId,
            viewModel.utcOffset,
            args.cameraName,
        )
        NavigationDispatcher.navigate(camera)
    }

    fun onStart2() = Unit

    fun onStop2() = Unit

    /**
     * Back closes the whole activity rather than popping a destination from the settings graph.
     */
    override fun onBackClick() {
        activity?.finish()
    }

    override fun onCustomClick(view: View) {
        super.onCustomClick(view)
    }

    override fun onMoreClick(view: View) {
        super.onMoreClick(view)
    }

    override fun onSearchIconClick(toolbar: EenToolbar) {
        super.onSearchIconClick(toolbar)
    }

    override fun onSearchSubmit(text: String) {
        super.onSearchSubmit(text)
    }

    fun onSearchFocusChanged(hasFocus: Boolean) {
    }

    override fun onSearchAreaClick() {
    }

    override fun onTextButtonClick() {
    }

    override fun onSortClick(view: View) {
        super.onSortClick(view)
    }

    // endregion

}
