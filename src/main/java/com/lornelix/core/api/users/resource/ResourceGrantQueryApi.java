/*
 * Declares a suspend query for one page of resource grants of a given type and extends
 * BatchApi<ResourceGrant>. Unlike the HTTP interface, the id filters here are lists and the paging
 * arguments come first. The nested helper fills in omitted arguments from a bit mask.
 */
package com.lornelix.core.api.users.resource;

import com.lornelix.core.api.BatchApi;
import com.lornelix.core.model.PagedResponse;
import com.lornelix.core.model.users.resource.ResourceGrant;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ResourceGrantQueryApi extends BatchApi<ResourceGrant> {
    Object getResourceGrantsByType(@Nullable
            Integer pageSize, @Nullable
            String pageToken, @NotNull
            ResourceGrant.Type type, @Nullable
            List<String> useOnlyTheseUserIdsLocally, @Nullable
            List<String> useOnlyTheseResourceIdsLocally, @NotNull
            Continuation<? super PagedResponse<ResourceGrant>> continuation);
    
    public static final class ResourceGrantQueryApiDefaults {
        
        // Fills in the default arguments selected by the mask bits
        public static java.lang.Object getResourceGrantsByTypeWithDefaults(com.lornelix.core.api.users.resource.ResourceGrantQueryApi $default, java.lang.Integer pageSize, java.lang.String pageToken, ResourceGrant.Type type, java.util.List useOnlyTheseUserIdsLocally, java.util.List useOnlyTheseResourceIdsLocally, kotlin.coroutines.Continuation continuation, int mask, java.lang.Object object) {
            if (object != null) {
                throw new java.lang.UnsupportedOperationException("Super calls with default arguments not supported in this target, function: get");
            }
            // Bit 4 belongs to type, which is never tested, so type always passes through. For
            // example, mask 9 (1|8) sends null pageSize and null user ids but keeps pageToken and
            // the resource ids.
            return $default.getResourceGrantsByType((mask & 1) != 0 ? null : pageSize, (mask & 2) != 0 ? null : pageToken, type, (mask & 8) != 0 ? null : useOnlyTheseUserIdsLocally, (mask & 16) != 0 ? null : useOnlyTheseResourceIdsLocally, continuation);
        }
    }
}
