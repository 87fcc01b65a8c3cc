/*
 * Shows one bridge's settings and sends each edit to a BridgeSettingsViewModel that is shared by
 * every screen in the bridge settings navigation graph. On view creation the fragment attaches
 * three LiveData observers and registers fragment result listeners, and it fetches the bridge only
 * when no result is cached yet. Each bridge result rebinds every field and replaces every click
 * and submit listener. Switches, text fields, pickers and confirmation dialogs call view model
 * methods with the bridge id, and those calls come back through the same observers that toggle the
 * progress bar. Child screens such as the option pickers and notes return their values through
 * fragment results.
 */
package com.lornelix.core.ui.settings.bridge.view

import android.Manifest
import android.content.Context
import android.location.Geocoder
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.ui.binding.BridgeSettingsHomeBinding
import app.view.LocationService
import com.lornelix.core.component.EenAlertDialog
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.text_field.EenTextField
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.bridge.Bridge
import com.lornelix.core.model.bridge.request.BridgeRequest
import com.lornelix.core.model.bridge.request.BridgeSettingsRequest
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.dashboard.home.DashboardCategory
import com.lornelix.core.ui.dashboard.view.add_camera.AddCameraFragmentNavArgs
import com.lornelix.core.ui.settings.OptionsArgs
import com.lornelix.core.ui.settings.OptionsFragment.Entry
import com.lornelix.core.ui.settings.bridge.BridgeSettingsViewModel
import com.lornelix.core.ui.settings.bridge.view.metrics.BridgeMetricType
import com.lornelix.core.ui.settings.information.InformationArgs
import com.lornelix.core.util.StatusResult
import com.lornelix.core.util.DeviceStatusBitmaskUtil
import com.lornelix.core.util.LocationSceneProvider
import com.lornelix.core.util.Result
import com.lornelix.core.util.showErrorToast
import com.lornelix.hanwha.android.R
import java.util.Locale
import kotlinx.coroutines.launch
import org.joda.time.DateTimeZone

