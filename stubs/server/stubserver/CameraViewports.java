// Stand-in for the video-cloud service (not rebuilt here): a fisheye camera's dewarp viewports. The app sends the
// whole set of a camera's viewports as "dewarp_composites" in camera_settings_add (a deleted viewport is the one left
// out), so the set replaces the kept one in the camera's settings instead of being merged into it key by key.
package stubserver;

import com.google.gson.JsonObject;

final class CameraViewports {

    private CameraViewports() {
    }

    /** Drops the kept viewport set of [k] when the update [add] brings a new one, which the merge then writes whole. */
    static void replaceWhole(JsonObject k, JsonObject add) {
        if (add == null || !add.has("settings") || !add.get("settings").isJsonObject()) return;
        if (add.getAsJsonObject("settings").has("dewarp_composites")) k.getAsJsonObject("settings").remove("dewarp_composites");
    }
}
