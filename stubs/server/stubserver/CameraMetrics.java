// Stand-in for the video-cloud service (not rebuilt here): the older "/g/metric/camera" call of the camera metrics
// screen. A camera's samples are records of the "cameraMetrics" collection (id = the camera's id), each sample kept
// with its age in hours ("_core": [hoursAgo, kbOnDisk, daysOnDisk, bytesStored, bytesShaped, bytesStreamed,
// bytesFreed]); a call stamps them all from now, in UTC, as the bridge metrics call does (this call names no start).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;

final class CameraMetrics {

    private CameraMetrics() {
    }

    /** GET /g/metric/camera?id=: {core} of the caller's camera, oldest first. */
    static void serve(Http h, State state, State.Caller session) throws IOException {
        String id = h.q("id");
        if (!h.method.equals("GET") || id == null) {
            h.error(400, "badRequest", "GET id");
            return;
        }
        JsonObject camera = state.get("cameras", id);
        if (camera == null || !session.accountId.equals(camera.get("accountId").getAsString())) {
            h.error(404, "notFound", "No camera " + id);
            return;
        }
        JsonArray rows = State.arr(state.get("cameraMetrics", id), "_core");
        JsonObject out = new JsonObject();
        out.add("core", BridgeMetrics.stamped(rows, ""));
        h.json(200, out);
    }
}
