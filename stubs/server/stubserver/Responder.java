// Stand-in for the video-cloud service (not rebuilt here): the first-responder sharing switch of an account, as the
// home-screen widget turns it on and off (legacy POST /g/account with id and responder_active 1 or 0). It is kept on
// the account under "_legacy", so GET /g/account reads it back in responder_active.
package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;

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
}
