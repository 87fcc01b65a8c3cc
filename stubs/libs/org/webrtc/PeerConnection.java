// Stand-in for WebRTC's PeerConnection. The served io.github.webrtc-sdk:android keeps its media engine in native
// Android libraries that cannot load on this host, and the microphone behind it is a device. This stand-in keeps
// the signalling side that the app drives: it writes an SDP offer for the tracks added (RFC 3264 offer/answer, one
// audio section per track), walks the signalling states, gathers one host candidate on a UDP port it binds on the
// loopback address, and takes the remote answer and candidates. No media flows. Callbacks come on its own thread,
// as the real library's signalling thread does.
package org.webrtc;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PeerConnection {

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }
    }

    public static class IceServer {
        public final String uri;
        public final List<String> urls;
        public final String username;
        public final String password;

        IceServer(List<String> urls, String username, String password) {
            this.uri = urls.isEmpty() ? null : urls.get(0);
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String uri) {
            List<String> urls = new ArrayList<>();
            urls.add(uri);
            return new Builder(urls);
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            Builder(List<String> urls) {
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            /** Like the real builder, a server needs a URL. */
            public IceServer createIceServer() {
                if (urls.isEmpty() || urls.get(0) == null) throw new IllegalArgumentException("urls == null || urls.isEmpty(): " + urls);
                return new IceServer(urls, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Only continualGatheringPolicy is read from the configuration. Its iceServers give no
     * server-reflexive or relay candidates here, as WebRTC's STUN and TURN gathering would.
     */
    private final RTCConfiguration configuration;
    private final Observer observer;
    private final ExecutorService signalingThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "webrtc-signaling");
        t.setDaemon(true);
        return t;
    });
    private final List<MediaStreamTrack> tracks = new ArrayList<>();
    private final List<List<String>> trackStreams = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final String iceUfrag = token(4);
    private final String icePwd = token(22);
    private SignalingState signalingState = SignalingState.STABLE;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private DatagramSocket hostSocket;

    PeerConnection(RTCConfiguration configuration, Observer observer) {
        this.configuration = configuration;
        this.observer = observer;
    }

    public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        if (track == null) throw new NullPointerException("No MediaStreamTrack specified in addTrack.");
        if (signalingState == SignalingState.CLOSED) throw new IllegalStateException("C++ addTrack failed.");
        tracks.add(track);
        trackStreams.add(streamIds);
        return new RtpSender(track);
    }

    /** An offer with one audio section per track added; "OfferToReceiveAudio" makes them send and receive. */
    public void createOffer(SdpObserver observer, MediaConstraints constraints) {
        signalingThread.execute(() -> {
            if (signalingState == SignalingState.CLOSED) {
                observer.onCreateFailure("CreateOffer called when PeerConnection is closed.");
                return;
            }
            boolean receive = "true".equals(constraints.valueOf("OfferToReceiveAudio"));
            StringBuilder sdp = new StringBuilder()
                    .append("v=0\r\n")
                    .append("o=- ").append(Math.abs(RANDOM.nextLong())).append(" 2 IN IP4 127.0.0.1\r\n")
                    .append("s=-\r\nt=0 0\r\n");
            StringBuilder bundle = new StringBuilder("a=group:BUNDLE");
            for (int i = 0; i < Math.max(tracks.size(), receive ? 1 : 0); i++) bundle.append(' ').append(i);
            sdp.append(bundle).append("\r\n");
            for (int i = 0; i < Math.max(tracks.size(), receive ? 1 : 0); i++) {
                MediaStreamTrack track = i < tracks.size() ? tracks.get(i) : null;
                String direction = track == null ? "recvonly" : (receive ? "sendrecv" : "sendonly");
                // Unlike WebRTC's offers, each section here carries no a=fingerprint line and
                // offers only Opus on payload 111, where WebRTC lists several audio codecs.
                sdp.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n")
                        .append("c=IN IP4 0.0.0.0\r\n")
                        .append("a=ice-ufrag:").append(iceUfrag).append("\r\n")
                        .append("a=ice-pwd:").append(icePwd).append("\r\n")
                        .append("a=setup:actpass\r\n")
                        .append("a=mid:").append(i).append("\r\n")
                        .append("a=").append(direction).append("\r\n");
                if (track != null) {
                    for (String stream : trackStreams.get(i)) {
                        sdp.append("a=msid:").append(stream).append(' ').append(track.id()).append("\r\n");
                    }
                }
                sdp.append("a=rtcp-mux\r\n")
                        .append("a=rtpmap:111 opus/48000/2\r\n");
            }
            observer.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp.toString()));
        });
    }

    /** Takes the offer made here, then gathers this side's host candidate. */
    public void setLocalDescription(SdpObserver observer, SessionDescription sdp) {
        signalingThread.execute(() -> {
            // Only an offer in STABLE is taken. WebRTC also takes a local answer or pranswer while
            // in HAVE_REMOTE_OFFER.
            if (sdp == null || sdp.type != SessionDescription.Type.OFFER || signalingState != SignalingState.STABLE) {
                observer.onSetFailure("Failed to set local description: wrong type or state " + signalingState);
                return;
            }
            localDescription = sdp;
            setSignalingState(SignalingState.HAVE_LOCAL_OFFER);
            observer.onSetSuccess();
            gatherHostCandidate();
        });
    }

    /** Takes the remote answer to the local offer. */
    public void setRemoteDescription(SdpObserver observer, SessionDescription sdp) {
        signalingThread.execute(() -> {
            // Only an answer in HAVE_LOCAL_OFFER is taken. A remote offer, which WebRTC takes in
            // STABLE, fails here, so this side can only be the offerer.
            if (sdp == null || sdp.type != SessionDescription.Type.ANSWER || signalingState != SignalingState.HAVE_LOCAL_OFFER) {
                observer.onSetFailure("Failed to set remote answer sdp: Called in wrong state: " + signalingState);
                return;
            }
            if (!sdp.description.contains("m=audio")) {
                observer.onSetFailure("Failed to set remote answer sdp: no audio section");
                return;
            }
            remoteDescription = sdp;
            setSignalingState(SignalingState.STABLE);
            observer.onSetSuccess();
        });
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        // Candidates are taken in any state before close, even with no remote description, which
        // WebRTC refuses. They are only stored, never checked, so onIceConnectionChange never
        // reports CHECKING or CONNECTED.
        if (candidate == null || signalingState == SignalingState.CLOSED) return false;
        synchronized (remoteCandidates) {
            remoteCandidates.add(candidate);
        }
        return true;
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    /** Closing again does nothing. */
    public void close() {
        if (signalingThread.isShutdown()) return;
        // Unlike WebRTC's blocking close, this queues the closing and returns before its callbacks
        // run. After the shutdown below, createOffer, setLocalDescription and setRemoteDescription
        // throw RejectedExecutionException from the executor rather than reporting failure to
        // their SdpObserver.
        signalingThread.execute(() -> {
            if (signalingState == SignalingState.CLOSED) return;
            if (hostSocket != null) hostSocket.close();
            setSignalingState(SignalingState.CLOSED);
            observer.onIceConnectionChange(IceConnectionState.CLOSED);
        });
        signalingThread.shutdown();
    }

    /** Like the real library's, closes first, then frees the connection (here nothing more to free). */
    public void dispose() {
        close();
    }

    private void setSignalingState(SignalingState state) {
        signalingState = state;
        observer.onSignalingChange(state);
    }

    private void gatherHostCandidate() {
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        try {
            hostSocket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            String candidate = "candidate:1 1 udp 2122260223 " + hostSocket.getLocalAddress().getHostAddress() + " "
                    + hostSocket.getLocalPort() + " typ host generation 0 ufrag " + iceUfrag;
            observer.onIceCandidate(new IceCandidate("0", 0, candidate));
        } catch (IOException e) {
            observer.onIceConnectionChange(IceConnectionState.FAILED);
        }
        if (configuration.continualGatheringPolicy == ContinualGatheringPolicy.GATHER_ONCE) {
            observer.onIceGatheringChange(IceGatheringState.COMPLETE);
        }
    }

    private static String token(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) b.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return b.toString();
    }
}
