package com.lornelix.player_sdk;

import com.lornelix.player_sdk.functional.TimestampListener;

import kz.d_2;

/**
 * The binder accepts a single TimestampListener through a setter and offers no removal method.
 */
public interface TimestampListenerBinder {
  void setTimestampListener(@d_2 TimestampListener listener);
}
