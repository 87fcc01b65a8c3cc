package com.lornelix.core.ui.users.layout_access

import androidx.paging.PagingData
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.model.users.resource.ItemToResourceGrant

/**
 * Propagates the collected paging data to the `pagingAdapter`, if there is one.
 */
private suspend fun LayoutAccessFragment.collectPagingData(
    pagingData: PagingData<ItemToResourceGrant<LayoutV3>>
) {
    // With no adapter, this paging data is dropped and is not kept for a later adapter.
    adapter?.submitData(pagingData)
}
