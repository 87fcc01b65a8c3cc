/*
 * Single-method contract for attaching a non-null TimestampListener to an implementing object.
 */
package com.lornelix.player_sdk;

import com.lornelix.player_sdk.functional.TimestampListener;

import org.jetbrains.annotations.NotNull;

public interface TimestampListenerBinder {
  void setTimestampListener(@NotNull TimestampListener listener);
}
