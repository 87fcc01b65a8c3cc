/*
 * Lets the user pick cameras and viewports as panes of a layout, then saves the layout or hands
 * the panes back to the caller. onCreate reads the intent extras, wires the views and LiveData
 * observers, then posts FETCH. The uiStatus observer then loads devices, and also the layout when
 * a layout id was given. processData fills the view model's devices and layout and moves the
 * status to READY. Each row click adds or removes a pane in the view model's layout, and the
 * layout observer refreshes the adapter, the count and the select or deselect toggle. Save either
 * persists the layout through the API or returns the panes directly.
 */
package com.lornelix.core.ui.layouts_tags.view

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.lornelix.core.model.device.Device
import com.lornelix.core.model.device.Viewport
import com.lornelix.core.model.layout.FullLayout
import com.lornelix.core.model.layout.LayoutConfiguration
import com.lornelix.core.model.layout.LayoutPane
import com.lornelix.core.network.client.Client
import com.lornelix.core.ui.layouts_tags.api.VMSLayoutAPIClient
import com.lornelix.core.ui.layouts_tags.view.adapter.CamerasAdapter
import com.lornelix.core.ui.layouts_tags.viewmodel.CameraOrViewport
import com.lornelix.core.ui.layouts_tags.viewmodel.LayoutAddCamerasViewModel
import com.lornelix.core.ui.layouts_tags.viewmodel.LayoutAddCamerasViewModel.UI_STATUS
import com.lornelix.hanwha.android.R
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Singles
import kotlinx.android.synthetic.main.activity_layout_add_cameras.*
import java.util.ArrayList

class LayoutAddCamerasActivity : AppCompatActivity(), CamerasAdapter.OnItemClickListener {

    companion object {
        const val TAG = "LayoutAddCamerasActivity"
        const val EXTRA_LAYOUT_ID = "layoutId"
        const val EXTRA_VIEWPORTS = "viewports"
        const val EXTRA_DATA_KEY = "data_key"
    }

    /**
     * Holds the fetch and save subscriptions; clearing it in onDestroy disposes them, so their
     * callbacks do not touch a destroyed activity.
     */
    private val compositeDisposable = CompositeDisposable()
    private val viewModelDelegate by viewModels<LayoutAddCamerasViewModel>()

    private lateinit var camerasAdapter: CamerasAdapter
    private val apiClient = VMSLayoutAPIClient(Client.getInstance().webSocketClient)

    private var layoutId: String? = null
    /**
     * Stays empty unless the viewports extra holds a JSON array; processData appends these entries
     * after the cameras.
     */
    private var viewports: List<Viewport> = emptyList()

