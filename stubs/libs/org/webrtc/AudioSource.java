// Stand-in for WebRTC's audio source (the microphone, a device; see PeerConnection): keeps its constraints.
package org.webrtc;

public class AudioSource {
    final MediaConstraints constraints;

    AudioSource(MediaConstraints constraints) {
        this.constraints = constraints;
    }
}
