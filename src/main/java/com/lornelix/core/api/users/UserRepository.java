/*
 * Defines the user operations offered to the rest of the app: single-user and session-user lookups
 * wrapped in kotlin Result, page-at-a-time listing, a Paging Flow over users, and changes to
 * permissions, email, enabled state and login schedule. Each suspending method returns Object and
 * delivers its value through the Continuation. The nested helper class replaces the arguments
 * marked in an int mask with defaults, which are null or 20 for the paging page size, and then
 * calls the interface method.
 */
package com.lornelix.core.api.users;

import androidx.paging.PagingData;

import com.lornelix.core.model.PagedResponse;
import com.lornelix.core.model.Sort;
import com.lornelix.core.model.users.LoginSchedule;
import com.lornelix.core.model.users.Permissions;
import com.lornelix.core.model.users.User;
import com.lornelix.core.model.users.UserRoleSettings;

import java.util.List;

import kotlin.Result;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface UserRepository {

    Object getUserRoleSettings(String userId, Continuation<? super UserRoleSettings> continuation);

    Object deleteUser(String userId, Continuation<? super Response<ResponseBody>> continuation);

    /**
     * The result is wrapped twice: Result carries a failure raised during the call, and the inner
     * Response carries the HTTP status of a call that completed.
     */
    Object getUser(String userId, List<? extends User.Include> include, Continuation<? super Result<Response<User>>> continuation);

    Object updateUserPermissions(String userId, Permissions permissions, Continuation<? super Response<ResponseBody>> continuation);

    /**
     * Returns the created User directly rather than a Response, so there is no status for the
     * caller to inspect here.
     */
    Object addUser(String firstName, String lastName, String email, Permissions permissions, Continuation<? super User> continuation);

    Object setUserEnabled(String userId, boolean enabled, Continuation<? super Response<ResponseBody>> continuation);

    Object updateLoginSchedule(String userId, LoginSchedule loginSchedule, Continuation<? super Response<ResponseBody>> continuation);

    Object updateUserEmail(String userId, String email, Continuation<? super Response<ResponseBody>> continuation);

    /**
     * pageSize is a primitive int and so always has a value, while pageToken, sort, include and
     * search may be null.
     */
    Object getUsers(int pageSize, String pageToken, List<? extends Sort> sort, List<? extends User.Include> include, String search, Continuation<? super PagedResponse<User>> continuation);

    /**
     * Uses the same double wrapping as getUser: a Result around a Response.
     */
    Object getSessionUser(List<? extends User.Include> include, Continuation<? super Result<Response<User>>> continuation);

    /**
     * Takes no Continuation, so it is not suspending and returns the Flow straight away. Pages are
     * produced through PagingData as the Flow is collected.
     */
    Flow<PagingData<User>> getUsersPaging(int pageSize, List<? extends Sort> sort, List<? extends User.Include> include, String search);

    /**
     * Applies Kotlin default arguments: every parameter whose bit is set in the mask is replaced by its default.
     */
    final class UserRepositoryDefaults {
        /**
         * All four fields of the new user can default to null. For example, mask 5 (1 + 4) nulls
         * firstName and email and keeps lastName and permissions.
         */
        public static Object addUser$default(UserRepository userRepository, String firstName, String lastName, String email, Permissions permissions, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addUser");
            }
            return userRepository.addUser(
                    (mask & 1) != 0 ? null : firstName,
                    (mask & 2) != 0 ? null : lastName,
                    (mask & 4) != 0 ? null : email,
                    (mask & 8) != 0 ? null : permissions,
                    continuation);
        }

        /**
         * Bit 1 is the include list. When it is set, the repository receives null rather than the
         * caller's list.
         */
        public static Object getSessionUser$default(UserRepository userRepository, List include, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSessionUser-gIAlu-s");
            }
            return userRepository.getSessionUser((mask & 1) != 0 ? null : include, continuation);
        }

        /**
         * Bit 1 would stand for userId, which has no default, so only bit 2 (include) is checked.
         */
        public static Object getUser$default(UserRepository userRepository, String userId, List include, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUser-0E7RQCE");
            }
            return userRepository.getUser(userId, (mask & 2) != 0 ? null : include, continuation);
        }

        /**
         * Bit 1 (pageSize) is never read, so pageSize always passes through unchanged. Bits 2, 4,
         * 8 and 16 null pageToken, sort, include and search in that order.
         */
        public static Object getUsers$default(UserRepository userRepository, int pageSize, String pageToken, List sort, List include, String search, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUsers");
            }
            return userRepository.getUsers(pageSize, (mask & 2) != 0 ? null : pageToken, (mask & 4) != 0 ? null : sort, (mask & 8) != 0 ? null : include, (mask & 16) != 0 ? null : search, continuation);
        }

        /**
         * A set bit 1 replaces pageSize with 20. For example, mask 1 results in getUsersPaging(20,
         * sort, include, search).
         */
        public static Flow getUsersPaging$default(UserRepository userRepository, int pageSize, List sort, List include, String search, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUsersPaging");
            }
            return userRepository.getUsersPaging(
                    (mask & 1) != 0 ? 20 : pageSize,
                    (mask & 2) != 0 ? null : sort,
                    (mask & 4) != 0 ? null : include,
                    (mask & 8) != 0 ? null : search);
        }
    }
}
