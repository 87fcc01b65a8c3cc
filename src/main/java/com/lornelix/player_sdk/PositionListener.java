/*
 * Single-method callback that receives one long value, named milis, as a position.
 */
package com.lornelix.player_sdk;

public interface PositionListener {
  void onPosition(final long milis);
}
