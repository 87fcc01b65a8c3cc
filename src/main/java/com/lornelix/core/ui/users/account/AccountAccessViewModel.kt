/*
 * Supplies the account list for the shared resource-access screen by binding
 * ResourceAccessViewModel to the ACCOUNT grant type. The grant type, the update use case and the
 * session manager are handed to the base class, and this class adds only the paged source of
 * account-to-grant items.
 */
package com.lornelix.core.ui.users.account

import androidx.paging.PagingData
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.Sort
import com.lornelix.core.model.accounts.Account
import com.lornelix.core.model.users.resource.ItemToResourceGrant
import com.lornelix.core.model.users.resource.ResourceGrant
import com.lornelix.core.ui.users.ResourceAccessViewModel
import com.lornelix.core.use_case.api.users.resource.GetAccountToResourceGrantPagingUseCase
import com.lornelix.core.use_case.api.users.resource.UpdateResourceGrantsUseCase
import kotlinx.coroutines.flow.Flow

class AccountAccessViewModel(
    val getAccounts: GetAccountToResourceGrantPagingUseCase = GetAccountToResourceGrantPagingUseCase(),
    updateResourceGrants: UpdateResourceGrantsUseCase = UpdateResourceGrantsUseCase(),
    sessionManager: SessionManager = SessionManager,
) : ResourceAccessViewModel<Account>(
    ResourceGrant.Type.ACCOUNT,
    updateResourceGrants,
    sessionManager
) {

    /**
     * Passes resourceId and search through to getAccountGrantPages and returns its flow unchanged.
     */
    override fun fetchItems(
        resourceId: String?,
        search: String?,
        sort: Sort?
    ): Flow<PagingData<ItemToResourceGrant<Account>>> =
        getAccounts.getAccountGrantPages(resourceId, search)

}
