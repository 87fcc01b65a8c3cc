/*
 * Lists a camera's I/O settings for editing and lets the user test an output over a websocket.
 * Users and I/O items come from a view model shared by the camera settings nav graph, and rows are
 * refreshed only once users have loaded. An option change arms a timeout, records the output and
 * its expected state, opens a fresh device subscription and shows a progress dialog. Incoming I/O
 * events then either confirm that state or send the received state to the view model. User and
 * mode choices go through a multi-selection screen that returns a fragment result under a key for
 * each field.
 */
package com.lornelix.core.ui.settings.camera.view.io

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.ui.DateTimeUtil
import app.ui.binding.FragmentCameraIoSettingsBinding
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.progress.ProgressDialogFragment
import com.lornelix.core.component.select.EenMultiSelectionRecyclerView
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.camera.CameraIOOutputState
import com.lornelix.core.model.camera.request.SettingsRequest
import com.lornelix.core.network.WebSocketManager
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.settings.MultiSelectionArgs
import com.lornelix.core.ui.settings.MultiSelectionFragment
import com.lornelix.core.ui.settings.camera.CameraSettingsViewModel
import com.lornelix.core.util.Result
import com.lornelix.core.util.showErrorToast
import com.lornelix.core.websocket.WebSocketDeviceResponse
import com.lornelix.hanwha.android.R
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class CameraIOSettingsFragment :
    BindingFragment<FragmentCameraIoSettingsBinding>(FragmentCameraIoSettingsBinding::inflate),
    WebSocketManager.WebSocketUpdateListener, CameraIOSettingsAdapter.Listener {

    /**
     * The view model is scoped to the nav graph, so the item lists changed by the selection
     * listeners below are the same ones that saveSettings later reads from the adapter.
     */
    private val viewModel: CameraSettingsViewModel by navGraphViewModels(R.id.camera_settings_nav_graph) {
        CameraSettingsViewModel.Factory
    }
    /**
     * The manager is created in connectWebSocket and replaced on each test. onTestTimeout and
     * onConnectionFailed can only run after onOptionChanged has reached connectWebSocket, so they
     * dispose it without an initialization check.
     */
    private lateinit var webSocketManager: WebSocketManager
    private val navArgs by navArgs<CameraIOSettingsFragmentArgs>()
    private lateinit var adapter: CameraIOSettingsAdapter
    /**
     * The state read in onOptionChanged comes from this lazy copy, not from the navigation
     * argument itself.
     */
    private val camera by lazy { navArgs.camera.copy() }
    /**
     * The handler holds only the pending test timeout, so clearing all callbacks cancels exactly
     * that timeout.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * This is the state the tested output is expected to report. onOptionChanged sets it, and each
     * incoming event is compared with it.
     */
    private var currentState = CameraIOOutputState.CameraIOState.State.IDLE
    private val progressDialog = ProgressDialogFragment("")
    /**
     * Event timestamps are fourteen date-time digits, a dot and milliseconds, read as UTC.
     */
    private val dateTimeFormatter = DateTimeFormat.forPattern("yyyyMMddHHmmss.SSS").withZoneUTC()
    /**
     * Because it starts at creation time, any event stamped earlier than the fragment is dropped.
     */
    private var lastTimestamp = DateTimeUtil.nowUtc()
    private lateinit var currentOutputName: String
    /**
     * This stores the identity of the last update value that was acted on.
     */
    private var handledUpdateState: Any? = null

    /**
     * Clearing the handler stops a pending timeout from showing a toast or touching the socket
     * after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        if (::webSocketManager.isInitialized) webSocketManager.dispose()
    }

    /**
     * LiveData only delivers once the view lifecycle has started, so the adapter built after the
     * observers exist already exists before any callback runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setListener(toolbarListener)
        binding.toolbar.headerText = getString(navArgs.type.title)
        observeViewModel()
        setupAdapter()
        // Users are fetched only when nothing is cached, so coming back from the selection screen
        // does not trigger a reload.
        if (viewModel.usersStateLive.value == null) viewModel.fetchAllUsers()
    }

    /**
     * This sends the expected state for the output under test. It reads currentOutputName, which
     * throws if no option has changed yet.
     */
    override fun onIoChanged() =
        viewModel.addCameraSettings(navArgs.camera.id, SettingsRequest(
            outputState = mapOf(
                currentOutputName to CameraIOOutputState.CameraIOState(currentState.value)
            )
        ), false)

    override fun onDevicesChanged(devices: List<WebSocketDeviceResponse>) {}

    /**
     * The timeout gives the same failure feedback as onConnectionFailed but leaves the handler
     * alone, because this callback is the handler's only task.
     */
    private fun onTestTimeout() {
        Toast.makeText(
            context, getString(R.string.CameraIOTestFailed), Toast.LENGTH_SHORT
        ).show()
        if (progressDialog.isAdded) progressDialog.dismiss()
        webSocketManager.dispose()
    }

    private val toolbarListener = object : EenToolbar.Listener {
        override fun onBackClick() {
            findNavController().popBackStack()
        }
        override fun onTextButtonClick() = saveSettings()
    }

    /**
     * The listener is registered before navigating so the selection screen's result is caught. A
     * choice that contains the all marker collapses to it alone: ["all", "k1"] becomes ["all"].
     * Unselected entries and entries whose values are not strings are dropped.
     */
    override fun onUsersChosen(
        currentPosition: Int,
        selected: List<String>,
        all: List<Pair<String, String>>
    ) {
        setFragmentResultListener(USERS_REQUEST_KEY) { _, bundle ->
            val result = bundle.getSerializable(USERS_REQUEST_KEY) as? MultiSelectionFragment.Result
            val items = (result?.data ?: listOf()).filter { it.isSelected }
                .mapNotNull { it.value as? String }
            viewModel.ioItemsStateLive.value?.get(currentPosition)?.notifications =
                if (items.contains(ALL_VALUE)) listOf(ALL_VALUE) else items
        }
        openMultiSelection(getString(R.string.Who), USERS_REQUEST_KEY, selected, all)
    }

    /**
     * Modes use the same flow as users, under their own result key, and write to the item's modes
     * instead.
     */
    override fun onAlertModesChosen(
        currentPosition: Int,
        selected: List<String>,
        all: List<Pair<String, String>>
    ) {
        setFragmentResultListener(MODES_REQUEST_KEY) { _, bundle ->
            val result = bundle.getSerializable(MODES_REQUEST_KEY) as? MultiSelectionFragment.Result
            val items = (result?.data ?: listOf()).filter { it.isSelected }
                .mapNotNull { it.value as? String }
            viewModel.ioItemsStateLive.value?.get(currentPosition)?.modes =
                if (items.contains(ALL_VALUE)) listOf(ALL_VALUE) else items
        }
        openMultiSelection(getString(R.string.Mode), MODES_REQUEST_KEY, selected, all)
    }

    /**
     * The third character of devices is the state shortcut. An event stamped no later than
     * lastTimestamp is skipped. A match with currentState ends the test successfully. Any other
     * state is sent to the view model for the output under test.
     */
    override fun onIoEventReceived(devices: String, timestamp: String) {
        DateTimeUtil.parseWithFormatter(timestamp, dateTimeFormatter).also {
            // Events not newer than the last handled one are ignored.
            if (!it.isAfter(lastTimestamp)) return@also else lastTimestamp = it
            val receivedValue =
                CameraIOOutputState.CameraIOState.State.getByShortcut(devices[2].toString())
            if (currentState == receivedValue) {
                // A matching event cancels the pending timeout so no failure toast follows the
                // success toast.
                handler.removeCallbacksAndMessages(null)
                Toast.makeText(
                    context,
                    getString(R.string.CameraIOTestSuccessful),
                    Toast.LENGTH_SHORT
                ).show()
                if (progressDialog.isAdded) progressDialog.dismiss()
                webSocketManager.dispose()
            } else viewModel.addCameraSettings(
                id = navArgs.camera.id,
                data = SettingsRequest(
                    outputState = mapOf(
                        currentOutputName to CameraIOOutputState.CameraIOState(receivedValue.value)
                    )
                ),
                false
            )
        }
    }

    private fun setupAdapter() {
        // Creates the camera copy before the adapter is set up.
        camera
        adapter = CameraIOSettingsAdapter(navArgs.type, this)
        binding.recycler.adapter = adapter
    }

    /**
     * Three observers are registered here. Success for users sets the adapter rows before any
     * items are applied. The items observer waits until users have a value, so items never arrive
     * ahead of their rows.
     */
    private fun observeViewModel() =
        viewModel.usersStateLive.observe(viewLifecycleOwner) { result ->
            binding.progressBar.setLoading(false)
            when (result) {
                is Result.Success -> {
                    adapter.rows = result.data
                    viewModel.ioItemsStateLive.value?.let { updateItems(it) }
                }

                is Result.Error -> showErrorToast(result.error)
                is Result.ResultLoading -> binding.progressBar.setLoading(true)
                else -> Unit
            }
        }.also {
            viewModel.ioItemsStateLive.observe(viewLifecycleOwner) { items ->
                if (viewModel.usersStateLive.value != null) updateItems(items)
            }
        }.also {
            viewModel.updateStateLive.observe(viewLifecycleOwner) { state ->
                // A value already handled is not handled again when the view is recreated.
                if (state === handledUpdateState) return@observe
                handledUpdateState = state
                when (state) {
                    is Result.Error -> {
                        // A failure counts as a test failure only after a test has started, which
                        // is when currentOutputName has been set.
                        if (::currentOutputName.isInitialized) onConnectionFailed()
                    }

                    is Result.ResultLoading -> Unit
                    is Result.Success -> Unit
                    else -> Unit
                }
            }
        }

    override fun onOptionChanged(outputName: String, value: Int) {
        // The timeout is posted before the socket opens. Any timeout left from an earlier option
        // change is cleared first, so only this test's timeout is pending.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            onTestTimeout()
        }, CONNECT_TIMEOUT_MS)
        // The expected state comes from the camera's active output settings. Any missing link in
        // that chain passes null to getByValue.
        currentOutputName = outputName
        val settingValue = camera.cameraParameters?.cameraActiveSettings?.cameraIOOutputState
            ?.current?.get(outputName)?.state
        currentState = CameraIOOutputState.CameraIOState.State.getByValue(settingValue)
        connectWebSocket(camera.id, value)
        // The dialog opens after the subscription starts and names the output being tested.
        progressDialog.show(requireActivity().supportFragmentManager, null)
        progressDialog.setMessage(getString(R.string.ConnectingTo) + " " + outputName)
    }

    /**
     * A failed update ends the test: it shows a toast, dismisses the dialog if it is showing,
     * closes the socket and cancels the timeout.
     */
    private fun onConnectionFailed() {
        Toast.makeText(
            requireContext(),
            getString(R.string.CameraIOTestFailed),
            Toast.LENGTH_SHORT
        ).show()
        if (progressDialog.isAdded) progressDialog.dismiss()
        webSocketManager.dispose()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Any earlier manager is disposed first, so only one device subscription is open at a time.
     * With no user session, an empty account id is passed.
     */
    private fun connectWebSocket(cameraId: String, value: Int) {
        if (::webSocketManager.isInitialized) webSocketManager.dispose()
        webSocketManager = WebSocketManager(
            activity = requireActivity(),
            onWebSocketUpdate = this,
            activeAccountId = SessionManager.user?.activeAccountId ?: "",
        ).also {
            it.subscribeDevice(
                deviceID = cameraId,
                index = value,
                enabled = true
            )
        }
    }

    /**
     * All choices go into one group titled All. Each pair is (value, title): ("k1", "One") becomes
     * an entry titled One with value k1, selected if k1 is in selectedItems. The group is
     * preselected when either the all value or the select-all option is present.
     */
    private fun openMultiSelection(
        title: String, resultKey: String, selectedItems: List<String>,
        availableItems: List<Pair<String, String>>
    ) {
        findNavController().navigate(
            MultiSelectionFragmentDirections.actionMultiSelectionFragment(
                data = MultiSelectionArgs(
                    resultKey, title, listOf(
                        EenMultiSelectionRecyclerView.Group(
                            name = getString(R.string.All),
                            selectAll = selectedItems.contains(ALL_VALUE) || selectedItems.contains(
                                SELECT_ALL_OPTION
                            ),
                            items = availableItems.map {
                                EenMultiSelectionRecyclerView.Entry(
                                    title = it.second,
                                    isSelected = selectedItems.contains(it.first),
                                    value = it.first
                                )
                            },
                            allValue = ALL_VALUE
                        )
                    )
                )
            )
        )
    }

    /**
     * The adapter's list is replaced in place and fully redrawn, because no per-row changes are
     * tracked.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateItems(items: List<CameraIOEntry>) {
        adapter.items.clear()
        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()
    }

    /**
     * Each scheduled entry must start strictly before it ends within the same day. 22:00 to 06:00
     * fails, and so do equal times. The first failure shows a toast and returns without saving or
     * leaving the screen.
     */
    private fun saveSettings() {
        adapter.items.forEach { entry ->
            entry.schedule?.let { schedule ->
                val startTime = DateTime().withTime(schedule.startTime.hours,
                    schedule.startTime.minutes, 0, 0)
                val endTime = DateTime().withTime(schedule.endTime.hours, schedule.endTime.minutes,
                    0, 0)
                if (!startTime.isBefore(endTime)) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.AlertCustomHoursValidationError),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
            }
        }
        viewModel.saveIoSettings(
            id = navArgs.camera.id,
            type = navArgs.type,
            items = adapter.items
        )
        findNavController().popBackStack()
    }

    companion object {
        const val SUB_SETTINGS_TAG = "SubSettingsFragment"
        const val SPAN_COUNT = 2
        const val MODES_REQUEST_KEY = "modes_request_key"
        const val USERS_REQUEST_KEY = "users_request_key"
        const val ALL_VALUE = "all"
        const val SELECT_ALL_OPTION = "select-all-option"
        /**
         * Two minutes, which is 120000 milliseconds, before a test with no confirming event is
         * reported as failed.
         */
        const val CONNECT_TIMEOUT_MS = 2L * 60000L
    }
}
