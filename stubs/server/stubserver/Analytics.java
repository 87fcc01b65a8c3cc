// Stand-in for the video-cloud service (not rebuilt here): the legacy analytics snapshot of a camera's counting lines
// (GET /g/analytics/snapshot, device_id, start_timestamp, end_timestamp, namespace, in_name, out_name). The crossings
// are the seed's "_lineCrossings" (camera, counting line "ananame", direction in or out, at a time of today or
// "daysAgo" days before, in this machine's zone); the reply counts those of the window, one row per line:
// [[[end_timestamp, in, out, ananame, namespace], ...]].
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.LinkedHashMap;
import java.util.Map;

final class Analytics {

    private static final DateTimeFormatter COMPACT = DateTimeFormatter.ofPattern("yyyyMMddHHmmss.SSS");
    /** The line-crossing namespace of the service's analytics. */
    private static final String LINECROSS = "101";

    private Analytics() {
    }

    /** Serves GET /g/analytics/snapshot; false for any other call. */
    static boolean serve(Http h, State state, State.Caller session, String p) throws IOException {
        if (!p.equals("analytics/snapshot")) return false;
        JsonObject camera = h.q("device_id") == null ? null : state.collection("cameras").get(h.q("device_id"));
        if (camera == null || !session.accountId.equals(State.str(camera, "accountId"))) {
            h.error(404, "notFound", "device " + h.q("device_id") + " not found");
            return true;
        }
        LocalDateTime start;
        LocalDateTime end;
        try {
            start = LocalDateTime.parse(h.q("start_timestamp"), COMPACT);
            end = LocalDateTime.parse(h.q("end_timestamp"), COMPACT);
        } catch (DateTimeParseException | NullPointerException e) {
            h.error(400, "badRequest", "start_timestamp and end_timestamp are yyyyMMddHHmmss.SSS");
            return true;
        }
        Map<String, int[]> counts = new LinkedHashMap<>();
        JsonObject seed = JsonParser.parseString(Files.readString(State.findSeed())).getAsJsonObject();
        if (LINECROSS.equals(h.q("namespace")) && seed.has("_lineCrossings")) {
            for (JsonElement e : seed.getAsJsonArray("_lineCrossings")) {
                JsonObject c = e.getAsJsonObject();
                if (!State.str(c, "cameraId").equals(State.str(camera, "id"))) continue;
                LocalDate day = LocalDate.now(ZoneId.systemDefault()).minusDays(c.has("daysAgo") ? c.get("daysAgo").getAsInt() : 0);
                LocalDateTime at = day.atTime(LocalTime.parse(State.str(c, "at")));
                if (at.isBefore(start) || at.isAfter(end)) continue;
                int[] inOut = counts.computeIfAbsent(State.str(c, "ananame"), k -> new int[2]);
                if (State.str(c, "direction").equals(h.q("in_name"))) inOut[0]++;
                else if (State.str(c, "direction").equals(h.q("out_name"))) inOut[1]++;
            }
        }
        JsonArray row = new JsonArray();
        for (Map.Entry<String, int[]> line : counts.entrySet()) {
            JsonArray entry = new JsonArray();
            entry.add(h.q("end_timestamp"));
            entry.add(line.getValue()[0]);
            entry.add(line.getValue()[1]);
            entry.add(line.getKey());
            entry.add(Integer.parseInt(LINECROSS));
            row.add(entry);
        }
        JsonArray reply = new JsonArray();
        reply.add(row);
        h.json(200, reply);
        return true;
    }
}
