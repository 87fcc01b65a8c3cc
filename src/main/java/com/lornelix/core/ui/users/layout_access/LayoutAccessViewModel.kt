/*
 * Fits the shared resource-access screen logic to layouts. It fixes the grant type to LAYOUT and
 * hands the update use case and session manager to ResourceAccessViewModel. It also supplies,
 * through fetchItems, the paged list of layouts with their grants that the base class asks for.
 * The default arguments let it be built with no parameters.
 */
package com.lornelix.core.ui.users.layout_access

import androidx.paging.PagingData
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.Sort
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.model.users.resource.ItemToResourceGrant
import com.lornelix.core.model.users.resource.ResourceGrant
import com.lornelix.core.ui.users.ResourceAccessViewModel
import com.lornelix.core.use_case.api.users.resource.GetLayoutToResourceGrantPagingUseCase
import com.lornelix.core.use_case.api.users.resource.UpdateResourceGrantsUseCase
import kotlinx.coroutines.flow.Flow

class LayoutAccessViewModel(
    private val getLayouts: GetLayoutToResourceGrantPagingUseCase = GetLayoutToResourceGrantPagingUseCase(),
    updateResourceGrants: UpdateResourceGrantsUseCase = UpdateResourceGrantsUseCase(),
    sessionManager: SessionManager = SessionManager
) : ResourceAccessViewModel<LayoutV3>(
    type = ResourceGrant.Type.LAYOUT,
    updateResourceGrants = updateResourceGrants,
    sessionManager = sessionManager
) {

    /**
     * sort is accepted but not passed on, so the requested order never reaches the layout query.
     */
    override fun fetchItems(
        userId: String?,
        deviceGroupId: String?,
        sort: Sort?,
    ): Flow<PagingData<ItemToResourceGrant<LayoutV3>>> {
        // deviceGroupId is forwarded as groupId when requesting layout grant pages for the user.
        return getLayouts.getLayoutGrantPages(
            userId = userId,
            groupId = deviceGroupId
        )
    }
}
