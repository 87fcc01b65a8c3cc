package com.lornelix.core.model.camera

import android.graphics.Bitmap

/**
 * A camera's current snapshot, decoded from the image the API returns.
 */
data class Snapshot(val image: Bitmap)