class BridgeSettingsHomeFragment :
    BindingFragment<BridgeSettingsHomeBinding>(BridgeSettingsHomeBinding::inflate),
    EenToolbar.Listener {

    /**
     * Because it is scoped to the navigation graph, this view model and its cached LiveData stay
     * alive while child destinations of the graph are on top. That is why returning here does not
     * refetch.
     */
    private val viewModel: BridgeSettingsViewModel by navGraphViewModels(R.id.bridge_settings_nav_graph_new) {
        BridgeSettingsViewModel.Factory
    }
    private val navArgs by navArgs<BridgeSettingsHomeFragmentArgs>()

    /**
     * This launcher must be registered as a field, before the fragment is started, so it is
     * created during construction. A grant of either fine or coarse location is enough to read the
     * location. Denying both only shows a toast.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            when {
                permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true || permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true -> {
                    fetchCurrentLocation()
                }

                else -> {
                    Toast.makeText(context, getString(R.string.NoPermissionsGranted), Toast.LENGTH_SHORT).show()
                }
            }
        }

    companion object {
        /**
         * This key is passed to the options picker in OptionsArgs, and the listener reads the
         * chosen Entry back from the result bundle under the same key. The picker must therefore
         * echo it as both the request key and the bundle key.
         */
        const val TIMEZONE_REQUEST_KEY = "timezone_request_key"
        /**
         * Works the same way as TIMEZONE_REQUEST_KEY, but for the location type picker, whose
         * Entry key carries the stored location type string.
         */
        const val LOCATION_TYPE_REQUEST_KEY = "location_type_request_key"
    }

    override fun onBackClick() {
        findNavController().popBackStack()
    }

    override fun onTextButtonClick() {}

    override fun onSearchModeChanged(isSearchModeOn: Boolean) {}

    override fun onCustomStartClick() {}

    override fun onSearchCancel() {}

    override fun onSnapshotClick() {}

    override fun onSearchAreaClick() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setListener(this)
        binding.toolbar.headerText = navArgs.bridgeName
        observeViewModel()
        initResultsListeners()
        // A null value means nothing was ever requested in this graph scope. A view recreated on
        // return from a child screen reuses the cached result instead of fetching again.
        if (viewModel.bridgeResultLiveData.value == null) {
            viewModel.fetchBridge(navArgs.bridgeId)
        }
    }

    /**
     * All three observers hide the spinner first and show it again only for the loading state. So
     * any success or error leaves it hidden, whichever request produced it.
     */
    private fun observeViewModel() {
        viewModel.bridgeResultLiveData.observe(viewLifecycleOwner) { result ->
            binding.progressBar.setLoading(false)
            when (result) {
                is Result.Success -> bindBridge(result.data)
                is Result.Error -> showErrorToast(result.error)
                Result.ResultLoading -> {
                    binding.progressBar.setLoading(true)
                }
            }
        }

        viewModel.actionResultLiveData.observe(viewLifecycleOwner) { result ->
            binding.progressBar.setLoading(false)
            when (result) {
                is Result.Success -> result.data?.let {
                    Toast.makeText(context, getString(it), Toast.LENGTH_LONG).show()
                }

                is Result.Error -> showErrorToast(result.error)
                Result.ResultLoading -> binding.progressBar.setLoading(true)
            }
        }

        viewModel.errorEventLiveData.observe(viewLifecycleOwner) { result ->
            binding.progressBar.setLoading(false)
            when (result) {
                // The idle status ends the screen. It posts "refresh_key" with the ordinal of
                // DashboardCategory.BRIDGES so a listener further back can refresh that list, then
                // pops this fragment.
                StatusResult.StatusIdle -> {
                    setFragmentResult(
                        "refresh_key",
                        bundleOf("refresh_destination_key" to DashboardCategory.BRIDGES.ordinal)
                    )
                    findNavController().popBackStack()
                }

                is StatusResult.Error -> showErrorToast(result.error)
                StatusResult.StatusLoading -> binding.progressBar.setLoading(true)
            }
        }
    }

    private fun initResultsListeners() {
        // On API 33 and later the typed getSerializable is used, and older versions fall back to
        // the deprecated call with a safe cast. A missing or foreign value gives null, and the
        // timezone is then sent as null.
        setFragmentResultListener(TIMEZONE_REQUEST_KEY) { requestKey, bundle ->
            val response: Entry? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable(requestKey, Entry::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getSerializable(requestKey) as? Entry
                }
            viewModel.updateBridge(
                BridgeRequest(
                    id = navArgs.bridgeId,
                    timezone = response?.value
                )
            )
            // The bridge's cached cameras are cleared on every timezone result, right after the
            // update call.
            viewModel.clearCamerasCacheForBridge(navArgs.bridgeId)
        }

        setFragmentResultListener(LOCATION_TYPE_REQUEST_KEY) { requestKey, bundle ->
            val response: Entry? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable(requestKey, Entry::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getSerializable(requestKey) as? Entry
                }
            // Only the location type is sent. If the Entry key is not a String, or no Entry came
            // back, the request carries null for it.
            viewModel.updateBridgeSettings(
                navArgs.bridgeId, BridgeSettingsRequest(
                    locationType = response?.key as? String
                )
            )
        }

        // These literal keys have to match the ones the notes screen uses when it sets its result.
        setFragmentResultListener("notes_request_key") { _, bundle ->
            val note = bundle.getString("notes_data_key")
            viewModel.updateBridgeSettings(
                navArgs.bridgeId, BridgeSettingsRequest(
                    notes = note
                )
            )
        }
    }

    private fun bindGeneralInfo(bridge: Bridge) {
        binding.name.value = bridge.name
        // The numeric status is decoded through the bitmask helper into a text and icon pair. Any
        // other decoded status shows Undefined with a null icon. With no status at all, the status
        // row keeps whatever it showed before.
        bridge.bridgeInformation?.status?.let { status ->
            when (DeviceStatusBitmaskUtil.INSTANCE.getBridgeStatus(status.toLong())) {
                DeviceStatusBitmaskUtil.BridgeStatus.ONLINE -> R.string.Online to R.drawable.ic_device_online
                DeviceStatusBitmaskUtil.BridgeStatus.DISCONNECTED -> R.string.Disconnected to R.drawable.ic_device_disconnected
                DeviceStatusBitmaskUtil.BridgeStatus.INTERNET_OFFLINE -> R.string.InternetOffline to R.drawable.ic_device_internet_offline
                DeviceStatusBitmaskUtil.BridgeStatus.OFFLINE -> R.string.Offline to R.drawable.ic_device_offline
                else -> R.string.Undefined to null
            }.let { (textStringRes, iconResId) ->
                    binding.status.value = getString(textStringRes)
                    binding.status.setStatusIcon(iconResId)
                }
        }
        binding.timezone.value = bridge.timezone
        // UPnP counts as on only when the current value is exactly 1. Any other value or a missing
        // chain shows it off.
        binding.upnp.setChecked(bridge.bridgeParameters?.bridgeActiveSettings?.upnpEnabled?.current == 1)
        binding.notes.value = bridge.settings?.notes
        // Listeners are rebound here on every bridge result, so the handlers always capture the
        // latest Bridge object.
        bindNavigationClicks(bridge)
    }

    private fun bindActionVisibility(bridge: Bridge) {
        // When there is no account, the delete button keeps its previous visibility. Otherwise it
        // shows when billing is not disabled or the session flag is set, and add/delete is not
        // disabled. For example, isBillingDisabled=1 with sessionFlag false hides it, and
        // isAddDeleteDisabled=1 hides it in every case.
        binding.addCamera.isVisible = viewModel.isSessionPolicyAllowed()
        SessionManager.account?.let {
            binding.deleteBridge.isVisible =
                (it.isBillingDisabled != 1 || viewModel.sessionFlag) && (it.isAddDeleteDisabled != 1)
        }
        binding.restartBridge.isVisible = viewModel.sessionFlag
        bindActionButtons(bridge)
    }

    private fun bindSwitches(bridge: Bridge) {
        binding.localDisplayBrowser.setChecked(bridge.bridgeParameters?.bridgeActiveSettings?.httpLocalEnable?.current == 1)
        binding.localDisplayMonitor.setChecked(bridge.bridgeParameters?.bridgeActiveSettings?.localDisplayEnable?.current == 1)
        binding.enableQLStream.setChecked(
            bridge.bridgeParameters?.bridgeUserSettings?.userSettings?.localRtspEnabled == 1)
        // The auth switch's visibility follows the stream switch only at bind time. A later tap on
        // the stream switch does not show or hide it until the next bridge result.
        binding.enableQLStreamAuth.isVisible = binding.enableQLStream.isChecked
        binding.enableQLStreamAuth.setChecked(bridge.bridgeParameters?.bridgeActiveSettings?.localRtspAuth?.current == 1)
        // When sessionFlag is true, both stream switches are shown but can't be tapped.
        listOf(binding.enableQLStream, binding.enableQLStreamAuth).forEach { it.isEnabled = viewModel.sessionFlag.not() }
        bindSwitchListeners(bridge)
    }

    private fun bindTextFields(bridge: Bridge) {
        binding.locationName.value = bridge.settings?.siteName.orEmpty()
        binding.streetAddress.value = bridge.settings?.streetAddress.orEmpty()
        // A display id of 0 means the stored type has no known label, and the field is then left
        // empty.
        binding.locationType.value =
            LocationSceneProvider.INSTANCE.getDisplayValueId(bridge.settings?.locationType.orEmpty())
                .takeIf { it != 0 }
                ?.let { getString(it) }
                .orEmpty()
        // Missing values are shown as defaults: a null floor reads "0" and null coordinates read
        // "0.0".
        binding.floor.value = (bridge.settings?.floor ?: 0).toString()
        binding.latitude.value = (bridge.settings?.latitude ?: 0.0).toString()
        binding.longitude.value = (bridge.settings?.longitude ?: 0.0).toString()
        bindTextFieldListeners(bridge)
    }

    private fun bindMetricButtons(bridge: Bridge) {
        bindMetricClickListeners(bridge)
    }

    /**
     * The order here also sets the order in which listeners are rebound. Navigation clicks come
     * from bindGeneralInfo and action buttons from bindActionVisibility.
     */
    private fun bindBridge(bridge: Bridge) {
        binding.toolbar.headerText = bridge.name
        bindGeneralInfo(bridge)
        bindTextFields(bridge)
        bindMetricButtons(bridge)
        bindSwitches(bridge)
        bindActionVisibility(bridge)
    }

    private fun bindNavigationClicks(bridge: Bridge) {
        binding.name.setListener(
            object : EenTextField.Listener {
                // Submitting the name field sends a BridgeRequest containing only the id and the
                // new name.
                override fun onSubmit(value: String) {
                    viewModel.updateBridge(
                        BridgeRequest(id = navArgs.bridgeId, name = value)
                    )
                }
            }
        )
        binding.timezone.setOnClickListener { openTimeZonePicker(bridge = bridge, it = it) }
        // The switch is flipped by hand before the request, so the request and the isOn choice
        // both use the new state. For example, tapping while unchecked checks it and sends
        // UPNPenabled=1 through updateBridgeSetting.
        binding.upnp.setOnClickListener {
            binding.upnp.setChecked(binding.upnp.isChecked.not())
            updateBridgeSettings(
                isOn = binding.upnp.isChecked,
                bridgeId = bridge.id,
                request = BridgeSettingsRequest(
                    UPNPenabled = if (binding.upnp.isChecked) 1 else 0
                )
            )
        }
        binding.transmitBandwidth.setOnClickListener { openBridgeDetails(bridge, it) }
        binding.notes.setOnClickListener { openNotes(bridge, it) }
        binding.information.setOnClickListener { openBridgeInformation(bridge, it) }
    }

    private fun bindActionButtons(bridge: Bridge) {
        binding.addCamera.setOnClickListener { openAddCamera(bridge, it) }
        binding.turnOnAllCameras.setOnClickListener { confirmTurnOnAllCams(bridge, it) }
        binding.turnOffAllCameras.setOnClickListener { confirmTurnOffAllCams(bridge, it) }
        binding.restartBridge.setOnClickListener { confirmRestartBridge(bridge, it) }
        binding.deleteBridge.setOnClickListener { confirmDeleteBridge(bridge, it) }
    }

    private fun bindSwitchListeners(bridge: Bridge) {
        // As with UPnP, the switch is flipped first. Turning it off sends 0 through
        // updateBridgeLayoutSetting, because isOn is false.
        binding.localDisplayBrowser.setOnClickListener {
            binding.localDisplayBrowser.setChecked(binding.localDisplayBrowser.isChecked.not())
            updateBridgeSettings(
                isOn = binding.localDisplayBrowser.isChecked,
                bridgeId = bridge.id,
                request = BridgeSettingsRequest(
                    httpLocalEnable = if (binding.localDisplayBrowser.isChecked) 1 else 0
                )
            )
        }
        binding.localDisplayMonitor.setOnClickListener {
            binding.localDisplayMonitor.setChecked(binding.localDisplayMonitor.isChecked.not())
            updateBridgeSettings(
                isOn = binding.localDisplayMonitor.isChecked,
                bridgeId = bridge.id,
                request = BridgeSettingsRequest(
                    localDisplayEnable = if (binding.localDisplayMonitor.isChecked) 1 else 0
                )
            )
        }
        binding.layoutsOnDisplay.setOnClickListener { openLayoutsOnDisplay(bridge) }
        // The trailing comma is allowed inside the argument list. Only localRtspEnable is set in
        // this request.
        binding.enableQLStream.setOnClickListener {
            binding.enableQLStream.setChecked(binding.enableQLStream.isChecked.not())
            updateBridgeSettings(
                isOn = binding.enableQLStream.isChecked,
                bridgeId = bridge.id,
                request = BridgeSettingsRequest(
                    localRtspEnable = if (binding.enableQLStream.isChecked) 1 else 0,
                )
            )
        }
        binding.enableQLStreamAuth.setOnClickListener {
            binding.enableQLStreamAuth.setChecked(binding.enableQLStreamAuth.isChecked.not())
            // The auth switch always passes isOn as true, so both of its states go through
            // updateBridgeSetting.
            updateBridgeSettings(
                isOn = true,
                bridgeId = bridge.id,
                request = BridgeSettingsRequest(
                    localRtspAuthEnable = if (binding.enableQLStreamAuth.isChecked) 1 else 0
                )
            )
        }
    }

    private fun bindTextFieldListeners(bridge: Bridge) {
        binding.locationName.setListener(
            object : EenTextField.Listener {
                // These text listeners use bridge.id from the bound Bridge, while the result
                // listeners above use navArgs.bridgeId.
                override fun onSubmit(value: String) {
                    viewModel.updateBridgeSettings(
                        id = bridge.id,
                        settings = BridgeSettingsRequest(
                            siteName = value
                        )
                    )
                }
            }
        )
        binding.streetAddress.setListener(
            object : EenTextField.Listener {
                override fun onSubmit(value: String) {
                    viewModel.updateBridgeSettings(
                        id = bridge.id,
                        settings = BridgeSettingsRequest(
                            streetAddress = value
                        )
                    )
                }
            }
        )
        binding.locationType.setOnClickListener { openLocationTypePicker(bridge = bridge, it = it) }
        binding.floor.setListener(
            object : EenTextField.Listener {
                // Input that is not a whole number, such as "2a" or "", gives null for floor.
                override fun onSubmit(value: String) {
                    viewModel.updateBridgeSettings(
                        id = bridge.id,
                        settings = BridgeSettingsRequest(
                            floor = value.toIntOrNull()
                        )
                    )
                }
            }
        )
        binding.latitude.setListener(
            object : EenTextField.Listener {
                override fun onSubmit(value: String) {
                    // Input that does not parse as a float, such as "abc", gives null for
                    // latitude. The same holds for longitude below.
                    viewModel.updateBridgeSettings(
                        id = bridge.id,
                        settings = BridgeSettingsRequest(
                            latitude = value.toFloatOrNull()
                        )
                    )
                }
            }
        )

        binding.longitude.setListener(
            object : EenTextField.Listener {
                override fun onSubmit(value: String) {
                    viewModel.updateBridgeSettings(
                        id = bridge.id,
                        settings = BridgeSettingsRequest(
                            longitude = value.toFloatOrNull()
                        )
                    )
                }
            }
        )
        // A tap asks for location permission first. Only a grant from the launcher goes on to read
        // and geocode the position.
        binding.setAddressFromDeviceLocation.setOnClickListener {
            requestLocationPermission(it)
        }
    }

    private fun bindMetricClickListeners(bridge: Bridge) {
        binding.bandwidth.setOnClickListener { openBandwidthMetrics(bridge, it) }
        binding.storage.setOnClickListener { openStorageMetrics(bridge, it) }
    }

    /**
     * The clicked view is not used. Only the title, metric type and bridge go into the navigation
     * arguments.
     */
    private fun openStorageMetrics(bridge: Bridge, it: View) {
        findNavController().navigate(
            BridgeSettingsHomeFragmentDirections.actionBridgeMetrics(
                getString(R.string.Storage),
                BridgeMetricType.STORAGE,
                bridge
            )
        )
    }

    private fun openBandwidthMetrics(bridge: Bridge, it: View) {
        findNavController().navigate(
            BridgeSettingsHomeFragmentDirections.actionBridgeMetrics(
                getString(R.string.Bandwidth),
                BridgeMetricType.BANDWIDTH,
                bridge
            )
        )
    }

    private fun requestLocationPermission(view: View) {
        permissionLauncher.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            )
        )
    }

    /**
     * When the GPS provider has no last location, the non-null assertion throws, and the catch
     * block shows the error toast and hides the spinner. Any exception from the geocoder ends up
     * there too.
     */
    private fun fetchCurrentLocation() {
        try {
            binding.progressBar.setLoading(true)
            LocationService(requireContext()).findLastLocation(LocationManager.GPS_PROVIDER)!!
                .run {
                    val lat = latitude
                    val lng = longitude
                    // Only the first geocoded result and its first address line are used. An empty
                    // or missing result sends no update, shows a toast and hides the spinner.
                    val addresses = Geocoder(requireContext(), Locale.getDefault())
                        .getFromLocation(lat, lng, 1)
                    // On success the spinner is left on here rather than hidden. Only the fallback
                    // branches hide it.
                    if (!addresses.isNullOrEmpty()) {
                        viewModel.updateBridgeLocation(
                            navArgs.bridgeId, lat, lng, addresses[0].getAddressLine(0)
                        )
                    } else {
                        Toast.makeText(context, R.string.LocationCouldntBeDeterminedError, Toast.LENGTH_LONG).show()
                        binding.progressBar.setLoading(false)
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, R.string.LocationCouldntBeDeterminedError, Toast.LENGTH_LONG).show()
            binding.progressBar.setLoading(false)
        }
    }

    private inline fun openTimeZonePicker(bridge: Bridge, it: View) {
        // The picker lists every time zone id known to Joda-Time. The current selection is an
        // Entry built from the id alone.
        val entries = DateTimeZone.getAvailableIDs().map { Entry(it) }
        val title = getString(R.string.TimeZone)
        val currentSelection = bridge.timezone?.let { Entry(it) }
        findNavController().navigate(
            BridgeSettingsHomeFragmentDirections.actionOptionsFragment(
                OptionsArgs(TIMEZONE_REQUEST_KEY, title, currentSelection, entries)
            )
        )
    }

    private fun openLocationTypePicker(bridge: Bridge, it: View) {
        // Each entry pairs a translated label with the type key. That key is what the
        // LOCATION_TYPE_REQUEST_KEY listener reads back.
        val entries = LocationSceneProvider.LocationType.entries.map { Entry(getString(it.displayValueId), it.key) }
        val title = getString(R.string.LocationType)
        // If the stored type has no label id (0), the picker opens with no preselected entry.
        val currentSelection = LocationSceneProvider.INSTANCE.getDisplayValueId(bridge.settings?.locationType.orEmpty())
            .takeIf { it != 0 }
            ?.let {
                Entry(getString(it), bridge.settings?.locationType.orEmpty())
            }
        findNavController().navigate(
            BridgeSettingsHomeFragmentDirections.actionOptionsFragment(
                OptionsArgs(LOCATION_TYPE_REQUEST_KEY, title, currentSelection, entries)
            )
        )
    }

    private inline fun openBridgeDetails(bridge: Bridge, it: View) {
        findNavController().navigate(
            BridgeSettingsHomeFragmentDirections.actionBridgeTransmitBandwidth(
                bridge = bridge
            )
        )
    }

    private inline fun openNotes(bridge: Bridge, it: View) {
        findNavController().navigate(
            BridgeSettingsHomeFragmentDirections.actionBridgeNotesFragment(
                notes = bridge.settings?.notes
            )
        )
    }

    /**
     * The job runs in the view lifecycle scope, so leaving the view cancels it before navigation.
     * Every argument except the bridge id is null, and only the ids from that one result list are
     * passed on.
     */
    private fun openLayoutsOnDisplay(bridge: Bridge) = viewLifecycleOwner.lifecycleScope.launch {
        // The layouts screen lists the layouts that show one of this bridge's cameras.
        val camerasIds = viewModel.repository.getCameras(null, null, null, bridge.id, null, null, null, null, null, null)
            .results.map { it.id }.toTypedArray()
        findNavController().navigate(
            BridgeSettingsHomeFragmentDirections.actionBridgeLayoutsOnDisplay(bridge, camerasIds)
        )
    }

    private inline fun openBridgeInformation(bridge: Bridge, it: View) {
        // Each row pairs a label resource with a value that may be null, such as the IP or ESN
        // when bridgeInformation is missing.
        val informationRows = listOf(
            R.string.SSN to bridge.serialNumber,
            R.string.IPAddress to bridge.bridgeInformation?.ip,
            R.string.ESN to bridge.bridgeInformation?.esn,
            R.string.GUID to bridge.guid,
        )
        findNavController().navigate(
            BridgeSettingsHomeFragmentDirections.actionBridgeInformation(
                data = InformationArgs(informationRows)
            )
        )
    }

    private inline fun openAddCamera(bridge: Bridge, it: View) {
        findNavController().navigate(
            BridgeSettingsHomeFragmentDirections.actionAddCameraFragment(
                data = AddCameraFragmentNavArgs(bridge)
            )
        )
    }

    private fun confirmTurnOnAllCams(bridge: Bridge, it: View) {
        showYesNoConfirmationDialog(
            context = it.context,
            title = R.string.TurnOnAllCams,
            message = R.string.TurnOnAllCamsConfirmation
        ) {
            viewModel.turnOnAllCameras(bridge.id)
        }
    }

    private fun confirmTurnOffAllCams(bridge: Bridge, it: View) {
        showYesNoConfirmationDialog(
            context = it.context,
            title = R.string.TurnOffAllCams,
            message = R.string.TurnOffAllCamsConfirmation
        ) {
            viewModel.turnOffAllCameras(bridge.id)
        }
    }

    private fun confirmRestartBridge(bridge: Bridge, it: View) {
        // In this dialog the positive button is Cancel, and the restart runs from the negative
        // button. The delete and yes/no dialogs below use the same layout.
        EenAlertDialog.Builder(it.context)
            .setTitle(getString(R.string.RestartBridge))
            .setBody(getString(R.string.BridgeRestartConfirmationMessage))
            .setPositiveButton(R.string.Cancel)
            .setNegativeButton(R.string.Restart) { -> viewModel.restartBridge(bridge.id) }
            .show()
    }

    private fun confirmDeleteBridge(bridge: Bridge, it: View) {
        // Deletion is blocked unless the LiveData holds exactly false. A null value, for example
        // before any camera check has finished, also shows the toast.
        if (viewModel.anyCameraAttachedLiveData.value != false) {
            Toast.makeText(it.context, getString(R.string.NotAbleToDeleteBridge), Toast.LENGTH_LONG)
                .show()
        } else {
            EenAlertDialog.Builder(it.context)
                .setTitle(getString(R.string.DeleteBridge))
                .setBody(getString(R.string.DeleteBridgeConfirmation))
                .setPositiveButton(R.string.Cancel)
                .setNegativeButton(R.string.Delete) { -> viewModel.deleteBridge(bridge.id) }
                .show()
        }
    }

    /**
     * isOn picks the view model call: true goes to updateBridgeSetting and false to
     * updateBridgeLayoutSetting. needToUpdateLiveData is passed through as useTimer, and every
     * caller here leaves it at true.
     */
    private fun updateBridgeSettings(
        isOn: Boolean,
        bridgeId: String,
        request: BridgeSettingsRequest,
        needToUpdateLiveData: Boolean = true
    ) {
        if (isOn) {
            viewModel.updateBridgeSetting(
                id = bridgeId,
                setting = request,
                useTimer = needToUpdateLiveData
            )
        } else {
            viewModel.updateBridgeLayoutSetting(
                id = bridgeId,
                setting = request,
                useTimer = needToUpdateLiveData
            )
        }
    }

    private fun showYesNoConfirmationDialog(
        context: Context,
        @StringRes title: Int,
        @StringRes message: Int,
        callback: () -> Unit
    ) {
        // "No" sits on the positive button and "Yes" on the negative one. The callback runs only
        // for "Yes".
        EenAlertDialog.Builder(context)
            .setTitle(title)
            .setBody(message)
            .setPositiveButton(R.string.No)
            .setNegativeButton(R.string.Yes) { -> callback.invoke() }
            .show()
    }
}
