/*
 * Shows one camera's settings as a scrolling list and sends the user's row choices back to the
 * shared view model. onCreateView inflates the layout, wires the back and snapshot clicks, and
 * then observes the view model's camera and snapshot. Each non-null camera rebuilds the whole row
 * list in setAdapterData, and a null camera empties it. setAdapterData uses capability flags
 * derived from the view model's product type and firmware version to decide which sections to add,
 * always in the same order. onSelected gets taps through the adapter callback and reads
 * cloudPreview, which the most recent list build wrote.
 */
package com.lornelix.core.ui.camera_settings.view.settings

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.component.AnimatedImageView
import com.lornelix.core.dialog.CloudPreviewDialog
import com.lornelix.core.model.bridge.Bridge
import com.lornelix.core.model.camera.Camera
import com.lornelix.core.model.camera.Snapshot
import com.lornelix.core.model.camera.dewarp.Composite
import com.lornelix.core.model.camera.request.CameraSettingValue
import com.lornelix.core.ui.camera_settings.base_settings_ui.CameraSettingsItem
import com.lornelix.core.ui.camera_settings.view.base.BaseCameraSettingsFragment
import com.lornelix.core.util.CameraCapabilities
import com.lornelix.core.util.CloudRetentionUtil
import com.lornelix.core.util.DeviceStatusBitmaskUtil
import com.lornelix.core.util.LocationSceneProvider
import com.lornelix.core.util.ResolutionFormatter
import com.lornelix.core.util.TimeZoneProvider
import com.lornelix.core.util.event.CameraEventLogger
import com.lornelix.core.util.event.model.camera.CameraSnapshotRequest
import com.lornelix.hanwha.android.R
import io.reactivex.disposables.CompositeDisposable

/**
 * Implements OnSelectedSettingCallback so the adapter, which is built with this fragment in
 * onCreateView, can hand tapped rows back through onSelected. viewModel, rootView, setupView and
 * updateViews come from BaseCameraSettingsFragment; here rootView is read only after setupView has
 * been given the inflated layout.
 */
class CameraSettingsFragment : BaseCameraSettingsFragment(), OnSelectedSettingCallback {

    /**
     * cameraName fills the title before any camera data arrives. cameraIndex goes into the
     * snapshot log event, and into the outputs row, where -1 becomes null.
     */
    private val args: CameraSettingsFragmentArgs by navArgs()
    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds previewOnlyCloudRetention from the last build that included the retention section. For
     * example, a camera reporting 0 leaves it at 0, so switching Cloud Preview Only on asks for
     * confirmation first; a camera reporting 1 sends the same tap straight to the view model.
     */
    private var cloudPreview = 0

