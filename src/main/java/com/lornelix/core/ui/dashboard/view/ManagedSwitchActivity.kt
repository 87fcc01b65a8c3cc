/*
 * Shows one managed switch's name and one row per port, and lets the user rename the switch,
 * toggle ports, power-cycle all ports or reboot the switch. onCreate reads the intent extras,
 * fills the static texts, wires the clicks and observers, and then asks the view model for the
 * switch by guid. The state LiveData switches between loader and content and re-fetches on FETCH.
 * Each data emission rebuilds every port row from viewModel.ports. Port descriptions are looked up
 * by camera guid in the map passed with the intent.
 */
package com.lornelix.core.ui.dashboard.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.lornelix.core.dialogs.DialogFactory
import com.lornelix.core.model.managedswitch.ManagedSwitchPort
import com.lornelix.core.ui.dashboard.viewmodel.ManagedSwitchViewModel
import com.lornelix.hanwha.android.R

class ManagedSwitchActivity : AppCompatActivity() {

    private val viewModel: ManagedSwitchViewModel by viewModels()
    /**
     * Must arrive as the "managedSwitchGuid" extra, because onCreate reads it unconditionally for
     * the first fetch.
     */
    private lateinit var guid: String
    private var switchName: String = DEFAULT_TITLE
    /**
     * Maps camera guid to the text shown under a port; only String values are shown.
     */
    private lateinit var cameras: HashMap<*, *>

