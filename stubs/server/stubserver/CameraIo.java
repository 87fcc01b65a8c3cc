// Stand-in for the video-cloud service (not rebuilt here): a camera's I/O ports in the older camera view of "/g/device"
// (CameraSettings), made from the camera's v3 "io.ports" (each {id, name, type or direction, enabled, status.state}) so
// that both views show the same ports. The view's camera_io lists them (name and token = the port's id); each port's
// config has a default made from the port and, once saved, the stored config (the "camera_io_*_config" that
// camera_settings_add's settings left in the camera's settings), both with the port's name and enabled flag. A saved
// config writes the name and the enabled flag back to the v3 port, a saved output state to the port's status, and the
// device-events socket reports the output's new state (DeviceEvents.outputSet), as it does after the v3
// "PATCH /cameras/{id}/io/ports/{portId}" of an output's status.
// Also "GET /g/list/users": the account's users in the older positional form [id, first name, last name, e-mail].
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CameraIo {

    private static final String[] CONFIGS = {"camera_io_input_config", "camera_io_output_config"};

    private CameraIo() {
    }

    /** Serves "GET /g/list/users"; false for any other call. */
    static boolean serve(Http h, State state, State.Caller session, String p) throws IOException {
        if (!p.equals("list/users") || !h.method.equals("GET")) return false;
        JsonArray out = new JsonArray();
        for (JsonObject u : state.list("users")) {
            if (!session.accountId.equals(State.str(u, "accountId"))) continue;
            JsonArray a = new JsonArray();
            for (String key : new String[]{"id", "firstName", "lastName", "email"}) a.add(State.str(u, key));
            out.add(a);
        }
        h.json(200, out);
        return true;
    }

    /** Adds the ports to the view's camera_parameters: active settings, and the schedules to its user settings. */
    static void view(JsonObject camera, JsonObject kept, JsonObject parameters) {
        JsonObject active = parameters.getAsJsonObject("active_settings");
        JsonObject stored = kept.getAsJsonObject("settings");
        JsonObject inputs = new JsonObject(), outputs = new JsonObject(), states = new JsonObject();
        JsonArray inputList = new JsonArray(), outputList = new JsonArray();
        for (JsonObject port : ports(camera)) {
            String id = State.str(port, "id");
            boolean input = isInput(port);
            JsonObject io = new JsonObject();
            io.addProperty("token", id);
            io.addProperty("type", input ? "input" : "output");
            io.addProperty("name", id);
            (input ? inputList : outputList).add(io);
            JsonObject entry = new JsonObject();
            entry.addProperty("polarity", input ? "active_low" : "normally_open");
            entry.addProperty("alert", false);
            entry.addProperty("record", false);
            entry.addProperty("token", id);
            entry.addProperty("x_alert_icon", "bell");
            (input ? inputs : outputs).add(id, entry);
            if (!input) {
                JsonObject s = new JsonObject();
                s.addProperty("state", "active".equals(state(port)) ? "active" : "idle");
                states.add(id, s);
            }
        }
        JsonObject ioDefaults = new JsonObject();
        ioDefaults.add("inputs", inputList);
        ioDefaults.add("outputs", outputList);
        JsonObject io = new JsonObject();
        io.add("d", ioDefaults);
        active.add("camera_io", io);
        for (String key : CONFIGS) {
            JsonObject defaults = key.equals(CONFIGS[0]) ? inputs : outputs;
            JsonObject current = new JsonObject();
            JsonObject saved = stored.has(key) && stored.get(key).isJsonObject() ? stored.getAsJsonObject(key) : new JsonObject();
            for (Map.Entry<String, JsonElement> e : defaults.entrySet()) {
                JsonObject port = port(camera, e.getKey());
                withPort(e.getValue().getAsJsonObject(), port);
                if (saved.has(e.getKey())) current.add(e.getKey(), withPort(saved.getAsJsonObject(e.getKey()).deepCopy(), port));
            }
            JsonObject config = new JsonObject();
            config.add("d", defaults);
            config.add("v", current);
            active.add(key, config);
        }
        JsonObject outputState = new JsonObject();
        outputState.add("d", states.deepCopy());
        outputState.add("v", states);
        active.add("camera_io_output_state", outputState);
        parameters.getAsJsonObject("user_settings").add("schedules", kept.has("schedules") ? kept.get("schedules") : new JsonObject());
    }

    /** Writes a saved port config's name and enabled flag, and a saved output state, to the camera's v3 ports. */
    static void update(State state, JsonObject camera, JsonObject add) {
        if (!add.has("settings") || !add.get("settings").isJsonObject()) return;
        JsonObject settings = add.getAsJsonObject("settings");
        for (String key : CONFIGS) {
            if (!settings.has(key) || !settings.get(key).isJsonObject()) continue;
            for (Map.Entry<String, JsonElement> e : settings.getAsJsonObject(key).entrySet()) {
                JsonObject port = port(camera, e.getKey());
                if (port == null || !e.getValue().isJsonObject()) continue;
                JsonObject entry = e.getValue().getAsJsonObject();
                if (entry.has("username")) port.add("name", entry.get("username"));
                if (entry.has("enable")) port.add("enabled", entry.get("enable"));
            }
        }
        if (settings.has("camera_io_output_state") && settings.get("camera_io_output_state").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : settings.getAsJsonObject("camera_io_output_state").entrySet()) {
                JsonObject port = port(camera, e.getKey());
                if (port == null || !e.getValue().isJsonObject() || !e.getValue().getAsJsonObject().has("state")) continue;
                if (!port.has("status") || !port.get("status").isJsonObject()) port.add("status", new JsonObject());
                port.getAsJsonObject("status").add("state", e.getValue().getAsJsonObject().get("state"));
                reportOutput(state, camera, port);
            }
        }
    }

    /** After "PATCH /cameras/{id}/io/ports/{portId}" (path: the part after the camera): a set output state is reported. */
    static void patched(Http h, State state, JsonObject camera, List<String> path) throws IOException {
        if (path.size() != 3 || !path.get(0).equals("io") || !path.get(1).equals("ports")) return;
        JsonObject port = port(camera, Http.decode(path.get(2)));
        if (port != null && !isInput(port) && h.jsonObject().has("status")) reportOutput(state, camera, port);
    }

    /** The device-events socket reports the output's state, by its index among the camera's outputs. */
    private static void reportOutput(State state, JsonObject camera, JsonObject port) {
        List<JsonObject> outputs = ports(camera);
        outputs.removeIf(CameraIo::isInput);
        DeviceEvents.outputSet(state, camera, outputs.indexOf(port), State.str(port, "name"), state(port));
    }

    private static JsonObject withPort(JsonObject entry, JsonObject port) {
        entry.addProperty("username", port.has("name") ? port.get("name").getAsString() : "");
        entry.addProperty("enable", !port.has("enabled") || port.get("enabled").getAsBoolean());
        return entry;
    }

    private static List<JsonObject> ports(JsonObject camera) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement io = camera.get("io");
        if (io == null || !io.isJsonObject() || !io.getAsJsonObject().has("ports")) return out;
        for (JsonElement p : io.getAsJsonObject().getAsJsonArray("ports")) if (p.isJsonObject()) out.add(p.getAsJsonObject());
        return out;
    }

    private static JsonObject port(JsonObject camera, String id) {
        for (JsonObject p : ports(camera)) if (id.equals(State.str(p, "id"))) return p;
        return null;
    }

    /** The port's kind: "type" as the v3 port has it, or "direction". */
    private static boolean isInput(JsonObject port) {
        String type = port.has("type") ? State.str(port, "type") : State.str(port, "direction");
        return "input".equals(type);
    }

    private static String state(JsonObject port) {
        if (port.has("status") && port.get("status").isJsonObject()) return State.str(port.getAsJsonObject("status"), "state");
        return State.str(port, "state");
    }
}
