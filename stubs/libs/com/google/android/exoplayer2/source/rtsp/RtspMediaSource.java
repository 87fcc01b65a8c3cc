// Stand-in for ExoPlayer's RtspMediaSource (com.google.android.exoplayer:exoplayer-rtsp, not served here at a version that works with core 2.19.1): keeps the factory's settings and fails preparation with a clear playback error, since no RTSP client is on the class path.
package com.google.android.exoplayer2.source.rtsp;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;

import javax.net.SocketFactory;

public final class RtspMediaSource extends BaseMediaSource {

  /** Thrown when an RTSP stream cannot be played. */
  public static final class RtspPlaybackException extends IOException {
    public RtspPlaybackException(String message) {
      super(message);
    }
  }

  public static final class Factory implements MediaSource.Factory {
    private boolean forceUseRtpTcp;
    private long timeoutMs = 8000;
    private SocketFactory socketFactory = SocketFactory.getDefault();
    private LoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();

    public Factory setForceUseRtpTcp(boolean forceUseRtpTcp) {
      this.forceUseRtpTcp = forceUseRtpTcp;
      return this;
    }

    public Factory setTimeoutMs(long timeoutMs) {
      if (timeoutMs <= 0) {
        throw new IllegalArgumentException("timeoutMs must be positive");
      }
      this.timeoutMs = timeoutMs;
      return this;
    }

    public Factory setSocketFactory(SocketFactory socketFactory) {
      this.socketFactory = socketFactory;
      return this;
    }

    @Override
    public Factory setDrmSessionManagerProvider(DrmSessionManagerProvider drmSessionManagerProvider) {
      // RTSP streams carry no DRM.
      return this;
    }

    @Override
    public Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
      this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
      return this;
    }

    @Override
    public int[] getSupportedTypes() {
      return new int[] {C.CONTENT_TYPE_RTSP};
    }

    @Override
    public RtspMediaSource createMediaSource(MediaItem mediaItem) {
      // Unlike ExoPlayer's factory, which throws on an item without a local configuration, this
      // stub accepts such an item, and its later error text then ends with no URI.
      return new RtspMediaSource(mediaItem, forceUseRtpTcp, timeoutMs, socketFactory, loadErrorHandlingPolicy);
    }
  }

  private final MediaItem mediaItem;
  private final boolean forceUseRtpTcp;
  private final long timeoutMs;
  private final SocketFactory socketFactory;
  private final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
  @Nullable private IOException sourceError;

  private RtspMediaSource(MediaItem mediaItem, boolean forceUseRtpTcp, long timeoutMs,
      SocketFactory socketFactory, LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
    this.mediaItem = mediaItem;
    this.forceUseRtpTcp = forceUseRtpTcp;
    this.timeoutMs = timeoutMs;
    this.socketFactory = socketFactory;
    this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
  }

  @Override
  public MediaItem getMediaItem() {
    return mediaItem;
  }

  /**
   * ExoPlayer's source opens an RTSP session here and plays the stream; this stub never connects
   * to a server.
   */
  @Override
  protected void prepareSourceInternal(@Nullable TransferListener mediaTransferListener) {
    // No timeline is ever published: the player asks for the error below and reports it.
    sourceError = new RtspPlaybackException("RTSP playback is not available in this build: "
        + (mediaItem.localConfiguration == null ? "" : mediaItem.localConfiguration.uri));
  }

  @Override
  public void maybeThrowSourceInfoRefreshError() throws IOException {
    if (sourceError != null) {
      throw sourceError;
    }
  }

  /**
   * This stub throws here, where ExoPlayer's source returns a period that plays the stream.
   */
  @Override
  public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
    throw new IllegalStateException("RTSP source has no timeline");
  }

  @Override
  public void releasePeriod(MediaPeriod mediaPeriod) {}

  @Override
  protected void releaseSourceInternal() {
    sourceError = null;
  }
}
