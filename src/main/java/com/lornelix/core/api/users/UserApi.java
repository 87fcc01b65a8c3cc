/*
 * Declares the Retrofit calls for reading, creating, changing and deleting users and their role
 * settings. Each call is a suspending function whose result arrives through the Continuation
 * parameter, so every method returns Object, which is either the value or the coroutine suspension
 * marker. Calls typed Response<...> hand back the status and body for the caller to check.
 * createUser, getUserRoleSettings and getUsers are typed by body, so Retrofit returns the body
 * only on success and otherwise throws HttpException. The nested helper class sets the arguments
 * chosen by an int mask to null before calling the interface method, and Retrofit leaves null
 * query values out of the URL.
 */
package com.lornelix.core.api.users;

import com.lornelix.core.model.PagedResponse;
import com.lornelix.core.model.users.User;
import com.lornelix.core.model.users.UserRequest;
import com.lornelix.core.model.users.UserRoleSettings;

import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit service for the Users API endpoints.
 */
public interface UserApi {

    /**
     * The leading slash makes this an absolute path, so it replaces any path on the base URL. A
     * null include leaves the query parameter out entirely.
     */
    @GET("/api/v3.0/users/self")
    Object getSessionUser(@Query("include") String queryString, Continuation<? super Response<User>> continuation);

    /**
     * userId is substituted into the path segment and URL-encoded by Retrofit. include behaves as
     * in getSessionUser.
     */
    @GET("/api/v3.0/users/{userId}")
    Object getUser(@Path("userId") String userId, @Query("include") String queryString, Continuation<? super Response<User>> continuation);

    /**
     * Wrapped in Response with a raw ResponseBody, so an HTTP error status comes back as a value
     * the caller must inspect instead of being thrown.
     */
    @DELETE("/api/v3.0/users/{userId}")
    Object deleteUser(@Path("userId") String userId, Continuation<? super Response<ResponseBody>> continuation);

    /**
     * The UserRequest is serialized as the PATCH body. The reply is returned unparsed inside
     * Response.
     */
    @PATCH("/api/v3.0/users/{userId}")
    Object updateUser(@Path("userId") String userId, @Body UserRequest userRequest, Continuation<? super Response<ResponseBody>> continuation);

    /**
     * Typed by body, so the created User is returned directly and a non-2xx reply is thrown as
     * HttpException.
     */
    @POST("/api/v3.0/users")
    Object createUser(@Body UserRequest userRequest, Continuation<? super User> continuation);

    /**
     * Also typed by body, so a failing status is thrown rather than returned.
     */
    @GET("/api/v3.0/users/{userId}/roleSettings")
    Object getUserRoleSettings(@Path("userId") String userId, Continuation<? super UserRoleSettings> continuation);

    /**
     * Sends the whole UserRoleSettings object as the PATCH body and returns the raw reply for the
     * caller to check.
     */
    @PATCH("/api/v3.0/users/{userId}/roleSettings")
    Object updateUserRoleSettings(@Path("userId") String userId, @Body UserRoleSettings userRoleSettings, Continuation<? super Response<ResponseBody>> continuation);

    /**
     * Each List filter is sent as one repeated query parameter per element, and each null argument
     * is omitted. A call with every argument null therefore sends no query parameters at all.
     */
    @GET("/api/v3.0/users")
    Object getUsers(@Query("locationId__in") List<String> locationIdIn,
             @Query("locationId__ne") List<String> locationIdNot,
             @Query("firstName__in") List<String> firstNameIn,
             @Query("firstName__contains") String firstNameContains,
             @Query("lastName__in") List<String> lastNameIn,
             @Query("lastName__contains") String lastNameContains,
             @Query("email__in") List<String> emailIn,
             @Query("q") String search,
             @Query("email__contains") String emailContains,
             @Query("permissions.administrator") Boolean isAdmin,
             @Query("status.loginStatus__in") Boolean loginStatusIn,
             @Query("sort") String sort,
             @Query("include") String include,
             @Query("pageSize") Integer pageSize,
             @Query("pageToken") String pageToken,
             Continuation<? super PagedResponse<User>> continuation);

    /**
     * Applies Kotlin default arguments: every parameter whose bit is set in the mask is replaced by its default.
     */
    final class UserApiDefaults {
        /**
         * A non-null superCall is refused. Bit 1 stands for queryString, the only parameter, so
         * mask 1 sends no include.
         */
        public static Object getSessionUser$default(UserApi userApi, String queryString, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSessionUser");
            }
            if ((mask & 1) != 0) {
                queryString = null;
            }
            return userApi.getSessionUser(queryString, continuation);
        }

        /**
         * Bits follow parameter order, so bit 1 (userId) has no default and is never checked. Mask
         * 2 turns queryString into null.
         */
        public static Object getUser$default(UserApi userApi, String userId, String queryString, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUser");
            }
            if ((mask & 2) != 0) {
                queryString = null;
            }
            return userApi.getUser(userId, queryString, continuation);
        }

        /**
         * Bit 2^k nulls the (k+1)th filter argument. For example, mask 24576 (8192 + 16384) drops
         * pageSize and pageToken and passes every other argument as given.
         */
        public static Object getUsers$default(UserApi userApi,
                                               List locationIdIn, List locationIdNot, List firstNameIn,
                                               String firstNameContains, List lastNameIn,
                                               String lastNameContains, List emailIn, String search,
                                               String emailContains, Boolean isAdmin, Boolean loginStatusIn,
                                               String sort, String include, Integer pageSize, String pageToken,
                                               Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUsers");
            }
            return userApi.getUsers(
                    (mask & 1) != 0 ? null : locationIdIn,
                    (mask & 2) != 0 ? null : locationIdNot,
                    (mask & 4) != 0 ? null : firstNameIn,
                    (mask & 8) != 0 ? null : firstNameContains,
                    (mask & 16) != 0 ? null : lastNameIn,
                    (mask & 32) != 0 ? null : lastNameContains,
                    (mask & 64) != 0 ? null : emailIn,
                    (mask & 128) != 0 ? null : search,
                    (mask & 256) != 0 ? null : emailContains,
                    (mask & 512) != 0 ? null : isAdmin,
                    (mask & 1024) != 0 ? null : loginStatusIn,
                    (mask & 2048) != 0 ? null : sort,
                    (mask & 4096) != 0 ? null : include,
                    (mask & 8192) != 0 ? null : pageSize,
                    (mask & 16384) != 0 ? null : pageToken,
                    continuation);
        }
    }
}
