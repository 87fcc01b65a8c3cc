/*
 * Shows one camera's live preview card. It reads the camera's details from its arguments and
 * subscribes to that camera through a WebSocketManager. From the updates it shows the preview
 * image, its timestamp and a status label. The socket connects in onResume and disconnects in
 * onPause, and both update callbacks return early once the fragment is no longer added. Preview
 * and viewport results go into the activity-scoped MapsViewModel, whose loading state swaps the
 * progress bar for the preview card.
 */
package com.lornelix.core.ui.maps.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.events.logging.requests.camera.CameraSnapshotRequest
import com.lornelix.core.model.device.Viewport
import com.lornelix.core.network.WebSocketManager
import com.lornelix.core.ui.maps.viewmodel.MapsViewModel
import com.lornelix.core.util.DeviceStatusBitmaskUtil.CameraStatus
import com.lornelix.core.util.GlideTool
import com.lornelix.core.websocket.WebSocketDeviceResponse
import com.lornelix.core.websocket.WebSocketViewportResponse
import com.lornelix.hanwha.android.R
import kotlinx.android.synthetic.main.fragment_camera_preview.view.device_status
import kotlinx.android.synthetic.main.fragment_camera_preview.view.recording
import org.joda.time.format.DateTimeFormat

class CameraPreviewFragment : Fragment(), WebSocketManager.OnWebSocketUpdate {
    /**
     * Scoped to the host activity rather than to this fragment, so values written into it outlive
     * this fragment's view.
     */
    private val viewModel: MapsViewModel by activityViewModels()
    var cameraID: String? = null
    var cameraName: String? = null
    var activeAccountID: String? = null
    /**
     * Used both for the logged snapshot request and to shift each preview's parsed time; it stays
     * 0 when the argument is absent.
     */
    var timezoneOffset: Int = 0
    /**
     * Set only from the arguments in onCreate and never from socket updates, so the status label
     * shows the value the fragment was created with.
     */
    private var cameraStatus: CameraStatus? = null
    lateinit var previewImgView: ImageView
    lateinit var timestamp: TextView
    private lateinit var previewHolder: CardView
    private lateinit var progressBar: ProgressBar
    private lateinit var btnMore: ImageView
    private val defaultDateTimeFormatter =
        DateTimeFormat.forPattern("")
    /**
     * Stays null when the fragment has no arguments; the safe calls in onPause and onResume then
     * do nothing.
     */
    private var webSocketManager: WebSocketManager? = null
    /**
     * Read once in onCreate from the session's current user; every preview timestamp is formatted
     * with it.
     */
    private lateinit var timestampPattern: String

    companion object {
        /**
         * The bundle keys here must match the ones read back in onCreate; cameraName and
         * cameraStatus may be null, while cameraID and activeAccountID are non-null parameters.
         */
        fun newInstance(
            cameraID: String, cameraName: String?,
            activeAccountID: String,
            timezoneOffset: Int, cameraStatus: CameraStatus?
        ): CameraPreviewFragment {
            val fragment = CameraPreviewFragment()
            val args = Bundle()
            args.putString("camera_id", cameraID)
            args.putString("camera_name", cameraName)
            args.putString("activeAccountId", activeAccountID)
            args.putInt("camera_timezone_offset", timezoneOffset)
            args.putSerializable("camera_status", cameraStatus)
            fragment.arguments = args
            return fragment
        }

        /**
         * Sets the label's text, colour and visibility from the status. OFF and DISCONNECTED share
         * the same string and colour. Any other value, including null, hides the label with GONE.
         */
        fun configCameraPreviewStatus(context: Context, cameraStatus: CameraStatus?, textView: TextView) {
            when (cameraStatus) {
                CameraStatus.OFFLINE -> {
                    textView.text = context.getString(R.string.Offline)
                    textView.setTextColor(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.device_offline,
                            null
                        )
                    )
                    textView.visibility = View.VISIBLE
                }

                CameraStatus.OFF -> {
                    textView.text = context.getString(R.string.CameraOff)
                    textView.setTextColor(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.device_disconnected,
                            null
                        )
                    )
                    textView.visibility = View.VISIBLE
                }

                CameraStatus.DISCONNECTED -> {
                    textView.text = context.getString(R.string.CameraOff)
                    textView.setTextColor(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.device_disconnected,
                            null
                        )
                    )
                    textView.visibility = View.VISIBLE
                }

