// Stand-in for WebRTC's media track (see PeerConnection).
package org.webrtc;

public class MediaStreamTrack {
    public static final String AUDIO_TRACK_KIND = "audio";

    private final String id;
    private final String kind;
    private boolean enabled = true;

    MediaStreamTrack(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    public String id() {
        return id;
    }

    public String kind() {
        return kind;
    }

    public boolean enabled() {
        return enabled;
    }

    /**
     * Always true; WebRTC's throws once the track is disposed.
     */
    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }
}
