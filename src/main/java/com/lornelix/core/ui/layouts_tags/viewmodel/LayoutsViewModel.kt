/*
 * Holds the screen state for a device grid whose contents are picked by chips, which can be saved
 * layouts, device tags or responder accounts. Devices and layouts are fetched through the two API
 * clients and kept in LiveData; picking a chip turns the device list into `filteredDevices` panes,
 * and search, edit mode, camera on/off and websocket updates all work on those panes. The device
 * objects inside the panes are changed in place and are shared with `devices`. Full layouts are
 * cached in `fullLayouts` as they arrive and re-applied when their chip is still selected. Devices
 * have to be loaded before any filter method can produce panes, and `startEditMode` has to run
 * before `cancelEditMode`. A one-second timer turns websocket changes into a single redraw signal.
 */
package com.lornelix.core.ui.layouts_tags.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lornelix.core.api.VMSAccountAPIClient
import com.lornelix.core.app.AppContainer
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.device.Device
import com.lornelix.core.model.device.Viewport
import com.lornelix.core.model.layout.ChipText
import com.lornelix.core.model.layout.DevicePane
import com.lornelix.core.model.layout.FullLayout
import com.lornelix.core.model.layout.InitialTags
import com.lornelix.core.model.layout.Layout
import com.lornelix.core.model.layout.LayoutConfiguration
import com.lornelix.core.model.layout.LayoutPane
import com.lornelix.core.model.layout.LayoutPreference
import com.lornelix.core.model.layout.LayoutSettings
import com.lornelix.core.ui.layouts_tags.api.VMSLayoutAPIClient
import com.lornelix.core.util.FirebaseEventsUtil
import com.lornelix.core.websocket.AnnotationCounting
import com.lornelix.core.websocket.AnnotationLights
import com.lornelix.core.websocket.WebSocketDeviceResponse
import com.lornelix.core.websocket.WebSocketLayoutResponse
import com.lornelix.core.websocket.WebSocketViewportResponse
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Both clients default to instances built from the app container's API config, so a caller can
 * pass its own instead.
 */
