// Stand-in for the video-cloud service (not rebuilt here): the v3 REST collections under /api/v3.0/ (and /api/v3/),
// served from the in-memory State: paged lists with the filters the app sends, get by id, create, patch, delete,
// the bulk actions (":bulkUpdate", ":bulkCreate", ":bulkDelete") and nested parts of a record
// (e.g. /cameras/{id}/settings, /cameras/{id}/io/ports/{portId}, /users/{id}/roleSettings), the feeds of the cameras
// and their preview streams (multipart JPEG).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Supplier;

final class Endpoints {

    /** Query keys that are no filters. */
    private static final Set<String> NOT_FILTERS = Set.of(
            "pageSize", "pageToken", "include", "sort", "q", "fields", "coalesce", "limit", "layoutId");
    private static final int DEFAULT_PAGE_SIZE = 100;

    /** Frames of one multipart (MJPEG) preview stream before it ends; the app then connects again. */
    private static final int STREAM_FRAMES = 20;
    private static final long STREAM_FRAME_MILLIS = 500;
    private static final DateTimeFormatter FRAME_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss.SSS");

    private final State state;
    private final Supplier<String> baseUrl;

    Endpoints(State state, Supplier<String> baseUrl) {
        this.state = state;
        this.baseUrl = baseUrl;
    }

    /** Serves a v3 call; rest is the path after "/api/v3.0/" (or "/api/v3/"), the caller's token is valid. */
    void serve(Http h, String rest, State.Caller session) throws IOException {
        List<String> segs = new ArrayList<>(Arrays.asList(rest.split("/")));
        segs.removeIf(String::isEmpty);
        if (segs.isEmpty()) {
            h.error(404, "notFound", "No such resource");
            return;
        }
        String first = Http.decode(segs.get(0));
        String action = null;
        int colon = first.indexOf(':');
        if (colon > 0) {
            action = first.substring(colon + 1);
            first = first.substring(0, colon);
        }
        if (first.equals("media") && segs.size() == 3 && segs.get(1).equals("streams") && segs.get(2).equals("multipart")) {
            multipart(h, session, h.q("deviceId"));
            return;
        }
        synchronized (state) {
            switch (first) {
                case "feeds":
                    if (segs.size() == 1 && h.method.equals("GET")) {
                        page(h, feeds(session, h.q("include")));
                        return;
                    }
                    break;
                case "users":
                    if (segs.size() >= 2 && segs.get(1).equals("self")) {
                        selfUser(h, session, segs);
                        return;
                    }
                    break;
                case "accounts":
                    accounts(h, session, segs);
                    return;
                case "tags":
                    if (segs.size() == 1 && action == null && h.method.equals("GET")) {
                        page(h, tagRecords(session.accountId));
                        return;
                    }
                    break;
                case "notifications":
                    if (segs.size() == 1 && action == null && h.method.equals("GET")) {
                        page(h, Notifications.served(visible(session, first, h), baseUrl.get()));
                        return;
                    }
                    break;
                case "cameras":
                    if (segs.size() == 3 && segs.get(2).equals("settings") && h.method.equals("GET")
                            && History.settings(h, state.collection(first).get(Http.decode(segs.get(1))))) return;
                    break;
                case "media":
                    if (segs.size() == 1 && h.method.equals("GET")) {
                        // The asked period takes the recordings that overlap it; the other filters apply as usual.
                        List<JsonObject> media = History.overlapping(visible(session, first, h),
                                h.q("startTimestamp__gte"), h.q("endTimestamp__lte"));
                        h.query.keySet().removeAll(Set.of("startTimestamp__gte", "endTimestamp__lte"));
                        page(h, History.served(media, h.q("include"), baseUrl.get()));
                        return;
                    }
                    if (segs.size() == 2 && segs.get(1).startsWith("recorded") && "preview".equals(h.q("type"))) {
                        History.recordedImage(h, state, h.q("deviceId"));
                        return;
                    }
                    if (segs.size() == 2 && segs.get(1).endsWith(".jpeg")) {
                        image(h, h.q("deviceId"), segs.get(1).startsWith("live") ? "live" : h.q("timestamp"));
                        return;
                    }
                    break;
                default:
                    break;
            }
            if (action != null && segs.size() == 1) {
                bulk(h, session, first, action);
                return;
            }
            if (segs.size() == 1) {
                switch (h.method) {
                    case "GET" -> page(h, visible(session, first, h));
                    case "POST" -> create(h, session, first, h.jsonObject());
                    default -> h.error(405, "methodNotAllowed", h.method + " not allowed on " + first);
                }
                return;
            }
            String id = Http.decode(segs.get(1));
            String idAction = null;
            int c = id.indexOf(':');
            if (c > 0) {
                idAction = id.substring(c + 1);
                id = id.substring(0, c);
            }
            JsonObject record = state.collection(first).get(id);
            if (record == null || !isVisible(session, first, record)) {
                h.error(404, "notFound", first + " " + id + " not found");
                return;
            }
            if (idAction != null) {
                recordAction(h, session, first, record, idAction);
            } else if (segs.size() == 2) {
                single(h, first, record);
            } else if (!(first.equals("switches") && Dashboard.portAction(h, record, segs))) {
                nested(h, record, segs.subList(2, segs.size()));
                if (first.equals("cameras") && h.method.equals("PATCH")) CameraIo.patched(h, state, record, segs.subList(2, segs.size()));
            }
        }
    }

