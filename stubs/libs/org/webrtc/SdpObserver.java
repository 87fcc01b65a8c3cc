// Stand-in for WebRTC (io.github.webrtc-sdk:android), whose media engine is native Android code that cannot load on
// this host: only the members the app calls. See PeerConnection for what the stand-in does.
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