class LayoutsViewModel(
    private val apiClient: VMSLayoutAPIClient = VMSLayoutAPIClient(AppContainer.getInstance().getApiConfig()),
    private val accountClient: VMSAccountAPIClient = VMSAccountAPIClient(AppContainer.getInstance().getApiConfig())
) : ViewModel() {
    /**
     * Only the camera on/off calls set LOADING; READY is set when those calls finish and when
     * several of the fetches fail.
     */
    val loadingStatus = MutableLiveData<LoadingStatus>()

    /**
     * Every Rx subscription in this class is added here. The container is only cleared and never
     * disposed, so add keeps returning true and callbacks stop once onCleared runs.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Starts false and is set to true after each successful layout update; nothing in this class
     * sets it back to false.
     */
    private val _layoutSuccessfullyUpdated = MutableLiveData(false)
    val layoutSuccessfullyUpdated: LiveData<Boolean> = _layoutSuccessfullyUpdated

    // Tells if the header menu is visible
    private val _headerMenuVisible = MutableLiveData(false)
    val headerMenuVisible: LiveData<Boolean> = _headerMenuVisible

    /**
     * Set to null at the start of every tap, so while edit mode is on or not yet known, a tap
     * leaves the position at null.
     */
    private val _singleTapEventPosition = MutableLiveData<Int?>(null)
    val singleTapEventPosition: LiveData<Int?> = _singleTapEventPosition

    /**
     * The refresh timer sets this to true at most once per tick; only initRefreshTimer resets it
     * to false.
     */
    private val _shouldNotifyDataSetChanged = MutableLiveData(false)
    val shouldNotifyDataSetChanged: LiveData<Boolean> = _shouldNotifyDataSetChanged

    /**
     * Records the chip the user picked as its text or layout id plus a kind, which is "tags",
     * "responder" or "layouts", and is null when no chip is picked.
     */
    private val _preference = MutableLiveData<LayoutPreference?>(null)
    val preference: LiveData<LayoutPreference?> = _preference

    /**
     * Filled by initTagsData, initResponderData or updateChips. Layout chips carry a layout id,
     * tag and responder chips carry only text, and the tag and layout lists start with the
     * all-cameras chip.
     */
    private val _chipTexts = MutableLiveData<Array<ChipText>>()
    val chipTexts: LiveData<Array<ChipText>> = _chipTexts

    // Currently selected chip
    private val _selectedChip = MutableLiveData<ChipText>()
    val selectedChip: LiveData<ChipText> = _selectedChip

    private val _layouts = MutableLiveData<List<Layout>>()
    val layouts: LiveData<List<Layout>> = _layouts

    // Devices fetched from the API
    private val _devices = MutableLiveData<Array<Device>>()
    val devices: LiveData<Array<Device>> = _devices

    /**
     * Holds 1, 2 or 3. zoomIn moves toward 1, zoomOut moves toward 3, and 2 is the default.
     */
    private val _zoom = MutableLiveData<Int>()
    val zoom: LiveData<Int> = _zoom

    private val _search = MutableLiveData<String?>()
    val search: LiveData<String?> = _search

    /**
     * Panes for the picked chip. Search, the edit snapshot, websocket updates and the camera
     * on/off calls all read this list, and its device objects are mutated in place.
     */
    val filteredDevices = MutableLiveData<List<DevicePane>>()
    /**
     * Holds the subset of filteredDevices that matches the search text, or the whole list when the
     * text is blank.
     */
    val searchedDevices = MutableLiveData<List<DevicePane>>()

    // Tells if the edit layout mode is active
    val editLayoutVisible = MutableLiveData<Boolean>()
    val showReleaseNotes = MutableLiveData<Boolean>()
    /**
     * Taken from fullLayouts, so changes made here also reach the cached copy. Edit mode snapshots
     * its panes and settings.
     */
    val selectedLayout = MutableLiveData<FullLayout?>()
    /**
     * Replaced as a whole on each websocket viewport update; panes pick their viewport from here
     * by composite id.
     */
    val viewports = MutableLiveData<List<Viewport>>()

    /**
     * These three fields hold the snapshot taken by startEditMode; cancelEditMode restores the
     * panes and filtered devices from it.
     */
    private val _temporaryPanes = MutableLiveData<Array<LayoutPane>>()
    private val _temporaryLayoutSettings = MutableLiveData<LayoutSettings>()
    private val _temporaryFilteredDevices = MutableLiveData<List<DevicePane>>()

    // This map saves the full layouts for each layout id so they're not re-fetched when clicking a chip
    val fullLayouts: MutableMap<String, FullLayout> = mutableMapOf()

    /**
     * These two flags are raised by setCoreHolderTags and never lowered. initTagsData appends the
     * shared-cameras and no-tags chips only if the flags are already set when its chips are built.
     */
    private var sharedCameras = false
    private var noTags = false

    // Set by websocket updates; the refresh timer turns it into a notify event
    private var updatesFromWebSockets = false

    enum class LoadingStatus {
        LOADING,
        READY
    }

    /**
     * The header menu is hidden first and shown only once an account is known, either from the
     * session cache or from a fetch whose result is cached. With no user or no active account id,
     * or when the fetch fails, the menu stays hidden.
     */
    fun fetchAccount() {
        _headerMenuVisible.postValue(false)
        SessionManager.getUser()?.activeAccountId?.let { accountId ->
            SessionManager.getAccount()?.let {
                _headerMenuVisible.postValue(true)
            } ?: run {
                compositeDisposable.add(accountClient.getAccount(accountId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ accountResponse ->
                        SessionManager.setAccount(accountResponse)
                        _headerMenuVisible.postValue(true)
                    }, { }))
            }
        }
    }

    /**
     * Returns the result of adding the subscription to the container. On success the whole layout
     * list is posted; on failure only the loading status changes.
     */
    fun fetchLayouts(): Boolean {
        return compositeDisposable.add(apiClient.getLayouts()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _layouts.postValue(it.toList()) }, { loadingStatus.postValue(LoadingStatus.READY) }))
    }

    /**
     * Starts the layouts fetch and the devices fetch side by side, with no order between them; a
     * failed device fetch is ignored.
     */
    fun initLayoutsData() {
        fetchLayouts()
        compositeDisposable.add(apiClient.getDevices()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _devices.postValue(filterParentDevices(it)) }, { }))
    }

    /**
     * The map step runs before observeOn, so `_devices` is posted from the emitting thread, while
     * the chips are set with setValue on the main thread. Chips are built from the unfiltered
     * list, so tags found only on parent devices still get a chip.
     */
    fun initTagsData(initialTags: InitialTags): Boolean {
        return compositeDisposable.add(apiClient.getDevices()
            .map { allDevices ->
                _devices.postValue(filterParentDevices(allDevices))
                allDevices
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ allDevices ->
                val tags = arrayListOf<String>()
                allDevices.forEach {
                    tags.addAll(it.tags!!)
                }
                // Blank tags are dropped, repeats are removed by text, and the rest is sorted. For
                // example, tags ["b","a"] and ["a",""] give the chips All, a, b.
                val chips = tags.asSequence()
                    .filter { it.isNotBlank() }
                    .map { ChipText(it) }
                    .distinctBy { it.text }
                    .sortedBy { it.text }
                    .toMutableList()
                chips.add(0, ChipText(initialTags.allCamerasText))
                if (noTags) chips.add(chips.size, ChipText(initialTags.noTagsText))
                if (sharedCameras) chips.add(chips.size, ChipText(initialTags.sharedCameras))
                _chipTexts.value = chips.toTypedArray()
            }, { loadingStatus.postValue(LoadingStatus.READY) }))
    }

    /**
     * Builds one chip per owner account of shared responder cameras, sorted by owner name and with
     * no all-cameras chip. For example, two cameras owned by "X" and one owned by "A" give the
     * chips A, X.
     */
    fun initResponderData(): Boolean {
        return compositeDisposable.add(apiClient.getDevices()
            .map { allDevices ->
                _devices.postValue(filterParentDevices(allDevices))
                allDevices
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ allDevices ->
                val chips = allDevices.toList()
                    .filter { it.isShared == 1 && it.responderCamera == 1 && it.ownerAccountName != null }
                    .distinctBy { it.ownerAccountName }
                    .sortedBy { it.ownerAccountName }
                    .map { ChipText(it.ownerAccountName!!) }
                    .toMutableList()
                _chipTexts.value = chips.toTypedArray()
            }, { loadingStatus.postValue(LoadingStatus.READY) }))
    }

    /**
     * Needs `layouts` to be loaded; otherwise only the all-cameras chip is posted and the metric
     * receives a null count.
     */
    fun updateChips(initialTags: InitialTags) {
        val chipTextsArray = orderLayouts().map { layout -> ChipText(layout.name, layout.id) }.toMutableList()
        chipTextsArray.add(0, ChipText(initialTags.allCamerasText))
        _chipTexts.postValue(chipTextsArray.toTypedArray())
        AppContainer.getInstance().getMetrics().setLayoutsCount(layouts.value?.size)
    }

    /**
     * Puts the layouts in the user's saved id order first and then adds the rest in server order;
     * with no saved order, the list is sorted by name. For example, layouts with ids 1, 2, 3 and a
     * saved order [3, 9, 1] give 3, 1, 2, and id 9 is skipped.
     */
    private fun orderLayouts(): List<Layout> {
        val layoutsList = layouts.value ?: return listOf()
        val layoutsMap = layoutsList.associateBy { it.id }.toMutableMap()
        val userLayouts = SessionManager.getUser()?.layoutsFromJson ?: listOf()
        if (userLayouts.isNotEmpty()) {
            // If user has a custom order, we use that order.
            val orderedLayouts = mutableListOf<Layout>()
            userLayouts.forEach { layoutId ->
                if (layoutsMap.containsKey(layoutId)) {
                    orderedLayouts.add(layoutsMap[layoutId]!!)
                    // Taking the id out of the map keeps an id that appears twice in the saved
                    // order from being added twice, and it marks which layouts are still left for
                    // the second pass.
                    layoutsMap.remove(layoutId)
                }
            }
            layoutsList.forEach { layout ->
                if (layoutsMap.containsKey(layout.id)) {
                    orderedLayouts.add(layoutsMap[layout.id]!!)
                }
            }
            return orderedLayouts
        }
        return layoutsList.sortedBy { it.name }
    }

    /**
     * Raises the shared and no-tags flags, swaps fresh device objects into the existing panes by
     * id, and reports the counts to metrics. The chips built here are only counted and are never
     * published.
     */
    fun setCoreHolderTags(devices: Array<Device>) {
        if (devices.isNotEmpty()) {
            val devicesShared = devices.filter { dev -> dev.isShared == 1 }
            if (devicesShared.size > 0) sharedCameras = true
            // joinToString("") gives "" for an empty tag list and for a list of empty strings such
            // as ["", ""]. Null tags give null, so such a device does not count as having no tags.
            val devicesNoTags = devices.filter { dev ->
                ((dev.isCameraLike && dev.isServiceStatusAttached) || dev.isViewport) && dev.tags?.joinToString("") == ""
            }
            if (devicesNoTags.size > 0) noTags = true
        }
        // Each pane keeps its position and gets the new device object with the same id; panes
        // whose id is missing from the new array keep their old device.
        filteredDevices.value?.forEach { pane ->
            devices.firstOrNull { it.id == pane.device.id }?.let { device ->
                pane.device = device
            }
        }
        val tags = arrayListOf<String>()
        devices.forEach {
            tags.addAll(it.tags!!)
        }
        val chips = tags.asSequence()
            .filter { it.isNotBlank() }
            .map { ChipText(it) }
            .distinctBy { it.text }
            .sortedBy { it.text }
            .toMutableList()
        // Counts the distinct non-blank tags, the attached camera-like devices plus viewports, and
        // the distinct owner names of shared responder cameras.
        AppContainer.getInstance().getMetrics().setTagsCount(chips.size)
        AppContainer.getInstance().getMetrics().setCamerasCount(devices.filter {
            (it.isCameraLike && it.isServiceStatusAttached) || it.isViewport
        }.size)
        AppContainer.getInstance().getMetrics().setRespondersCount(devices.filter {
            it.isShared == 1 && it.responderCamera == 1 && it.ownerAccountName != null
        }.distinctBy { it.ownerAccountName }.size)
    }

    // Removes the devices that are the parent of another device
    private fun filterParentDevices(devices: Array<Device>): Array<Device> {
        // A parentCameraId equal to the text "null" means the device has no parent. Quotes are
        // stripped from the others, so a child with "\"abc\"" removes the device whose id is abc,
        // and the children themselves stay.
        val childDevices = devices.filter { it.parentCameraId != "null" }.toList()
        val parentIds = childDevices.map { child -> child.parentCameraId.replace("\"", "") }
        return devices.filter { it.id !in parentIds }.toTypedArray()
    }

    /**
     * Serializes all viewports to a JSON array with Gson, or returns null when none are loaded.
     */
    fun getViewportsAsString(): String? {
        return if (viewports.value != null) Gson().toJson(viewports.value!!) else null
    }

    /**
     * Returns null, not an empty JSON array, both when viewports are not loaded and when none
     * belong to the camera.
     */
    fun getViewportAsString(cameraId: String): String? {
        val mViewports = viewports.value ?: return null
        val viewportArray = mViewports.filter { it.cameraId == cameraId }
        return if (viewportArray.isNotEmpty()) Gson().toJson(viewportArray) else null
    }

    /**
     * The chip is set only when it differs by equals, so clicking the chip that is already
     * selected fires no new event.
     */
    fun onChipClicked(it: ChipText) {
        if (_selectedChip.value != it) {
            _selectedChip.value = it
        }
    }

    fun onLayoutItemSingleTap(position: Int) {
        _singleTapEventPosition.postValue(null)
        // Only an explicit false lets the tap through; a null edit flag blocks taps just as true
        // does.
        if (editLayoutVisible.value == false) _singleTapEventPosition.postValue(position)
    }

    /**
     * Settings are copied field by field into a new LayoutSettings object, so edits to the
     * layout's own settings do not change the snapshot. The snapshot is posted asynchronously with
     * postValue.
     */
    fun startEditMode() {
        val panes = selectedLayout.value?.configuration?.panes
        val cameraRowLimit = selectedLayout.value?.configuration?.settings?.camera_row_limit
        val customId = selectedLayout.value?.configuration?.settings?.custom_id
        val cameraBorder = selectedLayout.value?.configuration?.settings?.camera_border
        val cameraName = selectedLayout.value?.configuration?.settings?.camera_name
        val cameraAspectRatio = selectedLayout.value?.configuration?.settings?.camera_aspect_ratio
        val settings = LayoutSettings(cameraRowLimit, customId, cameraBorder, cameraName, cameraAspectRatio)

        if (panes != null) _temporaryPanes.postValue(panes)
        _temporaryLayoutSettings.postValue(settings)
        filteredDevices.value?.let { _temporaryFilteredDevices.postValue(it) }
        editLayoutVisible.postValue(true)
    }

    /**
     * Restores whatever the startEditMode snapshot holds, including null, into the selected
     * layout's panes and into the pane list.
     */
    fun cancelEditMode() {
        editLayoutVisible.postValue(false)

        val layout = selectedLayout.value
        layout?.configuration?.panes = _temporaryPanes.value
        filteredDevices.postValue(_temporaryFilteredDevices.value)
    }

    /**
     * Works on panes whose device is in deviceIds, has a line-crossing line of type "counting" and
     * has no counting annotation yet. Such a device gets a default annotation, takes its name and
     * direction from analytics.counting, and then has its current counts fetched. Devices that
     * already have a counting annotation are skipped, so each device is fetched only once.
     */
    private fun fetchAnalyticsCounting(deviceIds: List<String>) {
        val panes = filteredDevices.value ?: return
        panes
            .filter { pane -> deviceIds.any { it == pane.device.id } }
            .filter { pane ->
                pane.device.analytics?.linecross?.lines != null &&
                    pane.device.analytics!!.linecross!!.lines!!.values.any { cross ->
                        cross.lineType != null && cross.lineType == "counting"
                    }
            }
            .filter { pane -> pane.device.annotationLights?.counting == null }
            .forEach { pane ->
                if (pane.device.annotationLights == null) {
                    pane.device.annotationLights = AnnotationLights()
                }
                if (pane.device.annotationLights?.counting == null) {
                    pane.device.annotationLights!!.counting =
                        AnnotationCounting("", 0, 0, AnnotationCounting.Direction.UP)
                    val counting = pane.device.analytics?.counting
                    if (counting != null) {
                        pane.device.annotationLights!!.counting!!.ananame = counting.id!!
                        // Any vector other than up, down or left, null included, maps to RIGHT.
                        pane.device.annotationLights!!.counting!!.direction = when (counting.vector) {
                            "up" -> AnnotationCounting.Direction.UP
                            "down" -> AnnotationCounting.Direction.DOWN
                            "left" -> AnnotationCounting.Direction.LEFT
                            else -> AnnotationCounting.Direction.RIGHT
                        }
                    }
                }
                setDeviceAnalytics(pane.device)
            }
    }

    /**
     * Reads the nested array response row by row. A row of five values whose fourth entry equals
     * the device's counting id gives the in and out counts from the second and third entries, read
     * as Double. For example, [_, 12.0, 7.0, "c1", _] with counting id "c1" sets in to 12 and out
     * to 7. Rows of other sizes or names are skipped, cast failures are swallowed, and a later
     * matching row overwrites an earlier one.
     */
    private fun setDeviceAnalytics(device: Device): Boolean {
        return compositeDisposable.add(apiClient.getAnalyticsCounting(device.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ arrays ->
                // get latest analytics data
                for (values in arrays) {
                    for (value in values) {
                        if (value is ArrayList<*>) {
                            try {
                                if (value.size == 5) {
                                    val analyticsName = value[3]
                                    val counting = device.analytics?.counting
                                    if (counting != null && counting.id == analyticsName) {
                                        device.annotationLights!!.counting!!.ananame = counting.id!!
                                        device.annotationLights!!.counting!!.inValue = (value[1] as Double).toInt()
                                        device.annotationLights!!.counting!!.outValue = (value[2] as Double).toInt()
                                    }
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }, { }))
    }

    /**
     * Ticks once a second and turns any number of websocket changes since the last tick into one
     * notify event, so a burst of messages causes at most one redraw per second.
     */
    fun initRefreshTimer() {
        _shouldNotifyDataSetChanged.postValue(false)
        compositeDisposable.add(Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe {
                if (updatesFromWebSockets) {
                    updatesFromWebSockets = false
                    _shouldNotifyDataSetChanged.postValue(true)
                }
            })
    }

    /**
     * Chooses the branch by comparing the chip text with the three special labels, so a real tag
     * spelled like one of those labels goes to the special branch. A null chip or devices that are
     * not loaded yet post an empty list.
     */
    fun setTagsFilteredDevices(initialTags: InitialTags, tag: ChipText?) {
        val list = arrayListOf<DevicePane>()
        _preference.postValue(null)
        if (tag != null) {
            _preference.postValue(LayoutPreference(tag.text, "tags"))
            when (tag.text) {
                initialTags.allCamerasText -> {
                    devices.value?.filter { (it.isCameraLike && it.isServiceStatusAttached) || it.isViewport }
                        ?.sortedBy { it.name }
                        ?.forEach {
                            list.add(DevicePane(it))
                        }
                }
                // joinToString() gives "" only for an empty list or a list of empty strings; null
                // tags never match.
                initialTags.noTagsText -> {
                    devices.value?.filter {
                        ((it.isCameraLike && it.isServiceStatusAttached) || it.isViewport) && it.tags?.joinToString() == ""
                    }?.sortedBy { it.name }?.forEach {
                        list.add(DevicePane(it))
                    }
                }
                initialTags.sharedCameras -> {
                    devices.value?.filter { it.isCameraLike && it.isShared == 1 && it.isServiceStatusAttached }
                        ?.sortedBy { it.name }?.forEach {
                            list.add(DevicePane(it))
                        }
                }
                else -> {
                    // This is a substring test on the tags joined with ", ", so the chip "gate"
                    // matches a device tagged ["north", "gate-2"]. Unlike the other branches, this
                    // one does not check whether the device is camera-like.
                    devices.value?.filter { it.tags?.joinToString()?.contains(tag.text) ?: false }
                        ?.sortedBy { it.name }?.forEach {
                            list.add(DevicePane(it))
                        }
                }
            }
        }
        filteredDevices.postValue(list)
    }

    /**
     * Keeps the shared responder cameras owned by the account named on the chip. All of them share
     * that owner, and sortedBy is stable, so they keep their order from the devices list.
     */
    fun setResponderFilteredDevices(tag: ChipText?) {
        val list = arrayListOf<DevicePane>()
        _preference.postValue(null)
        if (tag != null) {
            _preference.postValue(LayoutPreference(tag.text, "responder"))
            devices.value?.filter { it.isShared == 1 && it.responderCamera == 1 && it.ownerAccountName != null && it.ownerAccountName == tag.text }
                ?.sortedBy { it.ownerAccountName }?.forEach {
                    list.add(DevicePane(it))
                }
        }
        filteredDevices.postValue(list)
    }

    /**
     * Always searches filteredDevices, not the previous result. A name match is checked first,
     * then id, tags, bridge, location and bridge id. The text is lowercased, but the device id and
     * the bridge id are not, so uppercase letters in those fields never match. When
     * filteredDevices is null a non-blank search posts nothing.
     */
    fun onSearchChanged(text: String?) {
        _search.postValue(text)
        if (text.isNullOrBlank()) {
            searchedDevices.postValue(filteredDevices.value)
        } else {
            filteredDevices.value?.let { list ->
                val sText = text.lowercase(Locale.getDefault())
                val filteredList: MutableList<DevicePane> = ArrayList()

                list.forEach { item ->
                    val bridgeId = if (item.device.superTags.bridgeId.isNotEmpty() &&
                        item.device.superTags.bridgeId[0].isNotEmpty()
                    ) {
                        // Uses the first string of the first bridgeId entry, or "" when there is
                        // none.
                        item.device.superTags.bridgeId[0][0]
                    } else {
                        ""
                    }

                    val name = item.device.name.lowercase(Locale.getDefault())
                    if (name.contains(sText)) {
                        filteredList.add(item)
                    } else if (
                        item.device.id.contains(sText) ||
                        item.device.tags!!.any { it.lowercase(Locale.getDefault()).contains(sText) } ||
                        item.device.superTags.bridge?.lowercase(Locale.getDefault())?.contains(sText) == true ||
                        (item.device.superTags.location?.lowercase(Locale.getDefault())?.contains(sText) == true) ||
                        (bridgeId.isNotBlank() && bridgeId.contains(sText))
                    ) {
                        filteredList.add(item)
                    }
                }

                searchedDevices.postValue(filteredList)
                // The event is logged for every non-blank search that runs over a loaded pane
                // list.
                FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.LAYOUT_CREATE_SEARCH)
            }
        }
    }

    fun cancelSearch() {
        // Uses setValue, so it must run on the main thread. It clears only the search text and
        // leaves searchedDevices as they are.
        if (!(search.value).isNullOrBlank()) {
            _search.value = null
        }
    }

    fun setInitialZoom() {
        _zoom.postValue(2)
    }

    /**
     * A row limit of 1 or 2 is kept, and every other value becomes 3, so 4 gives 3 and 0 gives 3.
     * With no selected layout or no row limit the zoom is 2.
     */
    fun zoomOnSelectedLayout() {
        selectedLayout.value?.let { layout ->
            if (layout.configuration?.settings?.camera_row_limit != null) {
                val rowLimit = layout.configuration!!.settings!!.camera_row_limit!!.toInt()
                val value = if (rowLimit < 1 || rowLimit > 2) 3 else rowLimit
                _zoom.postValue(value)
                return
            }
        }
        _zoom.postValue(2)
    }

    /**
     * A null id means the all-cameras chip. That branch lists only attached camera-like devices,
     * without viewports, and clears each device's size in place. A cached layout is applied at
     * once; otherwise the grid is emptied and the layout is fetched.
     */
    fun setLayoutsFilteredDevices(layoutId: String?) {
        _preference.postValue(null)
        if (layoutId == null) {
            // All cameras layout
            _preference.postValue(LayoutPreference("", "layouts"))
            // Set with setValue, so selectedLayout is already null when this returns, while the
            // cached branch below posts its layout asynchronously.
            selectedLayout.value = null
            filteredDevices.postValue(devices.value?.filter {
                it.isCameraLike && it.isServiceStatusAttached
            }?.sortedBy { it.name }?.map { device ->
                device.size = null
                DevicePane(device)
            })
        } else {
            if (fullLayouts.containsKey(layoutId)) {
                val layout = fullLayouts[layoutId]!!
                _preference.postValue(LayoutPreference(layoutId, "layouts"))
                selectedLayout.postValue(layout)
                reworkLayout(layout)
            } else {
                filteredDevices.postValue(Collections.emptyList())
                fetchLayout(layoutId)
            }
        }
    }

    /**
     * Loads the layout data and also calls selectLayout for the same id; both the result and the
     * error of selectLayout are ignored.
     */
    fun fetchLayout(layoutId: String) {
        fetchLayoutData(layoutId)
        compositeDisposable.add(
            apiClient.selectLayout(layoutId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { })
        )
    }

    /**
     * Caches each fetched layout and applies it only if the chip still selected carries the same
     * layout id, so a response that arrives after the user moved to another chip is stored but not
     * shown. Errors are only printed.
     */
    private fun fetchLayoutData(layoutId: String) {
        compositeDisposable.add(
            apiClient.getLayout(layoutId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ fullLayout ->
                    fullLayouts[layoutId] = fullLayout
                    val chip = _selectedChip.value
                    if (chip != null && chip.layoutId != null && layoutId == chip.layoutId) {
                        setLayoutsFilteredDevices(layoutId)
                    }
                }, { it.printStackTrace() })
        )
    }

    /**
     * Turns each pane that has cameras into a DevicePane for its first camera id. The device comes
     * from the loaded devices, or else from Device.fromId. The device gets the pane id, and the
     * pane gets the viewport whose id equals its composite_id. Null panes post null, and any
     * exception posts an empty list.
     */
    fun reworkLayout(layout: FullLayout) {
        try {
            val panes = layout.configuration?.panes
            val r = if (panes != null) {
                // Create a pane list only if there's cameras in that pane
                panes.filter { !it.cameras.isNullOrEmpty() }.map { pane ->
                    val device: Device? =
                        devices.value?.firstOrNull { dev -> dev.id == pane.cameras?.firstOrNull() }
                            ?: pane.cameras?.firstOrNull()?.let { Device.fromId(it) }

                    if (device != null) {
                        // This changes the shared device object, so when two panes show the same
                        // camera, that device ends up with the pane id of the later pane.
                        device.paneId = pane.pane_id
                        val vc = viewports.value?.firstOrNull {
                            pane.composite_id == it.id
                        }
                        DevicePane(device, pane.composite_id, vc)
                    } else null
                }
            } else null
            filteredDevices.postValue(r?.filterNotNull())
        } catch (e: Exception) {
            filteredDevices.postValue(Collections.emptyList())
        }
    }

    /**
     * getDevice(index) returns the pane now shown at grid position index. The layout pane at that
     * index takes that device's pane id, and the panes are then sorted by pane_id before the
     * update is sent. The selected layout must have a configuration and settings, since both are
     * unwrapped with !!.
     */
    fun updateLayout(getDevice: (index: Int) -> DevicePane) {
        val layout = selectedLayout.value ?: return
        val panes = layout.configuration!!.panes
        layout.configuration!!.panes?.forEachIndexed { index, _ ->
            if (index.toString() != getDevice(index).device.paneId) {
                panes?.get(index)?.pane_id = getDevice(index).device.paneId
            }
        }
        if (panes != null && panes.size > 1) {
            panes.sortBy { it.pane_id }
        }
        val settings = layout.configuration!!.settings!!
        val request = FullLayout(
            id = layout.id,
            name = layout.name,
            configuration = LayoutConfiguration(
                panes,
                LayoutSettings(
                    camera_row_limit = settings.camera_row_limit,
                    camera_border = settings.camera_border,
                    camera_name = settings.camera_name,
                    camera_aspect_ratio = settings.camera_aspect_ratio
                )
            ),
            types = layout.types
        )
        updateLayoutFromApi(request)
    }

    /**
     * On success the update flag is posted; on failure only the loading status is set to READY.
     */
    private fun updateLayoutFromApi(request: FullLayout): Boolean {
        return compositeDisposable.add(apiClient.updateLayout(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _layoutSuccessfullyUpdated.postValue(true) }, { loadingStatus.postValue(LoadingStatus.READY) }))
    }

    /**
     * Sends each distinct device id from the current panes once; READY is set on both success and
     * failure, with setValue on the main thread.
     */
    fun turnOffAllCameras() {
        loadingStatus.value = LoadingStatus.LOADING
        filteredDevices.value?.map { it.device.id }?.distinct()?.let { deviceIds ->
            compositeDisposable.add(apiClient.turnOffCameras(deviceIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loadingStatus.value = LoadingStatus.READY }, { loadingStatus.value = LoadingStatus.READY }))
        }
    }

    /**
     * Uses the same id collection and status handling as turnOffAllCameras.
     */
    fun turnOnAllCameras() {
        loadingStatus.value = LoadingStatus.LOADING
        filteredDevices.value?.map { it.device.id }?.distinct()?.let { deviceIds ->
            compositeDisposable.add(apiClient.turnOnCameras(deviceIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loadingStatus.value = LoadingStatus.READY }, { loadingStatus.value = LoadingStatus.READY }))
        }
    }

    /**
     * Steps 3 to 2 to 1 and stops at 1; a null zoom is left unchanged.
     */
    fun zoomIn() {
        val value = zoom.value
        if (value == 3) {
            _zoom.postValue(2)
        } else {
            if (value == 2) _zoom.postValue(1)
        }
    }

    /**
     * Steps 1 to 2 to 3 and stops at 3; a null zoom is left unchanged.
     */
    fun zoomOut() {
        val value = zoom.value
        if (value == 1) {
            _zoom.postValue(2)
        } else {
            if (value == 2) _zoom.postValue(3)
        }
    }

    // Applies websocket changes to the displayed devices
    fun onWebSocketUpdated(devices: List<WebSocketDeviceResponse>) {
        // Only devices already shown in a pane are updated; responses for other ids are mapped to
        // "" and dropped.
        val panesMap: Map<String, DevicePane> =
            filteredDevices.value?.associateBy { it.device.id } ?: mutableMapOf()

        // Each non-null field, whether pre, status, analytics or annotation, is copied into the
        // pane's device on its own. An id can appear more than once in the combined list, and only
        // whether the list is empty matters.
        val updatedIds = devices.filter { it.pre != null }.map { response ->
            if (panesMap.containsKey(response.id)) {
                panesMap.getValue(response.id).device.pre = response.pre
                response.id
            } else ""
        }.filter { it.isNotEmpty() }.toMutableList()

        val statusIds = devices.filter { it.status != null }.map { response ->
            if (panesMap.containsKey(response.id)) {
                panesMap.getValue(response.id).device.deviceStatus = response.status!!
                response.id
            } else ""
        }.filter { it.isNotEmpty() }

        val analyticsIds = devices.filter { it.analytics != null }.map { response ->
            if (panesMap.containsKey(response.id)) {
                panesMap.getValue(response.id).device.analytics = response.analytics!!
                response.id
            } else ""
        }.filter { it.isNotEmpty() }

        val annotationIds = devices.filter { it.annotation != null }.map { response ->
            if (panesMap.containsKey(response.id)) {
                panesMap.getValue(response.id).device.annotation = response.annotation!!
                response.id
            } else ""
        }.filter { it.isNotEmpty() }

        // New annotations can call for a counting annotation, so only those ids go on to the
        // counts fetch.
        if (annotationIds.isNotEmpty()) {
            fetchAnalyticsCounting(annotationIds)
        }
        updatedIds.addAll(statusIds)
        updatedIds.addAll(analyticsIds)
        updatedIds.addAll(annotationIds)
        if (updatedIds.isNotEmpty()) {
            // Only raises the flag; the refresh timer turns it into a notify event on its next
            // tick.
            updatesFromWebSockets = true
        }
    }

    /**
     * Renames matching chips in place and reports each rename through the callback; chipTexts
     * itself is not re-posted. Every layout in the message is fetched again, and fetchLayoutData
     * re-applies it if its chip is still selected.
     */
    fun onWebSocketLayoutsUpdated(
        layouts: List<WebSocketLayoutResponse>,
        setChipsMapText: (String, String) -> Unit
    ) {
        if (chipTexts.value != null) {
            chipTexts.value!!.forEach { chip ->
                val response = layouts.firstOrNull { it.id == chip.layoutId }
                if (response != null) {
                    response.name?.let { name ->
                        chip.text = name
                        setChipsMapText(response.id, name)
                    }
                }
            }
        }
        layouts.forEach {
            fetchLayoutData(it.id)
        }
    }

    /**
     * Replaces the whole viewport list; each response must have a non-null id and name, since both
     * are unwrapped with !!.
     */
    fun onWebSocketViewportsUpdated(viewportsFromWebSocket: List<WebSocketViewportResponse>) {
        viewports.postValue(viewportsFromWebSocket.map { response ->
            val id = response.id!!
            val name = response.name!!
            Viewport(
                name,
                id,
                response.cameraId,
                response.cameraName,
                response.panes,
                response.composite,
                response.mount
            )
        })
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing the container stops the refresh timer and drops the callbacks of any requests
        // still running.
        compositeDisposable.clear()
    }

    /**
     * Orientation 1 or -1 uses the landscape list, and any other value uses the portrait list. A
     * span count above the list size is clamped to it, so landscape with 5 gives 3 and portrait
     * with 2 gives 4. The span count must be at least 1, or the index falls below zero.
     */
    fun getZoomFromOrientation(orientation: Any, spanCount: Int): Int {
        // Span count options depend on the orientation
        return when (orientation) {
            1, -1 -> landscapeSpanCounts[(if (spanCount > landscapeSpanCounts.size) landscapeSpanCounts.size else spanCount) - 1]
            else -> portraitSpanCounts[(if (spanCount > portraitSpanCounts.size) portraitSpanCounts.size else spanCount) - 1]
        }
    }

    /**
     * Both lists are in ascending order, and a span count of n picks the nth entry.
     */
    companion object {
        const val defaultSpanCount = 2

        @JvmField
        val landscapeSpanCounts = listOf(1, 2, 3)

        @JvmField
        val portraitSpanCounts = listOf(2, 4, 6)
    }
}
