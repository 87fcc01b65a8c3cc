// Stand-in for the video-cloud service (not rebuilt here): the first-responder sharing switch of an account, as the
// home-screen widget turns it on and off (legacy POST /g/account with id and responder_active 1 or 0). It is kept on
// the account under "_legacy", so GET /g/account reads it back in responder_active. To the account's legacy device list
// (GET /g/list/devices, served by Profile) it adds the cameras other accounts share with it as responder cameras (seed
// key "_responderShares": account, cameraId), shared and named by owner, each with its own status.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.Files;

final class Responder {

    private Responder() {
    }

    /** Serves POST /g/account; false for any other call. */
    static boolean serve(Http h, State state, State.Caller session, String p) throws IOException {
        if (!p.equals("account") || !h.method.equals("POST")) return false;
        String id = h.form("id");
        String active = h.form("responder_active");
        JsonObject account = id == null ? null : state.collection("accounts").get(id);
        if (account == null || !state.mayActFor(state.collection("users").get(session.userId), id)) {
            h.error(404, "notFound", "account " + id + " not found");
        } else if (!"1".equals(active) && !"0".equals(active)) {
            h.error(400, "badRequest", "responder_active must be 1 or 0");
        } else {
            if (!account.has("_legacy")) account.add("_legacy", new JsonObject());
            account.getAsJsonObject("_legacy").addProperty("responder_active", active.equals("1"));
            h.json(200, new JsonObject());
        }
        return true;
    }

    /**
     * Adds to the legacy device list (served by Profile) the cameras other accounts share with this one as responder
     * cameras: shared, responder, named by their owner account.
     */
    static void addResponderShares(JsonArray out, State state, State.Caller session) throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(State.findSeed())).getAsJsonObject();
        if (!seed.has("_responderShares")) return;
        for (JsonElement e : seed.getAsJsonArray("_responderShares")) {
            JsonObject share = e.getAsJsonObject();
            if (!session.accountId.equals(State.str(share, "account"))) continue;
            JsonObject cam = state.collection("cameras").get(State.str(share, "cameraId"));
            if (cam == null) continue;
            JsonObject owner = state.collection("accounts").get(State.str(cam, "accountId"));
            out.add(device(cam, 1, owner == null ? null : State.str(owner, "name"), 1));
        }
    }

    /**
     * A camera's status as the service's legacy bitmask carries it, from its connection status: 0x20000 on,
     * 0x100000 its bridge reaches the internet, 0x40000 online, 0x100 needs a password, 0x80000 recording.
     */
    static long status(JsonObject cam) {
        JsonObject status = cam.has("status") && cam.get("status").isJsonObject() ? cam.getAsJsonObject("status") : new JsonObject();
        long bits = switch (String.valueOf(State.str(status, "connectionStatus"))) {
            case "online" -> 0x20000 | 0x100000 | 0x40000;
            case "off" -> 0x100000;
            case "bridgeOffline" -> 0x20000;
            case "invalidCredentials" -> 0x20000 | 0x100000 | 0x100;
            default -> 0x20000 | 0x100000;
        };
        return "RECORDING".equals(State.str(status, "recordingStatus")) ? bits | 0x80000 : bits;
    }

    /** One device in the legacy list's positions (28 of them; 19, 22 and 23 unused). */
    private static JsonArray device(JsonObject cam, int shared, String ownerName, int responder) {
        JsonArray d = new JsonArray();
        d.add(State.str(cam, "accountId"));
        d.add(State.str(cam, "id"));
        d.add(State.str(cam, "name"));
        d.add("camera");
        d.add(new JsonArray());
        d.add("ATTD");
        d.add("");
        JsonArray tags = new JsonArray();
        if (cam.has("tags")) cam.getAsJsonArray("tags").forEach(tags::add);
        d.add(tags);
        d.add(State.str(cam, "id"));
        d.add(State.str(cam, "id"));
        d.add(status(cam));
        d.add("UTC");
        d.add(0);
        d.add(0);
        d.add("");
        d.add(shared);
        d.add(ownerName == null ? JsonNull.INSTANCE : new JsonPrimitive(ownerName));
        d.add(false);
        d.add("");
        d.add(JsonNull.INSTANCE);
        JsonArray location = new JsonArray();
        for (int i = 0; i < 7; i++) location.add(JsonNull.INSTANCE);
        d.add(location);
        d.add("");
        d.add(JsonNull.INSTANCE);
        d.add(JsonNull.INSTANCE);
        d.add(new JsonArray());
        d.add(responder);
        d.add(new JsonObject());
        d.add("");
        return d;
    }
}
