/*
 * Declares Retrofit HTTP calls for roles and role assignments as Kotlin suspend functions. Two
 * POSTs each send a list of RoleAssignmentUpdate in one body, and two paged GETs read assignments
 * and roles with optional filters. Page size and page token are forwarded unchanged, so the caller
 * picks each page by the token it passes. The nested helper class fills in omitted optional
 * arguments for the two GETs from a bit mask.
 */
package com.lornelix.core.api.users.role;

public interface RoleApi {
    /**
     * The Response<ResponseBody> return type means a non-2xx status does not throw, so the caller
     * must check the status code and body itself.
     */
    @retrofit2.http.POST(value = "/api/v3.0/roleAssignments:bulkdelete")
    java.lang.Object bulkDeleteRoleAssignments(@retrofit2.http.Body
    @org.jetbrains.annotations.NotNull
    java.util.List<com.lornelix.core.model.users.role.RoleAssignmentUpdate> body
    , @org.jetbrains.annotations.NotNull
    kotlin.coroutines.Continuation<? super retrofit2.Response<okhttp3.ResponseBody>> continuation);
    
    /**
     * Takes the same body type as the delete call, so one list of RoleAssignmentUpdate can be
     * built for either endpoint.
     */
    @retrofit2.http.POST(value = "/api/v3.0/roleAssignments:bulkcreate")
    java.lang.Object bulkCreateRoleAssignments(@retrofit2.http.Body
    @org.jetbrains.annotations.NotNull
    java.util.List<com.lornelix.core.model.users.role.RoleAssignmentUpdate> body
    , @org.jetbrains.annotations.NotNull
    kotlin.coroutines.Continuation<? super retrofit2.Response<okhttp3.ResponseBody>> continuation);
    
    //RoleAssignments
    @retrofit2.http.GET(value = "/api/v3.0/roleAssignments")
    java.lang.Object getRoleAssignments(@retrofit2.http.Query(value = "userId__in")
    @org.jetbrains.annotations.Nullable
    java.util.List<java.lang.String> userIds, @retrofit2.http.Query(value = "roleId__in")
    @org.jetbrains.annotations.Nullable
    java.util.List<java.lang.String> roles, @retrofit2.http.Query(value = "pageSize")
    @org.jetbrains.annotations.Nullable
    java.lang.Integer pageSize, @retrofit2.http.Query(value = "pageToken")
    @org.jetbrains.annotations.Nullable
    java.lang.String pageToken, @org.jetbrains.annotations.NotNull
    kotlin.coroutines.Continuation<? super com.lornelix.core.model.PagedResponse<com.lornelix.core.model.users.role.RoleAssignment>> continuation);
    
    //Roles
    @retrofit2.http.GET(value = "/api/v3.0/roles")
    java.lang.Object getRoles(@retrofit2.http.Query(value = "pageSize")
    @org.jetbrains.annotations.Nullable
    java.lang.Integer pageSize, @retrofit2.http.Query(value = "pageToken")
    @org.jetbrains.annotations.Nullable
    java.lang.String pageToken, @retrofit2.http.Query(value = "include")
    @org.jetbrains.annotations.Nullable
    java.lang.String include, @org.jetbrains.annotations.NotNull
    kotlin.coroutines.Continuation<? super com.lornelix.core.model.PagedResponse<com.lornelix.core.model.users.role.Role>> continuation);
    
    /**
     * Static helpers that take a RoleApi instance as $default and forward each call to it after
     * resolving the mask.
     */
    public static final class RoleApiDefaults {
        
        // Fills in the default arguments selected by the mask bits
        public static java.lang.Object getRolesWithDefaults(com.lornelix.core.api.users.role.RoleApi $default, java.lang.Integer pageSize, java.lang.String pageToken, java.lang.String include, kotlin.coroutines.Continuation continuation, int mask, java.lang.Object object) {
            if (object != null) {
                throw new java.lang.UnsupportedOperationException("Super calls with default arguments not supported in this target, function: get");
            }
            // Each of bits 1, 2 and 4 nulls the matching argument. Mask 7 requests roles with no
            // page size, token or include value, so Retrofit adds no query parameters at all.
            return $default.getRoles((mask & 1) != 0 ? null : pageSize, (mask & 2) != 0 ? null : pageToken, (mask & 4) != 0 ? null : include, continuation);
        }
        
        // Fills in the default arguments selected by the mask bits
        public static java.lang.Object getRoleAssignmentsWithDefaults(com.lornelix.core.api.users.role.RoleApi $default, java.util.List userIds, java.util.List roles, java.lang.Integer pageSize, java.lang.String pageToken, kotlin.coroutines.Continuation continuation, int mask, java.lang.Object object) {
            if (object != null) {
                throw new java.lang.UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRoleAssignments");
            }
            // Bits 1, 2, 4 and 8 map to userIds, roles, pageSize and pageToken in that order, so
            // mask 3 drops both filters and keeps the paging values. Retrofit writes one query
            // pair for each list element under userId__in and roleId__in, and omits a parameter
            // whose argument is null.
            return $default.getRoleAssignments((mask & 1) != 0 ? null : userIds, (mask & 2) != 0 ? null : roles, (mask & 4) != 0 ? null : pageSize, (mask & 8) != 0 ? null : pageToken, continuation);
        }
    }
}
