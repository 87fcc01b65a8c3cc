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

import app.core.ui.history.timeline.controller.TimelineDownload;
import app.core.ui.history.timeline.time.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

import l.c0;
import l.m2.w.f0;
import l.m2.w.u;

import org.joda.time.DateTime;

import q.g.a.d_2;
import q.g.a.e_2;

@c0(
   d1 = {"\0T\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0006\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0010%\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010!\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\0 +2\u00020\u0001:\u0003+,-B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\u000e\u0010 \u001a\u00020!2\u0006\u0010\"\u001a\u00020\u0017J\u0018\u0010#\u001a\u00020!2\u0006\u0010$\u001a\u00020\u001e2\u0006\u0010\"\u001a\u00020\u0017H\u0002J\u0010\u0010%\u001a\u00020\u00052\u0006\u0010\"\u001a\u00020\u0017H\u0002J\u0010\u0010&\u001a\u00020!2\u0006\u0010\"\u001a\u00020\u0017H\u0002J\u0010\u0010'\u001a\u00020!2\u0006\u0010\"\u001a\u00020\u0017H\u0002J\u0018\u0010(\u001a\u00020!2\u0006\u0010\"\u001a\u00020\u00172\u0006\u0010)\u001a\u00020*H\u0002R\u0011\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\b\n\0\u001a\u0004\b\u0007\u0010\bR\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\nR\u001a\u0010\u000b\u001a\u00020\fX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\r\u0010\u000e\"\u0004\b\u000f\u0010\u0010R\u001a\u0010\u0011\u001a\u000e\u0012\u0004\u0012\u00020\u0005\u0012\u0004\u0012\u00020\u00130\u0012X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0014\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0017\u0010\u0015\u001a\b\u0012\u0004\u0012\u00020\u00170\u0016\u00a2\u0006\b\n\0\u001a\u0004\b\u0018\u0010\u0019R\u0017\u0010\u001a\u001a\b\u0012\u0004\u0012\u00020\u00170\u0016\u00a2\u0006\b\n\0\u001a\u0004\b\u001b\u0010\u0019R\u001a\u0010\u001c\u001a\u000e\u0012\u0004\u0012\u00020\u001d\u0012\u0004\u0012\u00020\u001e0\u0012X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u001f\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006."},
   d2 = {"Lcom/lornelix/core/ui/history_browser/controller/PngSpanHandler;", "", "context", "Landroid/content/Context;", "cameraId", "", "(Landroid/content/Context;Ljava/lang/String;)V", "getCameraId", "()Ljava/lang/String;", "getContext", "()Landroid/content/Context;", "debugMode", "", "getDebugMode", "()Z", "setDebugMode", "(Z)V", "limiter", "", "Lorg/joda/time/DateTime;", "motionColor", "progress", "", "Lcom/lornelix/core/ui/history_browser/controller/TimelineDownload;", "getProgress", "()Ljava/util/List;", "queue", "getQueue", "targets", "", "Lcom/squareup/picasso/Target;", "videoColor", "addDownload", "", "download", "finishDownload", "target", "getPngSpanUrl", "loadPngSpanWithPicasso", "startDownload", "updateTestingDots", "status", "Lcom/lornelix/core/ui/history_browser/controller/PngSpanHandler$Status;", "Companion", "PngSpanType", "Status", "core_WPartnerRelease"},
   k = 1,
   mv = {1, 5, 1},
   xi = 48
)
public final class PngSpanHandler {
    @d_2
    public final Context context;
    @d_2
    public final String cameraId;
    // Pending image targets, keyed by their hash code
    @d_2
    public final Map<Integer, h.j.b.c0> targets;
    @d_2
    public final Map<String, DateTime> limiter;
    @d_2
    public final String motionColor;
    @d_2
    public final String videoColor;
    @d_2
    public final List<TimelineDownload> queue;
    @d_2
    public final List<TimelineDownload> progress;
    public boolean debugMode;
    public static final boolean ENABLED = true;
    public static final int MAX_CONCURRENT_DOWNLOADS = 3;
    public static final int MAX_RETRIES = 3;
    public static final int MAX_QUEUE_SIZE = 20;
    public static final int LIMITER_WINDOW_MS = 3000;
    @d_2
    public static final String PNG_COLOR_FORMAT = "%06x";
    @d_2
    public static final PngSpanHandler.Companion Companion = new PngSpanHandler.Companion((u)null);

    @d_2
    public final Context getContext() {
        return this.context;
    }

    @d_2
    public final String getCameraId() {
        return this.cameraId;
    }

    public final boolean getDebugMode() {
        return this.debugMode;
    }

    public final void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    @d_2
    public final List<TimelineDownload> getQueue() {
        return this.queue;
    }

    @d_2
    public final List<TimelineDownload> getProgress() {
        return this.progress;
    }

