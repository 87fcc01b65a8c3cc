/*
 * Declares the Retrofit endpoints for layouts, devices, all-camera on/off actions, analytics
 * snapshots and layout audits, each bound to a fixed path under /g. Calls that return data give an
 * RxJava Single, and calls that only report success or failure give a Completable. Layouts can be
 * listed, fetched by id, created, updated and deleted; only update hands back a FullLayout.
 */
package com.lornelix.core.ui.layouts_tags.api;

import com.lornelix.core.model.camera.request.AllCamerasRequest;
import com.lornelix.core.model.device.Device;
import com.lornelix.core.model.layout.AuditLayoutRequest;
import com.lornelix.core.model.layout.FullLayout;
import com.lornelix.core.model.layout.Layout;

import io.reactivex.Completable;
import io.reactivex.Single;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Both getAnalyticsSnapshot overloads use the same path and query names. This one resumes through
 * a Continuation, and the other returns Single.
 */
public interface LayoutApi {

    /**
     * The result arrives through the Continuation as a two-dimensional array of untyped Objects,
     * so callers must cast each cell themselves.
     */
    @Nullable
    @GET("/g/analytics/snapshot")
    Object getAnalyticsSnapshot(@Query("device_id") @NotNull String deviceId, @Query("start_timestamp") @NotNull String fromTime, @Query("end_timestamp") @NotNull String toTime, @Query("namespace") @NotNull String namespace, @Query("in_name") @NotNull String inName, @Query("out_name") @NotNull String outName, @NotNull Continuation<? super Object[][]> continuation);

    @NotNull
    @GET("/g/layout/list")
    Single<Layout[]> getLayouts();

    @NotNull
    @GET("/g/analytics/snapshot")
    Single<Object[][]> getAnalyticsSnapshot(@Query("device_id") @NotNull String deviceId, @Query("start_timestamp") @NotNull String fromTime, @Query("end_timestamp") @NotNull String toTime, @Query("namespace") @NotNull String namespace, @Query("in_name") @NotNull String inName, @Query("out_name") @NotNull String outName);

    @NotNull
    @GET("/g/layout")
    Single<FullLayout> getLayout(@Query("id") @NotNull String layoutId);

    /**
     * PUT returns the layout as the server sends it back, unlike createLayout, which yields only
     * completion.
     */
    @PUT("/g/layout")
    @NotNull Single<FullLayout> updateLayout(@retrofit2.http.Body @NotNull FullLayout layout);

    @NotNull
    @POST("/g/layout")
    Completable createLayout(@retrofit2.http.Body @NotNull FullLayout layout);

    /**
     * allOn and allOff take the same request type and differ only in path.
     */
    @NotNull
    @POST("/g/action/allon")
    Completable allOn(@retrofit2.http.Body @NotNull AllCamerasRequest body);

    @NotNull
    @POST("/g/action/alloff")
    Completable allOff(@retrofit2.http.Body @NotNull AllCamerasRequest body);

    /**
     * The query string is part of the fixed path, so every call asks for tags to be included.
     */
    @NotNull
    @GET("/g/list/devices?is_tags_included=true")
    Single<Device[]> getDevices();

    /**
     * Audits go to a v2 path with PUT rather than POST.
     */
    @PUT("/g/api/v2/ClientAudit")
    @NotNull Completable auditLayout(@retrofit2.http.Body @NotNull AuditLayoutRequest request);

    /**
     * Deletion identifies the layout only by the id query parameter, the same way getLayout does.
     */
    @NotNull
    @DELETE("/g/layout")
    Completable deleteLayout(@Query("id") @NotNull String layoutId);
}
