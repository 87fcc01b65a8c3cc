/*
 * Exposes mute state and volume as nullable Boolean and Float getter and setter pairs.
 */
package com.lornelix.player_sdk;

import org.jetbrains.annotations.Nullable;

public interface AudioControl {
    @Nullable
    Boolean getAudioMuted();

    @Nullable
    Float getAudioVolume();

    void setAudioMuted(@Nullable Boolean muted);

    void setAudioVolume(@Nullable Float volume);
}
