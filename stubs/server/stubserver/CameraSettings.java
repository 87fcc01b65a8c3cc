// Stand-in for the video-cloud service (not rebuilt here): the older "/g/device" calls of the camera settings screen
// (read, update, delete a camera), served from the same in-memory State as the v3 calls. A camera's legacy view is made
// from its v3 record and its "cameraSettings" record (same id): "timezone", "settings" (the camera's own settings:
// credentials, notes, location, retention...) and "active_settings" (each {"v": value, "d": default, "min"/"max"};
// "min" holds the options of a setting that has a list). An update merges "settings" into the camera's settings, and the
// "settings" of camera_settings_add (a JSON text) into both its settings and the "v" of the active setting of that key;
// the keys of camera_settings_delete's "settings" and "schedules" are removed.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneId;
import java.util.Map;

final class CameraSettings {

    private CameraSettings() {
    }

    /** Serves "/g/device" for a camera; false when the call is not about a camera. */
    static boolean serve(Http h, State state, State.Caller session, String p) throws IOException {
        if (!p.equals("device")) return false;
        JsonObject body = h.method.equals("POST") ? h.jsonObject() : null;
        String id = body != null && body.has("id") ? body.get("id").getAsString() : h.q("id");
        JsonObject camera = id == null ? null : state.collection("cameras").get(id);
        if (camera == null) return false;
        if (!session.accountId.equals(camera.get("accountId").getAsString())) {
            h.error(404, "notFound", "No such camera " + id);
            return true;
        }
        switch (h.method) {
            case "GET" -> h.json(200, legacy(state, camera));
            case "DELETE" -> {
                state.collection("cameras").remove(id);
                h.json(200, new JsonObject());
            }
            case "POST" -> {
                if (body.has("name") && body.get("name").getAsString().isBlank()) {
                    h.error(400, "badRequest", "A camera needs a name");
                    return true;
                }
                update(state, kept(state, id), camera, body);
                h.json(200, new JsonObject());
            }
            default -> h.error(405, "methodNotAllowed", h.method + " /g/device");
        }
        return true;
    }

    /** The camera's "cameraSettings" record, made empty when the seed has none. */
    static JsonObject kept(State state, String id) {
        JsonObject k = state.collection("cameraSettings").get(id);
        if (k == null) {
            k = new JsonObject();
            k.addProperty("id", id);
            state.collection("cameraSettings").put(id, k);
        }
        for (String part : new String[]{"settings", "active_settings"}) if (!k.has(part)) k.add(part, new JsonObject());
        return k;
    }

    private static JsonObject legacy(State state, JsonObject camera) {
        String id = camera.get("id").getAsString();
        JsonObject k = kept(state, id);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", camera.get("name").getAsString());
        String zone = k.has("timezone") ? k.get("timezone").getAsString() : "UTC";
        o.addProperty("timezone", zone);
        o.addProperty("utcOffset", ZoneId.of(zone).getRules().getOffset(Instant.now()).getTotalSeconds());
        o.add("tags", camera.has("tags") ? camera.get("tags") : new JsonArray());
        JsonObject settings = k.getAsJsonObject("settings").deepCopy();
        String bridgeId = camera.has("bridgeId") && !camera.get("bridgeId").isJsonNull() ? camera.get("bridgeId").getAsString() : null;
        if (bridgeId != null) settings.addProperty("bridge", bridgeId);
        JsonObject info = new JsonObject();
        JsonObject device = camera.has("deviceInfo") ? camera.getAsJsonObject("deviceInfo") : new JsonObject();
        if (device.has("make")) info.addProperty("r_make", device.get("make").getAsString());
        if (device.has("model")) info.addProperty("model", device.get("model").getAsString());
        if (device.has("guid")) settings.addProperty("guid", device.get("guid").getAsString());
        if (bridgeId != null) info.addProperty("bridgeid", bridgeId);
        info.addProperty("class", "camera");
        o.add("camera_info", info);
        o.add("settings", settings);
        JsonObject parameters = new JsonObject();
        JsonObject active = k.getAsJsonObject("active_settings").deepCopy();
        JsonObject on = new JsonObject();
        int onValue = !camera.has("on") || camera.get("on").getAsBoolean() ? 1 : 0;
        on.addProperty("v", onValue);
        on.addProperty("d", 1);
        on.addProperty("min", 0);
        on.addProperty("max", 1);
        active.add("camera_on", on);
        parameters.add("active_settings", active);
        parameters.add("user_settings", k.getAsJsonObject("settings").deepCopy());
        parameters.add("schedules", k.has("schedules") ? k.get("schedules") : new JsonObject());
        CameraIo.view(camera, k, parameters);
        o.add("camera_parameters", parameters);
        JsonObject bridges = new JsonObject();
        if (bridgeId != null) bridges.addProperty(bridgeId, "ATTD");
        o.add("bridges", bridges);
        return o;
    }

