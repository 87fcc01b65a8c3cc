package com.lornelix.core.use_case.component.preview

import app.ui.DateTimeUtil
import com.lornelix.core.model.device.Preview
import com.lornelix.core.ui.layouts_tags_new.cameras.MotionBoxCache

/**
 * Attaches motion box data from cache to a preview image.
 */
class MotionBoxPreviewUseCase(
    private val motionBoxCache: MotionBoxCache = MotionBoxCache,
) {
    /**
     * Returns a new Preview with motion box data added.
     */
    fun withMotionBox(preview: Preview): Preview {
        // The lookup uses the device id and the frame's own timestamp. The result goes on a copy,
        // so the input preview is left unchanged. The timestamp is read in the compact form, as the
        // tile reads it; a frame whose time can't be read is passed on without a motion box.
        val dateTime = try {
            DateTimeUtil.parseWithFormatter(preview.timestamp, DateTimeUtil.compactFormatter.withZoneUTC())
        } catch (e: IllegalArgumentException) {
            return preview
        }
        val motionBox = motionBoxCache.findMpack(preview.deviceId, dateTime)
        return preview.copy(mPack = motionBox)
    }
}
