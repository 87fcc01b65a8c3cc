/*
 * Exposes locations both as single pages fetched by a suspending call and as a Paging Flow. A
 * helper applies defaults chosen by an int mask before delegating to the interface. Unlike
 * LocationApi, pageSize is a primitive int here, so it always carries a value.
 */
package com.lornelix.core.api.users.locations;

import androidx.paging.PagingData;

import com.lornelix.core.model.PagedResponse;
import com.lornelix.core.model.users.Location;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface LocationRepository {

    /**
     * pageToken, include and search may be null; pageSize cannot be.
     */
    Object getLocations(int pageSize, String pageToken, String include, String search, Continuation<? super PagedResponse<Location>> continuation);

    /**
     * Takes no Continuation and returns the Flow straight away.
     */
    Flow<PagingData<Location>> getLocationsPaging(int pageSize, String include, String search);

    /**
     * Applies Kotlin default arguments: every parameter whose bit is set in the mask is replaced by its default.
     */
    final class LocationRepositoryDefaults {
        /**
         * Bit 1 is not read, because the int pageSize has no default here. For example, mask 14 (2
         * + 4 + 8) keeps pageSize and nulls pageToken, include and search.
         */
        public static Object getLocations$default(LocationRepository locationRepository, int pageSize, String pageToken, String include, String search, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getLocations");
            }
            return locationRepository.getLocations(
                    pageSize,
                    (mask & 2) != 0 ? null : pageToken,
                    (mask & 4) != 0 ? null : include,
                    (mask & 8) != 0 ? null : search,
                    continuation);
        }

        /**
         * A set bit 1 substitutes 20, the same number as LocationDefaults.DEFAULT_PAGE_SIZE. Bits
         * 2 and 4 null include and search.
         */
        public static Flow getLocationsPaging$default(LocationRepository locationRepository, int pageSize, String include, String search, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getLocationsPaging");
            }
            return locationRepository.getLocationsPaging((mask & 1) != 0 ? 20 : pageSize, (mask & 2) != 0 ? null : include, (mask & 4) != 0 ? null : search);
        }
    }
}