    /** Merges one update into the camera's v3 record and its legacy settings. */
    static void update(State state, JsonObject k, JsonObject camera, JsonObject body) {
        JsonElement wasOn = camera.get("on");
        if (body.has("name")) camera.addProperty("name", body.get("name").getAsString());
        if (body.has("timezone") && !body.get("timezone").isJsonNull()) k.add("timezone", body.get("timezone"));
        if (body.has("tags") && body.get("tags").isJsonArray()) camera.add("tags", body.get("tags"));
        if (body.has("settings") && body.get("settings").isJsonObject()) {
            merge(k.getAsJsonObject("settings"), body.getAsJsonObject("settings"), null, camera);
        }
        JsonObject add = parsed(body, "camera_settings_add");
        CameraViewports.replaceWhole(k, add);
        if (add != null && add.has("settings") && add.get("settings").isJsonObject()) {
            merge(k.getAsJsonObject("settings"), add.getAsJsonObject("settings"), k.getAsJsonObject("active_settings"), camera);
        }
        if (add != null && add.has("schedules") && add.get("schedules").isJsonObject()) {
            if (!k.has("schedules")) k.add("schedules", new JsonObject());
            for (Map.Entry<String, JsonElement> e : add.getAsJsonObject("schedules").entrySet())
                k.getAsJsonObject("schedules").add(e.getKey(), e.getValue());
        }
        if (add != null) CameraIo.update(state, camera, add);
        if (camera.has("on") && !camera.get("on").equals(wasOn)) {
            // camera_on turned the camera on or off: its status follows, and the device-events socket reports it.
            Endpoints.applyOnOff(camera);
            DeviceEvents.statusSet(state, camera);
        }
        JsonObject delete = parsed(body, "camera_settings_delete");
        if (delete != null) {
            if (delete.has("settings") && delete.get("settings").isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : delete.getAsJsonObject("settings").entrySet()) {
                    JsonElement kept = k.getAsJsonObject("settings").get(e.getKey());
                    if (kept != null && kept.isJsonObject() && e.getValue().isJsonObject()) {
                        for (String key : e.getValue().getAsJsonObject().keySet()) kept.getAsJsonObject().remove(key);
                    }
                }
            }
            if (delete.has("schedules") && delete.get("schedules").isJsonObject() && k.has("schedules")) {
                for (String key : delete.getAsJsonObject("schedules").keySet()) k.getAsJsonObject("schedules").remove(key);
            }
        }
    }

    /**
     * Writes each non-null value into [settings] (an object value's keys one by one, so a map such as alert_modes keeps
     * its other entries) and, where [active] has the key, into that setting's "v"; camera_on also turns the v3 camera
     * on or off.
     */
    private static void merge(JsonObject settings, JsonObject values, JsonObject active, JsonObject camera) {
        for (Map.Entry<String, JsonElement> e : values.entrySet()) {
            String key = e.getKey();
            JsonElement value = e.getValue();
            if (value.isJsonNull()) continue;
            if (value.isJsonObject() && settings.has(key) && settings.get(key).isJsonObject()) {
                for (Map.Entry<String, JsonElement> inner : value.getAsJsonObject().entrySet())
                    settings.getAsJsonObject(key).add(inner.getKey(), inner.getValue());
            } else {
                settings.add(key, value);
            }
            if (active != null && active.has(key) && active.get(key).isJsonObject()) active.getAsJsonObject(key).add("v", value);
            if (key.equals("camera_on")) camera.addProperty("on", value.getAsInt() == 1);
        }
    }

    private static JsonObject parsed(JsonObject body, String key) {
        if (!body.has(key) || body.get(key).isJsonNull()) return null;
        JsonElement e = JsonParser.parseString(body.get(key).getAsString());
        return e.isJsonObject() ? e.getAsJsonObject() : null;
    }
}
