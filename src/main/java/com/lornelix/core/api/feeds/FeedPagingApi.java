/*
 * Builds paging sources for cameras. One takes an optional include list, query text, filter,
 * layout and tag, and the other is scoped to a given layout. DefaultImpls reads a bitmask to fill
 * in omitted arguments, so a caller that skips parameters gets null for each optional one and a
 * page size of 20.
 */
package com.lornelix.core.api.feeds;

import com.lornelix.core.model.device.Camera;
import com.lornelix.core.model.device.Tag;
import com.lornelix.core.model.layout.LayoutV3;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FeedPagingApi {
    @NotNull
    FeedCameraPagingSource getCamerasPagingSource(@Nullable List<? extends Camera.Include> include, int pageSize, @Nullable String query, @Nullable String filter, @Nullable LayoutV3 layoutV3, @Nullable Tag tag);

    @NotNull
    FeedCamerasForLayoutPagingSource getCamerasByLayoutPagingSource(@NotNull LayoutV3 layoutV3, @Nullable List<? extends Camera.Include> include, int pageSize);

    final class DefaultImpls {
        // Substitutes the default argument for every parameter whose bit is set in mask.
        public static FeedCamerasForLayoutPagingSource getCamerasByLayoutPagingSource$default(FeedPagingApi api, LayoutV3 layoutV3, List include, int pageSize, int mask, Object handler) {
            // A non-null handler is rejected with an exception rather than ignored.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCamerasByLayoutPagingSource");
            }
            // Bit 1 would be layoutV3, but it is never tested, so the layout must always be
            // supplied. For example, mask 6 yields a null include list and a page size of 20.
            return api.getCamerasByLayoutPagingSource(layoutV3, (mask & 2) != 0 ? null : include, (mask & 4) != 0 ? 20 : pageSize);
        }

        // Substitutes the default argument for every parameter whose bit is set in mask.
        public static FeedCameraPagingSource getCamerasPagingSource$default(FeedPagingApi api, List include, int pageSize, String query, String filter, LayoutV3 layoutV3, Tag tag,
                int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCamerasPagingSource");
            }
            // Bits 1 through 0x20 map to the six parameters in order. Mask 0x02 alone keeps every
            // passed value except pageSize, which becomes 20, and mask 0x3F passes five nulls with
            // size 20.
            return api.getCamerasPagingSource((mask & 1) != 0 ? null : include, (mask & 2) != 0 ? 20 : pageSize, (mask & 4) != 0 ? null : query,
                    (mask & 8) != 0 ? null : filter, (mask & 0x10) != 0 ? null : layoutV3, (mask & 0x20) != 0 ? null : tag);
        }
    }
}
