// Stand-in for the video-cloud service (not rebuilt here): the older "/g/device" calls of the bridge settings screen
// (read, update, delete a bridge) and the older "/g/layout/list" and "/g/layout" reads its layouts-on-display screen
// makes, served from the same in-memory State as the v3 calls. A bridge's settings are kept on its v3 record under
// "_legacy" (never served by v3): "settings" (notes, location...) and "cameraSettings" (upnp_enable, local display...,
// changed by camera_settings_add / camera_settings_delete, read back as camera_parameters' active and user settings).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

final class BridgeSettings {

    private BridgeSettings() {
    }

    /** Serves "/g/device" for a bridge and "/g/layout[/list]"; false when the call is none of these. */
    static boolean serve(Http h, State state, State.Caller session, String p) throws IOException {
        if (p.equals("layout/list") || p.equals("layout")) {
            if (!h.method.equals("GET")) return false;
            if (p.equals("layout/list")) layoutList(h, state, session);
            else layout(h, state, session);
            return true;
        }
        if (!p.equals("device")) return false;
        JsonObject body = h.method.equals("POST") ? h.jsonObject() : null;
        String id = body != null && body.has("id") ? body.get("id").getAsString() : h.q("id");
        JsonObject bridge = id == null ? null : state.collection("bridges").get(id);
        if (bridge == null) return false;
        if (!session.accountId.equals(bridge.get("accountId").getAsString())) {
            h.error(404, "notFound", "No such bridge " + id);
            return true;
        }
        switch (h.method) {
            case "GET" -> h.json(200, legacy(state, bridge));
            case "DELETE" -> {
                state.collection("bridges").remove(id);
                h.json(200, new JsonObject());
            }
            case "POST" -> {
                if (body.has("name") && body.get("name").getAsString().isBlank()) {
                    h.error(400, "badRequest", "A bridge needs a name");
                    return true;
                }
                update(bridge, body);
                h.json(200, new JsonObject());
            }
            default -> h.error(405, "methodNotAllowed", h.method + " /g/device");
        }
        return true;
    }

    private static JsonObject kept(JsonObject bridge, String part) {
        if (!bridge.has("_legacy")) bridge.add("_legacy", new JsonObject());
        JsonObject legacy = bridge.getAsJsonObject("_legacy");
        if (!legacy.has(part)) legacy.add(part, new JsonObject());
        return legacy.getAsJsonObject(part);
    }

    /** name, timezone, settings (merged), camera_settings_add / _delete (a JSON text {"settings": {...}}). */
    private static void update(JsonObject bridge, JsonObject body) {
        if (body.has("name")) bridge.addProperty("name", body.get("name").getAsString());
        if (body.has("timezone")) bridge.addProperty("timezone", body.get("timezone").getAsString());
        if (body.has("settings")) {
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject("settings").entrySet()) {
                kept(bridge, "settings").add(e.getKey(), e.getValue());
            }
        }
        JsonObject cameraSettings = kept(bridge, "cameraSettings");
        for (String key : new String[]{"camera_settings_add", "camera_settings_delete"}) {
            if (!body.has(key)) continue;
            JsonObject change = JsonParser.parseString(body.get(key).getAsString()).getAsJsonObject();
            if (!change.has("settings")) continue;
            for (Map.Entry<String, JsonElement> e : change.getAsJsonObject("settings").entrySet()) {
                if (key.equals("camera_settings_add")) cameraSettings.add(e.getKey(), e.getValue());
                else cameraSettings.remove(e.getKey());
            }
        }
    }

    /** The v3 record in the older device shape the app's bridge model reads. */
    private static JsonObject legacy(State state, JsonObject bridge) {
        JsonObject out = new JsonObject();
        out.add("id", bridge.get("id"));
        out.add("name", bridge.get("name"));
        out.addProperty("timezone", bridge.has("timezone") ? bridge.get("timezone").getAsString() : "UTC");
        out.addProperty("guid", bridge.get("id").getAsString());
        JsonObject device = bridge.has("deviceInfo") ? bridge.getAsJsonObject("deviceInfo") : new JsonObject();
        out.addProperty("serial_number", device.has("serialNumber") ? device.get("serialNumber").getAsString() : "ESN-" + bridge.get("id").getAsString());
        JsonObject settings = kept(bridge, "settings").deepCopy();
        // the bridge's own display shows all cameras ("default") until told otherwise
        if (!settings.has("local_display_layout_ids")) {
            JsonArray all = new JsonArray();
            all.add("default");
            settings.add("local_display_layout_ids", all);
        }
        out.add("settings", settings);
        boolean online = bridge.has("status") && "online".equals(
                bridge.getAsJsonObject("status").get("connectionStatus").getAsString());
        JsonObject info = new JsonObject();
        // the status bitmask: bit 0x20000 (attached) and 0x100000 (streaming) when online
        info.addProperty("status", String.valueOf(online ? 0x120000 : 0x1));
        info.addProperty("esn", "ESN-" + bridge.get("id").getAsString());
        info.addProperty("ipaddr", "127.0.0.1");
        out.add("camera_info", info);
        JsonObject active = new JsonObject();
        JsonObject user = new JsonObject();
        JsonObject channelMap = new JsonObject();
        channelMap.add("v", new JsonObject());
        active.add("analog_channel_map", channelMap);  // no analog inputs
        for (Map.Entry<String, JsonElement> e : kept(bridge, "cameraSettings").entrySet()) {
            JsonObject setting = new JsonObject();
            setting.add("v", e.getValue());
            active.add(e.getKey(), setting);
            user.add(e.getKey(), e.getValue());
        }
        JsonObject userSettings = new JsonObject();
        userSettings.add("settings", user);
        JsonObject parameters = new JsonObject();
        parameters.add("active_settings", active);
        parameters.add("user_settings", userSettings);
        out.add("camera_parameters", parameters);
        return out;
    }

    /** GET /g/layout/list: [id, name, permissions, types] rows of the caller's layouts. */
    private static void layoutList(Http h, State state, State.Caller session) throws IOException {
        JsonArray rows = new JsonArray();
        for (JsonObject l : state.list("layouts")) {
            if (!session.accountId.equals(l.get("accountId").getAsString())) continue;
            JsonArray row = new JsonArray();
            row.add(l.get("id"));
            row.add(l.get("name"));
            row.add("RWD");
            row.add("[]");
            rows.add(row);
        }
        h.json(200, rows);
    }

    /** GET /g/layout?id=: the layout with its panes, each pane's camera in "cameras". */
    private static void layout(Http h, State state, State.Caller session) throws IOException {
        JsonObject l = h.q("id") == null ? null : state.get("layouts", h.q("id"));
        if (l == null || !session.accountId.equals(l.get("accountId").getAsString())) {
            h.error(404, "notFound", "No such layout " + h.q("id"));
            return;
        }
        JsonArray panes = new JsonArray();
        for (JsonElement e : State.arr(l, "panes")) {
            JsonObject pane = e.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("pane_id", pane.get("id").getAsString());
            out.add("name", pane.get("name"));
            JsonArray cameras = new JsonArray();
            if (pane.has("cameraId")) cameras.add(pane.get("cameraId"));
            out.add("cameras", cameras);
            panes.add(out);
        }
        JsonObject configuration = new JsonObject();
        configuration.add("panes", panes);
        JsonObject out = new JsonObject();
        out.add("id", l.get("id"));
        out.add("name", l.get("name"));
        out.addProperty("permissions", "RWD");
        out.add("configuration", configuration);
        h.json(200, out);
    }
}
