package com.lornelix.core.ui.history_browser.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lornelix.core.data_manager.SessionManager;
import com.lornelix.core.model.user.User;
import com.lornelix.core.util.GlideTool;
import com.lornelix.hanwha.android.R;
import com.squareup.picasso.Picasso;

import com.lornelix.core.ui.history_browser.controller.TimelineDownload;
import app.ui.DateTimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.joda.time.DateTime;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PngSpanHandler {
    @NotNull
    public final Context context;
    @NotNull
    public final String cameraId;
    // Pending image targets, keyed by their hash code
    @NotNull
    public final Map<Integer, com.squareup.picasso.Target> targets;
    @NotNull
    public final Map<String, DateTime> limiter;
    @NotNull
    public final String motionColor;
    @NotNull
    public final String videoColor;
    @NotNull
    public final List<TimelineDownload> queue;
    @NotNull
    public final List<TimelineDownload> progress;
    public boolean debugMode;
    public static final boolean ENABLED = true;
    public static final int MAX_CONCURRENT_DOWNLOADS = 3;
    public static final int MAX_RETRIES = 3;
    public static final int MAX_QUEUE_SIZE = 20;
    public static final int LIMITER_WINDOW_MS = 3000;
    @NotNull
    public static final String PNG_COLOR_FORMAT = "%06x";
    @NotNull
    public static final PngSpanHandler.Companion Companion = new PngSpanHandler.Companion((DefaultConstructorMarker)null);

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    @NotNull
    public final String getCameraId() {
        return this.cameraId;
    }

    public final boolean getDebugMode() {
        return this.debugMode;
    }

    public final void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    @NotNull
    public final List<TimelineDownload> getQueue() {
        return this.queue;
    }

    @NotNull
    public final List<TimelineDownload> getProgress() {
        return this.progress;
    }

    public final void addDownload(@NotNull TimelineDownload download) {
        String limiterKey = Intrinsics.stringPlus(download.getPeriod().formatRange(), download.getPngSpanType());
        // Live downloads are throttled per key
        if (download.isNow() && this.limiter.containsKey(limiterKey)) {
            DateTime lastRequest = this.limiter.get(limiterKey);
            if (lastRequest.plusMillis(3000).isAfterNow()) {
                return;
            }
        }

        this.limiter.put(limiterKey, DateTime.now());
        if (this.progress.size() >= 3) {
            this.queue.add(download);
            if (this.queue.size() > 20) {
                this.queue.remove(0);
            }

            this.updateTestingDots(download, PngSpanHandler.Status.QUEUE);
        } else {
            this.startDownload(download);
        }

    }

    private final void startDownload(TimelineDownload download) {
        if (this.queue.contains(download)) {
            this.queue.remove(download);
        }

        this.progress.add(download);
        this.updateTestingDots(download, PngSpanHandler.Status.PROGRESS);
        this.loadPngSpanWithPicasso(download);
    }

    private final void finishDownload(com.squareup.picasso.Target target, TimelineDownload download) {
        this.targets.remove(Integer.valueOf(target.hashCode()));
        this.progress.remove(download);
        if (!this.queue.isEmpty()) {
            this.startDownload(this.queue.get(this.queue.size() - 1));
        }

    }

    private final void updateTestingDots(TimelineDownload download, PngSpanHandler.Status status) {
        // Status dots are only shown in debug mode
        if (!this.debugMode) {
            return;
        }

        switch (download.getPngSpanType()) {
            case VIDEO:
                download.getViewHolder().getTestingVideoView().setVisibility(View.VISIBLE);
                switch (status) {
                    case NONE:
                        download.getViewHolder().getTestingVideoView().setVisibility(View.GONE);
                        break;
                    case QUEUE:
                        download.getViewHolder().getTestingVideoView().setBackgroundResource(R.color.cool_grey);
                        break;
                    case PROGRESS:
                        download.getViewHolder().getTestingVideoView().setBackgroundResource(R.color.orange);
                        break;
                    case FAILED:
                        download.getViewHolder().getTestingVideoView().setBackgroundResource(R.color.red);
                        break;
                    case FINISHED:
                        download.getViewHolder().getTestingVideoView().setBackgroundResource(R.color.green);
                        break;
                }
                break;
            case MOTION:
                download.getViewHolder().getTestingMotionView().setVisibility(View.VISIBLE);
                switch (status) {
                    case NONE:
                        download.getViewHolder().getTestingMotionView().setVisibility(View.GONE);
                        break;
                    case QUEUE:
                        download.getViewHolder().getTestingMotionView().setBackgroundResource(R.color.cool_grey);
                        break;
                    case PROGRESS:
                        download.getViewHolder().getTestingMotionView().setBackgroundResource(R.color.orange);
                        break;
                    case FAILED:
                        download.getViewHolder().getTestingMotionView().setBackgroundResource(R.color.red);
                        break;
                    case FINISHED:
                        download.getViewHolder().getTestingMotionView().setBackgroundResource(R.color.green);
                        break;
                }
                break;
        }

    }

    private final String getPngSpanUrl(TimelineDownload download) {
        String color;
        switch (download.getPngSpanType()) {
            case VIDEO:
                color = this.videoColor;
                break;
            case MOTION:
                color = this.motionColor;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        String end = download.isNow() ? DateTimeUtil.INSTANCE.nowUtc().toString("yyyyMMddHHmmss.SSS") : download.getPeriod().getEnd().toString("yyyyMMddHHmmss.SSS");
        User user = SessionManager.INSTANCE.getUser();
        String subdomain = "login";
        if (user != null) {
            String brandSubdomain = user.getBrandSubdomain();
            if (brandSubdomain != null) {
                subdomain = brandSubdomain;
            }
        }

        String start = download.getPeriod().getStart().toString("yyyyMMddHHmmss.SSS");
        Locale locale = Locale.getDefault();
        String table = download.getPngSpanType().toString().toLowerCase(locale);
        // The span service; the system property "pngspan.url" points it elsewhere (the stand-in server in tests).
        String spanUrl = System.getProperty("pngspan.url");
        if (spanUrl == null) {
            spanUrl = "https://" + subdomain + ".video-cloud.example/pngspan/span.png";
        }
        return spanUrl + "?id=" + this.cameraId + "&start_timestamp=" + start + "&end_timestamp=" + end + "&background_color=0x00ffffff&foreground_color=0x" + color + "&width=" + download.getItemWidth() + "&table=" + table;
    }

    private final void loadPngSpanWithPicasso(final TimelineDownload download) {
        final com.squareup.picasso.Target target = new com.squareup.picasso.Target() {
            @Override
            public void onBitmapLoaded(@NotNull Bitmap bitmap, @Nullable Picasso.LoadedFrom from) {
                download.getViewHolder().onBitmapReady(download, bitmap, download.getPngSpanType());
                PngSpanHandler.this.updateTestingDots(download, PngSpanHandler.Status.FINISHED);
                PngSpanHandler.this.finishDownload(this, download);
            }

            @Override
            public void onPrepareLoad(@Nullable Drawable placeHolderDrawable) {
            }

            @Override
            public void onBitmapFailed(@Nullable Exception e, @Nullable Drawable errorDrawable) {
                PngSpanHandler.this.updateTestingDots(download, PngSpanHandler.Status.FAILED);
                PngSpanHandler.this.finishDownload(this, download);
            }
        };
        this.targets.put(target.hashCode(), target);
        GlideTool.Companion.getPicasso(this.context).load(this.getPngSpanUrl(download)).into(target);
    }

    public PngSpanHandler(@NotNull Context context, @NotNull String cameraId) {
        super();
        this.context = context;
        this.cameraId = cameraId;
        this.targets = new LinkedHashMap<>();
        this.limiter = new LinkedHashMap<>();
        String format = "%06x";
        Object[] args = new Object[]{Integer.valueOf(androidx.core.content.ContextCompat.getColor(this.context, R.color.timeline_event_motion) & 16777215)};
        String hex = String.format(format, Arrays.copyOf(args, args.length));
        this.motionColor = Intrinsics.stringPlus("ff", (Object) hex);
        args = new Object[]{Integer.valueOf(16777215 & androidx.core.content.ContextCompat.getColor(this.context, R.color.timeline_event_video))};
        hex = String.format(format, Arrays.copyOf(args, args.length));
        this.videoColor = Intrinsics.stringPlus("ff", (Object) hex);
        this.queue = new ArrayList<>();
        this.progress = new ArrayList<>();
    }

    public static enum PngSpanType {
        MOTION,
        VIDEO;
    }

    public static enum Status {
        QUEUE,
        PROGRESS,
        FINISHED,
        FAILED,
        NONE;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
