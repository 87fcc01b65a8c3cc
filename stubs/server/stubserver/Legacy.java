// Stand-in for the video-cloud service (not rebuilt here): the older cookie-authenticated "/g/" calls the app makes
// (/g/user, /g/account, /g/account/list, /g/push_token, /g/tfa/*, and before login /g/password/*), served from the same in-memory State as the v3 calls:
// the legacy user and account are views of the v3 user and account records and of the session's active account.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.Random;

final class Legacy {

    /** The legacy per-permission flags; a user has the flag when its "_legacyPermissions" names it. */
    private static final String[] FLAGS = {
            "is_edit_admin_users", "is_user_admin", "is_account_superuser", "is_edit_all_and_add", "is_edit_cameras",
            "is_edit_camera_less_billing", "is_edit_camera_on_off", "is_edit_motion_areas", "is_edit_ptz_stations",
            "is_ptz_live", "is_edit_map", "is_edit_account", "is_edit_sharing", "is_edit_users", "is_export_users",
            "is_edit_all_users", "is_export_video", "is_live_video", "is_recorded_video", "is_view_preview_video",
            "is_layout_admin", "is_user_create_layout", "is_edit_location_group", "is_view_audit_trail",
            "is_edit_archive", "is_view_archive", "is_edit_plugins", "is_view_plugins", "is_view_invoice",
            "is_payment", "is_order", "is_view_shipment",
    };

    private final State state;

    Legacy(State state) {
        this.state = state;
    }

    /** Serves a "/g/..." call of a session found by its cookie. */
    void serve(Http h, State.Caller session) throws IOException {
        String p = h.path.substring("/g/".length());
        synchronized (state) {
            if (Profile.serve(h, state, session, p) || Responder.serve(h, state, session, p)
                    || Analytics.serve(h, state, session, p)) return;
            if (CameraSettings.serve(h, state, session, p)) return;
            if (CameraIo.serve(h, state, session, p)) return;
            switch (p) {
                case "user" -> {
                    if (h.method.equals("GET")) h.json(200, user(session));
                    else h.error(405, "methodNotAllowed", h.method + " /g/user");
                }
                case "account" -> account(h, session);
                case "account/list" -> accountList(h, session);
                case "push_token" -> pushToken(h, session);
                case "tfa/code" -> tfaCode(h, session);
                case "tfa/authorize" -> tfaAuthorize(h, session);
                case "metric/bridge" -> BridgeMetrics.serve(h, state, session);
                case "metric/camera" -> CameraMetrics.serve(h, state, session);
                default -> {
                    if (!Dashboard.serve(h, state, session, p) && !BridgeSettings.serve(h, state, session, p))
                        h.error(404, "notFound", "No such call /g/" + p);
                }
            }
        }
    }

    /** Sends (records) a second-factor code for the session's user; {@link State#tfaCodeOf} reads it. */
    private void tfaCode(Http h, State.Caller session) throws IOException {
        if (!h.method.equals("POST") || h.form("method") == null) {
            h.error(400, "badRequest", "POST method and value");
            return;
        }
        state.putTfaCode(session.userId, String.format("%06d", new Random().nextInt(1_000_000)));
        h.json(200, new JsonObject());
    }

    private void tfaAuthorize(Http h, State.Caller session) throws IOException {
        String code = h.form("code");
        if (!h.method.equals("POST") || code == null || !code.equals(state.takeTfaCode(session.userId, code))) {
            h.error(401, "unauthenticated", "Wrong or expired code");
            return;
        }
        h.json(200, new JsonObject());
    }

