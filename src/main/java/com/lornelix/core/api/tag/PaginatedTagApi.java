/*
 * Declares tag access two ways: as a single-page fetch by page size, token and name fragment, and
 * as a Flow of PagingData filtered by name. The nested helpers replace omitted arguments and
 * reject a non-null trailing object with UnsupportedOperationException.
 */
package com.lornelix.core.api.tag;

import androidx.paging.PagingData;

import com.lornelix.core.model.PagedResponse;
import com.lornelix.core.model.device.Tag;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PaginatedTagApi {

    Object getTags(
            @Nullable
            Integer pageSize,
            @Nullable
            String pageToken,
            @Nullable
            String nameContains,
            @NotNull
            Continuation<? super PagedResponse<Tag>> $completion
    );

    /**
     * Takes only the name fragment; page size and tokens stay behind the returned Flow.
     */
    @NotNull
    Flow<PagingData<Tag>> getTagsPaginated(@Nullable String nameContains);

    // Each set bit of the mask marks an omitted argument that takes its default value.
    static final class TagRepositoryDefaults {

        /**
         * Bit 1 is not checked, so pageSize reaches getTags exactly as given, unlike in TagApi, where
         * an omitted page size becomes 10.
         */
        public static Object getTags(
                PaginatedTagApi paginatedTagApi,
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
            // pageToken (bit 2) and nameContains (bit 4) both default to null. For example, mask 6
            // with pageSize 20 calls getTags(20, null, null, continuation).
            if ((mask & 2) != 0) {
                pageToken = null;
            }
            if ((mask & 4) != 0) {
                nameContains = null;
            }
            return paginatedTagApi.getTags(
                    pageSize,
                    pageToken,
                    nameContains,
                    continuation
            );
        }


        public static Flow getTagsPaginated(
                PaginatedTagApi paginatedTagApi,
                String nameContains,
                int mask,
                Object obj
        ) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTagsPaginated");
            }
            // Here nameContains is the first and only argument, so it owns bit 1, whereas in
            // getTags it is bit 4.
            if ((mask & 1) != 0) {
                nameContains = null;
            }
            return paginatedTagApi.getTagsPaginated(nameContains);
        }

    }

}
