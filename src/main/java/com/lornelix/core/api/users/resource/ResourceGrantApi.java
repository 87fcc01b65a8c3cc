/*
 * Declares Retrofit HTTP calls for resource grants: a paged GET filtered by resource type and
 * optional ids, and two POSTs that create or delete grants in bulk. Each method is a Kotlin
 * suspend function, so it takes a Continuation and returns Object, which is either the result or a
 * suspension marker. A nested helper lets callers omit the optional GET arguments by setting bits
 * in a mask.
 */
package com.lornelix.core.api.users.resource;

public interface ResourceGrantApi {
    /**
     * Retrofit leaves a query parameter out of the URL when its argument is null, so every filter
     * but resourceType is optional. userIds and resourceIds are single strings here, not lists, so
     * each is sent as one value.
     */
    @retrofit2.http.GET(value = "/api/v3.0/resourceGrants")
    java.lang.Object getResourceGrants(@retrofit2.http.Query(value = "resourceType")
    @org.jetbrains.annotations.NotNull
    java.lang.String resourceType
    , @retrofit2.http.Query(value = "userId__in")
    @org.jetbrains.annotations.Nullable
    java.lang.String userIds, @retrofit2.http.Query(value = "resourceId__in")
    @org.jetbrains.annotations.Nullable
    java.lang.String resourceIds, @retrofit2.http.Query(value = "pageSize")
    @org.jetbrains.annotations.Nullable
    java.lang.Integer pageSize, @retrofit2.http.Query(value = "pageToken")
    @org.jetbrains.annotations.Nullable
    java.lang.String pageToken, @org.jetbrains.annotations.NotNull
    kotlin.coroutines.Continuation<? super com.lornelix.core.model.PagedResponse<com.lornelix.core.model.users.resource.ResourceGrant>> continuation);
    
    /**
     * There is no Response wrapper, so a non-2xx status makes the suspend call throw instead of
     * completing with Unit.
     */
    @retrofit2.http.POST(value = "/api/v3.0/resourceGrants:bulkDelete")
    java.lang.Object bulkDeleteResourceGrants(@retrofit2.http.Body
    @org.jetbrains.annotations.NotNull
    com.lornelix.core.model.users.resource.ResourceGrantBulkUpdateBody body
    , @org.jetbrains.annotations.NotNull
    kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
    @retrofit2.http.POST(value = "/api/v3.0/resourceGrants:bulkCreate")
    java.lang.Object bulkCreateResourceGrants(@retrofit2.http.Body
    @org.jetbrains.annotations.NotNull
    java.util.List<com.lornelix.core.model.users.resource.ResourceGrant> body
    , @org.jetbrains.annotations.NotNull
    kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
    
    public static final class ResourceGrantApiDefaults {
        
        // Fills in the default arguments selected by the mask bits
        public static java.lang.Object getResourceGrantsWithDefaults(com.lornelix.core.api.users.resource.ResourceGrantApi $default, java.lang.String resourceType, java.lang.String userIds, java.lang.String resourceIds, java.lang.Integer pageSize, java.lang.String pageToken, kotlin.coroutines.Continuation continuation, int mask, java.lang.Object object) {
            if (object != null) {
                throw new java.lang.UnsupportedOperationException("Super calls with default arguments not supported in this target, function: get");
            }
            // Bit 1 is never tested, so resourceType and the continuation always pass through. For
            // example, mask 6 (2|4) sends null userIds and resourceIds, while pageSize and
            // pageToken keep their values.
            return $default.getResourceGrants(resourceType, (mask & 2) != 0 ? null : userIds, (mask & 4) != 0 ? null : resourceIds, (mask & 8) != 0 ? null : pageSize, (mask & 16) != 0 ? null : pageToken, continuation);
        }
    }
}
