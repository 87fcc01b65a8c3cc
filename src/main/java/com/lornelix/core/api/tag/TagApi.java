/*
 * Declares the Retrofit GET for /api/v3.0/tags, which returns one parsed PagedResponse of Tag
 * through a Continuation. A nested helper fills omitted arguments and defaults the page size to
 * 10.
 */
package com.lornelix.core.api.tag;

import com.lornelix.core.model.PagedResponse;
import com.lornelix.core.model.device.Tag;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TagApi  {

    @GET(
            value = "/api/v3.0/tags"
    )
    Object getTags(
            @Query(
                    value = "pageSize"
            ) @Nullable
            Integer pageSize,
            @Query(
                    value = "pageToken"
            ) @Nullable
            String pageToken,
            @Query(
                    value = "name__contains"
            ) @Nullable
            String nameContains,
            @NotNull
            Continuation<? super PagedResponse<Tag>> $completion
    );

    // Each set bit of the mask marks an omitted argument that takes its default value.
    static final class TagApiDefaults {

        public static Object getTags(
                TagApi tagApi,
                Integer pageSize,
                String pageToken,
                String nameContains,
                Continuation<? super PagedResponse<Tag>> continuation,
                int mask,
                Object obj
        ) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTags");
            }
            // Only an omitted page size becomes 10. An explicit null passed with bit 1 clear still
            // reaches getTags as null and is left out of the query. For example, mask 5 gives
            // getTags(10, pageToken, null, continuation).
            if ((mask & 1) != 0) {
                pageSize = 10;
            }
            if ((mask & 2) != 0) {
                pageToken = null;
            }
            if ((mask & 4) != 0) {
                nameContains = null;
            }
            return tagApi.getTags(
                    pageSize,
                    pageToken,
                    nameContains,
                    continuation
            );
        }
    }

}
