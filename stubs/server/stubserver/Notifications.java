// Stand-in for the video-cloud service (not rebuilt here): how it lists notifications. Each one carries its "data";
// a camera's notification links the recorded image of that camera at the notification's time ("vms.links" -> "image",
// served by /api/v3.0/media/recordedImage.jpeg). The records in State are left as they are; the list gets copies.
package stubserver;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Notifications {

    private Notifications() {
    }

    /** Copies of [records] with their data as served. */
    static List<JsonObject> served(List<JsonObject> records, String baseUrl) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : records) {
            JsonObject copy = r.deepCopy();
            if (!copy.has("data")) {
                JsonObject data = new JsonObject();
                if ("camera".equals(State.str(r, "actorType")) && r.has("actorId") && r.has("timestamp")) {
                    JsonObject links = new JsonObject();
                    links.addProperty("image", baseUrl + "api/v3.0/media/recordedImage.jpeg?deviceId="
                            + encode(State.str(r, "actorId")) + "&timestamp=" + encode(State.str(r, "timestamp")));
                    data.add("vms.links", links);
                }
                copy.add("data", data);
            }
            out.add(copy);
        }
        return out;
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
