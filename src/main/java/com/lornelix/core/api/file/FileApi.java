/*
 * Declares suspending Retrofit calls for files. A PATCH updates one file by id with a File body
 * and returns the raw response. A GET returns a page of files narrowed by name substring, MIME
 * type and directory, with optional sort, include, page size and page token. DefaultImpls nulls
 * every query argument whose mask bit is set.
 */
package com.lornelix.core.api.file;

import com.lornelix.core.model.PagedResponse;
import com.lornelix.core.model.file.File;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import okhttp3.ResponseBody;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FileApi {
    /**
     * The leading slash makes this path absolute from the host, while getFiles uses a path
     * relative to the base URL.
     */
    @PATCH("/api/v3.0/files/{id}")
    Object updateFile(@Path("id") @NotNull String id, @Body @NotNull File file, @NotNull Continuation<? super Response<ResponseBody>> continuation);

    @GET("api/v3.0/files")
    Object getFiles(@Query("include") @Nullable String include, @Query("sort") @Nullable String sort, @Query("name__contains") @Nullable String nameContains, @Query("mimeType") @Nullable String mimeType, @Query("directory") @Nullable String directory, @Query("pageSize") @Nullable Integer pageSize, @Query("pageToken") @Nullable String pageToken, @NotNull Continuation<? super PagedResponse<File>> continuation);

    final class DefaultImpls {
        // Substitutes the default argument for every parameter whose bit is set in mask.
        public static Object getFiles$default(FileApi api, String include, String sort, String nameContains, String mimeType, String directory, Integer pageSize,
                String pageToken, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFiles");
            }
            // Each of the seven bits, from 1 for include up to 0x40 for pageToken, turns its
            // argument into null. Mask 0x7F therefore lists files with no query parameters at all.
            return api.getFiles((mask & 1) != 0 ? null : include, (mask & 2) != 0 ? null : sort, (mask & 4) != 0 ? null : nameContains,
                    (mask & 8) != 0 ? null : mimeType, (mask & 0x10) != 0 ? null : directory, (mask & 0x20) != 0 ? null : pageSize,
                    (mask & 0x40) != 0 ? null : pageToken, continuation);
        }
    }
}
