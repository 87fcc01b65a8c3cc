/*
 * Holds the map screen's state for a set of devices. On construction it fetches devices through
 * DeviceApiClient on the io scheduler, keeps the cameras that have coordinates, and publishes the
 * outcome through cameras as a UiState. A separate devices LiveData, filled only by setDevices,
 * feeds visibleDevices and the lookups by id. Floor, online-only and visibility settings,
 * viewports and the selected info-box JSON are fields that callers set and read. Companion helpers
 * compute a great-circle destination point from a start point, a bearing and a distance in feet.
 */
package com.lornelix.core.ui.maps.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.lornelix.core.model.device.Device
import com.lornelix.core.model.device.Viewport
import com.lornelix.core.util.DeviceStatusBitmaskUtil
import com.lornelix.core.util.UiState
import com.lornelix.core.util.CoreHolder

import com.google.gson.Gson
import com.google.gson.JsonObject

import device.api.DeviceApiClient

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.util.ArrayList

import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

import io.reactivex.schedulers.Schedulers

class MapsViewModel(application: Application) : AndroidViewModel(application) {

    //Data
    private val repository = DeviceApiClient(CoreHolder.getInstance().networkManager)
    /**
     * Starts as null, so visibleDevices emits nothing and the lookups by id return null or 0 until
     * setDevices is called.
     */
    private val devices: MutableLiveData<List<Device>> = MutableLiveData(null)
    /**
     * Written only by fetchCameras and independent of devices, so a fetch never changes
     * visibleDevices.
     */
    private val camerasResult = MutableLiveData<UiState<List<Device>>>(UiState.Loading())
    val cameras: LiveData<UiState<List<Device>>> = camerasResult

    /**
     * Mirrors devices as given: filterByFloor and filterOnlineOnly are not applied here, and
     * callers must apply them.
     */
    val visibleDevices: LiveData<List<Device>>
    val ready = MutableLiveData(false)

    private var floors: List<Int> = ArrayList()
    private var selectedFloor: Int? = null
    val viewports: MutableLiveData<List<Viewport>> = MutableLiveData()
    val loading = MutableLiveData(false)
    val error = MutableLiveData(false)

    //Info Box
    private var selectedJson: String? = null

    //UI
    private var visible = true
    /**
     * Holds the fetch subscription so that onCleared can dispose it and drop a result that is
     * still in flight.
     */
    private val disposables = CompositeDisposable()
    private var onlineOnly = false


    init {
        val mediator = MediatorLiveData<List<Device>>()

        // Both sources run the same check, so the mediator re-emits whenever either devices or
        // ready changes.
        mediator.addSource(devices) {
            updateCameras(mediator)
        }
        mediator.addSource(ready) {
            updateCameras(mediator)
        }
        // At construction devices is still null, so this call sets nothing.
        updateCameras(mediator)
        visibleDevices = mediator

        fetchCameras()
    }

    private fun updateCameras(cameras: MediatorLiveData<List<Device>>) {
        val devices = devices.value
        val isReady = ready.value

        // Only an explicit false blocks the update; a null ready value lets the list through.
        if (devices == null || isReady == false) return

        cameras.value = devices
    }

    companion object {
        const val EARTH_RADIUS_METERS = 6371000
        const val DEFAULT_DISTANCE = 10.0
        const val ZERO_DISTANCE = 0.0
        const val FEET_PER_METER = 3.2808

        /**
         * Great-circle destination latitude: lat is the start latitude and fov the bearing, both in
         * degrees; radius is in feet, and null or zero means 10 feet.
         */
        fun destinationLatitude(lat:Double, fov: Double?, radius: Double?): Double {
            // Distance is given in feet and converted to meters
            val r = (if(radius == null || radius == ZERO_DISTANCE) DEFAULT_DISTANCE else radius) / FEET_PER_METER
            val latRadians =toRadians(lat)
            val bearing =   if(fov == null) ZERO_DISTANCE else fov
            // With radius null, r = 10 / 3.2808 ≈ 3.048 m, an angle of about 4.78e-7 rad; with
            // bearing 0 this gives sin(lat + that angle), so the latitude grows by about 2.74e-5
            // degrees.
            val v = sin(latRadians) * cos(r / (EARTH_RADIUS_METERS)) +
                    cos(toRadians(lat)) * sin(r / (EARTH_RADIUS_METERS)) * cos(
                toRadians(bearing)
            )
            return toDegrees(
                asin(v)
            )
        }

        /**
         * lat2 is expected to be the destinationLatitude result for the same lat, fov and radius.
         * With bearing 0 the atan2 numerator is 0, so the longitude is unchanged. At lat 0 with
         * bearing 90 the longitude shifts by the angle, about 2.74e-5 degrees for the 10-foot
         * default.
         */
        fun destinationLongitude(lat: Double,lng:Double,lat2:Double,fov: Double?, radius: Double?): Double {
            // Distance is given in feet and converted to meters
            val r = (if(radius == null || radius == ZERO_DISTANCE) DEFAULT_DISTANCE else radius) / FEET_PER_METER

            val bearing = if(fov == null) ZERO_DISTANCE else fov

            return normalizeLongitude(
                toDegrees(
                    toRadians(lng) + atan2(
                        sin(toRadians(bearing)) * sin(r / EARTH_RADIUS_METERS) * cos(
                            toRadians(lat)
                        ),
                        cos(r / EARTH_RADIUS_METERS) - sin(toRadians(lat)) * sin(
                            toRadians(lat2)
                        )
                    )
                )
            )
        }

        fun normalizeLongitude(longitude: Double): Double {
            // For 190: 730 % 360 = 10, minus 180 gives -170. Kotlin's % keeps the sign of the
            // dividend, so inputs below -540 come out below -180.
            return (longitude + 540) % 360 - 180
        }

        fun toRadians(degrees: Double): Double {
            return degrees * PI / 180
        }

        fun toDegrees(radians: Double): Double {
            return radians * 180 / PI
        }
    }

