package com.lornelix.player_sdk;

import kz.e_2;

/**
 * Both values are boxed, so a getter may return null rather than false or zero.
 */
public interface AudioControl {
    @e_2
    Boolean getAudioMuted();

    @e_2
    Float getAudioVolume();

    void setAudioMuted(@e_2 Boolean muted);

    void setAudioVolume(@e_2 Float volume);
}
