/*
 * Hands each PagingData emission to the fragment's adapter, where submitData suspends while that
 * data is being collected.
 */
package com.lornelix.core.ui.layouts_tags_new.layouts

import androidx.paging.PagingData
import com.lornelix.core.model.layout.LayoutV3

internal suspend fun submitPagingData(fragment: LayoutsHomeFragment, pagingData: PagingData<LayoutV3>) {
    fragment.layoutsAdapter.submitData(pagingData)
}
