package com.lornelix.core.api.camera

import com.lornelix.core.model.camera.Camera
import com.lornelix.core.model.camera.request.CameraRequest
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Legacy (cookie-authenticated) camera endpoints.
 */
interface CameraApi {

    /**
     * Every user of the account, each as an array of its fields (id, first name, last name, ...), as the camera
     * I/O alerts' recipient picker reads them.
     */
    @get:GET("/g/list/users")
    val users: Single<ArrayList<ArrayList<Any>>>

    @GET("/g/device")
    fun getCamera(@Query("id") cameraId: String): Single<Camera>

    @GET("/g/device")
    suspend fun getCameraSuspend(@Query("id") cameraId: String): Camera

    /**
     * Creates the camera, or updates the one with the request's id.
     */
    @POST("/g/device")
    fun addCamera(@Body request: CameraRequest): Completable

    @DELETE("/g/device")
    fun deleteCamera(@Query("id") cameraId: String): Completable

    /**
     * The latest preview image (JPEG) of the camera.
     */
    @GET("/asset/prev/image.jpeg")
    fun getSnapshotImage(
        @Query("id") cameraId: String,
        @Query("timestamp") timestamp: String = "now",
        @Query("asset_class") assetClass: String = "pre",
    ): Single<ResponseBody>
}
