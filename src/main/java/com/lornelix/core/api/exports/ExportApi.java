/*
 * Declares two suspending Retrofit POST calls under the relative path api/v3.0/exports: one
 * creates an export from an ExportDetails body and the other copies an existing export by id,
 * returning the raw response.
 */
package com.lornelix.core.api.exports;

import com.lornelix.core.model.exports.ExportDetails;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import okhttp3.ResponseBody;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ExportApi {
    @POST("api/v3.0/exports")
    Object createExport(@Body @NotNull ExportDetails exportDetails, @NotNull Continuation<? super Unit> continuation);

    /**
     * The colon suffix is part of the literal path, and exportId is substituted just before it.
     */
    @POST("api/v3.0/exports/{exportId}:copy")
    Object copyExport(@Body @NotNull String body, @Path("exportId") @NotNull String exportId, @NotNull Continuation<? super Response<ResponseBody>> continuation);
}