    /** The password reset calls, made before login (no cookie): request a token, check it, set a new password. */
    void password(Http h) throws IOException {
        String p = h.path.substring("/g/password/".length());
        synchronized (state) {
            if (p.equals("reset_token") && h.method.equals("POST")) {
                JsonObject u = state.userByEmail(h.form("email"));
                // The reply does not tell whether the address is known.
                if (u != null) state.newResetToken(State.str(u, "id"));
                h.json(200, new JsonObject());
            } else if (p.equals("reset_token") && h.method.equals("GET")) {
                if (state.userOfResetToken(h.q("token")) != null) h.json(200, new JsonObject());
                else h.error(404, "notFound", "Unknown or used reset token");
            } else if (p.equals("reset") && h.method.equals("POST")) {
                String userId = state.userOfResetToken(h.form("token"));
                String password = h.form("password");
                if (userId == null || password == null || password.isEmpty()) {
                    h.error(400, "badRequest", "Unknown or used reset token, or no password");
                    return;
                }
                JsonObject u = state.collection("users").get(userId);
                u.addProperty("_password", password);
                state.useResetToken(h.form("token"));
                State.AccessToken t = state.issueAccessToken(state.newSession(userId, State.str(u, "accountId")));
                String cookie = state.cookieFor(t);
                h.exchange.getResponseHeaders().add("Set-Cookie", "videobank_sessionid=" + cookie + "; Path=/; HttpOnly");
                h.exchange.getResponseHeaders().add("Set-Cookie", "auth_key=" + cookie + "; Path=/; HttpOnly");
                h.json(200, user(new State.Caller(t.session, t.accountId)));
            } else {
                h.error(404, "notFound", "No such call /g/password/" + p);
            }
        }
    }

    JsonObject user(State.Caller session) {
        JsonObject u = state.collection("users").get(session.userId);
        JsonObject out = new JsonObject();
        out.addProperty("id", State.str(u, "id"));
        out.addProperty("user_id", State.str(u, "id"));
        out.addProperty("owner_account_id", State.str(u, "accountId"));
        out.addProperty("active_account_id", session.accountId);
        out.addProperty("first_name", State.str(u, "firstName"));
        out.addProperty("last_name", State.str(u, "lastName"));
        out.addProperty("email", State.str(u, "email"));
        out.addProperty("phone", State.str(u, "phone"));
        // is_master follows the session's active account: a reseller switched into a sub-account is not master there.
        JsonObject active = state.collection("accounts").get(session.accountId);
        String activeType = State.str(active, "type");
        out.addProperty("is_master", activeType != null && !activeType.equals("endUserAccount") ? 1 : 0);
        // The active account's work days and hours, which the notify period's fixed choices are built from.
        JsonObject work = active != null && active.has("_legacy") ? active.getAsJsonObject("_legacy") : new JsonObject();
        if (work.has("work_days")) out.add("account_work_days", work.get("work_days").deepCopy());
        if (work.has("work_hours")) out.add("account_work_hours", work.get("work_hours").deepCopy());
        JsonObject status = u.has("status") && u.get("status").isJsonObject() ? u.getAsJsonObject("status") : null;
        out.addProperty("is_active", status == null || "active".equals(State.str(status, "loginStatus")) ? 1 : 0);
        JsonArray perms = State.arr(u, "_legacyPermissions");
        out.add("permissions", perms.deepCopy());
        for (String flag : FLAGS) {
            boolean has = false;
            for (JsonElement e : perms) has |= e.getAsString().equals(flag);
            out.addProperty(flag, has ? 1 : 0);
        }
        out.addProperty("json", u.has("_json") ? u.get("_json").toString() : "{}");
        Profile.addTo(u, out);
        JsonArray layouts = new JsonArray();
        for (JsonObject l : state.collection("layouts").values()) {
            if (session.accountId.equals(State.str(l, "accountId"))) layouts.add(l.get("id"));
        }
        out.add("layouts", layouts);
        return out;
    }

    private void account(Http h, State.Caller session) throws IOException {
        if (!h.method.equals("GET")) {
            h.error(405, "methodNotAllowed", h.method + " /g/account");
            return;
        }
        String id = h.q("id") != null ? h.q("id") : session.accountId;
        JsonObject user = state.collection("users").get(session.userId);
        JsonObject a = state.collection("accounts").get(id);
        if (a == null || !state.mayActFor(user, id)) {
            h.error(404, "notFound", "account " + id + " not found");
            return;
        }
        h.json(200, legacyAccount(a));
    }