    /**
     * Stays empty until setFloors or createAvailableFloors runs.
     */
    fun getAvailableFloors(): List<Int> {
        return floors
    }

    fun getSelectedFloor(): Int? = selectedFloor

    fun isOnlineOnly(): Boolean = onlineOnly

    fun isVisible(): Boolean = visible

    fun getSelectedJson(): String? = selectedJson

    fun setDevices(data: List<Device>) {
        this.devices.value = data
    }


    fun setFloors(floors: List<Int>) {
        this.floors = floors
    }

    fun getViewportsForCamera(cameraId: String): String? {
        // Yields null both when viewports is unset and when no viewport matches, never "[]".
        return viewports.value?.filter { it.cameraId ==  cameraId}?.let {
            if(it.isNotEmpty()){
                Gson().toJson(it)
            }else{
                null
            }
        }
    }

    fun getViewportsJson(): String? = if(viewports.value != null) Gson().toJson(viewports.value!!) else null

    fun setOnlineOnly (onlineOnly: Boolean){
        this.onlineOnly = onlineOnly
    }
    fun setVisible (visible: Boolean){
       this.visible = visible
    }
    fun setSelectedFloor(floor: Int?) {
        this.selectedFloor = floor
    }

    fun toggleVisible() {
        this.visible = !this.visible
    }

    fun toggleOnlineOnly() {
        this.onlineOnly = !this.onlineOnly
    }

    /**
     * Changes the Device object in place without setting devices.value, so visibleDevices
     * observers are not notified; an unknown id does nothing.
     */
    fun setDevicePre(id: String, pre: String) {
        val device = findDevice(id)
        device?.pre = pre
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun resetLoadingState() {
        loading.value = false
        error.value = false
    }

    fun createAvailableFloors(data: List<Device>) {
        // distinctBy keeps the first device for each floor, including one device with no floor,
        // which filterNotNull then drops. Floors keep the order in which they first appear: floors
        // [2, null, 2, 1] give [2, 1], unsorted.
        this.floors = data.asSequence()
            .distinctBy { it.location?.floor }
            .map { it.location?.floor }
            .filterNotNull()
            .toList()
    }

    fun fetchCameras() {
        // postValue is used because the result callbacks run on the Schedulers.io() scheduler, not
        // necessarily the main thread.
        camerasResult.postValue(UiState.Loading())

        repository.fetchDevices()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { devices ->
                    val cameras = devices.filter {
                        // A device needs both lat and lng and isCamera() to be kept.
                        it.location?.lat != null &&
                                it.location?.lng != null && it.isCamera()
                    }
                    camerasResult.postValue(UiState.Success(cameras))
                },
                { error ->
                    camerasResult.postValue(
                        UiState.failed(error.message ?: "Can't fetch cameras"))
                }
            ).addTo(disposables)
    }


    //Filters
    fun filterByFloor(cameras: List<Device>): List<Device> {
        // A null selectedFloor returns the input list itself; devices without a location never
        // match a set floor.
        return selectedFloor?.let { floor ->
            cameras.filter { it.location?.floor == floor }
        } ?: cameras
    }

    fun filterOnlineOnly(cameras: List<Device>): List<Device> {
        return if (onlineOnly) cameras.filter {
            // deviceStatus is decoded as a Long bitmask, and only devices decoded as ONLINE pass.
            DeviceStatusBitmaskUtil.INSTANCE.getCameraStatus(it.deviceStatus.toLong()) == DeviceStatusBitmaskUtil.CameraStatus.ONLINE
        } else cameras
    }


    //Info Box
    fun setSelectedJson(json: String?) {
        this.selectedJson = json
    }

    // Keeps only the entry of the given device under "data"
    fun extractDeviceJson(deviceId: String): String? {
        return try {
            // A null or malformed selectedJson, or a missing "data" object, throws here or on the
            // next line; the catch turns it into a null result.
            val jsonObject = Gson().fromJson(selectedJson, JsonObject::class.java)

            val dataObject = jsonObject.getAsJsonObject("data")
            // The keys are copied into a list first, because removing entries while iterating the
            // live keySet would throw ConcurrentModificationException.
            val keys =  dataObject.keySet().toList()

            keys.forEach{ key ->
                if (key != deviceId) {
                    dataObject.remove(key)
                }
            }

            // Returns a new string and leaves selectedJson as it was; if deviceId is absent,
            // "data" ends up empty.
            jsonObject.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    fun findDevice(deviceId: String?): Device? =
        if (deviceId == null) null else devices.value?.find { it.id == deviceId }


    fun getDeviceTimezoneOffset(id: String): Int {
        // Falls back to 0 when devices is unset, the id is unknown or the offset is null.
        return devices.value?.find { it.id == id }?.timezoneOffset ?: 0
    }

    fun getDeviceStatus(id: String): DeviceStatusBitmaskUtil.CameraStatus? {
        // Returns null when devices is unset, the id is unknown or deviceStatus is null.
        return devices.value?.find { it.id == id }?.deviceStatus?.let {
            DeviceStatusBitmaskUtil.INSTANCE.getCameraStatus(
                it.toLong()
            )
        }
    }
}
