/*
 * Builds the bridge settings screen as a flat list of typed rows and keeps it in step with the
 * bridge held by the view model. onCreateView inflates the layout, creates the adapter with this
 * fragment as its selection callback, wires the recycler and observes viewModel.bridge. Each
 * non-null bridge rebuilds the whole row list in setAdapterData from many small create* factories,
 * each reading one field with a default when it is missing. A null bridge empties the list. Row
 * taps come back through onSelected and are forwarded to the view model, which is shared with the
 * base fragment.
 */
package com.lornelix.core.ui.bridge_settings.view.settings

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.bridge.Bridge
import com.lornelix.core.model.bridge.BridgeSettingValue
import com.lornelix.core.model.bridge.BridgeSettingValue.Floor
import com.lornelix.core.model.bridge.BridgeSettingValue.HttpLocalEnable
import com.lornelix.core.model.bridge.BridgeSettingValue.IgnoredAnalogInputs
import com.lornelix.core.model.bridge.BridgeSettingValue.Latitude
import com.lornelix.core.model.bridge.BridgeSettingValue.LocalDisplayEnabled
import com.lornelix.core.model.bridge.BridgeSettingValue.LocalDisplayLayoutIds
import com.lornelix.core.model.bridge.BridgeSettingValue.LocationType
import com.lornelix.core.model.bridge.BridgeSettingValue.Longitude
import com.lornelix.core.model.bridge.BridgeSettingValue.MinimumBandwidthMode
import com.lornelix.core.model.bridge.BridgeSettingValue.Name
import com.lornelix.core.model.bridge.BridgeSettingValue.SiteName
import com.lornelix.core.model.bridge.BridgeSettingValue.StandardBandwidth
import com.lornelix.core.model.bridge.BridgeSettingValue.Status
import com.lornelix.core.model.bridge.BridgeSettingValue.StreetAddress
import com.lornelix.core.model.bridge.BridgeSettingValue.TimeZone
import com.lornelix.core.model.bridge.BridgeSettingValue.UPNPEnabled
import com.lornelix.core.model.bridge.BridgeSettingValue.UpLinkRatio
import com.lornelix.core.ui.bridge_settings.base_settings_ui.ActionItemType
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeBandwidthSettingType
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeBandwidthSettingType.FIXED
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeBandwidthSettingType.MINIMUM_BW_MODE
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeBandwidthSettingType.PERCENTAGE_OF_AVAILABLE
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeMetricType
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem.ActionItem
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem.AnalogItem
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem.AnalogOption
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem.ClickItem
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem.HeaderItem
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem.LayoutsOnDisplayItem
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem.LayoutsOnDisplayOption
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem.MetricsItem
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem.OptionEntry
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem.OptionsItem
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem.SubSettingsItem
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem.SwitchItem
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem.TextItem
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem.TransmitBandwidthItem
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem.TransmitBandwidthOption
import com.lornelix.core.ui.bridge_settings.view.base.BaseBridgeSettingsFragment
import com.lornelix.core.util.DeviceStatusBitmaskUtil
import com.lornelix.core.util.DeviceStatusBitmaskUtil.BridgeStatus.DISCONNECTED
import com.lornelix.core.util.DeviceStatusBitmaskUtil.BridgeStatus.INTERNET_OFFLINE
import com.lornelix.core.util.DeviceStatusBitmaskUtil.BridgeStatus.NO_CHANGE
import com.lornelix.core.util.DeviceStatusBitmaskUtil.BridgeStatus.OFFLINE
import com.lornelix.core.util.DeviceStatusBitmaskUtil.BridgeStatus.ONLINE
import com.lornelix.core.util.LocationSceneProvider
import com.lornelix.core.util.TimeZoneProvider
import com.lornelix.hanwha.android.R
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_bridge_settings.view.*
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Serves as its own OnSelectedSettingCallback: the adapter built in onCreateView receives this
 * fragment and reports taps to onSelected.
 */
