/*
 * Single-method callback that receives a primitive long timestamp value.
 */
package com.lornelix.player_sdk.functional;

public interface TimestampListener {
    void onTimestamp(long timestamp);
}
