// Stand-in for the video-cloud service (not rebuilt here): the older "/g/user" calls of the profile screens (save the
// profile, change the password, change two-factor (turning it on waits for the code sent, /g/tfa/authorize), change the
// e-mail with a code sent to the new address), on the same in-memory users as the other calls. The profile
// fields that the v3 user lacks (alternate e-mail, time zone, support PIN, notify rules and period, two-factor) are
// kept on the user under "_profile".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;
import java.util.Random;

final class Profile {

    /** Legacy profile fields kept as they are sent. */
    private static final String[] KEPT = {
            "alternate_email", "timezone", "user_pin", "notify_rule", "notify_period",
            "is_two_factor_authentication_enabled", "sms_phone", "country", "camera_shares",
    };

    /** E-mail change requests a user may make before one is confirmed. */
    private static final int MAX_EMAIL_CHANGE_REQUESTS = 3;

    private Profile() {
    }

    /** Adds the kept profile fields of user [u] to its legacy view [out]. */
    static void addTo(JsonObject u, JsonObject out) {
        JsonObject p = u.has("_profile") ? u.getAsJsonObject("_profile") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : p.entrySet()) out.add(e.getKey(), e.getValue().deepCopy());
        if (!out.has("timezone")) out.addProperty("timezone", "US/Pacific");
        if (!out.has("camera_shares")) out.add("camera_shares", new JsonArray());
    }

    /** POST /g/user: saves the fields of the body (a profile) on the session's user. False: not a profile call. */
    static boolean serve(Http h, State state, State.Caller session, String p) throws IOException {
        JsonObject u = state.collection("users").get(session.userId);
        if (p.equals("user") && h.method.equals("POST")) {
            JsonObject body = h.jsonObject();
            JsonObject kept = u.has("_profile") ? u.getAsJsonObject("_profile") : new JsonObject();
            for (String k : KEPT) if (body.has(k)) kept.add(k, body.get(k));
            // The app marks the camera shares it changed with a leading "M"; they are kept without it.
            if (body.has("camera_shares")) {
                for (JsonElement share : kept.getAsJsonArray("camera_shares")) {
                    JsonArray entry = share.getAsJsonArray();
                    if (!entry.isEmpty() && entry.get(0).getAsString().equals("M")) entry.remove(0);
                }
            }
            u.add("_profile", kept);
            if (body.has("first_name") && !body.get("first_name").isJsonNull()) u.add("firstName", body.get("first_name"));
            if (body.has("last_name") && !body.get("last_name").isJsonNull()) u.add("lastName", body.get("last_name"));
            if (body.has("email") && !body.get("email").isJsonNull()) u.add("email", body.get("email"));
            if (body.has("json") && !body.get("json").isJsonNull()) {
                u.add("_json", JsonParser.parseString(body.get("json").getAsString()));
            }
            h.json(200, new Legacy(state).user(session));
        } else if (p.equals("user/password") && h.method.equals("POST")) {
            JsonObject body = h.jsonObject();
            String current = State.str(body, "current_password");
            String password = State.str(body, "password");
            if (current == null || !current.equals(State.str(u, "_password"))) {
                h.error(400, "badRequest", "Wrong current password");
            } else if (password == null || password.isEmpty() || password.equals(current)) {
                JsonObject failed = new JsonObject();
                failed.addProperty(password == null || password.isEmpty() ? "length" : "same_password", true);
                JsonObject data = new JsonObject();
                data.add("failed_requirements", failed);
                JsonObject reply = new JsonObject();
                reply.add("data", data);
                h.json(400, reply);
            } else {
                u.addProperty("_password", password);
                h.json(200, new JsonObject());
            }
        } else if (p.equals("user/tfa") && h.method.equals("POST")) {
            // The password confirms the change. Turning two-factor on waits for the code then sent (pending until
            // /g/tfa/authorize accepts it); turning it off holds at once.
            JsonObject body = h.jsonObject();
            if (!State.str(u, "_password").equals(State.str(body, "password"))) {
                h.error(400, "badRequest", "Wrong password");
                return true;
            }
            JsonObject update = body.has("update_json") && body.get("update_json").isJsonObject()
                    ? body.getAsJsonObject("update_json") : new JsonObject();
            u.remove("_tfaPending");
            if (update.has("is_two_factor_authentication_enabled")
                    && update.get("is_two_factor_authentication_enabled").getAsInt() == 1) {
                u.add("_tfaPending", update);
                state.putTfaCode(session.userId, String.format("%06d", new Random().nextInt(1_000_000)));
            } else {
                keep(u, update);
            }
            h.json(200, new JsonObject());
        } else if (p.equals("tfa/authorize") && h.method.equals("POST") && u.has("_tfaPending")) {
            // The code confirms the pending two-factor change; a wrong one leaves it pending, to be typed again (a
            // bad request: the session itself stays valid).
            String code = h.form("code");
            if (code == null || !code.equals(state.takeTfaCode(session.userId, code))) {
                h.error(400, "badRequest", "Wrong or expired code");
                return true;
            }
            keep(u, u.getAsJsonObject("_tfaPending"));
            u.remove("_tfaPending");
            h.json(200, new JsonObject());
        } else if (p.equals("user/email") && h.method.equals("POST")) {
            // The password confirms the request; a code goes to the new address, which no user may hold yet.
            JsonObject body = h.jsonObject();
            String email = State.str(body, "email");
            int requests = u.has("_emailChangeRequests") ? u.get("_emailChangeRequests").getAsInt() : 0;
            if (!State.str(u, "_password").equals(State.str(body, "password"))) {
                h.error(403, "forbidden", "Wrong password");
            } else if (requests >= MAX_EMAIL_CHANGE_REQUESTS) {
                h.error(429, "tooManyRequests", "Too many e-mail change requests");
            } else if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || state.userByEmail(email) != null) {
                h.error(400, "badRequest", "Invalid or used e-mail");
            } else {
                JsonObject pending = new JsonObject();
                pending.addProperty("email", email);
                pending.addProperty("code", String.format("%06d", new Random().nextInt(1_000_000)));
                u.add("_emailChange", pending);
                u.addProperty("_emailChangeRequests", requests + 1);
                h.json(200, new JsonObject());
            }
        } else if (p.equals("user/email/confirm") && h.method.equals("POST")) {
            JsonObject body = h.jsonObject();
            JsonObject pending = u.has("_emailChange") ? u.getAsJsonObject("_emailChange") : null;
            if (pending == null || !State.str(pending, "email").equals(State.str(body, "email"))
                    || !State.str(pending, "code").equals(State.str(body, "code"))) {
                h.error(400, "badRequest", "Wrong or expired code");
            } else {
                u.addProperty("email", State.str(pending, "email"));
                u.remove("_emailChange");
                u.remove("_emailChangeRequests");
                h.json(200, new Legacy(state).user(session));
            }
        } else if (p.equals("list/devices") && h.method.equals("GET")) {
            h.json(200, devices(state, session));
        } else {
            return false;
        }
        return true;
    }

    /** Keeps the fields of [update] among the profile fields of user [u]. */
    private static void keep(JsonObject u, JsonObject update) {
        JsonObject kept = u.has("_profile") ? u.getAsJsonObject("_profile") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : update.entrySet()) kept.add(e.getKey(), e.getValue());
        u.add("_profile", kept);
    }

    /**
     * GET /g/list/devices: the account's cameras and bridges in the older positional form (as the app's DeviceDeserializer
     * reads it: 0 account, 1 id, 2 name, 3 type, 4 cameras of a bridge, 10 status, 14 time zone, 15 shared, 20 location,
     * 21 parent camera, 26 tags, 27 discovered state).
     */
    private static JsonArray devices(State state, State.Caller session) throws IOException {
        JsonArray out = new JsonArray();
        for (String collection : new String[]{"bridges", "cameras"}) {
            for (JsonObject d : state.list(collection)) {
                if (!session.accountId.equals(State.str(d, "accountId"))) continue;
                boolean camera = collection.equals("cameras");
                JsonArray a = new JsonArray();
                a.add(session.accountId);
                a.add(State.str(d, "id"));
                a.add(State.str(d, "name"));
                a.add(camera ? "camera" : "bridge");
                JsonArray cameras = new JsonArray();
                if (!camera) for (JsonObject c : state.list("cameras")) {
                    if (State.str(d, "id").equals(State.str(c, "bridgeId"))) cameras.add(State.str(c, "id"));
                }
                a.add(cameras);
                a.add("ATTD");
                a.add("");
                a.add(new JsonArray());
                a.add("");
                a.add("");
                a.add(d.has("on") && !d.get("on").getAsBoolean() ? 0 : 1);
                a.add("");
                a.add(0);
                a.add(0);
                a.add("US/Pacific");
                a.add(0);
                a.add(com.google.gson.JsonNull.INSTANCE);
                a.add(false);
                a.add("");
                a.add(com.google.gson.JsonNull.INSTANCE);
                JsonArray location = new JsonArray();
                for (int i = 0; i < 7; i++) location.add(com.google.gson.JsonNull.INSTANCE);
                a.add(location);
                a.add(com.google.gson.JsonNull.INSTANCE);
                a.add(com.google.gson.JsonNull.INSTANCE);
                a.add(com.google.gson.JsonNull.INSTANCE);
                a.add(new JsonArray());
                a.add(camera && d.has("_responder") && d.get("_responder").getAsBoolean() ? 1 : 0);
                a.add(new JsonObject());
                a.add("{}");
                out.add(a);
            }
        }
        Responder.addResponderShares(out, state, session);
        return out;
    }
}
