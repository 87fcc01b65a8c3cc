// Stand-in for the video-cloud service's export queue (not rebuilt here): each export the app posts, or a failed one it
// copies to retry (POST /api/v3.0/exports/{id}:copy), is queued as a pending export job of its user, which the app's
// progress list (GET /api/v3.0/jobs) shows. Endpoints creates the export record and hands it here.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Exports {

    private Exports() {
    }

    /**
     * The service queues each export as a pending job of its user under the export's id (the progress list reads the
     * jobs): to the downloads, or (autoDelete false) to the archive folder, as the export's name; the app's export has
     * its name, folder and times under info and period, a seed export at its top level.
     */
    static void queueJob(State state, JsonObject export) {
        JsonObject info = export.has("info") && export.get("info").isJsonObject() ? export.getAsJsonObject("info") : export;
        JsonObject period = export.has("period") && export.get("period").isJsonObject() ? export.getAsJsonObject("period") : export;
        String name = State.str(info, "name") == null ? export.get("id").getAsString() : State.str(info, "name");
        String directory = State.str(info, "directory") == null ? "/" : State.str(info, "directory");
        boolean archive = export.has("autoDelete") && !export.get("autoDelete").getAsBoolean();
        JsonObject interval = new JsonObject();
        interval.addProperty("startTimestamp", State.str(period, "startTimestamp"));
        interval.addProperty("endTimestamp", State.str(period, "endTimestamp"));
        JsonArray intervals = new JsonArray();
        intervals.add(interval);
        JsonObject request = new JsonObject();
        request.addProperty("type", State.str(export, "type"));
        JsonObject arguments = new JsonObject();
        arguments.addProperty("deviceId", State.str(export, "deviceId"));
        arguments.addProperty("destination", archive
                ? "export://archive" + (directory.endsWith("/") ? directory : directory + "/") + name
                : "export://downloads/" + name);
        arguments.add("intervals", intervals);
        arguments.add("originalRequest", request);
        JsonObject job = new JsonObject();
        job.addProperty("id", export.get("id").getAsString());
        job.addProperty("accountId", State.str(export, "accountId"));
        job.addProperty("userId", State.str(export, "userId"));
        job.addProperty("type", "export");
        job.addProperty("namespace", "media");
        job.addProperty("state", "pending");
        job.addProperty("progress", 0.0);
        job.addProperty("createTimestamp", State.now());
        job.addProperty("updateTimestamp", State.now());
        job.add("arguments", arguments);
        state.collection("jobs").put(export.get("id").getAsString(), job);
    }
}
