package com.lornelix.core.api.users.resource;

public interface ResourceGrantApi {
    /**
     * userIds and resourceIds each go out as one string under the "__in" keys. Unlike
     * ResourceGrantQueryApi, this method takes strings rather than lists.
     */
    @rz.f_2(value = "/api/v3.0/resourceGrants")
    @kz.e_2
    java.lang.Object getResourceGrants(@rz.t_2(value = "resourceType")
    @kz.d_2
    java.lang.String resourceType
    , @rz.t_2(value = "userId__in")
    @kz.e_2
    java.lang.String userIds, @rz.t_2(value = "resourceId__in")
    @kz.e_2
    java.lang.String resourceIds, @rz.t_2(value = "pageSize")
    @kz.e_2
    java.lang.Integer pageSize, @rz.t_2(value = "pageToken")
    @kz.e_2
    java.lang.String pageToken, @kz.d_2
    kotlin.coroutines.Continuation<? super com.lornelix.core.model.PagedResponse<com.lornelix.core.model.users.resource.ResourceGrant>> continuation);
    
    /**
     * The delete body is a ResourceGrantBulkUpdateBody wrapper, while bulk create takes a plain
     * list of grants.
     */
    @rz.o_2(value = "/api/v3.0/resourceGrants:bulkDelete")
    @kz.e_2
    java.lang.Object bulkDeleteResourceGrants(@rz.a_2
    @kz.d_2
    com.lornelix.core.model.users.resource.ResourceGrantBulkUpdateBody body
    , @kz.d_2
    kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
    
    @rz.o_2(value = "/api/v3.0/resourceGrants:bulkCreate")
    @kz.e_2
    java.lang.Object bulkCreateResourceGrants(@rz.a_2
    @kz.d_2
    java.util.List<com.lornelix.core.model.users.resource.ResourceGrant> body
    , @kz.d_2
    kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
    
    public static final class ResourceGrantApiDefaults {
        
        // Fills in the default arguments selected by the mask bits
        public static java.lang.Object getResourceGrantsWithDefaults(com.lornelix.core.api.users.resource.ResourceGrantApi $default, java.lang.String resourceType, java.lang.String userIds, java.lang.String resourceIds, java.lang.Integer pageSize, java.lang.String pageToken, kotlin.coroutines.Continuation continuation2, int mask, java.lang.Object object) {
            if (object != null) {
                throw new java.lang.UnsupportedOperationException("Super calls with default arguments not supported in this target, function: get");
            }
            // Bit 1 (resourceType) is never tested, so it is always forwarded. Bits 2 to 16 null
            // the two filters, pageSize and pageToken, and the continuation passes through
            // unchanged.
            return $default.getResourceGrants(resourceType, (mask & 2) != 0 ? null : userIds, (mask & 4) != 0 ? null : resourceIds, (mask & 8) != 0 ? null : pageSize, (mask & 16) != 0 ? null : pageToken, continuation2);
        }
    }
}