    // region lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_managed_switch)
        // Runs first so that switchName and guid are set before initViewTexts and the fetch read
        // them.
        initExtras()
        initViewTexts()
        initOnClickListeners()
        initViewModel()
        viewModel.fetchManagedSwitch(guid)
    }

    // endregion

    // region init

    private fun initExtras() {
        if (intent.extras != null) {
            intent.getStringExtra("managedSwitchName")?.let { switchName = it }
            intent.getStringExtra("managedSwitchGuid")?.let { guid = it }
            cameras = intent.getSerializableExtra("cameras") as HashMap<*, *>
        }
    }

    private fun initOnClickListeners() {
        findViewById<LinearLayout>(R.id.btn_back).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.row_name).setOnClickListener {
            val ms = viewModel.data.value ?: return@setOnClickListener
            // The dialog view is kept so a back press can close it. Taps are ignored until switch
            // data has loaded.
            inputDialogView = DialogFactory.showInputDialog(
                this, getString(R.string.Save), ms.name
            ) { viewModel.updateName(it) }
        }
        // Power cycle passes true, while the reboot button below relies on the call's default
        // argument.
        findViewById<View>(R.id.power_cycle_button).setOnClickListener { viewModel.reboot(true) }
        findViewById<View>(R.id.reboot_switch_button).setOnClickListener { viewModel.reboot() }
    }

    private fun initViewModel() {
        viewModel.state.observe(this) { state ->
            when (state) {
                // FETCH reloads the same switch, for example after the view model has sent an
                // update.
                ManagedSwitchViewModel.UiState.FETCH -> viewModel.fetchManagedSwitch(guid)
                ManagedSwitchViewModel.UiState.LOADING -> showLoader()
                ManagedSwitchViewModel.UiState.READY -> showContent()
                else -> {}
            }
        }
        viewModel.data.observe(this) {
            // Clearing first keeps repeated emissions from stacking duplicate rows. The rows come
            // from viewModel.ports, not from the emitted value.
            findViewById<LinearLayout>(R.id.ports_content).removeAllViews()

            val ports = viewModel.ports ?: listOf()
            ports.forEachIndexed { index, managedSwitchPort ->
                setupPortItem(
                    index,
                    managedSwitchPort
                )
            }
        }
    }

    private fun initViewTexts() {
        findViewById<View>(R.id.row_name).findViewById<TextView>(com.lornelix.hanwha.android.R.id.text_item_text_name).setText(getString(R.string.Name))
        // Uses the loaded name if there is one, then the intent name, then DEFAULT_TITLE.
        findViewById<View>(R.id.row_name).findViewById<TextView>(R.id.text_item_text_value).setText(viewModel.data.value?.name ?: switchName)
        findViewById<TextView>(R.id.tv_title).setText(viewModel.data.value?.name ?: switchName)

        findViewById<View>(R.id.power_cycle_button).findViewById<TextView>(R.id.row_action_label).setText(getString(R.string.PowerCycleAll))
        findViewById<View>(R.id.reboot_switch_button).findViewById<TextView>(R.id.row_action_label).setText(getString(R.string.RebootSwitch))
    }

    // endregion

    // region dialogs

    private var inputDialogView: View? = null

    // endregion

    // region helper functions

    private fun showContent() {
        // Runs again here so the loaded name replaces the fallback title shown at startup.
        initViewTexts()
        findViewById<LinearLayout>(R.id.content).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.progress_bar).visibility = View.GONE
    }

    private fun showLoader() {
        findViewById<FrameLayout>(R.id.progress_bar).visibility = View.VISIBLE
    }

    override fun onBackPressed() {
        // With the rename dialog open, back only closes it and keeps the screen. Otherwise the
        // screen finishes and the dashboard gets the refresh result code.
        inputDialogView?.let { view ->
            DialogFactory.dismissInputDialog(this, view)
            inputDialogView = null
        }
            ?: run {
                setResult(DashboardActivity.RESULT_CODE_REFRESH)
                finish()
            }
    }

    private fun getDescription(cameraGuid: String?, cameraIp: String?): String {
        // Checks run in order, so a port with an ip but no camera guid reads UnknownDevice. A guid
        // missing from cameras also reads UnknownDevice.
        return if (cameraIp == null) {
            getString(R.string.NoDevice)
        } else if (cameraGuid == null) {
            getString(R.string.UnknownDevice)
        } else if (cameras.containsKey(cameraGuid)) {
            getDescriptionFromCameras(cameraGuid)
        } else {
            getString(R.string.UnknownDevice)
        }
    }

    private fun setupPortItem(index: Int, port: ManagedSwitchPort) {
        // Labels are 1-based, so the port at index 0 is shown as "1".
        val portIndex = (index + 1)
        // A null enabled counts as off and a null power as 0. A port counts as powered only for
        // power strictly above 0.
        val enabled = port.enabled ?: false
        val power = port.power ?: 0f
        val powered = power > 0f
        val portView = LayoutInflater.from(this).inflate(
            R.layout.row_menu_switch,
            findViewById<LinearLayout>(R.id.ports_content),
            false
        )

        portView.findViewById<TextView>(R.id.row_switch_title).text = portIndex.toString()

        // The checked state is set before the listener is attached below, so filling the row does
        // not call setPortEnabled.
        with(portView.findViewById<Switch>(R.id.row_switch)) {
            isChecked = enabled
        }

        with(portView.findViewById<ImageView>(R.id.row_switch_icon)) {
            setColorFilter(ContextCompat.getColor(this@ManagedSwitchActivity, getPowerIconColor(enabled, powered)))
        }

        val description = getDescription(port.cameraGuid, port.ip)
        with(portView.findViewById<TextView>(R.id.row_switch_description)) {
            text = description
        }

        with(portView.findViewById<Switch>(R.id.row_switch)) {
            setOnCheckedChangeListener { _, isChecked ->
                // Row stays disabled until the port update comes back
                portView.isEnabled = false

                viewModel.setPortEnabled(port, isChecked)
            }
        }

        findViewById<LinearLayout>(R.id.ports_content).addView(portView)
    }

    private fun getDescriptionFromCameras(cid: String): String {
        // A value that is not a String yields an empty description.
        when (val result = cameras[cid]) {
            is String -> return result
            else -> return ""
        }
    }

    private fun getPowerIconColor(enabled: Boolean, powered: Boolean): Int {
        // Enabled with power gives device_online, enabled at 0 power gives cool_grey, and a
        // disabled port is always device_disconnected.
        return if (enabled && powered) {
            R.color.device_online
        } else if (enabled) {
            R.color.cool_grey
        } else {
            R.color.device_disconnected
        }
    }

    // endregion

    companion object {
        const val DEFAULT_TITLE = "Managed Switch"
    }
}
