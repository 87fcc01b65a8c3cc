package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the video-search service ({@code /api/v3.0/videosearch/...}): searches the detections of the seed's
 * {@code _detections} key (each on a camera of the seed, at a time of today or {@code daysAgo} days before, in this
 * machine's zone) with the filters the app posts, for the cameras of the token's account:
 * {@code filters:fromQuery} (free text to person, vehicle or text filters), {@code filters:values} (the values a
 * filter can take), {@code groups/hits}, {@code cameras/hits}, {@code cameras/{id}/hits} (pages by offset tokens) and
 * {@code groups/aggregates} (hit counts per interval of the time range).
 */
final class VideoSearch {

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneId.of("UTC"));
    private static final Set<String> PERSON_WORDS = Set.of("person", "people", "man", "men", "woman", "women", "male", "female", "boy", "girl");
    private static final Set<String> VEHICLE_CLASSES = Set.of("car", "truck", "van", "bus", "motorcycle", "bicycle");
    private static final Set<String> COLORS = Set.of("red", "blue", "green", "black", "white", "gray", "grey", "yellow", "orange", "brown", "purple", "silver");
    private static final Set<String> STOP_WORDS = Set.of("a", "an", "the", "in", "with", "and", "wearing", "on", "of", "at", "shirt", "pants", "jacket");

    private final State state;
    private final Path seed;

    VideoSearch(State state, Path seed) {
        this.state = state;
        this.seed = seed;
    }

    void serve(Http h) throws IOException {
        State.AccessToken t = state.validAccessToken(h.bearer());
        if (t == null) {
            h.error(401, "unauthenticated", "The access token is missing, unknown, expired or revoked");
            return;
        }
        if (!h.method.equals("POST")) {
            h.error(405, "methodNotAllowed", "Video search takes POST");
            return;
        }
        String rest = h.path.substring("/api/v3.0/videosearch/".length());
        JsonObject body = h.jsonObject();
        Map<String, JsonObject> cameras = new LinkedHashMap<>();
        for (JsonObject c : state.list("cameras")) {
            if (t.accountId.equals(str(c, "accountId"))) cameras.put(str(c, "id"), c);
        }
        switch (rest) {
            case "filters:fromQuery" -> fromQuery(h, str(body, "query"));
            case "filters:values" -> values(h, body, cameras);
            case "groups/hits" -> h.json(200, page(h, hits(body, cameras), hit -> hit));
            case "cameras/hits" -> h.json(200, page(h, perCamera(body, hits(body, cameras), cameras), c -> c));
            case "groups/aggregates" -> aggregates(h, body, cameras);
            default -> {
                String[] parts = rest.split("/");
                if (parts.length == 3 && parts[0].equals("cameras") && parts[2].equals("hits") && cameras.containsKey(parts[1])) {
                    singleCamera(h, body, cameras, parts[1]);
                } else {
                    h.error(404, "notFound", "No such video search call " + rest);
                }
            }
        }
    }

    // ---- free text ----

    private void fromQuery(Http h, String query) throws IOException {
        if (query == null || query.isBlank()) {
            h.error(400, "invalidArgument", "The query is empty");
            return;
        }
        List<String> colors = new ArrayList<>();
        String gender = "*", vehicleClass = "*", make = "*";
        boolean person = false;
        List<String> rest = new ArrayList<>();
        Set<String> makes = new LinkedHashSet<>();
        for (JsonObject d : detections()) makes.add(attr(d, "make").toLowerCase(Locale.ROOT));
        for (String word : query.toLowerCase(Locale.ROOT).split("[^a-z0-9]+")) {
            if (word.isEmpty() || STOP_WORDS.contains(word)) continue;
            if (PERSON_WORDS.contains(word)) {
                person = true;
                if (word.startsWith("m") || word.equals("boy")) gender = "male";
                if (word.startsWith("w") || word.startsWith("f") || word.equals("girl")) gender = "female";
            } else if (VEHICLE_CLASSES.contains(word) || word.equals("vehicle") || word.equals("vehicles")) {
                if (VEHICLE_CLASSES.contains(word)) vehicleClass = word;
            } else if (COLORS.contains(word)) {
                colors.add(word.equals("grey") ? "gray" : word);
            } else if (makes.contains(word)) {
                make = word;
            } else {
                rest.add(word);
            }
        }
        boolean vehicle = !vehicleClass.equals("*") || !make.equals("*") || query.toLowerCase(Locale.ROOT).contains("vehicle");
        JsonArray filters = new JsonArray();
        if (person) {
            JsonObject a = new JsonObject();
            a.addProperty("gender", gender);
            a.addProperty("ubcColor", colors.isEmpty() ? "*" : colors.get(0));
            a.addProperty("lbcColor", colors.size() < 2 ? "*" : colors.get(1));
            a.addProperty("additionalDetails", "*");
            filters.add(filter("person", query, a));
        } else if (vehicle) {
            JsonObject a = new JsonObject();
            a.addProperty("class", vehicleClass);
            a.addProperty("make", make);
            a.addProperty("color", colors.isEmpty() ? "*" : colors.get(0));
            a.addProperty("licensePlate", "*");
            a.addProperty("additionalDetails", "*");
            filters.add(filter("vehicle", query, a));
        }
        if (!rest.isEmpty() || filters.isEmpty()) {
            JsonObject a = new JsonObject();
            a.addProperty("text", rest.isEmpty() ? query.trim() : String.join(" ", rest));
            filters.add(filter("text", query, a));
        }
        JsonObject out = new JsonObject();
        out.add("filters", filters);
        h.json(200, out);
    }

    private static JsonObject filter(String type, String display, JsonObject attributes) {
        JsonObject f = new JsonObject();
        f.addProperty("display", display);
        f.addProperty("type", type);
        f.add("attributes", attributes);
        return f;
    }

    // ---- filter values ----

    private void values(Http h, JsonObject body, Map<String, JsonObject> cameras) throws IOException {
        JsonArray filters = body.has("filters") && body.get("filters").isJsonArray() ? body.getAsJsonArray("filters") : new JsonArray();
        int selected = body.has("selectedFilter") && !body.get("selectedFilter").isJsonNull() ? body.get("selectedFilter").getAsInt() : -1;
        String attribute = str(body, "selectedAttribute");
        Map<String, String> values = new LinkedHashMap<>();
        switch (attribute == null ? "" : attribute) {
            case "cameras" -> cameras.values().forEach(c -> values.put(str(c, "id"), str(c, "name")));
            case "locations" -> state.list("locations").stream()
                .filter(l -> cameras.values().stream().anyMatch(c -> str(l, "id").equals(str(c, "locationId"))))
                .forEach(l -> values.put(str(l, "id"), str(l, "name")));
            case "tags" -> cameras.values().forEach(c -> strings(c.get("tags")).forEach(tag -> values.put(tag, tag)));
            case "rois" -> { }
            default -> {
                // The other filters narrow the values; the selected one is left out, so all its values are offered.
                JsonArray others = new JsonArray();
                for (int i = 0; i < filters.size(); i++) if (i != selected) others.add(filters.get(i));
                String type = selected >= 0 && selected < filters.size() ? str(filters.get(selected).getAsJsonObject(), "type") : null;
                for (JsonObject d : detections()) {
                    if (!cameras.containsKey(str(d, "cameraId")) || !matchesAll(d, others, cameras)) continue;
                    if (type != null && !type.equals(kind(d))) continue;
                    String v = attr(d, attribute);
                    if (!v.equals("*")) values.put(v, v);
                }
            }
        }
        JsonArray out = new JsonArray();
        values.forEach((id, name) -> {
            JsonObject v = new JsonObject();
            v.addProperty("id", id);
            v.addProperty("name", name);
            out.add(v);
        });
        JsonObject reply = new JsonObject();
        reply.add("values", out);
        h.json(200, reply);
    }

    // ---- hits ----

    /** The hits that match every filter of the request, latest first. */
    private List<JsonObject> hits(JsonObject body, Map<String, JsonObject> cameras) {
        JsonArray filters = body.has("filters") && body.get("filters").isJsonArray() ? body.getAsJsonArray("filters") : new JsonArray();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : detections()) {
            if (cameras.containsKey(str(d, "cameraId")) && matchesAll(d, filters, cameras)) out.add(hit(d, cameras));
        }
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "timestamp")).reversed());
        return out;
    }

    private void singleCamera(Http h, JsonObject body, Map<String, JsonObject> cameras, String cameraId) throws IOException {
        List<JsonObject> results = new ArrayList<>();
        for (JsonObject hit : hits(body, cameras)) {
            if (!cameraId.equals(str(hit.getAsJsonObject("cameraDetails"), "cameraId"))) continue;
            JsonObject r = new JsonObject();
            r.add("id", hit.get("id"));
            r.add("timestamp", hit.get("timestamp"));
            r.add("objects", hit.get("objects"));
            results.add(r);
        }
        JsonObject out = page(h, results, r -> r);
        out.add("cameraDetails", cameraDetails(cameras.get(cameraId)));
        h.json(200, out);
    }

    /**
     * One result per camera with hits: its hits (latest first) and their count. A bare {@code cameras} filter (no
     * attributes) asks for every camera: one without hits in the range gets the frame at the range's end.
     */
    private List<JsonObject> perCamera(JsonObject body, List<JsonObject> hits, Map<String, JsonObject> cameras) {
        Map<String, JsonObject> byCamera = new LinkedHashMap<>();
        for (JsonObject hit : hits) {
            JsonObject details = hit.getAsJsonObject("cameraDetails");
            JsonObject c = byCamera.computeIfAbsent(str(details, "cameraId"), id -> {
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("name", str(details, "cameraName"));
                o.addProperty("count", 0);
                o.add("hits", new JsonArray());
                return o;
            });
            c.getAsJsonArray("hits").add(hit);
            c.addProperty("count", c.get("count").getAsInt() + 1);
        }
        boolean everyCamera = false;
        String end = null;
        for (JsonElement f : body.has("filters") ? body.getAsJsonArray("filters") : new JsonArray()) {
            JsonObject o = f.getAsJsonObject();
            if ("cameras".equals(str(o, "type")) && !(o.has("attributes") && o.get("attributes").isJsonObject())) everyCamera = true;
            if ("timeRange".equals(str(o, "type"))) end = str(o.getAsJsonObject("attributes"), "to");
        }
        if (everyCamera && end != null) {
            for (JsonObject camera : cameras.values()) {
                if (byCamera.containsKey(str(camera, "id"))) continue;
                JsonObject frame = new JsonObject();
                frame.addProperty("id", str(camera, "id") + "-" + end);
                frame.addProperty("timestamp", ISO.format(Instant.parse(end)));
                frame.add("cameraDetails", cameraDetails(camera));
                frame.add("objects", new JsonArray());
                JsonObject o = new JsonObject();
                o.addProperty("id", str(camera, "id"));
                o.addProperty("name", str(camera, "name"));
                o.addProperty("count", 0);
                JsonArray frames = new JsonArray();
                frames.add(frame);
                o.add("hits", frames);
                byCamera.put(str(camera, "id"), o);
            }
        }
        return new ArrayList<>(byCamera.values());
    }

    /**
     * A page of {@code all}: the page token is the offset of its first item. Hits come latest first; the app's
     * TimestampAscending sort ({@code -timestamp}) asks for the earliest first.
     */
    private static JsonObject page(Http h, List<JsonObject> all, java.util.function.UnaryOperator<JsonObject> map) {
        List<JsonObject> items = new ArrayList<>(all);
        String sort = h.q("sort");
        if ("-timestamp".equals(sort)) items.sort(Comparator.comparing(o -> str(o, "timestamp")));
        int size = parseInt(h.q("pageSize"), 15);
        int offset = parseInt(h.q("pageToken"), 0);
        JsonArray results = new JsonArray();
        for (int i = offset; i < Math.min(items.size(), offset + size); i++) results.add(map.apply(items.get(i)));
        JsonObject out = new JsonObject();
        out.addProperty("totalSize", items.size());
        out.addProperty("nextPageToken", offset + size < items.size() ? String.valueOf(offset + size) : "");
        out.addProperty("prevPageToken", offset > 0 ? String.valueOf(Math.max(0, offset - size)) : "");
        out.add("results", results);
        return out;
    }

    // ---- aggregates ----

    private void aggregates(Http h, JsonObject body, Map<String, JsonObject> cameras) throws IOException {
        JsonObject range = null;
        for (JsonElement f : body.has("filters") ? body.getAsJsonArray("filters") : new JsonArray()) {
            if ("timeRange".equals(str(f.getAsJsonObject(), "type"))) range = f.getAsJsonObject().getAsJsonObject("attributes");
        }
        Duration step = interval(body.has("aggregations") && body.get("aggregations").isJsonObject()
            ? str(body.getAsJsonObject("aggregations"), "timeInterval") : null);
        if (range == null || step == null) {
            h.error(400, "invalidArgument", "Aggregates need a time range and an interval such as 1h");
            return;
        }
        List<JsonObject> hits = hits(body, cameras);
        Instant from = Instant.parse(str(range, "from"));
        Instant to = Instant.parse(str(range, "to"));
        JsonArray results = new JsonArray();
        for (Instant begin = from; begin.isBefore(to); begin = begin.plus(step)) {
            Instant end = begin.plus(step).isAfter(to) ? to : begin.plus(step);
            JsonObject bucket = new JsonObject();
            bucket.addProperty("intervalBegin", ISO.format(begin));
            bucket.addProperty("intervalEnd", ISO.format(end));
            int count = 0;
            for (JsonObject hit : hits) {
                Instant at = Instant.parse(str(hit, "timestamp"));
                if (!at.isBefore(begin) && at.isBefore(end)) {
                    if (count == 0) bucket.add("hit", hit);
                    count++;
                }
            }
            bucket.addProperty("count", count);
            results.add(bucket);
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalSize", results.size());
        out.add("results", results);
        h.json(200, out);
    }

    private static Duration interval(String text) {
        if (text == null || !text.matches("\\d+[hm]")) return null;
        long n = Long.parseLong(text.substring(0, text.length() - 1));
        return n <= 0 ? null : text.endsWith("h") ? Duration.ofHours(n) : Duration.ofMinutes(n);
    }

    // ---- matching ----

    private boolean matchesAll(JsonObject d, JsonArray filters, Map<String, JsonObject> cameras) {
        for (JsonElement e : filters) {
            if (!matches(d, e.getAsJsonObject(), cameras.get(str(d, "cameraId")))) return false;
        }
        return true;
    }

    private boolean matches(JsonObject d, JsonObject filter, JsonObject camera) {
        String type = str(filter, "type");
        JsonObject a = filter.has("attributes") && filter.get("attributes").isJsonObject() ? filter.getAsJsonObject("attributes") : new JsonObject();
        if (type == null) return true;
        switch (type) {
            case "timeRange": {
                Instant at = Instant.parse(str(d, "timestamp"));
                return !at.isBefore(Instant.parse(str(a, "from"))) && !at.isAfter(Instant.parse(str(a, "to")));
            }
            case "person":
                return kind(d).equals("person") && same(a, d, "gender") && same(a, d, "ubcColor") && same(a, d, "lbcColor")
                    && detail(a, d);
            case "vehicle":
                return kind(d).equals("vehicle") && same(a, d, "class") && same(a, d, "make") && same(a, d, "color")
                    && same(a, d, "licensePlate") && detail(a, d);
            case "text": {
                String text = describe(d);
                for (String word : String.valueOf(str(a, "text")).toLowerCase(Locale.ROOT).split("[^a-z0-9]+")) {
                    if (!word.isEmpty() && !text.contains(word)) return false;
                }
                return true;
            }
            case "cameras": {
                List<String> wanted = strings(a.get("cameras"));
                return wanted.isEmpty() || wanted.contains(str(camera, "id")) || wanted.contains(str(camera, "name"));
            }
            case "tags": {
                List<String> wanted = strings(a.get("tags"));
                return wanted.isEmpty() || strings(camera.get("tags")).stream().anyMatch(wanted::contains);
            }
            case "locations": {
                List<String> wanted = strings(a.get("locations"));
                String location = str(camera, "locationId");
                return wanted.isEmpty() || wanted.contains(location)
                    || state.list("locations").stream().anyMatch(l -> str(l, "id").equals(location) && wanted.contains(str(l, "name")));
            }
            case "rois":
                return strings(a.get("rois")).isEmpty();
            default:
                return true;
        }
    }

    /** A filter value of "*" (or none) takes any value. */
    private static boolean same(JsonObject filter, JsonObject d, String key) {
        String wanted = str(filter, key);
        return wanted == null || wanted.equals("*") || wanted.equalsIgnoreCase(attr(d, key));
    }

    private static boolean detail(JsonObject filter, JsonObject d) {
        String wanted = str(filter, "additionalDetails");
        return wanted == null || wanted.equals("*") || describe(d).contains(wanted.toLowerCase(Locale.ROOT));
    }

    private static String kind(JsonObject d) {
        return "person".equals(str(d, "class")) ? "person" : "vehicle";
    }

    private static String describe(JsonObject d) {
        StringBuilder sb = new StringBuilder(String.valueOf(str(d, "class"))).append(' ').append(String.valueOf(str(d, "details")));
        if (d.has("attributes")) d.getAsJsonObject("attributes").entrySet().forEach(e -> sb.append(' ').append(e.getValue().getAsString()));
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    private static String attr(JsonObject d, String key) {
        if (key.equals("class")) return "person".equals(str(d, "class")) ? "*" : str(d, "class");
        JsonObject a = d.has("attributes") ? d.getAsJsonObject("attributes") : new JsonObject();
        String v = str(a, key);
        return v == null ? "*" : v;
    }

    // ---- records ----

    /** The seed's detections, each with its timestamp worked out for today (UTC, ISO-8601). */
    private List<JsonObject> detections() {
        List<JsonObject> out = new ArrayList<>();
        try {
            JsonObject root = JsonParser.parseString(Files.readString(seed)).getAsJsonObject();
            if (!root.has("_detections")) return out;
            ZoneId zone = ZoneId.systemDefault();
            for (JsonElement e : root.getAsJsonArray("_detections")) {
                JsonObject d = e.getAsJsonObject().deepCopy();
                LocalDate day = LocalDate.now(zone).minusDays(d.has("daysAgo") ? d.get("daysAgo").getAsInt() : 0);
                d.addProperty("timestamp", ISO.format(day.atTime(LocalTime.parse(str(d, "at"))).atZone(zone).toInstant()));
                out.add(d);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the seed " + seed, e);
        }
        return out;
    }

    private JsonObject hit(JsonObject d, Map<String, JsonObject> cameras) {
        JsonObject hit = new JsonObject();
        hit.addProperty("id", str(d, "id"));
        hit.addProperty("timestamp", str(d, "timestamp"));
        hit.add("cameraDetails", cameraDetails(cameras.get(str(d, "cameraId"))));
        JsonObject object = new JsonObject();
        object.addProperty("id", str(d, "id") + "-object");
        object.addProperty("class", str(d, "class"));
        object.addProperty("details", str(d, "details"));
        JsonArray box = new JsonArray();
        for (double v : new double[] {0.25, 0.2, 0.5, 0.7}) box.add(v);
        object.add("boundingBox", box);
        JsonArray objects = new JsonArray();
        objects.add(object);
        hit.add("objects", objects);
        return hit;
    }

    private JsonObject cameraDetails(JsonObject camera) {
        JsonObject details = new JsonObject();
        details.addProperty("cameraId", str(camera, "id"));
        details.addProperty("cameraName", str(camera, "name"));
        String location = str(camera, "locationId");
        state.list("locations").stream().filter(l -> str(l, "id").equals(location)).findFirst()
            .ifPresent(l -> details.addProperty("locationName", str(l, "name")));
        ZoneId zone = ZoneId.systemDefault();
        details.addProperty("timezone", zone.getId());
        details.addProperty("utcOffset", zone.getRules().getOffset(Instant.now()).getTotalSeconds());
        return details;
    }

    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(v -> out.add(v.getAsString()));
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static int parseInt(String s, int fallback) {
        try {
            return s == null || s.isEmpty() ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
