// Stand-in for the video-cloud service's recording side (not rebuilt here), for the history browser: the stream URLs
// of a camera's main feed (RTSPS through the cloud, RTSP on the camera's LAN), the recorded clips' MP4 addresses, the
// recorded frames by time or by paging token (GET /api/v3.0/media/recordedImage.jpeg with the x-een-timestamp,
// x-een-nexttoken and x-een-prevtoken headers), the timeline's span images (GET /pngspan/span.png), and the public-IP
// lookup (GET /ipify); the app's settings point the last two at this server. Recorded spans are the "media" records
// (deviceId, startTimestamp, endTimestamp); one frame a second.
package stubserver;

import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

final class History {

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx");
    private static final long FRAME_MILLIS = 1000;
    private static final DateTimeFormatter SPAN_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss.SSS");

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
     * A timeline's span image (GET /pngspan/span.png?id=&start_timestamp=&end_timestamp=&width=&foreground_color=
     * &background_color=&table=, times yyyyMMddHHmmss.SSS in UTC, colours 0xAARRGGBB), for a signed-in caller (its
     * session cookie): a PNG width pixels wide and one high across the period, each pixel in the foreground colour
     * where the table's records of the camera fall in its share of the period (video: its recordings, motion: its
     * motion alerts), else in the background colour. 400 on a missing or malformed value, 404 for an unknown camera.
     */
    static void span(Http h, State state) throws IOException {
        if (state.callerByCookie(h.cookies()) == null) {
            h.error(401, "unauthenticated", "No valid session cookie");
            return;
        }
        String id = h.q("id");
        if (id == null || state.collection("cameras").get(id) == null) {
            h.error(404, "notFound", "camera " + id + " not found");
            return;
        }
        long start;
        long end;
        int width;
        int foreground;
        int background;
        try {
            start = LocalDateTime.parse(h.q("start_timestamp"), SPAN_TIME).toInstant(ZoneOffset.UTC).toEpochMilli();
            end = LocalDateTime.parse(h.q("end_timestamp"), SPAN_TIME).toInstant(ZoneOffset.UTC).toEpochMilli();
            width = Integer.parseInt(h.q("width"));
            foreground = (int) Long.parseLong(h.q("foreground_color").replaceFirst("^0x", ""), 16);
            background = (int) Long.parseLong(h.q("background_color").replaceFirst("^0x", ""), 16);
        } catch (RuntimeException e) {
            h.error(400, "badRequest", "id, start_timestamp, end_timestamp, width and both colours are needed");
            return;
        }
        List<long[]> marks = switch (String.valueOf(h.q("table"))) {
            case "video" -> spans(state, id);
            case "motion" -> motionAlerts(state, id);
            default -> null;
        };
        if (marks == null || width < 1 || end <= start) {
            h.error(400, "badRequest", "table must be video or motion, width positive, the end after the start");
            return;
        }
        BufferedImage image = new BufferedImage(width, 1, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < width; x++) {
            long from = start + (end - start) * x / width;
            long to = start + (end - start) * (x + 1) / width;
            boolean marked = false;
            for (long[] s : marks) marked |= s[0] < to && s[1] > from;
            image.setRGB(x, 0, marked ? foreground : background);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        h.send(200, "image/png", png.toByteArray());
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

    /** The camera's motion alerts (notifications of alertType motion about it), each its millisecond [t, t + 1]. */
    private static List<long[]> motionAlerts(State state, String deviceId) {
        List<long[]> out = new ArrayList<>();
        for (JsonObject n : state.collection("notifications").values()) {
            if (!"motion".equals(State.str(n, "alertType")) || !deviceId.equals(State.str(n, "actorId"))) continue;
            long t = millis(State.str(n, "timestamp"));
            out.add(new long[]{t, t + 1});
        }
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
