/*
 * Shows the settings of one camera input or output as a list and lets the user save them or run a
 * live output test. onCreateView builds the view once and fills CameraIOSettingsAdapter from the
 * navigation argument. Save checks custom schedules before dispatching a SaveIO action built from
 * the adapter's edited state. A test runs from onTestBtnClicked over a WebSocket: connecting
 * dispatches an OutputTest, and newer IO responses are compared with the state recorded before the
 * test. A matching response, an OutputTestFail event or a two-minute timer ends the test; alert
 * choices made elsewhere return as sticky EventBus events while the fragment is started.
 */
package com.lornelix.core.ui.camera_settings.view.iosettings

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lornelix.core.component.progress.ProgressDialogFragment
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.camera.CameraIO
import com.lornelix.core.model.camera.CameraIOConfig
import com.lornelix.core.model.camera.CameraSchedule
import com.lornelix.core.model.camera.request.CameraSettingValue
import com.lornelix.core.network.WebSocketManager
import com.lornelix.core.ui.camera_settings.base_settings_ui.CameraSettingsItem
import com.lornelix.core.ui.camera_settings.coordinator.CameraSettingsCoordinatorEvent
import com.lornelix.core.ui.camera_settings.data.actions.CameraSettingsCoordinator
import com.lornelix.core.ui.camera_settings.data.actions.CameraSettingsCoordinatorAction
import com.lornelix.core.ui.camera_settings.view.alerts.AlertEvent
import com.lornelix.core.ui.camera_settings.view.base.BaseCameraSettingsFragment
import com.lornelix.core.ui.common.time.TimeUtils
import com.lornelix.core.websocket.WebSocketDeviceResponse
import com.lornelix.hanwha.android.R

import kotlinx.android.parcel.RawValue

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Handed to the adapter as its callback and to WebSocketManager as its listener, so row actions
 * and socket events both arrive here.
 */
