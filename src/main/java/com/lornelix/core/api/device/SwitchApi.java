/*
 * Declares Retrofit HTTP endpoints for listing switches, reading one switch, patching a switch and
 * posting an action to one switch port. Each method has the shape of a Kotlin suspend function: it
 * returns Object and takes a trailing Continuation that receives the typed result. The nested
 * defaults holder fills in omitted arguments from a bit mask and then delegates to the matching
 * method, so it needs an existing SwitchApi instance. getSwitches completes with the parsed
 * PagedResponse, while the other three complete with a retrofit Response, which leaves status
 * checks to the caller.
 */
package com.lornelix.core.api.device;

import com.lornelix.core.model.PagedResponse;
import com.lornelix.core.model.device.Switch;
import com.lornelix.core.model.device.SwitchPortAction;
import com.lornelix.core.model.device.SwitchRequest;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Response;

import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.PATCH;

public interface SwitchApi {

    // region Switch
    @retrofit2.http.GET("/api/v3.0/switches")
    Object getSwitches(
            @Query("pageSize") @org.jetbrains.annotations.Nullable Integer pageSize,
            @Query("pageToken") @org.jetbrains.annotations.Nullable String pageToken,
            @Query("include") @org.jetbrains.annotations.Nullable String include,
            @Query("name__contains") @org.jetbrains.annotations.Nullable String nameContains,
            @org.jetbrains.annotations.NotNull Continuation<? super PagedResponse<Switch>> continuation
    );
    /**
     * switchId replaces the {switchId} path segment, and completing with Response<Switch> gives
     * the caller the status code and a possibly null body.
     */
    @retrofit2.http.GET("/api/v3.0/switches/{switchId}")
    Object getSwitch(
            @Path("switchId") @org.jetbrains.annotations.NotNull String switchId,
            @Query("include") @org.jetbrains.annotations.Nullable String include,
            @org.jetbrains.annotations.NotNull Continuation<? super Response<Switch>> continuation
    );
    /**
     * Sends the request object as the PATCH body and completes with the unparsed ResponseBody,
     * which the caller owns and should close when done.
     */
    @PATCH("/api/v3.0/switches/{switchId}")
    Object updateSwitch(
            @Path("switchId") @org.jetbrains.annotations.NotNull String switchId,
            @retrofit2.http.Body @org.jetbrains.annotations.Nullable SwitchRequest switchRequest,
            @org.jetbrains.annotations.NotNull Continuation<? super Response<ResponseBody>> continuation
    );

    // endregion

    // region SwitchPorts
    @POST("/api/v3.0/switches/{switchId}/ports/{portId}/actions")
    Object updatePort(
            @Path("switchId") @org.jetbrains.annotations.NotNull String switchId,
            @Path("portId") @org.jetbrains.annotations.NotNull String portId,
            @retrofit2.http.Body @org.jetbrains.annotations.Nullable SwitchPortAction switchPortAction,
            @org.jetbrains.annotations.NotNull Continuation<? super Response<ResponseBody>> continuation
    );
    // endregion

    public static final class SwitchApiDefaults {

        /**
         * The lowest mask bit stands for switchId and the next for include, but only include (bit
         * 2) has a default, null. Example: getSwitch$default(api, "s1", "ports", c, 2, null)
         * becomes getSwitch("s1", null, c).
         */
        public static Object getSwitch$default(SwitchApi switchApi, String switchId, String include, Continuation continuation, int mask, Object handler) {
            // Any non-null handler throws UnsupportedOperationException before the mask is read.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSwitch");
            }
            if ((mask & 2) != 0) {
                include = null;
            }
            return switchApi.getSwitch(switchId, include, continuation);
        }

        /**
         * Bits 1, 2, 4 and 8 of mask null out pageSize, pageToken, include and nameContains
         * respectively; mask 9 clears pageSize and nameContains and keeps the other two as passed.
         */
        public static Object getSwitches$default(SwitchApi switchApi, Integer pageSize, String pageToken, String include, String nameContains, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSwitches");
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
                nameContains = null;
            }
            return switchApi.getSwitches(pageSize, pageToken, include, nameContains, continuation);
        }

        /**
         * Only bit 4, for the third parameter switchPortAction, is applied; bits 1 and 2 for the
         * two ids are ignored, so the ids always pass through.
         */
        public static Object updatePort$default(SwitchApi switchApi, String switchId, String portId, SwitchPortAction switchPortAction, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updatePort");
            }
            if ((mask & 4) != 0) {
                switchPortAction = null;
            }
            return switchApi.updatePort(switchId, portId, switchPortAction, continuation);
        }

        /**
         * Bit 2 maps to switchRequest, the second parameter after the receiver.
         */
        public static Object updateSwitch$default(SwitchApi switchApi, String switchId, SwitchRequest switchRequest, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateSwitch");
            }
            if ((mask & 2) != 0) {
                switchRequest = null;
            }
            return switchApi.updateSwitch(switchId, switchRequest, continuation);
        }
    }
}
