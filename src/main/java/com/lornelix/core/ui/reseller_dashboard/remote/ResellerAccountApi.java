/*
 * Retrofit endpoints for the reseller dashboard: raw JSON account list, current user, and one
 * account by id, each as a Single.
 */
package com.lornelix.core.ui.reseller_dashboard.remote;

import com.lornelix.core.model.account.AccountResponse;
import com.lornelix.core.model.user.User;
import com.google.gson.JsonArray;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ResellerAccountApi {

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path rather
     * than the host root.
     */
    @NotNull
    @GET("g/account/list")
    Single<JsonArray> listAccounts();

    @NotNull
    @GET("/g/user")
    Single<User> getUser();

    @NotNull
    @GET("/g/account")
    Single<AccountResponse> getAccount(@Query("id") @Nullable String accountId);
}
