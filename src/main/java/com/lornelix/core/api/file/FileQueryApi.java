/*
 * Offers file access through a higher-level interface: saving a File by id, fetching one page of
 * files, or exposing a Flow of PagingData for paged loading. Both listing methods take the include
 * options as a typed list rather than a raw string, and pageSize is a plain int. DefaultImpls
 * fills in omitted arguments from a bitmask, using an empty list for include, 20 for pageSize and
 * null for each remaining filter.
 */
package com.lornelix.core.api.file;

import androidx.paging.PagingData;

import com.lornelix.core.model.PagedResponse;
import com.lornelix.core.model.file.File;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FileQueryApi {
    Object saveFile(@NotNull String id, @NotNull File file, @NotNull Continuation<? super Unit> continuation);

    @NotNull
    Flow<PagingData<File>> getFilesPaging(@NotNull List<? extends File.Include> include, int pageSize, @Nullable String sort, @Nullable String nameContains, @Nullable String mimeType, @Nullable String directory);

    Object getFiles(@NotNull List<? extends File.Include> include, int pageSize, @Nullable String sort, @Nullable String nameContains, @Nullable String mimeType, @Nullable String directory, @Nullable String pageToken, @NotNull Continuation<? super PagedResponse<File>> continuation);

    final class DefaultImpls {
        // Substitutes the default argument for every parameter whose bit is set in mask.
        public static Object getFiles$default(FileQueryApi api, List include, int pageSize, String sort, String nameContains, String mimeType, String directory, String pageToken,
                Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFiles");
            }
            // include defaults to the empty list rather than null because that parameter is
            // declared not-null. For example, mask 3 yields an empty include list and a page size
            // of 20, while keeping the filters that were passed.
            return api.getFiles((mask & 1) != 0 ? EmptyList.INSTANCE : include, (mask & 2) != 0 ? 20 : pageSize, (mask & 4) != 0 ? null : sort,
                    (mask & 8) != 0 ? null : nameContains, (mask & 0x10) != 0 ? null : mimeType, (mask & 0x20) != 0 ? null : directory,
                    (mask & 0x40) != 0 ? null : pageToken, continuation);
        }

        // Substitutes the default argument for every parameter whose bit is set in mask.
        public static Flow getFilesPaging$default(FileQueryApi api, List include, int pageSize, String sort, String nameContains, String mimeType, String directory,
                int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFilesPaging");
            }
            // The directory test is written with == 0, picking the passed value when bit 0x20 is
            // clear, which gives the same result as the other branches. getFilesPaging takes no
            // pageToken, so its bits stop at 0x20.
            return api.getFilesPaging((mask & 1) != 0 ? EmptyList.INSTANCE : include, (mask & 2) != 0 ? 20 : pageSize, (mask & 4) != 0 ? null : sort,
                    (mask & 8) != 0 ? null : nameContains, (mask & 0x10) != 0 ? null : mimeType, (mask & 0x20) == 0 ? directory : null);
        }
    }
}