class BridgeSettingsFragment : BaseBridgeSettingsFragment(), OnSelectedSettingCallback {

    companion object {
        const val TAG = "SettingsFragment"
        /**
         * Decimal megabytes (10^6 bytes, not 2^20), used to scale the default transmit bandwidth
         * before it is shown.
         */
        const val BYTES_TO_MB = 1e-6
    }

    /**
     * Assigned in onCreateView before initSettingsAdapter reads it; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: BridgeSettingsAdapter

    private val args: com.lornelix.core.ui.bridge_settings.view.settings.BridgeSettingsFragmentArgs by navArgs()
    private val compositeDisposable = CompositeDisposable()

    /**
     * Must run after the layout is inflated, because it reaches recycler_settings through
     * rootView.
     */
    private fun initSettingsAdapter() {
        (LinearLayoutManager(requireContext())).apply {
            rootView.recycler_settings.adapter = adapter
            rootView.recycler_settings.layoutManager = this
        }

        rootView.recycler_settings.a(BridgeSettingsTouchHelper(adapter))
    }

    private fun setAdapterData(bridge: Bridge) {

        val settingItems = mutableListOf<BridgeSettingsItem>()
        // A null count is treated like a non-zero one, so until the counts load both flags are
        // true. For example, cameraCount 0 gives false and cameraCount null gives true.
        val showDisabledCameraHint = viewModel.cameraCount.value?.let { it != 0 } ?: true
        val showDisabledRecordingHits = viewModel.recordingCount.value?.let { it != 0 } ?: true

        // The order of add calls is the order of rows on screen. Each HeaderItem starts a section,
        // and the factories beneath it fill that section.
        settingItems.apply {
            // region 'Bridge' section
            add(HeaderItem(getString(R.string.Bridge)))
            add(createBridgeNameTextItem(bridge))
            add(createBridgeStatusTextItem(bridge))
            add(createTimezoneOptionsItem(bridge))
            add(createUPNPSwitchItem(bridge))
            add(createTransmitBandwidthItem(bridge))
            add(createNotesTextItem(bridge))
            add(createInformationSubSettingItem(bridge))
            // endregion

            // region 'Location' section
            add(HeaderItem(getString(R.string.Location)))
            add(createBridgeLocationNameTextItem(bridge))
            add(createBridgeLocationAddress(bridge))
            add(createBridgeLocationTypeOptionsItem(bridge))
            add(createBridgeLocationFloor(bridge))
            add(createBridgeLocationLatitude(bridge))
            add(createBridgeLocationLongitude(bridge))
            add(createFetchAddress(bridge))
            // endregion

            // region 'Metrics' section
            add(HeaderItem(getString(R.string.Metrics)))
            add(createBandwidthMetricItem(bridge))
            add(createStorageMetricItem(bridge))
            // endregion

            // region 'Local Display' section
            add(HeaderItem(getString(R.string.LocalDisplay)))
            add(createDisplayViaBrowserSwitchItem(bridge))
            add(createDisplayViaMonitorSwitchItem(bridge))
            add(createLayoutsOnDisplayItem(bridge))
            // endregion

            // region 'Analog' section
            bridge.bridgeParameters?.bridgeActiveSettings?.analogChannelMap?.current
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    add(HeaderItem(getString(R.string.Analog)))
                    add(createAnalogItem(bridge))
                }

            // endregion
            add(HeaderItem(""))

            // The delete row depends on both counts; the turn-on and turn-off camera rows below
            // are always added.
            if (showDeleteButton(showDisabledCameraHint, showDisabledRecordingHits)) {
                add(ActionItem(getString(R.string.DeleteBridge), getString(R.string.DeleteBridgeConfirmation), ActionItemType.DELETE_BRIDGE))
            }

            add(ActionItem(getString(R.string.TurnOnAllCams), getString(R.string.TurnOnAllCamsConfirmation), ActionItemType.TURN_ON_ALL_CAMERAS))
            add(ActionItem(getString(R.string.TurnOffAllCams), getString(R.string.TurnOffAllCamsConfirmation), ActionItemType.TURN_OFF_ALL_CAMERAS))
        }