    // ---- the session's user and account ----

    private void selfUser(Http h, State.Caller session, List<String> segs) throws IOException {
        JsonObject user = state.collection("users").get(session.userId);
        if (segs.size() > 2) {
            nested(h, user, segs.subList(2, segs.size()));
        } else if (h.method.equals("GET")) {
            h.json(200, State.served(user));
        } else if (h.method.equals("PATCH")) {
            State.merge(user, h.jsonObject());
            h.noContent();
        } else {
            h.error(405, "methodNotAllowed", h.method + " not allowed on users/self");
        }
    }

    private void accounts(Http h, State.Caller session, List<String> segs) throws IOException {
        if (segs.size() == 1) {
            if (!h.method.equals("GET")) {
                h.error(405, "methodNotAllowed", h.method + " not allowed on accounts");
                return;
            }
            List<JsonObject> subs = new ArrayList<>();
            for (JsonObject a : state.childAccounts(session.accountId)) subs.add(withCounts(a));
            page(h, filter(subs, h));
            return;
        }
        String id = segs.get(1).equals("self") ? session.accountId : Http.decode(segs.get(1));
        JsonObject account = state.collection("accounts").get(id);
        boolean mine = id.equals(session.accountId)
                || state.childAccounts(session.accountId).contains(account);
        if (account == null || !mine) {
            h.error(404, "notFound", "account " + id + " not found");
            return;
        }
        if (segs.size() == 3 && segs.get(2).equals("capabilities")) {
            JsonObject caps = account.has("_capabilities") ? account.getAsJsonObject("_capabilities") : new JsonObject();
            h.json(200, caps);
        } else if (segs.size() > 2) {
            nested(h, account, segs.subList(2, segs.size()));
        } else if (h.method.equals("GET")) {
            h.json(200, State.served(withCounts(account)));
        } else if (h.method.equals("PATCH")) {
            State.merge(account, h.jsonObject());
            h.noContent();
        } else {
            h.error(405, "methodNotAllowed", h.method + " not allowed on accounts");
        }
    }

    private JsonObject withCounts(JsonObject account) {
        JsonObject a = account.deepCopy();
        a.add("resourceCounts", state.resourceCounts(a.get("id").getAsString()));
        return a;
    }

    // ---- tags ----

