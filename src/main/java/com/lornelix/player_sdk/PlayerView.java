/*
 * Defines a video player surface on ExoPlayer types. init takes a StreamMediaItem, a
 * LoadErrorHandlingPolicy and an autoplay flag, while play, pause and release drive playback.
 * Setters attach state, snapshot and surface-click listeners, and the underlying Player and
 * current position are read back as nullable values. DefaultImpls supplies init's Kotlin default
 * arguments.
 */
package com.lornelix.player_sdk;

import android.view.View;

import com.lornelix.player_sdk.functional.BitmapListener;
import com.lornelix.player_sdk.functional.PlayerListener;
import com.lornelix.player_sdk.functional.RetryPolicy;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.Player;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PlayerView {
    @Nullable
    Long getCurrentPosition();

    @Nullable
    View.OnClickListener getOnSurfaceClick();

    @Nullable
    Player getPlayer();

    @Nullable
    PlayerListener getPlayerStateListener();

    void init(@NotNull StreamMediaItem streamMediaItem, @NotNull LoadErrorHandlingPolicy policy, boolean autoPlay);

    void pause();

    void play();

    void release();

    void setOnSurfaceClick(@Nullable View.OnClickListener onClickListener);

    void setPlayerStateListener(@Nullable PlayerListener playerListener);

    void setSnapshotListener(@NotNull BitmapListener bitmapListener);

    void setSource(@NotNull String source);

    // Default-argument bridge for Kotlin callers; bits in mask mark arguments to replace with defaults.
    public static final class DefaultImpls {
        /**
         * Bit 2 substitutes a RetryPolicy built fresh on each call, and bit 4 forces autoPlay to
         * false. Bit 1 is ignored, so streamMediaItem is always the caller's; for example, mask 6
         * yields init(item, new RetryPolicy(), false).
         */
        public static void init$default(PlayerView playerView, StreamMediaItem streamMediaItem, LoadErrorHandlingPolicy policy, boolean autoPlay, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: init");
            }
            if ((mask & 2) != 0) {
                policy = new RetryPolicy();
            }
            if ((mask & 4) != 0) {
                autoPlay = false;
            }
            playerView.init(streamMediaItem, policy, autoPlay);
        }
    }
}