    private val viewModel: LayoutAddCamerasViewModel
        get() = viewModelDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_layout_add_cameras)

        initExtras()
        initTopBar()
        initView()
        initViewModel()

        // postValue delivers on the main thread later, so the uiStatus observer set up in
        // initViewModel receives FETCH and starts fetchData.
        viewModel.uiStatus.postValue(UI_STATUS.FETCH)
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    private fun initExtras() {
        intent.extras?.let {
            layoutId = it.getString(EXTRA_LAYOUT_ID)
            it.getString(EXTRA_VIEWPORTS)?.let { viewportsJson ->
                println("EXTRA $viewportsJson")
                // Gson maps the JSON array onto Array<Viewport>; malformed JSON throws here and
                // aborts onCreate.
                viewports = Gson().fromJson(viewportsJson, Array<Viewport>::class.java).toList()
                println("VIEWPORTS ${viewports.size}")
            }
        }
    }

    private fun initTopBar() {
        header_menu.findViewById<ImageView>(R.id.btn_more).visibility = View.GONE
        header_menu.findViewById<ImageView>(R.id.btn_menu).visibility = View.GONE
        header_menu.findViewById<LinearLayout>(R.id.btn_back).visibility = View.VISIBLE
        header_menu.findViewById<TextView>(R.id.btn_save).visibility = View.VISIBLE

        header_menu.findViewById<TextView>(R.id.tv_title).text = getString(R.string.AddCameras)

        header_menu.findViewById<LinearLayout>(R.id.btn_back).setOnClickListener {
            onBackPressed()
        }

        header_menu.findViewById<TextView>(R.id.btn_save).setOnClickListener {
            updateLayout()
        }
    }

    private fun initView() {
        camerasAdapter = CamerasAdapter(this, this)

        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = camerasAdapter

        // Toggles only unselected entries, so each click adds one pane per missing item. Requires
        // processData to have set devices first.
        select_all.setOnClickListener {
            viewModel.devices.value!!.forEach {
                if (!isCameraOrViewportSelected(it)) {
                    onCameraOrViewportClicked(it)
                }
            }
        }
        // Toggles only selected entries, removing their panes one by one; each toggle re-posts the
        // layout.
        deselect_all.setOnClickListener {
            viewModel.devices.value!!.forEach {
                if (isCameraOrViewportSelected(it)) {
                    onCameraOrViewportClicked(it)
                }
            }
        }

        search_container.visibility = View.VISIBLE

        search_bar.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Storing the text fires the searchText observer, which refreshes every row so the
                // adapter can re-check visibility.
                viewModel.searchText.value = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        btn_search_close.setOnClickListener {
            search_bar.text.clear()
        }
    }

    private fun initViewModel() {
        // FETCH starts loading, LOADING shows the progress bar and READY hides it; any other
        // status is ignored.
        viewModel.uiStatus.observe(this) {
            when (it) {
                UI_STATUS.FETCH -> {
                    fetchData()
                }
                UI_STATUS.LOADING -> showLoader()
                UI_STATUS.READY -> showContent()
                else -> {}
            }
        }

        viewModel.devices.observe(this) {
            camerasAdapter.setCameras(it)
        }

        viewModel.layout.observe(this) {
            camerasAdapter.setLayout(it)
            // Shows the pane count, e.g. three panes give "3 selected" in the device's language.
            selected_view.text = "${it.configuration!!.panes!!.size} ${getString(R.string.selected)}"

            // With an empty device list this counts as everything selected, so only deselect_all
            // is shown.
            if (isEverythingSelected()) {
                deselect_all.visibility = View.VISIBLE
                select_all.visibility = View.GONE
            } else {
                deselect_all.visibility = View.GONE
                select_all.visibility = View.VISIBLE
            }
        }

        viewModel.searchText.observe(this) {
            btn_search_close.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            camerasAdapter.notifyDataSetChanged()
        }
    }

    /**
     * With a layout id the layout is saved first and the panes are returned only on success;
     * without one, nothing is sent and the panes go straight back to the caller.
     */
    private fun updateLayout() {
        layoutId?.also {
            viewModel.uiStatus.value = UI_STATUS.LOADING
            val layout = viewModel.layout.value!!
            // Only id, name, configuration and types are carried over, and configuration is the
            // same object that the clicks have edited.
            val modifiedLayout = FullLayout(
                id = layout.id,
                name = layout.name,
                configuration = layout.configuration,
                types = layout.types
            )

            compositeDisposable.add(
                apiClient.saveLayout(modifiedLayout)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        Toast.makeText(
                            this,
                            "Cameras Successfully Updated",
                            Toast.LENGTH_LONG
                        ).show()
                        val dataIntent = Intent()
                        // This local name shadows the viewModel property and holds the current
                        // layout.
                        val viewModel = viewModel.layout.value
                        val panes: ArrayList<LayoutPane>? = viewModel?.configuration?.panes?.toCollection(ArrayList())
                        // With no panes, the callback returns without setting a result, so the
                        // activity stays open.
                        panes?: return@subscribe
                        dataIntent.putParcelableArrayListExtra(EXTRA_DATA_KEY, panes)
                        setResult(RESULT_OK, dataIntent)
                        finish()
                    }) {
                        // On failure the activity stays open with the user's selection intact, so
                        // Save can be pressed again.
                        hideLoader()
                        Toast.makeText(
                            this,
                            "Cameras Update Failed",
                            Toast.LENGTH_LONG
                        ).show()
                    }
            )
        }?: run {
            // No layout id means the caller owns persistence; it receives the panes under
            // EXTRA_DATA_KEY with RESULT_OK.
            val dataIntent = Intent()
            val viewModel = viewModel.layout.value
            val panes: ArrayList<LayoutPane>? = viewModel?.configuration?.panes?.toCollection(ArrayList())
            panes?: return
            dataIntent.putParcelableArrayListExtra(EXTRA_DATA_KEY, panes)
            setResult(RESULT_OK, dataIntent)
            finish()
        }
    }

    /**
     * Device errors become an empty array, so only a failed layout fetch reaches the error
     * handler, and that handler closes the screen.
     */
    private fun fetchData() {
        progress_bar.visibility = View.VISIBLE
        layoutId?.also {
            compositeDisposable.add(
                Singles.zip(
                    apiClient.getDevices().onErrorReturn { emptyArray() },
                    apiClient.getLayout(it)
                )
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({
                        processData(it.first.toList(), it.second)
                    }, {
                        hideLoader()
                        Toast.makeText(this, "Failed to load layout", Toast.LENGTH_LONG).show()
                        finish()
                    })
            )
        }?: run {
            compositeDisposable.add(
                apiClient.getDevices().onErrorReturn { emptyArray() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // No layout is passed, so processData builds an empty one.
                        processData(it.toList())
                    }, { hideLoader() })
            )
        }
    }

    /**
     * Only camera-like devices whose service status is attached become rows. Viewports follow
     * them, so the list order is cameras first, then viewports.
     */
    private fun processData(devices: List<Device>, layout: FullLayout? = null) {
        var list = devices.filter {
            it.isCameraLike() && it.isServiceStatusAttached()
        }.map {
            CameraOrViewport(it)
        }.toMutableList()

        list.addAll(viewports.map { viewport ->
            devices.find { it.id == viewport.cameraId }?.also { viewport.cameraName = it.name }
            CameraOrViewport(viewport = viewport)
        })
        // Devices must be set before the layout, because the layout observer calls
        // isEverythingSelected, which dereferences devices.
        viewModel.devices.value = list

        layout?.also {
            viewModel.layout.value = it
        }?: run {
            // Used only when no layout id was given: no panes and no id, so updateLayout never
            // saves it.
            viewModel.layout.value = FullLayout(
                name = "",
                configuration = LayoutConfiguration(panes = emptyArray()),
                types = arrayOf("")
            )
        }
        viewModel.uiStatus.value = UI_STATUS.READY
    }

    /**
     * Stops at the first unselected entry; an empty list returns true.
     */
    private fun isEverythingSelected(): Boolean {
        viewModel.devices.value!!.forEach {
            if (!isCameraOrViewportSelected(it)) {
                return false
            }
        }
        return true
    }

    private fun isCameraOrViewportSelected(cameraOrViewport: CameraOrViewport): Boolean {
        val cameraId: String
        val compositeId: String?

        if (cameraOrViewport.device != null) {
            cameraId = cameraOrViewport.device!!.id
            compositeId = null
        } else {
            val viewport = cameraOrViewport.viewport!!
            cameraId = viewport.cameraId!!
            compositeId = viewport.composite!!.id!!
        }
        val layout = viewModel.layout.value!!
        val panes = layout.configuration!!.panes!!

        // A viewport counts as selected when any pane carries its composite id, whichever camera
        // that pane lists.
        return if (compositeId != null) {
            panes.any {
                it.composite_id != null && it.composite_id == compositeId
            }
        } else {
            panes.any {
                // A pane without a composite id must hold at least one camera, or first() throws.
                // Only such a pane counts as selecting a plain camera.
                it.composite_id.isNullOrBlank() && it.cameras!!.first() == cameraId
            }
        }
    }

    override fun isCameraOrViewportVisible(cameraOrViewport: CameraOrViewport): Boolean {
        // Early return if search text is blank
        val searchText = viewModel.searchText.value.orEmpty().toLowerCase()
        if (searchText.isBlank()) {
            return true
        }

        // Handle device case
        cameraOrViewport.device?.let { device ->
            return isCameraVisible(searchText, device)
        }

        // Handle viewport case
        val viewport = cameraOrViewport.viewport!!
        // The camera is looked up among the listed rows, so a viewport whose camera was filtered
        // out in processData can match only by its own name.
        val device = viewModel.devices.value?.find {
            it.device != null && it.device!!.id == viewport.cameraId
        }?.device
        val matchesDevice = device?.let { isCameraVisible(searchText, it) } ?: false
        val matchesViewportName = cameraOrViewport.name.toLowerCase().contains(searchText)

        return matchesDevice || matchesViewportName
    }

    /**
     * Checks if a device matches the search text.
     */
    private fun isCameraVisible(searchText: String, device: Device): Boolean {
        // Takes element [0][0] of bridgeId when both levels are non-empty; otherwise it is an
        // empty string and that check is skipped.
        val bridgeName = device.superTags.bridgeId
            .takeIf { it.isNotEmpty() && it[0].isNotEmpty() }
            ?.let { it[0][0] } ?: ""

        return when {
            // Name, tags, bridge and location are lowercased first. The id and bridgeName are not,
            // so only their lowercase characters can match the lowercased search text.
            device.name.toLowerCase().contains(searchText) -> true
            device.id.contains(searchText) -> true
            device.tags!!.any { it.toLowerCase().contains(searchText) } -> true
            device.superTags.bridge?.toLowerCase()?.contains(searchText) == true -> true
            device.superTags.location?.toLowerCase()?.contains(searchText) == true -> true
            bridgeName.isNotBlank() && bridgeName.contains(searchText) -> true
            else -> false
        }
    }

    /**
     * Toggles one pane: an existing matching pane is removed, otherwise a single-camera pane is
     * appended. Setting the layout again notifies its observers.
     */
    override fun onCameraOrViewportClicked(cameraOrViewport: CameraOrViewport) {
        val layout = viewModel.layout.value!!
        val paneList = layout.configuration!!.panes!!.toMutableList()
        val compositeId = cameraOrViewport.compositeId

        // Try to find matching pane
        val selectedPane = paneList.firstOrNull { pane ->
            val paneCompositeId = pane.composite_id
            // An empty compositeId marks a plain camera. Panes added here hold one camera, so
            // last() equals the first() used by isCameraOrViewportSelected.
            if (compositeId.isEmpty()) {
                // For device case
                (paneCompositeId.isNullOrBlank() &&
                        pane.cameras!!.last() == cameraOrViewport.cameraId)
            } else {
                // For viewport case
                (pane.cameras!!.last() == cameraOrViewport.cameraId &&
                        pane.composite_id == compositeId)
            }
        }

        if (selectedPane != null) {
            // Remove existing pane
            paneList.remove(selectedPane)
        } else {
            // Add new pane
            val maxPaneId = paneList
                .filter { it.pane_id?.contains(Regex("\\d+")) == true }
                .sortedByDescending { it.pane_id }
                .firstOrNull()

            // Appending "1" to the largest id gives a longer string that sorts after every
            // existing id, so the new id is never a duplicate.
            val newPaneId = if (maxPaneId != null) {
                maxPaneId.pane_id!! + "1"
            } else {
                "0"
            }

            // The new pane lists only this camera id. The composite id is set only for viewports
            // and stays null for plain cameras.
            paneList.add(
                LayoutPane(
                    "1",
                    "preview",
                    "",
                    arrayOf(cameraOrViewport.cameraId),
                    newPaneId,
                    compositeId.takeIf { it.isNotEmpty() }
                )
            )
        }

        // Update layout with new panes
        layout.configuration!!.panes = paneList.toTypedArray()
        // setValue notifies observers even though the same mutated object is assigned, which is
        // what refreshes the adapter and the counter.
        viewModel.layout.value = layout
    }

    private fun hideLoader() {
        progress_bar.visibility = View.GONE
    }

    private fun showLoader() {
        progress_bar.visibility = View.VISIBLE
    }

    /**
     * Matches hideLoader; the rows are already filled by the devices and layout observers.
     */
    private fun showContent() {
        progress_bar.visibility = View.GONE
    }
}