                CameraStatus.INTERNET_OFFLINE -> {
                    textView.text = context.getString(R.string.InternetOffline)
                    textView.setTextColor(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.device_internet_offline,
                            null
                        )
                    )
                    textView.visibility = View.VISIBLE
                }

                else -> {
                    textView.visibility = View.GONE
                }
            }
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The whole block, including the socket setup, is skipped when arguments is null, leaving
        // the ids, name and status null.
        arguments?.let {
            this.cameraID = it.getString("camera_id")
            this.cameraName = it.getString("camera_name")
            this.activeAccountID = it.getString("activeAccountId")
            this.timezoneOffset = it.getInt("camera_timezone_offset", 0)
            this.cameraStatus = it.getSerializable("camera_status") as CameraStatus?

            this.webSocketManager = WebSocketManager(requireActivity(), this, activeAccountID!!)
            this.webSocketManager!!.subscribe(listOf(cameraID!!), listOf("", "event"), listOf(""))
        }

        val user = SessionManager.getCurrentUser()
        this.timestampPattern = user?.timestampPattern ?: ""

    }

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_camera_preview, container, false)

        // Rec indicator
        val recItemImg: ImageView = view.recording
        recItemImg.visibility = View.GONE

        // Camera preview
        this.previewImgView = view.findViewById(R.id.camera_preview)
        // A tap on the image only logs a CameraSnapshotRequest through launchFullPreview.
        previewImgView.setOnClickListener { v -> launchFullPreview(v) }
        // Timestamp for preview
        this.timestamp = view.findViewById(R.id.timestamp)
        // Preview holder
        this.previewHolder = view.findViewById(R.id.aspect_ratio_card)
        // progress bar
        this.progressBar = view.findViewById(R.id.progressBar)
        // Camera view options click
        this.btnMore = view.findViewById(R.id.btn_more)
        btnMore.setOnClickListener { v: View -> onBtnMoreClick(v) }

        // Set item text
        cameraName?.let {
            val textView: TextView = view.findViewById(R.id.pane_name)
            textView.text = it
        }

        // Observer loading state
        viewModel.loadingState.observe(viewLifecycleOwner) { loading: Boolean ->
            onLoadingChanged(
                loading
            )
        }

        // Config camera preview status
        val status = cameraStatus
        val deviceStatus = view.device_status
        // Runs on every view creation, so a recreated view shows the status from the arguments
        // again.
        configCameraPreviewStatus(requireActivity(), status, deviceStatus)
        return view
    }

    /**
     * Builds the request from this camera's id, timezone offset and name (an empty string when the
     * name is null) plus the view model's session id, then logs it.
     */
    private fun launchFullPreview(view: View) {
        CameraSnapshotRequest(
            cameraID!!,
            timezoneOffset,
            cameraName ?: "",
            null,
            viewModel.sessionId
        ).log()
    }

    private fun onBtnMoreClick(view: View) {
        // The !! relies on cameraID having been set from the arguments in onCreate.
        viewModel.requestCamera(cameraID!!)
    }

    /**
     * Only a true value changes anything. False leaves both views as they are, so once the card is
     * shown, this method never hides it again.
     */
    private fun onLoadingChanged(ready: Boolean) {
        if (ready) {
            progressBar.visibility = View.GONE
            previewHolder.visibility = View.VISIBLE
        }
    }

    override fun onWebSocketUpdated(devices: MutableList<WebSocketDeviceResponse>) {
        // Socket callbacks can arrive after the fragment is detached; returning here keeps them
        // from touching the views or the context.
        if (!isAdded) {
            return
        }
        // Reads only the first entry, matching the single camera id subscribed in onCreate.
        val data = devices.get(0)
        val preview = data.pre
        // With no preview in the update, the previous image and timestamp stay on screen.
        // Otherwise the same preview string is handed to GlideTool for the image and also parsed
        // as a date-time. The parsed time is passed through M with timezoneOffset, and the result
        // is formatted with timestampPattern.
        if (preview != null) {
            viewModel.previewLoaded.a(true)
            GlideTool.loadPreview(context,cameraID!!, this.previewImgView, preview)
            // Update timestamp
            val preTime = defaultDateTimeFormatter.parseDateTime(preview)
            val dt = preTime.M(timezoneOffset)
            timestamp.text = dt.b(timestampPattern)
        }
    }

    override fun onPause() {
        super.onPause()
        // Runs before the disconnect, while the manager created in onCreate is still connected.
        viewModel.viewports.b(null)
        webSocketManager?.disconnect()
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause, so the subscription made in onCreate is only connected while the
        // fragment is resumed.
        webSocketManager?.connect()
    }

    /**
     * The raw webSocketsData string is stored before the mapped list, and neither is set when the
     * list is empty.
     */
    override fun onWebSocketViewportsUpdated(viewports: List<WebSocketViewportResponse>,webSocketsData:String) {
        if (!isAdded) {
            return
        }
        if (viewports.isNotEmpty()) {
            viewModel.setWebSocketsData(webSocketsData)
            viewModel.viewports.a(viewports.map { viewport->
                Viewport(
                    viewport.name!!,
                    viewport.id!!,
                    viewport.cameraId,
                    viewport.cameraName,
                    viewport.panes,
                    viewport.composite,
                    viewport.mount,
                )
            })
        }
        // Runs even for an empty list, so viewportsLoaded is marked even when viewports is left
        // unchanged.
        viewModel.viewportsLoaded.a(true)
    }
}