    private JsonObject legacyAccount(JsonObject a) {
        JsonObject out = new JsonObject();
        out.addProperty("id", State.str(a, "id"));
        out.addProperty("name", State.str(a, "name"));
        JsonArray responderCameras = new JsonArray();
        for (JsonObject cam : state.collection("cameras").values()) {
            if (State.str(a, "id").equals(State.str(cam, "accountId"))
                    && cam.has("_responder") && cam.get("_responder").getAsBoolean()) responderCameras.add(cam.get("id"));
        }
        out.add("responder_cameras", responderCameras);
        out.addProperty("responder_active", responderCameras.size() > 0);
        if (a.has("_legacy")) {
            for (Map.Entry<String, JsonElement> f : a.getAsJsonObject("_legacy").entrySet()) {
                out.add(f.getKey(), f.getValue().deepCopy());
            }
        }
        return out;
    }

    /**
     * Sub-accounts of the session's account as rows of positional values (the order AccountList reads): 2 cameras
     * online, 3 cameras in all, 4 users, 5 bridges in all, 11 bridges online, 12 cameras off, counted from the
     * collections each time.
     */
    private void accountList(Http h, State.Caller session) throws IOException {
        JsonArray rows = new JsonArray();
        for (JsonObject a : state.childAccounts(session.accountId)) {
            String id = State.str(a, "id");
            JsonObject counts = state.resourceCounts(id);
            JsonObject l = a.has("_legacy") ? a.getAsJsonObject("_legacy") : new JsonObject();
            JsonArray row = new JsonArray();
            row.add(id);
            row.add(State.str(a, "name"));
            row.add(withStatus("cameras", id, "online"));
            row.add(counts.get("cameras").getAsInt());
            row.add(counts.get("users").getAsInt());
            row.add(counts.get("bridges").getAsInt());
            row.add(0);
            row.add(State.intOr(l, "license_count", 0));
            row.add(l.has("timezone") ? l.get("timezone").getAsString() : "UTC");
            row.add(State.intOr(l, "max_cameras", 0));
            row.add(State.intOr(l, "max_users", 0));
            row.add(withStatus("bridges", id, "online"));
            row.add(withStatus("cameras", id, "off"));
            row.add(State.intOr(l, "storage_limit", 0));
            row.add(State.intOr(l, "bandwidth_limit", 0));
            row.add(l.has("plan") ? l.get("plan").getAsString() : "");
            row.add(State.intOr(l, "trial_days", 0));
            row.add(l.has("currency") ? l.get("currency").getAsString() : "USD");
            row.add(State.intOr(l, "billing_cycle", 0));
            row.add("");
            row.add(State.str(a, "createTimestamp") == null ? "" : State.str(a, "createTimestamp"));
            rows.add(row);
        }
        h.json(200, rows);
    }

    /** How many of the account's devices in the collection have the connection status. */
    private int withStatus(String collection, String accountId, String connectionStatus) {
        int n = 0;
        for (JsonObject o : state.collection(collection).values()) {
            JsonObject status = o.has("status") && o.get("status").isJsonObject() ? o.getAsJsonObject("status") : null;
            if (accountId.equals(State.str(o, "accountId")) && connectionStatus.equals(State.str(status, "connectionStatus"))) n++;
        }
        return n;
    }

    /** PUT registers the device's push token for the session's user, DELETE unregisters it. */
    private void pushToken(Http h, State.Caller session) throws IOException {
        switch (h.method) {
            case "PUT", "POST" -> {
                String token = h.form("token");
                if (token == null || token.isEmpty()) {
                    h.error(400, "badRequest", "token is required");
                    return;
                }
                JsonObject reg = new JsonObject();
                reg.addProperty("token", token);
                reg.addProperty("platform", h.form("platform"));
                reg.addProperty("language", h.form("language"));
                reg.addProperty("version", h.form("version"));
                reg.addProperty("userId", session.userId);
                state.putPushToken(token, reg);
                h.noContent();
            }
            case "DELETE" -> {
                // Unregistering is idempotent: a token that is not registered (any more) is gone all the same.
                String token = h.q("token");
                if (token == null || token.isEmpty()) {
                    h.error(400, "badRequest", "token is required");
                    return;
                }
                state.removePushToken(token);
                h.noContent();
            }
            default -> h.error(405, "methodNotAllowed", h.method + " /g/push_token");
        }
    }
}
