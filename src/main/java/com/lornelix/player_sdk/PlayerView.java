package com.lornelix.player_sdk;

import android.view.View;

import com.lornelix.player_sdk.functional.BitmapListener;
import com.lornelix.player_sdk.functional.PlayerListener;
import com.lornelix.player_sdk.functional.RetryPolicy;
import com.google.android.exoplayer2.upstream.g_2;
import com.google.android.exoplayer2.x_2;

import kz.d_2;
import kz.e_2;

public interface PlayerView {
    /**
     * The position is a boxed Long, so callers must handle null.
     */
    @e_2
    Long getCurrentPosition();

    @e_2
    View.OnClickListener getOnSurfaceClick();

    @e_2
    x_2 getPlayer();

    @e_2
    PlayerListener getPlayerStateListener();

    void init(@d_2 StreamMediaItem streamMediaItem, @d_2 g_2 policy, boolean autoPlay);

    void pause();

    void play();

    void release();

    void setOnSurfaceClick(@e_2 View.OnClickListener onClickListener);

    void setPlayerStateListener(@e_2 PlayerListener playerListener);

    void setSnapshotListener(@d_2 BitmapListener bitmapListener);

    void setSource(@d_2 String source);

    // Default-argument bridge for Kotlin callers; bits in mask mark arguments to replace with defaults.
    public static final class DefaultImpls {
        /**
         * Bit 2 defaults policy to a new RetryPolicy on every call, and bit 4 sets autoPlay to
         * false. streamMediaItem always comes from the caller, and mask 6 applies both defaults.
         */
        public static void init$default(PlayerView playerView, StreamMediaItem streamMediaItem, g_2 policy, boolean autoPlay, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: init");
            }
            if ((mask & 2) != 0) {
                // RetryPolicy must stay assignable to the policy parameter's type, or this default
                // fails to compile.
                policy = new RetryPolicy();
            }
            if ((mask & 4) != 0) {
                autoPlay = false;
            }
            playerView.init(streamMediaItem, policy, autoPlay);
        }
    }
}
