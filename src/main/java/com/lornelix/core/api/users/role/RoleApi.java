package com.lornelix.core.api.users.role;

public interface RoleApi {
    /**
     * Both bulk calls resolve to a raw retrofit2 Response, so an HTTP error status arrives as a
     * value and callers must check it themselves.
     */
    @rz.o_2(value = "/api/v3.0/roleAssignments:bulkdelete")
    @kz.e_2
    java.lang.Object bulkDeleteRoleAssignments(@rz.a_2
    @kz.d_2
    java.util.List<com.lornelix.core.model.users.role.RoleAssignmentUpdate> body
    , @kz.d_2
    kotlin.coroutines.Continuation<? super retrofit2.Response<okhttp3.ResponseBody>> continuation);
    
    /**
     * The path is lower-case "bulkcreate", unlike the camel-case resource grant endpoints, and is
     * sent exactly as written.
     */
    @rz.o_2(value = "/api/v3.0/roleAssignments:bulkcreate")
    @kz.e_2
    java.lang.Object bulkCreateRoleAssignments(@rz.a_2
    @kz.d_2
    java.util.List<com.lornelix.core.model.users.role.RoleAssignmentUpdate> body
    , @kz.d_2
    kotlin.coroutines.Continuation<? super retrofit2.Response<okhttp3.ResponseBody>> continuation);
    
    //RoleAssignments
    @rz.f_2(value = "/api/v3.0/roleAssignments")
    @kz.e_2
    java.lang.Object getRoleAssignments(@rz.t_2(value = "userId__in")
    @kz.e_2
    java.util.List<java.lang.String> userIds, @rz.t_2(value = "roleId__in")
    @kz.e_2
    java.util.List<java.lang.String> roles, @rz.t_2(value = "pageSize")
    @kz.e_2
    java.lang.Integer pageSize, @rz.t_2(value = "pageToken")
    @kz.e_2
    java.lang.String pageToken, @kz.d_2
    kotlin.coroutines.Continuation<? super com.lornelix.core.model.PagedResponse<com.lornelix.core.model.users.role.RoleAssignment>> continuation);
    
    //Roles
    @rz.f_2(value = "/api/v3.0/roles")
    @kz.e_2
    java.lang.Object getRoles(@rz.t_2(value = "pageSize")
    @kz.e_2
    java.lang.Integer pageSize, @rz.t_2(value = "pageToken")
    @kz.e_2
    java.lang.String pageToken, @rz.t_2(value = "include")
    @kz.e_2
    java.lang.String include, @kz.d_2
    kotlin.coroutines.Continuation<? super com.lornelix.core.model.PagedResponse<com.lornelix.core.model.users.role.Role>> continuation);
    
    public static final class RoleApiDefaults {
        
        // Fills in the default arguments selected by the mask bits
        public static java.lang.Object getRolesWithDefaults(com.lornelix.core.api.users.role.RoleApi $default, java.lang.Integer pageSize, java.lang.String pageToken, java.lang.String include, kotlin.coroutines.Continuation continuation2, int mask, java.lang.Object object) {
            if (object != null) {
                throw new java.lang.UnsupportedOperationException("Super calls with default arguments not supported in this target, function: get");
            }
            // Here include is a single string; RoleAssignmentApi.getRoles takes a list of
            // Role.Include instead.
            return $default.getRoles((mask & 1) != 0 ? null : pageSize, (mask & 2) != 0 ? null : pageToken, (mask & 4) != 0 ? null : include, continuation2);
        }
        
        // Fills in the default arguments selected by the mask bits
        public static java.lang.Object getRoleAssignmentsWithDefaults(com.lornelix.core.api.users.role.RoleApi $default, java.util.List userIds, java.util.List roles, java.lang.Integer pageSize, java.lang.String pageToken, kotlin.coroutines.Continuation continuation2, int mask, java.lang.Object object) {
            if (object != null) {
                throw new java.lang.UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRoleAssignments");
            }
            // The mask bits follow parameter order: 1 is userIds, 2 roles, 4 pageSize, 8
            // pageToken. Every argument except the continuation can default to null.
            return $default.getRoleAssignments((mask & 1) != 0 ? null : userIds, (mask & 2) != 0 ? null : roles, (mask & 4) != 0 ? null : pageSize, (mask & 8) != 0 ? null : pageToken, continuation2);
        }
    }
}