        // Replaces the list wholesale and redraws every row, so no earlier row state survives a
        // new bridge emission.
        adapter.items.clear()
        adapter.items += settingItems
        adapter.notifyDataSetChanged()
    }

    /**
     * Returns false when billingDisabled is true and the session lacks billing permission;
     * otherwise it returns the negation of addDeleteDisabled. Example: recordings 0 and cameras 0
     * give !false = true, so Delete is shown. Cameras 3 without billing permission give false.
     * Recordings null give addDeleteDisabled true, so the row is hidden.
     */
    private fun showDeleteButton(billingDisabled: Boolean, addDeleteDisabled: Boolean): Boolean =
        if (billingDisabled && !SessionManager.hasBillingPermission())
            false
        else
            !addDeleteDisabled
    private fun createLayoutsOnDisplayItem(bridge: Bridge): BridgeSettingsItem {

        // One option per saved layout id, each already checked and with an empty display name. A
        // missing id list yields no options.
        val entries = mutableListOf<LayoutsOnDisplayOption>().apply {
            bridge.settings?.localDisplayLayoutIds?.forEach {
                // layout name is left empty
                add(LayoutsOnDisplayOption("", it, true))
            }
        }

        // The current selection mirrors the saved ids; an empty array stands in when settings or
        // the list is null.
        val selectedEntries: Array<String> = bridge.settings?.localDisplayLayoutIds ?: arrayOf()
        return LayoutsOnDisplayItem(
            getString(R.string.LayoutsOnDisplay),
            entries,
            LocalDisplayLayoutIds(selectedEntries)
        )
    }

    private fun createUPNPSwitchItem(bridge: Bridge): BridgeSettingsItem {
        // Switch state comes from the active setting as an Int, with 0 when any link in the chain
        // is null.
        val isEnabled: Int = bridge.bridgeParameters?.bridgeActiveSettings?.upnpEnabled?.current ?: 0
        return SwitchItem(getString(R.string.UPNPEnabled), UPNPEnabled(isEnabled))
    }

    private fun createDisplayViaMonitorSwitchItem(bridge: Bridge): BridgeSettingsItem {
        val isEnabled: Int = bridge.bridgeParameters?.bridgeActiveSettings?.localDisplayEnable?.current ?: 0
        return SwitchItem(getString(R.string.LayoutDisplayViaMonitor), LocalDisplayEnabled(isEnabled))
    }

    private fun createDisplayViaBrowserSwitchItem(bridge: Bridge): BridgeSettingsItem {
        val isEnabled: Int = bridge.bridgeParameters?.bridgeActiveSettings?.httpLocalEnable?.current ?: 0
        return SwitchItem(getString(R.string.LocalDisplayViaBrowser), HttpLocalEnable(isEnabled))
    }

    private fun createAnalogItem(bridge: Bridge): BridgeSettingsItem {
        // Channel map values are shifted by one and sorted to form the input numbers. For example,
        // values {2, 0} become inputs 1 and 3, labelled with the localized input word plus the
        // number.
        val inputIds: List<Int> = bridge.bridgeParameters?.bridgeActiveSettings?.analogChannelMap?.current
            ?.entries?.map { entry -> entry.value + 1 }?.sorted() ?: emptyList()

        // Ignored inputs are stored as strings, so each input number is compared through
        // toString() below.
        val ignoredAnalogInputs: Array<String> = bridge.settings?.analogInputsIgnored ?: emptyArray()

        val analogOptions = mutableListOf<AnalogOption>()

        inputIds.forEach {
            "${getString(R.string.input)} $it".run {
                // An input is checked when its number is not in the ignored list; the number's
                // string form doubles as the option key.
                analogOptions.add(AnalogOption(this, it.toString(), !ignoredAnalogInputs.contains(it.toString())))
            }
        }

        return AnalogItem(getString(R.string.AvailableInputs), analogOptions, IgnoredAnalogInputs(ignoredAnalogInputs))
    }

    private fun createTransmitBandwidthItem(bridge: Bridge): BridgeSettingsItem {
        // Exactly one of the three options is marked selected, matching the mode chosen by
        // selectedBandwidthType.
        val selectedSettingType: BridgeBandwidthSettingType = selectedBandwidthType(bridge)
        val options = arrayOf(
            TransmitBandwidthOption(getString(R.string.PercentageOfAvailable), PERCENTAGE_OF_AVAILABLE, selectedSettingType == PERCENTAGE_OF_AVAILABLE),
            TransmitBandwidthOption(getString(R.string.Fixed), FIXED, selectedSettingType == FIXED),
            TransmitBandwidthOption(getString(R.string.MinimumBWMode), MINIMUM_BW_MODE, selectedSettingType == MINIMUM_BW_MODE),
        )

        val uplinkShapingRatio: Float = bridge.bridgeParameters?.bridgeActiveSettings?.uplinkShapingRatio?.current ?: 0F
        // Bytes are scaled to MB and rounded up to one decimal. For example, 1,234,567 bytes gives
        // 1.234567 and formats as "1.3". Commas are swapped for dots so locales with a comma
        // decimal separator still parse; a parse failure or a missing value gives 0.
        val defaultTransmitBandwidth: Float = bridge.bridgeParameters?.bridgeActiveSettings?.defaultTransmitBandwidth?.current
            ?.let {
                DecimalFormat("#.#")
                    .apply { roundingMode = RoundingMode.UP }
                    .format(it * BYTES_TO_MB)
                    .replace(",", ".")
                    .toFloatOrNull() ?: 0F
            } ?: 0F

        // All three bandwidth values go into the item whichever mode is selected, each defaulting
        // to 0 when absent.
        val mode: Int = bridge.bridgeParameters?.bridgeActiveSettings?.minimumBandwidthMode?.current ?: 0
        return TransmitBandwidthItem(
            getString(R.string.DefaultTransmitBandwidth), options,
            StandardBandwidth(defaultTransmitBandwidth),
            UpLinkRatio(uplinkShapingRatio),
            MinimumBandwidthMode(mode)
        )
    }

    /**
     * Picks a mode by priority. The "trigger_min_bandwidth_mode" active filter wins first. Next,
     * any non-null user background bandwidth means FIXED. Otherwise the result falls back to
     * percentage of available.
     */
    private fun selectedBandwidthType(bridge: Bridge): BridgeBandwidthSettingType {

        if (bridge.bridgeParameters?.activeFilters?.find { it == "trigger_min_bandwidth_mode" } != null)
            return MINIMUM_BW_MODE

        // The toFloat result is unused; the block only checks that the user value exists, and the
        // return inside run exits selectedBandwidthType itself.
        bridge.bridgeParameters?.bridgeUserSettings?.userSettings?.userBandwidthBackground?.toFloat()?.run {
            return FIXED
        }

        return PERCENTAGE_OF_AVAILABLE
    }

    private fun createNotesTextItem(bridge: Bridge): BridgeSettingsItem {
        val notes: String = bridge.settings?.notes ?: ""
        // Notes are edited as multi-line text, unlike the single-line name row.
        return TextItem(getString(R.string.Notes), BridgeSettingValue.Notes(notes), isSingleLine = false)
    }

    private fun createInformationSubSettingItem(bridge: Bridge): BridgeSettingsItem {

        // linkedMapOf keeps insertion order, so the rows always appear as SSN, IP address, ESN,
        // GUID. Each starts empty so all four labels show even when nothing is known.
        val map = linkedMapOf(
            getString(R.string.SSN) to "",
            getString(R.string.IPAddress) to "",
            getString(R.string.ESN) to "",
            getString(R.string.GUID) to "",
        )

        // The fields are filled only when bridgeInformation is non-null, even though SSN, ESN and
        // GUID are read from the bridge itself. Without it all four values stay empty.
        bridge.bridgeInformation?.let {
            bridge.serialNumber?.run { map[getString(R.string.SSN)] = this }
            it.ip?.run { map[getString(R.string.IPAddress)] = this }
            // The ESN row shows the bridge id, which is written unconditionally once information
            // is present.
            map[getString(R.string.ESN)] = bridge.id
            bridge.guid?.run { map[getString(R.string.GUID)] = this }
        }

        return SubSettingsItem(getString(R.string.Information), map)
    }

    private fun createTimezoneOptionsItem(bridge: Bridge): BridgeSettingsItem {
        // A bridge with no timezone gets an empty selection. Each provided zone id serves as both
        // the option key and its label.
        val timezoneId: String = bridge.timezone ?: ""
        return OptionsItem(
            getString(R.string.TimeZone),
            TimeZoneProvider.timeZoneIds().map { OptionEntry(it, it) }.toTypedArray(),
            TimeZone(timezoneId)
        )
    }

    private fun createBridgeNameTextItem(bridge: Bridge): BridgeSettingsItem {
        val name: String? = bridge.name
        return TextItem(getString(R.string.Name), Name(name), isSingleLine = true)
    }

    private fun createBridgeStatusTextItem(bridge: Bridge): BridgeSettingsItem {

        // The status number is decoded through DeviceStatusBitmaskUtil and mapped to a localized
        // label. The when covers every BridgeStatus value, and a missing status reads as
        // Undefined.
        var status: String = bridge.bridgeInformation?.status?.let { status ->
            DeviceStatusBitmaskUtil.getBridgeStatus(status.toLong()).run {
                getString(
                    when (this) {
                        NO_CHANGE -> R.string.Undefined
                        ONLINE -> R.string.Online
                        DISCONNECTED -> R.string.Disconnected
                        INTERNET_OFFLINE -> R.string.InternetOffline
                        OFFLINE -> R.string.Offline
                    }
                )
            }
        } ?: getString(R.string.Undefined)

        // The status is decoded a second time to choose an icon. NO_CHANGE and a missing status
        // both leave the icon null.
        val statusIconId: Int? = bridge.bridgeInformation?.status?.let { status ->
            DeviceStatusBitmaskUtil.getBridgeStatus(status.toLong()).run {
                when (this) {
                    NO_CHANGE -> null // no icon
                    ONLINE -> R.drawable.ic_device_online
                    DISCONNECTED -> R.drawable.ic_device_disconnected
                    INTERNET_OFFLINE -> R.drawable.ic_device_internet_offline
                    OFFLINE -> R.drawable.ic_device_offline
                }
            }
        }

        // The third argument, false, makes this row multi-line the same way the notes row is.
        return TextItem(getString(R.string.Status), Status(status), false, icon = statusIconId)
    }

    private fun createBridgeLocationNameTextItem(bridge: Bridge): BridgeSettingsItem {
        val location: String = bridge.settings?.siteName ?: ""
        return TextItem(getString(R.string.LocationName), SiteName(location))
    }

    private fun createBridgeLocationAddress(bridge: Bridge): BridgeSettingsItem {
        val address: String = bridge.settings?.streetAddress ?: ""
        return TextItem(getString(R.string.StreetAddress), StreetAddress(address))
    }

    private fun createBridgeLocationTypeOptionsItem(bridge: Bridge): BridgeSettingsItem {
        // Options come from every LocationSceneProvider location type, keyed by its key with a
        // localized label. A null saved type selects the empty key.
        return OptionsItem(
            getString(R.string.LocationType),
            LocationSceneProvider.LocationType.values().map { location ->
                OptionEntry(
                    location.key,
                    getString(location.displayValueId)
                )
            }.toTypedArray(),
            LocationType(bridge.settings?.locationType ?: "")
        )
    }

    private fun createBridgeLocationFloor(bridge: Bridge): BridgeSettingsItem {
        // Missing floor, latitude and longitude fall back to 0, so an unset location shows as
        // floor 0 at 0, 0.
        val floor: Int = bridge.settings?.floor ?: 0
        return TextItem(getString(R.string.Floor), Floor(floor))
    }

    private fun createBridgeLocationLatitude(bridge: Bridge): BridgeSettingsItem {
        val latitude: Float = bridge.settings?.latitude ?: 0F
        return TextItem(getString(R.string.Latitude), Latitude(latitude))
    }

    private fun createBridgeLocationLongitude(bridge: Bridge): BridgeSettingsItem {
        val longitude: Float = bridge.settings?.longitude ?: 0F
        return TextItem(getString(R.string.Longitude), Longitude(longitude))
    }

    private fun createFetchAddress(bridge: Bridge): BridgeSettingsItem {
        // The bridge argument is unused; this row is the same for every bridge.
        return ClickItem(getString(R.string.SetAddressFromDeviceLocation), true, true)
    }

    private fun createBandwidthMetricItem(bridge: Bridge): BridgeSettingsItem {
        // Metric rows carry the bridge id and its UTC offset, defaulting to 0, for whatever loads
        // the bandwidth or storage data.
        return MetricsItem(
            getString(R.string.Bandwidth),
            bridge.id,
            BridgeMetricType.BANDWIDTH,
            bridge.utcOffset ?: 0
        )
    }

    private fun createStorageMetricItem(bridge: Bridge): BridgeSettingsItem {
        return MetricsItem(
            getString(R.string.Storage),
            bridge.id,
            BridgeMetricType.STORAGE,
            bridge.utcOffset ?: 0
        )
    }

    /**
     * Called by the adapter when a row is tapped. Headers are rejected with an exception, and
     * every other row type goes to viewModel.selectItem.
     */
    override fun onSelected(item: BridgeSettingsItem) {
        Log.w(TAG, "onSelected()::${item.itemType}")
        if (item is HeaderItem) throw IllegalArgumentException("Header cannot be selected")

        viewModel.selectItem(item)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Created before inflation so initSettingsAdapter can attach it. Passing this makes the
        // fragment the adapter's selection callback.
        adapter = BridgeSettingsAdapter(this)

        // The inflated layout is handed to initViews, and every rootView access below comes after
        // that call.
        inflater
            .inflate(R.layout.fragment_bridge_settings, container, false)
            .run(::initViews)

        rootView.iv_settings_back.setOnClickListener { requireActivity().onBackPressed() }
        rootView.btn_settings_back.setOnClickListener { requireActivity().onBackPressed() }
        // Shows the navigation argument's name until the bridge loads; the observer then replaces
        // it with the loaded bridge's name.
        rootView.text_settings_bridge_name.text = args.bridgeName

        // The loading animation runs until the first non-null bridge arrives, when the observer
        // stops and hides it.
        rootView.iv_settings_loading_fragment.startAnimation()
        initSettingsAdapter()

        // Bound to viewLifecycleOwner so updates stop when the view is destroyed. Each non-null
        // bridge rebuilds the list and calls loadData again, while a null bridge only clears the
        // rows and leaves the loader state as it is.
        viewModel.bridge.observe(viewLifecycleOwner) {
            if (it != null) {
                rootView.text_settings_bridge_name.text = it.name
                rootView.iv_settings_loading_fragment.stop()
                rootView.iv_settings_loading_fragment.visibility = View.INVISIBLE
                setAdapterData(it)
                loadData()
            } else {
                clearAdapterData()
            }
        }

        // Starts the first load; rows appear only after viewModel.bridge emits a non-null bridge.
        loadData()
        return rootView
    }

    /**
     * Leaves the adapter empty without touching the header name or loading indicator.
     */
    private fun clearAdapterData() {
        adapter.items.clear()
        adapter.notifyDataSetChanged()
    }
}
