package com.lornelix.core.use_case.component.preview

import com.lornelix.core.model.device.Preview
import com.lornelix.core.ui.layouts_tags_new.cameras.MotionBoxCache
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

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
        // so the input preview is left unchanged.
        val dateTime = DateTime.parse(preview.timestamp).withZone(DateTimeZone.UTC)
        val motionBox = motionBoxCache.findMpack(preview.deviceId, dateTime)
        return preview.copy(mPack = motionBox)
    }
}
