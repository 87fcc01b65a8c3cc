/*
 * Names four playback states that a media player value can report.
 */
package com.lornelix.eensdk.android.model;

public enum EENMediaPlayerPlaybackState {
    Paused,
    Buffering,
    Playing,
    Stopped
}