    /** Tag names of an account: the tag records and every tag a camera carries. */
    static Set<String> tagNames(State state, String accountId) {
        Set<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (JsonObject t : state.collection("tags").values()) {
            if (accountId.equals(State.str(t, "accountId")) && t.has("name")) names.add(t.get("name").getAsString());
        }
        for (JsonObject cam : state.collection("cameras").values()) {
            if (!accountId.equals(State.str(cam, "accountId"))) continue;
            for (JsonElement tag : State.arr(cam, "tags")) names.add(tag.getAsString());
        }
        return names;
    }

    private List<JsonObject> tagRecords(String accountId) {
        List<JsonObject> out = new ArrayList<>();
        for (String name : tagNames(state, accountId)) {
            JsonObject t = new JsonObject();
            t.addProperty("name", name);
            out.add(t);
        }
        return out;
    }

    // ---- lists ----

    /** Records of the caller's account (or of none); a user's notifications only to that user. */
    private boolean isVisible(State.Caller session, String collection, JsonObject record) {
        String owner = State.str(record, "accountId");
        if (owner != null && !owner.equals(session.accountId)) return false;
        return !collection.equals("notifications") || !record.has("userId")
                || session.userId.equals(State.str(record, "userId"));
    }

    private List<JsonObject> visible(State.Caller session, String collection, Http h) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : state.collection(collection).values()) {
            if (isVisible(session, collection, o)) out.add(o);
        }
        if (collection.equals("cameras") && h.q("layoutId") != null) {
            JsonObject layout = state.collection("layouts").get(h.q("layoutId"));
            Set<String> ids = new LinkedHashSet<>();
            for (JsonElement p : State.arr(layout, "panes")) {
                String cid = State.str(p.getAsJsonObject(), "cameraId");
                if (cid != null) ids.add(cid);
            }
            out.removeIf(cam -> !ids.contains(cam.get("id").getAsString()));
        }
        return out;
    }

    /** Applies the query's filters, q and sort. */
    private List<JsonObject> filter(List<JsonObject> records, Http h) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : records) {
            boolean keep = true;
            for (Map.Entry<String, List<String>> e : h.query.entrySet()) {
                if (NOT_FILTERS.contains(e.getKey())) continue;
                String value = h.q(e.getKey());
                if (value == null) continue;
                if (!matches(r, e.getKey(), value)) {
                    keep = false;
                    break;
                }
            }
            String q = h.q("q");
            if (keep && q != null && !matchesText(r, q.toLowerCase(Locale.ROOT))) keep = false;
            if (keep) out.add(r);
        }
        String sort = h.q("sort");
        if (sort != null) {
            Comparator<JsonObject> cmp = null;
            for (String key : sort.split(",")) {
                key = key.trim();
                if (key.isEmpty()) continue;
                boolean desc = key.startsWith("-");
                String field = key.startsWith("-") || key.startsWith("+") ? key.substring(1) : key;
                Comparator<JsonObject> one = Comparator.comparing(o -> sortKey(o, field), Endpoints::compareValues);
                if (desc) one = one.reversed();
                cmp = cmp == null ? one : cmp.thenComparing(one);
            }
            if (cmp != null) out.sort(cmp);
        }
        return out;
    }

    private static String sortKey(JsonObject o, String field) {
        List<JsonElement> v = values(o, field);
        return v.isEmpty() ? "" : v.get(0).isJsonPrimitive() ? v.get(0).getAsString() : v.get(0).toString();
    }

    private static int compareValues(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareToIgnoreCase(b);
        }
    }

    /** Values at a dotted path; an array contributes each of its elements. */
    static List<JsonElement> values(JsonObject o, String path) {
        List<JsonElement> cur = new ArrayList<>(List.of(o));
        for (String part : path.split("\\.")) {
            List<JsonElement> next = new ArrayList<>();
            for (JsonElement e : cur) {
                if (e.isJsonObject() && e.getAsJsonObject().has(part)) {
                    JsonElement v = e.getAsJsonObject().get(part);
                    if (v.isJsonArray()) v.getAsJsonArray().forEach(next::add);
                    else if (!v.isJsonNull()) next.add(v);
                }
            }
            cur = next;
        }
        return cur;
    }

    private static String text(JsonElement e) {
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** One filter: "field", "field__in", "field__ne", "field__contains", "field__gte"/"__lte"/"__gt"/"__lt". */
    static boolean matches(JsonObject r, String key, String value) {
        String op = "";
        String field = key;
        int i = key.lastIndexOf("__");
        if (i > 0) {
            op = key.substring(i + 2);
            field = key.substring(0, i);
        }
        List<String> have = new ArrayList<>();
        for (JsonElement e : values(r, field)) have.add(text(e));
        List<String> wanted = Arrays.asList(value.split(","));
        switch (op) {
            case "in":
                return have.stream().anyMatch(v -> wanted.stream().anyMatch(w -> w.trim().equalsIgnoreCase(v)));
            case "ne":
                return have.stream().noneMatch(v -> wanted.stream().anyMatch(w -> w.trim().equalsIgnoreCase(v)));
            case "contains":
                return have.stream().anyMatch(v -> v.toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT)));
            case "gte":
                return have.stream().anyMatch(v -> compareValues(v, value) >= 0);
            case "lte":
                return have.stream().anyMatch(v -> compareValues(v, value) <= 0);
            case "gt":
                return have.stream().anyMatch(v -> compareValues(v, value) > 0);
            case "lt":
                return have.stream().anyMatch(v -> compareValues(v, value) < 0);
            default:
                if (have.isEmpty()) return value.equalsIgnoreCase("false");
                return have.stream().anyMatch(v -> v.equalsIgnoreCase(value));
        }
    }

    /** The free-text search "q": any text field or tag containing it. */
    private static boolean matchesText(JsonObject r, String q) {
        for (String f : new String[]{"name", "id", "firstName", "lastName", "email", "tags"}) {
            for (JsonElement e : values(r, f)) {
                if (text(e).toLowerCase(Locale.ROOT).contains(q)) return true;
            }
        }
        return false;
    }

    /** Filters, sorts and pages a list into the paging envelope (nextPageToken, prevPageToken, totalSize, results). */
    private void page(Http h, List<JsonObject> records) throws IOException {
        List<JsonObject> all = filter(records, h);
        int size = DEFAULT_PAGE_SIZE;
        String ps = h.q("pageSize") != null ? h.q("pageSize") : h.q("limit");
        if (ps != null) {
            try {
                // 0 asks for no particular size, as no pageSize does
                int asked = Integer.parseInt(ps);
                if (asked != 0) size = Math.max(1, asked);
            } catch (NumberFormatException e) {
                h.error(400, "badRequest", "pageSize must be a number");
                return;
            }
        }
        int offset = 0;
        String token = h.q("pageToken");
        if (token != null) {
            try {
                offset = Integer.parseInt(new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8)
                        .replace("offset:", ""));
            } catch (RuntimeException e) {
                h.error(400, "badRequest", "Invalid pageToken");
                return;
            }
        }
        int end = Math.min(all.size(), offset + size);
        JsonArray results = new JsonArray();
        for (int k = Math.min(offset, all.size()); k < end; k++) results.add(State.served(all.get(k)));
        JsonObject envelope = new JsonObject();
        envelope.addProperty("nextPageToken", end < all.size() ? pageToken(end) : null);
        envelope.addProperty("prevPageToken", offset > 0 ? pageToken(Math.max(0, offset - size)) : null);
        envelope.addProperty("totalSize", all.size());
        envelope.add("results", results);
        h.json(200, envelope);
    }

    private static String pageToken(int offset) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(("offset:" + offset).getBytes(StandardCharsets.UTF_8));
    }

    // ---- single records ----

    private void create(Http h, State.Caller session, String collection, JsonObject body) throws IOException {
        if (Layouts.refused(h, collection, body, true)) return;
        if (collection.equals("users") && Users.refuse(h, state, body)) return;
        if (collection.equals("cameras") && Dashboard.refusedCamera(h, state, session, body)) return;
        JsonObject record = newRecord(session, collection, body);
        h.json(201, State.served(record));
    }

    private JsonObject newRecord(State.Caller session, String collection, JsonObject body) {
        JsonObject record = new JsonObject();
        String id = collection.equals("tags") && body.has("name") ? body.get("name").getAsString() : State.newId();
        record.addProperty("id", id);
        record.addProperty("accountId", session.accountId);
        record.addProperty("createTimestamp", State.now());
        defaults(session, collection, record);
        State.merge(record, body);
        if (collection.equals("roleAssignments")) {
            JsonObject role = state.collection("roles").get(State.str(record, "roleId"));
            if (role != null && role.has("name")) record.add("roleName", role.get("name"));
        }
        if (collection.equals("cameras") && body.has("on")) applyOnOff(record);
        state.collection(collection).put(id, record);
        if (collection.equals("exports")) Exports.queueJob(state, record);
        return record;
    }

    /** Fields the service fills in on create, so the app's non-null fields are set. */
    private void defaults(State.Caller session, String collection, JsonObject record) {
        switch (collection) {
            case "layouts" -> {
                JsonObject settings = new JsonObject();
                settings.addProperty("showCameraBorder", false);
                settings.addProperty("showCameraName", true);
                settings.addProperty("paneColumns", 2);
                record.add("settings", settings);
                record.add("panes", new JsonArray());
                JsonObject perms = new JsonObject();
                perms.addProperty("read", true);
                perms.addProperty("edit", true);
                perms.addProperty("delete", true);
                record.add("effectivePermissions", perms);
            }
            case "bridges" -> {
                // An attached bridge is connected; the account's own bridge carries its permissions.
                JsonObject status = new JsonObject();
                status.addProperty("connectionStatus", "online");
                record.add("status", status);
                JsonObject perms = new JsonObject();
                for (String p : new String[]{"read", "delete", "editBillingSettings", "editNoBillingSettings"}) perms.addProperty(p, true);
                record.add("effectivePermissions", perms);
            }
            case "cameras" -> {
                JsonObject status = new JsonObject();
                status.addProperty("connectionStatus", "online");
                status.addProperty("recordingStatus", "RECORDING");
                record.add("status", status);
                record.add("tags", new JsonArray());
            }
            case "users" -> {
                JsonObject status = new JsonObject();
                status.addProperty("loginStatus", "pending");
                record.add("status", status);
            }
            case "exports", "jobs" -> {
                record.addProperty("state", "pending");
                record.addProperty("userId", session.userId);
            }
            default -> {
            }
        }
    }

    /** The camera's "on" switch drives its connection status. */
    static void applyOnOff(JsonObject camera) {
        if (!camera.has("status") || !camera.get("status").isJsonObject()) camera.add("status", new JsonObject());
        boolean on = camera.get("on").getAsBoolean();
        camera.getAsJsonObject("status").addProperty("connectionStatus", on ? "online" : "off");
    }

    private void single(Http h, String collection, JsonObject record) throws IOException {
        switch (h.method) {
            case "GET" -> h.json(200, State.served(record));
            case "PATCH", "PUT" -> {
                JsonObject body = h.jsonObject();
                if (Layouts.refused(h, collection, body, false)) return;
                if (collection.equals("users")) {
                    Users.applyStatus(body);
                    Users.applyLoginSchedule(record, body);
                }
                State.merge(record, body);
                if (collection.equals("cameras") && body.has("on")) applyOnOff(record);
                h.noContent();
            }
            case "DELETE" -> {
                state.collection(collection).remove(record.get("id").getAsString());
                if (collection.equals("cameras")) removeCameraFromLayouts(record.get("id").getAsString());
                h.noContent();
            }
            default -> h.error(405, "methodNotAllowed", h.method + " not allowed on " + collection);
        }
    }

    private void removeCameraFromLayouts(String cameraId) {
        for (JsonObject layout : state.collection("layouts").values()) {
            JsonArray panes = State.arr(layout, "panes");
            JsonArray kept = new JsonArray();
            for (JsonElement p : panes) {
                if (!cameraId.equals(State.str(p.getAsJsonObject(), "cameraId"))) kept.add(p);
            }
            if (kept.size() != panes.size()) layout.add("panes", kept);
        }
    }

    /** "/{collection}/{id}:{action}", e.g. exports/{id}:copy queues a copy of the export. */
    private void recordAction(Http h, State.Caller session, String collection, JsonObject record, String action)
            throws IOException {
        if (action.equals("copy") && h.method.equals("POST")) {
            // A copy is a new export: queued again (its own state, time and job), not the failed one.
            JsonObject copy = record.deepCopy();
            copy.remove("id");
            copy.remove("state");
            copy.remove("createTimestamp");
            JsonElement body = h.json();
            if (body != null && body.isJsonObject()) State.merge(copy, body.getAsJsonObject());
            h.json(201, State.served(newRecord(session, collection, copy)));
        } else {
            h.error(404, "notFound", "No action " + action + " on " + collection);
        }
    }

    /** A part of a record: an object (get, merge, replace) or a list of parts with ids (paged, get or merge one, append). */
    private void nested(Http h, JsonObject record, List<String> path) throws IOException {
        boolean write = h.method.equals("PUT") || h.method.equals("PATCH") || h.method.equals("POST");
        JsonElement parent = null;
        String key = null;
        JsonElement cur = record;
        for (int k = 0; k < path.size(); k++) {
            String seg = Http.decode(path.get(k));
            JsonElement next = child(cur, seg);
            if (next == null && write && cur.isJsonObject()) {
                // A write creates the missing part: a list for POST at the end, else an object.
                next = k == path.size() - 1 && h.method.equals("POST") ? new JsonArray() : new JsonObject();
                cur.getAsJsonObject().add(seg, next);
            }
            if (next == null) {
                h.error(404, "notFound", "No " + String.join("/", path));
                return;
            }
            parent = cur;
            key = seg;
            cur = next;
        }
        JsonElement target = cur;
        switch (h.method) {
            case "GET" -> {
                if (target.isJsonArray()) {
                    List<JsonObject> items = new ArrayList<>();
                    for (JsonElement e : target.getAsJsonArray()) if (e.isJsonObject()) items.add(e.getAsJsonObject());
                    page(h, items);
                } else {
                    h.json(200, State.served(target));
                }
            }
            case "PATCH" -> {
                if (target.isJsonObject()) State.merge(target.getAsJsonObject(), h.jsonObject());
                h.noContent();
            }
            case "PUT" -> {
                JsonElement body = h.json();
                if (body != null && parent.isJsonObject()) {
                    parent.getAsJsonObject().add(key, body);
                } else if (body != null && body.isJsonObject() && target.isJsonObject()) {
                    State.merge(target.getAsJsonObject(), body.getAsJsonObject());
                }
                h.noContent();
            }
            case "POST" -> {
                JsonElement body = h.json();
                JsonObject item = body != null && body.isJsonObject() ? body.getAsJsonObject().deepCopy() : new JsonObject();
                if (!item.has("id")) item.addProperty("id", State.newId());
                item.addProperty("createTimestamp", State.now());
                if (target.isJsonArray()) {
                    target.getAsJsonArray().add(item);
                } else if (target.isJsonObject()) {
                    State.merge(target.getAsJsonObject(), item);
                }
                h.json(201, State.served(item));
            }
            case "DELETE" -> {
                if (parent.isJsonObject()) parent.getAsJsonObject().remove(key);
                else if (parent.isJsonArray()) parent.getAsJsonArray().remove(target);
                h.noContent();
            }
            default -> h.error(405, "methodNotAllowed", h.method + " not allowed");
        }
    }

    private static JsonElement child(JsonElement parent, String key) {
        if (parent.isJsonObject()) {
            JsonElement e = parent.getAsJsonObject().get(key);
            return e == null || e.isJsonNull() ? null : e;
        }
        if (parent.isJsonArray()) {
            for (JsonElement e : parent.getAsJsonArray()) {
                if (e.isJsonObject() && key.equals(State.str(e.getAsJsonObject(), "id"))) return e;
            }
        }
        return null;
    }

    // ---- bulk actions ----

    private void bulk(Http h, State.Caller session, String collection, String action) throws IOException {
        JsonElement body = h.json();
        switch (action.toLowerCase(Locale.ROOT)) {
            case "bulkupdate" -> {
                JsonObject o = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
                JsonObject fields = o.has("updateFields") ? o.getAsJsonObject("updateFields") : o.deepCopy();
                fields.remove("ids");
                List<JsonObject> targets = new ArrayList<>();
                if (o.has("ids")) {
                    for (JsonElement id : o.getAsJsonArray("ids")) {
                        JsonObject r = state.collection(collection).get(id.getAsString());
                        if (r != null && isVisible(session, collection, r)) targets.add(r);
                    }
                } else {
                    // Without ids the update applies to every record the filters of the query select.
                    targets.addAll(filter(visible(session, collection, h), h));
                }
                JsonArray results = new JsonArray();
                for (JsonObject r : targets) {
                    State.merge(r, fields);
                    if (collection.equals("cameras") && fields.has("on")) {
                        applyOnOff(r);
                        DeviceEvents.statusSet(state, r);
                    }
                    JsonObject res = new JsonObject();
                    res.add("id", r.get("id"));
                    res.addProperty("status", 200);
                    results.add(res);
                }
                h.json(200, results);
            }
            case "bulkcreate" -> {
                JsonArray created = new JsonArray();
                for (JsonElement e : items(body)) {
                    if (e.isJsonObject()) created.add(State.served(newRecord(session, collection, e.getAsJsonObject())));
                }
                h.json(200, created);
            }
            case "bulkdelete" -> {
                int n = 0;
                for (JsonElement e : items(body)) {
                    var it = state.collection(collection).values().iterator();
                    while (it.hasNext()) {
                        JsonObject r = it.next();
                        if (isVisible(session, collection, r) && sameItem(r, e)) {
                            it.remove();
                            n++;
                        }
                    }
                }
                JsonObject res = new JsonObject();
                res.addProperty("deleted", n);
                h.json(200, res);
            }
            default -> h.error(404, "notFound", "No action " + action + " on " + collection);
        }
    }

    /** The items of a bulk body: the array itself, or the first array field of an object (e.g. {"ids": [...]}). */
    private static List<JsonElement> items(JsonElement body) {
        List<JsonElement> out = new ArrayList<>();
        if (body == null) return out;
        if (body.isJsonArray()) {
            body.getAsJsonArray().forEach(out::add);
        } else if (body.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : body.getAsJsonObject().entrySet()) {
                if (f.getValue().isJsonArray()) {
                    f.getValue().getAsJsonArray().forEach(out::add);
                    break;
                }
            }
        }
        return out;
    }

    /** An id string matches by id; an object by its id, else by all its plain fields. */
    private static boolean sameItem(JsonObject record, JsonElement item) {
        if (item.isJsonPrimitive()) return item.getAsString().equals(State.str(record, "id"));
        if (!item.isJsonObject()) return false;
        JsonObject o = item.getAsJsonObject();
        if (o.has("id") && !o.get("id").isJsonNull()) return o.get("id").getAsString().equals(State.str(record, "id"));
        for (Map.Entry<String, JsonElement> f : o.entrySet()) {
            if (f.getValue().isJsonPrimitive() && !f.getValue().getAsString().equals(State.str(record, f.getKey()))) return false;
        }
        return true;
    }

    // ---- feeds and preview streams ----

    /**
     * The feeds of the caller's cameras: a preview feed (its multipart URL is this server's preview stream) and a main
     * feed. A URL is given only when "include" names it, as the service does.
     */
    private List<JsonObject> feeds(State.Caller session, String include) {
        Set<String> includes = new LinkedHashSet<>(include == null ? List.of() : Arrays.asList(include.split(",")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cam : state.collection("cameras").values()) {
            if (!isVisible(session, "cameras", cam)) continue;
            String id = cam.get("id").getAsString();
            for (String type : new String[]{"preview", "main"}) {
                JsonObject f = new JsonObject();
                f.addProperty("id", id + "-" + type);
                f.addProperty("deviceId", id);
                f.addProperty("type", type);
                f.addProperty("mediaType", "video");
                History.streamUrls(f, cam, type, includes, baseUrl.get());
                if (type.equals("preview") && includes.contains("multipartUrl")) {
                    f.addProperty("multipartUrl", baseUrl.get() + "api/v3.0/media/streams/multipart?deviceId="
                            + URLEncoder.encode(id, StandardCharsets.UTF_8));
                }
                out.add(f);
            }
            Signaling.addFeed(state, id, includes, out);
        }
        return out;
    }

    /** A multipart/x-mixed-replace stream of preview frames, each part with a "timestamp" header. */
    private void multipart(Http h, State.Caller session, String deviceId) throws IOException {
        String name;
        synchronized (state) {
            JsonObject cam = deviceId == null ? null : state.collection("cameras").get(deviceId);
            if (cam == null || !isVisible(session, "cameras", cam)) {
                h.error(404, "notFound", "camera " + deviceId + " not found");
                return;
            }
            JsonObject status = cam.has("status") && cam.get("status").isJsonObject() ? cam.getAsJsonObject("status") : null;
            if (status != null && !"online".equals(State.str(status, "connectionStatus"))) {
                h.error(409, "conflict", "camera " + deviceId + " is not streaming");
                return;
            }
            name = State.str(cam, "name");
        }
        String boundary = "frame";
        h.exchange.getResponseHeaders().set("Content-Type", "multipart/x-mixed-replace; boundary=" + boundary);
        h.exchange.sendResponseHeaders(200, 0);
        try (OutputStream os = h.exchange.getResponseBody()) {
            for (int i = 0; i < STREAM_FRAMES; i++) {
                String ts = OffsetDateTime.now(ZoneOffset.UTC).format(FRAME_TIME);
                byte[] jpeg = Images.frame(name, ts);
                String head = "--" + boundary + "\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpeg.length
                        + "\r\ntimestamp: " + ts + "\r\n\r\n";
                os.write(head.getBytes(StandardCharsets.US_ASCII));
                os.write(jpeg);
                os.write("\r\n".getBytes(StandardCharsets.US_ASCII));
                os.flush();
                Thread.sleep(STREAM_FRAME_MILLIS);
            }
            os.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.US_ASCII));
        } catch (IOException | InterruptedException e) {
            // The app closed the stream (or the server stops).
        } finally {
            h.exchange.close();
        }
    }

    // ---- images ----

    /** A JPEG frame of a camera (live or recorded), drawn with the camera's name and the time asked for. */
    void image(Http h, String deviceId, String when) throws IOException {
        JsonObject cam = deviceId == null ? null : state.collection("cameras").get(deviceId);
        if (cam == null) {
            h.error(404, "notFound", "camera " + deviceId + " not found");
            return;
        }
        // The frame's time, which the app reads from the header: now for a live frame.
        String at = "live".equals(when) ? OffsetDateTime.now(ZoneOffset.UTC).format(History.ISO) : when;
        if (at != null) h.exchange.getResponseHeaders().set("x-een-timestamp", at);
        h.send(200, "image/jpeg", Images.frame(State.str(cam, "name"), when == null ? "now" : when));
    }
}