class CameraIOSettingsFragment :
    BaseCameraSettingsFragment(),
    OnSelectedNameCallback,
    WebSocketManager.OnWebSocketUpdate {

    /**
     * Created only when a test starts, so it stays uninitialized until then; onDestroy checks
     * isInitialized for that reason.
     */
    private lateinit var webSocketManager: WebSocketManager
    /**
     * Runs on the main looper so the timeout can touch the UI; removeCallbacksAndMessages(null)
     * drops every pending runnable, which is how success, failure and destruction cancel the
     * timeout.
     */
    private val outputTestHandler = Handler(Looper.getMainLooper())
    private val args: CameraIOSettingsFragmentArgs by navArgs()
    private val progressDialog = ProgressDialogFragment("")
    /**
     * Reads IO response timestamps as UTC date-time digits followed by a dot and milliseconds.
     */
    val pattern: DateTimeFormatter = DateTimeFormat.forPattern("yyyyMMddHHmmss.SSS").withZoneUTC()
    /**
     * Newest accepted response time; it starts at construction time, so responses stamped no later
     * than that are ignored.
     */
    private var prevDataTime: DateTime = TimeUtils.now()
    private lateinit var settingItem: CameraSettingsItem.CameraIOItems
    private lateinit var adapter: CameraIOSettingsAdapter
    private lateinit var currentOutputName: String

    /**
     * Whether the output was active before the test; every IO response is compared with it.
     */
    private var stateBeforeTest = false

    companion object {
        const val TAG = "SubSettingsFragment"
        const val MAX_RETRIES = 2
    }

    /**
     * Initialize the WebSocket
     * @param cameraId The camera ID
     * @param outputId The output number
     */
    private fun initWebSocket(cameraId: String, outputId: Int) {
        val accountId = SessionManager.user?.activeAccountId ?: ""
        webSocketManager = WebSocketManager(requireActivity(), this, accountId)
        webSocketManager.connect(cameraId, outputId, true)
    }

    //region WebSocket Callbacks
    override fun onWebSocketConnected() {
        // Socket is up: trigger the output under test
        CameraSettingsCoordinator.dispatch(
            CameraSettingsCoordinatorAction.OutputTest(
                settingItem.cameraId!!,
                currentOutputName,
                stateBeforeTest
            )
        )
    }

    override fun onWebSocketUpdated(devices: List<WebSocketDeviceResponse>) {
    }

    override fun onWebSocketIOResponse(event: String, timestamp: String) {
        val dataDateTime = TimeUtils.parse(timestamp, pattern)

        // Responses not strictly newer than the last accepted one, including repeats of the same
        // timestamp, are dropped so a stale state cannot end the test.
        if (!(dataDateTime.isAfter(prevDataTime))) {
            return
        }

        prevDataTime = dataDateTime
        // The third character of the event holds the output state: "A" active, "I" inactive
        val activeOutputFlag = when (event[2].toString()) {
            "I" -> false
            "A" -> true
            else -> false
        }
        if (stateBeforeTest != activeOutputFlag) {
            val action = CameraSettingsCoordinatorAction.OutputTest(
                settingItem.cameraId!!,
                currentOutputName,
                activeOutputFlag
            )
            CameraSettingsCoordinator.dispatch(action)
            return
        } else {
            // Cancelling the timeout first keeps it from also reporting failure.
            outputTestHandler.removeCallbacksAndMessages(null)
            Toast.makeText(requireContext(), getString(R.string.CameraIOTestSuccessful), Toast.LENGTH_SHORT).show()
            if (progressDialog.e0()) {
                progressDialog.U0()
            }
            webSocketManager.disconnect()
            return
        }
    }
    //endregion

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A returning fragment reuses its cached rootView, detached from its old parent because a
        // view can have only one, so the adapter and listeners set up earlier stay in place.
        if (isViewCreated) {
            (rootView.parent as ViewGroup?)?.removeView(rootView)
            return rootView
        } else {
            initBaseView(true)
            settingItem = args.item as CameraSettingsItem.CameraIOItems
            val view = inflater.inflate(R.layout.fragment_camera_io_settings, container, false)
            setupView(view)
            rootView.findViewById<ImageView>(R.id.iv_sub_settings_back).setOnClickListener {
                requireActivity().onBackPressed()
            }
            rootView.findViewById<TextView>(R.id.btn_sub_settings_back).setOnClickListener {
                requireActivity().onBackPressed()
            }
            rootView.findViewById<TextView>(R.id.text_sub_settings_name).apply {
                text = settingItem.ioType
            }
            // initialize Custom List Adapter only once
            initDetailsAdapter(
                settingItem.config,
                settingItem.selectedUsers,
                settingItem.schedules,
                settingItem.alertThrottleTypes,
                settingItem.alertThrottleHourLimits,
                settingItem.alertThrottleSeconds,
                settingItem.alertModes,
                settingItem.alertLevels
            )
            settingItem.io.let {
                setAdapterData(
                    it,
                    settingItem.ioType,
                    settingItem.users
                )
            }
            rootView.findViewById<TextView>(R.id.btnSave).setOnClickListener {
                // Saving proceeds only if every time-based schedule ends strictly after it starts;
                // an empty schedule map passes and is saved as null.
                if (adapter.schedules.all { item ->
                        // if its not a time/schedule-based item continue
                        if (!item.value.whenCodeName.first().isDigit()) return@all true
                        val startTime = item.value.startTime
                        val endTime = item.value.endTime

                        // the start time has to be before the end time
                        if (startTime.hours == endTime.hours) {
                            if (startTime.minutes == endTime.minutes || startTime.minutes > endTime.minutes) return@all false
                        } else if (startTime.hours > endTime.hours) {
                            return@all false
                        }
                        return@all true
                    }) {
                    // The payload comes from the adapter, so it includes row edits and the user
                    // and mode choices applied by onAlertEventSaved.
                    CameraSettingsCoordinator.dispatch(
                        CameraSettingsCoordinatorAction.SaveIO(
                            CameraSettingValue.CameraIO(
                                settingItem.ioType,
                                adapter.configEntries,
                                if (adapter.schedules.isNotEmpty()) adapter.schedules else null,
                                adapter.alertSchedules,
                                adapter.alerts,
                                adapter.throttleSeconds,
                                adapter.throttleHourLimits,
                                adapter.throttleTypes,
                                adapter.selectedUsers,
                                adapter.alertModes
                            )
                        ))
                } else {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.AlertCustomHoursValidationError),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            return rootView
        }
    }

    override fun onSelected(item: CameraSettingsItem) {
        // Relay the selected item to the coordinator
        coordinator().onSettingSelected(item)
    }

    /**
     * The timeout is armed before connecting, and currentOutputName and stateBeforeTest are set
     * before initWebSocket because the socket callbacks read them.
     */
    override fun onTestBtnClicked(outputName: String, id: Int) {
        // Give up on the test if no response arrives in time
        outputTestHandler.postDelayed({
            Toast.makeText(requireContext(), getString(R.string.CameraIOTestFailed), Toast
                .LENGTH_SHORT).show()
            if (progressDialog.e0()) {
                progressDialog.U0()
            }
            webSocketManager.disconnect()
        }, 120000)
        currentOutputName = outputName
        // A missing state map or entry, or any state other than active, counts as inactive.
        stateBeforeTest = settingItem.outputStates?.get(outputName)?.state == "active"
        initWebSocket(settingItem.cameraId!!, id)
        progressDialog.a(requireActivity().supportFragmentManager, null)
        progressDialog.setMessage(getString(R.string.ConnectingTo) + " " + outputName)
    }

    /**
     * Initialize the settings Adapter
     */
    private fun initDetailsAdapter(
        config: CameraIOConfig?,
        selectedUsers: Map<String, List<String>>?,
        schedules: Map<String, CameraSchedule>?,
        alertThrottleTypes: Map<String, Any?>?,
        alertThrottleHourLimits: Map<String, Any?>?,
        alertThrottleSeconds: Map<String, Any?>?,
        alertModes: Map<String, List<String?>?>?,
        alertLevels: Map<String, List<Any?>?>?
    ) {
        // Built only on the first onCreateView, so its edits survive when the cached view is
        // reused.
        adapter =
            CameraIOSettingsAdapter(
                this,
                selectedUsers,
                schedules,
                config,
                alertThrottleTypes,
                alertThrottleHourLimits,
                alertThrottleSeconds,
                alertModes,
                alertLevels
            )
        rootView.findViewById<RecyclerView>(R.id.recycler_sub_settings).adapter = adapter
        val linearLayoutManager = LinearLayoutManager(context)
        rootView.findViewById<RecyclerView>(R.id.recycler_sub_settings).layoutManager =
            linearLayoutManager
    }

    /**
     * Update the details to the data set
     */
    private fun setAdapterData(
        io: ArrayList<CameraIO.IO>?,
        ioType: String,
        users: ArrayList<ArrayList<@RawValue Any>>?
    ) {
        // Replaces the adapter's rows with the given IO list and user data, then rebinds every
        // row; io and users must be non-null or the assertions throw.
        adapter.ioType = ioType
        adapter.ioList.clear()
        adapter.ioList.addAll(io!!)
        adapter.users = users!!
        adapter.notifyDataSetChanged()
    }

    /**
     * Applies a saved alert selection, pushed from - [AlertEvent]
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAlertEventSaved(event: AlertEvent) {
        // The holder of the event's row is fetched so the adapter can refresh that row's display
        // as well as its stored map.
        val vh =
            rootView.findViewById<RecyclerView>(R.id.recycler_sub_settings)
                .d(event.position) as CameraIOSettingsAdapter.IOSettingViewHolder
        // Who events replace the selected users under the event's key, Mode events replace the
        // alert modes, and any other type is only cleared.
        val isPushSelection = event.type == "Who"
        if (isPushSelection) {
            adapter.selectedUsers[event.key] = event.values
            adapter.updateSelectedUsers(vh, event.values)
        } else if (event.type == "Mode") {
            adapter.alertModes[event.key] = event.values
            adapter.updateAlertModes(vh, event.values)
        }

        // Sticky events are redelivered on each register in onStart, so removing it stops the same
        // selection being applied again.
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * A coordinator-reported failure ends the test like the timeout and also cancels that timeout
     * so failure is not shown twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOutputTestFailed(@Suppress("unused") event: CameraSettingsCoordinatorEvent.OutputTestFail) {
        Toast.makeText(requireContext(), getString(R.string.CameraIOTestFailed), Toast.LENGTH_SHORT).show()
        if (progressDialog.e0()) {
            progressDialog.U0()
        }
        webSocketManager.disconnect()
        outputTestHandler.removeCallbacksAndMessages(null)
    }

    override fun onStart() {
        super.onStart()
        // Registering also delivers any sticky AlertEvent posted while the fragment was stopped.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending timeout so it cannot run after destruction, and closes the socket only
        // if a test created it.
        outputTestHandler.removeCallbacksAndMessages(null)
        if (this::webSocketManager.isInitialized) {
            webSocketManager.disconnect()
        }
    }
}
