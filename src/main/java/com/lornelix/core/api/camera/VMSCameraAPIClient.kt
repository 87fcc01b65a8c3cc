/*
 * Wraps the CameraApi Retrofit service for camera operations, returning RxJava Completables and
 * Singles plus one suspend call. Settings updates are serialized with a Gson instance that has
 * HTML escaping disabled and are sent through the same addCamera request as sendCameraRequest.
 * Snapshots arrive as a response body whose byte stream is decoded into a Bitmap.
 */
package com.lornelix.core.api.camera

import android.graphics.BitmapFactory
import com.lornelix.core.model.camera.Camera
import com.lornelix.core.model.camera.Snapshot
import com.lornelix.core.model.camera.request.CameraRequest
import com.lornelix.core.model.camera.request.CameraSettingsAdd
import com.lornelix.core.model.camera.request.SettingsRequest
import com.lornelix.core.network.ApiClientProvider
import com.lornelix.core.network.OkHttpClientHolder
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Retrofit

class VMSCameraAPIClient(networkManager: ApiClientProvider) {

    private val retrofitService: Retrofit = networkManager.getOrCreateRetrofit(
            OkHttpClientHolder.clientBuilder.build()
    )

    /**
     * HTML escaping is disabled so characters such as < and = keep their literal form inside the
     * embedded JSON string.
     */
    private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    private val cameraApi = retrofitService.create(CameraApi::class.java)

    fun updateCameraSettings(id: String, settings: SettingsRequest): Completable {
        // The settings are sent as a JSON string inside the camera request
        return sendCameraRequest(CameraRequest(id = id, cameraSettingsAdd = gson.toJson(CameraSettingsAdd(cameraParameters = settings))))
    }

    fun deleteCamera(cameraId: String): Completable {
        return cameraApi.deleteCamera(cameraId)
    }

    fun listCameras(): Single<ArrayList<ArrayList<Any>>> {
        return cameraApi.users
    }

    fun getCamera(cameraId: String): Single<Camera> {
        return cameraApi.getCamera(cameraId)
    }

    fun getSnapshot(cameraId: String): Single<Snapshot> {
        return cameraApi.getSnapshotImage(cameraId).flatMap {
            // The stream is closed after decoding; decodeStream returns null for undecodable data,
            // which makes the !! throw, so the Single fails.
            val inputStream = it.byteStream()
            val bitmap = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
            Single.just(Snapshot(bitmap!!))
        }
    }


    suspend fun fetchCamera(cameraId: String): Camera {
        return cameraApi.getCameraSuspend(cameraId)
    }

    fun sendCameraRequest(request: CameraRequest): Completable {
        return cameraApi.addCamera(request)
    }

}
