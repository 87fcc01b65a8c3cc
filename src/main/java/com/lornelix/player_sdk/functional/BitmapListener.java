package com.lornelix.player_sdk.functional;

import android.graphics.Bitmap;

import kz.d_2;
import kz.e_2;

/**
 * The timestamp is a boxed Long, so a bitmap may arrive paired with null.
 */
public interface BitmapListener {
    void onBitmap(@d_2 Bitmap bitmap, @e_2 Long timestamp);

    void onError(@d_2 Throwable throwable);
}
