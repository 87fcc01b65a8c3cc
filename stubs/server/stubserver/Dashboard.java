// Stand-in for the video-cloud service (not rebuilt here): the older "/g/device/..." bridge commands the dashboard
// sends — restart a bridge, turn all of its cameras on or off — served from the same in-memory State as the v3 calls;
// a managed switch's reboot ("/g/action/reboot") and port actions; and the rules of a camera create (POST /cameras): behind a bridge from an available device, or direct-to-cloud by MAC.
package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Instant;

final class Dashboard {

    private Dashboard() {
    }

    /** Serves "/g/device/{restart|allon|alloff}?id=bridgeId"; false when the path is none of them. */
    static boolean serve(Http h, State state, State.Caller session, String p) throws IOException {
        if (p.equals("action/reboot")) return rebootSwitch(h, state, session);
        if (!p.equals("device/restart") && !p.equals("device/allon") && !p.equals("device/alloff")) return false;
        JsonObject bridge = state.collection("bridges").get(h.q("id"));
        if (!h.method.equals("POST")) {
            h.error(405, "methodNotAllowed", h.method + " /g/" + p);
        } else if (bridge == null || !session.accountId.equals(bridge.get("accountId").getAsString())) {
            h.error(404, "notFound", "No such bridge " + h.q("id"));
        } else if (p.equals("device/restart")) {
            bridge.addProperty("lastRestartTimestamp", Instant.now().toString());
            h.json(200, new JsonObject());
        } else {
            boolean on = p.equals("device/allon");
            for (JsonObject camera : state.collection("cameras").values()) {
                if (!camera.has("bridgeId") || !bridge.get("id").equals(camera.get("bridgeId"))) continue;
                camera.addProperty("on", on);
                if (!camera.has("status") || !camera.get("status").isJsonObject()) camera.add("status", new JsonObject());
                camera.getAsJsonObject("status").addProperty("connectionStatus", on ? "online" : "off");
            }
            h.json(200, new JsonObject());
        }
        return true;
    }

    /**
     * A new camera (POST /cameras, before the generic create): a bridge camera ("bridge") needs an addable available
     * device of the caller's account and a bridge of the account that sees it; the device then leaves the available
     * list. A direct-to-cloud camera ("cameraDirect") needs a MAC address "XX:XX:XX:XX:XX:XX". Else 400; true when
     * refused.
     */
    static boolean refusedCamera(Http h, State state, State.Caller session, JsonObject body) throws IOException {
        String strategy = State.str(body, "registrationStrategy");
        JsonObject info = new JsonObject();
        if ("cameraDirect".equals(strategy)) {
            String mac = State.str(body, "macAddress");
            if (mac == null || !mac.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}")) {
                h.error(400, "badRequest", "Invalid MAC address " + mac);
                return true;
            }
            info.addProperty("directToCloud", true);
            info.addProperty("macAddress", mac);
        } else if ("bridge".equals(strategy)) {
            String guid = State.str(body, "guid");
            JsonObject device = guid == null ? null : state.collection("availableDevices").get(guid);
            JsonObject bridge = state.collection("bridges").get(String.valueOf(State.str(body, "bridgeId")));
            if (device == null || !session.accountId.equals(State.str(device, "accountId"))
                    || !"addable".equals(State.str(device, "state"))) {
                h.error(400, "badRequest", "No addable device " + guid);
                return true;
            }
            if (bridge == null || !session.accountId.equals(State.str(bridge, "accountId"))
                    || !device.getAsJsonArray("visibleByBridges").toString().contains("\"" + bridge.get("id").getAsString() + "\"")) {
                h.error(400, "badRequest", "The bridge does not see device " + guid);
                return true;
            }
            state.collection("availableDevices").remove(guid);
            info.addProperty("directToCloud", false);
            info.addProperty("guid", guid);
            if (device.has("make")) info.add("make", device.get("make"));
            if (device.has("model")) info.add("model", device.get("model"));
        } else {
            return false;
        }
        info.addProperty("icon", "securityCamera");
        body.add("deviceInfo", info);
        return false;
    }

    /** "/g/action/reboot" {id, force}: records the reboot on the caller's switch; 404 for another's. */
    private static boolean rebootSwitch(Http h, State state, State.Caller session) throws IOException {
        JsonObject body = h.jsonObject();
        JsonObject sw = body.has("id") ? state.collection("switches").get(body.get("id").getAsString()) : null;
        if (!h.method.equals("POST")) {
            h.error(405, "methodNotAllowed", h.method + " /g/action/reboot");
        } else if (sw == null || !session.accountId.equals(State.str(sw, "accountId"))) {
            h.error(404, "notFound", "No such switch");
        } else {
            sw.addProperty("lastRebootTimestamp", Instant.now().toString());
            sw.addProperty("lastRebootForced", body.has("force") && body.get("force").getAsBoolean());
            h.json(200, new JsonObject());
        }
        return true;
    }

    /**
     * "POST /switches/{id}/ports/{portId}/actions" {action: enable|disable}: turns the port's power on or off (a port
     * turned off draws none); 404 for an unknown port, 400 for another action. False for any other path.
     */
    static boolean portAction(Http h, JsonObject sw, java.util.List<String> segs) throws IOException {
        if (segs.size() != 5 || !segs.get(2).equals("ports") || !segs.get(4).equals("actions") || !h.method.equals("POST")) {
            return false;
        }
        String action = State.str(h.jsonObject(), "action");
        JsonObject port = null;
        if (sw.has("ports")) for (var e : sw.getAsJsonArray("ports")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(Http.decode(segs.get(3)))) port = e.getAsJsonObject();
        }
        if (port == null) {
            h.error(404, "notFound", "No port " + segs.get(3));
        } else if (!"enable".equals(action) && !"disable".equals(action)) {
            h.error(400, "badRequest", "Unknown port action " + action);
        } else {
            port.addProperty("enabled", action.equals("enable"));
            if (action.equals("disable")) port.addProperty("power", 0.0);
            h.noContent();
        }
        return true;
    }
}
