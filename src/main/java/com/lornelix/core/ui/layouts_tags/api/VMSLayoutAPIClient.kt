/*
 * Wraps a Retrofit layout API for layouts, devices and analytics counts, offering RxJava Single
 * and Completable calls plus one suspend call. Each client builds its LayoutApi once at
 * construction, and every method forwards to it, some after building a request body or a time
 * window for today.
 */
package com.lornelix.core.ui.layouts_tags.api

import app.ui.DateTimeUtil
import com.lornelix.core.model.camera.request.AllCamerasRequest
import com.lornelix.core.model.device.AnalyticsCounting
import com.lornelix.core.model.device.Device
import com.lornelix.core.model.history_browser.AnalyticsNamespace
import com.lornelix.core.model.layout.AuditLayoutDataRequest
import com.lornelix.core.model.layout.AuditLayoutRequest
import com.lornelix.core.model.layout.FullLayout
import com.lornelix.core.model.layout.Layout
import com.lornelix.core.network.ApiClientProvider
import com.lornelix.core.network.OkHttpClientHolder
import io.reactivex.Completable
import io.reactivex.Single
import org.joda.time.DateTime
import retrofit2.Retrofit

class VMSLayoutAPIClient(networkManager: ApiClientProvider) {
    /**
     * Each VMSLayoutAPIClient builds a new OkHttp client from the shared builder and hands it to
     * getOrCreateRetrofit.
     */
    private val retrofit: Retrofit = networkManager.getOrCreateRetrofit(
        OkHttpClientHolder.clientBuilder.build()
    )
    private val api: LayoutApi = retrofit.create(LayoutApi::class.java)

    /**
     * Records a get_layout audit event for layoutId through auditLayout and returns no layout
     * data, which getFullLayout fetches instead.
     */
    fun getLayout(layoutId: String): Completable {
        val request = AuditLayoutRequest(
            eventType = "get_layout",
            data = AuditLayoutDataRequest(
                layoutId = layoutId
            )
        )
        return api.auditLayout(request)
    }

    fun saveLayout(layout: FullLayout): Single<FullLayout> {
        return api.updateLayout(layout)
    }

    fun deleteLayout(layoutId: String): Completable {
        return api.deleteLayout(layoutId)
    }

    fun getCountingData(deviceId: String): Single<Array<Array<Any>>> {
        // The window is today in the default time zone, and midnight formats as 000000.000 in its
        // time part.
        val startTime =
            DateTime().withMillisOfDay(0).toString("yyyyMMddHHmmss.SSS")
        // Next midnight minus 1 ms closes the window at 235959.999 of today, so the next day's
        // first instant is left out.
        val endTime =
            DateTime().plusDays(1)
                .withMillisOfDay(0)
                .minusMillis(1)
                .toString("yyyyMMddHHmmss.SSS")
        // Arguments are positional, so their order must match LayoutApi.getAnalyticsSnapshot's
        // parameters. The Single overload is picked by the reference's type (the other is suspend).
        val snapshot: (String, String, String, String, String, String) -> Single<Array<Array<Any>>> =
            api::getAnalyticsSnapshot
        return snapshot(deviceId, startTime, endTime, "101", "in", "out")
    }

    /**
     * Builds today's window with DateTimeUtil's start and end of day helpers and named namespace
     * and count-type values, and it suspends until the snapshot arrives instead of returning a
     * Single.
     */
    suspend fun getLineCrossingData(deviceId: String): Array<Array<Any>> {
        val startTime = DateTimeUtil.formatCompact(DateTimeUtil.startOfDay(DateTime()))
        val endTime = DateTimeUtil.formatCompact(DateTimeUtil.endOfDay(DateTime()))
        // The suspend overload, picked by the reference's type.
        val snapshot: suspend (String, String, String, String, String, String) -> Array<Array<Any>> =
            api::getAnalyticsSnapshot
        return snapshot(
            deviceId,
            startTime,
            endTime,
            AnalyticsNamespace.LINECROSS.value,
            AnalyticsCounting.Type.IN.value,
            AnalyticsCounting.Type.OUT.value
        )
    }

    fun getDevices(): Single<Array<Device>> {
        return api.getDevices()
    }

    fun getFullLayout(id: String): Single<FullLayout> {
        return api.getLayout(id)
    }

    fun getLayouts(ids: List<String>): Single<List<FullLayout>> {
        // One getFullLayout call per id, in the given order. An empty ids list makes none and gives
        // an empty list (zip alone would fail on no sources).
        if (ids.isEmpty()) return Single.just(listOf())
        val layouts = ids.map { id -> getFullLayout(id) }
        // zip emits once every fetch has succeeded, keeping ids order, and any single failure
        // fails the whole result. The cast is needed because the combiner receives an array of
        // Any, and a repeated id is fetched once per occurrence.
        return Single.zip(layouts) { layouts ->
            layouts.map { layout -> layout as FullLayout }
        }
    }

    fun getAllLayouts(): Single<Array<Layout>> {
        return api.getLayouts()
    }

    /**
     * Sends all camera ids in one AllCamerasRequest to allOn, and completes without returning any
     * layouts.
     */
    fun getLayoutsForCameras(cameras: List<String>): Completable {
        return api.allOn(AllCamerasRequest(cameras))
    }

    /**
     * Mirrors getLayoutsForCameras through allOff with the same request shape.
     */
    fun removeCamerasFromLayouts(cameras: List<String>): Completable {
        return api.allOff(AllCamerasRequest(cameras))
    }

    fun removeLayout(layout: FullLayout): Completable {
        // A null layout.id throws NullPointerException here, before any request is made.
        return api.deleteLayout(layout.id!!)
    }
}
