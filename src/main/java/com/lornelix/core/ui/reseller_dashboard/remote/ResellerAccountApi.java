package com.lornelix.core.ui.reseller_dashboard.remote;

import com.lornelix.core.model.account.AccountResponse;
import com.lornelix.core.model.user.User;
import com.google.gson.g_2;

import em.i0_2;

import kz.d_2;
import kz.e_2;

import rz.f_2;
import rz.t_2;

public interface ResellerAccountApi {

    /**
     * This path has no leading slash, unlike the other paths in this interface.
     */
    @d_2
    @f_2("g/account/list")
    i0_2<g_2> listAccounts();

    @d_2
    @f_2("/g/user")
    i0_2<User> getUser();

    /**
     * The account id may be null, unlike the other parameters here.
     */
    @d_2
    @f_2("/g/account")
    i0_2<AccountResponse> getAccount(@t_2("id") @e_2 String accountId);
}
