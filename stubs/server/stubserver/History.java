// Stand-in for the video-cloud service's recording side (not rebuilt here), for the history browser: the stream URLs
// of a camera's main feed (RTSPS through the cloud, RTSP on the camera's LAN), the recorded clips' MP4 addresses, the
// recorded frames by time or by paging token (GET /api/v3.0/media/recordedImage.jpeg with the x-een-timestamp,
// x-een-nexttoken and x-een-prevtoken headers), and the public-IP lookup (GET /ipify) that the app's setting points at
// this server. Recorded spans are the "media" records (deviceId, startTimestamp, endTimestamp); one frame a second.
package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

final class History {

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx");
    private static final long FRAME_MILLIS = 1000;

    private History() {
    }

    /** The main feed's stream URLs the request's include names: RTSPS through this server, RTSP on the camera's LAN. */
    static void streamUrls(JsonObject feed, JsonObject cam, String type, Set<String> includes, String baseUrl) {
        if (!type.equals("main")) return;
        String id = cam.get("id").getAsString();
        if (includes.contains("rtspsUrl")) {
            String host = URI.create(baseUrl).getAuthority();
            feed.addProperty("rtspsUrl", "rtsps://" + host + "/media/streams/main/rtsps?deviceId="
                    + URLEncoder.encode(id, StandardCharsets.UTF_8));
        }
        JsonObject net = cam.has("networkInfo") ? cam.getAsJsonObject("networkInfo") : null;
        String lan = net == null ? null : State.str(net, "localIP");
        if (includes.contains("localRtspUrl") && lan != null) {
            feed.addProperty("localRtspUrl", "rtsp://" + lan + ":554/stream1?deviceId=" + URLEncoder.encode(id, StandardCharsets.UTF_8));
        }
    }

    /** Copies of the media records; each recorded clip with its MP4 address when asked for (from = the clip's start). */
    static List<JsonObject> served(List<JsonObject> media, String include, String baseUrl) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : media) {
            JsonObject copy = m.deepCopy();
            if (include != null && include.toLowerCase(java.util.Locale.ROOT).contains("mp4url")) {
                copy.addProperty("mp4Url", baseUrl + "api/v3.0/media/recordedVideo.mp4?deviceId="
                        + URLEncoder.encode(State.str(m, "deviceId"), StandardCharsets.UTF_8)
                        + "&from=" + URLEncoder.encode(State.str(m, "startTimestamp"), StandardCharsets.UTF_8));
            }
            out.add(copy);
        }
        return out;
    }

    /**
     * The media records that overlap the period a media query asks for (startTimestamp__gte to endTimestamp__lte, as
     * the service reads them): those ending at or after its start and starting at or before its end.
     */
    static List<JsonObject> overlapping(List<JsonObject> media, String from, String to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : media) {
            if (from != null && millis(State.str(m, "endTimestamp")) < millis(from)) continue;
            if (to != null && millis(State.str(m, "startTimestamp")) > millis(to)) continue;
            out.add(m);
        }
        return out;
    }

    /**
     * The recorded frame a preview asks for: at or after timestamp__gte, at or before timestamp__lte, at timestamp,
     * or where a paging token points. 404 when the camera recorded nothing there.
     */
    static void recordedImage(Http h, State state, String deviceId) throws IOException {
        JsonObject cam = deviceId == null ? null : state.collection("cameras").get(deviceId);
        if (cam == null) {
            h.error(404, "notFound", "camera " + deviceId + " not found");
            return;
        }
        List<long[]> spans = spans(state, deviceId);
        String token = h.q("pageToken");
        Long frame;
        if (token != null) {
            int colon = token.indexOf(':');
            long t = Long.parseLong(token.substring(colon + 1));
            frame = token.startsWith("next") ? atOrAfter(spans, t) : atOrBefore(spans, t);
        } else if (h.q("timestamp__gte") != null) {
            frame = atOrAfter(spans, millis(h.q("timestamp__gte")));
        } else if (h.q("timestamp__lte") != null) {
            frame = atOrBefore(spans, millis(h.q("timestamp__lte")));
        } else if (h.q("timestamp") != null) {
            frame = atOrBefore(spans, millis(h.q("timestamp")));
        } else {
            frame = null;
        }
        if (frame == null) {
            h.error(404, "notFound", "no recording of " + deviceId + " there");
            return;
        }
        String when = ISO.format(Instant.ofEpochMilli(frame).atOffset(ZoneOffset.UTC));
        h.exchange.getResponseHeaders().set("x-een-timestamp", when);
        h.exchange.getResponseHeaders().set("x-een-nexttoken", "next:" + (frame + 1));
        h.exchange.getResponseHeaders().set("x-een-prevtoken", "prev:" + (frame - 1));
        h.send(200, "image/jpeg", Images.frame(State.str(cam, "name"), when));
    }

    /** A camera's settings in the service's envelope ({"data": ...}); false when the camera is not known here. */
    static boolean settings(Http h, JsonObject cam) throws IOException {
        if (cam == null) return false;
        JsonObject o = new JsonObject();
        o.add("data", cam.has("settings") ? cam.get("settings").deepCopy() : new JsonObject());
        h.json(200, o);
        return true;
    }

    /** The public address the caller connects from, in plain text as the outside lookup service answers it. */
    static void publicIp(Http h) throws IOException {
        h.send(200, "text/plain", h.exchange.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.US_ASCII));
    }

    private static long millis(String iso) {
        return OffsetDateTime.parse(iso).toInstant().toEpochMilli();
    }

    /** The camera's recorded spans [start, end] in epoch milliseconds, oldest first. */
    private static List<long[]> spans(State state, String deviceId) {
        List<long[]> out = new ArrayList<>();
        for (JsonObject m : state.collection("media").values()) {
            if (!deviceId.equals(State.str(m, "deviceId"))) continue;
            out.add(new long[]{millis(State.str(m, "startTimestamp")), millis(State.str(m, "endTimestamp"))});
        }
        out.sort(Comparator.comparingLong(s -> s[0]));
        return out;
    }

    /** The first frame (whole seconds from a span's start) at or after t. */
    private static Long atOrAfter(List<long[]> spans, long t) {
        for (long[] s : spans) {
            if (t > s[1]) continue;
            long f = t <= s[0] ? s[0] : s[0] + ((t - s[0] + FRAME_MILLIS - 1) / FRAME_MILLIS) * FRAME_MILLIS;
            if (f <= s[1]) return f;
        }
        return null;
    }

    /** The last frame at or before t. */
    private static Long atOrBefore(List<long[]> spans, long t) {
        for (int i = spans.size() - 1; i >= 0; i--) {
            long[] s = spans.get(i);
            if (t < s[0]) continue;
            return s[0] + ((Math.min(t, s[1]) - s[0]) / FRAME_MILLIS) * FRAME_MILLIS;
        }
        return null;
    }
}