    public final void addDownload(@d_2 TimelineDownload download) {
        String limiterKey = f0.a(download.getInterval().getKey(), download.getType());
        // Live downloads are throttled per key
        if (download.isLive() && this.limiter.containsKey(limiterKey)) {
            DateTime lastRequest = this.limiter.get(limiterKey);
            if (lastRequest.J(3000).f()) {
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

    private final void finishDownload(h.j.b.c0 target, TimelineDownload download) {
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

        switch (download.getType()) {
            case VIDEO:
                download.getTimelineView().getVideoDot().setVisibility(View.VISIBLE);
                switch (status) {
                    case NONE:
                        download.getTimelineView().getVideoDot().setVisibility(View.GONE);
                        break;
                    case QUEUE:
                        download.getTimelineView().getVideoDot().setBackgroundResource(R.color.cool_grey);
                        break;
                    case PROGRESS:
                        download.getTimelineView().getVideoDot().setBackgroundResource(R.color.orange);
                        break;
                    case FAILED:
                        download.getTimelineView().getVideoDot().setBackgroundResource(R.color.red);
                        break;
                    case FINISHED:
                        download.getTimelineView().getVideoDot().setBackgroundResource(R.color.green);
                        break;
                }
                break;
            case MOTION:
                download.getTimelineView().getMotionDot().setVisibility(View.VISIBLE);
                switch (status) {
                    case NONE:
                        download.getTimelineView().getMotionDot().setVisibility(View.GONE);
                        break;
                    case QUEUE:
                        download.getTimelineView().getMotionDot().setBackgroundResource(R.color.cool_grey);
                        break;
                    case PROGRESS:
                        download.getTimelineView().getMotionDot().setBackgroundResource(R.color.orange);
                        break;
                    case FAILED:
                        download.getTimelineView().getMotionDot().setBackgroundResource(R.color.red);
                        break;
                    case FINISHED:
                        download.getTimelineView().getMotionDot().setBackgroundResource(R.color.green);
                        break;
                }
                break;
        }

    }

    private final String getPngSpanUrl(TimelineDownload download) {
        String color;
        switch (download.getType()) {
            case VIDEO:
                color = this.videoColor;
                break;
            case MOTION:
                color = this.motionColor;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        String end = download.isLive() ? TimeUtils.defaultClock.now().b("yyyyMMddHHmmss.SSS") : download.getInterval().getEnd().b("yyyyMMddHHmmss.SSS");
        User user = SessionManager.INSTANCE.getUser();
        String subdomain = "login";
        if (user != null) {
            String brandSubdomain = user.getBrandSubdomain();
            if (brandSubdomain != null) {
                subdomain = brandSubdomain;
            }
        }

        String start = download.getInterval().getStart().b("yyyyMMddHHmmss.SSS");
        Locale locale = Locale.getDefault();
        String table = download.getType().toString().toLowerCase(locale);
        return "https://" + subdomain + ".video-cloud.example/pngspan/span.png?id=" + this.cameraId + "&start_timestamp=" + start + "&end_timestamp=" + end + "&background_color=0x00ffffff&foreground_color=0x" + color + "&width=" + download.getWidth() + "&table=" + table;
    }

    private final void loadPngSpanWithPicasso(final TimelineDownload download) {
        final h.j.b.c0 target = new h.j.b.c0() {
            @Override
            public void a(@d_2 Bitmap bitmap, @e_2 Picasso.LoadedFrom from) {
                download.getTimelineView().onPngSpanLoaded(download, bitmap, download.getType());
                PngSpanHandler.this.updateTestingDots(download, PngSpanHandler.Status.FINISHED);
                PngSpanHandler.this.finishDownload(this, download);
            }

            @Override
            public void a(@e_2 Drawable placeHolderDrawable) {
            }

            @Override
            public void a(@e_2 Exception e, @e_2 Drawable errorDrawable) {
                PngSpanHandler.this.updateTestingDots(download, PngSpanHandler.Status.FAILED);
                PngSpanHandler.this.finishDownload(this, download);
            }
        };
        this.targets.put(target.hashCode(), target);
        GlideTool.INSTANCE.getPicasso(this.context).b(this.getPngSpanUrl(download)).a(target);
    }

    public PngSpanHandler(@d_2 Context context, @d_2 String cameraId) {
        super();
        this.context = context;
        this.cameraId = cameraId;
        this.targets = new LinkedHashMap<>();
        this.limiter = new LinkedHashMap<>();
        String format = "%06x";
        Object[] args = new Object[]{Integer.valueOf(f.l.d.d_2.a(this.context, R.color.timeline_event_motion) & 16777215)};
        String hex = String.format(format, Arrays.copyOf(args, args.length));
        this.motionColor = f0.a("ff", (Object) hex);
        args = new Object[]{Integer.valueOf(16777215 & f.l.d.d_2.a(this.context, R.color.timeline_event_video))};
        hex = String.format(format, Arrays.copyOf(args, args.length));
        this.videoColor = f0.a("ff", (Object) hex);
        this.queue = new ArrayList<>();
        this.progress = new ArrayList<>();
    }

    @c0(
      d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\u0002\b\u0004\b\u0086\u0001\u0018\u00002\b\u0012\u0004\u0012\u00020\u00000\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002j\u0002\b\u0003j\u0002\b\u0004\u00a8\u0006\u0005"},
      d2 = {"Lcom/lornelix/core/ui/history_browser/controller/PngSpanHandler$PngSpanType;", "", "(Ljava/lang/String;I)V", "MOTION", "VIDEO", "core_WPartnerRelease"},
      k = 1,
      mv = {1, 5, 1},
      xi = 48
   )
    public static enum PngSpanType {
        MOTION,
        VIDEO;
    }

    @c0(
      d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\u0002\b\u0007\b\u0086\u0001\u0018\u00002\b\u0012\u0004\u0012\u00020\u00000\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002j\u0002\b\u0003j\u0002\b\u0004j\u0002\b\u0005j\u0002\b\u0006j\u0002\b\u0007\u00a8\u0006\b"},
      d2 = {"Lcom/lornelix/core/ui/history_browser/controller/PngSpanHandler$Status;", "", "(Ljava/lang/String;I)V", "QUEUE", "PROGRESS", "FINISHED", "FAILED", "NONE", "core_WPartnerRelease"},
      k = 1,
      mv = {1, 5, 1},
      xi = 48
   )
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

        public Companion(u constructorMarker) {
            this();
        }
    }
}
