/*
 * Bundles a device's preview image and timestamp with an optional Mpack and next/previous preview
 * tokens.
 */
package com.lornelix.core.model.device

import android.graphics.Bitmap
import com.lornelix.core.websocket.Mpack

data class Preview(val image: Bitmap, val timestamp: String, val deviceId: String, val mPack: Mpack? = null, val nextPreviewToken: String? = null, val prevPreviewToken: String? = null)
