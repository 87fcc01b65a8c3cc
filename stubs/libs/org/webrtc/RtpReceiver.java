// Stand-in for WebRTC's RTP receiver (see PeerConnection).
package org.webrtc;

public class RtpReceiver {
}
