/*
 * Holds no state. It takes an EenMixPreview and asks it to start streaming through
 * startStreamIfIdle.
 */
package com.lornelix.core.ui.layouts_tags_new.cameras

import com.lornelix.core.component.preview.EenMixPreview

private object StartStreamOnFullyVisible : (EenMixPreview) -> Unit {
    override fun invoke(preview: EenMixPreview) {
        preview.startStreamIfIdle()
    }
}
