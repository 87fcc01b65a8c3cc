/*
 * Declares suspend reads for a page of roles and a page of role assignments, plus a Flow of
 * PagingData of RoleToAssignment for paged lists. It extends BatchApi<RoleAssignmentUpdate>, which
 * uses the same type the bulk HTTP calls send. The nested helper fills in omitted arguments from a
 * bit mask. Its bits follow this interface's parameter order, which differs from RoleApi's, so the
 * same mask means different things in the two helpers.
 */
package com.lornelix.core.api.users.role;

import androidx.paging.PagingData;

import com.lornelix.core.api.BatchApi;
import com.lornelix.core.model.PagedResponse;
import com.lornelix.core.model.users.role.Role;
import com.lornelix.core.model.users.role.RoleAssignment;
import com.lornelix.core.model.users.role.RoleAssignmentUpdate;
import com.lornelix.core.model.users.role.RoleToAssignment;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RoleAssignmentApi extends BatchApi<RoleAssignmentUpdate> {
    /**
     * include is a list of Role.Include values here, while the HTTP call takes a single string.
     */
    Object getRoles(@Nullable
            Integer pageSize, @Nullable
            String pageToken, @Nullable
            List<? extends Role.Include> include, @NotNull
            Continuation<? super PagedResponse<Role>> continuation);
    
    /**
     * Returns a Flow rather than suspending, and pageSize is a plain int, so it has no null case.
     */
    @NotNull
    Flow<PagingData<RoleToAssignment>> getRoleToAssignments(int pageSize, @Nullable
            String pageToken);
    
    Object getRoleAssignments(@Nullable
            Integer pageSize, @Nullable
            String pageToken, @Nullable
            List<String> userIds, @Nullable
            List<String> roles, @NotNull
            Continuation<? super PagedResponse<RoleAssignment>> continuation);
    
    public static final class RoleAssignmentApiDefaults {
        
        // Fills in the default arguments selected by the mask bits
        public static java.lang.Object getRolesWithDefaults(com.lornelix.core.api.users.role.RoleAssignmentApi $default, java.lang.Integer pageSize, java.lang.String pageToken, java.util.List include, kotlin.coroutines.Continuation continuation, int mask, java.lang.Object object) {
            if (object != null) {
                throw new java.lang.UnsupportedOperationException("Super calls with default arguments not supported in this target, function: get");
            }
            return $default.getRoles((mask & 1) != 0 ? null : pageSize, (mask & 2) != 0 ? null : pageToken, (mask & 4) != 0 ? null : include, continuation);
        }
        
        // Fills in the default arguments selected by the mask bits
        public static java.lang.Object getRoleAssignmentsWithDefaults(com.lornelix.core.api.users.role.RoleAssignmentApi $default, java.lang.Integer pageSize, java.lang.String pageToken, java.util.List userIds, java.util.List roles, kotlin.coroutines.Continuation continuation, int mask, java.lang.Object object) {
            if (object != null) {
                throw new java.lang.UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRoleAssignments");
            }
            // Here pageSize and pageToken come first. Mask 3 nulls the paging values, while the
            // same mask in RoleApi's helper would null userIds and roles.
            return $default.getRoleAssignments((mask & 1) != 0 ? null : pageSize, (mask & 2) != 0 ? null : pageToken, (mask & 4) != 0 ? null : userIds, (mask & 8) != 0 ? null : roles, continuation);
        }
        
        // Fills in the default arguments selected by the mask bits
        public static Flow getRoleToAssignmentsWithDefaults(com.lornelix.core.api.users.role.RoleAssignmentApi $default, int pageSize, java.lang.String pageToken, int mask, java.lang.Object object) {
            if (object != null) {
                throw new java.lang.UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRoleToAssignments");
            }
            // Bit 1 is never tested, so pageSize always passes through as given. Only bit 2
            // applies, replacing pageToken with null; for example, mask 2 passes a null token.
            return $default.getRoleToAssignments(pageSize, (mask & 2) != 0 ? null : pageToken);
        }
    }
}
