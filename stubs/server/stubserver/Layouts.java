// Stand-in for the video-cloud service (not rebuilt here): its rule for layouts, which the generic collection
// handler (Endpoints) does not know: a layout is created with a name, and a name sent on update is not blank.
package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;

final class Layouts {

    private Layouts() {
    }

    /** Answers 400 and returns true when [body] would leave a layout without a name. */
    static boolean refused(Http h, String collection, JsonObject body, boolean create) throws IOException {
        if (!collection.equals("layouts")) return false;
        boolean hasName = body.has("name") && !body.get("name").isJsonNull();
        if ((create && !hasName) || (hasName && body.get("name").getAsString().isBlank())) {
            h.error(400, "badRequest", "A layout needs a name");
            return true;
        }
        return false;
    }
}
