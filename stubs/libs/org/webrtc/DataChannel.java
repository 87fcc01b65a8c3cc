// Stand-in for WebRTC's data channel (see PeerConnection).
package org.webrtc;

public class DataChannel {
    public enum State { CONNECTING, OPEN, CLOSING, CLOSED }

    public State state() {
        return State.CLOSED;
    }
}
