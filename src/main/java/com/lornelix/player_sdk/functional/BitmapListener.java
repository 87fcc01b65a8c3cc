/*
 * Callback pair that delivers either a non-null Bitmap with an optional Long timestamp, or a
 * non-null Throwable.
 */
package com.lornelix.player_sdk.functional;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BitmapListener {
    void onBitmap(@NotNull Bitmap bitmap, @Nullable Long timestamp);

    void onError(@NotNull Throwable throwable);
}