    /**
     * Assigned as the first step of onCreateView. initSettingsAdapter, both observers and every
     * list update read it, so it must be set before any of them run, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: CameraSettingsAdapter

    companion object {
        /**
         * Tag for the Log.w call in onSelected.
         */
        const val TAG = "SettingsFragment"
    }
    
    /**
     * Called when the observed camera becomes null. The adapter's list is changed directly, so
     * notifyDataSetChanged is what makes the RecyclerView drop the rows it is showing.
     */
    private fun clearAdapterData() {
        adapter.items.clear()
        adapter.notifyDataSetChanged()
    }

    /**
     * Bound to the text back button. It does the same as onSettingsBackClick, which is bound to
     * the back icon.
     */
    private fun onBackButtonClick(view: View) {
        requireActivity().onBackPressed()
    }

    /**
     * Logs a CameraSnapshotRequest with the camera's id, the navigation index and the camera's
     * name through CameraEventLogger. Before the first camera arrives the value is null, and the
     * tap does nothing.
     */
    private fun onSnapshotClick(view: View) {
        viewModel.camera.value?.let { camera ->
            CameraEventLogger.log(CameraSnapshotRequest(camera.id, args.cameraIndex, camera.name))
        }
    }

    private fun onSettingsBackClick(view: View) {
        requireActivity().onBackPressed()
    }
    
    /**
     * Inside apply, a bare adapter would mean the RecyclerView's own property, so the fragment's
     * field is reached through this@CameraSettingsFragment. The default LinearLayoutManager lays
     * the rows out vertically. SettingsItemDecoration is built with the same adapter instance the
     * list shows.
     */
    private fun initSettingsAdapter() {
        val layoutManager = LinearLayoutManager(context)
        rootView.findViewById<RecyclerView>(R.id.recycler_settings).apply {
            adapter = this@CameraSettingsFragment.adapter
            this.layoutManager = layoutManager
            addItemDecoration(SettingsItemDecoration(this@CameraSettingsFragment.adapter))
        }
    }

    /**
     * The order of steps matters. The adapter must exist before the list is wired up, and
     * setupView must run before any rootView lookup. The title and the spinner show placeholder
     * state, and the observers come last, so any camera they deliver finds the list ready.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing this registers the fragment as the OnSelectedSettingCallback for every row.
        adapter = CameraSettingsAdapter(this)

        // setupView receives the inflated layout, which is not attached to the container; every
        // findViewById below goes through rootView.
        setupView(inflater.inflate(R.layout.fragment_camera_settings, container, false))

        rootView.findViewById<ImageView>(R.id.iv_settings_back).setOnClickListener { onSettingsBackClick(it) }
        rootView.findViewById<TextView>(R.id.btn_settings_back).setOnClickListener { onBackButtonClick(it) }
        rootView.findViewById<CardView>(R.id.cv_snapshot).setOnClickListener { onSnapshotClick(it) }
        // Placeholder title from the navigation arguments; onCameraChanged replaces it with
        // camera.name once a camera arrives.
        rootView.findViewById<TextView>(R.id.text_settings_camera_name).text = args.cameraName

        // The loading animation keeps running until the first non-null camera is delivered; a null
        // camera does not stop it.
        rootView.findViewById<AnimatedImageView>(R.id.iv_settings_loading_fragment).start()

        // Must run before the observers, so a camera that is already loaded is rendered into an
        // attached RecyclerView.
        initSettingsAdapter()

        // Set up observers
        viewModel.camera.observe(viewLifecycleOwner) { camera ->
            onCameraChanged(camera)
        }

        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        // LiveData delivers a value that is already set once the view lifecycle becomes active, so
        // an earlier camera or snapshot is still rendered.
        viewModel.snapshot.observe(viewLifecycleOwner) { snapshot ->
            onSnapshotChanged(snapshot)
        }

        // First refresh with no camera rows yet; onCameraChanged calls it again after each
        // rebuild.
        updateViews()

        return rootView
    }
    
    /**
     * A non-null camera updates the title, hides the spinner, rebuilds every row and refreshes the
     * views. A null camera only clears the rows and leaves the title and spinner as they were.
     */
    private fun onCameraChanged(camera: Camera?) {
        if (camera != null) {
            rootView.findViewById<TextView>(R.id.text_settings_camera_name).text = camera.name
            rootView.findViewById<AnimatedImageView>(R.id.iv_settings_loading_fragment).stop()
            // INVISIBLE rather than GONE keeps the spinner's layout space, so the views around it
            // do not move when loading ends.
            rootView.findViewById<AnimatedImageView>(R.id.iv_settings_loading_fragment).visibility = View.INVISIBLE
            setAdapterData(camera)
            updateViews()
        } else {
            clearAdapterData()
        }
    }

    /**
     * A null snapshot changes nothing: the last image and the card's visibility stay as they were.
     * A non-null one shows its bitmap and makes the card visible.
     */
    private fun onSnapshotChanged(snapshot: Snapshot?) {
        snapshot?.let {
            rootView.findViewById<ImageView>(R.id.iv_snapshot).setImageBitmap(it.image)
            rootView.findViewById<CardView>(R.id.cv_snapshot).visibility = View.VISIBLE
        }
    }

    /**
     * Each selection is logged at warning level with its label. Header rows are never meant to
     * arrive here, and one that does throws IllegalArgumentException.
     */
    override fun onSelected(item: CameraSettingsItem) {
        Log.w(TAG, "onSelected()::${item.label}")
        when (item) {
            is CameraSettingsItem.HeaderItem -> throw IllegalArgumentException("Header cannot be selected")
            is CameraSettingsItem.SwitchItem -> {
                // Every SwitchItem comes through here, but only turning on the Cloud Preview Only
                // row shows the warning dialog while cloudPreview is 0. One
                // dialog callback redraws the rows from the unchanged adapter items. The other
                // forwards the selection to the view model.
                if (item.setting is CameraSettingValue.CloudPreviewOnlyEnabled && item.isEnabled && cloudPreview == 0) {
                    // If the fragment is no longer attached, activity is null, and neither the
                    // dialog nor the forwarding happens; the tap is dropped.
                    activity?.let {
                        val message = getString(R.string.WarningCloudPreviewMessage)
                        // The second lambda captures the tapped item, so the value forwarded later
                        // is the one the user chose, even if the list has been rebuilt while the
                        // dialog was open.
                        CloudPreviewDialog.show(
                            it,
                            message,
                            { adapter.notifyDataSetChanged() },
                            { viewModel.onItemSelected(item) }
                        )
                    }
                } else {
                    // Covers every other switch, and the Cloud Preview Only switch when it is
                    // being turned off or when cloudPreview is not 0.
                    viewModel.onItemSelected(item)
                }
            }
            else -> {
                // Every item type other than a header or a switch goes straight to the view model,
                // including text, options, sub-settings, metrics, viewports, camera IO and action
                // rows.
                viewModel.onItemSelected(item)
            }
        }
    }

    /**
     * Builds the full row list into a local list and swaps it into the adapter only at the end, so
     * the RecyclerView never shows a half-built list. Nothing is diffed: each camera emission
     * replaces every row.
     */
    private fun setAdapterData(camera: Camera) {
        val productType = viewModel.productType.value
        val firmwareVersion = viewModel.firmwareVersion.value
        // The flags come from the view model's product type and firmware version as they are at
        // this moment. A later change to either one has no effect until the camera observer fires
        // again.
        val capabilities = CameraCapabilities(productType, firmwareVersion)
        val hasEnabled = capabilities.hasEnabled()
        val hasMetrics = capabilities.hasMetrics()
        val hasAudio = capabilities.hasAudio()
        val hasLocation = capabilities.hasLocation()
        val hasPreview = capabilities.hasPreview()
        val hasRetention = capabilities.hasRetention()
        val hasNotes = capabilities.hasNotes()
        val hasTags = capabilities.hasTags()
        val hasCredentials = capabilities.hasCredentials()
        val hasName = capabilities.hasName()
        val hasDelete = capabilities.hasDelete()
        // Only the two Cloud Retention variants and the full-video Resolution row receive this
        // flag.
        val isReadOnly = capabilities.isReadOnly()

        val items = mutableListOf<CameraSettingsItem>()

        // Camera section
        items.add(CameraSettingsItem.HeaderItem(getString(R.string.Camera)))
        // The Enabled switch needs both the capability flag and non-null cameraParameters; either
        // one missing drops the row.
        if (hasEnabled) {
            camera.cameraParameters?.let { item ->
                items.add(
                    CameraSettingsItem.SwitchItem(
                        label = getString(R.string.ON),
                        setting = CameraSettingValue.Enabled(item.cameraActiveSettings.enabled.current)
                    )
                )
            }
        }

        // Name row, editable by default, seeded with camera.name.
        if (hasName) {
            items.add(
                CameraSettingsItem.TextItem(
                    label = getString(R.string.Name),
                    setting = CameraSettingValue.Name(camera.name)
                )
            )
        }

        // Status
        camera.cameraInformation?.let { item ->
            var label: String
            // Stays null for NO_CHANGE and PASSWORD_NEEDED, so those status rows have no icon. OFF
            // reuses the internet-offline drawable.
            val icon: Int?
            when (DeviceStatusBitmaskUtil.getCameraStatus(item.cameraStatus.toLong())) {
                // The only branch that uses a literal label instead of a string resource.
                DeviceStatusBitmaskUtil.CameraStatus.NO_CHANGE -> {
                    label = "Undefined"
                    icon = null
                }

                DeviceStatusBitmaskUtil.CameraStatus.ONLINE -> {
                    label = getString(R.string.Online)
                    icon = R.drawable.ic_device_online
                }

                DeviceStatusBitmaskUtil.CameraStatus.DISCONNECTED -> {
                    label = getString(R.string.Disconnected)
                    icon = R.drawable.ic_device_disconnected
                }

                DeviceStatusBitmaskUtil.CameraStatus.INTERNET_OFFLINE -> {
                    label = getString(R.string.InternetOffline)
                    icon = R.drawable.ic_device_internet_offline
                }

                DeviceStatusBitmaskUtil.CameraStatus.PASSWORD_NEEDED -> {
                    label = getString(R.string.PasswordNeeded)
                    icon = null
                }

                DeviceStatusBitmaskUtil.CameraStatus.OFF -> {
                    label = getString(R.string.CameraOff)
                    icon = R.drawable.ic_device_internet_offline
                }

                DeviceStatusBitmaskUtil.CameraStatus.OFFLINE -> {
                    label = getString(R.string.Offline)
                    icon = R.drawable.ic_device_offline
                }
            }

            // The status row is read-only and appears whenever cameraInformation is present,
            // whatever the capability flags say.
            items.add(
                CameraSettingsItem.TextItem(
                    label = getString(R.string.Status),
                    setting = CameraSettingValue.Status(label),
                    isEditable = false,
                    icon = icon
                )
            )
        }


        // The credentials flag also controls the time-zone row, not only the username and
        // password.
        if (hasCredentials) {
            val settings = camera.settings

            // Username
            items.add(
                CameraSettingsItem.TextItem(
                    label = getString(R.string.CameraUsername),
                    setting = CameraSettingValue.Username(settings.username)
                )
            )

            // Password
            items.add(
                CameraSettingsItem.TextItem(
                    label = getString(R.string.CameraPassword),
                    setting = CameraSettingValue.Password(
                        password = settings.password,
                        username = settings.username
                    ),
                    isPasswordField = true
                )
            )

            // The password setting carries the username alongside it, and the row is marked as a
            // password field.
            val timeZone = camera.timezone
            // Each time-zone entry uses the same text as its stored value and its display value;
            // the current value is camera.timezone.
            items.add(
                CameraSettingsItem.OptionsItem(
                    label = getString(R.string.TimeZone),
                    options = TimeZoneProvider.timeZones().map {
                        CameraSettingsItem.OptionEntry(it, it)
                    }.toTypedArray(),
                    setting = CameraSettingValue.TimeZone(timeZone)
                )
            )
        }

        // Tags
        if (hasTags) {
            // Tags use the extended text row in tag-list mode.
            items.add(
                CameraSettingsItem.ExtendedTextItem(
                    label = getString(R.string.Tags),
                    setting = CameraSettingValue.Tags(camera.tags),
                    isTagList = true
                )
            )
        }

        // Notes
        if (hasNotes) {
            // A null note becomes an empty string.
            val settings = camera.settings

            // The Information sub-settings that follow are also gated by hasNotes and also need
            // cameraInformation. Its label/value pairs go into a LinkedHashMap, so the rows keep
            // the order they are listed in; the labels are separate resources, so no pair
            // overwrites another.
            items.add(
                CameraSettingsItem.ExtendedTextItem(
                    label = getString(R.string.Notes),
                    setting = CameraSettingValue.Notes(settings.notes ?: ""),
                    isPasswordField = false
                )
            )

            // Information
            camera.cameraInformation?.let { item ->
                items.add(
                    CameraSettingsItem.SubSettingsItem(
                        label = getString(R.string.Information), listOf(
                            getString(R.string.Manufacturer) to item.manufacturer,
                            getString(R.string.Model) to item.model,
                            getString(R.string.Firmware) to item.firmware,
                            getString(R.string.MACAddress) to item.mac,
                            getString(R.string.IPAddress) to item.ip,
                            getString(R.string.ESN) to item.esn,
                            getString(R.string.DefaultWebUsername) to item.adminUser,
                            getString(R.string.DefaultWebPassword) to item.adminPassword,
                        ).toMap(linkedMapOf())
                    )
                )
            }
        }


        // The retention section writes cloudPreview as a side effect, which is how the build and
        // onSelected stay coupled.
        if (hasRetention) {
            val settings = camera.settings

            // A header opens each section, and rows are added beneath it.
            items.add(CameraSettingsItem.HeaderItem(getString(R.string.Retention)))

            // Cached for onSelected. It is set only when the retention section is built, so
            // without hasRetention it keeps its initial 0; the cloud-preview warning applies only
            // to the Cloud Preview Only switch.
            cloudPreview = settings.previewOnlyCloudRetention

            // Cloud Retention
            if (settings.previewOnlyCloudRetention == 1) {
                // A stored value of 1 uses the option list getOptions() gives with no argument and
                // passes cloudSetting through toRetentionValue. Any other value, for example 0,
                // uses the list for the bridge type and the raw cloudSetting.
                items.add(
                    CameraSettingsItem.OptionsItem(
                        label = getString(R.string.CloudRetention),
                        options = CloudRetentionUtil.RetentionLabels.getOptions().map {
                            CameraSettingsItem.OptionEntry(
                                value = it.toString(),
                                displayValue = CloudRetentionUtil.RetentionLabels.getLabel(
                                    it,
                                    context
                                )
                            )
                        }.toTypedArray(),
                        setting = CameraSettingValue.CloudRetention(
                            CloudRetentionUtil.RetentionLabels.toRetentionValue(
                                settings.cloudSetting
                            )
                        ),
                        isReadOnly = isReadOnly
                    )
                )
            } else {
                // The option list depends on whether the view model's bridge model is a CMVR; each
                // number becomes an entry whose value is its string form and whose label comes
                // from getLabel.
                items.add(
                    CameraSettingsItem.OptionsItem(
                        label = getString(R.string.CloudRetention),
                        options = CloudRetentionUtil.RetentionLabels
                            .getOptions(Bridge.isCMVR(viewModel.bridgeModel.value))
                            .map {
                                CameraSettingsItem.OptionEntry(
                                    value = it.toString(),
                                    displayValue = CloudRetentionUtil.RetentionLabels.getLabel(
                                        it,
                                        context
                                    )
                                )
                            }.toTypedArray(),
                        setting = CameraSettingValue.CloudRetention(settings.cloudSetting),
                        isReadOnly = isReadOnly
                    )
                )
            }

            // Cloud Preview Only
            if (Bridge.isCMVR(viewModel.bridgeModel.value)) {
                // Shown only for CMVR bridges. Its on/off state comes from
                // previewOnlyCloudRetention, and isShowingMessage marks it as the switch that can
                // trigger the warning in onSelected.
                items.add(
                    CameraSettingsItem.SwitchItem(
                        label = getString(R.string.CloudPreviewOnly),
                        setting = CameraSettingValue.CloudPreviewOnlyEnabled(settings.previewOnlyCloudRetention),
                        isShowingMessage = true
                    )
                )
            }
        }


        // Preview Video
        if (hasPreview) {
            val cameraParameters = camera.cameraParameters
            // The preview transmit-mode options drop "event" and "background" unless that is the
            // current value. For example, options [always, event, background] with current "event"
            // become [always, event]. Aspect ratio always offers 4x3 and 16x9 and falls back to an
            // empty string when unset.
            items.add(CameraSettingsItem.HeaderItem(getString(R.string.PreviewVideo)))

            // Resolution
            cameraParameters?.cameraActiveSettings?.previewResolution?.let { item ->
                items.add(
                    CameraSettingsItem.OptionsItem(
                        label = getString(R.string.Resolution),
                        options = item.options.map {
                            // The stored value is the raw resolution string; only the displayed
                            // text goes through ResolutionFormatter.
                            CameraSettingsItem.OptionEntry(
                                it,
                                ResolutionFormatter.format(it, requireContext())
                            )
                        }.toTypedArray(),
                        setting = CameraSettingValue.PreviewResolution(item.current)
                    )
                )
            }

            // Transmit Mode
            cameraParameters?.cameraActiveSettings?.previewTransmitMode?.let { item ->
                items.add(
                    CameraSettingsItem.OptionsItem(
                        label = getString(R.string.TransmitMode),
                        options = item.options.filterNot {
                            (it == "event" && item.current != "event") ||
                                    (it == "background" && item.current != "background")
                        }.map { CameraSettingsItem.OptionEntry(it, it) }.toTypedArray(),
                        setting = CameraSettingValue.PreviewTransmitMode(item.current)
                    )
                )
            }

            // Aspect Ratio
            items.add(
                CameraSettingsItem.OptionsItem(
                    label = getString(R.string.AspectRatio),
                    options = arrayOf(
                        CameraSettingsItem.OptionEntry(
                            Camera.AspectRatio.RATIO_4x3.value,
                            Camera.AspectRatio.RATIO_4x3.value
                        ),
                        CameraSettingsItem.OptionEntry(
                            Camera.AspectRatio.RATIO_16x9.value,
                            Camera.AspectRatio.RATIO_16x9.value
                        )
                    ),
                    setting = CameraSettingValue.PreviewAspectRatio(
                        camera.settings.previewAspectRatio ?: ""
                    )
                )
            )

            // Quality
            val previewParameters =
                camera.cameraParameters
            // Quality keeps only the options SettingsOptionFilter.matches accepts against
            // item.def. Update Rate offers just the two ends of its range, so min 1 and max 30
            // give the entries "1" and "30", and nothing in between.
            previewParameters?.cameraActiveSettings?.previewQuality?.let { item ->
                items.add(
                    CameraSettingsItem.OptionsItem(
                        label = getString(R.string.Quality),
                        options = item.options.filter {
                            SettingsOptionFilter.matches(
                                it,
                                item.def
                            )
                        }.map { CameraSettingsItem.OptionEntry(it, it) }
                            .toTypedArray(),
                        setting = CameraSettingValue.PreviewQuality(item.current)
                    )
                )
            }

            // Update Rate
            previewParameters?.cameraActiveSettings?.previewUpdateRate?.let { item ->
                items.add(
                    CameraSettingsItem.OptionsItem(
                        label = getString(R.string.UpdateRate),
                        options = listOf(item.min.toString(), item.max.toString())
                            .map { CameraSettingsItem.OptionEntry(it, it) }
                            .toTypedArray(),
                        setting = CameraSettingValue.PreviewUpdateRate(item.current),
                    )
                )
            }

            // Full Video Recording
            val videoParameters =
                camera.cameraParameters
            // The full-video rows sit inside the preview block, so hasPreview gates them too.
            // Resolution alone takes isReadOnly. Transmit mode drops "event" and "always" unless
            // it is the current value.
            items.add(CameraSettingsItem.HeaderItem(getString(R.string.FullVideoRecording)))

            // Resolution
            videoParameters?.cameraActiveSettings?.videoResolution?.let { item ->
                items.add(
                    CameraSettingsItem.OptionsItem(
                        label = getString(R.string.Resolution),
                        options = item.options.map {
                            // Same formatting as the preview resolution: the raw value is stored,
                            // and the formatted text is displayed.
                            CameraSettingsItem.OptionEntry(
                                it,
                                ResolutionFormatter.format(it, requireContext())
                            )
                        }.toTypedArray(),
                        setting = CameraSettingValue.VideoResolution(item.current),
                        isReadOnly = isReadOnly
                    )
                )
            }

            // Transmit Mode
            videoParameters?.cameraActiveSettings?.videoTransmitMode?.let { item ->
                items.add(
                    CameraSettingsItem.OptionsItem(
                        label = getString(R.string.TransmitMode),
                        options = item.options.filterNot {
                            (it == "event" && item.current != "event") ||
                                    (it == "always" && item.current != "always")
                        }
                            .map { CameraSettingsItem.OptionEntry(it, it) }.toTypedArray(),
                        setting = CameraSettingValue.VideoTransmitMode(item.current)
                    )
                )
            }
            // Quality
            videoParameters?.cameraActiveSettings?.videoQuality?.let { item ->
                items.add(
                    CameraSettingsItem.OptionsItem(
                        label = getString(R.string.Quality),
                        options = item.options.map {
                            // Video quality lists every option with no filtering, unlike the
                            // preview quality.
                            CameraSettingsItem.OptionEntry(
                                it,
                                it
                            )
                        }.toTypedArray(),
                        setting = CameraSettingValue.VideoQuality(item.current)
                    )
                )
            }

            // Video Capture Mode
            videoParameters?.cameraActiveSettings?.videoCaptureMode?.let { item ->
                items.add(
                    CameraSettingsItem.OptionsItem(
                        label = getString(R.string.RecordWhen),
                        options = item.options.map {
                            // Capture mode also lists every reported option under the Record When
                            // label.
                            CameraSettingsItem.OptionEntry(
                                it,
                                it
                            )
                        }.toTypedArray(),
                        setting = CameraSettingValue.VideoCaptureMode(item.current),
                    )
                )
            }

            // Bit Rate
            videoParameters?.cameraActiveSettings?.videoBitRate?.let { item ->
                items.add(
                    CameraSettingsItem.OptionsItem(
                        label = getString(R.string.BitRate),
                        options = listOf(item.min.toString(), item.max.toString()).map {
                            // Bit rate, like Update Rate, offers only min and max as strings; a
                            // current value between them matches neither entry.
                            CameraSettingsItem.OptionEntry(
                                it,
                                it
                            )
                        }.toTypedArray(),
                        setting = CameraSettingValue.VideoBitrate(item.current)
                    )
                )
            }

            // Nested inside the preview block, so the Audio section needs both hasPreview and
            // hasAudio.
            if (hasAudio) {
                // Audio
                val audioEnabled =
                    camera.cameraParameters?.cameraActiveSettings?.audioEnabled

                // The Audio header is added only together with its switch, so a missing
                // audioEnabled leaves no empty header.
                audioEnabled?.let { audioSetting ->
                    items.add(CameraSettingsItem.HeaderItem(getString(R.string.Audio)))
                    items.add(
                        CameraSettingsItem.SwitchItem(
                            label = getString(R.string.AudioEnabled),
                            setting = CameraSettingValue.AudioEnabled(audioSetting.current),
                        )
                    )
                }
            }

        }


        // Every null location field falls back to a default, so an unset latitude is shown as 0
        // and an unset site name as empty text.
        if (hasLocation) {
            val settings = camera.settings
            items.add(CameraSettingsItem.HeaderItem(getString(R.string.Location)))

            // Name
            items.add(
                CameraSettingsItem.TextItem(
                    label = getString(R.string.LocationName),
                    setting = CameraSettingValue.SiteName(
                        settings.siteName ?: ""
                    )
                )
            )

            // Scene
            val sceneOptions = mutableListOf<CameraSettingsItem.OptionEntry>()
            // The scene list is flat: an Indoor entry marked isHeader, then the indoor scenes,
            // then an Outdoor header, then the outdoor scenes. The headers use the translated text
            // as both value and display.
            getString(R.string.Indoor).let {
                sceneOptions.add(
                    CameraSettingsItem.OptionEntry(
                        it,
                        it,
                        isHeader = true
                    )
                )
            }
            // values() keeps the enum's declared order. Each scene stores its key and shows the
            // string resource named by displayValueId.
            sceneOptions.addAll(LocationSceneProvider.IndoorLocationScene.values()
                .map { CameraSettingsItem.OptionEntry(it.key, getString(it.displayValueId)) })
            getString(R.string.Outdoor).let {
                sceneOptions.add(
                    CameraSettingsItem.OptionEntry(
                        it,
                        it,
                        isHeader = true
                    )
                )
            }
            sceneOptions.addAll(LocationSceneProvider.OutdoorLocationScene.values()
                .map { CameraSettingsItem.OptionEntry(it.key, getString(it.displayValueId)) })

            // A null scene becomes an empty string, which matches none of the keys above.
            items.add(
                CameraSettingsItem.OptionsItem(
                    label = getString(R.string.Scene),
                    setting = CameraSettingValue.Scene(
                        settings.scene ?: ""
                    ),
                    options = sceneOptions.toTypedArray()
                )
            )

            // Street Address
            items.add(
                CameraSettingsItem.TextItem(
                    label = getString(R.string.StreetAddress),
                    setting = CameraSettingValue.StreetAddress(
                        settings.streetAddress ?: ""
                    )
                )
            )

            // Floor
            items.add(
                CameraSettingsItem.TextItem(
                    label = getString(R.string.Floor),
                    setting = CameraSettingValue.Floor(
                        settings.floor ?: 0
                    )
                )
            )

            // Latitude
            items.add(
                CameraSettingsItem.TextItem(
                    label = getString(R.string.Latitude),
                    setting = CameraSettingValue.Latitude(
                        settings.latitude ?: 0f
                    )
                )
            )

            // Longitude
            items.add(
                CameraSettingsItem.TextItem(
                    label = getString(R.string.Longitude),
                    setting = CameraSettingValue.Longitude(
                        settings.longitude ?: 0f
                    )
                )
            )

            // Azimuth
            items.add(
                CameraSettingsItem.TextItem(
                    label = getString(R.string.Azimuth),
                    setting = CameraSettingValue.Azimuth(
                        settings.azimuth ?: 0f
                    )
                )
            )

            // Range
            items.add(
                CameraSettingsItem.TextItem(
                    label = getString(R.string.Range),
                    setting = CameraSettingValue.Range(
                        settings.range ?: 0f
                    )
                )
            )
        }


        // Metrics
        if (hasMetrics) {
            // Metrics is one header plus one row that carries only the camera id.
            items.add(CameraSettingsItem.HeaderItem(getString(R.string.Metrics)))

            items.add(
                CameraSettingsItem.MetricsItem(
                    label = getString(R.string.Metrics),
                    cameraId = camera.id,
                )
            )
        }

        
        // Fisheye
        var viewports: List<Composite> = mutableListOf()
        
        // Null composites and an empty list both leave viewports as an empty list. The value is
        // worked out even when the fisheye section is not built, and only that section uses it.
        camera.cameraParameters?.let { cameraParameters ->
            cameraParameters.cameraActiveSettings?.dewarpComposites?.let { dewarpComposites ->
                val dewarpCompositeList = dewarpComposites.composites
                if (!dewarpCompositeList.isNullOrEmpty()) {
                    viewports = dewarpCompositeList
                }
            }
        }

        // The fisheye section appears whenever dewarpConfig is present, with no capability flag. A
        // null orientation falls back to "ceiling" in both the option row and the viewports row,
        // so the two rows always agree.
        camera.cameraParameters?.let { cameraParameters ->
            cameraParameters.cameraActiveSettings?.dewarpConfig?.let { item ->
                items.add(CameraSettingsItem.HeaderItem(getString(R.string.Fisheye)))

                // Orientation
                items.add(
                    CameraSettingsItem.OptionsItem(
                        label = getString(R.string.Orientation),
                        options = arrayOf(
                            CameraSettingsItem.OptionEntry(
                                "ceiling",
                                getString(R.string.Ceiling)
                            ),
                            CameraSettingsItem.OptionEntry(
                                "floor",
                                getString(R.string.Floor)
                            ),
                            CameraSettingsItem.OptionEntry("wall", getString(R.string.Wall))
                        ),
                        setting = CameraSettingValue.Orientation(
                            item.orientation ?: "ceiling"
                        )
                    )
                )

                // Viewports
                items.add(
                    CameraSettingsItem.ViewportsItem(
                        label = getString(R.string.Viewports),
                        cameraId = camera.id,
                        orientation = item.orientation ?: "ceiling",
                        viewports = viewports
                    )
                )
            }
        }

        // Camera IO
        camera.cameraParameters?.let { cameraParameters ->
            items.add(CameraSettingsItem.HeaderItem(getString(R.string.CameraIO)))

            // The Camera IO header is added whenever cameraParameters is non-null, before the code
            // checks for inputs or outputs. The !! re-reads the cameraIO value the safe-call chain
            // has just checked.
            cameraParameters.cameraActiveSettings.cameraIO?.getDefault()?.inputs?.let { cameraIOInputs ->
                if (cameraIOInputs.isNotEmpty()) {
                    // The inputs row gets the input config, the per-camera alert settings and the
                    // scheduled alerts, but no output state, camera id or index.
                    items.add(
                        CameraSettingsItem.CameraIOItems(
                            label = getString(R.string.Inputs),
                            cameraIOs = cameraParameters.cameraActiveSettings.cameraIO!!.getDefault().inputs,
                            cameraIOConfig = cameraParameters.cameraActiveSettings.cameraIOInputConfig,
                            cameraIOAlertThrottleTypes = camera.settings.alertThrottleTypes,
                            cameraAlertThrottleHourLimits = camera.settings.alertThrottleHourLimits,
                            cameraAlertThrottleSeconds = camera.settings.alertThrottleSeconds,
                            cameraAlertModes = camera.settings.alertModes,
                            cameraAlertLevels = camera.settings.alertLevels,
                            cameraAlertNotifications = camera.settings.alertNotifications,
                            cameraScheduledAlerts = cameraParameters.cameraUserSettings.cameraScheduledAlerts
                        )
                    )
                }
            }

            // Outputs are checked on their own, so a camera can show inputs, outputs, both or
            // neither under the header.
            cameraParameters.cameraActiveSettings.cameraIO?.getDefault()?.outputs?.let { cameraIOOutputs ->
                if (cameraIOOutputs.isNotEmpty()) {
                    // Unlike the inputs row, this row also carries the current output state, the
                    // camera id and the navigation index, with -1 passed as null.
                    items.add(
                        CameraSettingsItem.CameraIOItems(
                            label = getString(R.string.Outputs),
                            cameraIOs = cameraParameters.cameraActiveSettings.cameraIO!!.getDefault().outputs,
                            cameraIOConfig = cameraParameters.cameraActiveSettings.cameraIOOutputConfig,
                            cameraIOState = cameraParameters.cameraActiveSettings.cameraIOOutputState.current,
                            cameraIOAlertThrottleTypes = camera.settings.alertThrottleTypes,
                            cameraAlertThrottleHourLimits = camera.settings.alertThrottleHourLimits,
                            cameraAlertThrottleSeconds = camera.settings.alertThrottleSeconds,
                            cameraAlertModes = camera.settings.alertModes,
                            cameraAlertLevels = camera.settings.alertLevels,
                            cameraAlertNotifications = camera.settings.alertNotifications,
                            cameraScheduledAlerts = cameraParameters.cameraUserSettings.cameraScheduledAlerts,
                            cameraId = camera.id,
                            index = if (args.cameraIndex == -1) null else args.cameraIndex
                        )
                    )
                }
            }
        }

        // Delete Camera
        items.add(CameraSettingsItem.HeaderItem(""))
        // The empty-label header is always added, even when hasDelete is false. The delete row
        // carries the confirmation text as its value.
        if (hasDelete) {
            items.add(
                CameraSettingsItem.ActionItem(
                    label = getString(R.string.DeleteCamera),
                    value = getString(R.string.DeleteCameraConfirmation)
                )
            )
        }

        // The adapter's own list is cleared and refilled in place, not replaced, and the full
        // refresh rebinds every row.
        adapter.items.clear()
        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()
    }

}
