/*
 * Queries feeds by optional page size, page token, device ids, feed type and include list, and
 * suspends until a page of Feed arrives. DefaultImpls replaces with null each argument whose mask
 * bit is set.
 */
package com.lornelix.core.api.feeds;

import com.lornelix.core.model.PagedResponse;
import com.lornelix.core.model.feeds.Feed;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FeedSearchApi {
    Object getFeedsByQuery(@Nullable Integer pageSize, @Nullable String pageToken, @Nullable List<String> deviceIds, @Nullable Feed.Type type, @Nullable List<? extends Feed.Include> include, @NotNull Continuation<? super PagedResponse<Feed>> continuation);

    final class DefaultImpls {
        // Substitutes the default argument for every parameter whose bit is set in mask.
        public static Object getFeedsByQuery$default(FeedSearchApi api, Integer pageSize, String pageToken, List deviceIds, Feed.Type type, List include,
                Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: get");
            }
            // Every optional default here is null, so mask 0x1F sends a request with no paging or
            // filters at all. The continuation is always passed through unchanged.
            return api.getFeedsByQuery((mask & 1) != 0 ? null : pageSize, (mask & 2) != 0 ? null : pageToken, (mask & 4) != 0 ? null : deviceIds,
                    (mask & 8) != 0 ? null : type, (mask & 0x10) != 0 ? null : include, continuation);
        }
    }
}
