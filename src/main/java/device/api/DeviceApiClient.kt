/*
 * Wraps a Retrofit interface of three legacy endpoints in Rx calls: one GET lists devices, and two
 * POSTs take a free-form map body, one adding a device and one rebooting. The Retrofit instance
 * comes from the provider, given a client built from the shared OkHttp builder, and the service is
 * created once for each DeviceApiClient. Camera, RTSP camera and managed switch adds all go to the
 * same endpoint and differ only in the keys of the map.
 */
package device.api

import com.lornelix.core.model.device.Device
import com.lornelix.core.model.device.Switch
import com.lornelix.core.network.ApiClientProvider
import com.lornelix.core.network.OkHttpClientHolder
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Legacy (cookie-authenticated) device calls: the device list and adding cameras and managed
 * switches through a bridge.
 */
class DeviceApiClient(networkManager: ApiClientProvider) {

    private val service = networkManager.getOrCreateRetrofit(
        OkHttpClientHolder.clientBuilder.build()
    ).create(DeviceApi::class.java)

    /** Every device of the account with its tags; DeviceDeserializer reads each array entry. */
    fun fetchDevices(): Single<List<Device>> = service.listDevices().map { it.toList() }

    /**
     * driver and numberOfVideoStreamsOnCMVR may be null, and the map keeps their keys with null
     * values; serialNumber goes under guid, manufacturerDeviceId under bridge.
     */
    fun addCamera(
        cameraName: String,
        manufacturerDeviceId: String,
        rtspUsername: String,
        rtspPassword: String,
        serialNumber: String,
        numberOfVideoStreams: Int,
        numberOfVideoStreamsOnCMVR: Int?,
        driver: String?,
        initialDeviceGroups: Array<String>,
    ): Completable = service.addDevice(
        mapOf(
            "name" to cameraName,
            "bridge" to manufacturerDeviceId,
            "username" to rtspUsername,
            "password" to rtspPassword,
            "guid" to serialNumber,
            "stream_count" to numberOfVideoStreams,
            "cmvr_stream_count" to numberOfVideoStreamsOnCMVR,
            "driver" to driver,
            "device_groups" to initialDeviceGroups,
        )
    )

    /**
     * Sends address, port and the video and preview URLs in place of a serial number and stream
     * counts; port stays a string, e.g. "554".
     */
    fun addRtspCamera(
        cameraName: String,
        manufacturerDeviceId: String,
        rtspUsername: String,
        rtspPassword: String,
        ipAddress: String,
        port: String,
        maskedVideoResourceUrl: String,
        maskedPreviewResourceUrl: String,
    ): Completable = service.addDevice(
        mapOf(
            "name" to cameraName,
            "bridge" to manufacturerDeviceId,
            "username" to rtspUsername,
            "password" to rtspPassword,
            "ip_address" to ipAddress,
            "port" to port,
            "video_url" to maskedVideoResourceUrl,
            "preview_url" to maskedPreviewResourceUrl,
        )
    )

    /** Puts the switch under management, with the email that receives its notices. */
    fun addManagedSwitch(switchId: String, email: String): Completable =
        service.addDevice(mapOf("id" to switchId, "type" to "switch", "email" to email))

    /** A forced reboot does not wait for the switch's ports to go idle. */
    fun rebootSwitch(switch: Switch, force: Boolean): Completable =
        service.reboot(mapOf("id" to switch.id, "force" to force))

    interface DeviceApi {
        // A path with a leading slash replaces any path of the base URL and keeps only its host.
        @GET("/g/list/devices?is_tags_included=true")
        fun listDevices(): Single<Array<Device>>

        @POST("/g/device")
        fun addDevice(@Body body: Map<String, @JvmSuppressWildcards Any?>): Completable

        @POST("/g/action/reboot")
        fun reboot(@Body body: Map<String, @JvmSuppressWildcards Any?>): Completable
    }
}
