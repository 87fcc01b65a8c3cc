package com.lornelix.core.use_case.api.users.resource

import androidx.paging.PagingData
import com.lornelix.core.api.users.resource.ItemToResourceGrantRepositoryV3
import com.lornelix.core.api.users.resource.ResourceGrantPagingApi
import com.lornelix.core.model.accounts.Account
import com.lornelix.core.model.users.resource.ItemToResourceGrant
import com.lornelix.core.model.users.resource.ResourceGrant
import com.lornelix.core.use_case.api.accounts.GetAccountsUseCase
import kotlinx.coroutines.flow.Flow

/**
 * The class `GetAccountToResourceGrantPagingUseCase` is responsible for fetching resource grants for accounts.
 * It takes two parameters in the constructor: `getAccounts` and `repository`.
 *
 * @param getAccounts The GetAccountsUseCase used to fetch accounts.
 * @param repository The ResourceGrantPagingApi used to interact with the resource grant repository.
 *
 * @property getAccounts The GetAccountsUseCase used to fetch accounts.
 * @property repository The ResourceGrantPagingApi used to interact with the resource grant repository.
 *
 * @constructor
 *     * constructor(getAccounts: GetAccountsUseCase = GetAccountsUseCase(), repository: ResourceGrantPagingApi = ItemToResourceGrantRepositoryV3())
 *
 * @see GetAccountsUseCase
 * @see ResourceGrantPagingApi
 * @see ItemToResourceGrantRepositoryV3
 * @see ResourceGrant
 * @see Account
 * @see ItemToResourceGrant
 */
class GetAccountToResourceGrantPagingUseCase(
    private val getAccounts: GetAccountsUseCase = GetAccountsUseCase(),
    private val repository: ResourceGrantPagingApi = ItemToResourceGrantRepositoryV3(),
) {
    /**
     * Returns paged grants of type ACCOUNT. The accounts come from getAccounts, and each account
     * is keyed by its id. Both filters are optional and are passed on unchanged, with groupId sent
     * to the repository as userGroupId. No sort argument is passed, so the repository's own
     * default for sort applies.
     */
    fun getAccountGrantPages(
        userId: String? = null,
        groupId: String? = null,
    ): Flow<PagingData<ItemToResourceGrant<Account>>> =
        // pageSize is left to its default; userId and groupId are the two local filters
        ResourceGrantPagingApi.ResourceGrantPagingApiDefaults.getItemToResourceGrantPagingWithDefaults(
            repository,
            ResourceGrant.Type.ACCOUNT,
            getAccounts,
            { it.id },
            0,
            userId,
            groupId,
            null,
            0x8 or 0x40,
            null,
        )
}
