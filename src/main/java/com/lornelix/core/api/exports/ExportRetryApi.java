package com.lornelix.core.api.exports;

import com.lornelix.core.model.exports.ExportDetails;
import com.lornelix.core.model.exports.RetryStrategy;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Retry contract for exports; retryExport reports its outcome through a Result, so a failure can
 * come back as a value instead of being thrown.
 */
public interface ExportRetryApi {
    Object createExport(@NotNull ExportDetails exportDetails, @NotNull Continuation<? super Unit> continuation);

    Object retryExport(@NotNull String exportId, @NotNull RetryStrategy retryStrategy, @NotNull Continuation<? super Result<Response<ResponseBody>>> continuation);

    final class DefaultImpls {
        // Substitutes the default argument for every parameter whose bit is set in mask.
        public static Object retryExport$default(ExportRetryApi api, String exportId, RetryStrategy retryStrategy, Continuation continuation, int mask, Object handler) {
            // A non-null handler marks a super call, which cannot take default arguments here, so
            // it is rejected.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: retryExport-0E7RQCE");
            }
            // Only bit 2 (retryStrategy) is checked, so exportId has no default and must always be
            // passed. Mask 2 gives new RetryStrategy().
            return api.retryExport(exportId, (mask & 2) != 0 ? new RetryStrategy() : retryStrategy, continuation);
        }
    }
}
