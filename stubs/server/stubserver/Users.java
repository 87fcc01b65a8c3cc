// Stand-in for the service's checks on a new user (POST /api/v3.0/users): the e-mail must be an
// address, and no user may already have it; and for a user's login status and login schedule set by an update.
// Part of the stand-in server (see README.md).
package stubserver;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Pattern;

final class Users {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private Users() {}

    /** Replies 400 for a missing or malformed e-mail and 409 for one already taken; true when it replied. */
    static boolean refuse(Http h, State state, JsonObject body) throws IOException {
        String email = State.str(body, "email");
        if (email == null || !EMAIL.matcher(email).matches()) {
            h.error(400, "badRequest", "email is not a valid e-mail address");
            return true;
        }
        String wanted = email.toLowerCase(Locale.ROOT);
        for (JsonObject u : state.collection("users").values()) {
            String other = State.str(u, "email");
            if (other != null && other.toLowerCase(Locale.ROOT).equals(wanted)) {
                h.error(409, "conflict", "A user with the given e-mail already exists");
                return true;
            }
        }
        return false;
    }

    /** An update's {@code status} (active, blocked) is the user's login status: merged as status.loginStatus. */
    static void applyStatus(JsonObject body) {
        if (!body.has("status") || !body.get("status").isJsonPrimitive()) return;
        JsonObject status = new JsonObject();
        status.addProperty("loginStatus", body.remove("status").getAsString());
        body.add("status", status);
    }

    /** An update's {@code loginSchedule} replaces the user's loginDetails.loginSchedule, where the user is read with it. */
    static void applyLoginSchedule(JsonObject user, JsonObject body) {
        if (!body.has("loginSchedule")) return;
        if (!user.has("loginDetails")) user.add("loginDetails", new JsonObject());
        user.getAsJsonObject("loginDetails").add("loginSchedule", body.remove("loginSchedule"));
    }
}
