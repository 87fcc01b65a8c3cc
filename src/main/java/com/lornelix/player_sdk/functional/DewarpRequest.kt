/*
 * One queued frame for the render thread. It holds its own bitmap copy, the target view held
 * weakly, the viewport, the shader name and a callback run after drawing.
 */
package com.lornelix.player_sdk.functional

import android.graphics.Bitmap
import android.view.TextureView
import com.lornelix.player_sdk.model.DataViewport
import java.lang.ref.WeakReference

class DewarpRequest(
    val bitmap: Bitmap,
    val texture: WeakReference<TextureView>,
    val viewport: DataViewport,
    val name: String?,
    val afterDraw: ((DewarpRequest) -> Unit)
) {

    fun recycleBitmap() {
        bitmap.recycle()
    }
}
