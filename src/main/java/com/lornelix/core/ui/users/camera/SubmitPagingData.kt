/*
 * Forwards a paging stream of ItemToResourceGrant<Camera> values to the fragment's adapter,
 * suspending the caller for as long as submitData suspends.
 */
package com.lornelix.core.ui.users.camera

import androidx.paging.PagingData
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.users.resource.ItemToResourceGrant

/**
 * Submits paging data to the adapter.
 */
internal suspend fun UserAddCamerasFragment.submitPagingData(
    pagingData: PagingData<ItemToResourceGrant<Camera>>,
) {
    adapter.submitData(pagingData)
}
