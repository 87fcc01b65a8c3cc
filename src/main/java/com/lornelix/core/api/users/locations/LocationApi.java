/*
 * Declares the single Retrofit call that lists locations one page at a time, suspending through
 * the Continuation. A helper class sets the arguments chosen by an int mask to null before making
 * that call.
 */
package com.lornelix.core.api.users.locations;

import com.lornelix.core.model.PagedResponse;
import com.lornelix.core.model.users.Location;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit service for the Locations API endpoints.
 */
public interface LocationApi {

    /**
     * Every argument is nullable, and Retrofit omits null query values, so passing all four as
     * null sends no paging or filter parameters. search is sent as the name__contains filter.
     */
    @GET("/api/v3.0/locations")
    Object getLocations(
            @Query("pageSize") Integer pageSize,
            @Query("pageToken") String pageToken,
            @Query("include") String include,
            @Query("name__contains") String search,
            Continuation<? super PagedResponse<Location>> continuation);


    /**
     * Applies Kotlin default arguments: every parameter whose bit is set in the mask is replaced by its default.
     */
    final class LocationApiDefaults {
        /**
         * Bits 1, 2, 4 and 8 map to pageSize, pageToken, include and search. Mask 15 clears all
         * four.
         */
        public static Object getLocations$default(LocationApi locationApi, Integer pageSize, String pageToken, String include, String search, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getLocations");
            }
            if ((mask & 1) != 0) {
                pageSize = null;
            }
            if ((mask & 2) != 0) {
                pageToken = null;
            }
            if ((mask & 4) != 0) {
                include = null;
            }
            if ((mask & 8) != 0) {
                search = null;
            }
            return locationApi.getLocations(pageSize, pageToken, include, search, continuation);
        }
    }
}
