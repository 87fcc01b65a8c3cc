// Stand-in for the video-cloud service (not rebuilt here): the older "/g/metric/bridge" call of the bridge metrics
// screen. A bridge's samples are records of the "bridgeMetrics" collection (id = the bridge's id), each sample kept
// with its age in hours ("_core": [hoursAgo, kbOnDisk, daysOnDisk, bytesStored, bytesShaped, bytesStreamed,
// bytesFreed], "_bandwidth": [hoursAgo, bytesPerSecond]); a call stamps them from now, in UTC.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

final class BridgeMetrics {

    private BridgeMetrics() {
    }

    /** GET /g/metric/bridge?id=&start_timestamp= (yyyyMMddHHmmss.SSS): {core, bandwidth} from the start on, oldest first. */
    static void serve(Http h, State state, State.Caller session) throws IOException {
        String id = h.q("id");
        String start = h.q("start_timestamp");
        JsonObject bridge = id == null ? null : state.get("bridges", id);
        if (!h.method.equals("GET") || start == null) {
            h.error(400, "badRequest", "GET id and start_timestamp");
            return;
        }
        if (bridge == null || !session.accountId.equals(bridge.get("accountId").getAsString())) {
            h.error(404, "notFound", "No bridge " + id);
            return;
        }
        JsonObject samples = state.get("bridgeMetrics", id);
        JsonObject out = new JsonObject();
        out.add("core", stamped(State.arr(samples, "_core"), start));
        out.add("bandwidth", stamped(State.arr(samples, "_bandwidth"), start));
        h.json(200, out);
    }

    static JsonArray stamped(JsonArray rows, String start) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss.SSS", Locale.US);
        fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        JsonArray out = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonArray row = rows.get(i).getAsJsonArray();
            String ts = fmt.format(now - (long) (row.get(0).getAsDouble() * 3_600_000L));
            if (ts.compareTo(start) < 0) continue;
            JsonArray copy = new JsonArray();
            copy.add(ts);
            for (int k = 1; k < row.size(); k++) copy.add(row.get(k));
            out.add(copy);
        }
        return out;
    }
}
