/*
 * Declares switch access in terms of typed Switch.Include lists and a plain int page size: a
 * Paging flow of switches, a single-page fetch, a single-switch fetch wrapped in a kotlin Result,
 * and calls that enable, disable or clear one port. The defaults holder substitutes an empty
 * include list and a page size of 20 for omitted arguments, instead of the nulls used by
 * SwitchApi's helpers, then delegates to the interface method.
 */
package com.lornelix.core.api.device;

import androidx.paging.PagingData;

import com.lornelix.core.model.PagedResponse;
import com.lornelix.core.model.device.Switch;

import java.util.List;

import kotlin.Result;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface SwitchListApi {

    // region Switch
    @org.jetbrains.annotations.NotNull
    Flow<PagingData<Switch>> getSwitchesPaging(
            @org.jetbrains.annotations.Nullable List<? extends Switch.Include> include, int pageSize,
            @org.jetbrains.annotations.Nullable String nameContains
    );

    /**
     * Unlike getSwitchesPaging, this fetch takes an explicit pageToken, so the caller drives
     * paging one PagedResponse at a time.
     */
    Object getSwitches(
            @org.jetbrains.annotations.Nullable List<? extends Switch.Include> include, int pageSize,
            @org.jetbrains.annotations.Nullable String pageToken,
            @org.jetbrains.annotations.Nullable String nameContains,
            @org.jetbrains.annotations.NotNull Continuation<? super PagedResponse<Switch>> continuation
    );

    /**
     * Completes with a kotlin Result that wraps the retrofit Response, so a caller unwraps the
     * Result first and then checks the HTTP status and body.
     */
    Object getSwitch(
            @org.jetbrains.annotations.NotNull String switchId,
            @org.jetbrains.annotations.Nullable List<? extends Switch.Include> include,
            @org.jetbrains.annotations.NotNull Continuation<? super Result<Response<Switch>>> continuation
    );

    // endregion

    // region SwitchPorts
    Object setPortEnabled(
            @org.jetbrains.annotations.NotNull String switchId, @org.jetbrains.annotations.NotNull String portId,
            boolean enabled,
            @org.jetbrains.annotations.NotNull Continuation<? super Response<ResponseBody>> continuation
    );

    /**
     * Takes only the switch and port ids; no action object is passed in, unlike
     * SwitchApi.updatePort.
     */
    Object clearPort(
            @org.jetbrains.annotations.NotNull String switchId, @org.jetbrains.annotations.NotNull String portId,
            @org.jetbrains.annotations.NotNull Continuation<? super Response<ResponseBody>> continuation
    );
    // endregion


    public static final class SwitchListApiDefaults {

        /**
         * Bit 1 sets include to the shared EmptyList, bit 2 sets pageSize to 20, and bits 4 and 8
         * null pageToken and nameContains. Because pageSize is a primitive int, its default has to
         * be a number; mask 3 yields an empty include list and 20 per page.
         */
        public static Object getSwitches$default(SwitchListApi switchListApi, List include, int pageSize, String pageToken, String nameContains, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSwitches");
            }
            if ((mask & 1) != 0) {
                include = EmptyList.INSTANCE;
            }
            if ((mask & 2) != 0) {
                pageSize = 20;
            }
            if ((mask & 4) != 0) {
                pageToken = null;
            }
            if ((mask & 8) != 0) {
                nameContains = null;
            }
            return switchListApi.getSwitches(include, pageSize, pageToken, nameContains, continuation);
        }

        /**
         * Same mapping as getSwitches$default, except that with no pageToken parameter,
         * nameContains sits at bit 4.
         */
        public static Flow getSwitchesPaging$default(SwitchListApi switchListApi, List include, int pageSize, String nameContains, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSwitchesPaging");
            }
            if ((mask & 1) != 0) {
                include = EmptyList.INSTANCE;
            }
            if ((mask & 2) != 0) {
                pageSize = 20;
            }
            if ((mask & 4) != 0) {
                nameContains = null;
            }
            return switchListApi.getSwitchesPaging(include, pageSize, nameContains);
        }

        /**
         * Only bit 2 (include) has a default, and it is the empty list rather than null; switchId
         * is always passed through.
         */
        public static Object getSwitch$default(SwitchListApi switchListApi, String switchId, List include, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSwitch-0E7RQCE");
            }
            if ((mask & 2) != 0) {
                include = EmptyList.INSTANCE;
            }
            return switchListApi.getSwitch(switchId, include, continuation);
        }
    }
}
