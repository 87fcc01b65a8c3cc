// Stand-in for the video-cloud service (not rebuilt here): the older "/g/device/..." bridge commands the dashboard
// sends — restart a bridge, turn all of its cameras on or off — served from the same in-memory State as the v3 calls.
package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Instant;

final class Dashboard {

    private Dashboard() {
    }

    /** Serves "/g/device/{restart|allon|alloff}?id=bridgeId"; false when the path is none of them. */
    static boolean serve(Http h, State state, State.Caller session, String p) throws IOException {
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
}
