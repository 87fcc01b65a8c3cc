package com.lornelix.core.ui.layouts_tags.viewmodel

import com.lornelix.core.model.cache.ZoomCache

/**
 * Save the layout's zoom in cache.
 *
 * @param layoutID aka layout identifier.
 */
fun saveLayoutZoomInCache(model: FirstResponderViewModel, layoutID: String) {
    if (layoutID.isEmpty()) return
    // An empty layoutID or a missing user id writes nothing; an unset zoom falls back to
    // defaultZoom().
    model.dao().insertOrReplace(
        ZoomCache(
            layoutID,
            model.userSession.user?.id ?: return,
            model.zoomLevel.value ?: model.defaultZoom()
        )
    )
}
